/*
 * Re-exports view id resources as int constants named exactly after the ids, each read once when
 * ViewIds is initialized; the class has only static fields and no methods.
 */
package com.drateto.finance.widget;

/**
 * Aliases for view ids. Most come from this package's R, but the xlistview entries are read from
 * com.drateto.finance.R, so those ids must exist in that package's resources.
 */
public final class ViewIds {
    /**
     * Unqualified R resolves to com.drateto.finance.widget.R, since the file is in that package
     * and imports no R; every entry from here through upper_ll reads from that class, and an id
     * missing there stops compilation.
     */
    public static final int base_ll = R.id.base_ll;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_close = R.id.btn_close;
    public static final int button01 = R.id.button01;
    public static final int button02 = R.id.button02;
    public static final int button03 = R.id.button03;
    public static final int button04 = R.id.button04;
    public static final int button05 = R.id.button05;
    public static final int button_title_tv = R.id.button_title_tv;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int content_layout = R.id.content_layout;
    public static final int groupCount = R.id.groupCount;
    public static final int groupName = R.id.groupName;
    public static final int horn_img = R.id.horn_img;
    public static final int ivMenuBackground = R.id.ivMenuBackground;
    public static final int ivNextButton = R.id.ivNextButton;
    public static final int ivPreviousButton = R.id.ivPreviousButton;
    public static final int left = R.id.left;
    public static final int linearLayout01 = R.id.linearLayout01;
    public static final int listitem_with_image_icon = R.id.listitem_with_image_icon;
    public static final int listitem_with_image_nexticon = R.id.listitem_with_image_nexticon;
    public static final int listitem_with_image_text = R.id.listitem_with_image_text;
    public static final int multiple = R.id.multiple;
    public static final int right = R.id.right;
    public static final int single = R.id.single;
    public static final int slideMenu = R.id.slideMenu;
    public static final int text_warrant_name = R.id.text_warrant_name;
    public static final int title_button_buy = R.id.title_button_buy;
    public static final int title_button_sell = R.id.title_button_sell;
    public static final int title_text = R.id.title_text;
    /**
     * Field order has no effect: each initializer reads only R, never another field here, so
     * entries can be reordered or appended freely.
     */
    public static final int bottom = R.id.bottom;
    public static final int top = R.id.top;
    public static final int action_menu_listview1 = R.id.action_menu_listview1;
    public static final int tv_title = R.id.tv_title;
    public static final int upper_ll = R.id.upper_ll;
    /**
     * The fully qualified com.drateto.finance.R is needed because plain R here means the widget
     * package's class; the xlistview footer and header entries compile only where that other R
     * class defines these ids.
     */
    public static final int xlistview_footer_content = com.drateto.finance.R.id.xlistview_footer_content;
    public static final int xlistview_footer_hint_textview = com.drateto.finance.R.id.xlistview_footer_hint_textview;
    public static final int xlistview_footer_progressbar = com.drateto.finance.R.id.xlistview_footer_progressbar;
    public static final int xlistview_header_arrow = com.drateto.finance.R.id.xlistview_header_arrow;
    public static final int xlistview_header_content = com.drateto.finance.R.id.xlistview_header_content;
    public static final int xlistview_header_hint_textview = com.drateto.finance.R.id.xlistview_header_hint_textview;
    public static final int xlistview_header_progressbar = com.drateto.finance.R.id.xlistview_header_progressbar;
    public static final int xlistview_header_text = com.drateto.finance.R.id.xlistview_header_text;
    public static final int xlistview_header_time = com.drateto.finance.R.id.xlistview_header_time;
}
