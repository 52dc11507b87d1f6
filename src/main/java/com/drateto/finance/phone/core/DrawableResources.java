/*
 * Holds int drawable resource ids as public static final fields of a final class, for other code
 * to read by name; nothing here reads, checks or combines them. Most fields get their value in the
 * declaration, so they are compile-time constants that javac copies into every class that reads
 * them. A smaller set is declared without a value and set once in the static initializer. Those
 * are not constant expressions, so other classes read them at run time, and the first such read
 * runs this class's initializer.
 */
package com.drateto.finance.phone.core;

/**
 * Drawable resource ids. Fields without an initializer are assigned in the
 * static block at the end of the class.
 */
public final class DrawableResources {
	/**
	 * With no initializer this field is not a constant expression. A switch in another class
	 * cannot use it as a case label. Its value, 2130837709, is read from this class at run time
	 * rather than copied into the caller, so a new value in the static block reaches every reader
	 * without recompiling them.
	 */
	public static final int edit;
	/**
	 * Java's definite-assignment rule makes the static block set this blank final exactly once.
	 * Dropping its assignment there, or adding a second one, stops the class from compiling.
	 */
	public static final int main;
	/**
	 * Unlike the two blank fields above it, this one is a compile-time constant. javac copies
	 * 2130837755 into each class that reads it, so after a change here every reading class must be
	 * recompiled or it keeps the old number.
	 */
	public static final int ic_dialog_time = 2130837755;
	/**
	 * This is the first assignment in the static block. That block lists its assignments in
	 * alphabetical order of field name, not in the order of the declarations here.
	 */
	public static final int alert_icon;

	/**
	 * It is set by the last statement of the static block. Because it is not a constant, the first
	 * read from another class loads and initializes this class, which runs the whole block before
	 * the value is returned.
	 */
	public static final int video_icon;

	/**
	 * It holds 2130837942 once the class is initialized. Inside the static block, reading this
	 * field by simple name before its assignment would not compile, because Java forbids using a
	 * blank final before it is definitely assigned.
	 */
	public static final int link;

	/**
	 * ic_up and ic_down are both blank finals. Code may compare an id against them with == or
	 * equals-style if chains, but neither can appear as a case label, since a case label needs a
	 * constant expression.
	 */
	public static final int ic_up;

	public static final int ic_down;
	
	/**
	 * It has an initializer, so it is a constant expression. case DrawableResources.ic_delete
	 * compiles in a switch over an int id, while case DrawableResources.ic_up does not.
	 */
	public static final int ic_delete = 2130837754;
	
	public static final int ic_search = 2130837773;
	
	public static final int ic_voice_search = 2130837787;
	
	/**
	 * ic_voice_off and ic_voice_on are both blank finals, set in the static block to 2130837785
	 * and 2130837786. They follow the same run-time read and case-label rules as ic_up.
	 */
	public static final int ic_voice_off;

	public static final int ic_voice_on;
	
	public static final int list_item_bg = 2130837943;
	
	/**
	 * This field and the four blank finals that follow it, ic_wod_one, ic_delay_close,
	 * ic_screen_rotate and ic_pause, get their values only when the static block runs. The
	 * constant fields between them are already fixed at compile time.
	 */
	public static final int ic_wod;
	
	public static final int ic_wod_one;
	
	public static final int ic_delay_close;
	
	public static final int ic_screen_rotate;
	
	public static final int ic_pause;
	
	public static final int bg_delay_quotation = 2130837543;	
	
	public static final int bg_spinner = 2130837549;
	
	public static final int ic_show_pw_eye = 2130837774;

	public static final int shape_top_bar_menu01 = 2130838090;

	public static final int shape_serachbar_background_white = 2130838086;

	public static final int ic_launcher = 2130837769;
	/**
	 * The four edittext_bg_votes values run in unbroken order from 2130837710 to 2130837713, in
	 * the same order as the names sort alphabetically.
	 */
	public static final int edittext_bg_votes = 2130837710;
	public static final int edittext_bg_votes_disable = 2130837711;
	public static final int edittext_bg_votes_focused = 2130837712;
	public static final int edittext_bg_votes_normal = 2130837713;
	public static final int button_disable = 2130837617;
	public static final int button_disable2 = 2130837618;

