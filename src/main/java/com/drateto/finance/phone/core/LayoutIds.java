/*
 * Maps 122 names to fixed int values, each a public static final int that the compiler copies into
 * callers at build time. Entries fall into two runs. The first, down to yts_birthday, is ordered
 * by value. The second, starting at account_edate, restarts from lower values that slot into gaps
 * left by the first. No two constants share a value, so a lookup by number finds at most one name.
 */
package com.drateto.finance.phone.core;

public final class LayoutIds
{
    /**
     * Values in the first run strictly increase, from 2130903071 here to 2130903464 at
     * yts_birthday.
     */
    public static final int action_menu_list = 2130903071;
    public static final int androidcht_ui_listitem1 = 2130903105;
    public static final int camera_view = 2130903137;
    public static final int cgca_order = 2130903138;
    public static final int change_pw = 2130903139;
    public static final int cht_wifi_login = 2130903140;
    public static final int cover_flow_banner = 2130903145;
    public static final int custom_actionbar = 2130903146;
    public static final int custom_date_picker = 2130903147;
    public static final int custom_date_picker_dialog = 2130903148;
    public static final int custom_number_picker = 2130903149;
    public static final int custom_separator_header = 2130903150;
    public static final int date_time_picker = 2130903151;
    public static final int date_time_wheel = 2130903152;
    public static final int date_wheel = 2130903153;
    public static final int dialog_chcachk_pw = 2130903156;
    public static final int dialog_doex_topbar = 2130903157;
    /**
     * Thirty-one constants from here to et_show_password_eye take consecutive values, 2130903165
     * through 2130903195, with no gaps.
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
    public static final int finance_list_divider = 2130903201;
    public static final int group_btn_template = 2130903225;
    public static final int list_item_single_choice_view = 2130903236;
    public static final int list_vote_main_right_menu = 2130903237;
    public static final int listitem_with_image = 2130903239;
    public static final int login_check_function = 2130903244;
    public static final int login_coverflow_template = 2130903245;
    /**
     * Order here follows value, not name: main at 2130903246 precedes drateto_dialog at
     * 2130903249, even though d sorts before m.
     */
    public static final int main = 2130903246;
    public static final int drateto_dialog = 2130903249;
    public static final int drateto_dialog_listview_item = 2130903250;
    public static final int drateto_dialog_v2 = 2130903251;
    public static final int order_o_strategy_title = 2130903290;
    public static final int order_tppwd = 2130903294;
    public static final int pad_accounts_web_check = 2130903296;
    public static final int pad_accounts_web_ds = 2130903297;
    public static final int pad_change_pw = 2130903298;
    public static final int pop_window_dialog = 2130903317;
    public static final int popup_item_button_template = 2130903319;
    public static final int popup_type01 = 2130903320;
    public static final int slidemenu = 2130903338;
    public static final int sliding_menu_vote_main = 2130903339;
    public static final int spinner_drop_textview = 2130903359;
    public static final int spinner_drop_textview_pad = 2130903360;
    public static final int spinner_textview = 2130903361;
    /**
     * spinner_textview_pad jumps from 2130903361 to 2130903363; no constant in this class takes
     * 2130903362.
     */
    public static final int spinner_textview_pad = 2130903363;
    public static final int spinner_textview_pad_login = 2130903364;
    public static final int tech_diagram_setting_frame = 2130903397;
    public static final int tech_diagram_setting_row_float = 2130903398;
    public static final int tech_diagram_setting_row_integer = 2130903399;
    public static final int tech_diagram_setting_row_kdj = 2130903400;
    public static final int tech_diagram_setting_row_none = 2130903401;
    public static final int tech_diagram_setting_row_option = 2130903402;
    /**
     * time2_day and time2_layout, at 2130903410 and 2130903411, precede time_wheel at 2130903412.
     * Since the digit 2 also sorts before an underscore, value order and name order agree here.
     */
    public static final int time2_day = 2130903410;
    public static final int time2_layout = 2130903411;
    public static final int time_wheel = 2130903412;
    public static final int touch_interceptor_view = 2130903413;
    public static final int twca_order = 2130903414;
    public static final int twca_order_check_date = 2130903415;
    public static final int twca_order_check_pw = 2130903416;
    public static final int vote_query_calendarview = 2130903451;
    public static final int vote_query_calendarview2 = 2130903452;
    public static final int wheel_text_item = 2130903460;
    public static final int xlistview_footer = 2130903462;
    public static final int xlistview_header = 2130903463;
    public static final int yts_birthday = 2130903464;
    /**
     * The second run begins here. Its first value, 2130903043, is below the first run's lowest,
     * 2130903071 for action_menu_list, and each value in this run fits a gap there.
     */
    public static final int account_edate = 2130903043;
    public static final int account_sdate = 2130903049;
    public static final int accounts_web_alter = 2130903065;
    public static final int accounts_web_change = 2130903066;
    public static final int accounts_web_check = 2130903067;
    public static final int accounts_web_ds = 2130903068;
    public static final int add_account_message = 2130903075;
    /**
     * accounts_detail_tendyinfo breaks the rising order of this run. Its 2130903059 is below both
     * add_account_message at 2130903075, listed just above, and actionbar_vote_main at 2130903073,
     * listed just after.
     */
    public static final int accounts_detail_tendyinfo = 2130903059;
    public static final int actionbar_vote_main = 2130903073;
    public static final int activity_browse_issue_data = 2130903074;
    public static final int alert_check = 2130903079;
    public static final int bktcb_custom_progress_dialog = 2130903135;
    /**
     * disconnect_message and download_progress hold 2130903159 and 2130903160. These fall between
     * dialog_doex_topbar at 2130903157 and elec_vote_account_data_view at 2130903165 in the first
     * run.
     */
    public static final int disconnect_message = 2130903159;
    public static final int download_progress = 2130903160;
    /**
     * icc_single_list at 2130903227 falls between group_btn_template at 2130903225 and
     * list_item_single_choice_view at 2130903236 from the first run, showing how the two runs
     * interleave by value.
     */
    public static final int icc_single_list = 2130903227;
    public static final int myframe = 2130903254;
    /**
     * popup_dialog at 2130903318 fills the one-value gap between pop_window_dialog at 2130903317
     * and popup_item_button_template at 2130903319.
     */
    public static final int popup_dialog = 2130903318;
    public static final int pull_to_refresh = 2130903325;
    public static final int server_connect_setting = 2130903333;
    public static final int server_connect_setting_rowitem = 2130903334;
    public static final int switch_button = 2130903390;
    public static final int switch_button2 = 2130903391;
    /**
     * The closing ui_ entries run 2130903425, then 2130903427 through 2130903432 consecutively; no
     * constant in this class holds 2130903426.
     */
    public static final int ui_custom_list_item = 2130903425;
    public static final int ui_finance_list_item = 2130903427;
    public static final int ui_finance_list_item_icc = 2130903428;
    public static final int ui_finance_list_item_osf = 2130903429;
    public static final int ui_finance_list_page_view = 2130903430;
    public static final int ui_finance_list_status_view = 2130903431;
    public static final int ui_finance_list_status_view_group_item = 2130903432;
}
