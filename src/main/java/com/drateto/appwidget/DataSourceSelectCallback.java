/*
 * Stores a chosen data source's code and label in the clicked item and shows the label on its
 * button.
 */
package com.drateto.appwidget;

class DataSourceSelectCallback implements DataSourceCallback
{
    final DataSourceClickListener parent;

    final WidgetDataSourceDialog dialog;

    DataSourceSelectCallback(DataSourceClickListener parent, WidgetDataSourceDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSourceSelected(String code, String label)
    {
        parent.item.code = code;

        parent.item.label = label;
        parent.label.setText(label);

        // charge sources other than "Internet" are not supported: show a message and display the first item instead
        if (parent.item.type == WidgetDataSourceDialog.SourceType.Type_Charge && !code.equals("Internet"))
        {
            WidgetHelper.showMessage(parent.config, label + "資費連線方式，暫不提供此功能!!。");
            // The adapter's first element is cast to DataSourceItem, so the adapter must hold
            // DataSourceItem objects and be non-empty.
            DataSourceItem item = (DataSourceItem) dialog.getAdapter().getItem(0);
            parent.label.setText(item.label);
        }
    }
}
