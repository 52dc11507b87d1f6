/*
 * Holds int identifiers as public static final constants that other code reads by name. Each
 * initializer is a constant expression, so javac copies the value into every class that uses it,
 * and changing a value means those classes must be rebuilt to see it. Values rise strictly from
 * 2130837508 to 2130838238 down the list, so no two constants share a value, and none equals any
 * value in ColorIds.
 */
package com.drateto.securities;

/**
 * Being final, the class cannot be extended, and because every field is static no instance is
 * needed to read one.
 */
public final class DrawableIds {
	/**
	 * Because each field is a constant expression, these names can serve as case labels in a
	 * switch over an int, and since no two values are equal such labels never clash. alert_icon,
	 * at 2130837508, holds the lowest value in the class.
	 */
	public static final int alert_icon = 2130837508;
	public static final int background_checkbox = 2130837536;
	public static final int background_checkbox_black = 2130837537;
	public static final int bg_cal = 2130837541;
	public static final int bg_calendarview_small = 2130837542;
	public static final int bg_edittext_cursor_black = 2130837545;
	public static final int bg_edittext_cursor_white = 2130837546;
	public static final int bg_sepa_hori = 2130837548;
	/**
	 * btn_back_2, btn_back_2_normal and btn_back_2_pressed take the consecutive values 2130837565,
	 * 2130837566 and 2130837567, and several other groups below that share a stem, such as
	 * btn_next, follow the same pattern.
	 */
	public static final int btn_back_2 = 2130837565;
	public static final int btn_back_2_normal = 2130837566;
	public static final int btn_back_2_pressed = 2130837567;
	public static final int btn_black_normal = 2130837570;
	public static final int btn_next = 2130837584;
	public static final int btn_next_n = 2130837585;
	public static final int btn_next_p = 2130837586;
	public static final int btn_page_center = 2130837588;
	public static final int btn_white_glossy = 2130837604;
	public static final int camera_id_shot = 2130837643;
	public static final int cht_btn_gray_white = 2130837667;
	/**
	 * The four cht_tab_indicator_background entries run from 2130837676 to 2130837679 with no
	 * value skipped.
	 */
	public static final int cht_tab_indicator_background = 2130837676;
	public static final int cht_tab_indicator_background_focused_shape = 2130837677;
	public static final int cht_tab_indicator_background_normal = 2130837678;
	public static final int cht_tab_indicator_background_selected_shape = 2130837679;
	public static final int cover_flow_oval_gray_a8a8a8 = 2130837696;
	public static final int cover_flow_oval_lightgray = 2130837697;
	public static final int edittext_bg_votes = 2130837710;
	public static final int edittext_bg_votes_disable = 2130837711;
	public static final int edittext_bg_votes_focused = 2130837712;
	public static final int edittext_bg_votes_normal = 2130837713;
	public static final int et_show_pw_white = 2130837718;
	public static final int gray_search = 2130837740;
	/**
	 * The four ic_check entries take the consecutive values 2130837748 to 2130837751.
	 */
	public static final int ic_check_black_n = 2130837748;
	public static final int ic_check_blue_n = 2130837749;
	public static final int ic_check_n = 2130837750;
	public static final int ic_check_p = 2130837751;
	public static final int ic_dialog_time = 2130837755;
	public static final int ic_launcher = 2130837769;
	public static final int ic_show_pw_eye = 2130837774;
	public static final int icon_back = 2130837793;
	public static final int img_vote_first = 2130837935;
	public static final int ios_alert_bg = 2130837939;
	public static final int layout_bg = 2130837940;
	/**
	 * The three drateto_button groups fill one unbroken run, 2130837963 through 2130837974. Each
	 * group takes four values in turn: the base name, then _disabled, _normal and _pressed.
	 */
	public static final int drateto_button_blue = 2130837963;
	public static final int drateto_button_blue_disabled = 2130837964;
	public static final int drateto_button_blue_normal = 2130837965;
	public static final int drateto_button_blue_pressed = 2130837966;
	public static final int drateto_button_dkgray = 2130837967;
	public static final int drateto_button_dkgray_disabled = 2130837968;
	public static final int drateto_button_dkgray_normal = 2130837969;
	public static final int drateto_button_dkgray_pressed = 2130837970;
	public static final int drateto_button_ltgray = 2130837971;
	public static final int drateto_button_ltgray_disabled = 2130837972;
	public static final int drateto_button_ltgray_normal = 2130837973;
	public static final int drateto_button_ltgray_pressed = 2130837974;
	public static final int drateto_dialog_bg = 2130837975;
	public static final int drateto_dialog_button_bg = 2130837976;
	public static final int drateto_dialog_button_color = 2130837977;
	public static final int drateto_dialog_button_rounded = 2130837978;
	public static final int drateto_dialog_listview_divider = 2130837979;
	public static final int drateto_dialog_title_bg = 2130837980;
	/**
	 * Values are not always consecutive here: drateto_edit_text at 2130837981 is followed by
	 * drateto_edittext9 at 2130837983.
	 */
	public static final int drateto_edit_text = 2130837981;
	public static final int drateto_edittext9 = 2130837983;
	public static final int drateto_edittext93 = 2130837984;
	public static final int drateto_edittext_disable9 = 2130837985;
	public static final int page_indicator_focused = 2130838001;
	public static final int page_indicator_unfocused = 2130838002;
	public static final int pic_vote_first = 2130838029;
	public static final int pic_vote_first_small = 2130838030;
	public static final int sel_calendar = 2130838043;
	public static final int sel_calendar_n = 2130838044;
	public static final int sel_calendar_p = 2130838045;
	/**
	 * The tbar_cancel, tbar_search and tbar_smenu trios fill the nine values 2130838160 to
	 * 2130838168 in that order.
	 */
	public static final int tbar_cancel = 2130838160;
	public static final int tbar_cancel_n = 2130838161;
	public static final int tbar_cancel_p = 2130838162;
	public static final int tbar_search = 2130838163;
	public static final int tbar_search_n = 2130838164;
	public static final int tbar_search_p = 2130838165;
	public static final int tbar_smenu = 2130838166;
	public static final int tbar_smenu_n = 2130838167;
	public static final int tbar_smenu_p = 2130838168;
	public static final int tendy_info = 2130838172;
	/**
	 * The timepicker entries form one unbroken run of seventeen values, 2130838174 to 2130838190,
	 * with the down entries first, then input, then up.
	 */
	public static final int timepicker_down_btn = 2130838174;
	public static final int timepicker_down_disabled = 2130838175;
	public static final int timepicker_down_disabled_focused = 2130838176;
	public static final int timepicker_down_normal = 2130838177;
	public static final int timepicker_down_pressed = 2130838178;
	public static final int timepicker_down_selected = 2130838179;
	public static final int timepicker_input = 2130838180;
	public static final int timepicker_input_disabled = 2130838181;
	public static final int timepicker_input_normal = 2130838182;
	public static final int timepicker_input_pressed = 2130838183;
	public static final int timepicker_input_selected = 2130838184;
	public static final int timepicker_up_btn = 2130838185;
	public static final int timepicker_up_disabled = 2130838186;
	public static final int timepicker_up_disabled_focused = 2130838187;
	public static final int timepicker_up_normal = 2130838188;
	public static final int timepicker_up_pressed = 2130838189;
	public static final int timepicker_up_selected = 2130838190;
	public static final int title_bg_style = 2130838192;
	/**
	 * From vote_about at 2130838206 to wheel_val at 2130838238, each value in between is used
	 * exactly once, thirty-three constants in all.
	 */
	public static final int vote_about = 2130838206;
	public static final int vote_about_n = 2130838207;
	public static final int vote_about_p = 2130838208;
	public static final int vote_book_n = 2130838209;
	public static final int vote_book_p = 2130838210;
	public static final int vote_btn_select = 2130838211;
	public static final int vote_btn_select_normal = 2130838212;
	public static final int vote_btn_select_press = 2130838213;
	public static final int vote_history = 2130838214;
	public static final int vote_history_n = 2130838215;
	public static final int vote_history_p = 2130838216;
	public static final int vote_icon_down = 2130838217;
	public static final int vote_icon_down_old = 2130838218;
	public static final int vote_join = 2130838219;
	public static final int vote_join_n = 2130838220;
	public static final int vote_join_p = 2130838221;
	public static final int vote_main = 2130838222;
	public static final int vote_main_n = 2130838223;
	public static final int vote_main_p = 2130838224;
	public static final int vote_points = 2130838225;
	public static final int vote_points_n = 2130838226;
	public static final int vote_points_p = 2130838227;
	public static final int vote_quest_n = 2130838228;
	public static final int vote_quest_p = 2130838229;
	public static final int vote_restrict = 2130838230;
	public static final int vote_restrict_n = 2130838231;
	public static final int vote_restrict_p = 2130838232;
	public static final int vote_stockholder = 2130838233;
	public static final int vote_stockholder_n = 2130838234;
	public static final int vote_stockholder_p = 2130838235;
	public static final int waternark = 2130838236;
	public static final int wheel_bg = 2130838237;
	/**
	 * At 2130838238, wheel_val holds the highest value in the class.
	 */
	public static final int wheel_val = 2130838238;
}