	/**
	 * Within this group the numbers rise with the alphabetical order of the names, not with the
	 * order of declaration. For example, button_red_pressed3 is 2130837626 while
	 * button_red_pressed, declared after it, is 2130837624.
	 */
	public static final int button_red = 2130837619;
	public static final int button_red_disable3 = 2130837620;
	public static final int button_red_normal3 = 2130837623;
	public static final int button_red_pressed3 = 2130837626;
	public static final int button_red_pressed = 2130837624;
	public static final int button_red_pressed2 = 2130837625;
	public static final int button_red_main = 2130837621;
	public static final int button_red_main2 = 2130837622;

	public static final int button_red_selected = 2130837627;
	public static final int button_red_selected2 = 2130837628;
	public static final int button_red_transparent = 2130837629;
	public static final int button_red_transparent2 = 2130837630;

	public static final int button_desc = 2130837614;
	public static final int button_desc_normal = 2130837615;
	public static final int button_desc_pressed = 2130837616;

	/**
	 * Each four-field button colour group here is declared as base, normal, pressed, disable. The
	 * numbers follow alphabetical order instead. For button_blue that gives 2130837610 for the
	 * base, 2130837611 for disable, 2130837612 for normal and 2130837613 for pressed.
	 */
	public static final int button_blue = 2130837610;
	public static final int button_blue_normal = 2130837612;
	public static final int button_blue_pressed = 2130837613;
	public static final int button_blue_disable = 2130837611;

	public static final int button_white = 2130837635;
	public static final int button_white_normal = 2130837637;
	public static final int button_white_pressed = 2130837638;
	public static final int button_white_disable = 2130837636;

	public static final int button_black = 2130837606;
	public static final int button_black_normal = 2130837608;
	public static final int button_black_pressed = 2130837609;
	public static final int button_black_disable = 2130837607;

	public static final int listview_round_bg_white = 2130837953;
	public static final int list_round_bg_black = 2130837944;
	public static final int list_round_bg_white = 2130837945;
	public static final int subscription_head_icon = 2130838149;
	public static final int red_border_bg = 2130838040;
	public static final int horn_off = 2130837743;
	public static final int horn_on = 2130837745;
	public static final int cover_flow_oval_gray_a8a8a8 = 2130837696;
	public static final int cover_flow_oval_lightgray = 2130837697;

	public static final int subtitle_bar = 2130838150;
	public static final int drateto_button_blue_normal = 2130837965;
	public static final int drateto_button_blue_pressed = 2130837966;
	public static final int drateto_button_ltgray_normal = 2130837973;
	public static final int drateto_button_ltgray_pressed = 2130837974;
	public static final int drateto_button_dkgray_normal = 2130837969;
	public static final int drateto_button_dkgray_pressed = 2130837970;
	public static final int drateto_edittext9 = 2130837983;
	public static final int drateto_edittext93 = 2130837984;

	public static final int camera_id_shot = 2130837643;

	public static final int stock_description_tag_selector = 2130838148;

	public static final int cht_btn_gray_white = 2130837667;
	public static final int cht_btn_black = 2130837662;
	public static final int cht_btn_blue = 2130837663;
	public static final int cht_btn_red = 2130837671;
	public static final int cht_btn_green = 2130837668;

	public static final int androidcht_icon_arrow_left = 2130837511;
	public static final int androidcht_icon_arrow_right = 2130837512;

	public static final int drateto_dialog_listview_divider = 2130837979;
	public static final int drateto_dialog_title_bg = 2130837980;
	public static final int drateto_dialog_button_color = 2130837977;
	public static final int drateto_dialog_button_bg = 2130837976;
	public static final int popup_dialog_bg = 2130838032;
	public static final int ios_alert_bg = 2130837939;
	public static final int icon = 2130837792;
	public static final int drateto_dialog_bg = 2130837975;
	public static final int selector_btn_ios_black = 2130838048;
	public static final int selector_btn_ios_white = 2130838049;
	public static final int shape_btn_ios_black = 2130838066;
	public static final int shape_btn_ios_black_pressed = 2130838067;
	public static final int shape_btn_ios_white = 2130838068;
	public static final int shape_btn_ios_white_pressed = 2130838071;

