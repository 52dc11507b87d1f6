/*
 * Holds a large set of int fields named after views, plus one static initializer and nothing else;
 * other code reads the fields to refer to each view by name instead of by number. The fields are
 * of two kinds. Those given a value where they are declared are compile-time constants, which
 * javac copies into every class that reads them. The blank finals get their value in the static
 * block at the end; they are read from this class at run time, and the first such read triggers
 * its initialization. Only the first kind may be a switch case label or annotation value, and a
 * changed value of that kind reaches other classes only once they are compiled again.
 */
package com.drateto.resources;

/*
 * Integer id constants of the views: buttons, text fields, layouts,
 * radio groups, spinners, lists and text views.
 */
public final class ViewIds
{
	/**
	 * Blank final, filled in by the static block, where BTN_ALLSEARCH, BTN_RESETUP and BTN_SEARCH
	 * get 2131560077, 2131560076 and 2131560075: three neighbouring numbers in the reverse of
	 * their declaration order. Since none of them is a constant expression, code that branches on
	 * them must use if and else rather than switch case labels.
	 */
	public final static int BTN_ALLSEARCH;
	public final static int BTN_CURRSETUP;
	public final static int BTN_DETAIL;
	/**
	 * BTN_F_OK becomes 2131559913 and BTN_F_CANCEL 2131559914, right after ET_FO_VOL at
	 * 2131559912. The confirm field is one below its cancel partner here, as it is for BTN_ok and
	 * BTN_cancel (2131558649 and 2131558650) and for But_Confirm and But_Cancel (2131559785 and
	 * 2131559786).
	 */
	public final static int BTN_F_CANCEL;
	public final static int BTN_F_OK;
	public final static int BTN_O_SETUP;
	/**
	 * BTN_QUERYPRICE gets 2131559816, just after Spinner_Exchange and Spinner_ItemList (2131559814
	 * and 2131559815). BTN_SETUP gets 2131559819, after TV_BS and TV_DATE. BTN_SETUPTOUCH
	 * (2131559931) and BTN_SETUPTOUCH2 (2131560173) are separate fields with their own numbers, so
	 * renaming one of these four never affects the others.
	 */
	public final static int BTN_QUERYPRICE;
	public final static int BTN_RESETUP;
	public final static int BTN_SEARCH;
	public final static int BTN_SETUP;
	public final static int BTN_SETUPTOUCH;
	public final static int BTN_SETUPTOUCH2;
	/**
	 * BTN_cancel and BTN_ok differ from btn_cancel, btn_confirm, But_Cancel and okButton only in
	 * case or spelling. Java treats each spelling as its own field with its own value, so picking
	 * the wrong one silently names a different view.
	 */
	public final static int BTN_cancel;
	/**
	 * The only field starting with BTN_ that has an initializer, so it alone in this group may be
	 * a switch case label. Its value sits between Dialog_Title (2131559002) and
	 * dialog_finger_touch_description (2131559004).
	 */
	public final static int BTN_explain = 2131559003;
	public final static int BTN_ok;
	/**
	 * B_CURR1, B_CURR2 and B_CURR3 get 2131560131, 2131560133 and 2131560135 in the static block.
	 * The values alternate with ET_CURR1 to ET_CURR3 (2131560130, 2131560132, 2131560134), so each
	 * ET_CURRn is exactly one below its B_CURRn. SP_CURR at 2131560129 comes just before the first
	 * pair.
	 */
	public final static int B_CURR1;
	public final static int B_CURR2;
	public final static int B_CURR3;
	/**
	 * Gets 2131558541, between fo_account_detail (2131558540) and Layout_Personal_GO (2131558542).
	 */
	public final static int B_FO_DOPW;
	/**
	 * The four Btn_Account_ fields get 2131559788 for entrust, 2131559789 for deal, 2131559790 for
	 * modify and 2131559791 for inventory. That numeric order differs from the alphabetical
	 * declaration order, and the run follows funcBTNLayout at 2131559787.
	 */
	public final static int Btn_Account_deal;
	public final static int Btn_Account_entrust;
	public final static int Btn_Account_inventory;
	public final static int Btn_Account_modify;
	/**
	 * The But_ fields are spread widely. But_Change is 2131559754, But_QuerySM 2131559769,
	 * But_GetPrice 2131559775, But_Confirm and But_Cancel 2131559785 and 2131559786, and
	 * But_SelectSEC 2131559810. But_option1 and But_option2 are 2131560123 and 2131560124, and
	 * But_GetPrice2 is 2131560156.
	 */
	public final static int But_Cancel;
	public final static int But_Change;
	public final static int But_Confirm;
	public final static int But_GetPrice;
	public final static int But_GetPrice2;
	public final static int But_QuerySM;
	public final static int But_SelectSEC;
	public final static int But_option1;
	public final static int But_option2;
	/**
	 * Constant expression sitting between TV_ROW9 (2131560792) and HV (2131560794). Together with
	 * TableRow and TextView_Title01 to 09 it forms one unbroken run from 2131560783 to 2131560803.
	 */
	public final static int Button_Page = 2131560793;
	/**
	 * CA_TEXT follows LAYOUT (2131558916) and precedes ET_CA_PWD (2131558918).
	 */
	public final static int CA_TEXT = 2131558917;
	/**
	 * One above Layout_alert_check (2131558666); both have initializers, so both may be switch
	 * case labels.
	 */
	public final static int CB_ALERT_CHECK = 2131558667;
	/**
	 * Blank final that becomes 2131559821, while CB_RED_TEXT is a constant of 2131559842, so the
	 * pair is neither adjacent nor of the same kind. The OP_ pair differs: OP_CB_RED (2131559856)
	 * and OP_CB_RED_TEXT (2131559857) are neighbours.
	 */
	public final static int CB_RED;
	public final static int CB_RED_TEXT = 2131559842;
	/**
	 * Gets 2131559635, between password_pwd (2131559634) and TV_EX_MSG (2131559636).
	 */
	public final static int CB_Remember = 2131559635;
	/**
	 * Becomes 2131558507, after TV_TPWD (2131558505) and ET_TPWD (2131558506), giving a label,
	 * input and checkbox run of three values.
	 */
	public final static int CB_TPWD;
	/**
	 * CKB_FirstSell_layout (2131559770) is one below CKB_FirstSell (2131559771), so the layout
	 * number precedes the control it is named for.
	 */
	public final static int CKB_FirstSell;
	public final static int CKB_FirstSell_layout;
	/**
	 * Becomes 2131558509, which falls between TV_Data2 (2131558508) and TV_Data3 (2131558510).
	 */
	public final static int COST_PRICE;
	/**
	 * CURR_LinearLayout and CURR_Text get 2131560096 and 2131560097, just after TV_Jpos
	 * (2131560095).
	 */
	public final static int CURR_LinearLayout;
	public final static int CURR_Text;
	/**
	 * Category_layout (2131559840) and OP_Category_layout (2131559853) are separate constants with
	 * similar names. Code meant for one product line must pick the right prefix.
	 */
	public final static int Category_layout = 2131559840;
	/**
	 * ClearLayout is a blank final at 2131560191. ClearOrderGroup, ClearOpen and ClearClose are
	 * constants at 2131560192 to 2131560194. RB_ClearOpen and RB_ClearClose (2131560243 and
	 * 2131560244) are other fields, so swapping a Clear name for its RB_ namesake points at a
	 * different view.
	 */
	public final static int ClearClose = 2131560194;
	public final static int ClearLayout;
	public final static int ClearOpen = 2131560193;
	public final static int ClearOrderGroup = 2131560192;
	/**
	 * The Comfirm run copies the Clear run four places higher: layout 2131560195, group
	 * 2131560196, open 2131560197, close 2131560198. Here only ComfirmOrderGroup has an
	 * initializer. ComfirmOpen and ComfirmClose cannot be case labels, while ClearOpen and
	 * ClearClose can.
	 */
	public final static int ComfirmClose;
	public final static int ComfirmLayout;
	public final static int ComfirmOpen;
	public final static int ComfirmOrderGroup = 2131560196;
	/**
	 * Becomes 2131560975, between ItemUnit_Increase (2131560974) and ItemDate_Text (2131560976).
	 */
	public final static int Condition_Text;
	/**
	 * DefaultBSLayout becomes 2131560217, one below OrderLayout00 (2131560218) and two below
	 * DefaultBSTitle (2131560219). The same layout, OrderLayout and title sequence repeats for
	 * DefaultPrice and TouchBS.
	 */
	public final static int DefaultBSLayout;
	public final static int DefaultBSTitle = 2131560219;
	/**
	 * DefaultPriceLayout becomes 2131560224, followed by OrderLayout01 (2131560225),
	 * DefaultPriceTitle (2131560226) and RG_DefaultPrice (2131560227).
	 */
	public final static int DefaultPriceLayout;
	public final static int DefaultPriceTitle = 2131560226;
	/**
	 * Description (2131560982) and description (2131558960) differ only in case and are unrelated
	 * values.
	 */
	public final static int Description;
	public final static int Dialog_Title = 2131559002;
	/**
	 * ED_UserPW, ED_WatchPW and ED_CWatchPW get 2131558652, 2131558653 and 2131558654, right after
	 * ID_spinner (2131558651).
	 */
	public final static int ED_CWatchPW;
	public final static int ED_UserPW;
	public final static int ED_WatchPW;
	/**
	 * EOVolLayout becomes 2131560284, then TV_EO_VOL (constant 2131560285) and ET_EO_VOL
	 * (2131560286). This is the same layout, label and input pattern as GOVolLayout, TV_GO_VOL and
	 * ET_GO_VOL at 2131560281 to 2131560283.
	 */
	public final static int EOVolLayout;
	/**
	 * ET_2PRICE1 (2131559956) sits between TV_2PRICE_TITLE1 (2131559955) and TV_2PRICE_TITLE2
	 * (2131559957), followed by ET_2PRICE2 (2131559958). The run follows LAYOUT_SETUP2PRICE at
	 * 2131559954.
	 */
	public final static int ET_2PRICE1;
	public final static int ET_2PRICE2;
	/**
	 * ET_Alter (2131558502, between TV_AlterTitle and TV_Unit) and ET_AlterPrice (constant
	 * 2131558579, next to SP_MPrice) are unrelated despite the shared prefix.
	 */
	public final static int ET_Alter;
	public final static int ET_AlterPrice = 2131558579;
	/**
	 * ET_BPRICE becomes 2131559965, after LAYOUT_BASICPRICE2 (2131559964). SP_BPrice (2131559963)
	 * likewise follows LAYOUT_BASICPRICE (2131559962).
	 */
	public final static int ET_BPRICE;
	/**
	 * Sits between TV_mainmsg (2131558929) and btn_Birthday (2131558931).
	 */
	public final static int ET_Birthday = 2131558930;
	/**
	 * Falls between layout_twca_order_pw2 (2131560810) and tv_twca_order (2131560812).
	 */
	public final static int ET_CAComfirmpw = 2131560811;
	/**
	 * ET_CA_PWD (2131558918) and ET_CApw (2131558924) are separate inputs. ET_CApw_text_title
	 * (2131558923) sits just below ET_CApw, after cgca_layout_capw (2131558922).
	 */
	public final static int ET_CA_PWD = 2131558918;
	public final static int ET_CApw = 2131558924;
	public final static int ET_CApw_text_title = 2131558923;
	public final static int ET_CURR1;
	public final static int ET_CURR2;
	public final static int ET_CURR3;
	/**
	 * Becomes 2131558591, between btn_price_down (2131558590) and btn_price_up (2131558592). This
	 * gives a decrease, input, increase order.
	 */
	public final static int ET_ChangePrice;
	/**
	 * Becomes 2131558945 and closes the last of three layout, label and input runs. These are
	 * layout_orginalpw 2131558937 to ET_Oldpw 2131558939, layout_new_pw to ET_Newpw 2131558940 to
	 * 2131558942, and layout_new_pw2 to ET_Comfirmpw 2131558943 to 2131558945.
	 */
	public final static int ET_Comfirmpw;
	public final static int ET_EMAIL = 2131558951;
	public final static int ET_EO_VOL;
	/**
	 * ET_FO_PRICE is 2131559907, just before ToggleButton01 (2131559908). ET_FO_PRICE2 is
	 * 2131560155 in a separate run. ET_FO_VOL (2131559912) and ET_FO_VOL2 (2131560165) are apart
	 * too; the second sits between IV_DEC2 (2131560164) and IV_IN2 (2131560166).
	 */
	public final static int ET_FO_PRICE;
	public final static int ET_FO_PRICE2;
	public final static int ET_FO_VOL;
	public final static int ET_FO_VOL2;
	/**
	 * Constant 2131560212, after FutureVolLayout (2131560210) and TV_FUTURE (2131560211).
	 * ET_FUTURE_VOL is a different blank final at 2131560279.
	 */
	public final static int ET_FUTURE = 2131560212;
	public final static int ET_FUTURE_VOL;
	public final static int ET_GO_VOL;
	public final static int ET_MPRICE;
	public final static int ET_Newpw;
	/**
	 * ET_OPTION is a constant at 2131560215, after TV_OPTION (2131560214). ET_OPTION_VOL is a
	 * blank final at 2131560280, next to ET_FUTURE_VOL (2131560279).
	 */
	public final static int ET_OPTION = 2131560215;
	public final static int ET_OPTION_VOL;
	public final static int ET_Oldpw;
	public final static int ET_PHONE = 2131558954;
	/**
	 * ET_PRICE and ET_PRICE_M get 2131559823 and 2131559824, between IV_PRICE_DEC (2131559822) and
	 * TV_M1 (2131559825). IV_PRICE_IN follows at 2131559826.
	 */
	public final static int ET_PRICE;
	public final static int ET_PRICE_M;
	/**
	 * Constants 2131560032 and 2131560033, right after RB_DEAL1 (2131560031) and before
	 * LAYOUT_SETUP_TOUCH_PRICE (2131560034).
	 */
	public final static int ET_PRICE_TOUCH1 = 2131560032;
	public final static int ET_PRICE_TOUCH2 = 2131560033;
	/**
	 * ET_Price (2131559773) and ET_PRICE (2131559823) differ only in case. ET_Price sits between
	 * Price_Dec (2131559772) and Price_In (2131559774).
	 */
	public final static int ET_Price;
	/**
	 * ET_STOCK is a constant at 2131560209. ET_STOCK_VOL (2131560274) and ET_STOCK_ZERO_VOL
	 * (2131560278) are blank finals in a later run and name other views.
	 */
	public final static int ET_STOCK = 2131560209;
	public final static int ET_STOCK_VOL;
	public final static int ET_STOCK_ZERO_VOL;
	public final static int ET_SearchInput;
	/**
	 * ET_TPRICE and ET_TPRICE_M become 2131559830 and 2131559831, between IV_TPRICE_DEC
	 * (2131559829) and TV_M2 (2131559832). This mirrors the ET_PRICE run seven places lower.
	 */
	public final static int ET_TPRICE;
	public final static int ET_TPRICE_M;
	public final static int ET_TPWD;
	/**
	 * Becomes 2131559779, between IV_DEC (2131559778) and IV_IN (2131559780).
	 */
	public final static int ET_UNIT;
	/**
	 * ET_id is 2131558640, then RadioGroup (2131558641), RB_stock, RB_fo and RB_go (2131558642 to
	 * 2131558644) and ET_account (2131558645). TV_explain (2131558646), ET_password (2131558647)
	 * and TV_message (2131558648) come next, so the fields trace one screen's order.
	 */
	public final static int ET_account;
	public final static int ET_checkid = 2131558948;
	public final static int ET_id;
	public final static int ET_password;
	/**
	 * Constant at 2131558400, with IMAGEVIEW_EDIT_ID one above at 2131558401. startDateViewId
	 * (2131558418) is not next to it.
	 */
	public final static int EndDateViewId = 2131558400;
	/**
	 * One below pnl_chart (2131559510), which opens the long chart run up to btn_move_next at
	 * 2131559593.
	 */
	public final static int FrameLayout1 = 2131559509;
	/**
	 * FutureVolLayout becomes 2131560210 and GOVolLayout 2131560281. The GO run follows
	 * ET_OPTION_VOL at 2131560280.
	 */
	public final static int FutureVolLayout;
	public final static int GOVolLayout;
	/**
	 * GO_ItemName becomes 2131560078, after BTN_ALLSEARCH (2131560077). GO_scroll is 2131560066,
	 * just after onetimefund_tabhost (2131560065).
	 */
	public final static int GO_ItemName;
	public final static int GO_scroll;
	public final static int HV = 2131560794;
	public final static int ID_spinner;
	public final static int IMAGEVIEW_EDIT_ID;
	/**
	 * Each decrease and increase pair brackets its input. IV_DEC and IV_IN (2131559778 and
	 * 2131559780) are two apart around ET_UNIT, and IV_DEC2 and IV_IN2 (2131560164 and 2131560166)
	 * around ET_FO_VOL2. IV_PRICE_DEC and IV_PRICE_IN (2131559822 and 2131559826) are four apart
	 * around ET_PRICE, ET_PRICE_M and TV_M1.
	 */
	public final static int IV_DEC;
	public final static int IV_DEC2;
	/**
	 * Becomes 2131559672, right after scrollContent (2131559671).
	 */
	public final static int IV_ICCBAR;
	public final static int IV_IN;
	public final static int IV_IN2;
	public final static int IV_PRICE_DEC;
	public final static int IV_PRICE_IN;
	/**
	 * IV_TPRICE_DEC (2131559829) and IV_TPRICE_IN (2131559833) bracket ET_TPRICE, ET_TPRICE_M and
	 * TV_M2 in the same way as the IV_PRICE pair.
	 */
	public final static int IV_TPRICE_DEC;
	public final static int IV_TPRICE_IN;
	/**
	 * Constant 2131559449, which with LinearLayout06 (2131559448) fills the two-value gap between
	 * TV_DRow2_3 (2131559447) and TV_DRow2_4 (2131559450).
	 */
	public final static int IV_UpDown = 2131559449;
	/**
	 * ImageView01 (2131559357) and imageView1 (2131558743) are different fields. The first sits
	 * between TextView_Head_02 and TextView_RISEVOL.
	 */
	public final static int ImageView01 = 2131559357;
	/**
	 * In both pairs red is one below green, though green is declared first: InRed 2131559432 and
	 * InGreen 2131559433, InRed_F 2131559943 and InGreen_F 2131559944.
	 */
	public final static int InGreen;
	public final static int InGreen_F;
	public final static int InRed;
	public final static int InRed_F;
	/**
	 * The Item fields run ItemID_Text, ItemID_Input and ItemName_Text (2131560965 to 2131560967),
	 * then ItemUnit_Text, ItemUnit_Input, ItemUnit_Decrease and ItemUnit_Increase (2131560971 to
	 * 2131560974). Here the input comes before both buttons, unlike the Price_Dec, ET_Price,
	 * Price_In order.
	 */
	public final static int ItemDate_Query;
	public final static int ItemDate_Selection;
	/**
	 * ItemDate_Text, ItemDate_Selection and ItemDate_Query are 2131560976 to 2131560978.
	 * TradeUnit_Text, TradeUnit_Selection and TradeUnit_Query repeat the pattern at 2131560979 to
	 * 2131560981.
	 */
	public final static int ItemDate_Text;
	public final static int ItemID_Input;
	public final static int ItemID_Text;
	public final static int ItemName_Text;
	/**
	 * ItemText (2131560983) follows Description (2131560982). TypeText, PriceText and PriceValue
	 * continue to 2131560986.
	 */
	public final static int ItemText;
	public final static int ItemUnit_Decrease;
	public final static int ItemUnit_Increase;
	public final static int ItemUnit_Input;
	public final static int ItemUnit_Text;
	/**
	 * Constant 2131558916 that opens the run LAYOUT, CA_TEXT, ET_CA_PWD and linearLayout1
	 * (2131558916 to 2131558919).
	 */
	public final static int LAYOUT = 2131558916;
	/**
	 * Sits between But_SelectSEC (2131559810) and TV_StockAlert (2131559812).
	 */
	public final static int LAYOUT_ALERT = 2131559811;
	/**
	 * LAYOUT_BASICPRICE (2131559962) and LAYOUT_BASICPRICE2 (2131559964) are two apart, with
	 * SP_BPrice between them.
	 */
	public final static int LAYOUT_BASICPRICE = 2131559962;
	public final static int LAYOUT_BASICPRICE2 = 2131559964;
	/**
	 * LAYOUT_BS2 becomes 2131560148. TV_BS2_TITLE (constant 2131560149), RadioGroupBS2
	 * (2131560150), RB_BUY2 (2131560151) and RB_SELL2 (2131560152) follow in order.
	 */
	public final static int LAYOUT_BS2;
	public final static int LAYOUT_CP;
	/**
	 * LAYOUT_FULLTOUCH is a blank final at 2131560141, with TV_TOUCHPOINT and TV_TOUCHBASIC after
	 * it. LAYOUT_FULLTOUCH2 is a constant at 2131560168, with the four TV_TOUCH_HIGH and
	 * TV_TOUCH_LOW fields at 2131560169 to 2131560172.
	 */
	public final static int LAYOUT_FULLTOUCH;
	public final static int LAYOUT_FULLTOUCH2 = 2131560168;
	public final static int LAYOUT_MPRICE = 2131559960;
	public final static int LAYOUT_OITEM = 2131559948;
	/**
	 * LAYOUT_ORDER becomes 2131560144, followed by RadioGroupORDER, RB_SAME and RB_DIFF at
	 * 2131560145 to 2131560147.
	 */
	public final static int LAYOUT_ORDER;
	/**
	 * LAYOUT_PRICE2 becomes 2131560153, then TV_PRICE_TITLE2, ET_FO_PRICE2 and But_GetPrice2 at
	 * 2131560154 to 2131560156.
	 */
	public final static int LAYOUT_PRICE2;
	/**
	 * The four LAYOUT_SETUP constants are not one run. LAYOUT_SETUPTPRICE (2131559953) and
	 * LAYOUT_SETUP2PRICE (2131559954) are adjacent, LAYOUT_SETUPMPRICE is 2131559959, and
	 * LAYOUT_SETUP_TOUCH_PRICE is 2131560034.
	 */
	public final static int LAYOUT_SETUP2PRICE = 2131559954;
	public final static int LAYOUT_SETUPMPRICE = 2131559959;
	public final static int LAYOUT_SETUPTPRICE = 2131559953;
	public final static int LAYOUT_SETUP_TOUCH_PRICE = 2131560034;
	/**
	 * LAYOUT_STOP_T1 (2131559928) sits just below LAYOUT_TOUCH (2131559929). LAYOUT_STOP_T2
	 * (2131560167) sits just below LAYOUT_FULLTOUCH2 (2131560168).
	 */
	public final static int LAYOUT_STOP_T1;
	public final static int LAYOUT_STOP_T2;
	/**
	 * LAYOUT_STPRICE becomes 2131559919, one below TV_STPRICE (2131559920).
	 */
	public final static int LAYOUT_STPRICE;
	/**
	 * LAYOUT_TOUCH becomes 2131559929, then TV_TOUCH (2131559930) and BTN_SETUPTOUCH (2131559931).
	 */
	public final static int LAYOUT_TOUCH;
	/**
	 * LAYOUT_TRADE2 becomes 2131560157. TV_ORCN2, Spinner_ORCN2, TV_OTRADE2 and Spinner_OTRADE2
	 * follow at 2131560158 to 2131560161. LAYOUT_VOL2 is at 2131560162.
	 */
	public final static int LAYOUT_TRADE2;
	public final static int LAYOUT_VOL2;
	/**
	 * Numbers run B, S, N, not the declared B, N, S. TV_FB_PRICE, TV_FS_PRICE and TV_FN_PRICE are
	 * 2131559897 to 2131559899, and LINE_FB, LINE_FS and LINE_FN are 2131559900 to 2131559902.
	 */
	public final static int LINE_FB = 2131559900;
	public final static int LINE_FN = 2131559902;
	public final static int LINE_FS = 2131559901;
	/**
	 * LL_Estimate (constant 2131559792) precedes TV_Estimate and TV_Estimate_Cost (2131559793 and
	 * 2131559794). LL_INOUT (2131559942) precedes InRed_F and InGreen_F.
	 */
	public final static int LL_Estimate = 2131559792;
	public final static int LL_INOUT;
	/**
	 * Layout_Alert_Seq (2131558477) is one below TextView_Alert_Seq (2131558478), and both are
	 * constants.
	 */
	public final static int Layout_Alert_Seq = 2131558477;
	/**
	 * The four CA layouts are three apart in the order ORDER, UPDATE, DEL, OPEN: 2131558550,
	 * 2131558553, 2131558556, 2131558559. Each is followed by its TV_ field and then its lowercase
	 * _tx field; for example Layout_CAORDER, TV_CAORDER and tv_caorder_tx are 2131558550 to
	 * 2131558552.
	 */
	public final static int Layout_CAOPEN;
	public final static int Layout_CAORDER;
	public final static int Layout_CAUPDATE;
	public final static int Layout_CA_DEL;
	/**
	 * Layout_ChangePW is 2131558934. Layout_CheckID, Layout_CheckEMAIL, Layout_CheckPHONE and
	 * Layout_Hint step by three from 2131558946 to 2131558955, each followed by a TX_ label and an
	 * ET_ input.
	 */
	public final static int Layout_ChangePW = 2131558934;
	public final static int Layout_CheckEMAIL = 2131558949;
	public final static int Layout_CheckID = 2131558946;
	public final static int Layout_CheckPHONE = 2131558952;
	public final static int Layout_Hint = 2131558955;
	/**
	 * The Layout_Personal_ fields run SO 2131558536, FO 2131558538, GO 2131558542 and EO
	 * 2131558545. Each is followed by its account-detail field, such as stock_account_detail at
	 * 2131558537.
	 */
	public final static int Layout_Personal_EO;
	public final static int Layout_Personal_FO;
	public final static int Layout_Personal_GO;
	public final static int Layout_Personal_SO;
	/**
	 * Layout_SEC becomes 2131559808, then TV_Sec (2131559809) and But_SelectSEC (2131559810).
	 */
	public final static int Layout_SEC;
	public final static int Layout_alert_check = 2131558666;
	/**
	 * The suffix says nothing about order. LinearLayout01 to 06 hold 2131558500, 2131558504,
	 * 2131558539, 2131558587, 2131558562 and 2131559448, so 05 lies below 04 and 06 lies in
	 * another range.
	 */
	public final static int LinearLayout01 = 2131558500;
	public final static int LinearLayout02;
	public final static int LinearLayout03 = 2131558539;
	public final static int LinearLayout04 = 2131558587;
	public final static int LinearLayout05;
	public final static int LinearLayout06 = 2131559448;
	/**
	 * LinearLayout_WebButton (2131558514) and LinearLayout_SortBar (2131558522) sit in the
	 * account-list run around fL_accounts and accounts_list_right.
	 */
	public final static int LinearLayout_SortBar = 2131558522;
	public final static int LinearLayout_WebButton = 2131558514;
	/**
	 * ListView01 (2131561010) is not part of ListView1 to ListView3, which are 2131559224 to
	 * 2131559226 just before tabs (2131559227).
	 */
	public final static int ListView01 = 2131561010;
	public final static int ListView1 = 2131559224;
	public final static int ListView2 = 2131559225;
	public final static int ListView3 = 2131559226;
	/**
	 * ListView_Accounts becomes 2131558529. ListView_SO, FO, GO and EO are 2131558473 to
	 * 2131558476. ListView_futures, securities, ostock, istock, estock, fund and hkstk are
	 * 2131558569 to 2131558575, a numeric order that differs from the declared one.
	 */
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
	/**
	 * MODE1 becomes 2131560079, followed by TV_NOWPRICE_TEXT, TV_NOWPRICE, TV_YCLOSE_TEXT and
	 * TV_YCLOSE (2131560080 to 2131560083). MODE2 comes next at 2131560084.
	 */
	public final static int MODE1;
	public final static int MODE2;
	/**
	 * MarginTypeGroup is a constant at 2131560269. MarginTypeLayout is a blank final at
	 * 2131560267, with OrderLayout08 (2131560268) between them.
	 */
	public final static int MarginTypeGroup = 2131560269;
	public final static int MarginTypeLayout;
	/**
	 * MidText (2131559435) lies inside the block 2131559432 to 2131559440 of InRed, InGreen,
	 * TextView06 and the TV_IN and TV_OUT fields.
	 */
	public final static int MidText = 2131559435;
	/**
	 * In both pairs the text number is one below the list: OFTEN_TEXT 2131560360 and OFTEN_LIST
	 * 2131560361, then SERVICE_TEXT 2131560362 and SERVICE_LIST 2131560363, between layoutTop and
	 * layoutDown.
	 */
	public final static int OFTEN_LIST;
	public final static int OFTEN_TEXT;
	/**
	 * OP_CB_RED becomes 2131559856, after OP_dayTradable_layout (2131559855), which is not
	 * dayTradable_layout (2131559841).
	 */
	public final static int OP_CB_RED;
	public final static int OP_CB_RED_TEXT = 2131559857;
	public final static int OP_Category_layout = 2131559853;
	public final static int OP_dayTradable_layout;
	public final static int OptionVolLayout;
	/**
	 * OrcnLayout becomes 2131560204 and OrcnGroup is a constant at 2131560205, followed by
	 * VolLayout at 2131560206.
	 */
	public final static int OrcnGroup = 2131560205;
	public final static int OrcnLayout;
	/**
	 * The ten OrderLayout constants are not evenly spaced. 00 to 09 are 2131560218, 2131560225,
	 * 2131560232, 2131560241, 2131560242, 2131560246, 2131560250, 2131560251, 2131560268 and
	 * 2131560288, giving gaps of 7, 7, 9, 1, 4, 4, 1, 17 and 20.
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
	/**
	 * OrderPasswordTypeLayout (2131560287), OrderLayout09 (2131560288), OrderPasswordTextView
	 * (2131560289) and OrderPasswordTypeGroup (2131560290) precede RB_OrderPassword_no, all and
	 * one (2131560291 to 2131560293).
	 */
	public final static int OrderPasswordTextView = 2131560289;
	public final static int OrderPasswordTypeGroup;
	public final static int OrderPasswordTypeLayout;
	public final static int Order_Go_ItemEdit;
	/**
	 * PriceText and PriceValue (2131560985 and 2131560986) belong to the Item run. Price_Dec and
	 * Price_In (2131559772 and 2131559774) belong to the order screen around ET_Price.
	 */
	public final static int PriceText;
	public final static int PriceValue;
	public final static int Price_Dec;
	public final static int Price_In;
	/**
	 * Every RB_ field is a blank final except RB_PUT. A switch on a checked id could therefore use
	 * case RB_PUT but not case RB_CALL. RB_AON_all and RB_AON_less become 2131560104 and
	 * 2131560105, just after RadioGroupAON (2131560103).
	 */
	public final static int RB_AON_all;
	public final static int RB_AON_less;
	/**
	 * RadioGroup04 (2131559758) is followed by RB_Normal, RB_After and RB_Share (2131559759 to
	 * 2131559761). RadioGroup03 (2131559762) is followed by RB_PayAll, RB_PayLoan and RB_PayTicket
	 * (2131559763 to 2131559765).
	 */
	public final static int RB_After;
	/**
	 * RB_B1 and RB_S1 (2131559893 and 2131559894) follow RG_BS1 (2131559892). RB_B2 and RB_S2
	 * (2131560179 and 2131560180) follow RG_BS2 (2131560178), which is not RadioGroupBS2
	 * (2131560150).
	 */
	public final static int RB_B1;
	public final static int RB_B2;
	/**
	 * RB_BUY and RB_SELL become 2131559767 and 2131559768 after RadioGroup01 (2131559766). RB_BUY2
	 * and RB_SELL2 are 2131560151 and 2131560152 after RadioGroupBS2.
	 */
	public final static int RB_BUY;
	public final static int RB_BUY2;
	/**
	 * RB_C1 and RB_P1 (2131560176 and 2131560177) follow RG_CP1 (2131560175). RB_C2 and RB_P2
	 * (2131560184 and 2131560185) follow RG_CP2 (2131560183). RB_CALL (2131559951) and RB_PUT
	 * (2131559952) follow RadioGroupCP (2131559950).
	 */
	public final static int RB_C1;
	public final static int RB_C2;
	public final static int RB_CALL;
	/**
	 * RB_CheckAfterButton, RB_CheckAfterChange and RB_CheckAfterType become 2131560270 to
	 * 2131560272, right after MarginTypeGroup (2131560269).
	 */
	public final static int RB_CheckAfterButton;
	public final static int RB_CheckAfterChange;
	public final static int RB_CheckAfterType;
	/**
	 * These are 2131560243 and 2131560244, after OrderLayout04 (2131560242). ClearOpen and
	 * ClearClose, without the RB_ prefix, are other views at 2131560193 and 2131560194.
	 */
	public final static int RB_ClearClose;
	public final static int RB_ClearOpen;
	/**
	 * RB_DEAL0 and RB_DEAL1 become 2131560030 and 2131560031, after the constant RG_TOUCH_DEAL
	 * (2131560029).
	 */
	public final static int RB_DEAL0;
	public final static int RB_DEAL1;
	public final static int RB_DIFF;
	/**
	 * RB_DefaultBS_NO, BUY and SELL are 2131560221 to 2131560223, with NO first.
	 * RB_DefaultPrice_DEAL, BUY and SELL are 2131560228 to 2131560230, with DEAL first. Both
	 * orders differ from the alphabetical declaration order.
	 */
	public final static int RB_DefaultBS_BUY;
	public final static int RB_DefaultBS_NO;
	public final static int RB_DefaultBS_SELL;
	public final static int RB_DefaultPrice_BUY;
	public final static int RB_DefaultPrice_DEAL;
	public final static int RB_DefaultPrice_SELL;
	/**
	 * RG_Change (2131558581) is followed by RB_ROD, RB_FOK and RB_IOC (2131558582 to 2131558584).
	 */
	public final static int RB_FOK;
	public final static int RB_IOC;
	/**
	 * RB_NT (2131560092) is one below RB_MUT (2131560093), and both follow RadioGroup_CURR
	 * (2131560091).
	 */
	public final static int RB_MUT;
	public final static int RB_NT;
	public final static int RB_Normal;
	public final static int RB_OrderPassword_all;
	public final static int RB_OrderPassword_no;
	public final static int RB_OrderPassword_one;
	public final static int RB_P1;
	public final static int RB_P2;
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
	/**
	 * RB_SwitchItemOpen (2131560248) is one below RB_SwitchItemClose (2131560249), after
	 * RG_SwitchItemGroup (2131560247).
	 */
	public final static int RB_SwitchItemClose;
	public final static int RB_SwitchItemOpen;
	/**
	 * RB_TouchBS_NO, SAME and DIFF become 2131560236 to 2131560238, after RG_TouchBS (2131560235).
	 */
	public final static int RB_TouchBS_DIFF;
	public final static int RB_TouchBS_NO;
	public final static int RB_TouchBS_SAME;
	/**
	 * RB_stock, RB_fo and RB_go are 2131558642 to 2131558644 in that order, after RadioGroup
	 * (2131558641).
	 */
	public final static int RB_fo;
	public final static int RB_go;
	public final static int RB_stock;
	/**
	 * Constant 2131560234 between TouchBSTitle (2131560233) and RG_TouchBS (2131560235).
	 */
	public final static int RGTouchBSLayout = 2131560234;
	/**
	 * RG_BS1, RG_BS2, RG_CP1 and RG_CP2 are blank finals. RG_Change, RG_DefaultBS,
	 * RG_DefaultPrice, RG_SwitchItemGroup, RG_TOUCH_DEAL and RG_TouchBS have initializers and may
	 * be case labels, though the buttons inside them mostly cannot.
	 */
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
	/**
	 * RadioButton01 to RadioButton03 become 2131560201 to 2131560203, after StockTypeGroup
	 * (2131560200).
	 */
	public final static int RadioButton01;
	public final static int RadioButton02;
	public final static int RadioButton03;
	/**
	 * The RadioGroup suffixes do not follow value order. RadioGroup is 2131558641, RadioGroup04
	 * 2131559758, RadioGroup03 2131559762 and RadioGroup01 2131559766, so the lowest suffix has
	 * the highest number.
	 */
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
	/**
	 * SP_BPrice (2131559963) and SP_CURR (2131560129) are blank finals. SP_MPrice is a constant at
	 * 2131558580, between ET_AlterPrice and RG_Change.
	 */
	public final static int SP_BPrice;
	public final static int SP_CURR;
	public final static int SP_MPrice = 2131558580;
	/**
	 * Values run SaveTradePWLayout 2131560254, then FL, FTX, FET, SL, STX, SCB, TL, TTXL, TCBL,
	 * TTX, TTXHint and TCB up to 2131560266. Of these, only FET, Layout, SCB and TCB are blank
	 * finals.
	 */
	public final static int SaveTradePWFET;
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
	/**
	 * Spinner_Account (2131559748) follows TV_StockTitle (2131559747). Spinner_BID is the only
	 * Spinner_ field with an initializer, 2131559637, between password_pwd and TV_LOGIN_TITLE3.
	 */
	public final static int Spinner_Account;
	public final static int Spinner_BID = 2131559637;
	public final static int Spinner_CurrType;
	public final static int Spinner_DATE;
	/**
	 * Each server spinner is one above its TEXT_ label, with query before push. For example
	 * TEXT_HKQUERY, Spinner_HKQUERY, TEXT_HKPUSH and Spinner_HKPUSH are 2131560876 to 2131560879,
	 * and the D variant continues at 2131560880 to 2131560883.
	 */
	public final static int Spinner_DHKPUSH;
	public final static int Spinner_DHKQUERY;
	public final static int Spinner_DSSPUSH;
	public final static int Spinner_DSSQUERY;
	public final static int Spinner_DUSPUSH;
	public final static int Spinner_DUSQUERY;
	public final static int Spinner_Exchange;
	public final static int Spinner_FAccount;
	/**
	 * Spinner_FOKind (2131559915), Spinner_KIND (2131559911), Spinner_Kind (2131559852) and
	 * eo_Spinner_Kind (2131559844) are four different fields. KIND and Kind differ only in case.
	 */
	public final static int Spinner_FOKind;
	public final static int Spinner_FOTYPE;
	public final static int Spinner_HKPUSH;
	public final static int Spinner_HKQUERY;
	public final static int Spinner_ITEM;
	public final static int Spinner_ItemList;
	public final static int Spinner_KIND;
	public final static int Spinner_Kind;
	/**
	 * Spinner_M1 is 2131559895, after RB_S1, while Spinner_M2 is 2131560181, after RB_S2.
	 * Spinner_P1 (2131560174) precedes RG_CP1, and Spinner_P2 (2131560182) precedes RG_CP2.
	 */
	public final static int Spinner_M1;
	public final static int Spinner_M2;
	/**
	 * Spinner_ORCN and Spinner_OTRADE (2131559936 and 2131559938) each sit one above TV_ORCN and
	 * TV_OTRADE. Spinner_ORCN2 and Spinner_OTRADE2 (2131560159 and 2131560161) do the same one
	 * level up.
	 */
	public final static int Spinner_ORCN;
	public final static int Spinner_ORCN2;
	public final static int Spinner_OSFPUSH;
	public final static int Spinner_OSFQUERY;
	public final static int Spinner_OTRADE;
	public final static int Spinner_OTRADE2;
	/**
	 * Spinner_O_PriceType (2131559854) and Spinner_PriceType (2131559820) are separate fields in
	 * separate runs.
	 */
	public final static int Spinner_O_PriceType;
	public final static int Spinner_Order;
	public final static int Spinner_P1;
	public final static int Spinner_P2;
	public final static int Spinner_PriceType;
	/**
	 * Spinner_Query and Spinner_Push get 2131560866 and 2131560867, right after showData
	 * (2131560865). Unlike the per-market spinners, they have no TEXT_ partner.
	 */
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
	/**
	 * StockTypeLayout (blank final, 2131560199) is one below StockTypeGroup (constant,
	 * 2131560200).
	 */
	public final static int StockTypeGroup = 2131560200;
	public final static int StockTypeLayout;
	/**
	 * StockVolLayout (2131560207), TV_STOCK (2131560208) and ET_STOCK (2131560209) form one
	 * triple. StockVolZeroLayout (2131560275), TV_STOCK_ZERO, TV_STOCK_ZERO_HINT and
	 * ET_STOCK_ZERO_VOL (to 2131560278) form another.
	 */
	public final static int StockVolLayout;
	public final static int StockVolZeroLayout;
	public final static int Stock_type_list;
	/**
	 * Strategy_Text, Strategy_Button1 and Strategy_Button2 become 2131560968 to 2131560970,
	 * between ItemName_Text and ItemUnit_Text.
	 */
	public final static int Strategy_Button1;
	public final static int Strategy_Button2;
	public final static int Strategy_Text;
	/**
	 * SwitchItemLayout becomes 2131560245, one below OrderLayout05 (2131560246).
	 */
	public final static int SwitchItemLayout;
	/**
	 * All TEXT_ fields here are constants except TEXT_TP. The markets are numbered in section
	 * order OSF, HK, US, SS, not in declaration order: section_osf 2131560870, section_hk
	 * 2131560875, section_us 2131560884 and section_ss 2131560893. Each section is followed by its
	 * label and spinner pairs.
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
	/**
	 * TEXT_TP becomes 2131560868, between Spinner_Push and Spinner_TP. Being a blank final, it
	 * cannot join a switch over the other TEXT_ constants.
	 */
	public final static int TEXT_TP;
	public final static int TEXT_USPUSH = 2131560887;
	public final static int TEXT_USQUERY = 2131560885;
	/**
	 * TL_newfive becomes 2131559941, after TV_newfive_text (2131559940) and before LL_INOUT
	 * (2131559942).
	 */
	public final static int TL_newfive;
	/**
	 * Constant 2131559909, one above ToggleButton01 (2131559908) and one below Spinner_SELECT
	 * (2131559910).
	 */
	public final static int TOGBTN_FO_PRICE = 2131559909;
	public final static int TV_2PRICE_TITLE1;
	public final static int TV_2PRICE_TITLE2;
	public final static int TV_AlterTitle;
	/**
	 * TV_BS is 2131559817. TV_BS1 and TV_BS2 are 2131559903 and 2131559904. TV_BS1_TITLE is
	 * 2131559932, before RadioGroupBS (2131559933), while TV_BS2_TITLE is a constant at
	 * 2131560149.
	 */
	public final static int TV_BS;
	public final static int TV_BS1;
	public final static int TV_BS1_TITLE;
	public final static int TV_BS2;
	public final static int TV_BS2_TITLE = 2131560149;
	/**
	 * TV_BUY (2131559923), textView2, TV_SELL (2131559925), textView3 and TV_DEAL (2131559927)
	 * alternate, each titled value followed by a textView.
	 */
	public final static int TV_BUY;
	/**
	 * TV_CADEL, TV_CAOPEN, TV_CAORDER and TV_CAUPDATE are each one above their Layout_CA field.
	 * TV_CA_CHANGE_PWD (2131558563) follows LinearLayout05 (2131558562). TV_CA_DETAIL (2131558532)
	 * belongs to the detail run from TV_O_DETAIL.
	 */
	public final static int TV_CADEL;
	public final static int TV_CAOPEN;
	public final static int TV_CAORDER;
	public final static int TV_CAUPDATE;
	public final static int TV_CA_CHANGE_PWD;
	public final static int TV_CA_DETAIL;
	/**
	 * TV_CP is 2131559922, after LAYOUT_CP. TV_CP1 and TV_CP2 are 2131560139 and 2131560140, just
	 * after TV_MONEY1 and TV_MONEY2.
	 */
	public final static int TV_CP;
	public final static int TV_CP1;
	public final static int TV_CP2;
	/**
	 * TV_CURR1 and TV_CURR2 are 2131560112 and 2131560113. TV_CURR3 is 2131560115, because
	 * TextView03 takes 2131560114 between them. BTN_CURRSETUP follows at 2131560116.
	 */
	public final static int TV_CURR1;
	public final static int TV_CURR2;
	public final static int TV_CURR3;
	public final static int TV_CURRENCY;
	/**
	 * TV_ChangePrice becomes 2131558589, before the btn_price_down, ET_ChangePrice and
	 * btn_price_up run.
	 */
	public final static int TV_ChangePrice;
	public final static int TV_Comment;
	/**
	 * TV_DATE is 2131559818. TV_DATE1 and TV_DATE2 are 2131559905 and 2131559906, just after
	 * TV_BS1 and TV_BS2.
	 */
	public final static int TV_DATE;
	public final static int TV_DATE1;
	public final static int TV_DATE2;
	/**
	 * TV_Comment, TV_Loan, TV_DATTRADE and TV_LoanTime are 2131559781 to 2131559784, so
	 * TV_DATTRADE falls between the two Loan fields.
	 */
	public final static int TV_DATTRADE;
	public final static int TV_DEAL;
	public final static int TV_DETAIL;
	public final static int TV_DO_TIMEMSG = 2131558588;
	public final static int TV_DRow1_1 = 2131559441;
	public final static int TV_DRow1_2 = 2131559442;
	public final static int TV_DRow1_3 = 2131559443;
	public final static int TV_DRow1_4 = 2131559444;
	public final static int TV_DRow2_1 = 2131559445;
	public final static int TV_DRow2_2 = 2131559446;
	public final static int TV_DRow2_3 = 2131559447;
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

