package com.drateto.resources;

/**
 * Resource ids of views.
 */
public final class ViewIds {
    /**
     * Fields are kept in case-sensitive character order of their names, so '_' sorts before any
     * lowercase letter and after any uppercase one. That is why tab_param_week comes before
     * tabaccount. Insert a new entry where that order puts it rather than beside a related name.
     */
    public static final int tab_param_week;
    public static final int tab_speedorder;
    public static final int tabaccount;
    public static final int tabaccount_tradetext;
    public static final int tabcontent_01;
    public static final int tabcontent_02;
    public static final int tabcontent_03;
    public static final int tabcontent_04;
    public static final int tabhost;
    /**
     * A static final int set from a constant is a compile-time constant. The compiler copies
     * 2131558430 into every class that reads tablet, so a new value here reaches those classes
     * only once they are recompiled. Such a field can also serve as a switch case label.
     */
    public static final int tablet = 2131558430;
    public static final int taborder;
    public static final int tabperiodicorder = 2131558567;
    public static final int tabs = 2131559227;
    public static final int tabstoporder;
    public static final int tabtouchorder;
    /**
     * Each test_ip_ host entry has a companion entry named with a _port suffix. A new host entry
     * is expected to come with its own _port entry.
     */
    public static final int test_ip_dhkpush;
    public static final int test_ip_dhkpush_port;
    public static final int test_ip_dhkquery;
    public static final int test_ip_dhkquery_port;
    public static final int test_ip_dsspush;
    public static final int test_ip_dsspush_port;
    public static final int test_ip_dssquery;
    public static final int test_ip_dssquery_port;
    public static final int test_ip_duspush;
    public static final int test_ip_duspush_port;
    public static final int test_ip_dusquery;
    public static final int test_ip_dusquery_port;
    public static final int test_ip_editor_clear_getserver_btn;
    public static final int test_ip_editor_clear_tp_redirect_btn;
    public static final int test_ip_editor_erease_button;
    public static final int test_ip_enable_log;
    public static final int test_ip_getserver;
    public static final int test_ip_hkpush;
    public static final int test_ip_hkpush_port;
    public static final int test_ip_hkquery;
    public static final int test_ip_hkquery_port;
    public static final int test_ip_osfpush;
    public static final int test_ip_osfpush_port;
    public static final int test_ip_osfquery;
    public static final int test_ip_osfquery_port;
    public static final int test_ip_push;
    public static final int test_ip_push_port;
    public static final int test_ip_query;
    public static final int test_ip_query_port;
    public static final int test_ip_securities_webview_url_selector;
    public static final int test_ip_securities_webview_url_title;
    public static final int test_ip_sspush;
    public static final int test_ip_sspush_port;
    public static final int test_ip_ssquery;
    public static final int test_ip_ssquery_port;
    public static final int test_ip_tp;
    public static final int test_ip_tp_port;
    public static final int test_ip_tp_proxy;
    public static final int test_ip_uspush;
    public static final int test_ip_uspush_port;
    public static final int test_ip_usquery;
    public static final int test_ip_usquery_port;
    public static final int text;
    /**
     * text01, text02, text1 and text2 are four separate constants. A look-up must use the exact
     * name, leading zero included.
     */
    public static final int text01;
    public static final int text02;
    public static final int text1;
    public static final int text2;
    public static final int textView = 2131559985;
    public static final int textView1;
    /**
     * Ordering is by character, not by number. textView10 through textView19 therefore sit between
     * textView1 and textView2, and textView4 follows textView39.
     */
    public static final int textView10 = 2131559249;
    /**
     * A name's numeric suffix says nothing about its value. textView11 holds 2131559252 while
     * textView12 holds 2131559251, so never derive one id from a neighbour's.
     */
    public static final int textView11 = 2131559252;
    public static final int textView12 = 2131559251;
    public static final int textView13 = 2131559253;
    public static final int textView14 = 2131559295;
    public static final int textView15 = 2131559293;
    public static final int textView16 = 2131559087;
    public static final int textView17 = 2131559134;
    public static final int textView18 = 2131559235;
    public static final int textView19 = 2131559237;
    public static final int textView2 = 2131559924;
    public static final int textView20 = 2131559122;
    public static final int textView21 = 2131559123;
    public static final int textView22 = 2131559216;
    public static final int textView23 = 2131559242;
    public static final int textView24 = 2131559243;
    public static final int textView25 = 2131559221;
    public static final int textView26 = 2131559210;
    public static final int textView27 = 2131559223;
    public static final int textView28 = 2131559211;
    public static final int textView29 = 2131559204;
    public static final int textView3 = 2131559926;
    public static final int textView30 = 2131559170;
    public static final int textView31 = 2131559173;
    public static final int textView32 = 2131559133;
    public static final int textView33 = 2131559132;
    public static final int textView34 = 2131559988;
    public static final int textView35 = 2131559989;
    public static final int textView36 = 2131559968;
    public static final int textView37 = 2131559993;
    public static final int textView38 = 2131559969;
    public static final int textView39 = 2131559975;
    /**
     * textView4 holds 2131560379 while textView5 holds 2131559247. Names that are adjacent here
     * can be far apart in value.
     */
    public static final int textView4 = 2131560379;
    public static final int textView40 = 2131559976;
    public static final int textView41 = 2131559980;
    public static final int textView42 = 2131559998;
    public static final int textView43 = 2131560000;
    public static final int textView44 = 2131560020;
    public static final int textView45 = 2131560021;
    public static final int textView46 = 2131560025;
    public static final int textView47 = 2131559972;
    public static final int textView48 = 2131559973;
    public static final int textView49 = 2131560001;
    public static final int textView5 = 2131559247;
    public static final int textView50 = 2131560004;
    public static final int textView51 = 2131560003;
    public static final int textView52 = 2131560008;
    public static final int textView53 = 2131560012;
    public static final int textView54 = 2131560013;
    public static final int textView55 = 2131560015;
    public static final int textView56 = 2131560019;
    public static final int textView57 = 2131560017;
    public static final int textView6 = 2131559248;
    public static final int textView7 = 2131559148;
    public static final int textView8 = 2131559250;
    public static final int textView9 = 2131559986;
    /**
     * text_dialog_title follows textView9 because 'V' sorts before '_'.
     */
    public static final int text_dialog_title = 2131560916;
    public static final int text_ipb_ip = 2131560903;
    public static final int text_price;
    /**
     * text_view_0 through text_view_3 hold 2131559330 to 2131559333, one apart. text_view_sub_0
     * and text_view_sub_1 come next at 2131559334 and 2131559335. Any look-up that adds an index
     * to text_view_0 depends on that spacing staying intact.
     */
    public static final int text_view_0 = 2131559330;
    public static final int text_view_0_0 = 2131560932;
    public static final int text_view_0_icon = 2131560926;
    public static final int text_view_0_tts_indicator = 2131560924;
    public static final int text_view_1 = 2131559331;
    public static final int text_view_1_icon = 2131560925;
    public static final int text_view_2 = 2131559332;
    public static final int text_view_3 = 2131559333;
    public static final int text_view_delay_tag = 2131560931;
    public static final int text_view_sub = 2131560923;
    public static final int text_view_sub_0 = 2131559334;
    public static final int text_view_sub_1 = 2131559335;
    public static final int text_warrant_name;
    public static final int textview_item = 2131559667;
    public static final int the_soundplay_layout = 2131560497;
    public static final int tick_title = 2131560297;
    public static final int time = 2131560495;
    public static final int time2_monthday = 2131560805;
    public static final int time_picker = 2131558988;
    public static final int timepicker_input = 2131558985;
    /**
     * titleLayout precedes title_0 because uppercase 'L' sorts before '_'.
     */
    public static final int title;
    public static final int titleLayout;
    public static final int title_0;
    public static final int title_1;
    /**
     * title_2 through title_5 hold 2131559336 to 2131559339, directly after text_view_sub_1, so
     * this run of ids continues across differently named fields.
     */
    public static final int title_2 = 2131559336;
    public static final int title_3 = 2131559337;
    public static final int title_4 = 2131559338;
    public static final int title_5 = 2131559339;
    public static final int title_account;
    public static final int title_button_buy;
    public static final int title_button_sell;
    public static final int title_ca;
    public static final int title_delete;
    public static final int title_layout;
    public static final int title_linearlayout = 2131558684;
    public static final int title_login;
    public static final int title_one;
    public static final int title_pw;
    public static final int title_text;
    public static final int tl_eo_five = 2131559859;
    public static final int toggleButtonGroup1;
    public static final int top;
    /**
     * Under the "top" prefix the order is uppercase first, then '_', then lowercase:
     * topLefttouchLayout, the top_ entries, then topaddgroupLayout and toprefreshLayout.
     */
    public static final int topLefttouchLayout = 2131559706;
    public static final int top_button_area;
    public static final int top_button_area_header = 2131559314;
    public static final int top_button_area_header_alert_switcher = 2131559318;
    public static final int top_button_area_header_alert_switcher_btn_layout;
    public static final int top_button_area_header_alert_switcher_text;
    public static final int top_button_area_header_tts_switcher = 2131559315;
    public static final int top_button_area_header_tts_switcher_btn_layout;
    public static final int top_button_area_header_tts_switcher_text;
    public static final int top_button_area_point;
    public static final int top_frame_layout;
    public static final int top_header_ll = 2131558655;
    public static final int top_left_table = 2131559680;
    public static final int top_message = 2131559690;
    public static final int top_right_row = 2131559683;
    public static final int top_right_scroll_view = 2131559681;
    public static final int top_right_table = 2131559682;
    public static final int top_title = 2131559697;
    public static final int topaddgroupLayout = 2131559707;
    public static final int toprefreshLayout = 2131559708;
    public static final int totalGroup = 2131559081;
    public static final int tppwd_layout = 2131560295;
    public static final int triangle_view = 2131560938;
    public static final int tv_add_account_message;
    public static final int tv_add_account_message2;
    /**
     * tv_c1_ and tv_c2_ carry the same suffix set; tv_c3_ has only the effectdate and estimate
     * entries. Within each pair the c2 value is one above c1, for example tv_c1_account 2131559724
     * and tv_c2_account 2131559725.
     */
    public static final int tv_c1_account = 2131559724;
    public static final int tv_c1_currency = 2131559735;
    public static final int tv_c1_effectddate = 2131559728;
    public static final int tv_c1_estimate = 2131559737;
    public static final int tv_c1_estimate_early = 2131560303;
    /**
     * Each estimate band holds three consecutive ids across the columns. Early is 2131560303,
     * 2131560304 and 2131560305 for c1, c2 and c3, middle runs 2131560306 to 2131560308, and late
     * runs 2131560309 to 2131560311.
     */
    public static final int tv_c1_estimate_late = 2131560309;
    public static final int tv_c1_estimate_middle = 2131560306;
    public static final int tv_c1_illustrate = 2131559742;
    public static final int tv_c1_info = 2131559740;
    public static final int tv_c1_orderdate = 2131559726;
    public static final int tv_c1_product = 2131559733;
    public static final int tv_c1_type = 2131559731;
    public static final int tv_c2_account = 2131559725;
    public static final int tv_c2_currency = 2131559736;
    public static final int tv_c2_effectddate = 2131559729;
    public static final int tv_c2_estimate = 2131559738;
    public static final int tv_c2_estimate_early = 2131560304;
    public static final int tv_c2_estimate_late = 2131560310;
    public static final int tv_c2_estimate_middle = 2131560307;
    public static final int tv_c2_illustrate = 2131559743;
    public static final int tv_c2_info = 2131559741;
    public static final int tv_c2_orderdate = 2131559727;
    public static final int tv_c2_product = 2131559734;
    public static final int tv_c2_type = 2131559732;
    /**
     * This name is spelled effectdate, while the c1 and c2 names are spelled effectddate. A name
     * built from a column number plus one shared suffix will not match all three, so refer to each
     * by its own name.
     */
    public static final int tv_c3_effectdate = 2131559730;
    public static final int tv_c3_estimate = 2131559739;
    public static final int tv_c3_estimate_early = 2131560305;
    public static final int tv_c3_estimate_late = 2131560311;
    public static final int tv_c3_estimate_middle = 2131560308;
    public static final int tv_ca_change_pwd_tx = 2131558564;
    public static final int tv_cadel_tx;
    public static final int tv_candidate_account_no;
    public static final int tv_candidate_agency_name;
    public static final int tv_candidate_id;
    public static final int tv_candidate_name;
    public static final int tv_candidate_state;
    public static final int tv_candidate_type;
    public static final int tv_candidate_type_desc;
    public static final int tv_candidate_weight_votes = 2131559109;
    public static final int tv_caopen_tx;
    public static final int tv_caorder_tx = 2131558552;
    public static final int tv_caupdate_tx = 2131558555;
    public static final int tv_chairman_desc;
    public static final int tv_customer_type;
    public static final int tv_date_end;
    public static final int tv_date_open;
    public static final int tv_date_start;
    public static final int tv_detail_item_text;
    public static final int tv_detail_state;
    public static final int tv_director_describe;
    public static final int tv_duplicate;
    public static final int tv_edate_data = 2131558448;
    public static final int tv_edate_title = 2131558447;
    public static final int tv_eo_five = 2131559858;
    public static final int tv_experience_cht;
    public static final int tv_experience_eng;
    public static final int tv_fn_desc;
    public static final int tv_fn_name;
    public static final int tv_fund_account;
    public static final int tv_fund_com;
    public static final int tv_fund_cost;
    public static final int tv_fund_currency;
    public static final int tv_fund_illustrate;
    public static final int tv_fund_illustrate2;
    public static final int tv_fund_info;
    public static final int tv_fund_item;
    public static final int tv_gtcdate;
    public static final int tv_gtcdate_title = 2131560108;
    public static final int tv_identity_type;
    public static final int tv_itemid;
    public static final int tv_itemname;
    public static final int tv_last_revocation_time;
    public static final int tv_last_vote_time;
    public static final int tv_load_info;
    public static final int tv_load_info_query;
    public static final int tv_option_text;
    public static final int tv_query_itemid;
    public static final int tv_query_itemname;
    public static final int tv_query_state;
    public static final int tv_query_time;
    public static final int tv_sdate_data = 2131558471;
    public static final int tv_sdate_title = 2131558470;
    public static final int tv_spreadsheet;
    public static final int tv_state;
    public static final int tv_time_end;
    public static final int tv_time_now;
    public static final int tv_time_start;
    public static final int tv_title = 2131560330;
    public static final int tv_touch_total_batch;
    public static final int tv_touch_total_batch_min;
    public static final int tv_touch_total_batch_sec;
    public static final int tv_twca_order;
    public static final int tv_vote_account_input_text;
    public static final int tv_vote_account_name;
    public static final int tv_vote_account_no;
    public static final int tv_vote_account_weight_votes;
    public static final int tv_vote_confirm_text = 2131559193;
    public static final int tv_vote_detail_account_id = 2131559150;
    public static final int tv_vote_detail_account_name = 2131559149;
    public static final int tv_vote_detail_admit_matters;
    public static final int tv_vote_detail_discuss_matters;
    public static final int tv_vote_detail_other_matters;
    public static final int tv_vote_detail_report_matters;
    public static final int tv_vote_detail_special_matters;
    public static final int tv_vote_detail_title;
    public static final int tv_vote_detail_vote_matters;
    public static final int tv_vote_detail_voteweight = 2131559152;
    public static final int tv_vote_done_del;
    public static final int tv_vote_done_fix;
    public static final int tv_vote_done_query;
    public static final int tv_vote_done_tmp;
    public static final int tv_vote_first;
    public static final int tv_vote_first_version = 2131559135;
    public static final int tv_vote_limit_query;
    public static final int tv_vote_lottery_msg;
    public static final int tv_vote_matter_describe;
    public static final int tv_vote_menu;
    public static final int tv_vote_no;
    public static final int tv_vote_no_query;
    public static final int tv_vote_rule_context;
    public static final int tv_vote_rule_version;
    public static final int tv_vote_state;
    public static final int tv_vote_statu_context;
    public static final int tv_vote_statu_msg;
    public static final int tv_vote_title_meeting_date_text;
    public static final int tv_vote_title_text;
    public static final int tv_vote_version = 2131560380;
    public static final int tv_weight_votes_done;
    public static final int tv_weight_votes_not;
    public static final int tv_weights_vote;
    public static final int txtView;
    public static final int txt_change = 2131558419;
    public static final int txt_close;
    public static final int txt_close_fraction;
    public static final int txt_error;
    public static final int txt_header;
    public static final int txt_hi;
    public static final int txt_hi_fraction;
    public static final int txt_low;
    public static final int txt_low_fraction;
    public static final int txt_name;
    public static final int txt_name2_1;
    public static final int txt_name2_2;
    public static final int txt_open;
    public static final int txt_open_fraction;
    public static final int txt_param_name;
    public static final int txt_preferred;
    public static final int txt_price = 2131558420;
    public static final int txt_time;
    /**
     * txt_value1 through txt_value6 step by two, from 2131559542 to 2131559552. A loop deriving
     * these from txt_value1 would need a stride of 2, not 1.
     */
    public static final int txt_value1 = 2131559542;
    public static final int txt_value2 = 2131559544;
    public static final int txt_value3 = 2131559546;
    public static final int txt_value4 = 2131559548;
    public static final int txt_value5 = 2131559550;
    public static final int txt_value6 = 2131559552;
    public static final int txt_vol;
    public static final int uid;
    public static final int uid_label;
    /**
     * under_0 through under_3 hold 2131559326 to 2131559329, one apart, directly before
     * text_view_0 at 2131559330.
     */
    public static final int under_0 = 2131559326;
    public static final int under_1 = 2131559327;
    public static final int under_2 = 2131559328;
    public static final int under_3 = 2131559329;
    /**
     * under_line and underline are distinct fields. Likewise zoom_in and zoomin, and zoom_out and
     * zoomout, are distinct, so pick by exact spelling.
     */
    public static final int under_line;
    public static final int under_price;
    public static final int under_range;
    public static final int under_updnprice;
    public static final int underline = 2131559611;
    public static final int unit_title = 2131560298;
    public static final int upTxt = 2131559230;
    public static final int updatetime = 2131560494;
    public static final int upper_ll = 2131560328;
    public static final int upper_relativelayout = 2131558961;
    public static final int us_section;
    public static final int vScroll;
    public static final int value_price;
    public static final int value_range;
    public static final int value_updnprice;
    public static final int view_animator = 2131559343;
    public static final int view_before_match = 2131560919;
    public static final int view_inoutbar = 2131560927;
    public static final int view_kbar = 2131560921;
    public static final int view_left = 2131560914;
    public static final int view_right = 2131560915;
    public static final int view_title;
    public static final int viewpager = 2131559234;
    public static final int voice_off = 2131560490;
    public static final int voice_open = 2131560489;
    public static final int volumeProgressBar;
    public static final int vote_account_data_view = 2131559246;
    public static final int vote_candidate_style = 2131559290;
    public static final int vote_context_describe_view = 2131559289;
    public static final int vote_main_content_layout = 2131559136;
    public static final int vote_main_title_item1;
    public static final int vote_table_list;
    public static final int warningText_layout = 2131558932;
    public static final int warrant;
    public static final int warrant_calculator_button_submit;
    public static final int warrant_calculator_input_edit1;
    public static final int warrant_calculator_input_edit2;
    public static final int warrant_calculator_input_edit3;
    public static final int warrant_calculator_input_edit4;
    public static final int warrant_calculator_input_edit5;
    public static final int warrant_calculator_input_edit6;
    public static final int warrant_calculator_input_edit7;
    public static final int warrant_calculator_input_title1;
    public static final int warrant_calculator_input_title2;
    public static final int warrant_calculator_input_title3;
    public static final int warrant_calculator_input_title4;
    public static final int warrant_calculator_input_title5;
    public static final int warrant_calculator_input_title5_subhint;
    public static final int warrant_calculator_input_title6;
    public static final int warrant_calculator_input_title6_subhint;
    public static final int warrant_calculator_input_title7;
    public static final int warrant_calculator_input_title7_image;
    public static final int warrant_calculator_search_button;
    public static final int warrant_calculator_search_title_edit;
    public static final int warrant_calculator_search_title_text;
    public static final int warrant_content_layout;
    public static final int warrant_footer_layout;
    public static final int warrant_header_layout;
    public static final int warrant_table;
    public static final int warrant_title_warrant_excercise_price;
    public static final int warrant_title_warrant_exercise_ratio;
    public static final int warrant_title_warrant_last_trading_day;
    public static final int warrant_title_warrant_mDelar;
    public static final int warrant_title_warrant_mEffect;
    public static final int warrant_title_warrant_mFinalDay;
    public static final int warrant_title_warrant_mIV;
    public static final int warrant_title_warrant_mInOutSide;
    public static final int warrant_title_warrant_mLeftDay;
    public static final int warrant_title_warrant_mLimit;
    public static final int warrant_title_warrant_mPriceforContract;
    public static final int warrant_title_warrant_mProductPriceNow;
    public static final int warrant_title_warrant_mProductUpDown;
    public static final int warrant_title_warrant_mUse;
    public static final int warrant_title_warrant_mbuy;
    public static final int warrant_title_warrant_mproductname;
    public static final int warrant_title_warrant_msell;
    public static final int warrant_title_warrant_mupdown;
    public static final int warrant_title_warrant_mwhole;
    public static final int warrant_title_warrant_name;
    public static final int warrant_title_warrant_price_for_now;
    public static final int warrant_title_warrant_price_level;
    public static final int warrant_title_warrant_pricenow;
    public static final int warrant_title_warrant_product_name;
    public static final int warrant_title_warrant_product_price;
    public static final int warrant_title_warrant_remaining_days;
    public static final int warrant_title_warrant_type;
    public static final int web_after_down_buttons;
    public static final int web_after_header;
    public static final int web_after_header_land;
    public static final int web_after_size_change_buttons_layout_land = 2131561040;
    public static final int web_after_webview_layout;
    public static final int web_after_webview_layout_land;
    public static final int web_sv = 2131561044;
    public static final int webview_progressbar = 2131558518;
    public static final int wv1 = 2131561045;
    public static final int wv_issue_data = 2131558635;
    public static final int xListView = 2131560954;
    /**
     * Footer ids run 2131561046 to 2131561048 and header ids 2131561049 to 2131561054 in one
     * block, but value order differs from name order. For example, the footer progressbar
     * (2131561047) comes before the footer hint textview (2131561048), while the names sort the
     * other way.
     */
    public static final int xlistview_footer_content = 2131561046;
    public static final int xlistview_footer_hint_textview = 2131561048;
    public static final int xlistview_footer_progressbar = 2131561047;
    public static final int xlistview_header_arrow = 2131561053;
    public static final int xlistview_header_content = 2131561049;
    public static final int xlistview_header_hint_textview = 2131561051;
    public static final int xlistview_header_progressbar = 2131561054;
    public static final int xlistview_header_text = 2131561050;
    public static final int xlistview_header_time = 2131561052;
    public static final int year = 2131558982;
    public static final int zoom_in;
    public static final int zoom_out;
    public static final int zoomin = 2131558431;
    public static final int zoomout = 2131558432;
}
