/*
 * Gathers fixed int identifiers under readable field names so other code can refer to them by name
 * instead of by raw number. Most fields get their value in the declaration; the rest are blank
 * finals that the static initializer fills once, when the class is first initialized, and callers
 * read both kinds the same way. Sorted by name in character-code order, the values rise strictly,
 * so no two fields share one.
 */
package com.drateto.appwidget;

/**    
 * DrawableIds.java :  Resouce ID检索用Helper类
 *
 */
public final class DrawableIds {

	/**
	 * A final field with a constant initializer, like this one, is a compile-time constant. The
	 * compiler copies its number into each class that reads it, so after a value changes every
	 * such class must be rebuilt too. Such a field can also serve as a switch case label.
	 */
	public static final int appwidget_button_bg = 0x7f02000b;
	public static final int appwidget_button_normal = 0x7f02000c;
	public static final int appwidget_button_pressed = 0x7f02000d;
	public static final int appwidget_new_bottombg = 0x7f02000e;
	public static final int appwidget_new_topbg = 0x7f02000f;
	public static final int appwidget_round_bg = 0x7f020010;
	/**
	 * Declared without a value, this is a blank final that the static block below must assign
	 * exactly once, or the class will not compile. It is not a compile-time constant, so it is
	 * read at run time and cannot label a switch case.
	 */
	public static final int appwidget_round_bg_bottom;
	/**
	 * Its number is one lower than the bottom field above because the numbers follow name order,
	 * where border sorts before bottom, not declaration order.
	 */
	public static final int appwidget_round_bg_border = 0x7f020011;
	public static final int appwidget_round_bg_top;
	public static final int appwidget_round_top_bg = 0x7f020014;
	public static final int arraw_down_green_icon;
	public static final int arraw_down_red_icon;
	public static final int arraw_up_green_icon;
	public static final int arraw_up_red_icon;
	public static final int bg_listview_item = 0x7f02002b;
	public static final int box2x = 0x7f020038;
	public static final int color_rect_bg = 0x7f0200b9;
	public static final int color_theme_left = 0x7f0200ba;
	public static final int color_theme_left_normal = 0x7f0200bb;
	public static final int color_theme_left_press = 0x7f0200bc;
	public static final int color_theme_right = 0x7f0200bd;
	public static final int color_theme_right_normal = 0x7f0200be;
	public static final int color_theme_right_press = 0x7f0200bf;
	public static final int edge_group = 0x7f0200ca;
	public static final int edge_index = 0x7f0200cb;
	public static final int edge_news = 0x7f0200cc;
	public static final int go_enter = 0x7f0200ea;
	public static final int ic_edge_down;
	public static final int ic_edge_flat_plate;
	public static final int ic_edge_issue;
	public static final int ic_edge_no = 0x7f020100;
	public static final int ic_edge_pin_normal;
	public static final int ic_edge_pin_pressed;
	public static final int ic_edge_play;
	public static final int ic_edge_stop;
	public static final int ic_edge_up;
	public static final int ic_edge_update = 0x7f020106;
	public static final int ic_launcher = 0x7f020109;
	public static final int icon = 0x7f020120;
	public static final int img_voice_off;
	public static final int img_voice_on;
	public static final int listview_item_bg = 0x7f0201bd;
	public static final int listview_item_new_bg = 0x7f0201be;
	public static final int listview_item_normal = 0x7f0201bf;
	public static final int listview_item_pressed = 0x7f0201c0;
	public static final int listview_round_bg_white = 0x7f0201c1;
	public static final int micro = 0x7f0201c9;
	public static final int new_color_theme_left = 0x7f0201e5;
	public static final int new_color_theme_left_normal = 0x7f0201e6;
	public static final int new_color_theme_left_press = 0x7f0201e7;
	public static final int new_color_theme_right = 0x7f0201e8;
	public static final int new_color_theme_right_normal = 0x7f0201e9;
	public static final int new_color_theme_right_press = 0x7f0201ea;
	public static final int orange_border_bg = 0x7f0201f0;
	public static final int price_even_icon;
	public static final int red_border_bg = 0x7f020218;
	public static final int red_left_border_bg = 0x7f020219;
	public static final int red_right_border_bg = 0x7f02021a;
	public static final int topbar_background = 0x7f0202b7;
	public static final int widget_add_2x = 0x7f0202df;
	public static final int widget_add_n = 0x7f0202e0;
	public static final int widget_add_n2x = 0x7f0202e1;
	public static final int widget_custom_progressbar_states = 0x7f0202e2;
	public static final int widget_dn_icon = 0x7f0202e3;
	public static final int widget_dn_icon2x = 0x7f0202e4;
	public static final int widget_edit_n = 0x7f0202e5;
	public static final int widget_edit_n2x = 0x7f0202e6;
	public static final int widget_list_more2x = 0x7f0202e7;
	public static final int widget_main_voice2_n = 0x7f0202e8;
	public static final int widget_main_voice_n = 0x7f0202e9;
	public static final int widget_main_voice_p = 0x7f0202ea;
	public static final int widget_menu_voice_n = 0x7f0202eb;
	public static final int widget_menu_voice_n2x = 0x7f0202ec;
	public static final int widget_menu_voice_p2x = 0x7f0202ed;
	public static final int widget_refresh_2x = 0x7f0202ee;
	public static final int widget_refresh_n = 0x7f0202ef;
	public static final int widget_refresh_n2x = 0x7f0202f0;
	public static final int widget_state_error;
	public static final int widget_state_pause;
	public static final int widget_state_reload;
	public static final int widget_state_stop;
	public static final int widget_status_auto = 0x7f0202f5;
	public static final int widget_status_auto2x = 0x7f0202f6;
	public static final int widget_status_err = 0x7f0202f7;
	public static final int widget_status_err2x = 0x7f0202f8;
	public static final int widget_status_pause = 0x7f0202f9;
	public static final int widget_status_pause2x = 0x7f0202fa;
	public static final int widget_status_refresh = 0x7f0202fb;
	public static final int widget_status_refresh2x = 0x7f0202fc;
	public static final int widget_status_stop = 0x7f0202fd;
	public static final int widget_status_stop2x = 0x7f0202fe;
	public static final int widget_unch_icon = 0x7f0202ff;
	public static final int widget_unch_icon2x = 0x7f020300;
	public static final int widget_up_icon = 0x7f020301;
	public static final int widget_up_icon2x = 0x7f020302;

