/*
 * Closes the data source dialog when its view is clicked, with no other effect.
 */
package com.drateto.appwidget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WidgetDataSourceDialog dialog;

    DismissClickListener(WidgetDataSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