	public static final int TV_DRow5_3 = 2131559461;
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
	public static final int TV_change_msg2 = 2131558594;
	public static final int TV_change_msg3 = 2131558597;
	public static final int TV_change_msg4;
	public static final int TV_change_value;
	public static final int TV_explain;
	public static final int TV_mainmsg = 2131558929;
	public static final int TV_message;
	public static final int TV_newfive_text;
	public static final int TV_warningText = 2131558933;
	public static final int TX_CHANGEPW_ACCOUNT = 2131558935;
	public static final int TX_CHANGEPW_ID = 2131558947;
	public static final int TX_EMAIL = 2131558950;
	public static final int TX_NEW_PW = 2131558941;
	public static final int TX_NEW_PW2 = 2131558944;
	public static final int TX_PHONE = 2131558953;
	public static final int TX_SOURCE_PW = 2131558938;
	public static final int TableLayout01 = 2131560804;
	public static final int TableRow = 2131560783;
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
	public static final int TextView06 = 2131559434;
	public static final int TextView07 = 2131559475;
	public static final int TextView_Alert_Seq = 2131558478;
	public static final int TextView_Head_01 = 2131559354;
	public static final int TextView_Head_02 = 2131559356;
	public static final int TextView_Head_Title01 = 2131559353;
	public static final int TextView_Head_Title02 = 2131559355;
	public static final int TextView_NAME = 2131559352;
	public static final int TextView_RISEVOL = 2131559358;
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
	public static final int actionbar_left = 2131558614;
	public static final int actionbar_link;
	public static final int actionbar_main_layout = 2131558629;
	public static final int actionbar_right_item = 2131558626;
	public static final int actionbar_right_layout = 2131558622;
	public static final int actionbar_sub_title_text;
	public static final int actionbar_title = 2131558976;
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

