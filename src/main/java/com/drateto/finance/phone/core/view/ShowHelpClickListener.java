/*
 * Builds a new dialog on each click. A LinearLayout holds a ListView backed by an IccSpecAdapter
 * for the panel's owner. The layout sits in a cancellable AlertDialog with a title and one
 * positive button, whose CancelDialogListener closes it. The context comes from panel.owner, so
 * owner must be set before any click.
 */
package com.drateto.finance.phone.core.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

class ShowHelpClickListener implements View.OnClickListener {
    final IccStatusView panel;

    ShowHelpClickListener(IccStatusView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = new LinearLayout(this.panel.owner.context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        ListView specsListView = new ListView(this.panel.owner.context);
        specsListView.setAdapter(new IccSpecAdapter(this.panel.owner));
        layout.addView(specsListView, new LinearLayout.LayoutParams(-2, -2));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.owner.context);
        builder.setView(layout)
                .setTitle("圖示說明")
                .setCancelable(true)
                .setPositiveButton("確定", new CancelDialogListener(this));

        builder.create().show();
    }
}
