/*
 * Maps each string name to a fixed int id, with one public static final field per name and all ids
 * drawn from one unbroken ascending run from 0x7f0e0000 to 0x7f0e012e. Fields are declared in
 * plain character order of their names, upper-case names first. Each id is the base plus the
 * field's zero-based position, so the first field is 0x7f0e0000 and the 303rd is 0x7f0e012e. Most
 * fields carry their value as a literal and are compile-time constants; the rest are blank finals
 * filled once by the static initializer when the class is initialized, and callers only ever read
 * them.
 */
package com.drateto.resources;

/**
 * String resource ids. Some of them are set in the static initializer.
 */
public final class StringResources {

	/**
	 * Sets the base of the run: every id equals 0x7f0e0000 plus the field's zero-based position in
	 * declaration order, so this first field gets offset 0 and FORMULA_NAME_OHLC, the second, gets
	 * 0x7f0e0001.
	 */
	public static final int FORMULA_NAME_CLOSE_LINE = 0x7f0e0000;
	public static final int FORMULA_NAME_OHLC = 0x7f0e0001;
	/**
	 * Declared without a value, so it is not a constant expression and cannot be used as a switch
	 * case label, while FORMULA_NAME_OHLC just above can. Its id, 0x7f0e0002, sits between
	 * FORMULA_NAME_OHLC (0x7f0e0001) and account (0x7f0e0003), and it is assigned in the static
	 * initializer.
	 */
	public static final int International_exchange;
	/**
	 * A literal initializer makes this a compile-time constant. Other classes that read account
	 * get the literal 0x7f0e0003 compiled into them, and that read does not trigger initialization
	 * of this class. A change to the value here therefore reaches a caller only after that caller
	 * is recompiled.
	 */
	public static final int account = 0x7f0e0003;
	/**
	 * Blank finals like this one are read from the class at run time. Reading account_editor makes
	 * the JVM initialize the class first, which runs the static block that stores 0x7f0e0004 here,
	 * and a changed value is seen without recompiling the reader.
	 */
	public static final int account_editor;
	public static final int add = 0x7f0e0005;
	public static final int app_activity = 0x7f0e0006;
	/**
	 * Starts a run of eight blank finals, app_can_order through app_sn, holding 0x7f0e0007 to
	 * 0x7f0e000e in order; the static initializer assigns them as one consecutive block.
	 */
	public static final int app_can_order;
	public static final int app_debug;
	public static final int app_directory_name;
	public static final int app_menu_mode;
	public static final int app_name;
	public static final int app_notification_delete_callback;
	public static final int app_pid;
	public static final int app_sn;
	/**
	 * Literal ids resume at 0x7f0e000f, one past app_sn's 0x7f0e000e, because literal and blank
	 * fields share a single counter rather than two separate ranges.
	 */
	public static final int app_widget_charge = 0x7f0e000f;
	public static final int app_widget_customstock_database_mode = 0x7f0e0010;
	public static final int apply_ca;
	/**
	 * Begins 48 consecutive literal ids, from appwidget_bal at 0x7f0e0012 to appwidget_y_close at
	 * 0x7f0e0041. For example, appwidget_loading is the 19th field of the run, so its id is 0x12 +
	 * 18 = 0x24 past the base.
	 */
	public static final int appwidget_bal = 0x7f0e0012;
	public static final int appwidget_billion = 0x7f0e0013;
	public static final int appwidget_charge_data = 0x7f0e0014;
	public static final int appwidget_data_loading = 0x7f0e0015;
	public static final int appwidget_dialog_color_alpha = 0x7f0e0016;
	public static final int appwidget_dialog_color_black = 0x7f0e0017;
	public static final int appwidget_dialog_color_theme = 0x7f0e0018;
	public static final int appwidget_dialog_color_title = 0x7f0e0019;
	public static final int appwidget_dialog_color_white = 0x7f0e001a;
	public static final int appwidget_dialog_data_title_charge = 0x7f0e001b;
	public static final int appwidget_dialog_data_title_group = 0x7f0e001c;
	public static final int appwidget_dialog_data_title_stock = 0x7f0e001d;
	public static final int appwidget_dialog_new_color_alpha = 0x7f0e001e;
	public static final int appwidget_dialog_new_color_theme = 0x7f0e001f;
	public static final int appwidget_dialog_new_color_title = 0x7f0e0020;
	public static final int appwidget_dnp = 0x7f0e0021;
	public static final int appwidget_down_price = 0x7f0e0022;
	public static final int appwidget_hundred = 0x7f0e0023;
	public static final int appwidget_loading = 0x7f0e0024;
	public static final int appwidget_million = 0x7f0e0025;
	public static final int appwidget_minus = 0x7f0e0026;
	public static final int appwidget_one_ten = 0x7f0e0027;
	public static final int appwidget_setting_click_function_left = 0x7f0e0028;
	public static final int appwidget_setting_click_function_right = 0x7f0e0029;
	public static final int appwidget_setting_click_function_title = 0x7f0e002a;
	public static final int appwidget_setting_click_function_top = 0x7f0e002b;
	public static final int appwidget_setting_color = 0x7f0e002c;
	public static final int appwidget_setting_color_group = 0x7f0e002d;
	public static final int appwidget_setting_data = 0x7f0e002e;
	public static final int appwidget_setting_data_charge = 0x7f0e002f;
	public static final int appwidget_setting_data_group = 0x7f0e0030;
	public static final int appwidget_setting_data_index = 0x7f0e0031;
	public static final int appwidget_setting_data_stock = 0x7f0e0032;
	public static final int appwidget_setting_detail_price = 0x7f0e0033;
	public static final int appwidget_setting_no_group = 0x7f0e0034;
	public static final int appwidget_setting_sound_price = 0x7f0e0035;
	public static final int appwidget_setting_title = 0x7f0e0036;
	public static final int appwidget_setting_update_price = 0x7f0e0037;
	public static final int appwidget_stkgroup_help = 0x7f0e0038;
	public static final int appwidget_stkgroup_info = 0x7f0e0039;
	public static final int appwidget_stkgroup_updatetime = 0x7f0e003a;
	public static final int appwidget_ten = 0x7f0e003b;
	public static final int appwidget_thousand = 0x7f0e003c;
	public static final int appwidget_trillion = 0x7f0e003d;
	public static final int appwidget_two = 0x7f0e003e;
	public static final int appwidget_up_price = 0x7f0e003f;
	public static final int appwidget_upp = 0x7f0e0040;
	public static final int appwidget_y_close = 0x7f0e0041;
	public static final int billion = 0x7f0e0042;
	public static final int ca = 0x7f0e0043;
	/**
	 * The ca_ names interleave both kinds of field. ca at 0x7f0e0043 is a literal, and ca_data to
	 * ca_delete_ok take 0x7f0e0044 to 0x7f0e0047 from the static block. ca_end is the literal
	 * 0x7f0e0048, and ca_null to ca_short_life take 0x7f0e0049 to 0x7f0e004d.
	 */
	public static final int ca_data;
	public static final int ca_delete;
	public static final int ca_delete_message;
	public static final int ca_delete_ok;
	public static final int ca_end = 0x7f0e0048;
	public static final int ca_null;
	public static final int ca_ok;
	public static final int ca_overdue;
	public static final int ca_recorded;
	public static final int ca_short_life;
	public static final int ca_start = 0x7f0e004e;
	/**
	 * cancel (0x7f0e004f) and text_cancel (0x7f0e00c7) are separate ids, as are
	 * appwidget_data_loading (0x7f0e0015) and data_loading (0x7f0e0059). No two fields in the
	 * class share a value, so each name stands for its own id.
	 */
	public static final int cancel = 0x7f0e004f;
	public static final int change_display_button_text = 0x7f0e0050;
	public static final int cht_wifi_description;
	public static final int cht_wifi_login_dialog_title;
	public static final int cht_wifi_pw_empty;
	public static final int cht_wifi_uid_empty;
	public static final int company = 0x7f0e0055;
	public static final int connect_test_server;
	public static final int core_sn = 0x7f0e0057;
	public static final int core_version = 0x7f0e0058;
	/**
	 * data_loading and data_sorting take 0x7f0e0059 and 0x7f0e005a from the static block, fitting
	 * between core_version (0x7f0e0058) and date_time_set (0x7f0e005b).
	 */
	public static final int data_loading;
	public static final int data_sorting;
	public static final int date_time_set = 0x7f0e005b;
	public static final int edge_deal = 0x7f0e005c;
	public static final int edge_label_group = 0x7f0e005d;
	public static final int edge_label_index = 0x7f0e005e;
	public static final int edge_label_news = 0x7f0e005f;
	public static final int edge_no_group = 0x7f0e0060;
	public static final int edge_no_item1 = 0x7f0e0061;
	public static final int edge_no_item2 = 0x7f0e0062;
	public static final int edge_volume = 0x7f0e0063;
	public static final int elec_vote_code_ver = 0x7f0e0064;
	public static final int elec_vote_debug;
	public static final int elec_vote_os_type;
	public static final int elec_vote_ver;
	public static final int fo_rule_enable;
	public static final int fo_rule_secname;
	/**
	 * Nine literal ids, 0x7f0e006a to 0x7f0e0072, follow fo_rule_secname, whose 0x7f0e0069 comes
	 * from the static block.
	 */
	public static final int fo_touch_setup_type_header1 = 0x7f0e006a;
	public static final int fo_touch_setup_type_header2 = 0x7f0e006b;
	public static final int fo_touch_setup_type_text_deal_price = 0x7f0e006c;
	public static final int fo_touch_setup_type_text_end = 0x7f0e006d;
	public static final int fo_touch_setup_type_text_every = 0x7f0e006e;
	public static final int fo_touch_setup_type_text_prices = 0x7f0e006f;
	public static final int fo_touch_setup_type_text_start = 0x7f0e0070;
	public static final int fo_touch_setup_type_text_tab = 0x7f0e0071;
	public static final int fo_touch_setup_type_text_vols = 0x7f0e0072;
	public static final int fundation_url;
	public static final int get_ca;
	public static final int hello = 0x7f0e0075;
	public static final int id = 0x7f0e0076;
	/**
	 * Mixed-case names keep their place by plain character order. isOnline sorts after id and
	 * before last_revocation_time_text, and its id 0x7f0e0077 falls between theirs, 0x7f0e0076 and
	 * 0x7f0e0078.
	 */
	public static final int isOnline;
	public static final int last_revocation_time_text = 0x7f0e0078;
	public static final int last_vote_time_text = 0x7f0e0079;
	public static final int list_title_stocks_quote;
	public static final int login = 0x7f0e007b;
	public static final int longpress_use_message = 0x7f0e007c;
	public static final int menu_header_accounts = 0x7f0e007d;
	public static final int menu_header_next;
	public static final int menu_header_pre;
	public static final int million = 0x7f0e0080;
	public static final int no_find_asset_file;
	public static final int no_find_base_info_file;
	public static final int no_find_css_file;
	public static final int no_find_product;
	/**
	 * Twenty consecutive literal ids, from order_setup_close_str at 0x7f0e0085 to
	 * order_setup_stock_zero_title at 0x7f0e0098. They follow the four no_find_ blank finals at
	 * 0x7f0e0081 to 0x7f0e0084.
	 */
	public static final int order_setup_close_str = 0x7f0e0085;
	public static final int order_setup_eo_title = 0x7f0e0086;
	public static final int order_setup_fo_title = 0x7f0e0087;
	public static final int order_setup_future_title = 0x7f0e0088;
	public static final int order_setup_go_title = 0x7f0e0089;
	public static final int order_setup_open_str = 0x7f0e008a;
	public static final int order_setup_option_title = 0x7f0e008b;
	public static final int order_setup_order_best5_title = 0x7f0e008c;
	public static final int order_setup_order_bs_title = 0x7f0e008d;
	public static final int order_setup_order_clear_title = 0x7f0e008e;
	public static final int order_setup_order_comfirm_title = 0x7f0e008f;
	public static final int order_setup_order_fo_orcn_title = 0x7f0e0090;
	public static final int order_setup_order_price_title = 0x7f0e0091;
	public static final int order_setup_order_so_type_title = 0x7f0e0092;
	public static final int order_setup_order_switch_title = 0x7f0e0093;
	public static final int order_setup_order_vol_title = 0x7f0e0094;
	public static final int order_setup_stock_hint = 0x7f0e0095;
	public static final int order_setup_stock_title = 0x7f0e0096;
	public static final int order_setup_stock_zero_hint = 0x7f0e0097;
	public static final int order_setup_stock_zero_title = 0x7f0e0098;
	/**
	 * page_down and page_up take 0x7f0e0099 and 0x7f0e009a from the static block, between
	 * order_setup_stock_zero_title (0x7f0e0098) and password (0x7f0e009b).
	 */
	public static final int page_down;
	public static final int page_up;
	public static final int password = 0x7f0e009b;
	public static final int pls_input_passwd = 0x7f0e009c;
	public static final int pull_to_refresh_pull_label = 0x7f0e009d;
	public static final int pull_to_refresh_refreshing_label = 0x7f0e009e;
	public static final int pull_to_refresh_release_label = 0x7f0e009f;
	public static final int reduce_button_text;
	public static final int refreshing = 0x7f0e00a1;
	public static final int reload = 0x7f0e00a2;
	public static final int reply_gw_init_value = 0x7f0e00a3;
	public static final int reply_normal_mode = 0x7f0e00a4;
	public static final int reply_normal_mode_message;
	public static final int reply_sp_init_value = 0x7f0e00a6;
	public static final int securities_setting_ip_connect = 0x7f0e00a7;
	public static final int securities_setting_ip_exit = 0x7f0e00a8;
	public static final int securities_setting_ip_title;
	public static final int sign_in;
	public static final int sign_out;
	public static final int so_name = 0x7f0e00ac;
	public static final int stkchart_widget_name = 0x7f0e00ad;
	public static final int stkgroup_widget_name = 0x7f0e00ae;
	public static final int stkgroupfull_widget_name = 0x7f0e00af;
	public static final int stkquote_widget_name = 0x7f0e00b0;
	public static final int sure = 0x7f0e00b1;
	public static final int system_sn = 0x7f0e00b2;
	/**
	 * system_sn just above is the literal 0x7f0e00b2, while system_version and tcc_auth_wifi_fail
	 * get 0x7f0e00b3 and 0x7f0e00b4 from the static block.
	 */
	public static final int system_version;
	public static final int tcc_auth_wifi_fail;
	/**
	 * Seventeen consecutive literal ids, 0x7f0e00b5 to 0x7f0e00c5, run through
	 * test_ip_editor_title_tp_proxyip.
	 */
	public static final int test_ip_editor_button_clear_getserver_ip = 0x7f0e00b5;
	public static final int test_ip_editor_button_clear_tp_redirect_ip = 0x7f0e00b6;
	public static final int test_ip_editor_button_erease = 0x7f0e00b7;
	public static final int test_ip_editor_hint_osf_push = 0x7f0e00b8;
	public static final int test_ip_editor_hint_osf_query = 0x7f0e00b9;
	public static final int test_ip_editor_hint_push = 0x7f0e00ba;
	public static final int test_ip_editor_hint_query = 0x7f0e00bb;
	public static final int test_ip_editor_hint_tp = 0x7f0e00bc;
	public static final int test_ip_editor_title_getserver_ip = 0x7f0e00bd;
	public static final int test_ip_editor_title_osfpush = 0x7f0e00be;
	public static final int test_ip_editor_title_osfquery = 0x7f0e00bf;
	public static final int test_ip_editor_title_password = 0x7f0e00c0;
	public static final int test_ip_editor_title_push = 0x7f0e00c1;
	public static final int test_ip_editor_title_query = 0x7f0e00c2;
	public static final int test_ip_editor_title_securities_web_url = 0x7f0e00c3;
	public static final int test_ip_editor_title_tp = 0x7f0e00c4;
	public static final int test_ip_editor_title_tp_proxyip = 0x7f0e00c5;
	/**
	 * text_announce_message, text_cancel and text_confirm are blank finals holding 0x7f0e00c6 to
	 * 0x7f0e00c8, just before the literal text_pause_time at 0x7f0e00c9.
	 */
	public static final int text_announce_message;
	public static final int text_cancel;
	public static final int text_confirm;
	public static final int text_pause_time = 0x7f0e00c9;
	public static final int text_restore_time = 0x7f0e00ca;
	public static final int text_return = 0x7f0e00cb;
	public static final int text_time_undefined = 0x7f0e00cc;
	public static final int title_account = 0x7f0e00cd;
	public static final int title_activity_browse_issue_data = 0x7f0e00ce;
	public static final int title_delete = 0x7f0e00cf;
	public static final int version_com_drateto_finance_chart = 0x7f0e00d0;
	public static final int vote_agree_no_text = 0x7f0e00d1;
	public static final int vote_agree_text = 0x7f0e00d2;
	public static final int vote_all_approve = 0x7f0e00d3;
	public static final int vote_all_cancel;
	public static final int vote_all_choice;
	/**
	 * The longest literal run starts here: 59 ids from vote_all_choice_avg at 0x7f0e00d6 to
	 * vote_search_hint_text at 0x7f0e0110.
	 */
	public static final int vote_all_choice_avg = 0x7f0e00d6;
	public static final int vote_all_complete_continue = 0x7f0e00d7;
	public static final int vote_all_forfeit = 0x7f0e00d8;
	public static final int vote_all_opposition = 0x7f0e00d9;
	public static final int vote_button_delete_text = 0x7f0e00da;
	public static final int vote_candidate_account_name_text = 0x7f0e00db;
	public static final int vote_candidate_account_no_text = 0x7f0e00dc;
	public static final int vote_candidate_agency_name_text = 0x7f0e00dd;
	public static final int vote_candidate_id_no_text = 0x7f0e00de;
	public static final int vote_candidate_identity_type_text = 0x7f0e00df;
	public static final int vote_candidate_type_text = 0x7f0e00e0;
	public static final int vote_candidate_votes_text = 0x7f0e00e1;
	public static final int vote_candidate_votes_unit_text = 0x7f0e00e2;
	public static final int vote_confirm_cancel_text = 0x7f0e00e3;
	public static final int vote_confirm_fix_text = 0x7f0e00e4;
	public static final int vote_confirm_msg1_text = 0x7f0e00e5;
	public static final int vote_confirm_msg2_text = 0x7f0e00e6;
	public static final int vote_confirm_ok_text = 0x7f0e00e7;
	public static final int vote_cust_tel_text = 0x7f0e00e8;
	public static final int vote_cust_time_text = 0x7f0e00e9;
	public static final int vote_director_experience_cht_text = 0x7f0e00ea;
	public static final int vote_director_experience_eng_text = 0x7f0e00eb;
	public static final int vote_director_experience_text = 0x7f0e00ec;
	public static final int vote_director_weights_text = 0x7f0e00ed;
	public static final int vote_director_weights_unit_text = 0x7f0e00ee;
	public static final int vote_first_confirm_text = 0x7f0e00ef;
	public static final int vote_fn_desc_text = 0x7f0e00f0;
	public static final int vote_load_info_text = 0x7f0e00f1;
	public static final int vote_main_btn_del_text = 0x7f0e00f2;
	public static final int vote_main_btn_fix_text = 0x7f0e00f3;
	public static final int vote_main_btn_query_text = 0x7f0e00f4;
	public static final int vote_main_btn_vote_text = 0x7f0e00f5;
	public static final int vote_main_detail_account_id_text = 0x7f0e00f6;
	public static final int vote_main_detail_account_name_text = 0x7f0e00f7;
	public static final int vote_main_detail_amount_text = 0x7f0e00f8;
	public static final int vote_main_timeout_text = 0x7f0e00f9;
	public static final int vote_main_title_item1 = 0x7f0e00fa;
	public static final int vote_main_title_item1_done = 0x7f0e00fb;
	public static final int vote_main_title_item1_timeout = 0x7f0e00fc;
	public static final int vote_main_title_item2 = 0x7f0e00fd;
	public static final int vote_main_title_item2_1 = 0x7f0e00fe;
	public static final int vote_main_title_item2_2 = 0x7f0e00ff;
	public static final int vote_main_title_item3 = 0x7f0e0100;
	public static final int vote_main_title_item3_1 = 0x7f0e0101;
	public static final int vote_main_title_item4 = 0x7f0e0102;
	public static final int vote_main_v3_button_text = 0x7f0e0103;
	public static final int vote_main_v3_tips_text = 0x7f0e0104;
	public static final int vote_main_v3_title1_hint_text = 0x7f0e0105;
	public static final int vote_main_v3_title1_text = 0x7f0e0106;
	public static final int vote_main_v3_title2_state_text = 0x7f0e0107;
	public static final int vote_main_v3_title2_text = 0x7f0e0108;
	public static final int vote_option_text = 0x7f0e0109;
	public static final int vote_option_text2 = 0x7f0e010a;
	public static final int vote_query_end_time_text = 0x7f0e010b;
	public static final int vote_query_left_text = 0x7f0e010c;
	public static final int vote_query_right_text = 0x7f0e010d;
	public static final int vote_query_start_time_text = 0x7f0e010e;
	public static final int vote_query_text = 0x7f0e010f;
	public static final int vote_search_hint_text = 0x7f0e0110;
	/**
	 * The vote_statu_ names mix both kinds: lottery (0x7f0e0111) is set in the static block,
	 * option_context (0x7f0e0112) is a literal, and option and state (0x7f0e0113, 0x7f0e0114) are
	 * set in the static block again.
	 */
	public static final int vote_statu_lottery_text;
	public static final int vote_statu_option_context_text = 0x7f0e0112;
	public static final int vote_statu_option_text;
	public static final int vote_statu_state_text;
	public static final int vote_weightvotes_done_text = 0x7f0e0115;
	public static final int vote_weightvotes_not_text = 0x7f0e0116;
	public static final int warrant_all = 0x7f0e0117;
	/**
	 * warrant_buys to warrant_sales are blank finals holding 0x7f0e0118 to 0x7f0e011b, between the
	 * literals warrant_all (0x7f0e0117) and warrant_title_warrant_excercise_price (0x7f0e011c).
	 */
	public static final int warrant_buys;
	public static final int warrant_filter_nothing_selected;
	public static final int warrant_header;
	public static final int warrant_sales;
	public static final int warrant_title_warrant_excercise_price = 0x7f0e011c;
	public static final int warrant_title_warrant_exercise_ratio = 0x7f0e011d;
	public static final int warrant_title_warrant_last_trading_day = 0x7f0e011e;
	public static final int warrant_title_warrant_name = 0x7f0e011f;
	public static final int warrant_title_warrant_price_for_now = 0x7f0e0120;
	public static final int warrant_title_warrant_price_level = 0x7f0e0121;
	public static final int warrant_title_warrant_product_code = 0x7f0e0122;
	public static final int warrant_title_warrant_product_name = 0x7f0e0123;
	public static final int warrant_title_warrant_product_price = 0x7f0e0124;
	public static final int warrant_title_warrant_remaining_days = 0x7f0e0125;
	public static final int warrant_title_warrant_type = 0x7f0e0126;
	public static final int web_auction_ver = 0x7f0e0127;
	/**
	 * The last literal run, six xlistview_ ids, ends at 0x7f0e012d.
	 */
	public static final int xlistview_footer_hint_normal = 0x7f0e0128;
	public static final int xlistview_footer_hint_ready = 0x7f0e0129;
	public static final int xlistview_header_hint_loading = 0x7f0e012a;
	public static final int xlistview_header_hint_normal = 0x7f0e012b;
	public static final int xlistview_header_hint_ready = 0x7f0e012c;
	public static final int xlistview_header_last_time = 0x7f0e012d;
	/**
	 * The final field holds the highest id, 0x7f0e012e, and is set by the last statement of the
	 * static block.
	 */
	public static final int zoom_button_text;

