/*
 * Plain holder of an id, code and display label, tied to one data source dialog.
 */
package com.drateto.appwidget;

class DataSourceEntry {
    final WidgetDataSourceDialog dialog;

    String id;
    String code;
    String label;

    public DataSourceEntry(WidgetDataSourceDialog dialog,
                           String id, String code, String label) {
        this.dialog = dialog;
        this.id = id;
        this.code = code;
        this.label = label;
    }
}
