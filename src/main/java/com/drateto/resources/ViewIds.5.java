package com.drateto.resources;

/**
 * View resource identifiers for panels, price and stock-group rows, progress bars, search,
 * speed-order and tab views.
 */
public final class ViewIds {
    public static final int pnl_name2;
    public static final int pnl_param;
    public static final int pnl_param_head;
    public static final int pnl_param_value;
    public static final int pnl_params;
    public static final int pnl_popup_content;
    public static final int pnl_popup_content_full;
    public static final int pnl_popup_window;
    public static final int pnl_refresh;
    public static final int pnl_revert;
    public static final int pnl_rotate;
    public static final int pnl_setup;
    public static final int pnl_space;
    public static final int pnl_stock;
    public static final int pnl_time;
    public static final int pnl_time_scale;
    public static final int pnl_time_scale_ctrl;
    public static final int pnl_top;
    public static final int pport;
    /**
     * Initialized fields are compile-time constants, so the Java compiler copies their values into
     * every class that reads them. A changed value takes effect only after those classes are
     * recompiled. The unnumbered price block takes the same slots as rows 01 to 12: stkgroup_row
     * 2131560481, price_arrow 2131560482, price 2131560483, price_change_line_01 2131560484,
     * price_change 2131560485, price_change_line_02 2131560486, price_change_percent 2131560487,
     * price_change_line_03 2131560488.
     */
    public static final int price = 2131560483;
    /**
     * Each numbered price is 12 above the one before it: price01 is 2131560514, price02 is
     * 2131560526 and price12 is 2131560646. Any code that finds row N by adding 12 per row depends
     * on this spacing.
     */
    public static final int price01 = 2131560514;
    public static final int price02 = 2131560526;
    public static final int price03 = 2131560538;
    public static final int price04 = 2131560550;
    public static final int price05 = 2131560562;
    public static final int price06 = 2131560574;
    public static final int price07 = 2131560586;
    public static final int price08 = 2131560598;
    public static final int price09 = 2131560610;
    public static final int price10 = 2131560622;
    public static final int price11 = 2131560634;
    public static final int price12 = 2131560646;
    /**
     * In the unnumbered block the arrow is one below price (2131560482 and 2131560483). In
     * numbered row N the arrow is five below priceN, for example price_arrow01 at 2131560509 and
     * price01 at 2131560514.
     */
    public static final int price_arrow = 2131560482;
    public static final int price_arrow01 = 2131560509;
    public static final int price_arrow02 = 2131560521;
    public static final int price_arrow03 = 2131560533;
    public static final int price_arrow04 = 2131560545;
    public static final int price_arrow05 = 2131560557;
    public static final int price_arrow06 = 2131560569;
    public static final int price_arrow07 = 2131560581;
    public static final int price_arrow08 = 2131560593;
    public static final int price_arrow09 = 2131560605;
    public static final int price_arrow10 = 2131560617;
    public static final int price_arrow11 = 2131560629;
    public static final int price_arrow12 = 2131560641;
    /**
     * priceNN, price_changeNN and price_change_percentNN lie two apart within a row. Row 01 uses
     * 2131560514, 2131560516 and 2131560518, and the unnumbered block uses 2131560483, 2131560485
     * and 2131560487.
     */
    public static final int price_change = 2131560485;
    public static final int price_change01 = 2131560516;
    public static final int price_change02 = 2131560528;
    public static final int price_change03 = 2131560540;
    public static final int price_change04 = 2131560552;
    public static final int price_change05 = 2131560564;
    public static final int price_change06 = 2131560576;
    public static final int price_change07 = 2131560588;
    public static final int price_change08 = 2131560600;
    public static final int price_change09 = 2131560612;
    public static final int price_change10 = 2131560624;
    public static final int price_change11 = 2131560636;
    public static final int price_change12 = 2131560648;
    /**
     * Only three fields have the form price_change_lineNN with no suffix: 01, 02 and 03, at
     * 2131560491 to 2131560493, one apart. They have their own ids. They are not the same as
     * price_change_line01_01 or price_change_line_01, so pick the field by its exact name.
     */
    public static final int price_change_line01 = 2131560491;
    public static final int price_change_line01_01 = 2131560515;
    public static final int price_change_line01_02 = 2131560517;
    public static final int price_change_line01_03 = 2131560519;
    public static final int price_change_line02 = 2131560492;
    public static final int price_change_line02_01 = 2131560527;
    public static final int price_change_line02_02 = 2131560529;
    public static final int price_change_line02_03 = 2131560531;
    public static final int price_change_line03 = 2131560493;
    public static final int price_change_line03_01 = 2131560539;
    public static final int price_change_line03_02 = 2131560541;
    public static final int price_change_line03_03 = 2131560543;
    /**
     * For rows 04 to 12 only the suffixed _01 to _03 lines exist, with no bare
     * price_change_lineNN.
     */
    public static final int price_change_line04_01 = 2131560551;
    public static final int price_change_line04_02 = 2131560553;
    public static final int price_change_line04_03 = 2131560555;
    public static final int price_change_line05_01 = 2131560563;
    public static final int price_change_line05_02 = 2131560565;
    public static final int price_change_line05_03 = 2131560567;
    public static final int price_change_line06_01 = 2131560575;
    public static final int price_change_line06_02 = 2131560577;
    public static final int price_change_line06_03 = 2131560579;
    public static final int price_change_line07_01 = 2131560587;
    public static final int price_change_line07_02 = 2131560589;
    public static final int price_change_line07_03 = 2131560591;
    public static final int price_change_line08_01 = 2131560599;
    public static final int price_change_line08_02 = 2131560601;
    public static final int price_change_line08_03 = 2131560603;
    public static final int price_change_line09_01 = 2131560611;
    public static final int price_change_line09_02 = 2131560613;
    public static final int price_change_line09_03 = 2131560615;
    public static final int price_change_line10_01 = 2131560623;
    public static final int price_change_line10_02 = 2131560625;
    public static final int price_change_line10_03 = 2131560627;
    public static final int price_change_line11_01 = 2131560635;
    public static final int price_change_line11_02 = 2131560637;
    public static final int price_change_line11_03 = 2131560639;
    public static final int price_change_line12_01 = 2131560647;
    public static final int price_change_line12_02 = 2131560649;
    public static final int price_change_line12_03 = 2131560651;
    /**
     * These three line ids belong to the unnumbered price block and sit between price,
     * price_change and price_change_percent. Their number follows an underscore, unlike the
     * row-numbered lines above.
     */
    public static final int price_change_line_01 = 2131560484;
    public static final int price_change_line_02 = 2131560486;
    public static final int price_change_line_03 = 2131560488;
    public static final int price_change_percent = 2131560487;
    public static final int price_change_percent01 = 2131560518;
    public static final int price_change_percent02 = 2131560530;
    public static final int price_change_percent03 = 2131560542;
    public static final int price_change_percent04 = 2131560554;
    public static final int price_change_percent05 = 2131560566;
    public static final int price_change_percent06 = 2131560578;
    public static final int price_change_percent07 = 2131560590;
    public static final int price_change_percent08 = 2131560602;
    public static final int price_change_percent09 = 2131560614;
    public static final int price_change_percent10 = 2131560626;
    public static final int price_change_percent11 = 2131560638;
    public static final int price_change_percent12 = 2131560650;
    public static final int product_name = 2131559700;
    public static final int progress;
    public static final int progressBar1 = 2131559705;
    public static final int progressBarLayout = 2131558905;
    public static final int progressDialog = 2131558906;
    public static final int progressTitle;
    public static final int progress_download_file = 2131559015;
    public static final int progress_number = 2131559018;
    public static final int progress_percent = 2131559017;
    public static final int progressbar;
    public static final int progressbar01 = 2131559014;
    public static final int psc_extend_ip;
    public static final int psc_extend_ip_port;
    public static final int psc_extend_ip_section;
    public static final int pull_to_refresh_head = 2131560333;
    public static final int pull_to_refresh_header = 2131560334;
    public static final int pull_to_refresh_image = 2131560336;
    public static final int pull_to_refresh_progress = 2131560335;
    public static final int pull_to_refresh_text = 2131560337;
    public static final int pull_to_refresh_updated_at = 2131560338;
    public static final int pw;
    public static final int pw_label;
    public static final int query_time_label;
    public static final int radio_main_chart;
    /**
     * The two KDJ radio ids come right after their group rgp_param_value_kdj (2131560725), at
     * 2131560726 and 2131560727.
     */
    public static final int radio_param_select_kdj1 = 2131560726;
    public static final int radio_param_select_kdj2 = 2131560727;
    public static final int radio_sub_chart;
    public static final int radiogroup01 = 2131560365;
    public static final int range;
    public static final int rb_touch_price1;
    public static final int rb_touch_price2;
    public static final int refresh = 2131559704;
    public static final int refresh_title = 2131559625;
    public static final int refreshable_view;
    public static final int relative_layout = 2131559341;
    /**
     * The three relative layouts have consecutive ids, 2131560928 to 2131560930, in name order.
     */
    public static final int relativelayout_1 = 2131560928;
    public static final int relativelayout_2 = 2131560929;
    public static final int relativelayout_3 = 2131560930;
    public static final int reload_button;
    public static final int remark_img = 2131559599;
    public static final int remark_txt = 2131559600;
    public static final int renewable_table_layout001 = 2131560343;
    public static final int reply_gw_init;
    public static final int reply_sp_init;
    public static final int resetMobile;
    public static final int rgp_param_value;
    public static final int rgp_param_value_kdj = 2131560725;
    public static final int right = 2131558434;
    public static final int right_horizontal_scroll_view = 2131559686;
    public static final int right_scroll_view = 2131559687;
    public static final int right_table = 2131559688;
    public static final int root_linearlayout = 2131558682;
    public static final int root_view = 2131559689;
    public static final int rotatedown = 2131558426;
    public static final int rotateup = 2131558427;
    public static final int row_layout;
    public static final int row_refresh;
    public static final int s_label;
    public static final int scEditId = 2131558415;
    public static final int scroll;
    public static final int scrollContent = 2131559671;
    public static final int scrollView;
    public static final int scrollView1 = 2131560216;
    public static final int scrollView2 = 2131559128;
    public static final int scrollView3 = 2131559269;
    public static final int scrollView4 = 2131558512;
    public static final int scroll_view = 2131559340;
    public static final int scroller = 2131560321;
    public static final int scs_tv_header = 2131560381;
    public static final int search;
    public static final int search_branch;
    public static final int search_btn;
    public static final int search_edittext;
    public static final int search_func_btn;
    public static final int search_function_header;
    public static final int search_function_spinner01;
    public static final int search_line;
    public static final int search_panel_listitem_count;
    public static final int search_panel_listitem_count_text;
    public static final int search_panel_listitem_text01;
    public static final int search_panel_listitem_text02;
    public static final int search_result_linearlayout;
    public static final int search_result_listview;
    public static final int searchview_back_btn;
    public static final int searchview_bottom_fl = 2131559604;
    public static final int searchview_title_tv = 2131559602;
    public static final int section_hk;
    public static final int section_ipb;
    public static final int section_osf;
    public static final int section_ss;
    public static final int section_us;
    public static final int sellTotal;
    public static final int send;
    public static final int sendConfirmCode;
    public static final int setting_click_function = 2131558904;
    public static final int setting_color = 2131558902;
    public static final int setting_color_list = 2131558903;
    public static final int setting_data = 2131558900;
    public static final int setting_data_expandlist = 2131558908;
    public static final int setting_data_list = 2131558901;
    public static final int setting_header_name;
    public static final int setting_title_text = 2131558907;
    public static final int shape = 2131561055;
    public static final int showButton;
    public static final int showData;
    public static final int showPWCB = 2131558926;
    public static final int showPWTX = 2131558927;
    public static final int showTop;
    public static final int show_all_button;
    public static final int show_buys_button;
    public static final int show_sales_button;
    public static final int simpel_table_layout = 2131560369;
    public static final int single = 2131558441;
    public static final int singleVolumeLayout;
    public static final int sip;
    /**
     * The size buttons run against name order: size_up_button is 2131560370, one below
     * size_down_button at 2131560371.
     */
    public static final int size_down_button = 2131560371;
    public static final int size_up_button = 2131560370;
    public static final int slideMenu;
    public static final int sp_changepw = 2131558936;
    public static final int sp_etime = 2131560039;
    public static final int sp_stime = 2131560036;
    public static final int speedorder_func_title_imageview;
    public static final int speedorder_func_title_info1 = 2131560383;
    public static final int speedorder_func_title_info1_title;
    public static final int speedorder_func_title_info1_value;
    public static final int speedorder_func_title_info2;
    public static final int speedorder_func_title_info2_title;
    public static final int speedorder_func_title_info2_value;
    public static final int speedorder_func_title_info3;
    public static final int speedorder_func_title_info3_title;
    public static final int speedorder_func_title_info3_value;
    public static final int speedorder_func_title_menu_button;
    public static final int speedorder_function_decrease;
    public static final int speedorder_function_futures;
    public static final int speedorder_function_futures_options_condition;
    public static final int speedorder_function_futures_options_type;
    public static final int speedorder_function_increase;
    public static final int speedorder_function_left = 2131560393;
    public static final int speedorder_function_order_counts;
    public static final int speedorder_function_order_counts_unit;
    public static final int speedorder_function_right = 2131560402;
    public static final int speedorder_function_stock;
    public static final int speedorder_function_stock_bearish;
    public static final int speedorder_function_stock_daytrade;
    public static final int speedorder_function_stock_finance;
    public static final int speedorder_function_stock_spot_share;
    public static final int speedorder_list_item_price_area;
    public static final int speedorder_listitem_ask_view;
    public static final int speedorder_listitem_bestfive_buy_volume;
    public static final int speedorder_listitem_bestfive_sell_volume;
    public static final int speedorder_listitem_bid_view;
    public static final int speedorder_listitem_bottom_line;
    public static final int speedorder_listitem_buy_delegate_and_deal_count;
    /**
     * On the buy side minus (2131560411) is below add (2131560413). On the sell side add
     * (2131560424) is below minus (2131560426). Code that derives one button's id from the other
     * can't reuse the same offset for both sides.
     */
    public static final int speedorder_listitem_buy_signle_add = 2131560413;
    public static final int speedorder_listitem_buy_signle_minus = 2131560411;
    public static final int speedorder_listitem_buy_single_add_background;
    public static final int speedorder_listitem_buy_single_minus_background;
    public static final int speedorder_listitem_deal_price;
    public static final int speedorder_listitem_deal_price_hight_label;
    public static final int speedorder_listitem_deal_price_low_label;
    public static final int speedorder_listitem_deal_price_single_volume;
    public static final int speedorder_listitem_edittext;
    public static final int speedorder_listitem_sell_delegate_and_deal_count;
    public static final int speedorder_listitem_sell_func_add = 2131560424;
    public static final int speedorder_listitem_sell_func_minus = 2131560426;
    public static final int speedorder_listitem_sell_single_add_background;
    public static final int speedorder_listitem_sell_single_minus_background;
    public static final int speedorder_listitem_textview01;
    public static final int speedorder_listitem_textview02;
    public static final int speedorder_listitem_top_line;
    public static final int speedorder_lock;
    public static final int speedorder_lock_layout;
    public static final int speedorder_main_buy_limit_down;
    public static final int speedorder_main_buy_limit_up;
    public static final int speedorder_main_buy_total_counts;
    public static final int speedorder_main_content_layout = 2131560428;
    public static final int speedorder_main_delete_all_ask_contracts;
    public static final int speedorder_main_delete_all_bid_contracts;
    public static final int speedorder_main_list_title_price;
    public static final int speedorder_main_listview;
    public static final int speedorder_main_listview_parent = 2131560435;
    public static final int speedorder_main_position_center;
    public static final int speedorder_main_position_hi;
    public static final int speedorder_main_position_low;
    public static final int speedorder_main_sell_total_counts;
    public static final int speedorder_preference_auto_logout;
    public static final int speedorder_preference_common_use_order_counts;
    public static final int speedorder_preference_common_use_order_counts_futures_segment;
    public static final int speedorder_preference_common_use_order_counts_segment_control;
    public static final int speedorder_preference_common_use_order_counts_stock_segment;
    public static final int speedorder_preference_common_use_order_counts_title_layout = 2131560452;
    public static final int speedorder_preference_common_use_order_counts_title_textview;
    public static final int speedorder_preference_condition01;
    public static final int speedorder_preference_condition02;
    public static final int speedorder_preference_condition1;
    public static final int speedorder_preference_condition_checkitem = 2131560449;
    public static final int speedorder_preference_condition_editor;
    public static final int speedorder_preference_condition_text;
    public static final int speedorder_preference_content_view;
    public static final int speedorder_preference_delegate_limit_alert_unit;
    public static final int speedorder_preference_delete_condition_checkitem;
    public static final int speedorder_preference_delete_condition_text = 2131560464;
    public static final int speedorder_preference_delete_confirm_window = 2131560463;
    public static final int speedorder_preference_order_condition_checkitem;
    public static final int speedorder_preference_order_condition_text = 2131560461;
    public static final int speedorder_preference_order_confirm_window;
    /**
     * The five order-count ids are consecutive, 2131560466 to 2131560470, and the dialog unit
     * follows at 2131560471. Code that reaches countN as count1 plus N minus 1 needs them kept
     * consecutive and in this order.
     */
    public static final int speedorder_preference_order_count1 = 2131560466;
    public static final int speedorder_preference_order_count2 = 2131560467;
    public static final int speedorder_preference_order_count3 = 2131560468;
    public static final int speedorder_preference_order_count4 = 2131560469;
    public static final int speedorder_preference_order_count5 = 2131560470;
    public static final int speedorder_preference_order_counts_dialog_unit = 2131560471;
    public static final int speedorder_preference_order_item_source;
    public static final int speedorder_preference_order_limit_alert;
    public static final int speedorder_preference_price_strategy = 2131560477;
    public static final int speedorder_preference_price_strategy_area;
    public static final int speedorder_preference_screen_settup;
    public static final int speedorder_preference_single_item_order_limit;
    public static final int speedorder_preference_single_item_order_limit_alert_unit;
    public static final int spinnerDateId = 2131558416;
    public static final int spinner_fund_account;
    public static final int spinner_fund_com;
    public static final int spinner_fund_currency;
    public static final int spinner_fund_item;
    public static final int spinner_ipb_ip;
    public static final int sport;
    public static final int srg_frequency;
    public static final int srg_layer_chart;
    public static final int srg_layer_group;
    public static final int srg_layer_type;
    public static final int srg_param_chart;
    public static final int srg_param_chart_main;
    public static final int srg_param_chart_sub;
    public static final int ss_section;
    public static final int stack = 2131558428;
    public static final int standard = 2131558429;
    public static final int startDateViewId = 2131558418;
    public static final int status_expand_list = 2131560944;
    public static final int status_view_title = 2131560940;
    public static final int stk_code_tv = 2131560942;
    public static final int stk_description_tv = 2131560941;
    public static final int stk_name;
    public static final int stk_name_rl = 2131558672;
    public static final int stk_name_tv = 2131560943;
    public static final int stk_number;
    public static final int stkgroup_info = 2131559702;
    /**
     * stkgroup_row is the lowest id of the unnumbered block, 2131560481. stkgroup_rowNN starts row
     * NN's block of 12 ids at 2131560508 + 12 × (NN − 1). For example row12 is 2131560508 + 132 =
     * 2131560640, and its last id, price_change_line12_03, is 2131560651.
     */
    public static final int stkgroup_row = 2131560481;
    /**
     * Row 01 fills 2131560508 to 2131560519 in this order: stkgroup_row01, price_arrow01, then
     * four ids not named here (2131560510 to 2131560513), price01, line01_01, change01, line01_02,
     * percent01, line01_03. Row 02 starts right after, at 2131560520.
     */
    public static final int stkgroup_row01 = 2131560508;
    public static final int stkgroup_row02 = 2131560520;
    public static final int stkgroup_row03 = 2131560532;
    public static final int stkgroup_row04 = 2131560544;
    public static final int stkgroup_row05 = 2131560556;
    public static final int stkgroup_row06 = 2131560568;
    public static final int stkgroup_row07 = 2131560580;
    public static final int stkgroup_row08 = 2131560592;
    public static final int stkgroup_row09 = 2131560604;
    public static final int stkgroup_row10 = 2131560616;
    public static final int stkgroup_row11 = 2131560628;
    public static final int stkgroup_row12 = 2131560640;
    public static final int stkgroup_updatetime = 2131559701;
    public static final int stkgrouplistview = 2131559710;
    public static final int stkgrouplistviewlayout = 2131559709;
    public static final int stkxcht_flc_text = 2131560656;
    public static final int stkxcht_flc_under = 2131560657;
    public static final int stkxcht_flr_cols = 2131560659;
    /**
     * The two sub ids are consecutive, 2131560662 and 2131560663, so an index of 0 or 1 added to
     * stkxcht_flr_sub_0 gives the matching field.
     */
    public static final int stkxcht_flr_sub_0 = 2131560662;
    public static final int stkxcht_flr_sub_1 = 2131560663;
    /**
     * The error id 2131560660 and its underline 2131560661 sit right below stkxcht_flr_sub_0.
     */
    public static final int stkxcht_flr_sub_error = 2131560660;
    public static final int stkxcht_flr_sub_error_under = 2131560661;
    public static final int stkxcht_fnc_list = 2131560654;
    public static final int stkxcht_fnc_list_col = 2131560655;
    public static final int stkxcht_fnc_list_row = 2131560658;
    public static final int stkxcht_fnc_list_titles = 2131560653;
    public static final int stock_account_detail;
    public static final int stock_value_alert_condition_list_panel;
    public static final int stock_value_alert_condition_list_switch_button;
    public static final int stock_value_alert_condition_list_switch_title;
    public static final int sub_chart_index_title1;
    public static final int sub_chart_index_title2;
    public static final int sub_chart_index_title3;
    public static final int sub_chart_index_title4;
    public static final int sub_chart_index_title5;
    public static final int sub_chart_type_button1;
    public static final int sub_chart_type_button2;
    public static final int sub_chart_type_button3;
    /**
     * The sub check ids run 2131558995 to 2131558997 for id, title and box, and the block and its
     * box follow at 2131559000 and 2131559001.
     */
    public static final int sub_check_block = 2131559000;
    public static final int sub_check_box = 2131559001;
    public static final int sub_check_id = 2131558995;
    public static final int sub_checkid_box = 2131558997;
    public static final int sub_checkid_title = 2131558996;
    public static final int sub_title;
    public static final int surfaceView1 = 2131558920;
    public static final int sv = 2131558669;
    public static final int switch_btn;
    public static final int switch_button;
    public static final int sync_button = 2131559657;
    public static final int sync_button_layout = 2131559656;
    public static final int tab1;
    public static final int tab1_listview;
    public static final int tab2;
    public static final int tab2_listview;
    public static final int tabFloatingLayout;
    public static final int tabKYC = 2131558568;
    public static final int tab_frequency;
    public static final int tab_layer;
    public static final int tab_layer_list;
    public static final int tab_layer_preferred;
    public static final int tab_layout;
    public static final int tab_param;
    public static final int tab_param_day;
    public static final int tab_param_fifteen_minute;
    public static final int tab_param_five_minute;
    public static final int tab_param_minute;
    public static final int tab_param_month;
    public static final int tab_param_sixty_minute;
    public static final int tab_param_thirty_minute;
}