    public static final int androidcht_ui_input_type_alert_dialog = 2131558745;
    public static final int androidcht_ui_input_type_alert_dialog_edittext;
    public static final int androidcht_ui_invest_calculating_add_product_cancel_button;
    public static final int androidcht_ui_invest_calculating_add_product_confirm_button;
    public static final int androidcht_ui_invest_calculating_add_product_content_layout;
    public static final int androidcht_ui_invest_calculating_add_product_price;
    public static final int androidcht_ui_invest_calculating_add_product_prodinput;
    public static final int androidcht_ui_invest_calculating_add_product_prodname;
    public static final int androidcht_ui_invest_calculating_add_product_prodsearch;
    public static final int androidcht_ui_invest_calculating_add_product_stock_amount;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar = 2131558756;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar_b1;
    public static final int androidcht_ui_invest_calculating_add_product_toolbar_b2;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_amount;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_cancel;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_confirm;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_net_price;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_productname;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_title;
    public static final int androidcht_ui_invest_calculating_adjust_stocks_type;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_cancel;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_confirm;
    public static final int androidcht_ui_invest_calculating_fee_setting_btn_resetdefault;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_discount;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_fee;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax;
    public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax_loan;
    public static final int androidcht_ui_invest_calculating_fee_setting_title;
    public static final int androidcht_ui_invest_calculating_indicator;
    public static final int androidcht_ui_invest_calculating_tabcontent1;
    public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper;
    public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper_view = 2131558782;
    public static final int androidcht_ui_invest_calculating_tabcontent2;
    public static final int androidcht_ui_invest_calculating_tabcontent2_viewfliper;
    public static final int androidcht_ui_invest_calculating_tabcontent_listheader = 2131558783;
    public static final int androidcht_ui_invest_calculating_tabcontent_listview;
    public static final int androidcht_ui_invest_calculating_tabcontent_title1;
    public static final int androidcht_ui_invest_calculating_tabcontent_title2;
    public static final int androidcht_ui_invest_calculating_tabcontent_title3;
    public static final int androidcht_ui_invest_calculating_tabcontent_title4;
    public static final int androidcht_ui_invest_calculating_title_totalprofitloss;
    public static final int androidcht_ui_invest_calculating_title_totalprofitlossrate;
    public static final int androidcht_ui_invest_calculating_totalprofitloss;
    public static final int androidcht_ui_invest_calculating_totalprofitlossrate;
    public static final int androidcht_ui_listitem1_1_image = 2131558792;
    public static final int androidcht_ui_listitem1_1_text = 2131558791;
    public static final int androidcht_ui_listitem1_image;
    public static final int androidcht_ui_listitem1_text;
    public static final int androidcht_ui_listitem2_checkedtext = 2131558793;
    public static final int androidcht_ui_listitem3_text1;
    public static final int androidcht_ui_listitem3_text1_2;
    public static final int androidcht_ui_listitem3_text2;
    public static final int androidcht_ui_listitem3_text2_2;
    public static final int androidcht_ui_listitem3_text3;
    public static final int androidcht_ui_listitem3_text4;
    public static final int androidcht_ui_popular_stock_warrant_rank_content_list;
    public static final int androidcht_ui_smart_choose_sotock_content_list;
    public static final int androidcht_ui_smart_choose_stock_item_listview;
    public static final int androidcht_ui_smart_choose_stock_item_title;
    public static final int androidcht_ui_stiock_value_alert_delete_button;
    public static final int androidcht_ui_stiock_value_alert_setting_counts;
    public static final int androidcht_ui_stiock_value_alert_stock_counts;
    public static final int androidcht_ui_stock_value_alert_child_setting_value;
    public static final int androidcht_ui_stock_value_alert_group_checked_box;
    public static final int androidcht_ui_stock_value_alert_group_edit_button;
    public static final int androidcht_ui_stock_value_alert_group_error_message;
    public static final int androidcht_ui_stock_value_alert_group_indicator;
    public static final int androidcht_ui_stock_value_alert_group_setting_counts;
    public static final int androidcht_ui_stock_value_alert_group_stock_name;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value_button;
    public static final int androidcht_ui_stock_value_alert_panel_add_alert_value_unit;
    public static final int androidcht_ui_stock_value_alert_panel_add_button_add;
    public static final int androidcht_ui_stock_value_alert_panel_add_button_delete_subitems;
    public static final int androidcht_ui_stock_value_alert_panel_add_condition_select_image;
    public static final int androidcht_ui_stock_value_alert_panel_add_condition_value;
    public static final int androidcht_ui_stock_value_alert_panel_add_listview;
    public static final int androidcht_ui_stock_value_alert_panel_add_stock_name;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_listview;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_button;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_item;
    public static final int androidcht_ui_stock_value_alert_panel_newgroup_search_layout = 2131558834;
    public static final int androidcht_ui_webview_framelayout = 2131558887;
    public static final int androidcht_ui_webview_framelayout_webview;
    public static final int app_icon = 2131560507;
    public static final int app_micro = 2131560652;
    public static final int arrow;
    public static final int arrow_down = 2131560324;
    public static final int arrow_up = 2131560323;
    public static final int ask_hi_low_mark;
    public static final int ask_item_layout;
    public static final int ask_price;
    public static final int ask_volume;
    public static final int back;
    public static final int back_0 = 2131559322;
    public static final int back_1 = 2131559323;
    public static final int back_2 = 2131559324;
    public static final int back_3 = 2131559325;
    public static final int back_to_former_layer_button;
    public static final int background_image_bottom = 2131559696;
    public static final int background_image_middle = 2131559695;
    public static final int background_image_top = 2131559694;
    public static final int base_hll = 2131558671;
    public static final int base_linearlayout = 2131558696;
    public static final int base_ll = 2131560327;
    public static final int base_relative_layout = 2131558697;
    public static final int before_match = 2131560920;
    public static final int bid_ask_ration_bar_layout;
    public static final int bid_hi_low_mark;
    public static final int bid_item_layout;
    public static final int bid_price;
    public static final int bid_volume;
    public static final int binst;
    public static final int bk_view_mapview;
    public static final int bkfubon_custom_progress_dialog = 2131558912;
    public static final int bktcb_custom_progress_dialog_body = 2131558913;
    public static final int bktcb_custom_progress_dialog_progress = 2131558915;
    public static final int body = 2131560322;
    public static final int body_left_layout = 2131560498;
    public static final int body_left_progressbar_layout = 2131560499;
    public static final int body_right_layout = 2131560500;
    public static final int body_top_layout = 2131559699;
    public static final int bottom = 2131558435;
    public static final int bottom_frame_layout;
    public static final int bottom_framelayout;
    public static final int branch_address;
    public static final int branch_name;
    public static final int branch_phone;
    public static final int branch_type;
    public static final int bsinst;
    public static final int btnDown = 2131559233;
    public static final int btnPageLayout = 2131559228;
    public static final int btnUp = 2131559229;
    public static final int btnView;
    public static final int btn_Birthday = 2131558931;
    public static final int btn_add = 2131560329;
    public static final int btn_approve;
    public static final int btn_browse_data;
    public static final int btn_c_cancel;
    public static final int btn_c_confirm = 2131559744;
    public static final int btn_cancel;
    public static final int btn_chart_full;
    public static final int btn_chart_full_close = 2131559577;
    public static final int btn_chart_main;
    public static final int btn_chart_main_point;
    public static final int btn_chart_sub1;
    public static final int btn_chart_sub1_zoom;
    public static final int btn_chart_sub2;
    public static final int btn_chart_sub2_zoom;
    public static final int btn_chart_sub3;
    public static final int btn_chart_sub3_zoom;
    public static final int btn_choice;
    public static final int btn_choice_avg;
    public static final int btn_close;
    public static final int btn_complete_continue = 2131559192;
    public static final int btn_confirm;
    public static final int btn_date_select;
    public static final int btn_default;
    public static final int btn_default_all;
    public static final int btn_deleteAll;
    public static final int btn_detail_item_vote;
    public static final int btn_edate = 2131558449;
    public static final int btn_edit;
    public static final int btn_extend;
    public static final int btn_forfeit;
    public static final int btn_frequency;
    public static final int btn_function;
    public static final int btn_move_next;
    public static final int btn_move_prev;
    public static final int btn_opposition;
    public static final int btn_order;
    public static final int btn_pageDown;
    public static final int btn_pageTo;
    public static final int btn_pageUp;
    public static final int btn_price_down;
    public static final int btn_price_up;
    public static final int btn_revert;
    public static final int btn_rotate = 2131559517;
    public static final int btn_sdate = 2131558472;
    public static final int btn_shrink;
    public static final int btn_split = 2131559559;
    public static final int btn_spreadsheet;
    public static final int btn_stock_list;
    public static final int btn_sync_download = 2131560918;
    public static final int btn_sync_upload = 2131560917;
    public static final int btn_vote_cancel;
    public static final int btn_vote_query;
    public static final int btnleft = 2131558630;
    public static final int btnnext;
    public static final int btnright = 2131558632;
    public static final int btnsearch = 2131558633;
    public static final int buttom;
    public static final int button;
    public static final int button01;
    public static final int button02;
    public static final int button03;
    public static final int button04;
    public static final int button05;
    public static final int button1;
    public static final int button2 = 2131560713;
    public static final int button3 = 2131560714;
    public static final int button4 = 2131560715;
    public static final int button_PWCHANGE_TWCA;
    public static final int button_alldo = 2131558586;
    public static final int button_sequence;
    public static final int button_title_tv = 2131560325;
    public static final int buttonlayout = 2131559012;
    public static final int buy;
    public static final int buy_icon;
    public static final int buy_layout;
    public static final int caLayout;
    public static final int calendar;
    public static final int calendarView1;
    public static final int canBuyCount;
    public static final int cancel;
    public static final int cancelButton = 2131558895;
    public static final int category_func_btn;
    public static final int cb_candidate;
    public static final int cb_fund_early;
    public static final int cb_fund_know;
    public static final int cb_fund_late;
    public static final int cb_fund_middle;
    public static final int cb_fund_revenue;
    public static final int cb_fund_risk;
    public static final int cb_gtc;
    public static final int cb_vote;
    public static final int center = 2131558436;
    public static final int center_horizontal = 2131558437;
    public static final int center_vertical = 2131558438;
    public static final int cgca_layout_birthday = 2131558928;
    public static final int cgca_layout_capw = 2131558922;
    public static final int chagre_data = 2131558898;
    public static final int change_display_button = 2131560342;
    public static final int charge_data_list = 2131558899;
    public static final int chart_full;
    public static final int chart_image = 2131560496;
    public static final int chart_main;
    public static final int chart_sub1;
    public static final int chart_sub2;
    public static final int chart_sub3;
    public static final int check_box;
    public static final int checkbox01;
    public static final int circle_pie;
    public static final int close_btn;
    public static final int color_alpha = 2131558893;
    public static final int color_rect = 2131558889;
    public static final int color_text = 2131558896;
    public static final int color_theme = 2131558890;
    public static final int color_theme_black = 2131558892;
    public static final int color_theme_white = 2131558891;
    public static final int condition_counter_tv;
    public static final int condition_list;
    public static final int condition_list_nodata;
    public static final int condition_view;
    public static final int confirmCode;
    public static final int content;
    public static final int contentLayout = 2131558897;
    public static final int content_layout;
    public static final int content_listview;
    public static final int coverflow = 2131558973;
    public static final int cubein = 2131558422;
    public static final int cubeout = 2131558423;
    public static final int customButton1 = 2131558804;
    public static final int customButton2 = 2131558805;
    public static final int customButton3 = 2131558806;
    public static final int customButton4 = 2131558807;
    public static final int custom_alertdialog_view_edit;
    public static final int custom_ip_button_cancel;
    public static final int custom_ip_button_layout = 2131560905;
    public static final int custom_ip_button_offical_site;
    public static final int custom_ip_button_test_site;
    public static final int custom_list_func_btn;
    public static final int dataList;
    public static final int datePicker = 2131558983;
    public static final int date_picker = 2131558987;
    public static final int date_time_cancel = 2131558990;
    public static final int date_time_set = 2131558989;
    public static final int day = 2131558981;
    public static final int dayTradable_layout;
    public static final int decrement = 2131558986;
    public static final int delay_msg;
    public static final int delay_msg_layout;
    public static final int delay_text_msg;
    public static final int delegate_type;
    public static final int delegate_type_title;
    public static final int delete;
    public static final int delete_alarm_btn = 2131558678;
    public static final int delete_alarm_imgview;
    public static final int delete_alert;
    public static final int delete_all_btn1;
    public static final int delete_all_btn2;
    public static final int delete_icon;
    public static final int denominator;
    public static final int description;
    public static final int description_ll = 2131560945;
    public static final int description_tv = 2131560946;
    public static final int diagram_setting;
    public static final int dialog_button_cancel = 2131559666;
    public static final int dialog_button_center = 2131559664;
    public static final int dialog_button_confirm = 2131559662;
    public static final int dialog_button_divider = 2131559665;
    public static final int dialog_button_divider2 = 2131559663;
    public static final int dialog_finger_touch_button_ignore;
    public static final int dialog_finger_touch_button_no_more_show;
    public static final int dialog_finger_touch_description;
    public static final int dialog_finger_touch_id;
    public static final int dialog_finger_touch_layout_switch;
    public static final int dialog_finger_touch_switch_button;
    public static final int dialog_finger_touch_switch_on;
    public static final int downTxt = 2131559232;
    public static final int down_refresh_layout = 2131559713;
    public static final int dp_date = 2131558483;
    public static final int edge_index_panel_deal_1 = 2131559025;
    public static final int edge_index_panel_deal_2 = 2131559048;
    public static final int edge_index_panel_deal_3 = 2131559037;
    public static final int edge_index_panel_deal_4 = 2131559060;
    public static final int edge_index_panel_item_status_1 = 2131559031;
    public static final int edge_index_panel_item_status_2 = 2131559054;
    public static final int edge_index_panel_item_status_3 = 2131559042;
    public static final int edge_index_panel_item_status_4 = 2131559065;
    public static final int edge_index_panel_name_1 = 2131559023;
    public static final int edge_index_panel_name_2 = 2131559046;
    public static final int edge_index_panel_name_3 = 2131559035;
    public static final int edge_index_panel_name_4 = 2131559058;
    public static final int edge_index_panel_name_zone_1 = 2131559022;
    public static final int edge_index_panel_name_zone_2 = 2131559045;
    public static final int edge_index_panel_name_zone_3 = 2131559034;
    public static final int edge_index_panel_name_zone_4 = 2131559057;
    public static final int edge_index_panel_normal_1 = 2131559021;
    public static final int edge_index_panel_normal_2 = 2131559044;
    public static final int edge_index_panel_normal_3 = 2131559033;
    public static final int edge_index_panel_normal_4 = 2131559056;
    public static final int edge_index_panel_pin_1 = 2131559024;
    public static final int edge_index_panel_pin_2 = 2131559047;
    public static final int edge_index_panel_pin_3 = 2131559036;
    public static final int edge_index_panel_pin_4 = 2131559059;
    public static final int edge_index_panel_price_status_1 = 2131559026;
    public static final int edge_index_panel_price_status_2 = 2131559049;
    public static final int edge_index_panel_price_status_3 = 2131559038;
    public static final int edge_index_panel_price_status_4 = 2131559061;
    public static final int edge_index_panel_progressbar_1 = 2131559032;
    public static final int edge_index_panel_progressbar_2 = 2131559055;
    public static final int edge_index_panel_progressbar_3 = 2131559043;
    public static final int edge_index_panel_progressbar_4 = 2131559066;
    public static final int edge_index_panel_range_1 = 2131559027;
    public static final int edge_index_panel_range_2 = 2131559050;
    public static final int edge_index_panel_range_3 = 2131559039;
    public static final int edge_index_panel_range_4 = 2131559062;
    public static final int edge_index_panel_refresh_zone_1 = 2131559029;
    public static final int edge_index_panel_refresh_zone_2 = 2131559052;
    public static final int edge_index_panel_refresh_zone_3 = 2131559040;
    public static final int edge_index_panel_refresh_zone_4 = 2131559063;
    public static final int edge_index_panel_time_1 = 2131559030;
    public static final int edge_index_panel_time_2 = 2131559053;
    public static final int edge_index_panel_time_3 = 2131559041;
    public static final int edge_index_panel_time_4 = 2131559064;
    public static final int edge_index_panel_volume_1 = 2131559028;
    public static final int edge_index_panel_volume_2 = 2131559051;
    public static final int edge_index_root = 2131559020;
    public static final int edge_news_date_1 = 2131559070;
    public static final int edge_news_date_2 = 2131559073;
    public static final int edge_news_no_1 = 2131559069;
    public static final int edge_news_no_2 = 2131559072;
    public static final int edge_news_panel_progressbar = 2131559077;
    public static final int edge_news_panel_refresh = 2131559076;
    public static final int edge_news_panel_refresh_zone = 2131559075;
    public static final int edge_news_panel_root = 2131559067;
    public static final int edge_news_root = 2131559068;
    public static final int edge_news_title_1 = 2131559071;
    public static final int edge_news_title_2 = 2131559074;
    public static final int edge_no_group_view_text = 2131559078;
    public static final int edge_root = 2131559019;
    public static final int edt_param_value;
    public static final int eo_Spinner_Kind;
    public static final int eo_account_detail;
    public static final int eo_option_trade_type;
    public static final int eo_trade_type;
    public static final int et_candidate_account_no;
    public static final int et_candidate_agency_name;
    public static final int et_candidate_id;
    public static final int et_candidate_name;
    public static final int et_candidate_votes;
    public static final int et_etime = 2131560040;
    public static final int et_fund_cost;
    public static final int et_fund_early;
    public static final int et_fund_late;
    public static final int et_fund_middle;
    public static final int et_show_password;
    public static final int et_show_password_eye;
    public static final int et_stime = 2131560037;
    public static final int et_touch_min;
    public static final int et_touch_price1;
    public static final int et_touch_price2;
    public static final int et_touch_price_end_time;
    public static final int et_touch_price_start_time;
    public static final int et_touch_sec;
    public static final int et_touch_time_end_time;
    public static final int et_touch_time_every_vols;
    public static final int et_touch_time_start_time;