	/**
	 * icon_icc_a through icon_icc_j are blank finals, assigned in the static block. From
	 * icon_icc_a at 2130837795 the values rise by one per letter up to icon_icc_i at 2130837803.
	 * icon_icc_j is 2130837805, not 2130837804. As a traced example, icon_icc_a plus 9 gives
	 * 2130837804, which is icon_icc_info, not icon_icc_j.
	 */
	public static final int icon_icc_a;
	public static final int icon_icc_b;
	public static final int icon_icc_c;
	public static final int icon_icc_d;
	public static final int icon_icc_e;
	public static final int icon_icc_f;
	public static final int icon_icc_g;
	public static final int icon_icc_h;
	public static final int icon_icc_i;
	/**
	 * This is the only initialized field among the icon_icc_ declarations. Its 2130837804 falls
	 * between icon_icc_i and icon_icc_j, so the icon_icc_ letter fields do not form one unbroken
	 * run of values.
	 */
	public static final int icon_icc_info = 2130837804;
	public static final int icon_icc_j;
	public static final int selector_btn_ios_white_groups =2130838050 ;

	public static final int bktcb_custom_progressbar_states = 2130837556;
	public static final int cal_left_arrow_off = 2130837639;
	public static final int cal_left_arrow_on = 2130837640;
	public static final int cal_right_arrow_off = 2130837641;
	public static final int cal_right_arrow_on = 2130837642;
	public static final int shape_dash_rectangle = 2130838074;
	public static final int shape = 2130838057;

	public static final int shp_frame_white = 2130838111;
	public static final int shp_frame_gray = 2130838105;
	public static final int shp_frame_white_dark = 2130838112;
	public static final int shp_frame_gray_light = 2130838106;
	public static final int shp_frame_head_gray = 2130838107;
	public static final int shp_frame_head_gray_light = 2130838108;
	public static final int shp_frame_headv_gray_light = 2130838109;
	public static final int shp_frame_body_gray = 2130838103;
	public static final int shp_frame_headv_white = 2130838110;
	public static final int shp_frame_body_white_dark = 2130838104;

	public static final int shp_chart_container = 2130838097;
	public static final int shp_chart_container_v = 2130838099;
	public static final int shp_chart_container_h = 2130838098;

	public static final int finance_widget_default_button_left = 2130837725;
	public static final int finance_widget_default_button_right = 2130837726;
	public static final int finance_widget_default_button = 2130837724;
	public static final int finance_widget_button = 2130837723;

	public static final int indicator_bar = 2130837937;
	public static final int glow = 2130837737;
	public static final int phn_btn_default_pressed_3 = 2130838004;
	public static final int phn_btn_default_selected_3 = 2130838007;
	public static final int phn_btn_default_transparent_normal_3 = 2130838010;
	/**
	 * This is a blank final among phn_btn_ fields that all have initializers. Its neighbours can
	 * be case labels and are copied into callers. This one cannot be a case label, and its value,
	 * 2130838015, is fixed only when the static block runs.
	 */
	public static final int phn_btn_selector_transparent_3;
	public static final int phn_btn_default_pressed = 2130838003;
	public static final int phn_btn_default_pressed_img = 2130838005;
	public static final int phn_btn_default_selected = 2130838006;
	public static final int phn_btn_default_selected_img = 2130838008;
	public static final int phn_btn_default_transparent_normal = 2130838009;
	public static final int phn_btn_default_transparent_normal_img = 2130838011;
	public static final int phn_btn_default_transparent_normal_light = 2130838012;
	public static final int phn_btn_default_transparent_normal_white = 2130838013;
	/**
	 * Also a blank final, set to 2130838014 in the static block. The _img, _light and _white
	 * variants just below it are constants, so only this field and phn_btn_selector_transparent_3
	 * in this group are read from the class at run time.
	 */
	public static final int phn_btn_selector_transparent;
	public static final int phn_btn_selector_transparent_img = 2130838016;
	public static final int phn_btn_selector_transparent_light = 2130838017;
	public static final int phn_btn_selector_transparent_white = 2130838018;

	public static final int fw_header_bg_blue = 2130837736;

	public static final int sel_calendar = 2130838043;
	public static final int sel_calendar_n = 2130838044;
	public static final int sel_calendar_p = 2130838045;
	
	public static final int page_indicator_focused = 2130838001;
	public static final int page_indicator_unfocused = 2130838002;
	public static final int previous_button = 2130838033;
	public static final int next_button = 2130837998;
	public static final int end = 2130837714;
	public static final int start = 2130838147;
	public static final int btn_next = 2130837584;

	public static final int cht_tab_indicator_background = 2130837676;
	public static final int cht_tab_indicator_background_focused_shape = 2130837677;
	public static final int cht_tab_indicator_background_normal = 2130837678;
	public static final int cht_tab_indicator_background_selected_shape = 2130837679;

	public static final int btn_page_center = 2130837588;

	public static final int puchase = 2130838039;
			
