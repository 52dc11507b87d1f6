/*
 * Shows a titled list dialog of the page's interval labels on click; the CycleItemListener built
 * with this listener maps the chosen position to a cycle code.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class CycleMenuListener implements View.OnClickListener {
    final DiagramPage owner;

    CycleMenuListener(DiagramPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle(this.owner.messages.getMessage("DIALOG_ANALYSIS_CYCLE_TITLE"));
        builder.setItems(this.owner.intervalLabels, new CycleItemListener(this));
        builder.show();
    }
}
