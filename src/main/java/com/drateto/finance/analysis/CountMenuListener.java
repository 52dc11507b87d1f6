/*
 * Shows a titled list dialog of the page's view-index labels when the attached view is clicked; a
 * CountItemListener built with this listener handles the chosen entry.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class CountMenuListener implements View.OnClickListener {
    final DiagramPage owner;

    CountMenuListener(DiagramPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle(this.owner.messages.getMessage("DIALOG_ANALYSIS_COUNT_TITLE"));
        builder.setItems(this.owner.viewIndexLabels, new CountItemListener(this));
        builder.show();
    }
}