    public static final int et_touch_time_total_vols;
    public static final int et_touch_vol_deal_price;
    public static final int et_touch_vol_end_time;
    public static final int et_touch_vol_start_time;
    public static final int et_twca_order_birthday;
    public static final int et_vote_account_input;
    public static final int et_vote_main_query;
    public static final int et_vote_search = 2131559275;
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
    public static final int off_ball = 2131560693;
    public static final int off_bg = 2131560688;
    public static final int off_layout = 2131560692;
    public static final int off_text = 2131560694;
    public static final int ok;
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
    public static final int price = 2131560483;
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
    public static final int stkgroup_row = 2131560481;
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
    public static final int stkxcht_flr_sub_0 = 2131560662;
    public static final int stkxcht_flr_sub_1 = 2131560663;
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

    public static final int tab_param_week;
    public static final int tab_speedorder;
    public static final int tabaccount;
    public static final int tabaccount_tradetext;
    public static final int tabcontent_01;
    public static final int tabcontent_02;
    public static final int tabcontent_03;
    public static final int tabcontent_04;
    public static final int tabhost;
    public static final int tablet = 2131558430;
    public static final int taborder;
    public static final int tabperiodicorder = 2131558567;
    public static final int tabs = 2131559227;
    public static final int tabstoporder;
    public static final int tabtouchorder;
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
    public static final int text01;
    public static final int text02;
    public static final int text1;
    public static final int text2;
    public static final int textView = 2131559985;
    public static final int textView1;
    public static final int textView10 = 2131559249;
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
    public static final int text_dialog_title = 2131560916;
    public static final int text_ipb_ip = 2131560903;
    public static final int text_price;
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
    public static final int title;
    public static final int titleLayout;
    public static final int title_0;
    public static final int title_1;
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
    public static final int tv_c1_account = 2131559724;
    public static final int tv_c1_currency = 2131559735;
    public static final int tv_c1_effectddate = 2131559728;
    public static final int tv_c1_estimate = 2131559737;
    public static final int tv_c1_estimate_early = 2131560303;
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
    public static final int txt_value1 = 2131559542;
    public static final int txt_value2 = 2131559544;
    public static final int txt_value3 = 2131559546;
    public static final int txt_value4 = 2131559548;
    public static final int txt_value5 = 2131559550;
    public static final int txt_value6 = 2131559552;
    public static final int txt_vol;
    public static final int uid;
    public static final int uid_label;
    public static final int under_0 = 2131559326;
    public static final int under_1 = 2131559327;
    public static final int under_2 = 2131559328;
    public static final int under_3 = 2131559329;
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


