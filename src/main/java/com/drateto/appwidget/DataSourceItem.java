/*
 * One configurable data source setting: id, code, display label and source type, plus the config
 * it belongs to.
 */
package com.drateto.appwidget;

public class DataSourceItem
{
    final WidgetConfig config;

    String id;

    String code;

    String label;

    WidgetDataSourceDialog.SourceType type;

    public DataSourceItem(WidgetConfig config, String id, String code, String label, WidgetDataSourceDialog.SourceType type)
    {
        this.config = config;
        this.id = id;
        this.code = code;
        this.label = label;
        this.type = type;
    }
}
