/*
 * Lists int constants named after text entries, one per name, as compile-time constants that the
 * compiler copies into the classes using them. The entries are sorted by name, and their values
 * rise in the same order from 0x7f0e0006 to 0x7f0e00b1 with gaps in between, so no two share a
 * value and all of them can serve as case labels in one switch.
 */
package com.drateto.appwidget;

/**
 * String resource ids.
 */
final public class StringRes {
    
    /**
     * Values here skip some numbers, for example from 0x7f0e0006 to 0x7f0e000b, and ascending
     * order comes from the name sort rather than from consecutive numbering.
     */
    public static final int app_activity = 0x7f0e0006;
    public static final int app_name = 0x7f0e000b;
    public static final int app_pid = 0x7f0e000d;
    public static final int app_sn = 0x7f0e000e;
    /**
     * The two app_widget_ entries sort ahead of the appwidget_ block because an underscore orders
     * before a letter.
     */
    public static final int app_widget_charge = 0x7f0e000f;
    public static final int app_widget_customstock_database_mode = 0x7f0e0010;
    /**
     * The appwidget_ entries run from 0x7f0e0012 to 0x7f0e0041, one apart.
     */
    public static final int appwidget_bal = 0x7f0e0012;
    public static final int appwidget_billion = 0x7f0e0013;
    public static final int appwidget_charge_data = 0x7f0e0014;
    public static final int appwidget_data_loading = 0x7f0e0015;
    public static final int appwidget_dialog_color_alpha = 0x7f0e0016;
    public static final int appwidget_dialog_color_black = 0x7f0e0017;
    public static final int appwidget_dialog_color_theme = 0x7f0e0018;
    public static final int appwidget_dialog_color_title = 0x7f0e0019;
    public static final int appwidget_dialog_color_white = 0x7f0e001a;
    public static final int appwidget_dialog_data_title_charge = 0x7f0e001b;
    public static final int appwidget_dialog_data_title_group = 0x7f0e001c;
    public static final int appwidget_dialog_data_title_stock = 0x7f0e001d;
    public static final int appwidget_dialog_new_color_alpha = 0x7f0e001e;
    public static final int appwidget_dialog_new_color_theme = 0x7f0e001f;
    public static final int appwidget_dialog_new_color_title = 0x7f0e0020;
    /**
     * appwidget_dnp and appwidget_upp are separate entries with unrelated values.
     */
    public static final int appwidget_dnp = 0x7f0e0021;
    public static final int appwidget_down_price = 0x7f0e0022;
    public static final int appwidget_hundred = 0x7f0e0023;
    public static final int appwidget_loading = 0x7f0e0024;
    public static final int appwidget_million = 0x7f0e0025;
    public static final int appwidget_minus = 0x7f0e0026;
    public static final int appwidget_one_ten = 0x7f0e0027;
    public static final int appwidget_setting_click_function_left = 0x7f0e0028;
    public static final int appwidget_setting_click_function_right = 0x7f0e0029;
    public static final int appwidget_setting_click_function_title = 0x7f0e002a;
    public static final int appwidget_setting_click_function_top = 0x7f0e002b;
    public static final int appwidget_setting_color = 0x7f0e002c;
    public static final int appwidget_setting_color_group = 0x7f0e002d;
    public static final int appwidget_setting_data = 0x7f0e002e;
    public static final int appwidget_setting_data_charge = 0x7f0e002f;
    public static final int appwidget_setting_data_group = 0x7f0e0030;
    public static final int appwidget_setting_data_index = 0x7f0e0031;
    public static final int appwidget_setting_data_stock = 0x7f0e0032;
    public static final int appwidget_setting_detail_price = 0x7f0e0033;
    public static final int appwidget_setting_no_group = 0x7f0e0034;
    public static final int appwidget_setting_sound_price = 0x7f0e0035;
    public static final int appwidget_setting_title = 0x7f0e0036;
    public static final int appwidget_setting_update_price = 0x7f0e0037;
    public static final int appwidget_stkgroup_help = 0x7f0e0038;
    public static final int appwidget_stkgroup_info = 0x7f0e0039;
    public static final int appwidget_stkgroup_updatetime = 0x7f0e003a;
    public static final int appwidget_ten = 0x7f0e003b;
    public static final int appwidget_thousand = 0x7f0e003c;
    public static final int appwidget_trillion = 0x7f0e003d;
    public static final int appwidget_two = 0x7f0e003e;
    public static final int appwidget_up_price = 0x7f0e003f;
    public static final int appwidget_upp = 0x7f0e0040;
    public static final int appwidget_y_close = 0x7f0e0041;
    /**
     * billion (0x7f0e0042) is a different constant from appwidget_billion (0x7f0e0013), so
     * choosing one over the other at a use site selects a different entry.
     */
    public static final int billion = 0x7f0e0042;
    public static final int cancel = 0x7f0e004f;
    /**
     * The edge_ entries are consecutive, from 0x7f0e005c to 0x7f0e0063.
     */
    public static final int edge_deal = 0x7f0e005c;
    public static final int edge_label_group = 0x7f0e005d;
    public static final int edge_label_index = 0x7f0e005e;
    public static final int edge_label_news = 0x7f0e005f;
    public static final int edge_no_group = 0x7f0e0060;
    public static final int edge_no_item1 = 0x7f0e0061;
    public static final int edge_no_item2 = 0x7f0e0062;
    public static final int edge_volume = 0x7f0e0063;
    public static final int hello = 0x7f0e0075;
    public static final int longpress_use_message = 0x7f0e007c;
    /**
     * million (0x7f0e0080) is likewise distinct from appwidget_million (0x7f0e0025).
     */
    public static final int million = 0x7f0e0080;
    public static final int so_name = 0x7f0e00ac;
    /**
     * The four widget_name entries are consecutive, from 0x7f0e00ad to 0x7f0e00b0.
     */
    public static final int stkchart_widget_name = 0x7f0e00ad;
    public static final int stkgroup_widget_name = 0x7f0e00ae;
    public static final int stkgroupfull_widget_name = 0x7f0e00af;
    public static final int stkquote_widget_name = 0x7f0e00b0;
    public static final int sure = 0x7f0e00b1;
}
