/*
 * Handles a server reply to a mail request for NotificationCenter. It closes any open progress
 * dialog and then acts only when the bundle's BundleType is MailDC. A nonzero server or error code
 * shows the packet's error text. Otherwise it drops the handled entry from the list kept in
 * AppInfo.extraParams and stores the reply body in AppInfo. Finally it calls the controller's
 * onCompleteWithData with 100099 in either the NORMAL or the LOGIN_FLOW mode. Any other bundle
 * type is ignored.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

class MailHandler2 extends Handler {
    final NotificationCenter center;

    MailHandler2(NotificationCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
        if(center.progressDialog.isShowing()) {
            center.progressDialog.dismiss();
        }
        NetworkPacket packet = (NetworkPacket) msg.obj;
        // Enum.valueOf throws if BundleType is null or names no StrList constant.
        NotificationCenter.StrList caseValue = NotificationCenter.StrList.valueOf(center.bundle.getString("BundleType"));
        switch (caseValue) {
            case MailDC:
                int serverCode = packet.serverCode;
                // The server-level code is checked before the packet's error code; both failures
                // show the same errorText.
                if (serverCode != 0) {
                    center.showMessage(packet.errorText);
                } else {
                    int errorCode = packet.errorCode;
                    if (errorCode != 0) {
                        center.showMessage(packet.errorText);
                    } else {
                        String[] mailList;
                        String mailString = "";
                        // Removes entries from the semicolon-separated list under MailCode. An
                        // entry is kept unless its part before "@" equals MailACT and its
                        // part after "@" equals MailSN. With MailACT "a" and MailSN "2",
                        // "a@2;b@2;a@3" becomes "b@2;a@3;".
                        if (AppInfo.extraParams.containsKey(center.bundle.getString("MailCode"))) {
                            mailList = ((String)AppInfo.extraParams.get(center.bundle.getString("MailCode"))).split("\\;");
                            for (int idx = 0; idx < mailList.length; idx++) {
                                if (!mailList[idx].split("\\@")[0].equals(center.bundle.getString("MailACT")) ||
                                        !mailList[idx].split("\\@")[1].equals(center.bundle.getString("MailSN"))) {
                                    mailString = mailString + mailList[idx] + ";";
                                }
                            }

                            // The key is removed first and re-added only when at least one entry
                            // survived. A list whose entries all matched therefore leaves no key
                            // at all rather than an empty string.
                            AppInfo.extraParams.remove(center.bundle.getString("MailCode"));
                            if (!mailString.equals("")) {
                                AppInfo.extraParams.put(center.bundle.getString("MailCode"), mailString);
                            }
                        }

                        // The body and a fixed label go into shared AppInfo fields before the
                        // controller call below, so they are set by the time it runs.
                        AppInfo.regionName = packet.textBody;
                        AppInfo.brokerId = "訊息內容";
                        String mustLogin = center.bundle.getString("MustLogin");
                        boolean isActivityOnTop = ValueFormatter.isActivityOnTop(center.controller.getActivity());
                        // && binds tighter than ||, so NORMAL is used when the activity is on top
                        // and AuthFlowManager is in state 6, or when MustLogin is absent. The null
                        // test also keeps the equalsIgnoreCase call below from running on null.
                        if (true == isActivityOnTop && AuthFlowManager.getInstance().isState(6)
                                || mustLogin == null) {
                            center.controller.onCompleteWithData(100099, null, "NORMAL", center.controller.getView());
                        } else {
                            // Only a MustLogin of "N", in either case, selects LOGIN_FLOW; any
                            // other value falls back to NORMAL.
                            boolean equalsLogin = mustLogin.equalsIgnoreCase("N");
                            if (true == equalsLogin) {
                                center.controller.onCompleteWithData(100099, null, "LOGIN_FLOW", center.controller.getView());
                            } else {
                                center.controller.onCompleteWithData(100099, null, "NORMAL", center.controller.getView());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