	public static final int btn_sky_bmp = 2130837592;
	public static final int bt_blue_bmp = 2130837563;
	public static final int bt_blue_back_bmp = 2130837562;
	public static final int btn_white_bmp = 2130837603;
	public static final int btn_gray_bmp = 2130837574;
	public static final int btn_back_2 = 2130837565;
	
	public static final int waternark = 2130838236;
	public static final int icon_back = 2130837793;

	public static final int arrow_up = 2130837535;
	public static final int arrow_down = 2130837530;	
	public static final int arrow_toward_left = 2130837533;
	public static final int arrow_toward_right = 2130837534;
	public static final int shape_backround_gradient_gray = 2130838059;
	public static final int arrow = 2130837529;
	public static final int arrow_right = 2130837532;
	
	public static final int bg_sepa_hori = 2130837548;
	public static final int slt_bg_title = 2130838115;
	public static final int bg_btn_n = 2130837539;
	public static final int bg_btn_p = 2130837540;
	public static final int bg_btn_d = 2130837538;
	public static final int bg_tab_n = 2130837551;
	public static final int bg_tab_p = 2130837552;
	public static final int bg_tab_d = 2130837550;	
	public static final int bg_calendarview_small = 2130837542;
	public static final int bg_cal = 2130837541;
	public static final int img_bg_title = 2130837807;
	public static final int img_bg_white = 2130837808;	
	public static final int img_bg_chartfull = 2130837806;
	public static final int img_btn_title_n = 2130837820;
	public static final int img_btn_title_s = 2130837821;
	public static final int img_btn_standard_n = 2130837818;
	public static final int img_btn_standard_p = 2130837819;
	public static final int img_btn_standard_d = 2130837817;
	public static final int img_btn_types_n = 2130837824;
	public static final int img_btn_types_p = 2130837825;
	public static final int img_btn_types_d = 2130837823;
	public static final int img_btn_func_n = 2130837812;
	public static final int img_btn_func_p = 2130837813;
	public static final int img_btn_blue_n = 2130837810;
	public static final int img_btn_blue_p = 2130837811;
	public static final int img_btn_blue_d = 2130837809;
	public static final int img_btn_red_n = 2130837815;
	public static final int img_btn_red_p = 2130837816;
	public static final int img_btn_red_d = 2130837814;	
	public static final int slt_btn_title = 2130838120;
	public static final int slt_btn_standard = 2130838119;
	public static final int slt_btn_types = 2130838121;
	public static final int slt_btn_func = 2130838117;
	public static final int slt_btn_blue = 2130838116;
	public static final int slt_btn_red = 2130838118;
	public static final int img_btn_types_black_n = 2130837822;
	public static final int slt_btn_types_black = 2130838122;
	public static final int img_ico_extend_n = 2130837832;
	public static final int img_ico_extend_p = 2130837833;
	public static final int slt_ico_extend = 2130838125;
	public static final int img_ico_shrink_n = 2130837866;
	public static final int img_ico_shrink_p = 2130837867;
	public static final int slt_ico_shrink = 2130838132;
	public static final int img_ico_mini_n = 2130837852;
	public static final int img_ico_mini_p = 2130837853;
	public static final int slt_ico_mini = 2130838129;
	public static final int img_ico_close_n = 2130837828;
	public static final int img_ico_close_p = 2130837829;
	public static final int slt_ico_close = 2130838124;
	public static final int img_ico_left_n = 2130837841;
	public static final int slt_ico_left = 2130838126;
	public static final int img_ico_right_n = 2130837860;
	public static final int slt_ico_right = 2130838130;
	public static final int img_ico_flat = 2130837834;
	public static final int img_ico_setup_white = 2130837865;
	public static final int img_ico_setup_black = 2130837864;
	public static final int img_ico_select_n = 2130837862;
	public static final int img_ico_select_blue = 2130837861;
	public static final int img_ico_select_red = 2130837863;
	public static final int img_ico_check_n = 2130837826;
	public static final int img_ico_check_s = 2130837827;
	public static final int slt_ico_check = 2130838123;
	public static final int img_ico_tick_white = 2130837869;
	public static final int img_ico_tick_black = 2130837868;
	public static final int img_ico_inquiry = 2130837837;
	public static final int img_ico_del = 2130837830;
	public static final int img_ico_list_v_n = 2130837850;
	public static final int img_ico_list_v_s = 2130837851;
	public static final int slt_ico_list_v = 2130838128;
	public static final int img_ico_list_h_n = 2130837848;
	public static final int img_ico_list_h_s = 2130837849;
	public static final int slt_ico_list_h = 2130838127;
	/**
	 * Each img_tab_normal pair is followed by its slt_tab_normal field. The slt_ values sit in a
	 * separate, higher range, from 2130838142 to 2130838143, rather than next to the img_ values
	 * they are declared beside.
	 */
	public static final int img_tab_normal_v_n = 2130837927;
	public static final int img_tab_normal_v_s = 2130837928;
	public static final int slt_tab_normal_v = 2130838143;
	public static final int img_tab_normal_h_n = 2130837925;
	public static final int img_tab_normal_h_s = 2130837926;
	public static final int slt_tab_normal_h = 2130838142;
	public static final int img_ico_up = 2130837870;
	public static final int img_ico_down = 2130837831;
	public static final int img_ico_plus = 2130837858;
	public static final int img_ico_pre_n = 2130837859;
	public static final int img_ico_next_n = 2130837857;
	public static final int img_ico_hide_n = 2130837835;
	public static final int img_ico_hide_p = 2130837836;
	public static final int img_ico_zoom_in_n = 2130837883;
	public static final int img_ico_zoom_out_n = 2130837884;
	public static final int img_ico_navi_top = 2130837856;
	public static final int img_ico_navi = 2130837854;
	public static final int img_ico_navi_down = 2130837855;
	public static final int img_seg_standard_left_n = 2130837902;
	public static final int img_seg_standard_left_p = 2130837903;
	public static final int img_seg_standard_left_s = 2130837904;
	public static final int slt_seg_standard_left = 2130838139;
	public static final int img_seg_standard_middle_n = 2130837905;
	public static final int img_seg_standard_middle_p = 2130837906;
	public static final int img_seg_standard_middle_s = 2130837907;
	public static final int slt_seg_standard_middle = 2130838140;
	public static final int img_seg_standard_right_n = 2130837908;
	public static final int img_seg_standard_right_p = 2130837909;
	public static final int img_seg_standard_right_s = 2130837910;
	public static final int slt_seg_standard_right = 2130838141;
	public static final int img_seg_standard_btn_n = 2130837899;
	public static final int img_seg_standard_btn_p = 2130837900;
	public static final int img_seg_standard_btn_s = 2130837901;
	public static final int img_seg_standard_btn_d = 2130837898;
	public static final int slt_seg_standard_btn = 2130838138;
	public static final int img_seg_blue_left_n = 2130837885;
	public static final int img_seg_blue_left_p = 2130837886;
	public static final int slt_seg_blue_left = 2130838133;
	public static final int img_seg_blue_right_n = 2130837887;
	public static final int img_seg_blue_right_p = 2130837888;
	public static final int slt_seg_blue_right = 2130838134;
	public static final int img_seg_chart_left_n = 2130837889;
	public static final int img_seg_chart_left_p = 2130837890;
	public static final int img_seg_chart_left_s = 2130837891;
	public static final int slt_seg_chart_left = 2130838135;
	public static final int img_seg_chart_middle_n = 2130837892;
	public static final int img_seg_chart_middle_p = 2130837893;
	public static final int img_seg_chart_middle_s = 2130837894;
	public static final int slt_seg_chart_middle = 2130838136;
	public static final int img_seg_chart_right_n = 2130837895;
	public static final int img_seg_chart_right_p = 2130837896;
	public static final int img_seg_chart_right_s = 2130837897;
	public static final int slt_seg_chart_right = 2130838137;
	public static final int slt_ico_select_accept = 2130838131;
	public static final int shp_bg_stock_select = 2130838095;
	public static final int shp_bg_stock_up = 2130838096;
	public static final int shp_bg_stock_flat = 2130838094;
	public static final int shp_bg_stock_down = 2130838093;
	public static final int img_ico_line1 = 2130837842;
	public static final int img_ico_line2 = 2130837843;
	public static final int img_ico_line3 = 2130837844;
	public static final int img_ico_line4 = 2130837845;
	public static final int img_ico_line5 = 2130837846;
	public static final int img_ico_line6 = 2130837847;
	public static final int img_ico_value_dn1 = 2130837871;
	public static final int img_ico_value_dn2 = 2130837872;
	public static final int img_ico_value_dn3 = 2130837873;
	public static final int img_ico_value_dn4 = 2130837874;
	public static final int img_ico_value_dn5 = 2130837875;
	public static final int img_ico_value_dn6 = 2130837876;
	public static final int img_ico_value_up1 = 2130837877;
	public static final int img_ico_value_up2 = 2130837878;
	public static final int img_ico_value_up3 = 2130837879;
	public static final int img_ico_value_up4 = 2130837880;
	public static final int img_ico_value_up5 = 2130837881;
	public static final int img_ico_value_up6 = 2130837882;