    static {
        BTN_ALLSEARCH = 2131560077;
        BTN_CURRSETUP = 2131560116;
        BTN_DETAIL = 2131560189;
        BTN_F_CANCEL = 2131559914;
        BTN_F_OK = 2131559913;
        BTN_O_SETUP = 2131559850;
        BTN_QUERYPRICE = 2131559816;
        BTN_RESETUP = 2131560076;
        BTN_SEARCH = 2131560075;
        BTN_SETUP = 2131559819;
        BTN_SETUPTOUCH = 2131559931;
        BTN_SETUPTOUCH2 = 2131560173;
        BTN_cancel = 2131558650;
        BTN_ok = 2131558649;
        B_CURR1 = 2131560131;
        B_CURR2 = 2131560133;
        B_CURR3 = 2131560135;
        B_FO_DOPW = 2131558541;
        Btn_Account_deal = 2131559789;
        Btn_Account_entrust = 2131559788;
        Btn_Account_inventory = 2131559791;
        Btn_Account_modify = 2131559790;
        But_Cancel = 2131559786;
        But_Change = 2131559754;
        But_Confirm = 2131559785;
        But_GetPrice = 2131559775;
        But_GetPrice2 = 2131560156;
        But_QuerySM = 2131559769;
        But_SelectSEC = 2131559810;
        But_option1 = 2131560123;
        But_option2 = 2131560124;
        CB_RED = 2131559821;
        CB_TPWD = 2131558507;
        CKB_FirstSell = 2131559771;
        CKB_FirstSell_layout = 2131559770;
        COST_PRICE = 2131558509;
        CURR_LinearLayout = 2131560096;
        CURR_Text = 2131560097;
        ClearLayout = 2131560191;
        ComfirmClose = 2131560198;
        ComfirmLayout = 2131560195;
        ComfirmOpen = 2131560197;
        Condition_Text = 2131560975;
        DefaultBSLayout = 2131560217;
        DefaultPriceLayout = 2131560224;
        Description = 2131560982;
        ED_CWatchPW = 2131558654;
        ED_UserPW = 2131558652;
        ED_WatchPW = 2131558653;
        EOVolLayout = 2131560284;
        ET_2PRICE1 = 2131559956;
        ET_2PRICE2 = 2131559958;
        ET_Alter = 2131558502;
        ET_BPRICE = 2131559965;
        ET_CURR1 = 2131560130;
        ET_CURR2 = 2131560132;
        ET_CURR3 = 2131560134;
        ET_ChangePrice = 2131558591;
        ET_Comfirmpw = 2131558945;
        ET_EO_VOL = 2131560286;
        ET_FO_PRICE = 2131559907;
        ET_FO_PRICE2 = 2131560155;
        ET_FO_VOL = 2131559912;
        ET_FO_VOL2 = 2131560165;
        ET_FUTURE_VOL = 2131560279;
        ET_GO_VOL = 2131560283;
        ET_MPRICE = 2131559961;
        ET_Newpw = 2131558942;
        ET_OPTION_VOL = 2131560280;
        ET_Oldpw = 2131558939;
        ET_PRICE = 2131559823;
        ET_PRICE_M = 2131559824;
        ET_Price = 2131559773;
        ET_STOCK_VOL = 2131560274;
        ET_STOCK_ZERO_VOL = 2131560278;
        ET_SearchInput = 2131560344;
        ET_TPRICE = 2131559830;
        ET_TPRICE_M = 2131559831;
        ET_TPWD = 2131558506;
        ET_UNIT = 2131559779;
        ET_account = 2131558645;
        ET_id = 2131558640;
        ET_password = 2131558647;
        FutureVolLayout = 2131560210;
        GOVolLayout = 2131560281;
        GO_ItemName = 2131560078;
        GO_scroll = 2131560066;
        ID_spinner = 2131558651;
        IMAGEVIEW_EDIT_ID = 2131558401;
        IV_DEC = 2131559778;
        IV_DEC2 = 2131560164;
        IV_ICCBAR = 2131559672;
        IV_IN = 2131559780;
        IV_IN2 = 2131560166;
        IV_PRICE_DEC = 2131559822;
        IV_PRICE_IN = 2131559826;
        IV_TPRICE_DEC = 2131559829;
        IV_TPRICE_IN = 2131559833;
        InGreen = 2131559433;
        InGreen_F = 2131559944;
        InRed = 2131559432;
        InRed_F = 2131559943;
        ItemDate_Query = 2131560978;
        ItemDate_Selection = 2131560977;
        ItemDate_Text = 2131560976;
        ItemID_Input = 2131560966;
        ItemID_Text = 2131560965;
        ItemName_Text = 2131560967;
        ItemText = 2131560983;
        ItemUnit_Decrease = 2131560973;
        ItemUnit_Increase = 2131560974;
        ItemUnit_Input = 2131560972;
        ItemUnit_Text = 2131560971;
        LAYOUT_BS2 = 2131560148;
        LAYOUT_CP = 2131559921;
        LAYOUT_FULLTOUCH = 2131560141;
        LAYOUT_ORDER = 2131560144;
        LAYOUT_PRICE2 = 2131560153;
        LAYOUT_STOP_T1 = 2131559928;
        LAYOUT_STOP_T2 = 2131560167;
        LAYOUT_STPRICE = 2131559919;
        LAYOUT_TOUCH = 2131559929;
        LAYOUT_TRADE2 = 2131560157;
        LAYOUT_VOL2 = 2131560162;
        LL_INOUT = 2131559942;
        Layout_CAOPEN = 2131558559;
        Layout_CAORDER = 2131558550;
        Layout_CAUPDATE = 2131558553;
        Layout_CA_DEL = 2131558556;
        Layout_Personal_EO = 2131558545;
        Layout_Personal_FO = 2131558538;
        Layout_Personal_GO = 2131558542;
        Layout_Personal_SO = 2131558536;
        Layout_SEC = 2131559808;
        LinearLayout02 = 2131558504;
        LinearLayout05 = 2131558562;
        ListView_Accounts = 2131558529;
        ListView_EO = 2131558476;
        ListView_FO = 2131558474;
        ListView_GO = 2131558475;
        ListView_SO = 2131558473;
        ListView_estock = 2131558573;
        ListView_fund = 2131558574;
        ListView_futures = 2131558569;
        ListView_hkstk = 2131558575;
        ListView_istock = 2131558572;
        ListView_ostock = 2131558571;
        ListView_securities = 2131558570;
        MODE1 = 2131560079;
        MODE2 = 2131560084;
        MarginTypeLayout = 2131560267;
        OFTEN_LIST = 2131560361;
        OFTEN_TEXT = 2131560360;
        OP_CB_RED = 2131559856;
        OP_dayTradable_layout = 2131559855;
        OptionVolLayout = 2131560213;
        OrcnLayout = 2131560204;
        OrderPasswordTypeGroup = 2131560290;
        OrderPasswordTypeLayout = 2131560287;
        Order_Go_ItemEdit = 2131560074;
        PriceText = 2131560985;
        PriceValue = 2131560986;
        Price_Dec = 2131559772;
        Price_In = 2131559774;
        RB_AON_all = 2131560104;
        RB_AON_less = 2131560105;
        RB_After = 2131559760;
        RB_B1 = 2131559893;
        RB_B2 = 2131560179;
        RB_BUY = 2131559767;
        RB_BUY2 = 2131560151;
        RB_C1 = 2131560176;
        RB_C2 = 2131560184;
        RB_CALL = 2131559951;
        RB_CheckAfterButton = 2131560270;
        RB_CheckAfterChange = 2131560271;
        RB_CheckAfterType = 2131560272;
        RB_ClearClose = 2131560244;
        RB_ClearOpen = 2131560243;
        RB_DEAL0 = 2131560030;
        RB_DEAL1 = 2131560031;
        RB_DIFF = 2131560147;
        RB_DefaultBS_BUY = 2131560222;
        RB_DefaultBS_NO = 2131560221;
        RB_DefaultBS_SELL = 2131560223;
        RB_DefaultPrice_BUY = 2131560229;
        RB_DefaultPrice_DEAL = 2131560228;
        RB_DefaultPrice_SELL = 2131560230;
        RB_FOK = 2131558583;
        RB_IOC = 2131558584;
        RB_MUT = 2131560093;
        RB_NT = 2131560092;
        RB_Normal = 2131559759;
        RB_OrderPassword_all = 2131560292;
        RB_OrderPassword_no = 2131560291;
        RB_OrderPassword_one = 2131560293;
        RB_P1 = 2131560177;
        RB_P2 = 2131560185;
        RB_PayAll = 2131559763;
        RB_PayLoan = 2131559764;
        RB_PayTicket = 2131559765;
        RB_ROD = 2131558582;
        RB_S1 = 2131559894;
        RB_S2 = 2131560180;
        RB_SAME = 2131560146;
        RB_SELL = 2131559768;
        RB_SELL2 = 2131560152;
        RB_Share = 2131559761;
        RB_SwitchItemClose = 2131560249;
        RB_SwitchItemOpen = 2131560248;
        RB_TouchBS_DIFF = 2131560238;
        RB_TouchBS_NO = 2131560236;
        RB_TouchBS_SAME = 2131560237;
        RB_fo = 2131558643;
        RB_go = 2131558644;
        RB_stock = 2131558642;
        RG_BS1 = 2131559892;
        RG_BS2 = 2131560178;
        RG_CP1 = 2131560175;
        RG_CP2 = 2131560183;
        RadioButton01 = 2131560201;
        RadioButton02 = 2131560202;
        RadioButton03 = 2131560203;
        RadioGroup = 2131558641;
        RadioGroup01 = 2131559766;
        RadioGroup03 = 2131559762;
        RadioGroup04 = 2131559758;
        RadioGroupAON = 2131560103;
        RadioGroupBS = 2131559933;
        RadioGroupBS2 = 2131560150;
        RadioGroupCP = 2131559950;
        RadioGroupORDER = 2131560145;
        RadioGroup_CURR = 2131560091;
        SERVICE_LIST = 2131560363;
        SERVICE_TEXT = 2131560362;
        SP_BPrice = 2131559963;
        SP_CURR = 2131560129;
        SaveTradePWFET = 2131560257;
        SaveTradePWLayout = 2131560254;
        SaveTradePWSCB = 2131560260;
        SaveTradePWTCB = 2131560266;
        ScrollView_FO = 2131559917;
        Spinner_Account = 2131559748;
        Spinner_CurrType = 2131560070;
        Spinner_DATE = 2131559947;
        Spinner_DHKPUSH = 2131560883;
        Spinner_DHKQUERY = 2131560881;
        Spinner_DSSPUSH = 2131560901;
        Spinner_DSSQUERY = 2131560899;
        Spinner_DUSPUSH = 2131560892;
        Spinner_DUSQUERY = 2131560890;
        Spinner_Exchange = 2131559814;
        Spinner_FAccount = 2131559916;
        Spinner_FOKind = 2131559915;
        Spinner_FOTYPE = 2131559945;
        Spinner_HKPUSH = 2131560879;
        Spinner_HKQUERY = 2131560877;
        Spinner_ITEM = 2131559946;
        Spinner_ItemList = 2131559815;
        Spinner_KIND = 2131559911;
        Spinner_Kind = 2131559852;
        Spinner_M1 = 2131559895;
        Spinner_M2 = 2131560181;
        Spinner_ORCN = 2131559936;
        Spinner_ORCN2 = 2131560159;
        Spinner_OSFPUSH = 2131560874;
        Spinner_OSFQUERY = 2131560872;
        Spinner_OTRADE = 2131559938;
        Spinner_OTRADE2 = 2131560161;
        Spinner_O_PriceType = 2131559854;
        Spinner_Order = 2131559837;
        Spinner_P1 = 2131560174;
        Spinner_P2 = 2131560182;
        Spinner_PriceType = 2131559820;
        Spinner_Push = 2131560867;
        Spinner_Query = 2131560866;
        Spinner_SELECT = 2131559910;
        Spinner_SSPUSH = 2131560897;
        Spinner_SSQUERY = 2131560895;
        Spinner_STPRICE = 2131559949;
        Spinner_STRATEGY = 2131560136;
        Spinner_TP = 2131560869;
        Spinner_TRADE = 2131559896;
        Spinner_USPUSH = 2131560888;
        Spinner_USQUERY = 2131560886;
        StockDayTradeMsg = 2131559749;
        StockTypeLayout = 2131560199;
        StockVolLayout = 2131560207;
        StockVolZeroLayout = 2131560275;
        Stock_type_list = 2131560665;
        Strategy_Button1 = 2131560969;
        Strategy_Button2 = 2131560970;
        Strategy_Text = 2131560968;
        SwitchItemLayout = 2131560245;
        TEXT_TP = 2131560868;
        TL_newfive = 2131559941;
        TV_2PRICE_TITLE1 = 2131559955;
        TV_2PRICE_TITLE2 = 2131559957;
        TV_AlterTitle = 2131558501;
        TV_BS = 2131559817;
        TV_BS1 = 2131559903;
        TV_BS1_TITLE = 2131559932;
        TV_BS2 = 2131559904;
        TV_BUY = 2131559923;
        TV_CADEL = 2131558557;
        TV_CAOPEN = 2131558560;
        TV_CAORDER = 2131558551;
        TV_CAUPDATE = 2131558554;
        TV_CA_CHANGE_PWD = 2131558563;
        TV_CA_DETAIL = 2131558532;
        TV_CP = 2131559922;
        TV_CP1 = 2131560139;
        TV_CP2 = 2131560140;
        TV_CURR1 = 2131560112;
        TV_CURR2 = 2131560113;
        TV_CURR3 = 2131560115;
        TV_CURRENCY = 2131559776;
        TV_ChangePrice = 2131558589;
        TV_Comment = 2131559781;
        TV_DATE = 2131559818;
        TV_DATE1 = 2131559905;
        TV_DATE2 = 2131559906;
        TV_DATTRADE = 2131559783;
        TV_DEAL = 2131559927;
        TV_DETAIL = 2131560187;
        TV_Data = 2131558499;
        TV_Data2 = 2131558508;
        TV_Data3 = 2131558510;
        TV_Data4 = 2131558511;
        TV_EO_DETAIL = 2131558535;
        TV_EXCHANGE = 2131559777;
        TV_Estimate = 2131559793;
        TV_Estimate_Cost = 2131559794;
        TV_FB_PRICE = 2131559897;
        TV_FN_PRICE = 2131559899;
        TV_FO_DETAIL = 2131558531;
        TV_FS_PRICE = 2131559898;
        TV_GO_DETAIL = 2131558533;
        TV_ID_SEQ = 2131558481;
        TV_ITEM = 2131559918;
        TV_Jpos = 2131560095;
        TV_Loan = 2131559782;
        TV_LoanTime = 2131559784;
        TV_M1 = 2131559825;
        TV_M2 = 2131559832;
        TV_MONEY1 = 2131560137;
        TV_MONEY2 = 2131560138;
        TV_NAME_SEQ = 2131558480;
        TV_NOWPRICE = 2131560081;
        TV_NOWPRICE_TEXT = 2131560080;
        TV_ORCN = 2131559935;
        TV_OTRADE = 2131559937;
        TV_O_BS = 2131559846;
        TV_O_CALLPUT = 2131559849;
        TV_O_DATE = 2131559847;
        TV_O_DETAIL = 2131558530;
        TV_O_PRICE = 2131559848;
        TV_PRICE_TITLE = 2131559934;
        TV_PriceBuy = 2131559756;
        TV_PriceDeal = 2131559755;
        TV_PriceSell = 2131559757;
        TV_PriceYClose = 2131560087;
        TV_QC = 2131560186;
        TV_SELL = 2131559925;
        TV_STPRICE = 2131559920;
        TV_Sec = 2131559809;
        TV_Stock = 2131559750;
        TV_StockTitle = 2131559747;
        TV_TITLE_NAME = 2131560188;
        TV_TOUCH = 2131559930;
        TV_TOUCHBASIC = 2131560143;
        TV_TOUCHPOINT = 2131560142;
        TV_TOUCH_HIGH = 2131560170;
        TV_TOUCH_HIGH_NAME = 2131560169;
        TV_TOUCH_LOW = 2131560172;
        TV_TOUCH_LOW_NAME = 2131560171;
        TV_TPRICE = 2131559828;
        TV_TPWD = 2131558505;
        TV_TWCA_STATE = 2131558549;
        TV_Time = 2131560088;
        TV_Tradeunit = 2131560099;
        TV_URow10_0 = 2131559886;
        TV_URow10_1 = 2131559887;
        TV_URow10_2 = 2131559888;
        TV_URow10_3 = 2131559889;
        TV_URow10_4 = 2131559890;
        TV_URow10_5 = 2131559891;
        TV_URow1_0 = 2131559398;
        TV_URow1_1 = 2131559399;
        TV_URow1_2 = 2131559400;
        TV_URow1_3 = 2131559401;
        TV_URow1_4 = 2131559402;
        TV_URow1_5 = 2131559403;
        TV_URow2_0 = 2131559405;
        TV_URow2_1 = 2131559406;
        TV_URow2_2 = 2131559407;
        TV_URow2_3 = 2131559408;
        TV_URow2_4 = 2131559409;
        TV_URow2_5 = 2131559410;
        TV_URow3_0 = 2131559412;
        TV_URow3_1 = 2131559413;
        TV_URow3_2 = 2131559414;
        TV_URow3_3 = 2131559415;
        TV_URow3_4 = 2131559416;
        TV_URow3_5 = 2131559417;
        TV_URow4_0 = 2131559419;
        TV_URow4_1 = 2131559420;
        TV_URow4_2 = 2131559421;
        TV_URow4_3 = 2131559422;
        TV_URow4_4 = 2131559423;
        TV_URow4_5 = 2131559424;
        TV_URow5_0 = 2131559426;
        TV_URow5_1 = 2131559427;
        TV_URow5_2 = 2131559428;
        TV_URow5_3 = 2131559429;
        TV_URow5_4 = 2131559430;
        TV_URow5_5 = 2131559431;
        TV_URow6_0 = 2131559860;
        TV_URow6_1 = 2131559861;
        TV_URow6_2 = 2131559862;
        TV_URow6_3 = 2131559863;
        TV_URow6_4 = 2131559864;
        TV_URow6_5 = 2131559865;
        TV_URow7_0 = 2131559866;
        TV_URow7_1 = 2131559867;
        TV_URow7_2 = 2131559868;
        TV_URow7_3 = 2131559869;
        TV_URow7_4 = 2131559870;
        TV_URow7_5 = 2131559871;
        TV_URow8_0 = 2131559872;
        TV_URow8_1 = 2131559873;
        TV_URow8_2 = 2131559874;
        TV_URow8_3 = 2131559875;
        TV_URow8_4 = 2131559876;
        TV_URow8_5 = 2131559877;
        TV_URow9_0 = 2131559879;
        TV_URow9_1 = 2131559880;
        TV_URow9_2 = 2131559881;
        TV_URow9_3 = 2131559882;
        TV_URow9_4 = 2131559883;
        TV_URow9_5 = 2131559884;
        TV_Unit = 2131558503;
        TV_VOL = 2131559939;
        TV_YCLOSE = 2131560083;
        TV_YCLOSE_TEXT = 2131560082;
        TV_amt_estimated = 2131560120;
        TV_amt_estimated2 = 2131560121;
        TV_change_msg1 = 2131558593;
        TV_change_msg4 = 2131558598;
        TV_change_value = 2131558595;
        TV_explain = 2131558646;
        TV_message = 2131558648;
        TV_newfive_text = 2131559940;
        TextView_TitleName = 2131558520;
        Title_Buy = 2131559395;
        Title_Sell = 2131559396;
        TouchBSLayout = 2131560231;
        TradePWSettingLayout = 2131560252;
        TradeUnit_Query = 2131560981;
        TradeUnit_Selection = 2131560980;
        TradeUnit_Text = 2131560979;
        TypeText = 2131560984;
        VolLayout = 2131560206;
        accountLayout = 2131558488;
        account_ca_state = 2131558496;
        account_detail_bottom_layout = 2131558443;
        account_detail_content_layout = 2131558444;
        account_detail_header_layout = 2131558442;
        account_editor_content_layout = 2131558452;
        account_editor_footer_layout = 2131558451;
        account_editor_header_layout = 2131558450;
        account_editor_list = 2131558455;
        account_editor_row_cheack_box = 2131558457;
        account_editor_row_name = 2131558459;
        account_editor_row_number = 2131558458;
        account_info = 2131558493;
        account_listview = 2131561034;
        account_manager_bottom_layout = 2131558465;
        account_manager_header_layout = 2131558464;
        account_name = 2131558495;
        account_number = 2131558494;
        account_sign_in_button = 2131558498;
        account_table = 2131558467;
        accounts_detail_header = 2131558513;
        accounts_list_left = 2131558519;
        accounts_list_right = 2131558521;
        actionLayout = 2131558608;
        actionTitle = 2131558609;
        actionVibrate = 2131558612;
        actionVoice = 2131558611;
        actionbar_button01 = 2131558615;
        actionbar_button02 = 2131558624;
        actionbar_button03 = 2131558627;
        actionbar_center = 2131558617;
        actionbar_image01 = 2131558616;
        actionbar_image02 = 2131558625;
        actionbar_image03 = 2131558628;
        actionbar_link = 2131558618;
        actionbar_sub_title_text = 2131558621;
        actionbar_title_text = 2131558620;
        actionbar_title_text_layout = 2131558619;
        add_alert_condition_list_switch = 2131560843;
        add_alert_condition_list_switch_title = 2131560842;
        add_condition_btn1 = 2131558685;
        add_condition_btn2 = 2131558691;
        add_delete_news_imgview = 2131558677;
        add_multikey_account_header_layout = 2131558639;
        agree = 2131558994;
        alarm_setting_number_imgview = 2131558679;
        alert = 2131559613;
        alert_add_setting = 2131560838;
        alert_area_condition = 2131560824;
        alert_area_count = 2131560835;
        alert_condition = 2131560825;
        alert_condition_layout = 2131560839;
        alert_condition_text = 2131560823;
        alert_count = 2131560836;
        alert_count_text = 2131560834;
        alert_item_fraction_layout = 2131560848;
        alert_item_fraction_text = 2131560850;
        alert_item_text = 2131560847;
        alert_item_text_end = 2131560851;
        alert_item_text_front = 2131560849;
        alert_line = 2131560852;
        alert_time = 2131560831;
        alert_unit_text = 2131560832;
        alert_value = 2131560828;
        alert_value_text = 2131560827;
        android_ui_stock_value_alert_setting_list = 2131558814;
        androidcht_layout_bottom_tabbar = 2131558702;
        androidcht_layout_bottom_tabbar_btn1 = 2131558703;
        androidcht_layout_bottom_tabbar_btn2 = 2131558704;
        androidcht_layout_bottom_tabbar_btn3 = 2131558705;
        androidcht_layout_bottom_tabbar_btn4 = 2131558706;
        androidcht_layout_bottom_tabbar_btn5 = 2131558707;
        androidcht_layout_header = 2131558708;
        androidcht_layout_header_center = 2131558710;
        androidcht_layout_header_center_title_image = 2131558712;
        androidcht_layout_header_center_title_text = 2131558711;
        androidcht_layout_header_left_button = 2131558709;
        androidcht_layout_header_right_button = 2131558713;
        androidcht_ui_account_bottom_dialog_button = 2131558717;
        androidcht_ui_account_bottom_dialog_button_view = 2131558716;
        androidcht_ui_account_bottom_dialog_titleTextView = 2131558715;
        androidcht_ui_calculating_tabcontent1 = 2131558720;
        androidcht_ui_calculating_tabcontent1_calculating = 2131558724;
        androidcht_ui_calculating_tabcontent1_cash_dividends = 2131558723;
        androidcht_ui_calculating_tabcontent1_last_closing_price = 2131558721;
        androidcht_ui_calculating_tabcontent1_reference_price = 2131558725;
        androidcht_ui_calculating_tabcontent1_stock_dividends = 2131558722;
        androidcht_ui_calculating_tabcontent2 = 2131558726;
        androidcht_ui_calculating_tabcontent2_buy_average_price = 2131558727;
        androidcht_ui_calculating_tabcontent2_buy_stock_amount = 2131558728;
        androidcht_ui_calculating_tabcontent2_calculating = 2131558732;
        androidcht_ui_calculating_tabcontent2_cash_dividends = 2131558731;
        androidcht_ui_calculating_tabcontent2_listitem_result = 2131558719;
        androidcht_ui_calculating_tabcontent2_listitem_title = 2131558718;
        androidcht_ui_calculating_tabcontent2_listview = 2131558733;
        androidcht_ui_calculating_tabcontent2_sell_average_price = 2131558729;
        androidcht_ui_calculating_tabcontent2_stock_dividends = 2131558730;
        androidcht_ui_custom_bottom_dialog_button = 2131558741;
        androidcht_ui_custom_bottom_dialog_button_view_control1 = 2131558736;
        androidcht_ui_custom_bottom_dialog_button_view_control2 = 2131558737;
        androidcht_ui_custom_bottom_dialog_button_view_control3 = 2131558738;
        androidcht_ui_custom_bottom_dialog_button_view_control4 = 2131558739;
        androidcht_ui_custom_bottom_dialog_titleTextView = 2131558734;
        androidcht_ui_input_type_alert_dialog_edittext = 2131558746;
        androidcht_ui_invest_calculating_add_product_cancel_button = 2131558762;
        androidcht_ui_invest_calculating_add_product_confirm_button = 2131558761;
        androidcht_ui_invest_calculating_add_product_content_layout = 2131558752;
        androidcht_ui_invest_calculating_add_product_price = 2131558759;
        androidcht_ui_invest_calculating_add_product_prodinput = 2131558753;
        androidcht_ui_invest_calculating_add_product_prodname = 2131558754;
        androidcht_ui_invest_calculating_add_product_prodsearch = 2131558755;
        androidcht_ui_invest_calculating_add_product_stock_amount = 2131558760;
        androidcht_ui_invest_calculating_add_product_toolbar_b1 = 2131558757;
        androidcht_ui_invest_calculating_add_product_toolbar_b2 = 2131558758;
        androidcht_ui_invest_calculating_adjust_stocks_amount = 2131558766;
        androidcht_ui_invest_calculating_adjust_stocks_btn_cancel = 2131558769;
        androidcht_ui_invest_calculating_adjust_stocks_btn_confirm = 2131558768;
        androidcht_ui_invest_calculating_adjust_stocks_net_price = 2131558767;
        androidcht_ui_invest_calculating_adjust_stocks_productname = 2131558764;
        androidcht_ui_invest_calculating_adjust_stocks_title = 2131558763;
        androidcht_ui_invest_calculating_adjust_stocks_type = 2131558765;
        androidcht_ui_invest_calculating_fee_setting_btn_cancel = 2131558777;
        androidcht_ui_invest_calculating_fee_setting_btn_confirm = 2131558776;
        androidcht_ui_invest_calculating_fee_setting_btn_resetdefault = 2131558771;
        androidcht_ui_invest_calculating_fee_setting_edit_discount = 2131558773;
        androidcht_ui_invest_calculating_fee_setting_edit_fee = 2131558772;
        androidcht_ui_invest_calculating_fee_setting_edit_tax = 2131558774;
        androidcht_ui_invest_calculating_fee_setting_edit_tax_loan = 2131558775;
        androidcht_ui_invest_calculating_fee_setting_title = 2131558770;
        androidcht_ui_invest_calculating_indicator = 2131558747;
        androidcht_ui_invest_calculating_tabcontent1 = 2131558778;
        androidcht_ui_invest_calculating_tabcontent1_viewfliper = 2131558779;
        androidcht_ui_invest_calculating_tabcontent2 = 2131558780;
        androidcht_ui_invest_calculating_tabcontent2_viewfliper = 2131558781;
        androidcht_ui_invest_calculating_tabcontent_listview = 2131558788;
        androidcht_ui_invest_calculating_tabcontent_title1 = 2131558784;
        androidcht_ui_invest_calculating_tabcontent_title2 = 2131558785;
        androidcht_ui_invest_calculating_tabcontent_title3 = 2131558786;
        androidcht_ui_invest_calculating_tabcontent_title4 = 2131558787;
        androidcht_ui_invest_calculating_title_totalprofitloss = 2131558748;
        androidcht_ui_invest_calculating_title_totalprofitlossrate = 2131558750;
        androidcht_ui_invest_calculating_totalprofitloss = 2131558749;
        androidcht_ui_invest_calculating_totalprofitlossrate = 2131558751;
        androidcht_ui_listitem1_image = 2131558790;
        androidcht_ui_listitem1_text = 2131558789;
        androidcht_ui_listitem3_text1 = 2131558794;
        androidcht_ui_listitem3_text1_2 = 2131558795;
        androidcht_ui_listitem3_text2 = 2131558796;
        androidcht_ui_listitem3_text2_2 = 2131558797;
        androidcht_ui_listitem3_text3 = 2131558798;
        androidcht_ui_listitem3_text4 = 2131558799;
        androidcht_ui_popular_stock_warrant_rank_content_list = 2131559597;
        androidcht_ui_smart_choose_sotock_content_list = 2131558808;
        androidcht_ui_smart_choose_stock_item_listview = 2131558810;
        androidcht_ui_smart_choose_stock_item_title = 2131558809;
        androidcht_ui_stiock_value_alert_delete_button = 2131558811;
        androidcht_ui_stiock_value_alert_setting_counts = 2131558813;
        androidcht_ui_stiock_value_alert_stock_counts = 2131558812;
        androidcht_ui_stock_value_alert_child_setting_value = 2131558815;
        androidcht_ui_stock_value_alert_group_checked_box = 2131558816;
        androidcht_ui_stock_value_alert_group_edit_button = 2131558821;
        androidcht_ui_stock_value_alert_group_error_message = 2131558818;
        androidcht_ui_stock_value_alert_group_indicator = 2131558819;
        androidcht_ui_stock_value_alert_group_setting_counts = 2131558820;
        androidcht_ui_stock_value_alert_group_stock_name = 2131558817;
        androidcht_ui_stock_value_alert_panel_add_alert_value = 2131558825;
        androidcht_ui_stock_value_alert_panel_add_alert_value_button = 2131558826;
        androidcht_ui_stock_value_alert_panel_add_alert_value_unit = 2131558827;
        androidcht_ui_stock_value_alert_panel_add_button_add = 2131558828;
        androidcht_ui_stock_value_alert_panel_add_button_delete_subitems = 2131558829;
        androidcht_ui_stock_value_alert_panel_add_condition_select_image = 2131558824;
        androidcht_ui_stock_value_alert_panel_add_condition_value = 2131558823;
        androidcht_ui_stock_value_alert_panel_add_listview = 2131558830;
        androidcht_ui_stock_value_alert_panel_add_stock_name = 2131558822;
        androidcht_ui_stock_value_alert_panel_newgroup_listview = 2131558837;
        androidcht_ui_stock_value_alert_panel_newgroup_search_button = 2131558836;
        androidcht_ui_stock_value_alert_panel_newgroup_search_item = 2131558835;
        androidcht_ui_webview_framelayout_webview = 2131558888;
        arrow = 2131559503;
        ask_hi_low_mark = 2131559807;
        ask_item_layout = 2131559804;
        ask_price = 2131559805;
        ask_volume = 2131559806;
        back = 2131558993;
        back_to_former_layer_button = 2131558962;
        bid_ask_ration_bar_layout = 2131559799;
        bid_hi_low_mark = 2131559801;
        bid_item_layout = 2131559800;
        bid_price = 2131559803;
        bid_volume = 2131559802;
        binst = 2131559752;
        bk_view_mapview = 2131558911;
        bottom_frame_layout = 2131558700;
        bottom_framelayout = 2131558664;
        branch_address = 2131560858;
        branch_name = 2131560856;
        branch_phone = 2131560859;
        branch_type = 2131560855;
        bsinst = 2131559753;
        btnView = 2131558463;
        btn_approve = 2131559189;
        btn_browse_data = 2131559178;
        btn_c_cancel = 2131559745;
        btn_cancel = 2131560710;
        btn_chart_full = 2131560742;
        btn_chart_main = 2131559513;
        btn_chart_main_point = 2131559539;
        btn_chart_sub1 = 2131559561;
        btn_chart_sub1_zoom = 2131559565;
        btn_chart_sub2 = 2131559568;
        btn_chart_sub2_zoom = 2131559572;
        btn_chart_sub3 = 2131558402;
        btn_chart_sub3_zoom = 2131558403;
        btn_choice = 2131559297;
        btn_choice_avg = 2131559298;
        btn_close = 2131560331;
        btn_confirm = 2131560709;
        btn_date_select = 2131560815;
        btn_default = 2131560707;
        btn_default_all = 2131560743;
        btn_deleteAll = 2131560964;
        btn_detail_item_vote = 2131559196;
        btn_edit = 2131560963;
        btn_extend = 2131560703;
        btn_forfeit = 2131559191;
        btn_frequency = 2131559514;
        btn_function = 2131558404;
        btn_move_next = 2131559593;
        btn_move_prev = 2131559586;
        btn_opposition = 2131559190;
        btn_order = 2131558405;
        btn_pageDown = 2131560962;
        btn_pageTo = 2131560960;
        btn_pageUp = 2131560961;
        btn_price_down = 2131558590;
        btn_price_up = 2131558592;
        btn_revert = 2131560705;
        btn_shrink = 2131560704;
        btn_spreadsheet = 2131560126;
        btn_stock_list = 2131559592;
        btn_vote_cancel = 2131558631;
        btn_vote_query = 2131559260;
        btnnext = 2131558634;
        buttom = 2131558670;
        button = 2131558460;
        button01 = 2131559013;
        button02 = 2131560317;
        button03 = 2131560318;
        button04 = 2131560319;
        button05 = 2131560320;
        button1 = 2131558744;
        button_PWCHANGE_TWCA = 2131558548;
        button_sequence = 2131558468;
        buy = 2131559505;
        buy_icon = 2131559506;
        buy_layout = 2131559504;
        caLayout = 2131558489;
        calendar = 2131559495;
        calendarView1 = 2131561013;
        canBuyCount = 2131559497;
        cancel = 2131560358;
        category_func_btn = 2131558661;
        cb_candidate = 2131559111;
        cb_fund_early = 2131560059;
        cb_fund_know = 2131560057;
        cb_fund_late = 2131560063;
        cb_fund_middle = 2131560061;
        cb_fund_revenue = 2131560058;
        cb_fund_risk = 2131560056;
        cb_gtc = 2131560107;
        cb_vote = 2131559197;
        chart_full = 2131559575;
        chart_main = 2131559533;
        chart_sub1 = 2131559566;
        chart_sub2 = 2131559573;
        chart_sub3 = 2131558406;
        check_box = 2131558479;
        checkbox01 = 2131560956;
        circle_pie = 2131559502;
        close_btn = 2131558657;
        condition_counter_tv = 2131558680;
        condition_list = 2131560844;
        condition_list_nodata = 2131560845;
        condition_view = 2131559309;
        confirmCode = 2131559677;
        content = 2131558992;
        content_layout = 2131559612;
        content_listview = 2131559603;
        custom_alertdialog_view_edit = 2131558742;
        custom_ip_button_cancel = 2131560907;
        custom_ip_button_offical_site = 2131560908;
        custom_ip_button_test_site = 2131560906;
        custom_list_func_btn = 2131558660;
        dataList = 2131560987;
        dayTradable_layout = 2131559841;
        delay_msg = 2131559508;
        delay_msg_layout = 2131560949;
        delay_text_msg = 2131559303;
        delegate_type = 2131560102;
        delegate_type_title = 2131560101;
        delete = 2131559605;
        delete_alarm_imgview = 2131558681;
        delete_alert = 2131560846;
        delete_all_btn1 = 2131558688;
        delete_all_btn2 = 2131558694;
        delete_icon = 2131559308;
        denominator = 2131560830;
        description = 2131558960;
        diagram_setting = 2131560695;
        dialog_finger_touch_button_ignore = 2131559009;
        dialog_finger_touch_button_no_more_show = 2131559010;
        dialog_finger_touch_description = 2131559004;
        dialog_finger_touch_id = 2131559005;
        dialog_finger_touch_layout_switch = 2131559006;
        dialog_finger_touch_switch_button = 2131559008;
        dialog_finger_touch_switch_on = 2131559007;
        edt_param_value = 2131560724;
        eo_Spinner_Kind = 2131559844;
        eo_account_detail = 2131558546;
        eo_option_trade_type = 2131559851;
        eo_trade_type = 2131559843;
        et_candidate_account_no = 2131559115;
        et_candidate_agency_name = 2131559118;
        et_candidate_id = 2131559116;
        et_candidate_name = 2131559117;
        et_candidate_votes = 2131559119;
        et_fund_cost = 2131560051;
        et_fund_early = 2131560060;
        et_fund_late = 2131560064;
        et_fund_middle = 2131560062;
        et_show_password = 2131558577;
        et_show_password_eye = 2131558576;
        et_touch_min = 2131560006;
        et_touch_price1 = 2131559970;
        et_touch_price2 = 2131559974;
        et_touch_price_end_time = 2131559982;
        et_touch_price_start_time = 2131559978;
        et_touch_sec = 2131560010;
        et_touch_time_end_time = 2131560027;
        et_touch_time_every_vols = 2131560002;
        et_touch_time_start_time = 2131560023;
        et_touch_time_total_vols = 2131559999;
        et_touch_vol_deal_price = 2131559987;
        et_touch_vol_end_time = 2131559995;
        et_touch_vol_start_time = 2131559991;
        et_twca_order_birthday = 2131560814;
        et_vote_account_input = 2131559096;
        et_vote_main_query = 2131559236;
        expand_list = 2131560939;
        expandable_listview = 2131559489;
        extendGroup = 2131558605;
        extendLayout = 2131558603;
        extendStart = 2131558606;
        extendStop = 2131558607;
        extendTitle = 2131558604;
        extend_text = 2131560857;
        finance_list_edit_alert_text = 2131559311;
        finance_list_edit_horn_icon = 2131559310;
        finance_list_edit_list_content = 2131559321;
        fo_account_detail = 2131558540;
        frame_frequency = 2131560775;
        frame_layer = 2131560744;
        frame_layout = 2131560734;
        frame_param = 2131560762;
        funcBTNLayout = 2131559787;
        go_account_detail = 2131558544;
        go_account_title = 2131558543;
        go_layout_curr = 2131560117;
        go_layout_estimated = 2131560119;
        go_sp_curr = 2131560118;
        gw_label = 2131560352;
        gwip = 2131560353;
        gwport = 2131560354;
        hScroll = 2131560667;
        head = 2131559490;
        head_buy_price = 2131559494;
        head_code = 2131559492;
        head_img = 2131559491;
        head_name = 2131559493;
        header_textview = 2131558656;
        history_func_btn = 2131558662;
        hk_section = 2131558849;
        hot_stock_down_buttons = 2131559598;
        hot_stock_header = 2131559596;
        image = 2131560860;
        image01 = 2131560957;
        imageButton_info = 2131559349;
        imageButton_info_acc = 2131558517;
        imageButton_info_prs = 2131560948;
        imageView6 = 2131559114;
        imgView = 2131558461;
        img_frequency_select = 2131560778;
        img_layer_select = 2131560738;
        img_line = 2131560723;
        img_move_left = 2131559535;
        img_move_right = 2131559538;
        img_param_select = 2131560721;
        img_remove = 2131560782;
        img_tick = 2131560780;
        img_vote_menu = 2131559244;
        imv_show_password = 2131558578;
        indicator_1 = 2131559344;
        indicator_2 = 2131559345;
        indicator_3 = 2131559346;
        indicator_4 = 2131559347;
        indicator_5 = 2131559348;
        indicator_6 = 2131560951;
        info = 2131559675;
        inlayout = 2131560067;
        inputConfirmCode = 2131559676;
        ivNextButton = 2131560375;
        ivPreviousButton = 2131560374;
        layout = 2131559084;
        layoutBody = 2131561009;
        layoutDown = 2131560364;
        layoutTop = 2131560359;
        layout_button = 2131560864;
        layout_curr_radio = 2131560090;
        layout_curracc = 2131560069;
        layout_detail_admit_matters_context = 2131559158;
        layout_detail_admit_matters_title = 2131559156;
        layout_detail_discuss_matters_context = 2131559161;
        layout_detail_discuss_matters_title = 2131559159;
        layout_detail_option_text = 2131559183;
        layout_detail_other_matters_context = 2131559167;
        layout_detail_other_matters_title = 2131559165;
        layout_detail_report_matters_context = 2131559155;
        layout_detail_report_matters_title = 2131559153;
        layout_detail_special_matters_context = 2131559182;
        layout_detail_special_matters_title = 2131559180;
        layout_detail_state = 2131559086;
        layout_detail_title = 2131559143;
        layout_detail_title_vote = 2131559176;
        layout_detail_vote_matters_context = 2131559164;
        layout_detail_vote_matters_title = 2131559162;
        layout_et_tpwd_eye = 2131560296;
        layout_experience = 2131559286;
        layout_fn_name = 2131559099;
        layout_go_gtc = 2131560106;
        layout_go_market = 2131560068;
        layout_go_selset = 2131560071;
        layout_go_setupdeal = 2131560100;
        layout_identity_type = 2131559112;
        layout_indicator = 2131560950;
        layout_last_revocation_time = 2131559172;
        layout_last_vote_time = 2131559169;
        layout_load_info = 2131559137;
        layout_lottery = 2131559278;
        layout_new_pw = 2131558940;
        layout_new_pw2 = 2131558943;
        layout_option = 2131560122;
        layout_orginalpw = 2131558937;
        layout_show_eo_price = 2131559839;
        layout_spreadsheet = 2131560125;
        layout_tcurr = 2131560111;
        layout_time_end = 2131559257;
        layout_time_start = 2131559254;
        layout_touch1 = 2131559966;
        layout_touch2 = 2131559984;
        layout_touch3 = 2131559997;
        layout_touch_end_time = 2131559981;
        layout_touch_min = 2131560005;
        layout_touch_sec = 2131560009;
        layout_touch_start_time = 2131559977;
        layout_touch_time_end_time = 2131560026;
        layout_touch_time_start_time = 2131560022;
        layout_touch_vol_end_time = 2131559994;
        layout_touch_vol_start_time = 2131559990;
        layout_vote_confirm_cancel = 2131559121;
        layout_vote_confirm_fix = 2131559120;
        layout_vote_confirm_fix_view = 2131559187;
        layout_vote_confirm_ok = 2131559124;
        layout_vote_confirm_view = 2131559186;
        layout_vote_delete = 2131559188;
        layout_vote_done_function = 2131559139;
        layout_vote_first_confirm = 2131559127;
        layout_vote_limit_function = 2131559220;
        layout_vote_matter_describe = 2131559097;
        layout_vote_no_function = 2131559214;
        layout_vote_query_load_info = 2131559263;
        layout_vote_rule_agree = 2131559146;
        layout_vote_rule_agree_no = 2131559273;
        layout_vote_search = 2131559240;
        layout_vote_select = 2131559168;
        lbl_description = 2131560702;
        lbl_title = 2131560706;
        linearLayout2 = 2131559185;
        linearLayoutSlideMenu = 2131560072;
        linearLayoutSlideMenu2 = 2131560073;
        linear_layout = 2131559299;
        list = 2131558486;
        listView = 2131559507;
        listitem4_image = 2131558802;
        listitem4_textv01 = 2131558800;
        listitem4_textv02 = 2131558801;
        listitem_alert_condition_hint = 2131559618;
        listitem_alert_condition_name = 2131559617;
        listview = 2131559351;
        listview01 = 2131560368;
        ll_overseas_futures = 2131559838;
        ll_overseas_options = 2131559845;
        loginLayout = 2131558491;
        lst_layer_list = 2131560716;
        lst_layer_preferred = 2131560761;
        lst_stock = 2131559579;
        lv_vote_query = 2131559262;
        lv_vote_select = 2131559212;
        mail_date = 2131560911;
        mail_delete_action = 2131560909;
        mail_title = 2131560912;
        mail_type = 2131560910;
        main_navigation = 2131560741;
        main_sliding_layout = 2131560377;
        map_webview_v3 = 2131559645;
        middle_frame_layout = 2131558699;
        drateto_quote_view1 = 2131560085;
        mobile = 2131559673;
        move = 2131558482;
        name = 2131559615;
        nameLayout = 2131559305;
        news_content = 2131559723;
        news_date = 2131559722;
        news_detail_html = 2131559721;
        news_details_content = 2131559720;
        news_details_scroll = 2131559719;
        news_details_title = 2131559717;
        nodifyClose = 2131558602;
        nodifyOpen = 2131558601;
        normal_mode = 2131560356;
        notifyGroup = 2131558600;
        nowPrice = 2131559499;
        numerator = 2131560829;
        ok = 2131560357;
        one_main_one_sub = 2131560737;
        one_main_three_sub = 2131560740;
        one_main_two_sub = 2131560739;
        onetimefund_tabhost = 2131560065;
        order_Title = 2131559813;
        order_best_bid_ask_layout = 2131559795;
        order_bestfive_listitem = 2131559798;
        order_tppwd = 2131560294;
        osf_section = 2131558844;
        overseas_futures_account = 2131558534;
        p_label = 2131560348;
        page_indicator = 2131560302;
        paged_view = 2131560301;
        panel_data_bar = 2131559518;
        panel_setup_bar = 2131559512;
        param_data = 2131558408;
        param_index = 2131558409;
        phone_progress = 2131560312;
        pip = 2131560349;
        pnl_chart = 2131559510;
        pnl_chart_ctrl = 2131559534;
        pnl_chart_dn = 2131559555;
        pnl_chart_full = 2131559574;
        pnl_chart_full_ctrl = 2131559576;
        pnl_chart_main_value = 2131559541;
        pnl_chart_sub1_ctrl = 2131559564;
        pnl_chart_sub1_value = 2131559563;
        pnl_chart_sub2 = 2131559567;
        pnl_chart_sub2_ctrl = 2131559571;
        pnl_chart_sub2_value = 2131559570;
        pnl_chart_sub3 = 2131558410;
        pnl_chart_sub3_ctrl = 2131558411;
        pnl_chart_sub3_value = 2131558412;
        pnl_data_bar_close = 2131559532;
        pnl_data_bar_hide = 2131559531;
        pnl_error = 2131559583;
        pnl_header = 2131559585;
        pnl_header_button = 2131559587;
        pnl_inquiry = 2131559516;
        pnl_layer = 2131560779;
        pnl_layer_list = 2131560750;
        pnl_layer_preferred = 2131560757;
        pnl_layout = 2131560735;
        pnl_name2 = 2131559589;
        pnl_param = 2131560708;
        pnl_param_head = 2131560717;
        pnl_param_value = 2131560720;
        pnl_params = 2131560774;
        pnl_popup_content = 2131559582;
        pnl_popup_content_full = 2131559581;
        pnl_popup_window = 2131559580;
        pnl_refresh = 2131560776;
        pnl_revert = 2131558413;
        pnl_rotate = 2131558414;
        pnl_setup = 2131559515;
        pnl_space = 2131559554;
        pnl_stock = 2131559578;
        pnl_time = 2131559556;
        pnl_time_scale = 2131559557;
        pnl_time_scale_ctrl = 2131559558;
        pnl_top = 2131560701;
        pport = 2131560350;
        progress = 2131559016;
        progressTitle = 2131558914;
        progressbar = 2131558972;
        psc_extend_ip = 2131558877;
        psc_extend_ip_port = 2131558878;
        psc_extend_ip_section = 2131558876;
        pw = 2131558959;
        pw_label = 2131558958;
        query_time_label = 2131561021;
        radio_main_chart = 2131560746;
        radio_sub_chart = 2131560747;
        range = 2131559498;
        rb_touch_price1 = 2131559967;
        rb_touch_price2 = 2131559971;
        refreshable_view = 2131560952;
        reload_button = 2131561017;
        reply_gw_init = 2131560355;
        reply_sp_init = 2131560351;
        resetMobile = 2131559679;
        rgp_param_value = 2131560728;
        row_layout = 2131560736;
        row_refresh = 2131560777;
        s_label = 2131560345;
        scroll = 2131558485;
        scrollView = 2131559142;
        search = 2131558991;
        search_branch = 2131560862;
        search_btn = 2131558971;
        search_edittext = 2131558970;
        search_func_btn = 2131558659;
        search_function_header = 2131558963;
        search_function_spinner01 = 2131558964;
        search_line = 2131560696;
        search_panel_listitem_count = 2131558968;
        search_panel_listitem_count_text = 2131558969;
        search_panel_listitem_text01 = 2131558966;
        search_panel_listitem_text02 = 2131558967;
        search_result_linearlayout = 2131558663;
        search_result_listview = 2131558965;
        searchview_back_btn = 2131559601;
        section_hk = 2131560875;
        section_ipb = 2131560902;
        section_osf = 2131560870;
        section_ss = 2131560893;
        section_us = 2131560884;
        sellTotal = 2131559500;
        send = 2131559674;
        sendConfirmCode = 2131559678;
        setting_header_name = 2131560729;
        showButton = 2131560841;
        showData = 2131560865;
        showTop = 2131560861;
        show_all_button = 2131561018;
        show_buys_button = 2131561019;
        show_sales_button = 2131561020;
        singleVolumeLayout = 2131561012;
        sip = 2131560346;
        slideMenu = 2131560372;
        speedorder_func_title_imageview = 2131560392;
        speedorder_func_title_info1_title = 2131560384;
        speedorder_func_title_info1_value = 2131560385;
        speedorder_func_title_info2 = 2131560386;
        speedorder_func_title_info2_title = 2131560387;
        speedorder_func_title_info2_value = 2131560388;
        speedorder_func_title_info3 = 2131560389;
        speedorder_func_title_info3_title = 2131560390;
        speedorder_func_title_info3_value = 2131560391;
        speedorder_func_title_menu_button = 2131560382;
        speedorder_function_decrease = 2131560403;
        speedorder_function_futures = 2131560394;
        speedorder_function_futures_options_condition = 2131560395;
        speedorder_function_futures_options_type = 2131560396;
        speedorder_function_increase = 2131560405;
        speedorder_function_order_counts = 2131560404;
        speedorder_function_order_counts_unit = 2131560406;
        speedorder_function_stock = 2131560397;
        speedorder_function_stock_bearish = 2131560400;
        speedorder_function_stock_daytrade = 2131560401;
        speedorder_function_stock_finance = 2131560399;
        speedorder_function_stock_spot_share = 2131560398;
        speedorder_list_item_price_area = 2131560415;
        speedorder_listitem_ask_view = 2131560421;
        speedorder_listitem_bestfive_buy_volume = 2131560414;
        speedorder_listitem_bestfive_sell_volume = 2131560420;
        speedorder_listitem_bid_view = 2131560408;
        speedorder_listitem_bottom_line = 2131560427;
        speedorder_listitem_buy_delegate_and_deal_count = 2131560412;
        speedorder_listitem_buy_single_add_background = 2131560410;
        speedorder_listitem_buy_single_minus_background = 2131560409;
        speedorder_listitem_deal_price = 2131560418;
        speedorder_listitem_deal_price_hight_label = 2131560416;
        speedorder_listitem_deal_price_low_label = 2131560417;
        speedorder_listitem_deal_price_single_volume = 2131560419;
        speedorder_listitem_edittext = 2131560459;
        speedorder_listitem_sell_delegate_and_deal_count = 2131560425;
        speedorder_listitem_sell_single_add_background = 2131560422;
        speedorder_listitem_sell_single_minus_background = 2131560423;
        speedorder_listitem_textview01 = 2131560458;
        speedorder_listitem_textview02 = 2131560460;
        speedorder_listitem_top_line = 2131560407;
        speedorder_lock = 2131560443;
        speedorder_lock_layout = 2131560442;
        speedorder_main_buy_limit_down = 2131560440;
        speedorder_main_buy_limit_up = 2131560439;
        speedorder_main_buy_total_counts = 2131560430;
        speedorder_main_delete_all_ask_contracts = 2131560441;
        speedorder_main_delete_all_bid_contracts = 2131560438;
        speedorder_main_list_title_price = 2131560429;
        speedorder_main_listview = 2131560436;
        speedorder_main_position_center = 2131560432;
        speedorder_main_position_hi = 2131560433;
        speedorder_main_position_low = 2131560431;
        speedorder_main_sell_total_counts = 2131560434;
        speedorder_preference_auto_logout = 2131560450;
        speedorder_preference_common_use_order_counts = 2131560446;
        speedorder_preference_common_use_order_counts_futures_segment = 2131560455;
        speedorder_preference_common_use_order_counts_segment_control = 2131560453;
        speedorder_preference_common_use_order_counts_stock_segment = 2131560454;
        speedorder_preference_common_use_order_counts_title_textview = 2131560456;
        speedorder_preference_condition01 = 2131560473;
        speedorder_preference_condition02 = 2131560474;
        speedorder_preference_condition1 = 2131560457;
        speedorder_preference_condition_editor = 2131560451;
        speedorder_preference_condition_text = 2131560448;
        speedorder_preference_content_view = 2131560444;
        speedorder_preference_delegate_limit_alert_unit = 2131560476;
        speedorder_preference_delete_condition_checkitem = 2131560465;
        speedorder_preference_order_condition_checkitem = 2131560462;
        speedorder_preference_order_confirm_window = 2131560445;
        speedorder_preference_order_item_source = 2131560472;
        speedorder_preference_order_limit_alert = 2131560475;
        speedorder_preference_price_strategy_area = 2131560447;
        speedorder_preference_screen_settup = 2131560478;
        speedorder_preference_single_item_order_limit = 2131560479;
        speedorder_preference_single_item_order_limit_alert_unit = 2131560480;
        spinner_fund_account = 2131560053;
        spinner_fund_com = 2131560044;
        spinner_fund_currency = 2131560049;
        spinner_fund_item = 2131560046;
        spinner_ipb_ip = 2131560904;
        sport = 2131560347;
        srg_frequency = 2131558417;
        srg_layer_chart = 2131560745;
        srg_layer_group = 2131560712;
        srg_layer_type = 2131560751;
        srg_param_chart = 2131560763;
        srg_param_chart_main = 2131560764;
        srg_param_chart_sub = 2131560765;
        ss_section = 2131558867;
        stk_name = 2131558674;
        stk_number = 2131558673;
        stock_account_detail = 2131558537;
        stock_value_alert_condition_list_panel = 2131558833;
        stock_value_alert_condition_list_switch_button = 2131558832;
        stock_value_alert_condition_list_switch_title = 2131558831;
        sub_chart_index_title1 = 2131560755;
        sub_chart_index_title2 = 2131560756;
        sub_chart_index_title3 = 2131560758;
        sub_chart_index_title4 = 2131560759;
        sub_chart_index_title5 = 2131560760;
        sub_chart_type_button1 = 2131560752;
        sub_chart_type_button2 = 2131560753;
        sub_chart_type_button3 = 2131560754;
        sub_title = 2131559614;
        switch_btn = 2131559488;
        switch_button = 2131559608;
        tab1 = 2131558683;
        tab1_listview = 2131558689;
        tab2 = 2131558690;
        tab2_listview = 2131558695;
        tabFloatingLayout = 2131558527;
        tab_frequency = 2131560733;
        tab_layer = 2131560731;
        tab_layer_list = 2131560748;
        tab_layer_preferred = 2131560749;
        tab_layout = 2131560730;
        tab_param = 2131560732;
        tab_param_day = 2131560771;
        tab_param_fifteen_minute = 2131560768;
        tab_param_five_minute = 2131560767;
        tab_param_minute = 2131560766;
        tab_param_month = 2131560773;
        tab_param_sixty_minute = 2131560770;
        tab_param_thirty_minute = 2131560769;
        tab_param_week = 2131560772;
        tab_speedorder = 2131558524;
        tabaccount = 2131558528;
        tabaccount_tradetext = 2131558566;
        tabcontent_01 = 2131558484;
        tabcontent_02 = 2131558487;
        tabcontent_03 = 2131559485;
        tabcontent_04 = 2131559486;
        tabhost = 2131558565;
        taborder = 2131558523;
        tabstoporder = 2131558526;
        tabtouchorder = 2131558525;
        test_ip_dhkpush = 2131558856;
        test_ip_dhkpush_port = 2131558857;
        test_ip_dhkquery = 2131558854;
        test_ip_dhkquery_port = 2131558855;
        test_ip_dsspush = 2131558874;
        test_ip_dsspush_port = 2131558875;
        test_ip_dssquery = 2131558872;
        test_ip_dssquery_port = 2131558873;
        test_ip_duspush = 2131558865;
        test_ip_duspush_port = 2131558866;
        test_ip_dusquery = 2131558863;
        test_ip_dusquery_port = 2131558864;
        test_ip_editor_clear_getserver_btn = 2131558883;
        test_ip_editor_clear_tp_redirect_btn = 2131558881;
        test_ip_editor_erease_button = 2131558879;
        test_ip_enable_log = 2131558886;
        test_ip_getserver = 2131558882;
        test_ip_hkpush = 2131558852;
        test_ip_hkpush_port = 2131558853;
        test_ip_hkquery = 2131558850;
        test_ip_hkquery_port = 2131558851;
        test_ip_osfpush = 2131558847;
        test_ip_osfpush_port = 2131558848;
        test_ip_osfquery = 2131558845;
        test_ip_osfquery_port = 2131558846;
        test_ip_push = 2131558840;
        test_ip_push_port = 2131558841;
        test_ip_query = 2131558838;
        test_ip_query_port = 2131558839;
        test_ip_securities_webview_url_selector = 2131558885;
        test_ip_securities_webview_url_title = 2131558884;
        test_ip_sspush = 2131558870;
        test_ip_sspush_port = 2131558871;
        test_ip_ssquery = 2131558868;
        test_ip_ssquery_port = 2131558869;
        test_ip_tp = 2131558842;
        test_ip_tp_port = 2131558843;
        test_ip_tp_proxy = 2131558880;
        test_ip_uspush = 2131558861;
        test_ip_uspush_port = 2131558862;
        test_ip_usquery = 2131558859;
        test_ip_usquery_port = 2131558860;
        text = 2131559302;
        text01 = 2131559306;
        text02 = 2131559307;
        text1 = 2131559606;
        text2 = 2131559607;
        textView1 = 2131558547;
        text_price = 2131560816;
        text_warrant_name = 2131560316;
        title = 2131558599;
        titleLayout = 2131558445;
        title_0 = 2131559300;
        title_1 = 2131559301;
        title_account = 2131558454;
        title_button_buy = 2131560314;
        title_button_sell = 2131560315;
        title_ca = 2131558490;
        title_delete = 2131558453;
        title_layout = 2131559487;
        title_login = 2131558492;
        title_one = 2131559610;
        title_pw = 2131561033;
        title_text = 2131560313;
        toggleButtonGroup1 = 2131558803;
        top = 2131558439;
        top_button_area = 2131559312;
        top_button_area_header_alert_switcher_btn_layout = 2131559320;
        top_button_area_header_alert_switcher_text = 2131559319;
        top_button_area_header_tts_switcher_btn_layout = 2131559317;
        top_button_area_header_tts_switcher_text = 2131559316;
        top_button_area_point = 2131559313;
        top_frame_layout = 2131558698;
        tv_add_account_message = 2131558637;
        tv_add_account_message2 = 2131558638;
        tv_cadel_tx = 2131558558;
        tv_candidate_account_no = 2131559105;
        tv_candidate_agency_name = 2131559108;
        tv_candidate_id = 2131559106;
        tv_candidate_name = 2131559107;
        tv_candidate_state = 2131559110;
        tv_candidate_type = 2131559104;
        tv_candidate_type_desc = 2131559103;
        tv_caopen_tx = 2131558561;
        tv_chairman_desc = 2131559283;
        tv_customer_type = 2131560041;
        tv_date_end = 2131559205;
        tv_date_open = 2131559201;
        tv_date_start = 2131559203;
        tv_detail_item_text = 2131559194;
        tv_detail_state = 2131559145;
        tv_director_describe = 2131559280;
        tv_duplicate = 2131559175;
        tv_experience_cht = 2131559287;
        tv_experience_eng = 2131559288;
        tv_fn_desc = 2131559101;
        tv_fn_name = 2131559100;
        tv_fund_account = 2131560052;
        tv_fund_com = 2131560043;
        tv_fund_cost = 2131560050;
        tv_fund_currency = 2131560048;
        tv_fund_illustrate = 2131560054;
        tv_fund_illustrate2 = 2131560055;
        tv_fund_info = 2131560047;
        tv_fund_item = 2131560045;
        tv_gtcdate = 2131560110;
        tv_identity_type = 2131559113;
        tv_itemid = 2131559199;
        tv_itemname = 2131559200;
        tv_last_revocation_time = 2131559174;
        tv_last_vote_time = 2131559171;
        tv_load_info = 2131559138;
        tv_load_info_query = 2131559264;
        tv_option_text = 2131559184;
        tv_query_itemid = 2131559267;
        tv_query_itemname = 2131559268;
        tv_query_state = 2131559266;
        tv_query_time = 2131559265;
        tv_spreadsheet = 2131560127;
        tv_state = 2131559202;
        tv_time_end = 2131559259;
        tv_time_now = 2131560042;
        tv_time_start = 2131559256;
        tv_touch_total_batch = 2131560014;
        tv_touch_total_batch_min = 2131560016;
        tv_touch_total_batch_sec = 2131560018;
        tv_twca_order = 2131560812;
        tv_vote_account_input_text = 2131559095;
        tv_vote_account_name = 2131559088;
        tv_vote_account_no = 2131559091;
        tv_vote_account_weight_votes = 2131559094;
        tv_vote_detail_admit_matters = 2131559157;
        tv_vote_detail_discuss_matters = 2131559160;
        tv_vote_detail_other_matters = 2131559166;
        tv_vote_detail_report_matters = 2131559154;
        tv_vote_detail_special_matters = 2131559181;
        tv_vote_detail_title = 2131559144;
        tv_vote_detail_vote_matters = 2131559163;
        tv_vote_done_del = 2131559141;
        tv_vote_done_fix = 2131559140;
        tv_vote_done_query = 2131559219;
        tv_vote_done_tmp = 2131559218;
        tv_vote_first = 2131559130;
        tv_vote_limit_query = 2131559222;
        tv_vote_lottery_msg = 2131559279;
        tv_vote_matter_describe = 2131559098;
        tv_vote_menu = 2131559245;
        tv_vote_no = 2131559215;
        tv_vote_no_query = 2131559217;
        tv_vote_rule_context = 2131559271;
        tv_vote_rule_version = 2131559272;
        tv_vote_state = 2131559238;
        tv_vote_statu_context = 2131559276;
        tv_vote_statu_msg = 2131559277;
        tv_vote_title_meeting_date_text = 2131559179;
        tv_vote_title_text = 2131559177;
        tv_weight_votes_done = 2131559292;
        tv_weight_votes_not = 2131559294;
        tv_weights_vote = 2131559285;
        txtView = 2131558462;
        txt_close = 2131559528;
        txt_close_fraction = 2131560700;
        txt_error = 2131559584;
        txt_header = 2131559588;
        txt_hi = 2131559524;
        txt_hi_fraction = 2131560698;
        txt_low = 2131559526;
        txt_low_fraction = 2131560699;
        txt_name = 2131560718;
        txt_name2_1 = 2131559590;
        txt_name2_2 = 2131559591;
        txt_open = 2131559522;
        txt_open_fraction = 2131560697;
        txt_param_name = 2131560722;
        txt_preferred = 2131560719;
        txt_time = 2131559520;
        txt_vol = 2131559530;
        uid = 2131558957;
        uid_label = 2131558956;
        under_line = 2131560833;
        under_price = 2131560818;
        under_range = 2131560822;
        under_updnprice = 2131560820;
        us_section = 2131558858;
        vScroll = 2131560666;
        value_price = 2131560817;
        value_range = 2131560821;
        value_updnprice = 2131560819;
        view_title = 2131559350;
        volumeProgressBar = 2131561011;
        vote_main_title_item1 = 2131559209;
        vote_table_list = 2131559102;
        warrant = 2131560668;
        warrant_calculator_button_submit = 2131561008;
        warrant_calculator_input_edit1 = 2131560992;
        warrant_calculator_input_edit2 = 2131560994;
        warrant_calculator_input_edit3 = 2131560996;
        warrant_calculator_input_edit4 = 2131560998;
        warrant_calculator_input_edit5 = 2131561000;
        warrant_calculator_input_edit6 = 2131561003;
        warrant_calculator_input_edit7 = 2131561006;
        warrant_calculator_input_title1 = 2131560991;
        warrant_calculator_input_title2 = 2131560993;
        warrant_calculator_input_title3 = 2131560995;
        warrant_calculator_input_title4 = 2131560997;
        warrant_calculator_input_title5 = 2131560999;
        warrant_calculator_input_title5_subhint = 2131561001;
        warrant_calculator_input_title6 = 2131561002;
        warrant_calculator_input_title6_subhint = 2131561004;
        warrant_calculator_input_title7 = 2131561005;
        warrant_calculator_input_title7_image = 2131561007;
        warrant_calculator_search_button = 2131560990;
        warrant_calculator_search_title_edit = 2131560989;
        warrant_calculator_search_title_text = 2131560988;
        warrant_content_layout = 2131561016;
        warrant_footer_layout = 2131561015;
        warrant_header_layout = 2131561014;
        warrant_table = 2131561022;
        warrant_title_warrant_excercise_price = 2131561027;
        warrant_title_warrant_exercise_ratio = 2131561028;
        warrant_title_warrant_last_trading_day = 2131561030;
        warrant_title_warrant_mDelar = 2131560669;
        warrant_title_warrant_mEffect = 2131560682;
        warrant_title_warrant_mFinalDay = 2131560684;
        warrant_title_warrant_mIV = 2131560683;
        warrant_title_warrant_mInOutSide = 2131560681;
        warrant_title_warrant_mLeftDay = 2131560685;
        warrant_title_warrant_mLimit = 2131560686;
        warrant_title_warrant_mPriceforContract = 2131560679;
        warrant_title_warrant_mProductPriceNow = 2131560677;
        warrant_title_warrant_mProductUpDown = 2131560678;
        warrant_title_warrant_mUse = 2131560680;
        warrant_title_warrant_mbuy = 2131560673;
        warrant_title_warrant_mproductname = 2131560676;
        warrant_title_warrant_msell = 2131560674;
        warrant_title_warrant_mupdown = 2131560672;
        warrant_title_warrant_mwhole = 2131560675;
        warrant_title_warrant_name = 2131561023;
        warrant_title_warrant_price_for_now = 2131561024;
        warrant_title_warrant_price_level = 2131561029;
        warrant_title_warrant_pricenow = 2131560671;
        warrant_title_warrant_product_name = 2131561025;
        warrant_title_warrant_product_price = 2131561026;
        warrant_title_warrant_remaining_days = 2131561031;
        warrant_title_warrant_type = 2131560670;
        web_after_down_buttons = 2131561036;
        web_after_header = 2131561035;
        web_after_header_land = 2131561038;
        web_after_webview_layout = 2131561037;
        web_after_webview_layout_land = 2131561039;
        zoom_in = 2131559536;
        zoom_out = 2131559537;
    }
}
