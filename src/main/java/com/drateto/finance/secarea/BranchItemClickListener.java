/*
 * Opens a dialog for one branch row, listing two actions that BranchActionListener handles by
 * position. It also has a negative button and a cancel listener, and both just dismiss the dialog.
 * The row index is fixed when the listener is created, so each row needs its own instance. Title
 * and button text come from the page's accInfo messages.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class BranchItemClickListener implements OnClickListener {

    final BranchAdapter3        owner;
    final int                   index;

    BranchItemClickListener(BranchAdapter3 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(owner.page.activity.getActivity()).setIcon(owner.page.activity.getIconResource(200001))
                                                                    .setTitle(owner.page.accInfo.getMessage("MSG_NOTIFICATION"))
                                                                    .setItems("撥打電話,看地圖".split(","),
                                                                              new BranchActionListener(this))
                                                                    .setNegativeButton(owner.page.accInfo.getMessage("CANCEL"),
                                                                                       new DismissOnClickListener(this))
                                                                    .setOnCancelListener(new DismissOnCancelListener(this))
                                                                    .show();

    }
}
