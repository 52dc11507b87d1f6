/*
 * Collects drawable ids from this package's R.drawable as int constants named exactly as the
 * resources, so widget code such as SubscriptionCalendarView can write DrawableIds.start instead
 * of R.drawable.start. The class has only static final fields, each set from R.drawable when
 * DrawableIds is initialized, and it has no methods and no mutable state.
 */
package com.drateto.finance.widget;

/**
 * Final and with no declared constructor, so it can't be subclassed, though the compiler still
 * supplies a public no-argument constructor; no member needs an instance, since every member is
 * static.
 */
public final class DrawableIds {
    /**
     * Every entry here reads from the unqualified R, which resolves to
     * com.drateto.finance.widget.R because this file imports no other R; unlike some entries in
     * StyleIds and ViewIds, none reaches into com.drateto.finance.R.
     */
    public static final int bg_dialog = R.drawable.bg_dialog;
    /**
     * Each field name repeats its resource name character for character, and that name is the only
     * link between the two; a drawable that no longer exists in R makes its line fail to compile,
     * so removing a resource means removing its entry here.
     */
    public static final int blue_btn_n = R.drawable.blue_btn_n;
    public static final int bt_blue_back_bmp = R.drawable.bt_blue_back_bmp;
    public static final int bt_blue_bmp = R.drawable.bt_blue_bmp;
    public static final int btn_army_glossy = R.drawable.btn_army_glossy;
    public static final int btn_black = R.drawable.btn_black;
    public static final int btn_black_glossy = R.drawable.btn_black_glossy;
    public static final int btn_blue_glossy = R.drawable.btn_blue_glossy;
    public static final int btn_blue_matte = R.drawable.btn_blue_matte;
    public static final int btn_blue_pink_glossy = R.drawable.btn_blue_pink_glossy;
    public static final int btn_gray_bmp = R.drawable.btn_gray_bmp;
    public static final int btn_green_glossy = R.drawable.btn_green_glossy;
    public static final int btn_green_matte = R.drawable.btn_green_matte;
    public static final int btn_lightblue_glossy = R.drawable.btn_lightblue_glossy;
    public static final int btn_orange_matte = R.drawable.btn_orange_matte;
    public static final int btn_pink_glossy = R.drawable.btn_pink_glossy;
    public static final int btn_pink_matte = R.drawable.btn_pink_matte;
    public static final int btn_red_matte = R.drawable.btn_red_matte;
    public static final int btn_sky_bmp = R.drawable.btn_sky_bmp;
    public static final int btn_white_bmp = R.drawable.btn_white_bmp;
    public static final int btn_white_glossy = R.drawable.btn_white_glossy;
    public static final int btn_yellowgreen_glossy = R.drawable.btn_yellowgreen_glossy;
    public static final int button_blue = R.drawable.button_blue;
    public static final int cal_left_arrow_off = R.drawable.cal_left_arrow_off;
    public static final int cal_left_arrow_on = R.drawable.cal_left_arrow_on;
    public static final int cal_right_arrow_off = R.drawable.cal_right_arrow_off;
    public static final int cal_right_arrow_on = R.drawable.cal_right_arrow_on;
    public static final int cht_btn_black = R.drawable.cht_btn_black;
    public static final int cht_btn_blue = R.drawable.cht_btn_blue;
    public static final int cht_btn_green = R.drawable.cht_btn_green;
    public static final int cht_btn_red = R.drawable.cht_btn_red;
    public static final int custom_separator_header_background = R.drawable.custom_separator_header_background;
    public static final int finance_widget_button = R.drawable.finance_widget_button;
    public static final int finance_widget_default_button = R.drawable.finance_widget_default_button;
    public static final int finance_widget_default_button_left = R.drawable.finance_widget_default_button_left;
    public static final int finance_widget_default_button_right = R.drawable.finance_widget_default_button_right;
    public static final int fw_header_bg_blue = R.drawable.fw_header_bg_blue;
    public static final int gray_btn_n = R.drawable.gray_btn_n;
    public static final int horn_off = R.drawable.horn_off;
    public static final int horn_on = R.drawable.horn_on;
    public static final int ic_btn_background = R.drawable.ic_btn_background;
    public static final int ic_dialog_time = R.drawable.ic_dialog_time;
    public static final int ico_blue_next = R.drawable.ico_blue_next;
    public static final int icon_icc_a = R.drawable.icon_icc_a;
    public static final int icon_icc_b = R.drawable.icon_icc_b;
    public static final int icon_icc_c = R.drawable.icon_icc_c;
    public static final int icon_icc_d = R.drawable.icon_icc_d;
    public static final int icon_icc_e = R.drawable.icon_icc_e;
    public static final int icon_icc_f = R.drawable.icon_icc_f;
    public static final int icon_icc_g = R.drawable.icon_icc_g;
    public static final int icon_icc_h = R.drawable.icon_icc_h;
    public static final int icon_icc_i = R.drawable.icon_icc_i;
    public static final int icon_icc_j = R.drawable.icon_icc_j;
    public static final int menu_bg = R.drawable.menu_bg;
    public static final int menu_go = R.drawable.menu_go;
    public static final int menu_stop = R.drawable.menu_stop;
    public static final int next_button = R.drawable.next_button;
    public static final int phone_alarm_d = R.drawable.phone_alarm_d;
    public static final int phone_alarm_n = R.drawable.phone_alarm_n;
    public static final int previous_button = R.drawable.previous_button;
    public static final int selector_btn_blue_add = R.drawable.selector_btn_blue_add;
    public static final int selector_btn_ios_black = R.drawable.selector_btn_ios_black;
    public static final int selector_btn_ios_white = R.drawable.selector_btn_ios_white;
    public static final int selector_btn_ios_white_groups = R.drawable.selector_btn_ios_white_groups;
    public static final int selector_tab_gray = R.drawable.selector_tab_gray;
    public static final int shape_blue_type01_normal = R.drawable.shape_blue_type01_normal;
    public static final int shape_blue_type01_pressed = R.drawable.shape_blue_type01_pressed;
    public static final int shape_btn_blue = R.drawable.shape_btn_blue;
    public static final int shape_btn_blue_pressed = R.drawable.shape_btn_blue_pressed;
    public static final int shape_btn_ios_black = R.drawable.shape_btn_ios_black;
    public static final int shape_btn_ios_black_pressed = R.drawable.shape_btn_ios_black_pressed;
    public static final int shape_btn_ios_white = R.drawable.shape_btn_ios_white;
    public static final int shape_btn_ios_white_groups = R.drawable.shape_btn_ios_white_groups;
    public static final int shape_btn_ios_white_groups_pressed = R.drawable.shape_btn_ios_white_groups_pressed;
    public static final int shape_btn_ios_white_pressed = R.drawable.shape_btn_ios_white_pressed;
    public static final int shape_popup_background_01 = R.drawable.shape_popup_background_01;
    public static final int shape_serachbar_background_white = R.drawable.shape_serachbar_background_white;
    public static final int shape_tab_gray = R.drawable.shape_tab_gray;
    public static final int shape_tab_gray_pressed = R.drawable.shape_tab_gray_pressed;
    public static final int shape_tab_gray_selected = R.drawable.shape_tab_gray_selected;
    public static final int subscription_head_icon = R.drawable.subscription_head_icon;
    public static final int timepicker_input_normal = R.drawable.timepicker_input_normal;
    public static final int top_bg = R.drawable.top_bg;
    public static final int xlistview_arrow = R.drawable.xlistview_arrow;
    /**
     * start, end and puchase are the three backgrounds SubscriptionCalendarView picks from:
     * initView sets start, and setCalendarBackground and setLayoutAndText choose start for
     * STYLE_START (0), puchase for STYLE_PURCHASE (1) and end for any other value, e.g. 2 or -1.
     */
    public static final int start = R.drawable.start;
    /**
     * end is the fallback background: any position code other than the two named styles lands
     * here, so an unexpected int still yields a background rather than an error.
     */
    public static final int end = R.drawable.end;
    /**
     * puchase is referenced under exactly this spelling at two call sites in
     * SubscriptionCalendarView, so renaming it here means updating both.
     */
    public static final int puchase = R.drawable.puchase;



}
