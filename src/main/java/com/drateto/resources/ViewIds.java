package com.drateto.resources;

/*
 * Integer id constants of the views: buttons, text fields, layouts,
 * radio groups, spinners, lists and text views.
 */
public final class ViewIds
{
	/**
	 * Fields declared without an initializer are not compile-time constants. They cannot be used
	 * as switch case labels, and callers read their values at run time. Moving a field between the
	 * two forms changes how every class that reads it is compiled.
	 */
	public final static int BTN_ALLSEARCH;
	public final static int BTN_CURRSETUP;
	public final static int BTN_DETAIL;
	public final static int BTN_F_CANCEL;
	public final static int BTN_F_OK;
	public final static int BTN_O_SETUP;
	public final static int BTN_QUERYPRICE;
	public final static int BTN_RESETUP;
	public final static int BTN_SEARCH;
	public final static int BTN_SETUP;
	public final static int BTN_SETUPTOUCH;
	public final static int BTN_SETUPTOUCH2;
	public final static int BTN_cancel;
	/**
	 * A static final int with a constant initializer is a compile-time constant, and the compiler
	 * copies its value into every class that reads it. If this number changes, all those classes
	 * must be recompiled, or they keep using the old number.
	 */
	public final static int BTN_explain = 2131559003;
	public final static int BTN_ok;
	public final static int B_CURR1;
	public final static int B_CURR2;
	public final static int B_CURR3;
	public final static int B_FO_DOPW;
	public final static int Btn_Account_deal;
	public final static int Btn_Account_entrust;
	public final static int Btn_Account_inventory;
	public final static int Btn_Account_modify;
	public final static int But_Cancel;
	public final static int But_Change;
	public final static int But_Confirm;
	public final static int But_GetPrice;
	public final static int But_GetPrice2;
	public final static int But_QuerySM;
	public final static int But_SelectSEC;
	public final static int But_option1;
	public final static int But_option2;
	public final static int Button_Page = 2131560793;
	public final static int CA_TEXT = 2131558917;
	public final static int CB_ALERT_CHECK = 2131558667;
	public final static int CB_RED;
	public final static int CB_RED_TEXT = 2131559842;
	public final static int CB_Remember = 2131559635;
	public final static int CB_TPWD;
	public final static int CKB_FirstSell;
	public final static int CKB_FirstSell_layout;
	public final static int COST_PRICE;
	public final static int CURR_LinearLayout;
	public final static int CURR_Text;
	public final static int Category_layout = 2131559840;
	public final static int ClearClose = 2131560194;
	public final static int ClearLayout;
	public final static int ClearOpen = 2131560193;
	/**
	 * The group id is one below its two options: ClearOrderGroup 2131560192, ClearOpen 2131560193,
	 * ClearClose 2131560194. That closeness is only a numeric fact. Each option must still be
	 * matched against its own constant.
	 */
	public final static int ClearOrderGroup = 2131560192;
	public final static int ComfirmClose;
	public final static int ComfirmLayout;
	public final static int ComfirmOpen;
	/**
	 * ComfirmOrderGroup is 2131560196, which is two above ClearClose. The spelling "Comfirm" is
	 * part of the identifier, and every reader must use it exactly as written.
	 */
	public final static int ComfirmOrderGroup = 2131560196;
	public final static int Condition_Text;
	public final static int DefaultBSLayout;
	public final static int DefaultBSTitle = 2131560219;
	public final static int DefaultPriceLayout;
	public final static int DefaultPriceTitle = 2131560226;
	public final static int Description;
	public final static int Dialog_Title = 2131559002;
	public final static int ED_CWatchPW;
	public final static int ED_UserPW;
	public final static int ED_WatchPW;
	public final static int EOVolLayout;
	public final static int ET_2PRICE1;
	public final static int ET_2PRICE2;
	public final static int ET_Alter;
	public final static int ET_AlterPrice = 2131558579;
	public final static int ET_BPRICE;
	public final static int ET_Birthday = 2131558930;
	public final static int ET_CAComfirmpw = 2131560811;
	public final static int ET_CA_PWD = 2131558918;
	public final static int ET_CApw = 2131558924;
	/**
	 * The title id is one below its field: ET_CApw_text_title 2131558923 and ET_CApw 2131558924.
	 */
	public final static int ET_CApw_text_title = 2131558923;
	public final static int ET_CURR1;
	public final static int ET_CURR2;
	public final static int ET_CURR3;
	public final static int ET_ChangePrice;
	public final static int ET_Comfirmpw;
	public final static int ET_EMAIL = 2131558951;
	public final static int ET_EO_VOL;
	public final static int ET_FO_PRICE;
	public final static int ET_FO_PRICE2;
	public final static int ET_FO_VOL;
	public final static int ET_FO_VOL2;
	public final static int ET_FUTURE = 2131560212;
	public final static int ET_FUTURE_VOL;
	public final static int ET_GO_VOL;
	public final static int ET_MPRICE;
	public final static int ET_Newpw;
	public final static int ET_OPTION = 2131560215;
	public final static int ET_OPTION_VOL;
	public final static int ET_Oldpw;
	public final static int ET_PHONE = 2131558954;
	public final static int ET_PRICE;
	public final static int ET_PRICE_M;
	/**
	 * ET_PRICE_TOUCH1 2131560032, ET_PRICE_TOUCH2 2131560033 and LAYOUT_SETUP_TOUCH_PRICE
	 * 2131560034 run in sequence. RG_TOUCH_DEAL (2131560029) sits three below them.
	 */
	public final static int ET_PRICE_TOUCH1 = 2131560032;
	public final static int ET_PRICE_TOUCH2 = 2131560033;
	public final static int ET_Price;
	/**
	 * ET_STOCK, ET_FUTURE and ET_OPTION are three apart (2131560209, 2131560212, 2131560215).
	 * ET_STOCK_VOL, ET_FUTURE_VOL and ET_OPTION_VOL have no initializer, so they share none of
	 * this spacing.
	 */
	public final static int ET_STOCK = 2131560209;
	public final static int ET_STOCK_VOL;
	public final static int ET_STOCK_ZERO_VOL;
	public final static int ET_SearchInput;
	public final static int ET_TPRICE;
	public final static int ET_TPRICE_M;
	public final static int ET_TPWD;
	public final static int ET_UNIT;
	public final static int ET_account;
	public final static int ET_checkid = 2131558948;
	public final static int ET_id;
	public final static int ET_password;
	/**
	 * EndDateViewId is the lowest value in this class, 2131558400. The name does not place it near
	 * any other date view; TV_DATE, TV_DATE1 and TV_DATE2 have no initializer.
	 */
	public final static int EndDateViewId = 2131558400;
	public final static int FrameLayout1 = 2131559509;
	public final static int FutureVolLayout;
	public final static int GOVolLayout;
	public final static int GO_ItemName;
	public final static int GO_scroll;
	/**
	 * HV is one above Button_Page (2131560793 and 2131560794).
	 */
	public final static int HV = 2131560794;
	public final static int ID_spinner;
	public final static int IMAGEVIEW_EDIT_ID;
	public final static int IV_DEC;
	public final static int IV_DEC2;
	public final static int IV_ICCBAR;
	public final static int IV_IN;
	public final static int IV_IN2;
	public final static int IV_PRICE_DEC;
	public final static int IV_PRICE_IN;
	public final static int IV_TPRICE_DEC;
	public final static int IV_TPRICE_IN;
	public final static int IV_UpDown = 2131559449;
	public final static int ImageView01 = 2131559357;
	public final static int InGreen;
	public final static int InGreen_F;
	public final static int InRed;
	public final static int InRed_F;
	public final static int ItemDate_Query;
	public final static int ItemDate_Selection;
	public final static int ItemDate_Text;
	public final static int ItemID_Input;
	public final static int ItemID_Text;
	public final static int ItemName_Text;
	public final static int ItemText;
	public final static int ItemUnit_Decrease;
	public final static int ItemUnit_Increase;
	public final static int ItemUnit_Input;
	public final static int ItemUnit_Text;
	public final static int LAYOUT = 2131558916;
	public final static int LAYOUT_ALERT = 2131559811;
	public final static int LAYOUT_BASICPRICE = 2131559962;
	public final static int LAYOUT_BASICPRICE2 = 2131559964;
	public final static int LAYOUT_BS2;
	public final static int LAYOUT_CP;
	public final static int LAYOUT_FULLTOUCH;
	public final static int LAYOUT_FULLTOUCH2 = 2131560168;
	/**
	 * The price layout ids are not evenly spaced: LAYOUT_SETUPMPRICE 2131559959, LAYOUT_MPRICE
	 * 2131559960, LAYOUT_BASICPRICE 2131559962, LAYOUT_BASICPRICE2 2131559964.
	 */
	public final static int LAYOUT_MPRICE = 2131559960;
	public final static int LAYOUT_OITEM = 2131559948;
	public final static int LAYOUT_ORDER;
	public final static int LAYOUT_PRICE2;
	public final static int LAYOUT_SETUP2PRICE = 2131559954;
	public final static int LAYOUT_SETUPMPRICE = 2131559959;
	public final static int LAYOUT_SETUPTPRICE = 2131559953;
	public final static int LAYOUT_SETUP_TOUCH_PRICE = 2131560034;
	public final static int LAYOUT_STOP_T1;
	public final static int LAYOUT_STOP_T2;
	public final static int LAYOUT_STPRICE;
	public final static int LAYOUT_TOUCH;
	public final static int LAYOUT_TRADE2;
	public final static int LAYOUT_VOL2;
	/**
	 * Declaration order here is alphabetical and does not follow the values. LINE_FB is
	 * 2131559900, LINE_FS is 2131559901 and LINE_FN is 2131559902, so FS comes before FN by value.
	 * Reordering these lines changes no value.
	 */
	public final static int LINE_FB = 2131559900;
	public final static int LINE_FN = 2131559902;
	public final static int LINE_FS = 2131559901;
	public final static int LL_Estimate = 2131559792;
	public final static int LL_INOUT;
	public final static int Layout_Alert_Seq = 2131558477;
	public final static int Layout_CAOPEN;
	public final static int Layout_CAORDER;
	public final static int Layout_CAUPDATE;
	public final static int Layout_CA_DEL;
	public final static int Layout_ChangePW = 2131558934;
	public final static int Layout_CheckEMAIL = 2131558949;
	/**
	 * The check layouts sit two below their input fields. Layout_CheckID 2131558946 pairs with
	 * ET_checkid 2131558948, Layout_CheckEMAIL 2131558949 with ET_EMAIL 2131558951, and
	 * Layout_CheckPHONE 2131558952 with ET_PHONE 2131558954. The pattern is a numeric coincidence
	 * and is not a lookup rule.
	 */
	public final static int Layout_CheckID = 2131558946;
	public final static int Layout_CheckPHONE = 2131558952;
	public final static int Layout_Hint = 2131558955;
	public final static int Layout_Personal_EO;
	public final static int Layout_Personal_FO;
	public final static int Layout_Personal_GO;
	public final static int Layout_Personal_SO;
	public final static int Layout_SEC;
	public final static int Layout_alert_check = 2131558666;
	public final static int LinearLayout01 = 2131558500;
	public final static int LinearLayout02;
	public final static int LinearLayout03 = 2131558539;
	public final static int LinearLayout04 = 2131558587;
	public final static int LinearLayout05;
	/**
	 * This value and IV_UpDown's sit between TV_DRow2_3 and TV_DRow2_4. Any code that treats the
	 * TV_DRow ids as one run would reach these two views.
	 */
	public final static int LinearLayout06 = 2131559448;
	public final static int LinearLayout_SortBar = 2131558522;
	public final static int LinearLayout_WebButton = 2131558514;
	public final static int ListView01 = 2131561010;
	public final static int ListView1 = 2131559224;
	/**
	 * ListView1, ListView2 and ListView3 are consecutive (2131559224 to 2131559226). Adding or
	 * removing one of them does not shift the others, because each value is written out
	 * explicitly.
	 */
	public final static int ListView2 = 2131559225;
	public final static int ListView3 = 2131559226;
	public final static int ListView_Accounts;
	public final static int ListView_EO;
	public final static int ListView_FO;
	public final static int ListView_GO;
	public final static int ListView_SO;
	public final static int ListView_estock;
	public final static int ListView_fund;
	public final static int ListView_futures;
	public final static int ListView_hkstk;
	public final static int ListView_istock;
	public final static int ListView_ostock;
	public final static int ListView_securities;
	public final static int MODE1;
	public final static int MODE2;
	public final static int MarginTypeGroup = 2131560269;
	public final static int MarginTypeLayout;
	public final static int MidText = 2131559435;
	public final static int OFTEN_LIST;
	public final static int OFTEN_TEXT;
	public final static int OP_CB_RED;
	/**
	 * The OP_ ids do not keep the spacing of their plain counterparts. Category_layout and
	 * CB_RED_TEXT are two apart (2131559840, 2131559842), while OP_Category_layout and
	 * OP_CB_RED_TEXT are four apart (2131559853, 2131559857).
	 */
	public final static int OP_CB_RED_TEXT = 2131559857;
	public final static int OP_Category_layout = 2131559853;
	public final static int OP_dayTradable_layout;
	public final static int OptionVolLayout;
	public final static int OrcnGroup = 2131560205;
	public final static int OrcnLayout;
	/**
	 * OrderLayout00 to OrderLayout09 increase with their suffix, but the steps are uneven: 218,
	 * 225, 232, 241, 242, 246, 250, 251, 268, 288 (last three digits). An index cannot be turned
	 * into one of these ids by arithmetic. Other ids fill the gaps, such as DefaultBSTitle at
	 * 2131560219 and RG_DefaultBS at 2131560220.
	 */
	public final static int OrderLayout00 = 2131560218;
	public final static int OrderLayout01 = 2131560225;
	public final static int OrderLayout02 = 2131560232;
	public final static int OrderLayout03 = 2131560241;
	public final static int OrderLayout04 = 2131560242;
	public final static int OrderLayout05 = 2131560246;
	public final static int OrderLayout06 = 2131560250;
	public final static int OrderLayout07 = 2131560251;
	public final static int OrderLayout08 = 2131560268;
	public final static int OrderLayout09 = 2131560288;
	public final static int OrderPasswordTextView = 2131560289;
	public final static int OrderPasswordTypeGroup;
	public final static int OrderPasswordTypeLayout;
	public final static int Order_Go_ItemEdit;
	public final static int PriceText;
	public final static int PriceValue;
	public final static int Price_Dec;
	public final static int Price_In;
	public final static int RB_AON_all;
	public final static int RB_AON_less;
	public final static int RB_After;
	public final static int RB_B1;
	public final static int RB_B2;
	public final static int RB_BUY;
	public final static int RB_BUY2;
	public final static int RB_C1;
	public final static int RB_C2;
	public final static int RB_CALL;
	public final static int RB_CheckAfterButton;
	public final static int RB_CheckAfterChange;
	public final static int RB_CheckAfterType;
	public final static int RB_ClearClose;
	public final static int RB_ClearOpen;
	public final static int RB_DEAL0;
	public final static int RB_DEAL1;
	public final static int RB_DIFF;
	public final static int RB_DefaultBS_BUY;
	public final static int RB_DefaultBS_NO;
	public final static int RB_DefaultBS_SELL;
	public final static int RB_DefaultPrice_BUY;
	public final static int RB_DefaultPrice_DEAL;
	public final static int RB_DefaultPrice_SELL;
	public final static int RB_FOK;
	public final static int RB_IOC;
	public final static int RB_MUT;
	public final static int RB_NT;
	public final static int RB_Normal;
	public final static int RB_OrderPassword_all;
	public final static int RB_OrderPassword_no;
	public final static int RB_OrderPassword_one;
	public final static int RB_P1;
	public final static int RB_P2;
	/**
	 * RB_PUT is the only RB_ id here with a value, 2131559952. It sits just below
	 * LAYOUT_SETUPTPRICE at 2131559953.
	 */
	public final static int RB_PUT = 2131559952;
	public final static int RB_PayAll;
	public final static int RB_PayLoan;
	public final static int RB_PayTicket;
	public final static int RB_ROD;
	public final static int RB_S1;
	public final static int RB_S2;
	public final static int RB_SAME;
	public final static int RB_SELL;
	public final static int RB_SELL2;
	public final static int RB_Share;
	public final static int RB_SwitchItemClose;
	public final static int RB_SwitchItemOpen;
	public final static int RB_TouchBS_DIFF;
	public final static int RB_TouchBS_NO;
	public final static int RB_TouchBS_SAME;
	public final static int RB_fo;
	public final static int RB_go;
	public final static int RB_stock;
	/**
	 * RGTouchBSLayout 2131560234 is one below RG_TouchBS 2131560235, even though it is declared
	 * first only by alphabetical order.
	 */
	public final static int RGTouchBSLayout = 2131560234;
	public final static int RG_BS1;
	public final static int RG_BS2;
	public final static int RG_CP1;
	public final static int RG_CP2;
	public final static int RG_Change = 2131558581;
	public final static int RG_DefaultBS = 2131560220;
	public final static int RG_DefaultPrice = 2131560227;
	public final static int RG_SwitchItemGroup = 2131560247;
	public final static int RG_TOUCH_DEAL = 2131560029;
	public final static int RG_TouchBS = 2131560235;
	public final static int RadioButton01;
	public final static int RadioButton02;
	public final static int RadioButton03;
	public final static int RadioGroup;
	public final static int RadioGroup01;
	public final static int RadioGroup03;
	public final static int RadioGroup04;
	public final static int RadioGroupAON;
	public final static int RadioGroupBS;
	public final static int RadioGroupBS2;
	public final static int RadioGroupCP;
	public final static int RadioGroupORDER;
	public final static int RadioGroup_CURR;
	public final static int SERVICE_LIST;
	public final static int SERVICE_TEXT;
	public final static int SP_BPrice;
	public final static int SP_CURR;
	/**
	 * SP_MPrice 2131558580 lies between ET_AlterPrice 2131558579 and RG_Change 2131558581. These
	 * three are consecutive even though their names share no prefix.
	 */
	public final static int SP_MPrice = 2131558580;
	public final static int SaveTradePWFET;
	/**
	 * The numbered SaveTradePW ids run from 2131560255 to 2131560265 with gaps at 2131560257 and
	 * 2131560260. SaveTradePWFET, SaveTradePWSCB and SaveTradePWTCB have no initializer and take
	 * no part in that range.
	 */
	public final static int SaveTradePWFL = 2131560255;
	public final static int SaveTradePWFTX = 2131560256;
	public final static int SaveTradePWLayout;
	public final static int SaveTradePWSCB;
	public final static int SaveTradePWSL = 2131560258;
	public final static int SaveTradePWSTX = 2131560259;
	public final static int SaveTradePWTCB;
	public final static int SaveTradePWTCBL = 2131560263;
	public final static int SaveTradePWTL = 2131560261;
	public final static int SaveTradePWTTX = 2131560264;
	public final static int SaveTradePWTTXHint = 2131560265;
	public final static int SaveTradePWTTXL = 2131560262;
	public final static int ScrollView_FO;
	public final static int Spinner_Account;
	public final static int Spinner_BID = 2131559637;
	public final static int Spinner_CurrType;
	public final static int Spinner_DATE;
	public final static int Spinner_DHKPUSH;
	public final static int Spinner_DHKQUERY;
	public final static int Spinner_DSSPUSH;
	public final static int Spinner_DSSQUERY;
	public final static int Spinner_DUSPUSH;
	public final static int Spinner_DUSQUERY;
	public final static int Spinner_Exchange;
	public final static int Spinner_FAccount;
	public final static int Spinner_FOKind;
	public final static int Spinner_FOTYPE;
	public final static int Spinner_HKPUSH;
	public final static int Spinner_HKQUERY;
	public final static int Spinner_ITEM;
	public final static int Spinner_ItemList;
	public final static int Spinner_KIND;
	public final static int Spinner_Kind;
	public final static int Spinner_M1;
	public final static int Spinner_M2;
	public final static int Spinner_ORCN;
	public final static int Spinner_ORCN2;
	public final static int Spinner_OSFPUSH;
	public final static int Spinner_OSFQUERY;
	public final static int Spinner_OTRADE;
	public final static int Spinner_OTRADE2;
	public final static int Spinner_O_PriceType;
	public final static int Spinner_Order;
	public final static int Spinner_P1;
	public final static int Spinner_P2;
	public final static int Spinner_PriceType;
	public final static int Spinner_Push;
	public final static int Spinner_Query;
	public final static int Spinner_SELECT;
	public final static int Spinner_SSPUSH;
	public final static int Spinner_SSQUERY;
	public final static int Spinner_STPRICE;
	public final static int Spinner_STRATEGY;
	public final static int Spinner_TP;
	public final static int Spinner_TRADE;
	public final static int Spinner_USPUSH;
	public final static int Spinner_USQUERY;
	public final static int StockDayTradeMsg;
	public final static int StockTypeGroup = 2131560200;
	public final static int StockTypeLayout;
	public final static int StockVolLayout;
	public final static int StockVolZeroLayout;
	public final static int Stock_type_list;
	public final static int Strategy_Button1;
	public final static int Strategy_Button2;
	public final static int Strategy_Text;
	public final static int SwitchItemLayout;
	/**
	 * Each query/push pair shown here is two apart, with the push id higher. For example,
	 * TEXT_HKQUERY is 2131560876 and TEXT_HKPUSH is 2131560878. Nothing in this class enforces
	 * that gap, so code should name both ids rather than derive one from the other.
	 */
	public final static int TEXT_DHKPUSH = 2131560882;
	public final static int TEXT_DHKQUERY = 2131560880;
	public final static int TEXT_DSSPUSH = 2131560900;
	public final static int TEXT_DSSQUERY = 2131560898;
	public final static int TEXT_DUSPUSH = 2131560891;
	public final static int TEXT_DUSQUERY = 2131560889;
	public final static int TEXT_HKPUSH = 2131560878;
	public final static int TEXT_HKQUERY = 2131560876;
	public final static int TEXT_OSFPUSH = 2131560873;
	public final static int TEXT_OSFQUERY = 2131560871;
	public final static int TEXT_SSPUSH = 2131560896;
	public final static int TEXT_SSQUERY = 2131560894;
	public final static int TEXT_TP;
	public final static int TEXT_USPUSH = 2131560887;
	public final static int TEXT_USQUERY = 2131560885;
	public final static int TL_newfive;
	public final static int TOGBTN_FO_PRICE = 2131559909;
	public final static int TV_2PRICE_TITLE1;
	public final static int TV_2PRICE_TITLE2;
	public final static int TV_AlterTitle;
	public final static int TV_BS;
	public final static int TV_BS1;
	public final static int TV_BS1_TITLE;
	public final static int TV_BS2;
	public final static int TV_BS2_TITLE = 2131560149;
	public final static int TV_BUY;
	public final static int TV_CADEL;
	public final static int TV_CAOPEN;
	public final static int TV_CAORDER;
	public final static int TV_CAUPDATE;
	public final static int TV_CA_CHANGE_PWD;
	public final static int TV_CA_DETAIL;
	public final static int TV_CP;
	public final static int TV_CP1;
	public final static int TV_CP2;
	public final static int TV_CURR1;
	public final static int TV_CURR2;
	public final static int TV_CURR3;
	public final static int TV_CURRENCY;
	public final static int TV_ChangePrice;
	public final static int TV_Comment;
	public final static int TV_DATE;
	public final static int TV_DATE1;
	public final static int TV_DATE2;
	public final static int TV_DATTRADE;
	public final static int TV_DEAL;
	public final static int TV_DETAIL;
	public final static int TV_DO_TIMEMSG = 2131558588;
	/**
	 * The TV_DRow ids step by one inside each row, but the grid as a whole is not contiguous.
	 * TV_DRow1_1 + 4 = 2131559445 = TV_DRow2_1. But TV_DRow1_4 + 4 = 2131559448, which is
	 * LinearLayout06, not TV_DRow2_4. Look cells up by name, never by offset from the first cell.
	 */
	public final static int TV_DRow1_1 = 2131559441;
	public final static int TV_DRow1_2 = 2131559442;
	public final static int TV_DRow1_3 = 2131559443;
	public final static int TV_DRow1_4 = 2131559444;
	public final static int TV_DRow2_1 = 2131559445;
	public final static int TV_DRow2_2 = 2131559446;
	public final static int TV_DRow2_3 = 2131559447;
	/**
	 * TV_DRow2_4 jumps from 2131559447 to 2131559450. The two numbers it skips belong to
	 * LinearLayout06 (2131559448) and IV_UpDown (2131559449).
	 */
	public final static int TV_DRow2_4 = 2131559450;
	public final static int TV_DRow3_1 = 2131559451;
	public final static int TV_DRow3_2 = 2131559452;
	public final static int TV_DRow3_3 = 2131559453;
	public final static int TV_DRow3_4 = 2131559454;
	public final static int TV_DRow4_1 = 2131559455;
	public final static int TV_DRow4_2 = 2131559456;
	public final static int TV_DRow4_3 = 2131559457;
	public final static int TV_DRow4_4 = 2131559458;
	public final static int TV_DRow5_1 = 2131559459;
	public final static int TV_DRow5_2 = 2131559460;
}