	public static final int ic_go_enter = 2130837768;
	public static final int ic_move = 2130837770;
	public static final int menu_bg = 2130837957;
	public static final int divider = 2130837702;
	public static final int menu_go = 2130837959;
	public static final int menu_stop = 2130837960;
	public static final int layout_bg = 2130837940;
	public static final int top_bg = 2130838198;
	public static final int btn_next_n = 2130837585;
	public static final int btn_next_p = 2130837586;
	public static final int vote_points = 2130838225;	
	public static final int vote_points_n = 2130838226;	
	public static final int vote_points_p = 2130838227;	
	public static final int vote_stockholder = 2130838233;	
	public static final int vote_stockholder_n = 2130838234;	
	public static final int vote_stockholder_p = 2130838235;	
	public static final int vote_book_n = 2130838209;	
	public static final int vote_book_p = 2130838210;	
	public static final int vote_history = 2130838214;	
	public static final int vote_history_n = 2130838215;	
	public static final int vote_history_p = 2130838216;	
	public static final int vote_about = 2130838206;	
	public static final int vote_about_n = 2130838207;	
	public static final int vote_about_p = 2130838208;	
	public static final int vote_quest_n = 2130838228;	
	public static final int vote_quest_p = 2130838229;	
	public static final int btn_orange_matte = 2130837587;
	public static final int btn_army_glossy = 2130837564;
	public static final int btn_black_glossy = 2130837569;
	public static final int btn_white_glossy = 2130837604;
	public static final int btn_green_glossy = 2130837575;
	public static final int btn_yellowgreen_glossy = 2130837605;
	public static final int btn_blue_glossy = 2130837571;
	public static final int btn_lightblue_glossy = 2130837577;
	public static final int btn_blue_pink_glossy = 2130837573;
	public static final int btn_pink_glossy = 2130837589;
	public static final int vote_join = 2130838219;
	public static final int vote_join_n = 2130838220;
	public static final int vote_join_p = 2130838221;
	public static final int vote_main = 2130838222;
	public static final int vote_main_n = 2130838223;
	public static final int vote_main_p = 2130838224;
	public static final int btn_red_matte = 2130837591;
	public static final int btn_blue_matte = 2130837572;
	public static final int btn_pink_matte = 2130837590;
	public static final int btn_green_matte = 2130837576;
	public static final int btn_black_normal = 2130837570;
	/**
	 * These three values are far above their alphabetical neighbours. list_item_press is
	 * 2130838277 while list_item_bg is 2130837943, so the ids in this class do not follow name
	 * order everywhere.
	 */
	public static final int list_item_press = 2130838277;
	public static final int transparent_drawable = 2130838286;
	public static final int price_alert = 2130838278;
	public static final int phone_glass_button_black_normal = 2130838023;
	public static final int phone_glass_button_black_focus = 2130838022;
	public static final int phone_glass_button_black_pressed = 2130838024;
	public static final int phone_glass_button_black_selector = 2130838025;
	public static final int phone_alarm_n = 2130838020;
	public static final int phone_alarm_d = 2130838019;
	public static final int vote_icon_down = 2130838217;
	public static final int vnotice_off = 2130838204;
	public static final int vnotice_on = 2130838205;
	public static final int speaker_off = 2130838144;
	public static final int speaker_on = 2130838145;
	public static final int gray_search = 2130837740;
	public static final int gray_btn_n = 2130837739;
	
