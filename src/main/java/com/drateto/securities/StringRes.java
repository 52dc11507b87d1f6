/*
 * Holds named int identifiers for strings as compile-time constants that callers read directly;
 * there is no behaviour or state. Because each value is a literal in a static final field, Java
 * inlines it into every reading class, so edits here take effect only after those callers are
 * recompiled. The fields are listed in strictly ascending value order, so each id is distinct, but
 * large stretches of values between them have no name here.
 */
package com.drateto.securities;

public final class StringRes {
    /**
     * app_name 2131623947 and app_sn 2131623950 differ by 3, not 1, so neighbouring names cannot
     * be assumed to hold neighbouring values.
     */
    public static final int app_name = 2131623947;
    public static final int app_sn = 2131623950;
    /**
     * elec_vote_code_ver through elec_vote_ver form a run of four adjacent values, 2131624036 to
     * 2131624039, after a gap of 86 from app_sn.
     */
    public static final int elec_vote_code_ver = 2131624036;
    public static final int elec_vote_debug = 2131624037;
    public static final int elec_vote_os_type = 2131624038;
    public static final int elec_vote_ver = 2131624039;
    /**
     * hello is 2131624053, and the next two ids resume at 2131624056.
     */
    public static final int hello = 2131624053;
    /**
     * last_revocation_time_text and last_vote_time_text are adjacent, 2131624056 and 2131624057.
     */
    public static final int last_revocation_time_text = 2131624056;
    public static final int last_vote_time_text = 2131624057;
    /**
     * so_name at 2131624108 sits 51 above last_vote_time_text, with no named value in between.
     */
    public static final int so_name = 2131624108;
    /**
     * title_activity_browse_issue_data is 2131624142, three below the first vote_ id.
     */
    public static final int title_activity_browse_issue_data = 2131624142;
    /**
     * From here to vote_weightvotes_not_text the ids run without a gap from 2131624145 to
     * 2131624214, so these 70 names map one-to-one onto consecutive values and their listing order
     * is also their value order.
     */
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
    /**
     * The three director experience strings take 2131624170, 2131624171 and 2131624172 in the
     * order cht, eng, then the unsuffixed one.
     */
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
    /**
     * The title item names interleave with their sub-items by value: item1 is 2131624186, item2 is
     * 2131624189, item2_1 and item2_2 follow at 2131624190 and 2131624191, and item4 ends at
     * 2131624194.
     */
    public static final int vote_main_title_item1 = 2131624186;
    public static final int vote_main_title_item1_done = 2131624187;
    public static final int vote_main_title_item1_timeout = 2131624188;
    public static final int vote_main_title_item2 = 2131624189;
    public static final int vote_main_title_item2_1 = 2131624190;
    public static final int vote_main_title_item2_2 = 2131624191;
    public static final int vote_main_title_item3 = 2131624192;
    public static final int vote_main_title_item3_1 = 2131624193;
    public static final int vote_main_title_item4 = 2131624194;
    /**
     * The v3 strings occupy 2131624195 to 2131624200, six adjacent values.
     */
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
     * The largest string id here, 2131624231, lies 17 above vote_weightvotes_not_text; a new field
     * belongs where its value falls to keep the ascending order.
     */
    public static final int web_auction_ver = 2131624231;
}
