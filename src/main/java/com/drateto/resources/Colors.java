/*
 * Maps color names to fixed int values through 120 public static final int fields in a final class
 * that has no methods or state. Values run from 2131492864 upward by one per declaration to
 * 2131492983, so each name has its own number and none repeats. Names are mostly in ASCII order,
 * which puts the upper-case DIALOG_DIVIDER_COLOR first. The last three declarations come after
 * yellow_light instead of being sorted in. As compile-time constants, the values are copied into
 * reading classes when those are compiled, so a changed number reaches a reader only after that
 * reader is rebuilt.
 */
package com.drateto.resources;

public final class Colors {
    /**
     * Sorts ahead of add_account_dialog_text because upper-case letters come before lower-case
     * ones in ASCII; it takes the base value 2131492864.
     */
    public static final int DIALOG_DIVIDER_COLOR = 2131492864;
    public static final int add_account_dialog_text = 2131492865;
    public static final int appwidget_dialog_background = 2131492866;
    public static final int appwidget_gray_dialog_background = 2131492867;
    public static final int appwidget_gray_title_background = 2131492868;
    public static final int appwidget_round_background = 2131492869;
    public static final int appwidget_round_background_border = 2131492870;
    /**
     * The appwidget_setting_ text entries differ only in their suffix, and each is a separate
     * constant, such as appwidget_setting_text_in_black at 2131492873 and
     * appwidget_setting_text_in_blue at 2131492874. Nothing here links a name's suffix to its
     * value.
     */
    public static final int appwidget_setting_item_new_text = 2131492871;
    public static final int appwidget_setting_item_text = 2131492872;
    public static final int appwidget_setting_text_in_black = 2131492873;
    public static final int appwidget_setting_text_in_blue = 2131492874;
    public static final int appwidget_setting_text_in_new_white = 2131492875;
    public static final int appwidget_setting_text_in_orange = 2131492876;
    public static final int appwidget_setting_text_in_white = 2131492877;
    public static final int bg_chart_frame2 = 2131492878;
    public static final int bg_chart_value_scale = 2131492879;
    public static final int black = 2131492880;
    public static final int black_light = 2131492881;
    public static final int blue = 2131492882;
    public static final int blue_dark = 2131492883;
    public static final int blue_light = 2131492884;
    public static final int button_layout_color = 2131492885;
    public static final int button_layout_new_color = 2131492886;
    /**
     * The name is used exactly as it stands. Renaming it would change the identifier every reader
     * refers to, though its value 2131492887 would stay the same.
     */
    public static final int button_new_cancek_color = 2131492887;
    public static final int button_new_color = 2131492888;
    public static final int button_new_unpress_color = 2131492889;
    public static final int cell_alert_color = 2131492890;
    public static final int deep_gray = 2131492891;
    public static final int divider_line = 2131492892;
    public static final int edge_color_1 = 2131492893;
    public static final int five_background = 2131492894;
    public static final int goorder_down = 2131492895;
    public static final int goorder_yclose = 2131492896;
    public static final int gray_dark = 2131492897;
    public static final int gray_light = 2131492898;
    public static final int gray_line = 2131492899;
    public static final int green = 2131492900;
    /**
     * green_color_black and green_color_white hold distinct values, 2131492901 and 2131492902. The
     * same black and white pairing recurs for red and yellow, and each pair is adjacent in value.
     */
    public static final int green_color_black = 2131492901;
    public static final int green_color_white = 2131492902;
    public static final int green_dark = 2131492903;
    public static final int green_light = 2131492904;
    public static final int limit_down_bg = 2131492905;
    public static final int limit_up_bg = 2131492906;
    public static final int listview_round_background = 2131492907;
    public static final int listview_round_border = 2131492908;
    public static final int listview_round_divider = 2131492909;
    public static final int listview_round_new_background = 2131492910;
    public static final int magenta = 2131492911;
    public static final int news_content_color = 2131492912;
    public static final int news_date_color = 2131492913;
    public static final int news_details_content_color = 2131492914;
    public static final int news_details_line_color = 2131492915;
    public static final int news_details_title_color = 2131492916;
    public static final int order_background = 2131492917;
    public static final int order_columns = 2131492918;
    public static final int order_fo_title = 2131492919;
    public static final int order_price_push_background = 2131492920;
    public static final int order_title = 2131492921;
    public static final int order_values = 2131492922;
    public static final int pressed = 2131492923;
    public static final int punish_state_bg_delay_close = 2131492924;
    public static final int punish_state_bg_stop_transaction = 2131492925;
    public static final int radiobutton_color_theme_bg_normal = 2131492926;
    public static final int radiobutton_color_theme_bg_press = 2131492927;
    public static final int radiobutton_color_theme_black_text = 2131492928;
    public static final int radiobutton_color_theme_white_text = 2131492929;
    public static final int red = 2131492930;
    public static final int red_bg_color_black = 2131492931;
    public static final int red_color_black = 2131492932;
    public static final int red_color_white = 2131492933;
    public static final int red_dark = 2131492934;
    public static final int red_light = 2131492935;
    public static final int royal_blue = 2131492936;
    public static final int segment_bar_color = 2131492937;
    public static final int segment_font_color = 2131492938;
    public static final int segment_prompt_font_color = 2131492939;
    public static final int semi_black = 2131492940;
    public static final int semi_white = 2131492941;
    /**
     * The speedorder_ entries form one contiguous run of fifteen values, from 2131492942 to
     * 2131492956, in name order. The two further speedorder_ constants sit at the end of the class
     * instead.
     */
    public static final int speedorder_downprice_color = 2131492942;
    public static final int speedorder_hi_line_color = 2131492943;
    public static final int speedorder_listview_divider_color = 2131492944;
    public static final int speedorder_low_line_color = 2131492945;
    public static final int speedorder_preference_condition_bg = 2131492946;
    public static final int speedorder_preference_condition_text_color = 2131492947;
    public static final int speedorder_preference_edittext_hint_color = 2131492948;
    public static final int speedorder_preference_title_bg = 2131492949;
    public static final int speedorder_preference_title_text_color = 2131492950;
    public static final int speedorder_price_normal = 2131492951;
    public static final int speedorder_price_pressed = 2131492952;
    public static final int speedorder_reference_line_color = 2131492953;
    public static final int speedorder_text_display_method_normal = 2131492954;
    public static final int speedorder_text_display_method_selected = 2131492955;
    public static final int speedorder_upprice_color = 2131492956;
    public static final int title_row_background = 2131492957;
    public static final int title_row_text_color = 2131492958;
    public static final int trade_on_ask = 2131492959;
    public static final int trade_on_bid = 2131492960;
    /**
     * translucent, transparent and transparent_mask are three separate values, 2131492961 to
     * 2131492963. Their names are the only distinction the class makes between them.
     */
    public static final int translucent = 2131492961;
    public static final int transparent = 2131492962;
    public static final int transparent_mask = 2131492963;
    public static final int vote_divider_color = 2131492964;
    /**
     * The votes_ suffixes are kept as written. votes_Z06, votes_Z07 and votes_Z21 take 2131492965,
     * 2131492966 and 2131492967 in declaration order.
     */
    public static final int votes_Z06 = 2131492965;
    public static final int votes_Z07 = 2131492966;
    public static final int votes_Z21 = 2131492967;
    public static final int warrant_query_time_label = 2131492968;
    public static final int warrant_table_background = 2131492969;
    public static final int warrant_table_panel_background = 2131492970;
    public static final int warrant_title_background = 2131492971;
    public static final int warrant_title_text = 2131492972;
    public static final int weight_votes_color = 2131492973;
    public static final int white = 2131492974;
    public static final int white_dark = 2131492975;
    public static final int yellow = 2131492976;
    public static final int yellow_color_black = 2131492977;
    public static final int yellow_color_white = 2131492978;
    public static final int yellow_dark = 2131492979;
    public static final int yellow_light = 2131492980;
    /**
     * These three continue the count after yellow_light at 2131492980, taking 2131492981,
     * 2131492982 and 2131492983, so they break the name order but not the numbering. A further
     * constant would need a value above 2131492983 to stay unique.
     */
    public static final int cht_tab_intent_indicator_text = 2131492981;
    public static final int speedorder_bottom_btn_text_color = 2131492982;
    public static final int speedorder_sort_center_text_color = 2131492983;
}