	public static final int arraw_up_green_icon = 2130837527;
	public static final int arraw_down_green_icon = 2130837525;
	public static final int arraw_up_red_icon = 2130837528;
	public static final int arraw_down_red_icon = 2130837526;
	public static final int price_even_icon = 2130838034;

	/**
	 * The declaration order here differs from the value order. tbar_smenu_n is declared first with
	 * 2130838167, while the lowest value in the group is tbar_cancel at 2130838160.
	 */
	public static final int tbar_smenu_n = 2130838167;
	public static final int tbar_search_n = 2130838164;
	public static final int tbar_cancel_n = 2130838161;
	public static final int tbar_smenu = 2130838166;
	public static final int tbar_smenu_p = 2130838168;
	public static final int tbar_search = 2130838163;
	public static final int tbar_search_p = 2130838165;
	public static final int tbar_cancel = 2130838160;
	public static final int tbar_cancel_p = 2130838162;

	/**
	 * timepicker_up_normal is declared first but holds 2130838188. timepicker_up_btn, declared
	 * later, holds the lower 2130838185, so the group's values follow the alphabetical order of
	 * the names.
	 */
	public static final int timepicker_up_normal = 2130838188;
	public static final int timepicker_down_normal = 2130838177;
	public static final int timepicker_up_btn = 2130838185;
	public static final int timepicker_up_disabled = 2130838186;
	public static final int timepicker_up_disabled_focused = 2130838187;
	public static final int timepicker_up_pressed = 2130838189;
	public static final int timepicker_up_selected = 2130838190;
	public static final int timepicker_down_btn = 2130838174;
	public static final int timepicker_down_disabled = 2130838175;
	public static final int timepicker_down_disabled_focused = 2130838176;
	public static final int timepicker_down_pressed = 2130838178;
	public static final int timepicker_down_selected = 2130838179;
	public static final int timepicker_input = 2130838180;
	public static final int timepicker_input_disabled = 2130838181;
	public static final int timepicker_input_normal = 2130838182;
	public static final int timepicker_input_pressed = 2130838183;
	public static final int timepicker_input_selected = 2130838184;
	
