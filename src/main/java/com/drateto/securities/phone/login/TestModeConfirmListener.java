/*
 * Checks the password typed into the test-mode dialog against a value derived from the current
 * date. On a match it writes "Y" to the securitiestestmode file. Outcomes are posted to the
 * MessageHandler: what 4 for an empty or wrong entry, and what 5 after the file is written.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.sqlite.util.FileStorage;

class TestModeConfirmListener implements DialogInterface.OnClickListener
{
    final MessageHandler handler;
    final EditText testPassword;
    
    TestModeConfirmListener(final MessageHandler handler, final EditText testPassword) {
        this.handler = handler;
        this.testPassword = testPassword;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Input is trimmed first, so input made only of spaces counts as empty.
        final String trim = this.testPassword.getText().toString().trim();
        if (trim.length() < 1) {
            this.handler.sendMessage(this.handler.obtainMessage(4, (Object)"\u5bc6\u78bc\u6b04\u4f4d\u4e0d\u53ef\u70ba\u7a7a\u767d,\u8acb\u67e5\u660e\u5f8c\u518d\u8a66!"));
        }
        else {
            // The time includes the stored TimeMargin. Characters 4-5 and 6-7 are read as month
            // and day, so if those four characters are 0315, the expected value is 3 + 15 + 1 =
            // 19.
            final String date = com.drateto.securities.utility.ParamBuilder.getCurrentTime(this.handler.outer.loginInfo.TimeMargin);
            // The test-mode password is month + day + 1
            final int expected = Integer.parseInt(date.substring(4, 6)) + Integer.parseInt(date.substring(6, 8)) + 1;
            final StringBuilder sb = new StringBuilder();
            sb.append(expected);
            sb.append("");
            // The comparison is against plain decimal text, so a typed "019" does not match 19.
            if (trim.equals(sb.toString())) {
                FileStorage.writeFile(this.handler.outer.activity, "securitiestestmode", FileStorage.getUtf8Bytes("Y"));
                this.handler.sendMessage(this.handler.obtainMessage(5, (Object)"\u8a2d\u5b9a\u5b8c\u6210,\u8acb\u91cd\u65b0\u555f\u52d5\u7a0b\u5f0f!"));
            }
            else {
                this.handler.sendMessage(this.handler.obtainMessage(4, (Object)"\u5bc6\u78bc\u932f\u8aa4,\u8acb\u67e5\u660e\u5f8c\u518d\u8a66!"));
            }
        }
    }
}
