package com.drateto.resources;

/**
 * 畫面元件的id常數.
 */
public final class ViewIds {

    /**
     * Fields are kept in ASCII order of their names. Capitals sort before the underscore, and the
     * underscore before small letters, so fL_accounts comes before fastscroller and layoutBody
     * before layout_account_web_check. Digits compare one character at a time, so imageView10 to
     * imageView14 sit between imageView1 and imageView2. Put a new id at its sorted place so it
     * can be found by name.
     */
    public static final int et_touch_time_total_vols;
    public static final int et_touch_vol_deal_price;
    public static final int et_touch_vol_end_time;
    public static final int et_touch_vol_start_time;
    public static final int et_twca_order_birthday;
    public static final int et_vote_account_input;
    public static final int et_vote_main_query;
    /**
     * A field given a literal value at its declaration is a compile-time constant. The Java
     * compiler copies the number into every class that reads it, so a changed value only reaches
     * those classes once they are recompiled. Such fields can also be used as switch case labels.
     * Nothing here checks that values are distinct, and two equal values used as case labels in
     * one switch stop compilation.
     */
    public static final int et_vote_search = 2131559275;
    /**
     * A field with no value at its declaration is not a constant expression. It cannot be a switch
     * case label, and readers load it at run time instead of holding a copied number. Giving it a
     * literal here moves it into the inlined kind described above.
     */
    public static final int expand_list;
    public static final int expandable_listview;
    public static final int extendGroup;
    public static final int extendLayout;
    public static final int extendStart;
    public static final int extendStop;
    public static final int extendTitle;
    public static final int extend_text;
    public static final int fL_accounts = 2131558515;
    public static final int fastscroller = 2131560437;
    public static final int finance_list_edit_alert_text;
    public static final int finance_list_edit_horn_icon;
    public static final int finance_list_edit_horn_indicator = 2131560853;
    public static final int finance_list_edit_list_content;
    public static final int fliphorizontal = 2131558424;
    public static final int flipvertical = 2131558425;
    public static final int floating_function_window = 2131559692;
    public static final int fo_account_detail;
    public static final int fo_item_title_text_center_3 = 2131559669;
    public static final int fo_item_title_text_left_3 = 2131559668;
    public static final int fo_item_title_text_right_3 = 2131559670;
    public static final int frame_frequency;
    public static final int frame_layer;
    public static final int frame_layout;
    public static final int frame_param;
    public static final int funcBTNLayout;
    public static final int func_bar = 2131558658;
    public static final int go_account_detail;
    public static final int go_account_title;
    public static final int go_layout_curr;
    public static final int go_layout_estimated;
    public static final int go_sp_curr;
    public static final int group = 2131559079;
    public static final int groupCount = 2131559595;
    public static final int groupName = 2131559594;
    public static final int groupText = 2131559080;
    public static final int group_rb1 = 2131560366;
    public static final int group_rb2 = 2131560367;
    public static final int gw_label;
    public static final int gwip;
    public static final int gwport;
    public static final int hScl_chart_main_value = 2131559540;
    public static final int hScl_chart_sub1_value = 2131559562;
    public static final int hScl_chart_sub2_value = 2131559569;
    public static final int hScroll;
    public static final int head;
    public static final int head_buy_price;
    public static final int head_code;
    public static final int head_img;
    public static final int head_name;
    public static final int header = 2131558668;
    public static final int header_textview;
    public static final int history_func_btn;
    public static final int hk_section;
    public static final int horn_img = 2131560326;
    public static final int hot_stock_down_buttons;
    public static final int hot_stock_header;
    public static final int hour = 2131560806;
    /**
     * Numeric order does not follow name order. icc_layout_price is 2131560933, below
     * icc_layout_1_sub_0 (2131560934), and icc_layout_date is the highest at 2131560937. Refer to
     * each id by its own field, never by its position in a range.
     */
    public static final int icc_layout_1_sub_0 = 2131560934;
    public static final int icc_layout_1_sub_1 = 2131560935;
    public static final int icc_layout_date = 2131560937;
    public static final int icc_layout_price = 2131560933;
    public static final int icc_layout_remark = 2131560936;
    public static final int icon = 2131559616;
    public static final int image;
    public static final int image01;
    public static final int imageButton_info;
    public static final int imageButton_info_acc;
    public static final int imageButton_info_prs;
    public static final int imageButton_video = 2131560953;
    /**
     * The number at the end of a name says nothing about the value. imageView2 is 2131559992 while
     * imageView4 is 2131559255, and imageView10 (2131559983) is below imageView2. Don't build an
     * id from a base name plus an index.
     */
    public static final int imageView = 2131558921;
    public static final int imageView1 = 2131558743;
    public static final int imageView10 = 2131559983;
    public static final int imageView11 = 2131560024;
    public static final int imageView12 = 2131560028;
    public static final int imageView13 = 2131560007;
    public static final int imageView14 = 2131560011;
    public static final int imageView2 = 2131559992;
    public static final int imageView3 = 2131559996;
    public static final int imageView4 = 2131559255;
    public static final int imageView5 = 2131559258;
    public static final int imageView6;
    public static final int imageView7 = 2131559241;
    public static final int imageView8 = 2131559239;
    public static final int imageView9 = 2131559979;
    public static final int imageViewicon = 2131559698;
    public static final int imgView;
    public static final int img_change = 2131558407;
    public static final int img_frequency_select;
    public static final int img_layer_select;
    public static final int img_line;
    public static final int img_move_left;
    public static final int img_move_right;
    public static final int img_param_select;
    public static final int img_remove;
    public static final int img_search = 2131559274;
    public static final int img_tick;
    /**
     * These values step by 2, for example img_value1 = 2131559543 and img_value2 = 2131559545.
     * Nothing in this class guarantees that spacing, so an id computed as img_value1 + 2 * (n - 1)
     * would silently point elsewhere if any value changes.
     */
    public static final int img_value1 = 2131559543;
    public static final int img_value2 = 2131559545;
    public static final int img_value3 = 2131559547;
    public static final int img_value4 = 2131559549;
    public static final int img_value5 = 2131559551;
    public static final int img_value6 = 2131559553;
    public static final int img_vote_first = 2131559126;
    public static final int img_vote_menu;
    public static final int imv_show_password;
    public static final int increment = 2131558984;
    public static final int index_name = 2131560504;
    public static final int index_price = 2131560505;
    public static final int index_price_change = 2131560506;
    public static final int indicator_1;
    public static final int indicator_2;
    public static final int indicator_3;
    public static final int indicator_4;
    public static final int indicator_5;
    public static final int indicator_6;
    public static final int info;
    public static final int inlayout;
    public static final int inputConfirmCode;
    public static final int invisibleView = 2131559501;
    public static final int item = 2131558910;
    public static final int item_imageview = 2131559644;
    public static final int ivMenuBackground = 2131560376;
    public static final int ivNextButton;
    public static final int ivPreviousButton;
    public static final int iv_linearlayout = 2131560955;
    public static final int iv_stm = 2131559751;
    public static final int kbar = 2131560922;
    public static final int layout;
    public static final int layoutBody;
    public static final int layoutDown;
    public static final int layoutTop;
    public static final int layout_account_web_check = 2131558585;
    public static final int layout_add_account_message = 2131558636;
    public static final int layout_body = 2131560863;
    public static final int layout_bottom = 2131560840;
    public static final int layout_button;
    public static final int layout_chairman_desc = 2131559282;
    public static final int layout_change_msg = 2131558596;
    public static final int layout_comfirm = 2131560128;
    public static final int layout_curr_radio;
    public static final int layout_curracc;
    public static final int layout_describe = 2131559093;
    public static final int layout_detail_account_name = 2131559147;
    public static final int layout_detail_account_no = 2131559090;
    public static final int layout_detail_admit_matters_context;
    public static final int layout_detail_admit_matters_title;
    public static final int layout_detail_amount = 2131559151;
    public static final int layout_detail_discuss_matters_context;
    public static final int layout_detail_discuss_matters_title;
    public static final int layout_detail_item_vote = 2131559195;
    public static final int layout_detail_option_text;
    public static final int layout_detail_other_matters_context;
    public static final int layout_detail_other_matters_title;
    public static final int layout_detail_report_matters_context;
    public static final int layout_detail_report_matters_title;
    public static final int layout_detail_special_matters_context;
    public static final int layout_detail_special_matters_title;
    public static final int layout_detail_state;
    public static final int layout_detail_title;
    public static final int layout_detail_title_vote;
    public static final int layout_detail_vote_matters_context;
    public static final int layout_detail_vote_matters_title;
    public static final int layout_dialog_title_one = 2131559647;
    public static final int layout_dialog_title_three = 2131559652;
    public static final int layout_dialog_title_two = 2131559649;
    public static final int layout_edate = 2131558446;
    public static final int layout_et_tpwd_eye;
    public static final int layout_experience;
    public static final int layout_fn_desc = 2131559281;
    public static final int layout_fn_name;
    public static final int layout_go_gtc;
    public static final int layout_go_market;
    public static final int layout_go_selset;
    public static final int layout_go_setupdeal;
    public static final int layout_gtcdate = 2131560109;
    public static final int layout_identity_type;
    public static final int layout_image1 = 2131559125;
    public static final int layout_indicator;
    public static final int layout_last_revocation_time;
    public static final int layout_last_vote_time;
    public static final int layout_left = 2131560854;
    public static final int layout_load_info;
    public static final int layout_lottery;
    public static final int layout_new_pw;
    public static final int layout_new_pw2;
    public static final int layout_option;
    public static final int layout_option_text = 2131559296;
    public static final int layout_orginalpw;
    public static final int layout_rule_option = 2131559270;
    public static final int layout_sdate = 2131558469;
    public static final int layout_showPWCB = 2131558925;
    public static final int layout_show_eo_price;
    public static final int layout_spreadsheet;
    public static final int layout_tcurr;
    public static final int layout_time_end;
    public static final int layout_time_start;
    public static final int layout_title_text = 2131559208;
    public static final int layout_touch1;
    public static final int layout_touch2;
    public static final int layout_touch3;
    public static final int layout_touch_end_time;
    public static final int layout_touch_min;
    public static final int layout_touch_sec;
    public static final int layout_touch_start_time;
    public static final int layout_touch_time_end_time;
    public static final int layout_touch_time_start_time;
    public static final int layout_touch_vol_end_time;
    public static final int layout_touch_vol_start_time;
    public static final int layout_twca_order_birthday = 2131560813;
    public static final int layout_twca_order_pw1 = 2131560809;
    public static final int layout_twca_order_pw2 = 2131560810;
    public static final int layout_vote_account_name = 2131559085;
    public static final int layout_vote_account_no = 2131559089;
    public static final int layout_vote_account_weight_votes = 2131559092;
    public static final int layout_vote_confirm_cancel;
    public static final int layout_vote_confirm_fix;
    public static final int layout_vote_confirm_fix_view;
    public static final int layout_vote_confirm_ok;
    public static final int layout_vote_confirm_view;
    public static final int layout_vote_delete;
    public static final int layout_vote_done_context = 2131559206;
    public static final int layout_vote_done_function;
    public static final int layout_vote_first_confirm;
    public static final int layout_vote_limit_function;
    public static final int layout_vote_main_context = 2131559198;
    public static final int layout_vote_main_option = 2131559213;
    public static final int layout_vote_matter_describe;
    public static final int layout_vote_no_function;
    public static final int layout_vote_query_load_info;
    public static final int layout_vote_query_title_name = 2131559261;
    public static final int layout_vote_rule_agree;
    public static final int layout_vote_rule_agree_no;
    public static final int layout_vote_search;
    public static final int layout_vote_select;
    public static final int layout_vote_time_limit = 2131559207;
    public static final int layout_vote_version = 2131560378;
    public static final int layout_weight_votes_infomation = 2131559291;
    public static final int layout_weights_vote = 2131559284;
    public static final int lbl_close = 2131559527;
    public static final int lbl_description;
    public static final int lbl_hi = 2131559523;
    public static final int lbl_low = 2131559525;
    public static final int lbl_open = 2131559521;
    public static final int lbl_time = 2131559519;
    public static final int lbl_title;
    public static final int lbl_vol = 2131559529;
    public static final int left = 2131558433;
    public static final int left_scroll_view = 2131559684;
    public static final int left_table = 2131559685;
    public static final int lineTxt = 2131559231;
    public static final int line_one = 2131559496;
    public static final int linearLayout01 = 2131560373;
    public static final int linearLayout1 = 2131558919;
    public static final int linearLayout2;
    public static final int linearLayoutSlideMenu;
    public static final int linearLayoutSlideMenu2;
    public static final int linearLayout_cust_time = 2131559131;
    public static final int linearLayout_version = 2131559129;
    public static final int linear_layout;
    public static final int list;
    public static final int listView;
    public static final int list_view = 2131559342;
    public static final int listitem4_image;
    public static final int listitem4_textv01;
    public static final int listitem4_textv02;
    public static final int listitem_alert_condition_hint;
    public static final int listitem_alert_condition_name;
    public static final int listitem_with_image_icon = 2131559619;
    public static final int listitem_with_image_nexticon = 2131559621;
    public static final int listitem_with_image_text = 2131559620;
    public static final int listview;
    public static final int listview01;
    public static final int ll_overseas_futures;
    public static final int ll_overseas_options;
    public static final int loginLayout;
    public static final int login_check_overseas_account = 2131559642;
    public static final int login_custom_function = 2131559643;
    public static final int login_keep_id = 2131559639;
    public static final int login_keep_password = 2131559640;
    public static final int login_show_password = 2131559641;
    public static final int lst_layer_list;
    public static final int lst_layer_preferred;
    public static final int lst_stock;
    public static final int lv_vote_query;
    public static final int lv_vote_select;
    public static final int mail_date;
    public static final int mail_delete_action;
    public static final int mail_record_action = 2131560913;
    public static final int mail_title;
    public static final int mail_type;
    public static final int main = 2131559609;
    public static final int mainLayout = 2131560190;
    public static final int main_check_block = 2131558998;
    public static final int main_check_box = 2131558999;
    public static final int main_frame = 2131559691;
    public static final int main_navigation;
    public static final int main_sliding_layout;
    public static final int map_webview_v3;
    public static final int message = 2131558909;
    public static final int message01 = 2131559011;
    public static final int middle_frame_layout;
    public static final int minimal_tick_title = 2131560094;
    public static final int minimal_unit_title = 2131560098;
    public static final int mins = 2131560807;
    public static final int drateto_dialog_context = 2131559658;
    public static final int drateto_dialog_context_divider = 2131559660;
    public static final int drateto_dialog_context_message = 2131559659;
    public static final int drateto_dialog_layout_button = 2131559661;
    public static final int drateto_dialog_layout_title = 2131559646;
    public static final int drateto_dialog_title = 2131559648;
    public static final int drateto_dialog_title2_left = 2131559650;
    public static final int drateto_dialog_title2_right = 2131559651;
    public static final int drateto_dialog_title3_center = 2131559654;
    public static final int drateto_dialog_title3_left = 2131559653;
    public static final int drateto_dialog_title3_right = 2131559655;
    public static final int drateto_quote_view1;
    public static final int drateto_quote_view2 = 2131560086;
    public static final int drateto_quote_view2_title_deal = 2131560089;
    public static final int mobile;
    public static final int month = 2131558980;
    public static final int more_down = 2131559623;
    public static final int more_progressBar1 = 2131559628;
    public static final int more_refresh = 2131559627;
    public static final int more_row = 2131559624;
    public static final int more_up = 2131559622;
    public static final int more_updatetime = 2131559626;
    public static final int moreaddgroupLayout = 2131559629;
    public static final int morerefreshLayout = 2131559630;
    public static final int move;
    public static final int multiple = 2131558440;
    public static final int my_buttom = 2131560341;
    public static final int my_content = 2131560340;
    public static final int my_header = 2131560339;
    public static final int my_info = 2131560711;
    public static final int name;
    /**
     * name01, name02, … are 12 apart (2131560510, 2131560522, 2131560534), and optionName01 sits
     * one above name01 (2131560511). These gaps come only from the literals shown, not from any
     * rule in the class, so each id must be read from its own field.
     */
    public static final int name01 = 2131560510;
    public static final int name0101 = 2131560620;
    public static final int name0102 = 2131560621;
    public static final int name011 = 2131560512;
    public static final int name0111 = 2131560632;
    public static final int name0112 = 2131560633;
    public static final int name012 = 2131560513;
    public static final int name0121 = 2131560644;
    public static final int name0122 = 2131560645;
    public static final int name02 = 2131560522;
    public static final int name021 = 2131560524;
    public static final int name022 = 2131560525;
    public static final int name03 = 2131560534;
    public static final int name031 = 2131560536;
    public static final int name032 = 2131560537;
    public static final int name04 = 2131560546;
    public static final int name041 = 2131560548;
    public static final int name042 = 2131560549;
    public static final int name05 = 2131560558;
    public static final int name051 = 2131560560;
    public static final int name052 = 2131560561;
    public static final int name06 = 2131560570;
    public static final int name061 = 2131560572;
    public static final int name062 = 2131560573;
    public static final int name07 = 2131560582;
    public static final int name071 = 2131560584;
    public static final int name072 = 2131560585;
    public static final int name08 = 2131560594;
    public static final int name081 = 2131560596;
    public static final int name082 = 2131560597;
    public static final int name09 = 2131560606;
    public static final int name091 = 2131560608;
    public static final int name092 = 2131560609;
    /**
     * name10 to name12 are not followed by sub-ids name101 or name102. Their sub-ids are name0101
     * (2131560620), name0111 (2131560632) and name0121 (2131560644), which sit two above name10,
     * name11 and name12.
     */
    public static final int name10 = 2131560618;
    public static final int name11 = 2131560630;
    public static final int name12 = 2131560642;
    public static final int nameLayout;
    public static final int name_column_framlayout = 2131560947;
    public static final int news_content;
    public static final int news_date;
    public static final int news_detail_html;
    public static final int news_details = 2131559716;
    public static final int news_details_content;
    public static final int news_details_line = 2131559718;
    public static final int news_details_scroll;
    public static final int news_details_title;
    public static final int news_title1 = 2131558686;
    public static final int news_title2 = 2131558692;
    public static final int nodifyClose;
    public static final int nodifyOpen;
    public static final int normal_mode;
    public static final int notifyGroup;
    public static final int nowPrice;
    public static final int numerator;
    /**
     * The on_ and off_ ids interleave by value: on_bg = 2131560687, off_bg = 2131560688, then
     * on_layout to on_ball take 2131560689–2131560691 and off_layout to off_text take
     * 2131560692–2131560694. Grouping by name prefix does not give a contiguous range.
     */
    public static final int off_ball = 2131560693;
    public static final int off_bg = 2131560688;
    public static final int off_layout = 2131560692;
    public static final int off_text = 2131560694;
    public static final int ok;
    /**
     * okButton has a literal value while ok above does not, so only okButton can appear as a
     * switch case label.
     */
    public static final int okButton = 2131558894;
    public static final int on_ball = 2131560691;
    public static final int on_bg = 2131560687;
    public static final int on_layout = 2131560689;
    public static final int on_text = 2131560690;
    public static final int one_main_one_sub;
    public static final int one_main_three_sub;
    public static final int one_main_two_sub;
    public static final int onetimefund_tabhost;
    public static final int optionName = 2131560501;
    public static final int optionName01 = 2131560511;
    public static final int optionName02 = 2131560523;
    public static final int optionName03 = 2131560535;
    public static final int optionName04 = 2131560547;
    public static final int optionName05 = 2131560559;
    public static final int optionName06 = 2131560571;
    public static final int optionName07 = 2131560583;
    public static final int optionName08 = 2131560595;
    public static final int optionName09 = 2131560607;
    public static final int optionName1 = 2131560502;
    public static final int optionName10 = 2131560619;
    public static final int optionName11 = 2131560631;
    public static final int optionName12 = 2131560643;
    public static final int optionName2 = 2131560503;
    public static final int order_Title;
    public static final int order_best_bid_ask_header = 2131559797;
    public static final int order_best_bid_ask_header_info = 2131559796;
    public static final int order_best_bid_ask_layout;
    public static final int order_bestfive_listitem;
    public static final int order_layout = 2131559746;
    public static final int order_tppwd;
    public static final int osf_catalog_market = 2131560958;
    public static final int osf_catalog_product = 2131560959;
    public static final int osf_section;
    public static final int outside_more_progressBar1 = 2131559715;
    public static final int outside_more_refresh = 2131559714;
    public static final int outside_more_row = 2131559711;
    public static final int outside_more_updatetime = 2131559712;
    public static final int overseas_futures_account;
    public static final int p_label;
    public static final int page_indicator;
    public static final int paged_view;
    public static final int panel = 2131560664;
    public static final int panel_data_bar;
    public static final int panel_setup_bar;
    public static final int param_data;
    public static final int param_index;
    /**
     * parent (2131558979) and month (2131558980) are adjacent numbers with unrelated names.
     * Closeness of values implies nothing about how the fields relate.
     */
    public static final int parent = 2131558979;
    public static final int password_pwd = 2131559634;
    public static final int password_uid = 2131559632;
    public static final int pb = 2131560332;
    public static final int phone_progress;
    public static final int pip;
    public static final int pnl_chart;
    public static final int pnl_chart_ctrl;
    public static final int pnl_chart_dn;
    public static final int pnl_chart_full;
    public static final int pnl_chart_full_ctrl;
    public static final int pnl_chart_main_value;
    public static final int pnl_chart_sub1 = 2131559560;
    public static final int pnl_chart_sub1_ctrl;
    public static final int pnl_chart_sub1_value;
    public static final int pnl_chart_sub2;
    public static final int pnl_chart_sub2_ctrl;
    public static final int pnl_chart_sub2_value;
    public static final int pnl_chart_sub3;
    public static final int pnl_chart_sub3_ctrl;
    public static final int pnl_chart_sub3_value;
    /**
     * Of the pnl_chart group only pnl_chart_up and pnl_chart_sub1 carry literal values. The rest
     * follow the rule for fields without one: they cannot be case labels and are read when used.
     */
    public static final int pnl_chart_up = 2131559511;
    public static final int pnl_data_bar_close;
    public static final int pnl_data_bar_hide;
    public static final int pnl_delete = 2131560781;
    public static final int pnl_error;
    public static final int pnl_header;
    public static final int pnl_header_button;
    public static final int pnl_inquiry;
    public static final int pnl_layer;
    public static final int pnl_layer_list;
    public static final int pnl_layer_preferred;
    public static final int pnl_layout;
}
