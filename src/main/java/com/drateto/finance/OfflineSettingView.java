/*
 * Builds one settings page on which the user switches a single option, chosen by the mode id
 * passed to setMode, using a spinner. refresh picks the title, prompt, description and spinner
 * items for that mode, preselects the entry that matches the current stored or in-memory state,
 * and attaches a SettingSelectedListener that writes back any later choice. The listener reads
 * optionId, selectionReady, systemMessage, accInfo, mobileInfo, timeOptions and activity directly
 * from this view, so these fields are package-visible. An unrecognised mode id falls through to
 * the auto-logout time setting.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.securities.object.ACCInfo;

public class OfflineSettingView extends BaseScreenView {

    /**
     * Passed back to the controller in onComplete when a bottom menu item closes the page.
     */
    private PageView callback;
    final ACCInfo accInfo;
    final MobileInfo mobileInfo;

    /**
     * Set false only in the constructor; SettingSelectedListener flips it to true on its first
     * callback and ignores that callback.
     */
    boolean selectionReady;
    /**
     * Mode id from setMode; it selects which setting refresh shows and which branch the listener
     * runs.
     */
    int optionId;
    SystemMessage systemMessage;
    private LinearLayout contentLayout;
    /**
     * Auto-logout choices; the spinner position is stored as the logout index, so their order
     * matters.
     */
    final String[] timeOptions;
    final MiddleController activity;

    public OfflineSettingView(MiddleController activity, PageView callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        systemMessage = SystemMessage.getInstance();
        selectionReady = false;
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        // The product id chooses between six timed entries and four timed entries plus a final
        // FOREVER_NO_AUTO_LOGOUT entry.
        if (mobileInfo.getProdId(1).equals("ESUN"))
            this.timeOptions = new String[]{
                    systemMessage.getMessage("FIFTEEN_MINUTE_ITEM"),
                    systemMessage.getMessage("THIRTY_MINUTE_ITEM"),
                    systemMessage.getMessage("ONE_HOUR_ITEM"),
                    systemMessage.getMessage("TWO_HOUR_ITEM"),
                    systemMessage.getMessage("FOUR_HOUR_ITEM"),
                    systemMessage.getMessage("EIGHT_HOUR_ITEM")};
        else
            this.timeOptions = new String[]{
                    systemMessage.getMessage("FIFTEEN_MINUTE_ITEM"),
                    systemMessage.getMessage("THIRTY_MINUTE_ITEM"),
                    systemMessage.getMessage("ONE_HOUR_ITEM"),
                    systemMessage.getMessage("TWO_HOUR_ITEM"),
                    systemMessage.getMessage("FOREVER_NO_AUTO_LOGOUT")};
    }

    @Override
    public void setMode(int mode) {
        // Must be called before refresh; without a call optionId stays 0 and the auto-logout page
        // is shown.
        optionId = mode;
    }

    @Override
    public boolean canHandle(int keyCode) {
        return false;
    }

    @Override
    public void refresh() {
        // refresh appends to the main layout in this order: header, prompt, spinner, description,
        // bottom menu.
        contentLayout = getMainLayout();

        String titleText;
        // Index 0 holds the prompt shown above the spinner, and index 1 the description shown
        // below it.
        String[] optionList = new String[2];
        String[] items;
        TextView labelView;
        // Every branch fills the same three pieces, and items[0] is always the "on" entry and
        // items[1] the "off" entry; the preselection code and the listener both rely on that
        // order.
        if (optionId == 100128) {
            titleText = systemMessage.getMessage("FINANCE_IN_OUT_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_FINANCE_IN_OUT_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("FINANCE_IN_OUT_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("FINANCE_IN_OUT_ON"),
                    systemMessage.getMessage("FINANCE_IN_OUT_OFF")};
        } else if (optionId == 100129) {
            titleText = systemMessage.getMessage("FINANCE_K_BAR_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_FINANCE_K_BAR_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("FINANCE_K_BAR_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("FINANCE_K_BAR_ON"),
                    systemMessage.getMessage("FINANCE_K_BAR_OFF")};
        } else if (optionId == 100042) {
            titleText = systemMessage.getMessage("SCREEN_MODE_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_SCREEN_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("SCREEN_MODE_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("PHONE_SCREEN_ON"),
                    systemMessage.getMessage("PHONE_SCREEN_OFF")};
        } else if (optionId == 100242) {
            titleText = systemMessage.getMessage("CERTIFICATION_NOTICE_MESSAGE_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_CERTIFICATION_NOTICE_MESSAGE_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("CERTIFICATION_NOTICE_MESSAGE_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("CERTIFICATION_NOTICE_MESSAGE_ON"),
                    systemMessage.getMessage("CERTIFICATION_NOTICE_MESSAGE_OFF")};
        } else if (optionId == 100082) {
            // The text for this mode comes from accInfo rather than systemMessage.
            titleText = accInfo.getMessage("VAR_MODE_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = accInfo.getMessage("PLEASE_CHOICE_VAR_MODE");
            optionList[1] = accInfo.getMessage("VAR_DESCRIPTION") + "\n" + accInfo.getMessage("VAR_MODE_DESCRIPTION");
            items = new String[]{accInfo.getMessage("PHONE_VAR_ON"),
                    accInfo.getMessage("PHONE_VAR_OFF")};
        } else if (optionId == 100127) {
            titleText = systemMessage.getMessage("OFFLINE_PUSH_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_OFFLINE_PUSH_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("OFFLINE_PUSH_MODE_DESCRIPTION");
            items = new String[]{systemMessage.getMessage("OFFLINE_PUSH_ON"),
                    systemMessage.getMessage("OFFLINE_PUSH_OFF")};
        } else if (optionId == 100168) {
            titleText = systemMessage.getMessage("FLASHING_NAME_COLUMN_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_FLASHING_NAME_COLUMN_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("FLASHING_NAME_COLUMN_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("FLASHING_NAME_COLUMN_ON"),
                    systemMessage.getMessage("FLASHING_NAME_COLUMN_OFF")};
        } else if (optionId == 100176) {
            titleText = systemMessage.getMessage("STOCK_DESCRIPTION_TAG_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_STOCK_DESCRIPTION_TAG_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("STOCK_DESCRIPTION_TAG_DESCRIPTION");
            items = new String[]{
                    systemMessage.getMessage("STOCK_DESCRIPTION_TAG_ON"),
                    systemMessage.getMessage("STOCK_DESCRIPTION_TAG_OFF")};
        } else if (optionId == 100171) {
            titleText = systemMessage.getMessage("VIDEO_VOICE_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_VIDEO_VOICE_MODE");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("VIDEO_VOICE_MODE_DESCRIPTION");
            items = new String[]{systemMessage.getMessage("PHONE_VIDEO_VOICE_ON"),
                    systemMessage.getMessage("PHONE_VIDEO_VOICE_OFF")};
        } else {
            // Any other id, including the default 0, shows the auto-logout setting using the
            // constructor's timeOptions.
            titleText = systemMessage.getMessage("OFFLINE_SETTING_TITLE");
            contentLayout.addView(createHeader(titleText, 1));
            optionList[0] = systemMessage.getMessage("PLEASE_CHOICE_OFFLINE_AUTO_LOGOUT_TIME");
            optionList[1] = systemMessage.getMessage("DESCRIPTION") + "\n" + systemMessage.getMessage("OFFLINE_AUTO_LOGOUT_TIME_DESCRIPTION");
            items = timeOptions;
        }


        labelView = new TextView(activity.getActivity());
        labelView.setTextColor(Color.WHITE);

        // getDimen(0) gives the text size in pixels for both labels.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        labelView.setText(optionList[0]);
        contentLayout.addView(labelView);
        ArrayAdapter<String> adapter;
        // Tablet layouts use the _pad resources for both the closed spinner and its dropdown.
        if (isTabletLayout()) {
            adapter = new ArrayAdapter<String>(activity.getActivity(), LayoutIds.spinner_textview_pad, items);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter<String>(activity.getActivity(), LayoutIds.spinner_textview, items);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }

        Spinner dataSpinner = new Spinner(activity.getActivity());

        dataSpinner.setAdapter(adapter);

        // Selects position 0 when the option is currently on and 1 when it is off, so the spinner
        // opens on the current state.
        if (optionId == 100128) {

            // Modes 100128 and 100129 read AppInfo.vibrateEnabled and AppInfo.soundEnabled, which
            // are the same flags the listener sets.
            if (true == AppInfo.vibrateEnabled) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100129) {

            if (true == AppInfo.soundEnabled) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100127) {

            if (true == AlertManager.getInstance().isEnabled()) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100042) {


            if (true == mobileInfo.isKeepScreenOn()) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100242) {


            if (true == mobileInfo.CertificationNoticeMessage) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100171) {

            // A missing cache entry means the option is on
            if (null == ValueFormatter.getInstance().loadCacheBytes("Video_Voice_ON", activity.getActivity())) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }
        } else if (optionId == 100082) {

            // As with video voice, a missing LOGIN_VAR_CHECK entry means on; the listener removes
            // it for on and saves "1" for off.
            if (null == ValueFormatter.getInstance().loadCacheBytes("LOGIN_VAR_CHECK", activity.getActivity())) {
                dataSpinner.setSelection(0);
            } else {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100168) {

            // Here the stored text decides: "1" selects on and "0" selects off; any other text
            // leaves the spinner on its default selection.
            byte[] flashingNameColumnCheck = ValueFormatter.getInstance().loadCacheBytes("FLASHING_NAME_COLUMN_CHECK", activity.getActivity());
            if (ValueFormatter.getInstance().bytesToString(flashingNameColumnCheck).equals("1")) {
                dataSpinner.setSelection(0);
            } else if (ValueFormatter.getInstance().bytesToString(flashingNameColumnCheck).equals("0")) {
                dataSpinner.setSelection(1);
            }

        } else if (optionId == 100176) {

            byte[] stockDescriptionTagCheck = ValueFormatter.getInstance().loadCacheBytes("STOCK_DESCRIPTION_TAG_CHECK", activity.getActivity());
            if (ValueFormatter.getInstance().bytesToString(stockDescriptionTagCheck).equals("1")) {
                dataSpinner.setSelection(0);
            } else if (ValueFormatter.getInstance().bytesToString(stockDescriptionTagCheck).equals("0")) {
                dataSpinner.setSelection(1);
            }

        } else {
            // The stored index is used directly as the position, so it must fall within
            // timeOptions.
            dataSpinner.setSelection(mobileInfo.getAutoLogoutIndex());
        }

        // Attached after setSelection; the spinner still reports its initial selection once, and
        // the listener spends that callback on arming itself.
        dataSpinner.setOnItemSelectedListener(new SettingSelectedListener(this));


        contentLayout.addView(dataSpinner);

        labelView = new TextView(activity.getActivity());
        labelView.setTextColor(Color.WHITE);

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        labelView.setText(optionList[1]);
        // MATCH_PARENT with weight 1 lets the description fill the remaining height, which pushes
        // the bottom menu to the end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        contentLayout.addView(labelView, layoutParams);

        // Bottom menu with no stock data; its touches arrive in handleTouch.
        contentLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] menu) {
        boolean handled = false;
        // Ids 400009 and 400002 both close the page by sending code 9 and the stored callback to
        // the controller; any other id returns false and is not consumed.
        switch (id) {
            case 400009:
            case 400002:
                activity.onComplete(9, callback);
                handled = true;
                break;

        }
        return handled;
    }

    @Override
    public void setEditable(boolean canEdit) {

    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        // Returns null because refresh builds the page into the main layout instead.
        return null;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public PageView getListener() {
        // The view serves as its own listener.
        return this;
    }
}
