/*
 * Re-exports this package's R.layout ids as int constants named after their layouts, each read
 * once when LayoutIds is initialized. SlideMenu.inflateMenu inflates LayoutIds.slidemenu, so
 * renaming that layout affects that view as well as this line.
 */
package com.drateto.finance.widget;

public final class LayoutIds {
    public static final int action_menu_list = R.layout.action_menu_list;
    public static final int custom_separator_header = R.layout.custom_separator_header;
    public static final int group_btn_template = R.layout.group_btn_template;
    public static final int listitem_with_image = R.layout.listitem_with_image;
    public static final int pop_window_dialog = R.layout.pop_window_dialog;
    public static final int popup_item_button_template = R.layout.popup_item_button_template;
    public static final int popup_type01 = R.layout.popup_type01;
    public static final int slidemenu = R.layout.slidemenu;
    public static final int touch_interceptor_view = R.layout.touch_interceptor_view;
    public static final int xlistview_footer = R.layout.xlistview_footer;
    public static final int xlistview_header = R.layout.xlistview_header;
}
