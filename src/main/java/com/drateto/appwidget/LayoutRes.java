/*
 * Lists int constants named after layouts, one per name. The entries are sorted by name and their
 * values rise in the same order, with gaps between some runs, such as from 0x7f03005d to
 * 0x7f030079. They are compile-time constants that get copied into calling classes at build time,
 * and no two share a value, so they can all serve as case labels in one switch.
 */
package com.drateto.appwidget;

/**
 * Layout resource ids.
 */
public final class LayoutRes {
    /**
     * The first fourteen values, through bg_listview_item, are consecutive.
     */
    public static final int appwidget_color_center_dialog = 0x7f030050;
    public static final int appwidget_color_dialog = 0x7f030051;
    public static final int appwidget_config = 0x7f030052;
    public static final int appwidget_config_for_fouronev2 = 0x7f030053;
    public static final int appwidget_config_foronenew2 = 0x7f030054;
    public static final int appwidget_config_v2 = 0x7f030055;
    public static final int appwidget_data_dialog = 0x7f030056;
    public static final int appwidget_data_dialog_listview = 0x7f030057;
    public static final int appwidget_data_dialog_listview_newstock = 0x7f030058;
    public static final int appwidget_data_dialog_listview_with_check = 0x7f030059;
    public static final int appwidget_layout = 0x7f03005a;
    public static final int appwidget_setting_color_layout = 0x7f03005b;
    public static final int appwidget_setting_data_layout = 0x7f03005c;
    public static final int bg_listview_item = 0x7f03005d;
    /**
     * The edge_ entries start a new run after a gap, and the three of them are consecutive.
     */
    public static final int edge_index_panel = 0x7f030079;
    public static final int edge_news_panel = 0x7f03007a;
    public static final int edge_no_group_view = 0x7f03007b;
    /**
     * These two are adjacent; main follows after skipping four values.
     */
    public static final int listview_all_content = 0x7f0300c8;
    public static final int listview_more_bar = 0x7f0300c9;
    public static final int main = 0x7f0300ce;
    public static final int new_stkgroupfull_widget_layout_v2 = 0x7f0300d8;
    public static final int smart_choose_stock_expandablelistview_header = 0x7f03012c;
    /**
     * From here through stksoundplay_widget_layout, nineteen entries take consecutive values from
     * 0x7f030146 to 0x7f030158, following name order.
     */
    public static final int stk_mtk_widget_listview_item = 0x7f030146;
    public static final int stk_widget_listview_item = 0x7f030147;
    public static final int stkchart_sound_widget_layout = 0x7f030148;
    public static final int stkchart_widget_layout = 0x7f030149;
    public static final int stkchart_widget_layout_htc_one_max = 0x7f03014a;
    public static final int stkchart_widget_layout_htc_one_max_newv2 = 0x7f03014b;
    public static final int stkgroup_mtk_widget_layout_v2 = 0x7f03014c;
    public static final int stkgroup_widget_layout = 0x7f03014d;
    public static final int stkgroup_widget_layout_htc_one_max = 0x7f03014e;
    public static final int stkgroupfll_widget_fivecolumn_layout = 0x7f03014f;
    public static final int stkgroupfull_mtk_widget_layout_htc_one_max_v2 = 0x7f030150;
    public static final int stkgroupfull_mtk_widget_layout_v2 = 0x7f030151;
    public static final int stkgroupfull_widget_layout = 0x7f030152;
    public static final int stkgroupfull_widget_layout_htc_one_max = 0x7f030153;
    public static final int stkgroupfull_widget_layout_htc_one_max_newv2 = 0x7f030154;
    public static final int stkquote_widget__fivecolumn_layout = 0x7f030155;
    public static final int stkquote_widget_layout = 0x7f030156;
    public static final int stkquote_widget_layout_htc_one_max = 0x7f030157;
    public static final int stksoundplay_widget_layout = 0x7f030158;
    /**
     * This entry sorts last by name and holds the largest value, 0x7f0301a5.
     */
    public static final int widget_custom_progress_dialog = 0x7f0301a5;

}
