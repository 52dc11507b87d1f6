/*
 * Shows the password rules in an alert dialog. Its text is chosen by product id and, for CAP, by
 * the dialog's actionCode.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class PasswordRuleClickListener implements View.OnClickListener
{
    final PasswordChangeDialog dialog;
    
    PasswordRuleClickListener(final PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        final TextView textView = new TextView(this.dialog.context);
        if (this.dialog.accInfo.getTPProdID().equals("SUN")) {
            // Messages store line breaks as a backslash followed by n, which replace turns into
            // real newlines.
            textView.setText((CharSequence)this.dialog.accInfo.getMessage("SUN_CHANGEPW_PW_RAW").replace("\\n", "\n"));
        }
        else if (this.dialog.accInfo.getTPProdID().equals("CAP")) {
            // CAP with action code 100104 gets its own rule text; every other CAP code uses the
            // general CAP text.
            if (this.dialog.actionCode == 100104) {
                textView.setText((CharSequence)this.dialog.accInfo.getMessage("CAP_FO_CHANGEPW_PW_RAW").replace("\\n", "\n"));
            }
            else {
                textView.setText((CharSequence)this.dialog.accInfo.getMessage("CAP_CHANGEPW_PW_RAW").replace("\\n", "\n"));
            }
        }
        else {
            textView.setText((CharSequence)this.dialog.accInfo.getMessage("CHANGEPW_PW_RAW").replace("\\n", "\n"));
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so on pads only, ICON_TEXT_SIZE is applied as raw
        // pixels.
        if (this.dialog.device.isPad()) {
            textView.setTextSize(0, this.dialog.loginHelper.getSize("ICON_TEXT_SIZE"));
        }
        // The close button only dismisses this rule dialog, and the change-password dialog
        // underneath stays as it is.
        new AlertDialog.Builder(this.dialog.context).setTitle((CharSequence)"\u5bc6\u78bc\u898f\u5247").setView((View)textView).setPositiveButton((CharSequence)"\u95dc\u3000\u9589", (DialogInterface.OnClickListener)new PasswordRuleCloseListener(this)).show();
    }
}
