/*
 * Opens a data source picker for one item, passing its type and, for stock items, its code as the
 * title, and installs a callback that writes the choice back to the item and its label.
 */
package com.drateto.appwidget;

import android.view.View;
import android.widget.TextView;

class DataSourceClickListener implements View.OnClickListener
{
    final WidgetConfig config;

    final DataSourceItem item;

    final TextView label;

    DataSourceClickListener(WidgetConfig config, DataSourceItem item, TextView label)
    {
        this.config = config;
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View v)
    {
        // The config object doubles as the dialog's Context.
        WidgetDataSourceDialog dialog = new WidgetDataSourceDialog(config);
        dialog.setSourceType(item.type);
        if (item.type == WidgetDataSourceDialog.SourceType.Type_Stock)
            dialog.setDialogTitle(item.code);
        dialog.setSelectListener(new DataSourceSelectCallback(this, dialog));

        WidgetHelper.setDialogStyle(dialog);
    }
}
