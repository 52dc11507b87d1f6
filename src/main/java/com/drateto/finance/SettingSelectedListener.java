/*
 * Applies the choice a user makes on an OfflineSettingView spinner, branching on the owner's
 * optionId the same way refresh does. Each branch updates the in-memory state, persists the choice
 * through OrderHelper, ValueFormatter or FileStorage, and appends a completion message, which is
 * then sent through the controller with code 0. Position 0 is the entry labelled "on" and 1 the
 * entry labelled "off", except for auto-logout, where the position is the time index.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.utility.OrderHelper;

class SettingSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OfflineSettingView owner;

    SettingSelectedListener(OfflineSettingView activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback comes from the initial selection and only arms the listener
        if(owner.selectionReady) {

            // Collects the completion text; each branch appends at most one message.
            StringBuffer message = new StringBuffer();
            if(owner.optionId == 100128)
            {
                if(position == 0) {
                    AppInfo.vibrateEnabled = true;
                    message.append(owner.systemMessage.getMessage("FINANCE_IN_OUT_ON_COMPLETE"));
                }else if(position == 1) {
                    AppInfo.vibrateEnabled = false;
                    message.append(owner.systemMessage.getMessage("FINANCE_IN_OUT_OFF_COMPLETE"));
                }

                // The raw position is saved as UTF-8 text, "0" for on or "1" for off, under a file
                // name specific to the setting; modes 100129, 100127 and 100242 do the same.
                OrderHelper.saveFileBytes("inOutShowEnable",
                        OrderHelper.toUtf8Bytes(Integer.toString(position)),
                        owner.activity.getActivity());
            } else if(owner.optionId == 100129) {
                if(position == 0) {
                    AppInfo.soundEnabled = true;
                    message.append(owner.systemMessage.getMessage("FINANCE_K_BAR_ON_COMPLETE"));
                }else if(position == 1) {
                    AppInfo.soundEnabled = false;
                    message.append(owner.systemMessage.getMessage("FINANCE_K_BAR_OFF_COMPLETE"));
                }
                OrderHelper.saveFileBytes("kBarShowEnable",
                        OrderHelper.toUtf8Bytes(Integer.toString(position)),
                        owner.activity.getActivity());
            } else if(owner.optionId == 100127) {

                // Turning push on also registers for GCM. Turning it off sends the now-off subscribe
                // flags to the server, unregisters, and sets AppInfo.deviceModel to null.
                if(position == 0) {
                    AlertManager.getInstance().setEnabled(true);
                    message.append(owner.systemMessage.getMessage("OFFLINE_PUSH_ON_COMPLETE"));
                    OrderHelper.registerGcm(owner.activity.getActivity());
                }else if(position == 1) {
                    AlertManager.getInstance().setEnabled(false);
                    message.append(owner.systemMessage.getMessage("OFFLINE_PUSH_OFF_COMPLETE"));
                    ValueFormatter.sendSubscribeFlags(owner.activity);
                    OrderHelper.unregisterGcm(owner.activity.getActivity());
                    AppInfo.deviceModel = null;
                }
                OrderHelper.saveFileBytes("offlinePushStatus",
                        OrderHelper.toUtf8Bytes(Integer.toString(position)),
                        owner.activity.getActivity());
            } else if(owner.optionId == 100042){
                // Screen-on is stored through ValueFormatter: in both cases the old screenOn file
                // is removed before the encoded position is written.
                ValueFormatter vf=ValueFormatter.getInstance();
                if(position == 0) {
                    owner.mobileInfo.setKeepScreenOn(true);
                    // Changes both the flag kept on mobileInfo and, through the controller, the
                    // current screen.
                    owner.activity.keepScreenOn(true);
                    message.append(owner.systemMessage
                            .getMessage("PHONE_SCREEN_ON_COMPLETE"));
                    vf.removeFile(owner.activity.getActivity(),"screenOn");
                    vf.saveFileBytes(owner.activity.getActivity(),"screenOn", vf.encodeString(Integer.toString(position)));
                }else if(position == 1) {
                    owner.mobileInfo.setKeepScreenOn(false);
                    owner.activity.keepScreenOn(false);
                    message.append(owner.systemMessage.getMessage("PHONE_SCREEN_OFF_COMPLETE"));
                    vf.removeFile(owner.activity.getActivity(),"screenOn");
                    vf.saveFileBytes(owner.activity.getActivity(),"screenOn", vf.encodeString(Integer.toString(position)));
                }
            } else if(owner.optionId == 100242){
                ValueFormatter vf=ValueFormatter.getInstance();
                if(position == 0) {
                    owner.mobileInfo.CertificationNoticeMessage = true;
                    message.append(owner.systemMessage
                            .getMessage("CERTIFICATION_NOTICE_MESSAGE_ON_COMPLETE"));
                }else if(position == 1) {
                    owner.mobileInfo.CertificationNoticeMessage = false;
                    message.append(owner.systemMessage
                            .getMessage("CERTIFICATION_NOTICE_MESSAGE_OFF_COMPLETE"));
                }
                OrderHelper.saveFileBytes("CertificationNoticeMessage",
                        OrderHelper.toUtf8Bytes(Integer.toString(position)),
                        owner.activity.getActivity());
            } else if(owner.optionId == 100171){

                // Video voice is stored inverted: on removes the Video_Voice_ON entry and off
                // saves "1", which matches refresh treating a missing entry as on.
                ValueFormatter vf=ValueFormatter.getInstance();
                if(position == 0) {
                    owner.mobileInfo.setVideoVoice(true);
                    message.append(owner.systemMessage
                            .getMessage("PHONE_VIDEO_VOICE_ON_COMPLETE"));
                    vf.removeCacheEntry("Video_Voice_ON", owner.activity.getActivity());
                }else if(position == 1) {
                    owner.mobileInfo.setVideoVoice(false);
                    message.append(owner.systemMessage.getMessage("PHONE_VIDEO_VOICE_OFF_COMPLETE"));
                    vf.saveCacheBytes("Video_Voice_ON", vf.encodeString("1"), owner.activity.getActivity());
                }
            } else if(owner.optionId == 100082){
                // This option changes no in-memory flag; only the cache entry records it.
                ValueFormatter var=ValueFormatter.getInstance();
                if(position == 0) {
                    message.append(owner.accInfo.getMessage("PHONE_VAR_ON_COMPLETE"));
                    var.removeCacheEntry("LOGIN_VAR_CHECK", owner.activity.getActivity());
                }else if(position == 1) {
                    message.append(owner.accInfo.getMessage("PHONE_VAR_OFF_COMPLETE"));
                    var.saveCacheBytes("LOGIN_VAR_CHECK", var.encodeString("1"), owner.activity.getActivity());
                }
            } else if(owner.optionId == 100168){
                // The cache always receives "1" or "0" here, which refresh reads back to
                // preselect, and AppInfo.showQuotes follows the same choice.
                ValueFormatter flashingNameColumnCheck=ValueFormatter.getInstance();
                if(position == 0) {
                    message.append(owner.systemMessage
                            .getMessage("FLASHING_NAME_COLUMN_ON_COMPLETE"));
                    flashingNameColumnCheck.saveCacheBytes("FLASHING_NAME_COLUMN_CHECK",
                            flashingNameColumnCheck.encodeString("1"), owner.activity.getActivity());

                    AppInfo.showQuotes = true;

                }else if(position == 1) {
                    message.append(owner.systemMessage
                            .getMessage("FLASHING_NAME_COLUMN_OFF_COMPLETE"));
                    flashingNameColumnCheck.saveCacheBytes("FLASHING_NAME_COLUMN_CHECK",
                            flashingNameColumnCheck.encodeString("0"), owner.activity.getActivity());

                    AppInfo.showQuotes = false;
                }
            } else if(owner.optionId == 100176){
                // The stored value follows the choice, while AppInfo.stockAlertEnabled is set to
                // its opposite: on stores "1" and sets it false.
                ValueFormatter stockDescriptionTagCheck=ValueFormatter.getInstance();
                if(position == 0) {
                    message.append(owner.systemMessage
                            .getMessage("STOCK_DESCRIPTION_TAG_ON_COMPLETE"));
                    stockDescriptionTagCheck.saveCacheBytes("STOCK_DESCRIPTION_TAG_CHECK",
                            stockDescriptionTagCheck.encodeString("1"), owner.activity.getActivity());

                    AppInfo.stockAlertEnabled = false;

                }else if(position == 1) {
                    message.append(owner.systemMessage
                            .getMessage("STOCK_DESCRIPTION_TAG_OFF_COMPLETE"));
                    stockDescriptionTagCheck.saveCacheBytes("STOCK_DESCRIPTION_TAG_CHECK",
                            stockDescriptionTagCheck.encodeString("0"), owner.activity.getActivity());

                    AppInfo.stockAlertEnabled = true;
                }
            } else {

                // Auto-logout: the position is written encoded to AUTO_LOGOUT, kept on mobileInfo,
                // and named in the message through timeOptions[position]; for example, position 2
                // uses the ONE_HOUR_ITEM text.
                FileStorage.writeFile(owner.activity.getActivity(), "AUTO_LOGOUT",
                        ValueFormatter.getInstance().encodeString(Integer.toString(position)));
                owner.mobileInfo.setAutoLogoutIndex(position);
                message.append(owner.systemMessage.getMessage("OFFLINE_AUTO_LOGOUT_TIME_COMPLETE",
                        owner.timeOptions[position]));

            }

            // Sent once for each armed selection with code 0, after the setting has been applied
            // and stored.
            owner.activity.sendRequestWithCode(message.toString(), 0);
        }else{
            // This is the only place the flag is set, so every later callback on this owner
            // applies a setting.
            owner.selectionReady = true;
        }
    }

    /**
     * Nothing is changed when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
