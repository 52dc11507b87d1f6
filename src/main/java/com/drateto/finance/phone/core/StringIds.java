/*
 * Maps 130 names to fixed int values, each a public static final int copied into callers by the
 * compiler, so edits here need those callers rebuilt. The first 127 entries are sorted both by
 * name in character order and by value, which is why the upper-case FORMULA_ names lead. The final
 * three are appended out of both orders, and their values lie inside gaps of the main list. Every
 * value is distinct.
 */
package com.drateto.finance.phone.core;

public final class StringIds
{
    /**
     * The two FORMULA_ constants hold consecutive values, 2131623936 and 2131623937. Upper-case
     * letters precede lower-case in character order, so they head the list. The next value jumps
     * to 2131623947 for app_name.
     */
    public static final int FORMULA_NAME_CLOSE_LINE = 2131623936;
    public static final int FORMULA_NAME_OHLC = 2131623937;
    public static final int app_name = 2131623947;
    public static final int app_pid = 2131623949;
    public static final int app_sn = 2131623950;
    public static final int app_widget_charge = 2131623951;
    /**
     * cancel at 2131624015 lies far above app_widget_charge at 2131623951; every later constant in
     * the sorted main list is at least this value.
     */
    public static final int cancel = 2131624015;
    public static final int cht_wifi_description = 2131624017;
    public static final int cht_wifi_login_dialog_title = 2131624018;
    public static final int cht_wifi_pw_empty = 2131624019;
    public static final int cht_wifi_uid_empty = 2131624020;
    public static final int core_sn = 2131624023;
    public static final int core_version = 2131624024;
    public static final int date_time_set = 2131624027;
    public static final int elec_vote_code_ver = 2131624036;
    public static final int elec_vote_debug = 2131624037;
    public static final int elec_vote_os_type = 2131624038;
    public static final int elec_vote_ver = 2131624039;
    /**
     * hello at 2131624053 is followed by last_revocation_time_text at 2131624056, so neighbours by
     * name need not have adjacent values.
     */
    public static final int hello = 2131624053;
    public static final int last_revocation_time_text = 2131624056;
    public static final int last_vote_time_text = 2131624057;
    public static final int list_title_stocks_quote = 2131624058;
    /**
     * The four no_find_ constants run 2131624065 to 2131624068 without a gap, two above
     * menu_header_pre from the tail of the list.
     */
    public static final int no_find_asset_file = 2131624065;
    public static final int no_find_base_info_file = 2131624066;
    public static final int no_find_css_file = 2131624067;
    public static final int no_find_product = 2131624068;
    public static final int pull_to_refresh_pull_label = 2131624093;
    public static final int pull_to_refresh_refreshing_label = 2131624094;
    public static final int pull_to_refresh_release_label = 2131624095;
    public static final int so_name = 2131624108;
    public static final int tcc_auth_wifi_fail = 2131624116;
    /**
     * The test_ip_editor group spans 2131624118 to 2131624133 but skips 2131624125 and 2131624131.
     * As a result, hint_tp to title_osfpush steps by two, and so does title_query to title_tp.
     */
    public static final int test_ip_editor_button_clear_tp_redirect_ip = 2131624118;
    public static final int test_ip_editor_button_erease = 2131624119;
    public static final int test_ip_editor_hint_osf_push = 2131624120;
    public static final int test_ip_editor_hint_osf_query = 2131624121;
    public static final int test_ip_editor_hint_push = 2131624122;
    public static final int test_ip_editor_hint_query = 2131624123;
    public static final int test_ip_editor_hint_tp = 2131624124;
    public static final int test_ip_editor_title_osfpush = 2131624126;
    public static final int test_ip_editor_title_osfquery = 2131624127;
    public static final int test_ip_editor_title_password = 2131624128;
    public static final int test_ip_editor_title_push = 2131624129;
    public static final int test_ip_editor_title_query = 2131624130;
    public static final int test_ip_editor_title_tp = 2131624132;
    public static final int test_ip_editor_title_tp_proxyip = 2131624133;
    /**
     * text_pause_time and text_restore_time are consecutive at 2131624137 and 2131624138.
     * text_time_undefined follows at 2131624140, with one value between.
     */
    public static final int text_pause_time = 2131624137;
    public static final int text_restore_time = 2131624138;
    public static final int text_time_undefined = 2131624140;
    public static final int title_activity_browse_issue_data = 2131624142;
    /**
     * From here through vote_weightvotes_not_text, seventy-one constants take consecutive values
     * 2131624144 to 2131624214, one per line in listed order.
     */
    public static final int version_com_drateto_finance_chart = 2131624144;
    public static final int vote_agree_no_text = 2131624145;
    public static final int vote_agree_text = 2131624146;
    public static final int vote_all_approve = 2131624147;
    public static final int vote_all_cancel = 2131624148;
    public static final int vote_all_choice = 2131624149;
    public static final int vote_all_choice_avg = 2131624150;
    public static final int vote_all_complete_continue = 2131624151;
    public static final int vote_all_forfeit = 2131624152;
    public static final int vote_all_opposition = 2131624153;
    public static final int vote_button_delete_text = 2131624154;
    public static final int vote_candidate_account_name_text = 2131624155;
    public static final int vote_candidate_account_no_text = 2131624156;
    public static final int vote_candidate_agency_name_text = 2131624157;
    public static final int vote_candidate_id_no_text = 2131624158;
    public static final int vote_candidate_identity_type_text = 2131624159;
    public static final int vote_candidate_type_text = 2131624160;
    public static final int vote_candidate_votes_text = 2131624161;
    public static final int vote_candidate_votes_unit_text = 2131624162;
    public static final int vote_confirm_cancel_text = 2131624163;
    public static final int vote_confirm_fix_text = 2131624164;
    public static final int vote_confirm_msg1_text = 2131624165;
    public static final int vote_confirm_msg2_text = 2131624166;
    public static final int vote_confirm_ok_text = 2131624167;
    public static final int vote_cust_tel_text = 2131624168;
    public static final int vote_cust_time_text = 2131624169;
    public static final int vote_director_experience_cht_text = 2131624170;
    public static final int vote_director_experience_eng_text = 2131624171;
    public static final int vote_director_experience_text = 2131624172;
    public static final int vote_director_weights_text = 2131624173;
    public static final int vote_director_weights_unit_text = 2131624174;
    public static final int vote_first_confirm_text = 2131624175;
    public static final int vote_fn_desc_text = 2131624176;
    public static final int vote_load_info_text = 2131624177;
    public static final int vote_main_btn_del_text = 2131624178;
    public static final int vote_main_btn_fix_text = 2131624179;
    public static final int vote_main_btn_query_text = 2131624180;
    public static final int vote_main_btn_vote_text = 2131624181;
    public static final int vote_main_detail_account_id_text = 2131624182;
    public static final int vote_main_detail_account_name_text = 2131624183;
    public static final int vote_main_detail_amount_text = 2131624184;
    public static final int vote_main_timeout_text = 2131624185;
    public static final int vote_main_title_item1 = 2131624186;
    public static final int vote_main_title_item1_done = 2131624187;
    public static final int vote_main_title_item1_timeout = 2131624188;
    public static final int vote_main_title_item2 = 2131624189;
    public static final int vote_main_title_item2_1 = 2131624190;
    public static final int vote_main_title_item2_2 = 2131624191;
    public static final int vote_main_title_item3 = 2131624192;
    public static final int vote_main_title_item3_1 = 2131624193;
    public static final int vote_main_title_item4 = 2131624194;
    public static final int vote_main_v3_button_text = 2131624195;
    public static final int vote_main_v3_tips_text = 2131624196;
    public static final int vote_main_v3_title1_hint_text = 2131624197;
    public static final int vote_main_v3_title1_text = 2131624198;
    public static final int vote_main_v3_title2_state_text = 2131624199;
    public static final int vote_main_v3_title2_text = 2131624200;
    public static final int vote_option_text = 2131624201;
    public static final int vote_option_text2 = 2131624202;
    public static final int vote_query_end_time_text = 2131624203;
    public static final int vote_query_left_text = 2131624204;
    public static final int vote_query_right_text = 2131624205;
    public static final int vote_query_start_time_text = 2131624206;
    public static final int vote_query_text = 2131624207;
    public static final int vote_search_hint_text = 2131624208;
    public static final int vote_statu_lottery_text = 2131624209;
    public static final int vote_statu_option_context_text = 2131624210;
    public static final int vote_statu_option_text = 2131624211;
    public static final int vote_statu_state_text = 2131624212;
    public static final int vote_weightvotes_done_text = 2131624213;
    public static final int vote_weightvotes_not_text = 2131624214;
    /**
     * No constant here takes the values from 2131624215 to 2131624230. The six xlistview_ entries
     * after this one continue consecutively from 2131624232 to 2131624237.
     */
    public static final int web_auction_ver = 2131624231;
    public static final int xlistview_footer_hint_normal = 2131624232;
    public static final int xlistview_footer_hint_ready = 2131624233;
    public static final int xlistview_header_hint_loading = 2131624234;
    public static final int xlistview_header_hint_normal = 2131624235;
    public static final int xlistview_header_hint_ready = 2131624236;
    public static final int xlistview_header_last_time = 2131624237;
    /**
     * The last three entries sit outside the sorted main list. menu_header_pre at 2131624063 and
     * menu_header_next at 2131624062 fall between list_title_stocks_quote at 2131624058 and
     * no_find_asset_file at 2131624065. Here next holds the lower value of the pair, so their list
     * order says nothing about their numbers.
     */
    public static final int menu_header_pre = 2131624063;
    public static final int menu_header_next = 2131624062;
    /**
     * refreshing at 2131624097 lies between pull_to_refresh_release_label at 2131624095 and
     * so_name at 2131624108. That is the same slot its name would take in the sorted list, yet it
     * is listed after menu_header_next.
     */
    public static final int refreshing = 2131624097;
}