	static {
		// Runs once, when the class is initialized. A read of any blank final here triggers that,
		// but a read of a literal constant does not, because the literal is compiled into the
		// reader. The assignments follow declaration order, so the ids rise from 0x7f0e0002 here
		// to 0x7f0e012e at the end.
		International_exchange = 0x7f0e0002;
		account_editor = 0x7f0e0004;
		app_can_order = 0x7f0e0007;
		app_debug = 0x7f0e0008;
		app_directory_name = 0x7f0e0009;
		app_menu_mode = 0x7f0e000a;
		app_name = 0x7f0e000b;
		app_notification_delete_callback = 0x7f0e000c;
		app_pid = 0x7f0e000d;
		app_sn = 0x7f0e000e;
		apply_ca = 0x7f0e0011;
		ca_data = 0x7f0e0044;
		ca_delete = 0x7f0e0045;
		ca_delete_message = 0x7f0e0046;
		ca_delete_ok = 0x7f0e0047;
		ca_null = 0x7f0e0049;
		ca_ok = 0x7f0e004a;
		ca_overdue = 0x7f0e004b;
		ca_recorded = 0x7f0e004c;
		ca_short_life = 0x7f0e004d;
		cht_wifi_description = 0x7f0e0051;
		cht_wifi_login_dialog_title = 0x7f0e0052;
		cht_wifi_pw_empty = 0x7f0e0053;
		cht_wifi_uid_empty = 0x7f0e0054;
		// The lone blank final between company (0x7f0e0055) and core_sn (0x7f0e0057), filling slot
		// 0x7f0e0056.
		connect_test_server = 0x7f0e0056;
		data_loading = 0x7f0e0059;
		data_sorting = 0x7f0e005a;
		elec_vote_debug = 0x7f0e0065;
		elec_vote_os_type = 0x7f0e0066;
		elec_vote_ver = 0x7f0e0067;
		fo_rule_enable = 0x7f0e0068;
		fo_rule_secname = 0x7f0e0069;
		fundation_url = 0x7f0e0073;
		get_ca = 0x7f0e0074;
		isOnline = 0x7f0e0077;
		list_title_stocks_quote = 0x7f0e007a;
		menu_header_next = 0x7f0e007e;
		menu_header_pre = 0x7f0e007f;
		no_find_asset_file = 0x7f0e0081;
		no_find_base_info_file = 0x7f0e0082;
		no_find_css_file = 0x7f0e0083;
		no_find_product = 0x7f0e0084;
		page_down = 0x7f0e0099;
		page_up = 0x7f0e009a;
		reduce_button_text = 0x7f0e00a0;
		reply_normal_mode_message = 0x7f0e00a5;
		securities_setting_ip_title = 0x7f0e00a9;
		sign_in = 0x7f0e00aa;
		sign_out = 0x7f0e00ab;
		// Sits between the literal system_sn (0x7f0e00b2) and tcc_auth_wifi_fail (0x7f0e00b4), so
		// the run stays unbroken.
		system_version = 0x7f0e00b3;
		tcc_auth_wifi_fail = 0x7f0e00b4;
		text_announce_message = 0x7f0e00c6;
		text_cancel = 0x7f0e00c7;
		text_confirm = 0x7f0e00c8;
		vote_all_cancel = 0x7f0e00d4;
		vote_all_choice = 0x7f0e00d5;
		vote_statu_lottery_text = 0x7f0e0111;
		vote_statu_option_text = 0x7f0e0113;
		vote_statu_state_text = 0x7f0e0114;
		warrant_buys = 0x7f0e0118;
		warrant_filter_nothing_selected = 0x7f0e0119;
		warrant_header = 0x7f0e011a;
		warrant_sales = 0x7f0e011b;
		// Each blank final must be definitely assigned exactly once in this block. Leaving one
		// out, or assigning one twice, is a compile error, so the statements here always cover
		// exactly the blank fields declared above.
		zoom_button_text = 0x7f0e012e;
	}
}