	public static final int arrow_down_pull_refresh = 2130837531;
	/**
	 * This value, 2130838276, is far above the timepicker_ and tab_selector values around it. It
	 * sits next to list_item_press at 2130838277, not in alphabetical order.
	 */
	public static final int xlistview_arrow = 2130838276;
	public static final int tab_selector = 2130838159;

	public static final int blue_btn_n = 2130837558;
	
	public static final int tendy_info = 2130838172;		
	public static final int et_show_pw_white = 2130837718;
	public static final int btn_back_2_normal = 2130837566;
	public static final int btn_back_2_pressed = 2130837567;
	public static final int btn_black = 2130837568;

	public static final int shp_chart_list_body = 2130838100;
	public static final int shp_chart_list_head = 2130838101;
	public static final int shp_divider_line = 2130838102;
	
	public static final int ic_check_n = 2130837750;
	public static final int ic_check_p = 2130837751;
	public static final int ic_check_blue_n = 2130837749;
	public static final int ic_check_black_n = 2130837748;

	public static final int selector_tab_gray = 2130838056;
	public static final int shape_tab_gray_selected = 2130838089;
	public static final int shape_tab_gray = 2130838087;
	public static final int shape_tab_gray_pressed = 2130838088;
	
	public static final int drateto_edit_text = 2130837981;
	public static final int drateto_edit_text_box = 2130837982;
	public static final int drateto_button_blue = 2130837963;
	public static final int drateto_button_blue_disabled = 2130837964;

	public static final int wheel_bg = 2130838237;
	public static final int wheel_val = 2130838238;
	public static final int drateto_button_dkgray = 2130837967;
	public static final int drateto_button_dkgray_disabled = 2130837968;
	public static final int drateto_button_ltgray = 2130837971;
	public static final int drateto_button_ltgray_disabled = 2130837972;
	
	public static final int shape_oval_lightgray = 2130838080;
	public static final int shape_oval_gray_a8a8a8 = 2130838079;	
	
	public static final int shape_precautions=2130838083;
	
	public static final int selector_null_for_listviewitem = 2130838055;	
	public static final int shape_mobile_desc = 2130838078;	
	public static final int shape_btn_blue = 2130838064;	
	public static final int shape_btn_blue_pressed = 2130838065;	
	public static final int shape_expandlistview_child_divider = 2130838075;	
	public static final int shape_rectangle = 2130838084;	
	public static final int shape_yellow_rectangle = 2130838091;	
	public static final int listview_border_shape_gray_bg_white = 2130837947;	
	public static final int listview_border_shape_gray_bg_white_2 = 2130837948;	
	public static final int listview_border_shape_blue_bg_white = 2130837946;	
	public static final int shape_popup_background_01 = 2130838081;	
	public static final int shape_blue = 2130838061;	
	public static final int shape_black = 2130838060;	
	public static final int shape_gray = 2130838076;	
	public static final int shape_btn_ios_white_groups_pressed = 2130838070;	
	public static final int shape_btn_ios_white_groups = 2130838069;	

