/*
 * Click handler for dialog buttons that only dismisses the dialog it was called on; the held
 * presenter is never read.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final SpeedOrderPresenter presenter;

    DialogDismissListener(SpeedOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
