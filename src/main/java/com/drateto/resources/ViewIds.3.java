package com.drateto.resources;

/**
 * Fields that carry an initializer are compile-time constants, so the Java compiler copies their
 * numbers into every class that reads them. Changing a number here has no effect on those classes
 * until they are recompiled too. Two fields used as case labels in one switch must hold different
 * numbers, because duplicate case labels do not compile.
 */
public final class ViewIds
{
    /**
     * Fields are listed in name order, but their numbers do not follow that order. Code must not
     * work out one id from another by adding an offset unless the numbers shown here bear that
     * offset out.
     */
    public static final int androidcht_ui_input_type_alert_dialog = 2131558745;
    public static final int androidcht_ui_input_type_alert_dialog_edittext;
    public static final int androidcht_ui_invest_calculating_add_product_cancel_button;
    public static final int androidcht_ui_invest_calculating_add_product_confirm_button;
    public static final int androidcht_ui_invest_calculating_add_product_content_layout;
    public static final int androidcht_ui_invest_calculating_add_product_price;
    public static final int androidcht_ui_invest_calculating_add_product_prodinput;
    public static final int androidcht_ui_invest_calculating_add_product_prodname;
    public static final int androidcht_ui_invest_calculating_add_product_prodsearch;
    public static final int androidcht_ui_invest_calculating_add_product_stock_amount;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar = 2131558756;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar_b1;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar_b2;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_amount;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_cancel;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_confirm;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_net_price;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_productname;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_title;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_type;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_cancel;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_confirm;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_resetdefault;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_discount;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_fee;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax_loan;
    public static final int androidcht_ui_invest_calculating_fee_setting_title;
    public static final int androidcht_ui_invest_calculating_indicator;
    public static final int androidcht_ui_invest_calculating_tabcontent1;
    public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper;
    /**
     * This field is 2131558782 and the list header two fields below is 2131558783. They are
     * adjacent by value even though the tabcontent2 fields sit between them by name.
     */
    public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper_view = 2131558782;
    public static final int androidcht_ui_invest_calculating_tabcontent2;
    public static final int androidcht_ui_invest_calculating_tabcontent2_viewfliper;
    public static final int androidcht_ui_invest_calculating_tabcontent_listheader = 2131558783;
    public static final int androidcht_ui_invest_calculating_tabcontent_listview;
    public static final int androidcht_ui_invest_calculating_tabcontent_title1;
    public static final int androidcht_ui_invest_calculating_tabcontent_title2;
    public static final int androidcht_ui_invest_calculating_tabcontent_title3;
    public static final int androidcht_ui_invest_calculating_tabcontent_title4;
    public static final int androidcht_ui_invest_calculating_title_totalprofitloss;
    public static final int androidcht_ui_invest_calculating_title_totalprofitlossrate;
    public static final int androidcht_ui_invest_calculating_totalprofitloss;
    public static final int androidcht_ui_invest_calculating_totalprofitlossrate;
    /**
     * The text id 2131558791 is one below this image id 2131558792, so the order by value is the
     * reverse of the order listed.
     */
    public static final int androidcht_ui_listitem1_1_image = 2131558792;
    public static final int androidcht_ui_listitem1_1_text = 2131558791;
    public static final int androidcht_ui_listitem1_image;
    public static final int androidcht_ui_listitem1_text;
    public static final int androidcht_ui_listitem2_checkedtext = 2131558793;
    public static final int androidcht_ui_listitem3_text1;
    public static final int androidcht_ui_listitem3_text1_2;
    public static final int androidcht_ui_listitem3_text2;
    public static final int androidcht_ui_listitem3_text2_2;
    public static final int androidcht_ui_listitem3_text3;
    public static final int androidcht_ui_listitem3_text4;
    public static final int androidcht_ui_popular_stock_warrant_rank_content_list;
    public static final int androidcht_ui_smart_choose_sotock_content_list;
    public static final int androidcht_ui_smart_choose_stock_item_listview;
    public static final int androidcht_ui_smart_choose_stock_item_title;
    public static final int androidcht_ui_stiock_value_alert_delete_button;
    public static final int androidcht_ui_stiock_value_alert_setting_counts;
    public static final int androidcht_ui_stiock_value_alert_stock_counts;
    public static final int androidcht_ui_stock_value_alert_child_setting_value;
    public static final int androidcht_ui_stock_value_alert_group_checked_box;
    public static final int androidcht_ui_stock_value_alert_group_edit_button;
    public static final int androidcht_ui_stock_value_alert_group_error_message;
    public static final int androidcht_ui_stock_value_alert_group_indicator;
    public static final int androidcht_ui_stock_value_alert_group_setting_counts;
    public static final int androidcht_ui_stock_value_alert_group_stock_name;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value_button;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value_unit;
    public static final int androidcht_ui_stock_value_alert_panel_add_button_add;
    public static final int androidcht_ui_stock_value_alert_panel_add_button_delete_subitems;
    public static final int androidcht_ui_stock_value_alert_panel_add_condition_select_image;
    public static final int androidcht_ui_stock_value_alert_panel_add_condition_value;
    public static final int androidcht_ui_stock_value_alert_panel_add_listview;
    public static final int androidcht_ui_stock_value_alert_panel_add_stock_name;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_listview;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_button;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_item;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_layout = 2131558834;
    public static final int androidcht_ui_webview_framelayout = 2131558887;
    public static final int androidcht_ui_webview_framelayout_webview;
    public static final int app_icon = 2131560507;
    public static final int app_micro = 2131560652;
    public static final int arrow;
    /**
     * arrow_up, 2131560323, is one below arrow_down, 2131560324, which is the reverse of the
     * listed order.
     */
    public static final int arrow_down = 2131560324;
    public static final int arrow_up = 2131560323;
    public static final int ask_hi_low_mark;
    public static final int ask_item_layout;
    public static final int ask_price;
    public static final int ask_volume;
    public static final int back;
    /**
     * back_0 through back_3 run unbroken from 2131559322 to 2131559325. Code that reaches back_n
     * as back_0 + n depends on that run staying intact, so 2 gives 2131559324.
     */
    public static final int back_0 = 2131559322;
    public static final int back_1 = 2131559323;
    public static final int back_2 = 2131559324;
    public static final int back_3 = 2131559325;
    public static final int back_to_former_layer_button;
    /**
     * By value the order is top 2131559694, middle 2131559695, bottom 2131559696, which is the
     * reverse of the listed order.
     */
    public static final int background_image_bottom = 2131559696;
    public static final int background_image_middle = 2131559695;
    public static final int background_image_top = 2131559694;
    public static final int base_hll = 2131558671;
    public static final int base_linearlayout = 2131558696;
    public static final int base_ll = 2131560327;
    public static final int base_relative_layout = 2131558697;
    public static final int before_match = 2131560920;
    public static final int bid_ask_ration_bar_layout;
    public static final int bid_hi_low_mark;
    public static final int bid_item_layout;
    public static final int bid_price;
    public static final int bid_volume;
    public static final int binst;
    public static final int bk_view_mapview;
    public static final int bkfubon_custom_progress_dialog = 2131558912;
    public static final int bktcb_custom_progress_dialog_body = 2131558913;
    public static final int bktcb_custom_progress_dialog_progress = 2131558915;
    public static final int body = 2131560322;
    public static final int body_left_layout = 2131560498;
    public static final int body_left_progressbar_layout = 2131560499;
    public static final int body_right_layout = 2131560500;
    public static final int body_top_layout = 2131559699;
    public static final int bottom = 2131558435;
    public static final int bottom_frame_layout;
    public static final int bottom_framelayout;
    public static final int branch_address;
    public static final int branch_name;
    public static final int branch_phone;
    public static final int branch_type;
    public static final int bsinst;
    /**
     * btnPageLayout is 2131559228 and btnUp is 2131559229. downTxt, 2131559232, sits below
     * btnDown, 2131559233, even though it is listed far lower by name.
     */
    public static final int btnDown = 2131559233;
    public static final int btnPageLayout = 2131559228;
    public static final int btnUp = 2131559229;
    public static final int btnView;
    public static final int btn_Birthday = 2131558931;
    public static final int btn_add = 2131560329;
    public static final int btn_approve;
    public static final int btn_browse_data;
    public static final int btn_c_cancel;
    public static final int btn_c_confirm = 2131559744;
    public static final int btn_cancel;
    public static final int btn_chart_full;
    public static final int btn_chart_full_close = 2131559577;
    public static final int btn_chart_main;
    public static final int btn_chart_main_point;
    public static final int btn_chart_sub1;
    public static final int btn_chart_sub1_zoom;
    public static final int btn_chart_sub2;
    public static final int btn_chart_sub2_zoom;
    public static final int btn_chart_sub3;
    public static final int btn_chart_sub3_zoom;
    public static final int btn_choice;
    public static final int btn_choice_avg;
    public static final int btn_close;
    public static final int btn_complete_continue = 2131559192;
    public static final int btn_confirm;
    public static final int btn_date_select;
    public static final int btn_default;
    public static final int btn_default_all;
    public static final int btn_deleteAll;
    public static final int btn_detail_item_vote;
    public static final int btn_edate = 2131558449;
    public static final int btn_edit;
    public static final int btn_extend;
    public static final int btn_forfeit;
    public static final int btn_frequency;
    public static final int btn_function;
    public static final int btn_move_next;
    public static final int btn_move_prev;
    public static final int btn_opposition;
    public static final int btn_order;
    public static final int btn_pageDown;
    public static final int btn_pageTo;
    public static final int btn_pageUp;
    public static final int btn_price_down;
    public static final int btn_price_up;
    public static final int btn_revert;
    public static final int btn_rotate = 2131559517;
    public static final int btn_sdate = 2131558472;
    public static final int btn_shrink;
    public static final int btn_split = 2131559559;
    public static final int btn_spreadsheet;
    public static final int btn_stock_list;
    /**
     * The upload id, 2131560917, is one below the download id, 2131560918.
     */
    public static final int btn_sync_download = 2131560918;
    public static final int btn_sync_upload = 2131560917;
    public static final int btn_vote_cancel;
    public static final int btn_vote_query;
    public static final int btnleft = 2131558630;
    public static final int btnnext;
    public static final int btnright = 2131558632;
    public static final int btnsearch = 2131558633;
    public static final int buttom;
    public static final int button;
    public static final int button01;
    public static final int button02;
    public static final int button03;
    public static final int button04;
    public static final int button05;
    public static final int button1;
    /**
     * button2 through button4 run from 2131560713 to 2131560715, so button(n) equals button2 + (n
     * - 2) only for n from 2 to 4.
     */
    public static final int button2 = 2131560713;
    public static final int button3 = 2131560714;
    public static final int button4 = 2131560715;
    public static final int button_PWCHANGE_TWCA;
    public static final int button_alldo = 2131558586;
    public static final int button_sequence;
    public static final int button_title_tv = 2131560325;
    public static final int buttonlayout = 2131559012;
    public static final int buy;
    public static final int buy_icon;
    public static final int buy_layout;
    public static final int caLayout;
    public static final int calendar;
    public static final int calendarView1;
    public static final int canBuyCount;
    public static final int cancel;
    public static final int cancelButton = 2131558895;
    public static final int category_func_btn;
    public static final int cb_candidate;
    public static final int cb_fund_early;
    public static final int cb_fund_know;
    public static final int cb_fund_late;
    public static final int cb_fund_middle;
    public static final int cb_fund_revenue;
    public static final int cb_fund_risk;
    public static final int cb_gtc;
    public static final int cb_vote;
    /**
     * bottom 2131558435, center 2131558436, center_horizontal 2131558437 and center_vertical
     * 2131558438 form one unbroken run of four.
     */
    public static final int center = 2131558436;
    public static final int center_horizontal = 2131558437;
    public static final int center_vertical = 2131558438;
    public static final int cgca_layout_birthday = 2131558928;
    public static final int cgca_layout_capw = 2131558922;
    public static final int chagre_data = 2131558898;
    public static final int change_display_button = 2131560342;
    public static final int charge_data_list = 2131558899;
    public static final int chart_full;
    public static final int chart_image = 2131560496;
    public static final int chart_main;
    public static final int chart_sub1;
    public static final int chart_sub2;
    public static final int chart_sub3;
    public static final int check_box;
    public static final int checkbox01;
    public static final int circle_pie;
    public static final int close_btn;
    public static final int color_alpha = 2131558893;
    public static final int color_rect = 2131558889;
    public static final int color_text = 2131558896;
    /**
     * color_theme 2131558890 is followed by white 2131558891 and then black 2131558892. Listing by
     * name puts black first.
     */
    public static final int color_theme = 2131558890;
    public static final int color_theme_black = 2131558892;
    public static final int color_theme_white = 2131558891;
    public static final int condition_counter_tv;
    public static final int condition_list;
    public static final int condition_list_nodata;
    public static final int condition_view;
    public static final int confirmCode;
    public static final int content;
    public static final int contentLayout = 2131558897;
    public static final int content_layout;
    public static final int content_listview;
    public static final int coverflow = 2131558973;
    public static final int cubein = 2131558422;
    public static final int cubeout = 2131558423;
    /**
     * customButton1 through customButton4 run unbroken from 2131558804 to 2131558807, so
     * customButton1 + 3 gives customButton4.
     */
    public static final int customButton1 = 2131558804;
    public static final int customButton2 = 2131558805;
    public static final int customButton3 = 2131558806;
    public static final int customButton4 = 2131558807;
    public static final int custom_alertdialog_view_edit;
    public static final int custom_ip_button_cancel;
    public static final int custom_ip_button_layout = 2131560905;
    public static final int custom_ip_button_offical_site;
    public static final int custom_ip_button_test_site;
    public static final int custom_list_func_btn;
    public static final int dataList;
    public static final int datePicker = 2131558983;
    public static final int date_picker = 2131558987;
    public static final int date_time_cancel = 2131558990;
    /**
     * The set id, 2131558989, is one below the cancel id, 2131558990.
     */
    public static final int date_time_set = 2131558989;
    public static final int day = 2131558981;
    public static final int dayTradable_layout;
    public static final int decrement = 2131558986;
    public static final int delay_msg;
    public static final int delay_msg_layout;
    public static final int delay_text_msg;
    public static final int delegate_type;
    public static final int delegate_type_title;
    public static final int delete;
    public static final int delete_alarm_btn = 2131558678;
    public static final int delete_alarm_imgview;
    public static final int delete_alert;
    public static final int delete_all_btn1;
    public static final int delete_all_btn2;
    public static final int delete_icon;
    public static final int denominator;
    public static final int description;
    public static final int description_ll = 2131560945;
    public static final int description_tv = 2131560946;
    public static final int diagram_setting;
    /**
     * By value the dialog ids interleave as confirm 2131559662, divider2 2131559663, center
     * 2131559664, divider 2131559665 and cancel 2131559666. No two buttons are adjacent.
     */
    public static final int dialog_button_cancel = 2131559666;
    public static final int dialog_button_center = 2131559664;
    public static final int dialog_button_confirm = 2131559662;
    public static final int dialog_button_divider = 2131559665;
    public static final int dialog_button_divider2 = 2131559663;
    public static final int dialog_finger_touch_button_ignore;
    public static final int dialog_finger_touch_button_no_more_show;
    public static final int dialog_finger_touch_description;
    public static final int dialog_finger_touch_id;
    public static final int dialog_finger_touch_layout_switch;
    public static final int dialog_finger_touch_switch_button;
    public static final int dialog_finger_touch_switch_on;
    public static final int downTxt = 2131559232;
    public static final int down_refresh_layout = 2131559713;
    public static final int dp_date = 2131558483;
    /**
     * The four edge index panel slots take their numbers in the order 1, 3, 2, 4. normal_1 is
     * 2131559021, normal_3 is 2131559033, normal_2 is 2131559044 and normal_4 is 2131559056.
     * Within each slot, deal_n minus normal_n is 4 in all four slots. item_status_n minus normal_n
     * is 10 for slots 1 and 2 but 9 for slots 3 and 4, for example 2131559042 - 2131559033 = 9. So
     * a single per-slot offset table does not fit every field.
     */
    public static final int edge_index_panel_deal_1 = 2131559025;
    public static final int edge_index_panel_deal_2 = 2131559048;
    public static final int edge_index_panel_deal_3 = 2131559037;
    public static final int edge_index_panel_deal_4 = 2131559060;
    public static final int edge_index_panel_item_status_1 = 2131559031;
    public static final int edge_index_panel_item_status_2 = 2131559054;
    public static final int edge_index_panel_item_status_3 = 2131559042;
    public static final int edge_index_panel_item_status_4 = 2131559065;
    public static final int edge_index_panel_name_1 = 2131559023;
    public static final int edge_index_panel_name_2 = 2131559046;
    public static final int edge_index_panel_name_3 = 2131559035;
    public static final int edge_index_panel_name_4 = 2131559058;
    public static final int edge_index_panel_name_zone_1 = 2131559022;
    public static final int edge_index_panel_name_zone_2 = 2131559045;
    public static final int edge_index_panel_name_zone_3 = 2131559034;
    public static final int edge_index_panel_name_zone_4 = 2131559057;
    public static final int edge_index_panel_normal_1 = 2131559021;
    public static final int edge_index_panel_normal_2 = 2131559044;
    public static final int edge_index_panel_normal_3 = 2131559033;
    public static final int edge_index_panel_normal_4 = 2131559056;
    public static final int edge_index_panel_pin_1 = 2131559024;
    public static final int edge_index_panel_pin_2 = 2131559047;
    public static final int edge_index_panel_pin_3 = 2131559036;
    public static final int edge_index_panel_pin_4 = 2131559059;
    public static final int edge_index_panel_price_status_1 = 2131559026;
    public static final int edge_index_panel_price_status_2 = 2131559049;
    public static final int edge_index_panel_price_status_3 = 2131559038;
    public static final int edge_index_panel_price_status_4 = 2131559061;
    public static final int edge_index_panel_progressbar_1 = 2131559032;
    public static final int edge_index_panel_progressbar_2 = 2131559055;
    public static final int edge_index_panel_progressbar_3 = 2131559043;
    public static final int edge_index_panel_progressbar_4 = 2131559066;
    public static final int edge_index_panel_range_1 = 2131559027;
    public static final int edge_index_panel_range_2 = 2131559050;
    public static final int edge_index_panel_range_3 = 2131559039;
    public static final int edge_index_panel_range_4 = 2131559062;
    public static final int edge_index_panel_refresh_zone_1 = 2131559029;
    public static final int edge_index_panel_refresh_zone_2 = 2131559052;
    public static final int edge_index_panel_refresh_zone_3 = 2131559040;
    public static final int edge_index_panel_refresh_zone_4 = 2131559063;
    public static final int edge_index_panel_time_1 = 2131559030;
    public static final int edge_index_panel_time_2 = 2131559053;
    public static final int edge_index_panel_time_3 = 2131559041;
    public static final int edge_index_panel_time_4 = 2131559064;
    /**
     * Only slots 1 and 2 have a volume field. Code that walks slots 1 to 4 by suffix finds no
     * volume id for slots 3 and 4.
     */
    public static final int edge_index_panel_volume_1 = 2131559028;
    public static final int edge_index_panel_volume_2 = 2131559051;
    /**
     * edge_root is 2131559019 and edge_index_root is 2131559020. All four index panel slots then
     * fall between 2131559021 and 2131559066.
     */
    public static final int edge_index_root = 2131559020;
    /**
     * Each news row holds no, date and title in that value order, and row 2 is row 1 plus 3. For
     * example, edge_news_no_1 is 2131559069 and edge_news_no_2 is 2131559072. After the rows come
     * the refresh zone at 2131559075, refresh at 2131559076 and the progress bar at 2131559077.
     */
    public static final int edge_news_date_1 = 2131559070;
    public static final int edge_news_date_2 = 2131559073;
    public static final int edge_news_no_1 = 2131559069;
    public static final int edge_news_no_2 = 2131559072;
    public static final int edge_news_panel_progressbar = 2131559077;
    public static final int edge_news_panel_refresh = 2131559076;
    public static final int edge_news_panel_refresh_zone = 2131559075;
    public static final int edge_news_panel_root = 2131559067;
    public static final int edge_news_root = 2131559068;
    public static final int edge_news_title_1 = 2131559071;
    public static final int edge_news_title_2 = 2131559074;
    public static final int edge_no_group_view_text = 2131559078;
    public static final int edge_root = 2131559019;
    public static final int edt_param_value;
    public static final int eo_Spinner_Kind;
    public static final int eo_account_detail;
    public static final int eo_option_trade_type;
    public static final int eo_trade_type;
    public static final int et_candidate_account_no;
    public static final int et_candidate_agency_name;
    public static final int et_candidate_id;
    public static final int et_candidate_name;
    public static final int et_candidate_votes;
    /**
     * et_stime, 2131560037, is below et_etime, 2131560040, even though et_etime is listed first by
     * name.
     */
    public static final int et_etime = 2131560040;
    public static final int et_fund_cost;
    public static final int et_fund_early;
    public static final int et_fund_late;
    public static final int et_fund_middle;
    public static final int et_show_password;
    public static final int et_show_password_eye;
    public static final int et_stime = 2131560037;
    public static final int et_touch_min;
    public static final int et_touch_price1;
    public static final int et_touch_price2;
    public static final int et_touch_price_end_time;
    public static final int et_touch_price_start_time;
    public static final int et_touch_sec;
    public static final int et_touch_time_end_time;
    public static final int et_touch_time_every_vols;
    public static final int et_touch_time_start_time;
}
