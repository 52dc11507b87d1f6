package com.drateto.resources;

/**
 * View resource IDs.
 */
public final class ViewIds
{
	/**
	 * Fields given a literal value are compile-time constants. Java copies their value into every
	 * class that uses them, so changing one has no effect until all those classes are recompiled.
	 * They can also be used as switch case labels.
	 */
	public static final int TV_DRow5_3 = 2131559461;
	/**
	 * The D-row IDs from TV_DRow5_3 to TV_DRow8_4 run without a gap, four per row. So row r,
	 * column c equals 2131559461 + (r - 5) * 4 + (c - 3). For example, row 7, column 2 gives
	 * 2131559461 + 8 - 1 = 2131559468, which is TV_DRow7_2.
	 */
	public static final int TV_DRow5_4 = 2131559462;
	public static final int TV_DRow6_1 = 2131559463;
	public static final int TV_DRow6_2 = 2131559464;
	public static final int TV_DRow6_3 = 2131559465;
	public static final int TV_DRow6_4 = 2131559466;
	public static final int TV_DRow7_1 = 2131559467;
	public static final int TV_DRow7_2 = 2131559468;
	public static final int TV_DRow7_3 = 2131559469;
	public static final int TV_DRow7_4 = 2131559470;
	public static final int TV_DRow8_1 = 2131559471;
	public static final int TV_DRow8_2 = 2131559472;
	public static final int TV_DRow8_3 = 2131559473;
	public static final int TV_DRow8_4 = 2131559474;
	/**
	 * Fields with no initializer are not constant expressions. Code that uses them reads the field
	 * at run time, and they cannot be used as switch case labels, unlike the literal-valued fields
	 * around them.
	 */
	public static final int TV_Data;
	public static final int TV_Data2;
	public static final int TV_Data3;
	public static final int TV_Data4;
	public static final int TV_EO_DETAIL;
	public static final int TV_EO_VOL = 2131560285;
	public static final int TV_EXCHANGE;
	public static final int TV_EX_MSG = 2131559636;
	public static final int TV_Estimate;
	public static final int TV_Estimate_Cost;
	public static final int TV_FB_PRICE;
	public static final int TV_FN_PRICE;
	public static final int TV_FO_DETAIL;
	public static final int TV_FS_PRICE;
	public static final int TV_FUTURE = 2131560211;
	public static final int TV_GO_DETAIL;
	public static final int TV_GO_VOL = 2131560282;
	public static final int TV_ID_SEQ;
	/**
	 * Value order here differs from name order. TV_IN_GREEN is 2131559436, TV_OUT_RED 2131559437,
	 * TV_IN 2131559438, TV_TITLE 2131559439 and TV_OUT 2131559440.
	 */
	public static final int TV_IN = 2131559438;
	public static final int TV_IN_GREEN = 2131559436;
	public static final int TV_ITEM;
	public static final int TV_Jpos;
	public static final int TV_L = 2131560299;
	public static final int TV_LOGIN_TITLE1 = 2131559631;
	public static final int TV_LOGIN_TITLE2 = 2131559633;
	public static final int TV_LOGIN_TITLE3 = 2131559638;
	public static final int TV_Loan;
	public static final int TV_LoanTime;
	public static final int TV_M1;
	public static final int TV_M2;
	public static final int TV_MONEY1;
	public static final int TV_MONEY2;
	/**
	 * Within one M row the eight IDs are consecutive: TV_MRow1_1 + 7 = 2131559367 = TV_MRow1_8.
	 * Between rows the sequence breaks. TV_MRow1_8 + 1 = 2131559368 is TableRow07, not TV_MRow2_1,
	 * and 2131559385 between TV_MRow3_8 and TV_MRow4_1 is TableRow08. Row-to-row offsets therefore
	 * cannot be found by counting.
	 */
	public static final int TV_MRow1_1 = 2131559360;
	public static final int TV_MRow1_2 = 2131559361;
	public static final int TV_MRow1_3 = 2131559362;
	public static final int TV_MRow1_4 = 2131559363;
	public static final int TV_MRow1_5 = 2131559364;
	public static final int TV_MRow1_6 = 2131559365;
	public static final int TV_MRow1_7 = 2131559366;
	public static final int TV_MRow1_8 = 2131559367;
	public static final int TV_MRow2_1 = 2131559369;
	public static final int TV_MRow2_2 = 2131559370;
	public static final int TV_MRow2_3 = 2131559371;
	public static final int TV_MRow2_4 = 2131559372;
	public static final int TV_MRow2_5 = 2131559373;
	public static final int TV_MRow2_6 = 2131559374;
	public static final int TV_MRow2_7 = 2131559375;
	public static final int TV_MRow2_8 = 2131559376;
	public static final int TV_MRow3_1 = 2131559377;
	public static final int TV_MRow3_2 = 2131559378;
	public static final int TV_MRow3_3 = 2131559379;
	public static final int TV_MRow3_4 = 2131559380;
	public static final int TV_MRow3_5 = 2131559381;
	public static final int TV_MRow3_6 = 2131559382;
	public static final int TV_MRow3_7 = 2131559383;
	public static final int TV_MRow3_8 = 2131559384;
	public static final int TV_MRow4_1 = 2131559386;
	public static final int TV_MRow4_2 = 2131559387;
	public static final int TV_MRow4_3 = 2131559388;
	public static final int TV_MRow4_4 = 2131559389;
	public static final int TV_MRow4_5 = 2131559390;
	public static final int TV_MRow4_6 = 2131559391;
	public static final int TV_MRow4_7 = 2131559392;
	public static final int TV_MRow4_8 = 2131559393;
	public static final int TV_MSG = 2131558665;
	public static final int TV_NAME_SEQ;
	public static final int TV_NOWPRICE;
	public static final int TV_NOWPRICE_TEXT;
	public static final int TV_OPTION = 2131560214;
	public static final int TV_ORCN;
	public static final int TV_ORCN2 = 2131560158;
	public static final int TV_ORDER1 = 2131559834;
	public static final int TV_ORDER2 = 2131559835;
	public static final int TV_ORDER3 = 2131559836;
	public static final int TV_OTRADE;
	public static final int TV_OTRADE2 = 2131560160;
	public static final int TV_OUT = 2131559440;
	public static final int TV_OUT_RED = 2131559437;
	public static final int TV_O_BS;
	public static final int TV_O_CALLPUT;
	public static final int TV_O_DATE;
	public static final int TV_O_DETAIL;
	public static final int TV_O_PRICE;
	public static final int TV_PRICE_TITLE;
	public static final int TV_PRICE_TITLE2 = 2131560154;
	public static final int TV_PriceBuy;
	public static final int TV_PriceDeal;
	public static final int TV_PriceSell;
	public static final int TV_PriceYClose;
	public static final int TV_QC;
	public static final int TV_R = 2131560300;
	/**
	 * TV_ROW1 to TV_ROW9 are consecutive, 2131560784 to 2131560792, and TableRow at 2131560783
	 * sits directly below TV_ROW1. An index loop from TV_ROW1 over nine values stays inside this
	 * group, but it would hit other IDs at either end.
	 */
	public static final int TV_ROW1 = 2131560784;
	public static final int TV_ROW2 = 2131560785;
	public static final int TV_ROW3 = 2131560786;
	public static final int TV_ROW4 = 2131560787;
	public static final int TV_ROW5 = 2131560788;
	public static final int TV_ROW6 = 2131560789;
	public static final int TV_ROW7 = 2131560790;
	public static final int TV_ROW8 = 2131560791;
	public static final int TV_ROW9 = 2131560792;
	public static final int TV_SELL;
	public static final int TV_STOCK = 2131560208;
	public static final int TV_STOCK_HINT = 2131560273;
	public static final int TV_STOCK_ZERO = 2131560276;
	public static final int TV_STOCK_ZERO_HINT = 2131560277;
	public static final int TV_STPRICE;
	public static final int TV_Sec;
	public static final int TV_Stock;
	public static final int TV_StockAlert = 2131559812;
	public static final int TV_StockTitle;
	public static final int TV_TITLE = 2131559439;
	public static final int TV_TITLE_NAME;
	public static final int TV_TOUCH;
	public static final int TV_TOUCHBASIC;
	public static final int TV_TOUCHPOINT;
	public static final int TV_TOUCH_HIGH;
	public static final int TV_TOUCH_HIGH_NAME;
	public static final int TV_TOUCH_LOW;
	public static final int TV_TOUCH_LOW_NAME;
	public static final int TV_TPRICE;
	public static final int TV_TPWD;
	public static final int TV_TWCA_STATE;
	public static final int TV_Time;
	public static final int TV_Tradeunit;
	public static final int TV_URow10_0;
	public static final int TV_URow10_1;
	public static final int TV_URow10_2;
	public static final int TV_URow10_3;
	public static final int TV_URow10_4;
	public static final int TV_URow10_5;
	public static final int TV_URow1_0;
	public static final int TV_URow1_1;
	public static final int TV_URow1_2;
	public static final int TV_URow1_3;
	public static final int TV_URow1_4;
	public static final int TV_URow1_5;
	public static final int TV_URow2_0;
	public static final int TV_URow2_1;
	public static final int TV_URow2_2;
	public static final int TV_URow2_3;
	public static final int TV_URow2_4;
	public static final int TV_URow2_5;
	public static final int TV_URow3_0;
	public static final int TV_URow3_1;
	public static final int TV_URow3_2;
	public static final int TV_URow3_3;
	public static final int TV_URow3_4;
	public static final int TV_URow3_5;
	public static final int TV_URow4_0;
	public static final int TV_URow4_1;
	public static final int TV_URow4_2;
	public static final int TV_URow4_3;
	public static final int TV_URow4_4;
	public static final int TV_URow4_5;
	public static final int TV_URow5_0;
	public static final int TV_URow5_1;
	public static final int TV_URow5_2;
	public static final int TV_URow5_3;
	public static final int TV_URow5_4;
	public static final int TV_URow5_5;
	public static final int TV_URow6_0;
	public static final int TV_URow6_1;
	public static final int TV_URow6_2;
	public static final int TV_URow6_3;
	public static final int TV_URow6_4;
	public static final int TV_URow6_5;
	public static final int TV_URow7_0;
	public static final int TV_URow7_1;
	public static final int TV_URow7_2;
	public static final int TV_URow7_3;
	public static final int TV_URow7_4;
	public static final int TV_URow7_5;
	public static final int TV_URow8_0;
	public static final int TV_URow8_1;
	public static final int TV_URow8_2;
	public static final int TV_URow8_3;
	public static final int TV_URow8_4;
	public static final int TV_URow8_5;
	public static final int TV_URow9_0;
	public static final int TV_URow9_1;
	public static final int TV_URow9_2;
	public static final int TV_URow9_3;
	public static final int TV_URow9_4;
	public static final int TV_URow9_5;
	public static final int TV_Unit;
	public static final int TV_VOL;
	public static final int TV_VOL2 = 2131560163;
	/**
	 * The V block runs in one unbroken sequence. It starts with TextView07 at 2131559475,
	 * TV_VTilte at 2131559476 and VTitle_Buy and VTitle_Sell at 2131559477 and 2131559478.
	 * TV_VRow1_1 to TV_VRow1_4 follow at 2131559479 to 2131559482, then Title_Buy_Layout and
	 * Title_Sell_Layout at 2131559483 and 2131559484.
	 */
	public static final int TV_VRow1_1 = 2131559479;
	public static final int TV_VRow1_2 = 2131559480;
	public static final int TV_VRow1_3 = 2131559481;
	public static final int TV_VRow1_4 = 2131559482;
	public static final int TV_VTilte = 2131559476;
	public static final int TV_WARNING = 2131559394;
	public static final int TV_YCLOSE;
	public static final int TV_YCLOSE_TEXT;
	public static final int TV_amt_estimated;
	public static final int TV_amt_estimated2;
	public static final int TV_change_msg1;
	/**
	 * TV_change_msg2 and TV_change_msg3 are three apart, 2131558594 and 2131558597, so one cannot
	 * be reached from the other by adding one.
	 */
	public static final int TV_change_msg2 = 2131558594;
	public static final int TV_change_msg3 = 2131558597;
	public static final int TV_change_msg4;
	public static final int TV_change_value;
	public static final int TV_explain;
	public static final int TV_mainmsg = 2131558929;
	public static final int TV_message;
	public static final int TV_newfive_text;
	public static final int TV_warningText = 2131558933;
	/**
	 * The TX_ IDs are spaced three apart, and their value order is ACCOUNT, SOURCE_PW, NEW_PW,
	 * NEW_PW2, ID, EMAIL, PHONE (2131558935 to 2131558953). That differs from the alphabetical
	 * order in which they are listed.
	 */
	public static final int TX_CHANGEPW_ACCOUNT = 2131558935;
	public static final int TX_CHANGEPW_ID = 2131558947;
	public static final int TX_EMAIL = 2131558950;
	public static final int TX_NEW_PW = 2131558941;
	public static final int TX_NEW_PW2 = 2131558944;
	public static final int TX_PHONE = 2131558953;
	public static final int TX_SOURCE_PW = 2131558938;
	public static final int TableLayout01 = 2131560804;
	public static final int TableRow = 2131560783;
	/**
	 * TableRow01 to TableRow05 step by seven, 2131559397 to 2131559425, and so do TableRow09 and
	 * TableRow10, 2131559878 and 2131559885. TableRow06 to TableRow08 fall below TableRow01 at
	 * 2131559359, 2131559368 and 2131559385, so the numbers in the names do not follow value
	 * order.
	 */
	public static final int TableRow01 = 2131559397;
	public static final int TableRow02 = 2131559404;
	public static final int TableRow03 = 2131559411;
	public static final int TableRow04 = 2131559418;
	public static final int TableRow05 = 2131559425;
	public static final int TableRow06 = 2131559359;
	public static final int TableRow07 = 2131559368;
	public static final int TableRow08 = 2131559385;
	public static final int TableRow09 = 2131559878;
	public static final int TableRow10 = 2131559885;
	public static final int TextView01 = 2131560038;
	public static final int TextView02 = 2131560035;
	public static final int TextView03 = 2131560114;
	/**
	 * TextView06 at 2131559434 and TextView07 at 2131559475 are far apart. TextView01 at
	 * 2131560038 is larger than TextView02 at 2131560035, so the name numbers carry no order.
	 */
	public static final int TextView06 = 2131559434;
	public static final int TextView07 = 2131559475;
	public static final int TextView_Alert_Seq = 2131558478;
	/**
	 * Head titles and values alternate in value. TextView_Head_Title01 is 2131559353,
	 * TextView_Head_01 2131559354, TextView_Head_Title02 2131559355 and TextView_Head_02
	 * 2131559356. TextView_NAME sits just before them at 2131559352 and TextView_RISEVOL after
	 * them at 2131559358.
	 */
	public static final int TextView_Head_01 = 2131559354;
	public static final int TextView_Head_02 = 2131559356;
	public static final int TextView_Head_Title01 = 2131559353;
	public static final int TextView_Head_Title02 = 2131559355;
	public static final int TextView_NAME = 2131559352;
	public static final int TextView_RISEVOL = 2131559358;
	/**
	 * TextView_Title01 to TextView_Title09 are consecutive, 2131560795 to 2131560803.
	 * TableLayout01 follows immediately at 2131560804.
	 */
	public static final int TextView_Title01 = 2131560795;
	public static final int TextView_Title02 = 2131560796;
	public static final int TextView_Title03 = 2131560797;
	public static final int TextView_Title04 = 2131560798;
	public static final int TextView_Title05 = 2131560799;
	public static final int TextView_Title06 = 2131560800;
	public static final int TextView_Title07 = 2131560801;
	public static final int TextView_Title08 = 2131560802;
	public static final int TextView_Title09 = 2131560803;
	public static final int TextView_TitleName;
	public static final int Title_Buy;
	public static final int Title_Buy_Layout = 2131559483;
	public static final int Title_Sell;
	public static final int Title_Sell_Layout = 2131559484;
	public static final int ToggleButton01 = 2131559908;
	public static final int TouchBSLayout;
	/**
	 * TouchBSTitle at 2131560233 is six below TouchBSText1, while TouchBSText1 and TouchBSText2
	 * are adjacent at 2131560239 and 2131560240.
	 */
	public static final int TouchBSText1 = 2131560239;
	public static final int TouchBSText2 = 2131560240;
	public static final int TouchBSTitle = 2131560233;
	public static final int TouchLayout = 2131559827;
	public static final int TradePWSettingLayout;
	public static final int TradePWSettingLayoutTX = 2131560253;
	public static final int TradeUnit_Query;
	public static final int TradeUnit_Selection;
	public static final int TradeUnit_Text;
	public static final int TypeText;
	public static final int VTitle_Buy = 2131559477;
	public static final int VTitle_Sell = 2131559478;
	public static final int VolLayout;
	/**
	 * The three Web IDs are adjacent but not in listed order. WebLayout is 2131561041,
	 * WebTitleLeftIcon 2131561042 and WebTitle 2131561043.
	 */
	public static final int WV_Accounts = 2131558516;
	public static final int WebLayout = 2131561041;
	public static final int WebTitle = 2131561043;
	public static final int WebTitleLeftIcon = 2131561042;
	public static final int accordion = 2131558421;
	public static final int accountLayout;
	public static final int account_ca_state;
	public static final int account_detail_bottom_layout;
	public static final int account_detail_content_layout;
	public static final int account_detail_header_layout;
	public static final int account_editor_content_layout;
	public static final int account_editor_footer_layout;
	public static final int account_editor_header_layout;
	public static final int account_editor_list;
	public static final int account_editor_row_cheack_box;
	public static final int account_editor_row_cheack_box_layout = 2131558456;
	public static final int account_editor_row_name;
	public static final int account_editor_row_number;
	public static final int account_editor_title_layout = 2131561032;
	public static final int account_info;
	public static final int account_listview;
	public static final int account_manager_bottom_layout;
	public static final int account_manager_content_layout = 2131558466;
	public static final int account_manager_header_layout;
	public static final int account_name;
	public static final int account_number;
	public static final int account_sign_in_button;
	public static final int account_sign_in_button_layout = 2131558497;
	public static final int account_table;
	public static final int accounts_detail_header;
	public static final int accounts_list_left;
	public static final int accounts_list_right;
	public static final int actionLayout;
	public static final int actionLayout1 = 2131558610;
	public static final int actionTitle;
	public static final int actionVibrate;
	public static final int actionVoice;
	public static final int action_menu_listview1 = 2131558613;
	public static final int actionbar_button01;
	public static final int actionbar_button02;
	public static final int actionbar_button03;
	public static final int actionbar_center;
	public static final int actionbar_extend_right_item = 2131558623;
	public static final int actionbar_image01;
	public static final int actionbar_image02;
	public static final int actionbar_image03;
	/**
	 * actionbar_left is 2131558614, and the right-hand items lie above it: actionbar_right_layout
	 * 2131558622, actionbar_extend_right_item 2131558623 and actionbar_right_item 2131558626. The
	 * main layout follows at 2131558629.
	 */
	public static final int actionbar_left = 2131558614;
	public static final int actionbar_link;
	public static final int actionbar_main_layout = 2131558629;
	public static final int actionbar_right_item = 2131558626;
	public static final int actionbar_right_layout = 2131558622;
	public static final int actionbar_sub_title_text;
	public static final int actionbar_title = 2131558976;
	/**
	 * The title bar IDs are consecutive from 2131558974 to 2131558978 in the order left icon, left
	 * icon x, title, right icon, right tv. That is the order listed here, except that
	 * actionbar_title at 2131558976 is listed first.
	 */
	public static final int actionbar_title_left_icon = 2131558974;
	public static final int actionbar_title_left_icon_x = 2131558975;
	public static final int actionbar_title_right_icon = 2131558977;
	public static final int actionbar_title_right_tv = 2131558978;
	public static final int actionbar_title_text;
	public static final int actionbar_title_text_layout;
	public static final int add_alert_condition_list_switch;
	public static final int add_alert_condition_list_switch_title;
	public static final int add_condition_btn1;
	public static final int add_condition_btn2;
	public static final int add_delete_news_btn = 2131558675;
	public static final int add_delete_news_imgview;
	public static final int add_multikey_account_header_layout;
	public static final int add_to_selfchoose = 2131559703;
	public static final int agree;
	public static final int alarm_setting_number_btn = 2131558676;
	public static final int alarm_setting_number_imgview;
	public static final int alarm_title1 = 2131558687;
	public static final int alarm_title2 = 2131558693;
	public static final int alarmlayout = 2131559304;
	public static final int alert;
	public static final int alert_add_setting;
	public static final int alert_area_condition;
	public static final int alert_area_count;
	public static final int alert_condition;
	public static final int alert_condition_action = 2131560826;
	public static final int alert_condition_layout;
	public static final int alert_condition_text;
	public static final int alert_count;
	public static final int alert_count_action = 2131560837;
	public static final int alert_count_text;
	public static final int alert_item_fraction_layout;
	public static final int alert_item_fraction_text;
	public static final int alert_item_text;
	public static final int alert_item_text_end;
	public static final int alert_item_text_front;
	public static final int alert_line;
	public static final int alert_time;
	public static final int alert_unit_text;
	public static final int alert_value;
	public static final int alert_value_text;
	public static final int allCancel = 2131559083;
	public static final int allSelected = 2131559082;
	public static final int all_layout = 2131559693;
	public static final int ampm = 2131560808;
	public static final int android_ui_stock_value_alert_setting_list;
	public static final int androidcht_layout_bottom_tabbar;
	public static final int androidcht_layout_bottom_tabbar_btn1;
	public static final int androidcht_layout_bottom_tabbar_btn2;
	public static final int androidcht_layout_bottom_tabbar_btn3;
	public static final int androidcht_layout_bottom_tabbar_btn4;
	public static final int androidcht_layout_bottom_tabbar_btn5;
	public static final int androidcht_layout_container_view = 2131558701;
	public static final int androidcht_layout_header;
	public static final int androidcht_layout_header_center;
	public static final int androidcht_layout_header_center_title_image;
	public static final int androidcht_layout_header_center_title_text;
	public static final int androidcht_layout_header_left_button;
	public static final int androidcht_layout_header_right_button;
	public static final int androidcht_ui_account_bottom_dialog_button;
	public static final int androidcht_ui_account_bottom_dialog_button_view;
	public static final int androidcht_ui_account_bottom_dialog_titleTextView;
	public static final int androidcht_ui_calculating_tabcontent1;
	public static final int androidcht_ui_calculating_tabcontent1_calculating;
	public static final int androidcht_ui_calculating_tabcontent1_cash_dividends;
	public static final int androidcht_ui_calculating_tabcontent1_last_closing_price;
	public static final int androidcht_ui_calculating_tabcontent1_reference_price;
	public static final int androidcht_ui_calculating_tabcontent1_stock_dividends;
	public static final int androidcht_ui_calculating_tabcontent2;
	public static final int androidcht_ui_calculating_tabcontent2_buy_average_price;
	public static final int androidcht_ui_calculating_tabcontent2_buy_stock_amount;
	public static final int androidcht_ui_calculating_tabcontent2_calculating;
	public static final int androidcht_ui_calculating_tabcontent2_cash_dividends;
	public static final int androidcht_ui_calculating_tabcontent2_listitem_result;
	public static final int androidcht_ui_calculating_tabcontent2_listitem_title;
	public static final int androidcht_ui_calculating_tabcontent2_listview;
	public static final int androidcht_ui_calculating_tabcontent2_sell_average_price;
	public static final int androidcht_ui_calculating_tabcontent2_stock_dividends;
	public static final int androidcht_ui_custom_bottom_dialog = 2131558714;
	public static final int androidcht_ui_custom_bottom_dialog_button;
	public static final int androidcht_ui_custom_bottom_dialog_button_view = 2131558735;
	public static final int androidcht_ui_custom_bottom_dialog_button_view_control1;
	public static final int androidcht_ui_custom_bottom_dialog_button_view_control2;
	public static final int androidcht_ui_custom_bottom_dialog_button_view_control3;
	public static final int androidcht_ui_custom_bottom_dialog_button_view_control4;
	public static final int androidcht_ui_custom_bottom_dialog_listview = 2131558740;
	public static final int androidcht_ui_custom_bottom_dialog_titleTextView;
}