	static {
		// Runs once when the class is initialized, before other classes can read these blank
		// finals. Each assignment matches a field declared above without a value. For example,
		// 0x7f020012 sits between border at 0x7f020011 and top at 0x7f020013.
		appwidget_round_bg_bottom = 0x7f020012;
		appwidget_round_bg_top = 0x7f020013;
		arraw_down_green_icon = 0x7f020015;
		arraw_down_red_icon = 0x7f020016;
		arraw_up_green_icon = 0x7f020017;
		arraw_up_red_icon = 0x7f020018;
		// These fill the gaps around ic_edge_no at 0x7f020100. Down, flat_plate and issue take the
		// three numbers below it, and pin_normal through up take the five above it, up to
		// ic_edge_update at 0x7f020106.
		ic_edge_down = 0x7f0200fd;
		ic_edge_flat_plate = 0x7f0200fe;
		ic_edge_issue = 0x7f0200ff;
		ic_edge_pin_normal = 0x7f020101;
		ic_edge_pin_pressed = 0x7f020102;
		ic_edge_play = 0x7f020103;
		ic_edge_stop = 0x7f020104;
		ic_edge_up = 0x7f020105;
		img_voice_off = 0x7f0201ad;
		img_voice_on = 0x7f0201ae;
		price_even_icon = 0x7f020212;
		// The four widget_state values, 0x7f0202f1 to 0x7f0202f4, fill the gap between
		// widget_refresh_n2x at 0x7f0202f0 and widget_status_auto at 0x7f0202f5.
		widget_state_error = 0x7f0202f1;
		widget_state_pause = 0x7f0202f2;
		widget_state_reload = 0x7f0202f3;
		widget_state_stop = 0x7f0202f4;
	}
}