	public static final int background_checkbox = 2130837536;
	public static final int background_checkbox_black = 2130837537;
	public static final int bg_dialog = 2130837544;
	public static final int bg_edittext_cursor_black = 2130837545;
	public static final int bg_edittext_cursor_white = 2130837546;
	public static final int color_rect_bg = 2130837689;
	public static final int custom_separator_header_background = 2130837700;
	public static final int ic_btn_background = 2130837747;
	public static final int ico_blue_next = 2130837791;
	public static final int img_ico_layout1 = 2130837838;
	public static final int img_ico_layout2 = 2130837839;
	public static final int img_ico_layout3 = 2130837840;
	public static final int img_vote_first = 2130837935;
	public static final int listview_item_bg = 2130837949;
	public static final int listview_item_normal = 2130837951;
	public static final int listview_item_pressed = 2130837952;
	/**
	 * It is a blank final, assigned 2130837962 in the static block. Its neighbours in this block
	 * are constants, so this field, plus and shape_header are the only ones here read at run time.
	 */
	public static final int minus;
	public static final int drateto_button_blue_normal_unused_guard = 0;
	public static final int drateto_dialog_button_rounded = 2130837978;
	public static final int drateto_edittext_disable9 = 2130837985;
	public static final int pic_vote_first = 2130838029;
	public static final int pic_vote_first_small = 2130838030;
	/**
	 * It is a blank final, assigned 2130838031 in the static block. Like minus, it cannot be used
	 * as a case label.
	 */
	public static final int plus;
	public static final int selector_btn_blue_add = 2130838047;
	public static final int shape_blue_type01_normal = 2130838062;
	public static final int shape_blue_type01_pressed = 2130838063;
	/**
	 * It is a blank final, assigned 2130838077 in the static block. The static initializer must
	 * run before any reader from another class sees this value.
	 */
	public static final int shape_header;
	public static final int shp_bg_databar = 2130838092;
	public static final int switch_ball = 2130838153;
	public static final int switch_ball2 = 2130838154;
	public static final int switch_off = 2130838155;
	public static final int switch_off2 = 2130838156;
	public static final int switch_on = 2130838157;
	public static final int switch_on2 = 2130838158;
	public static final int title_bg_style = 2130838192;
	public static final int topbar_background = 2130838199;
	public static final int vote_btn_select = 2130838211;
	public static final int vote_btn_select_normal = 2130838212;
	public static final int vote_btn_select_press = 2130838213;
	public static final int vote_icon_down_old = 2130838218;
	public static final int vote_restrict = 2130838230;
	public static final int vote_restrict_n = 2130838231;
	public static final int vote_restrict_p = 2130838232;
	public static final int widget_state_error = 2130838257;
	public static final int widget_state_pause = 2130838258;
	public static final int widget_state_reload = 2130838259;
	public static final int widget_state_stop = 2130838260;

	static {
		// Each statement assigns an independent literal to a different blank final. Reordering the
		// statements changes no value, but every blank final declared above must be assigned here
		// exactly once for the class to compile.
		alert_icon = 2130837508;
		edit = 2130837709;
		ic_delay_close = 2130837753;
		ic_down = 2130837756;
		ic_pause = 2130837771;
		ic_screen_rotate = 2130837772;
		ic_up = 2130837784;
		ic_voice_off = 2130837785;
		ic_voice_on = 2130837786;
		ic_wod = 2130837788;
		ic_wod_one = 2130837789;
		// The icon_icc_ assignments appear in letter order. icon_icc_j skips one value past
		// icon_icc_i, because icon_icc_info is a constant that already holds the value in between.
		icon_icc_a = 2130837795;
		icon_icc_b = 2130837796;
		icon_icc_c = 2130837797;
		icon_icc_d = 2130837798;
		icon_icc_e = 2130837799;
		icon_icc_f = 2130837800;
		icon_icc_g = 2130837801;
		icon_icc_h = 2130837802;
		icon_icc_i = 2130837803;
		icon_icc_j = 2130837805;
		link = 2130837942;
		main = 2130837956;
		minus = 2130837962;
		// phn_btn_selector_transparent is assigned before phn_btn_selector_transparent_3,
		// following the name sort. Its value, 2130838014, is one below that of the _3 field.
		phn_btn_selector_transparent = 2130838014;
		phn_btn_selector_transparent_3 = 2130838015;
		plus = 2130838031;
		shape_header = 2130838077;
		// This is the last assignment. When it completes, every blank final in the class has its
		// value, and class initialization finishes.
		video_icon = 2130838203;
	}
}
