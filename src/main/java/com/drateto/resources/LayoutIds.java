/*
 * Holds 425 named int constants whose values run without gaps from 2130903040 to 2130903464. Each
 * value equals 2130903040 plus the constant's zero-based position in the declaration order. The
 * class has no methods and no per-instance state, so callers only read the fields by name. Every
 * field is a compile-time constant, so Java copies its value into each class that references it
 * when that class is compiled. A changed value therefore reaches a caller only after the caller is
 * recompiled.
 */
package com.drateto.resources;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one. All fields are static, so an instance would carry no data;
 * the constants are read as LayoutIds.name without creating an object.
 */
public final class LayoutIds {
    /**
     * This is the lowest value, at position zero, so its offset from 2130903040 is 0. The next
     * field, account_detail_row, sits at position one and holds 2130903041. No two of the 425
     * values are equal, so any of them can share one switch statement as case labels; Java rejects
     * duplicate constant labels at compile time.
     */
    public static final int account_detail = 2130903040;
    public static final int account_detail_row = 2130903041;
    /**
     * This name differs from account_detail_row only by its trailing letter, but it has its own
     * value: 2130903042 here against 2130903041. Both are plain ints, so a use site that swaps the
     * two names still compiles. Only the value changes, and nothing warns about it.
     */
    public static final int account_detail_rowa = 2130903042;
    public static final int account_edate = 2130903043;
    public static final int account_editor = 2130903044;
    public static final int account_editor_row = 2130903045;
    public static final int account_list_button = 2130903046;
    public static final int account_list_item = 2130903047;
    public static final int account_manager = 2130903048;
    public static final int account_sdate = 2130903049;
    public static final int account_sequence_edit = 2130903050;
    public static final int account_sequence_list_edit_item = 2130903051;
    public static final int account_setdate = 2130903052;
    public static final int account_tab = 2130903053;
    public static final int account_table = 2130903054;
    public static final int account_tablerow = 2130903055;
    public static final int accounts_alter = 2130903056;
    /**
     * accounts_check and accounts_check2 hold 2130903057 and 2130903058. They are adjacent only
     * because they are declared next to each other. The 2 in the name plays no part in the
     * arithmetic, so accounts_check2 cannot be derived by adding anything to accounts_check that
     * the declaration order does not already give.
     */
    public static final int accounts_check = 2130903057;
    public static final int accounts_check2 = 2130903058;
    public static final int accounts_detail_tendyinfo = 2130903059;
    public static final int accounts_list = 2130903060;
    public static final int accounts_personal = 2130903061;
    public static final int accounts_personal_goeo = 2130903062;
    public static final int accounts_personal_twca = 2130903063;
    public static final int accounts_tab_list = 2130903064;
    public static final int accounts_web_alter = 2130903065;
    public static final int accounts_web_change = 2130903066;
    public static final int accounts_web_check = 2130903067;
    public static final int accounts_web_ds = 2130903068;
    public static final int accounts_web_so_change = 2130903069;
    public static final int action_callback_item = 2130903070;
    public static final int action_menu_list = 2130903071;
    public static final int actionbar_default = 2130903072;
    public static final int actionbar_vote_main = 2130903073;
    public static final int activity_browse_issue_data = 2130903074;
    public static final int add_account_message = 2130903075;
    public static final int add_multikey_account = 2130903076;
    public static final int add_watch_account = 2130903077;
    public static final int alert_add_new_condition_layout = 2130903078;
    public static final int alert_check = 2130903079;
    public static final int alert_list = 2130903080;
    public static final int alert_setting_item_template = 2130903081;
    public static final int alert_settings_tabhost = 2130903082;
    public static final int alet_setting_layout = 2130903083;
    /**
     * The run of androidcht_-prefixed names from here to androidcht_ui_webview has 36 constants,
     * holding 2130903084 through 2130903119. The prefix only groups the names. Code that tests
     * whether a value lies in this range depends on the current declaration order. Inserting a
     * name earlier in the list would change these literals only if they are renumbered by hand.
     */
    public static final int androidcht_layout = 2130903084;
    public static final int androidcht_layout_bottom_tabbar = 2130903085;
    public static final int androidcht_layout_header = 2130903086;
    public static final int androidcht_simple_spinner_item = 2130903087;
    public static final int androidcht_ui_account_bottom_dialog = 2130903088;
    public static final int androidcht_ui_account_button = 2130903089;
    public static final int androidcht_ui_calculating = 2130903090;
    public static final int androidcht_ui_calculating_pl_result_listitem = 2130903091;
    public static final int androidcht_ui_calculating_tabcontent1 = 2130903092;
    public static final int androidcht_ui_calculating_tabcontent2 = 2130903093;
    public static final int androidcht_ui_custom_bottom_dialog = 2130903094;
    public static final int androidcht_ui_custom_edit_alertdialog = 2130903095;
    public static final int androidcht_ui_dialog_title_with_button = 2130903096;
    public static final int androidcht_ui_input_type_alert_dialog = 2130903097;
    /**
     * Each name must be written exactly as declared. A reference with different spelling is a
     * compile error rather than a lookup of some other value. The neighbouring tabcontent
     * constants keep a different spelling from the three names starting here.
     */
    public static final int androidcht_ui_invest_calculatiing = 2130903098;
    public static final int androidcht_ui_invest_calculatiing_add_product = 2130903099;
    public static final int androidcht_ui_invest_calculatiing_adjust_stocks = 2130903100;
    public static final int androidcht_ui_invest_calculatiing_fee_setting = 2130903101;
    public static final int androidcht_ui_invest_calculating_tabcontent1 = 2130903102;
    public static final int androidcht_ui_invest_calculating_tabcontent2 = 2130903103;
    public static final int androidcht_ui_invest_calculating_tabcontent_list_layout = 2130903104;
    public static final int androidcht_ui_listitem1 = 2130903105;
    public static final int androidcht_ui_listitem1_1 = 2130903106;
    public static final int androidcht_ui_listitem2 = 2130903107;
    public static final int androidcht_ui_listitem3 = 2130903108;
    public static final int androidcht_ui_listitem4 = 2130903109;
    public static final int androidcht_ui_smart_choose_stock = 2130903110;
    public static final int androidcht_ui_smart_choose_stock_item = 2130903111;
    public static final int androidcht_ui_stock_value_alert = 2130903112;
    public static final int androidcht_ui_stock_value_alert_child = 2130903113;
    public static final int androidcht_ui_stock_value_alert_group = 2130903114;
    public static final int androidcht_ui_stock_value_alert_panel_add = 2130903115;
    public static final int androidcht_ui_stock_value_alert_panel_condition_list = 2130903116;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup = 2130903117;
    public static final int androidcht_ui_test_server_ip_editor = 2130903118;
    public static final int androidcht_ui_webview = 2130903119;
    /**
     * The appwidget_ names from here to appwidget_setting_data_layout form 13 consecutive
     * constants, 2130903120 through 2130903132. appwidget_config, appwidget_config_for_fouronev2,
     * appwidget_config_foronenew2 and appwidget_config_v2 hold 2130903122 to 2130903125. Their
     * suffixes carry no numeric relation to the values.
     */
    public static final int appwidget_color_center_dialog = 2130903120;
    public static final int appwidget_color_dialog = 2130903121;
    public static final int appwidget_config = 2130903122;
    public static final int appwidget_config_for_fouronev2 = 2130903123;
    public static final int appwidget_config_foronenew2 = 2130903124;
    public static final int appwidget_config_v2 = 2130903125;
    public static final int appwidget_data_dialog = 2130903126;
    public static final int appwidget_data_dialog_listview = 2130903127;
    public static final int appwidget_data_dialog_listview_newstock = 2130903128;
    public static final int appwidget_data_dialog_listview_with_check = 2130903129;
    public static final int appwidget_layout = 2130903130;
    public static final int appwidget_setting_color_layout = 2130903131;
    public static final int appwidget_setting_data_layout = 2130903132;
    public static final int bg_listview_item = 2130903133;
    public static final int bk_zero_mapview = 2130903134;
    public static final int bktcb_custom_progress_dialog = 2130903135;
    public static final int ca_download = 2130903136;
    public static final int camera_view = 2130903137;
    public static final int cgca_order = 2130903138;
    public static final int change_pw = 2130903139;
    public static final int cht_wifi_login = 2130903140;
    public static final int common_search_panel_content = 2130903141;
    public static final int common_search_panel_content_lititem = 2130903142;
    public static final int common_search_panel_searchbar = 2130903143;
    public static final int common_search_product_panel_layout = 2130903144;
    public static final int cover_flow_banner = 2130903145;
    public static final int custom_actionbar = 2130903146;
    public static final int custom_date_picker = 2130903147;
    public static final int custom_date_picker_dialog = 2130903148;
    public static final int custom_number_picker = 2130903149;
    public static final int custom_separator_header = 2130903150;
    public static final int date_time_picker = 2130903151;
    public static final int date_time_wheel = 2130903152;
    public static final int date_wheel = 2130903153;
    public static final int decision_tab = 2130903154;
    public static final int declaration = 2130903155;
    public static final int dialog_chcachk_pw = 2130903156;
    public static final int dialog_doex_topbar = 2130903157;
    public static final int dialog_finger_touch = 2130903158;
    public static final int disconnect_message = 2130903159;
    public static final int download_progress = 2130903160;
    public static final int edge_index_panel = 2130903161;
    public static final int edge_news_panel = 2130903162;
    public static final int edge_no_group_view = 2130903163;
    public static final int edit_customer = 2130903164;
    /**
     * The elec_vote_ names from here to elec_vote_vote_matters are 30 consecutive constants,
     * 2130903165 through 2130903194. For example, elec_vote_main holds 2130903173, while
     * elec_vote_main_v2 and elec_vote_main_v3 hold 2130903183 and 2130903184. The version suffix
     * is not an offset from the unsuffixed name; the gap of 10 comes from the nine names declared
     * between them.
     */
    public static final int elec_vote_account_data_view = 2130903165;
    public static final int elec_vote_account_input = 2130903166;
    public static final int elec_vote_candidate_view = 2130903167;
    public static final int elec_vote_candidate_view_n = 2130903168;
    public static final int elec_vote_candidate_view_s = 2130903169;
    public static final int elec_vote_confirm_fix_view = 2130903170;
    public static final int elec_vote_confirm_view = 2130903171;
    public static final int elec_vote_first = 2130903172;
    public static final int elec_vote_main = 2130903173;
    public static final int elec_vote_main_agree_no = 2130903174;
    public static final int elec_vote_main_bk = 2130903175;
    public static final int elec_vote_main_detail = 2130903176;
    public static final int elec_vote_main_detail_item = 2130903177;
    public static final int elec_vote_main_listitem = 2130903178;
    public static final int elec_vote_main_listitem_done = 2130903179;
    public static final int elec_vote_main_listitem_timeout = 2130903180;
    public static final int elec_vote_main_select = 2130903181;
    public static final int elec_vote_main_tabs = 2130903182;
    public static final int elec_vote_main_v2 = 2130903183;
    public static final int elec_vote_main_v3 = 2130903184;
    public static final int elec_vote_menu_listitem = 2130903185;
    public static final int elec_vote_other_matters = 2130903186;
    public static final int elec_vote_personal = 2130903187;
    public static final int elec_vote_query = 2130903188;
    public static final int elec_vote_query_listitem = 2130903189;
    public static final int elec_vote_rule = 2130903190;
    public static final int elec_vote_search = 2130903191;
    public static final int elec_vote_statu_view = 2130903192;
    public static final int elec_vote_vote_context_describe_view = 2130903193;
    public static final int elec_vote_vote_matters = 2130903194;
    public static final int et_show_password_eye = 2130903195;
    /**
     * The finance_ names from here to finance_list_view3 are 16 constants, 2130903196 through
     * 2130903211. Several pairs differ only by a trailing 2, such as finance_list_col_item at
     * 2130903198 and finance_list_col_item2 at 2130903199. As with every constant here, the pair
     * shares nothing beyond adjacent positions.
     */
    public static final int finance_edit_touch = 2130903196;
    public static final int finance_list_col_edit_view = 2130903197;
    public static final int finance_list_col_item = 2130903198;
    public static final int finance_list_col_item2 = 2130903199;
    public static final int finance_list_delay_msg = 2130903200;
    public static final int finance_list_divider = 2130903201;
    public static final int finance_list_edit_alert = 2130903202;
    public static final int finance_list_edit_alert2 = 2130903203;
    public static final int finance_list_edit_item = 2130903204;
    public static final int finance_list_edit_item2 = 2130903205;
    public static final int finance_list_edit_view = 2130903206;
    public static final int finance_list_item = 2130903207;
    public static final int finance_list_page = 2130903208;
    public static final int finance_list_view = 2130903209;
    public static final int finance_list_view2 = 2130903210;
    public static final int finance_list_view3 = 2130903211;
    public static final int finger_touch_account = 2130903212;
    /**
     * five through five6 hold 2130903213 through 2130903218, and five_no_support follows at
     * 2130903219. Mapping a suffix to a value by hand gives five plus (n minus 1), so five4 is
     * 2130903213 plus 3, which is 2130903216. That works only because of the current order, so
     * reading the named constant is the reliable way to get it.
     */
    public static final int five = 2130903213;
    public static final int five2 = 2130903214;
    public static final int five3 = 2130903215;
    public static final int five4 = 2130903216;
    public static final int five5 = 2130903217;
    public static final int five6 = 2130903218;
    public static final int five_no_support = 2130903219;
    public static final int folist_tab = 2130903220;
    public static final int fragment_subscription_prefecture = 2130903221;
    public static final int fragment_subscription_prefecture_alert = 2130903222;
    public static final int fragment_subscription_prefecture_detail_layout = 2130903223;
    public static final int fragment_tech_diagram_chart = 2130903224;
    public static final int group_btn_template = 2130903225;
    public static final int hot_stock_rank_2 = 2130903226;
    public static final int icc_single_list = 2130903227;
    public static final int invest_searchview_layout = 2130903228;
    public static final int item_finger_touch_account = 2130903229;
    public static final int item_subscription_prefecture = 2130903230;
    public static final int item_subscription_prefecture_detail = 2130903231;
    public static final int item_subscription_prefecture_detail_group_item = 2130903232;
    public static final int jb_tab = 2130903233;
    public static final int layout_add_new_conditions_search_content = 2130903234;
    public static final int layout_add_new_conditions_with_searchbar = 2130903235;
    public static final int list_item_single_choice_view = 2130903236;
    public static final int list_vote_main_right_menu = 2130903237;
    public static final int listitem_alert_condition = 2130903238;
    public static final int listitem_with_image = 2130903239;
    public static final int listview_all_content = 2130903240;
    public static final int listview_more_bar = 2130903241;
    /**
     * login holds 2130903242 and login2 holds 2130903243. As elsewhere, the values are literals,
     * so their adjacency lasts only as long as neither literal is edited.
     */
    public static final int login = 2130903242;
    public static final int login2 = 2130903243;
    public static final int login_check_function = 2130903244;
    public static final int login_coverflow_template = 2130903245;
    public static final int main = 2130903246;
    public static final int mapview_v3 = 2130903247;
    public static final int market_detail_tab = 2130903248;
    /**
     * These three drateto_ names hold 2130903249, 2130903250 and 2130903251. They are not grouped
     * with the other d-names near the top of the file. A caller that assumes alphabetical order
     * matches value order would get the wrong range here.
     */
    public static final int drateto_dialog = 2130903249;
    public static final int drateto_dialog_listview_item = 2130903250;
    public static final int drateto_dialog_v2 = 2130903251;
    public static final int mobile_authorize = 2130903252;
    public static final int multi_scroll_table_layout = 2130903253;
    public static final int myframe = 2130903254;
    public static final int myspinner = 2130903255;
    public static final int new_stkgroupfull_widget_layout_v2 = 2130903256;
    public static final int news_details = 2130903257;
    public static final int news_row = 2130903258;
    public static final int onetimefund_confirm = 2130903259;
    /**
     * The order_-prefixed names from here to order_tppwd are 35 constants, 2130903260 through
     * 2130903294. order itself holds 2130903260. Many of them have a pad_-prefixed twin further
     * down with an unrelated value.
     */
    public static final int order = 2130903260;
    public static final int order_bestfive = 2130903261;
    public static final int order_bestfive_item = 2130903262;
    public static final int order_em = 2130903263;
    public static final int order_eo = 2130903264;
    public static final int order_eo2 = 2130903265;
    public static final int order_eo_setdate = 2130903266;
    public static final int order_f_cell = 2130903267;
    public static final int order_f_cell2 = 2130903268;
    public static final int order_fo = 2130903269;
    public static final int order_fo_cell_touch = 2130903270;
    public static final int order_fo_stop = 2130903271;
    public static final int order_fo_stop_fitem = 2130903272;
    public static final int order_fo_stop_oitem = 2130903273;
    public static final int order_fo_stop_setupprice = 2130903274;
    public static final int order_fo_stop_setupprice_2 = 2130903275;
    public static final int order_fo_stop_setupprice_m = 2130903276;
    public static final int order_fo_touch = 2130903277;
    public static final int order_fo_touch_setup_type = 2130903278;
    public static final int order_fo_touch_setupprice = 2130903279;
    public static final int order_fund_ontime_offshore = 2130903280;
    public static final int order_fund_periodic_offshore = 2130903281;
    public static final int order_fund_tab = 2130903282;
    public static final int order_go = 2130903283;
    public static final int order_go_setupcurr = 2130903284;
    public static final int order_o_cell = 2130903285;
    public static final int order_o_cell2 = 2130903286;
    public static final int order_o_cell_stop = 2130903287;
    public static final int order_o_strategy = 2130903288;
    public static final int order_o_strategy_detail = 2130903289;
    public static final int order_o_strategy_title = 2130903290;
    public static final int order_samll = 2130903291;
    public static final int order_setup_item = 2130903292;
    public static final int order_setup_item_new = 2130903293;
    public static final int order_tppwd = 2130903294;
    /**
     * The 18 pad_-prefixed names from here to pad_order_o_strategy_detail hold 2130903295 through
     * 2130903312. Each one has an unprefixed twin declared earlier, and the gap between twins is
     * not constant. pad_accounts_check at 2130903295 is 238 above accounts_check at 2130903057,
     * while pad_order at 2130903299 is only 39 above order at 2130903260. Code that picks between
     * a twin pair must name both constants rather than add a fixed offset.
     */
    public static final int pad_accounts_check = 2130903295;
    public static final int pad_accounts_web_check = 2130903296;
    public static final int pad_accounts_web_ds = 2130903297;
    public static final int pad_change_pw = 2130903298;
    public static final int pad_order = 2130903299;
    public static final int pad_order_em = 2130903300;
    public static final int pad_order_eo = 2130903301;
    public static final int pad_order_eo2 = 2130903302;
    public static final int pad_order_eo_setdate = 2130903303;
    public static final int pad_order_f_cell2 = 2130903304;
    public static final int pad_order_fo = 2130903305;
    public static final int pad_order_fo_stop = 2130903306;
    public static final int pad_order_go = 2130903307;
    public static final int pad_order_go_setupcurr = 2130903308;
    public static final int pad_order_o_cell2 = 2130903309;
    public static final int pad_order_o_cell_stop = 2130903310;
    public static final int pad_order_o_strategy = 2130903311;
    public static final int pad_order_o_strategy_detail = 2130903312;
    /**
     * paged_view and paged_view_item hold 2130903313 and 2130903314. They directly follow the pad_
     * run, so the pad_ range ends exactly at 2130903312.
     */
    public static final int paged_view = 2130903313;
    public static final int paged_view_item = 2130903314;
    public static final int periodicfund_confirm = 2130903315;
    public static final int phone_progress_center = 2130903316;
    public static final int pop_window_dialog = 2130903317;
    public static final int popup_dialog = 2130903318;
    public static final int popup_item_button_template = 2130903319;
    public static final int popup_type01 = 2130903320;
    public static final int precautions = 2130903321;
    public static final int progress_bar = 2130903322;
    public static final int progress_bar_green = 2130903323;
    public static final int progress_bar_red = 2130903324;
    public static final int pull_to_refresh = 2130903325;
    public static final int pull_to_refresh_header = 2130903326;
    /**
     * rd_diagram_layout and rd_diagram_layout_land hold 2130903327 and 2130903328.
     * tech_diagram_layout and tech_diagram_layout_land, and web_after_layout and
     * web_after_layout_land, are also adjacent pairs. In each pair the _land value is one higher
     * only because it is declared next, not by any rule in the code.
     */
    public static final int rd_diagram_layout = 2130903327;
    public static final int rd_diagram_layout_land = 2130903328;
    public static final int renewable_table_layout = 2130903329;
    public static final int search_stock = 2130903330;
    public static final int securities_ip_setting = 2130903331;
    public static final int securities_manage = 2130903332;
    public static final int server_connect_setting = 2130903333;
    public static final int server_connect_setting_rowitem = 2130903334;
    public static final int simple_listview = 2130903335;
    public static final int simple_table_layout = 2130903336;
    public static final int size_change = 2130903337;
    public static final int slidemenu = 2130903338;
    public static final int sliding_menu_vote_main = 2130903339;
    public static final int smart_choose_stock_expandablelistview_header = 2130903340;
    /**
     * The speedorder_ names from here to speedorder_preference_single_item_order_limit are 18
     * constants, 2130903341 through 2130903358. The speedorder_preference_ subset starts at
     * 2130903346 and holds 13 of them, through 2130903358.
     */
    public static final int speedorder_common_use_popup_lititem = 2130903341;
    public static final int speedorder_func_title = 2130903342;
    public static final int speedorder_function = 2130903343;
    public static final int speedorder_list_item = 2130903344;
    public static final int speedorder_main = 2130903345;
    public static final int speedorder_preference = 2130903346;
    public static final int speedorder_preference_active_report_switch = 2130903347;
    public static final int speedorder_preference_auto_logout = 2130903348;
    public static final int speedorder_preference_common_use_order_counts = 2130903349;
    public static final int speedorder_preference_listitem_with_edit = 2130903350;
    public static final int speedorder_preference_order_confirm_window = 2130903351;
    public static final int speedorder_preference_order_counts_dialog = 2130903352;
    public static final int speedorder_preference_order_counts_dialog_group_item = 2130903353;
    public static final int speedorder_preference_order_item_source = 2130903354;
    public static final int speedorder_preference_order_limit_alert = 2130903355;
    public static final int speedorder_preference_price_strategy = 2130903356;
    public static final int speedorder_preference_screen_setup = 2130903357;
    public static final int speedorder_preference_single_item_order_limit = 2130903358;
    /**
     * The spinner_ names from here to spinner_textview_small are 7 constants, 2130903359 through
     * 2130903365. The _pad variants here, such as spinner_textview_pad at 2130903363, are suffixed
     * rather than prefixed, unlike the pad_ run above.
     */
    public static final int spinner_drop_textview = 2130903359;
    public static final int spinner_drop_textview_pad = 2130903360;
    public static final int spinner_textview = 2130903361;
    public static final int spinner_textview_common = 2130903362;
    public static final int spinner_textview_pad = 2130903363;
    public static final int spinner_textview_pad_login = 2130903364;
    public static final int spinner_textview_small = 2130903365;
    /**
     * The widget-related stk names from here to stksoundplay_widget_layout are 19 consecutive
     * constants, 2130903366 through 2130903384. Several differ only by suffixes such as _v2 or
     * _newv2. stkgroupfull_widget_layout_htc_one_max holds 2130903379 and
     * stkgroupfull_widget_layout_htc_one_max_newv2 holds 2130903380.
     */
    public static final int stk_mtk_widget_listview_item = 2130903366;
    public static final int stk_widget_listview_item = 2130903367;
    public static final int stkchart_sound_widget_layout = 2130903368;
    public static final int stkchart_widget_layout = 2130903369;
    public static final int stkchart_widget_layout_htc_one_max = 2130903370;
    public static final int stkchart_widget_layout_htc_one_max_newv2 = 2130903371;
    public static final int stkgroup_mtk_widget_layout_v2 = 2130903372;
    public static final int stkgroup_widget_layout = 2130903373;
    public static final int stkgroup_widget_layout_htc_one_max = 2130903374;
    public static final int stkgroupfll_widget_fivecolumn_layout = 2130903375;
    public static final int stkgroupfull_mtk_widget_layout_htc_one_max_v2 = 2130903376;
    public static final int stkgroupfull_mtk_widget_layout_v2 = 2130903377;
    public static final int stkgroupfull_widget_layout = 2130903378;
    public static final int stkgroupfull_widget_layout_htc_one_max = 2130903379;
    public static final int stkgroupfull_widget_layout_htc_one_max_newv2 = 2130903380;
    public static final int stkquote_widget__fivecolumn_layout = 2130903381;
    public static final int stkquote_widget_layout = 2130903382;
    public static final int stkquote_widget_layout_htc_one_max = 2130903383;
    public static final int stksoundplay_widget_layout = 2130903384;
    public static final int stkxcht_fnc_list = 2130903385;
    public static final int stkxcht_fnc_list_col = 2130903386;
    public static final int stkxcht_fnc_list_row = 2130903387;
    public static final int stock_detail_tab = 2130903388;
    public static final int stock_warrant_table = 2130903389;
    public static final int switch_button = 2130903390;
    public static final int switch_button2 = 2130903391;
    /**
     * The tech_diagram_ names from here to tech_diagram_stock_name are 15 constants, 2130903392
     * through 2130903406. The five tech_diagram_setting_row_ names hold 2130903398 through
     * 2130903402.
     */
    public static final int tech_diagram_chart = 2130903392;
    public static final int tech_diagram_layer_param = 2130903393;
    public static final int tech_diagram_layout = 2130903394;
    public static final int tech_diagram_layout_land = 2130903395;
    public static final int tech_diagram_select_option = 2130903396;
    public static final int tech_diagram_setting_frame = 2130903397;
    public static final int tech_diagram_setting_row_float = 2130903398;
    public static final int tech_diagram_setting_row_integer = 2130903399;
    public static final int tech_diagram_setting_row_kdj = 2130903400;
    public static final int tech_diagram_setting_row_none = 2130903401;
    public static final int tech_diagram_setting_row_option = 2130903402;
    public static final int tech_diagram_setup = 2130903403;
    public static final int tech_diagram_setup_row_list = 2130903404;
    public static final int tech_diagram_setup_row_preferred = 2130903405;
    public static final int tech_diagram_stock_name = 2130903406;
    /**
     * tick_cell, tick_table and tick_table2 hold 2130903407 to 2130903409. time2_day and
     * time2_layout follow at 2130903410 and 2130903411, so the digit in a name never lines up with
     * a value.
     */
    public static final int tick_cell = 2130903407;
    public static final int tick_table = 2130903408;
    public static final int tick_table2 = 2130903409;
    public static final int time2_day = 2130903410;
    public static final int time2_layout = 2130903411;
    public static final int time_wheel = 2130903412;
    public static final int touch_interceptor_view = 2130903413;
    public static final int twca_order = 2130903414;
    public static final int twca_order_check_date = 2130903415;
    public static final int twca_order_check_pw = 2130903416;
    /**
     * The ui_-prefixed names from here to ui_webview are 31 constants, 2130903417 through
     * 2130903447. Within them, the nine ui_finance_list_ names hold 2130903427 through 2130903435.
     */
    public static final int ui_add_alert = 2130903417;
    public static final int ui_add_alert_condition = 2130903418;
    public static final int ui_add_alert_item = 2130903419;
    public static final int ui_alert_list_item = 2130903420;
    public static final int ui_branchmap_adapter = 2130903421;
    public static final int ui_branchmap_list = 2130903422;
    public static final int ui_custom_ip = 2130903423;
    public static final int ui_custom_list_alert = 2130903424;
    public static final int ui_custom_list_item = 2130903425;
    public static final int ui_customlist_sync_title = 2130903426;
    public static final int ui_finance_list_item = 2130903427;
    public static final int ui_finance_list_item_icc = 2130903428;
    public static final int ui_finance_list_item_osf = 2130903429;
    public static final int ui_finance_list_page_view = 2130903430;
    public static final int ui_finance_list_status_view = 2130903431;
    public static final int ui_finance_list_status_view_group_item = 2130903432;
    public static final int ui_finance_list_view = 2130903433;
    public static final int ui_finance_list_view2 = 2130903434;
    public static final int ui_finance_list_view_gma = 2130903435;
    public static final int ui_mail_center = 2130903436;
    public static final int ui_mail_center_item = 2130903437;
    public static final int ui_mail_center_item_custom = 2130903438;
    public static final int ui_notification_alert = 2130903439;
    public static final int ui_overseas_futures_catalog = 2130903440;
    public static final int ui_report = 2130903441;
    public static final int ui_report_itemlist = 2130903442;
    public static final int ui_risk_hedging = 2130903443;
    public static final int ui_risk_hedging_table = 2130903444;
    public static final int ui_warrant_calculator = 2130903445;
    public static final int ui_warrant_feature_dialog = 2130903446;
    public static final int ui_webview = 2130903447;
    /**
     * vol_list and vol_list2 hold 2130903448 and 2130903449. volume_statistics_progress follows at
     * 2130903450.
     */
    public static final int vol_list = 2130903448;
    public static final int vol_list2 = 2130903449;
    public static final int volume_statistics_progress = 2130903450;
    public static final int vote_query_calendarview = 2130903451;
    public static final int vote_query_calendarview2 = 2130903452;
    public static final int warrant_layout = 2130903453;
    public static final int warrant_table = 2130903454;
    public static final int watch_account_editor = 2130903455;
    public static final int watch_spinner_textview = 2130903456;
    public static final int web_after_layout = 2130903457;
    public static final int web_after_layout_land = 2130903458;
    public static final int webview = 2130903459;
    public static final int wheel_text_item = 2130903460;
    public static final int widget_custom_progress_dialog = 2130903461;
    /**
     * xlistview_footer and xlistview_header hold 2130903462 and 2130903463, the last pair before
     * the final constant.
     */
    public static final int xlistview_footer = 2130903462;
    public static final int xlistview_header = 2130903463;
    /**
     * This is the highest value, at position 424, so 2130903040 plus 424 gives 2130903464. int's
     * maximum, 2147483647, is 16580183 above it. New constants continuing the sequence would stay
     * within int range long before overflow could wrap one to a negative value.
     */
    public static final int yts_birthday = 2130903464;
}
