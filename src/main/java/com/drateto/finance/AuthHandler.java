/*
 * Applies UI changes for a MobileAuthPage on the thread that owns this handler, driven by integer
 * codes posted from click listeners and network callbacks. Codes 1 and 3 lock the phone and code
 * inputs, and 2 and 4 unlock them. Failure paths post the unlock that matches the earlier lock,
 * while success paths leave the inputs locked. Message 6 carries its text in obj.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class AuthHandler extends Handler {

    final MobileAuthPage owner;

    AuthHandler(MobileAuthPage MobileAuthPageParam) {
        this.owner = MobileAuthPageParam;
    }

    // 0: show code input, 1/2: lock/unlock phone input, 3/4: lock/unlock code input,
    // 5: completion dialog, 6: fill in the received code
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            // setVisibility(0) is View.VISIBLE. The code area is found through the activity, and
            // the field is cleared so an earlier code is not reused.
            owner.owner.getActivity().findViewById(com.drateto.resources.ViewIds
                    .inputConfirmCode).setVisibility(0);

            owner.confirmInput.setText("");
        } else if (1 == msg.what) {
            owner.sendButton.setEnabled(false);
            // Clearing both focus flags keeps the phone field from taking focus by touch or by
            // navigation while a request is pending.
            owner.mobileInput.setFocusableInTouchMode(false);
            owner.mobileInput.setFocusable(false);
        } else if (2 == msg.what) {
            owner.sendButton.setEnabled(true);
            owner.mobileInput.setFocusableInTouchMode(true);
            owner.mobileInput.setFocusable(true);
        } else if (3 == msg.what) {
            owner.sendCodeButton.setEnabled(false);
            owner.resetButton.setEnabled(false);
            owner.confirmInput.setFocusableInTouchMode(false);
            owner.confirmInput.setFocusable(false);
        } else if (4 == msg.what) {
            owner.sendCodeButton.setEnabled(true);
            owner.resetButton.setEnabled(true);
            owner.confirmInput.setFocusableInTouchMode(true);
            owner.confirmInput.setFocusable(true);
        } else if (5 == msg.what) {
            // The dialog texts are fixed literals, not SystemMessage lookups. Its button hands off
            // to SuccessDialogListener, which starts login.
            AlertDialog dialog = new AlertDialog.Builder(owner.context)
                    .setTitle("提示")
                    .setMessage("認證程序已完成")
                    .setPositiveButton("確認", new
                            SuccessDialogListener(this)).create();

            // Touching outside the dialog cannot dismiss it, so the user has to press the button
            // that moves the flow on.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (6 == msg.what) {
            // obj must be a String, as setConfirmText supplies; any other type throws
            // ClassCastException here.
            String text = (String) msg.obj;

            owner.confirmInput.setText(text);
        }
    }
}
