/*
 * Holds the app's session and broker configuration as one lazily created singleton: a large set of
 * flags, limits, strings and arrays that login and setup code set and that screens read back
 * through getters. The whole object can be handed across Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * methods must always change together. Beside plain settings it keeps four static Hashtables
 * shared by every instance, per-market tick tables built from semicolon-separated strings, a
 * message table loaded from a "key|>value" resource on first lookup, and native signing and
 * hashing that start after initXOREncrypt. Account text comes from UserGroup, and the key for
 * encryptXor comes from AppInfo.
 */
package com.drateto.securities.object;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.object.XorHexEncoder;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.jni.NativeLibraryLoader;
import com.drateto.securities.utility.ParcelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements both Parcelable and Serializable. Java serialization skips the static fields
 * (instance, the extra maps, tagValueCache). Parceling carries only the fields named in
 * writeToParcel, so any other field comes back at its initial value on the receiving side.
 */
public class ACCInfo implements Parcelable, Serializable {
	
	/**
	 * The instance that getInstance hands out. setInstance swaps in a restored copy, and
	 * clearInstance drops it so the next getInstance starts again from field initializers.
	 */
	private static ACCInfo instance = null;
	private static final long serialVersionUID = 4480091708441092086L;
	/**
	 * 取得交易憑證的動作
	 * */
	private boolean NeedChackCA = true;
	/**
	 * Not written by writeToParcel, like the rest of this public group, so an unparceled instance
	 * has these flags false again.
	 */
	public boolean isW7006;
	public boolean is_ETF_Goup;
	public boolean SCREEN_ON;
	public boolean isPayExplain;
	public boolean isUSE_W9907_AUTOSYNC;
	public boolean isUSE_W9907_SYNC;
	/**
	 * 得到PW碼的方法
	 * */
	private boolean PassMothed = true;//false 舊的 true 新的
	/**
	 * 只使用某一種主機代碼
	 * */
	private boolean enforceLoginType = false;
	/**
	 * Only the Parcel constructor assigns this field, and isMenuBackButton reads it.
	 */
	private boolean menuBackButton = false;
	
	/**
	 * 決定登入方式，有select與login
	 * */
	private int loginMode = -1;
	/**
	 * 登入成功後自動取得憑證
	 * */
	private boolean autoGetCA = false;
	/**
	 * 是否能查詢憑證
	 * */
	private boolean canGetCA = true;
	private boolean TWCA = false;
	/**
	 * 進入下單模式
	 * */
	private boolean intoInputOrderMode = false;
	/**
	 * 是否開啟多帳戶管理(登入多個憑證)
	 * */
	private boolean multiAccountManage = false;
	/**
	 * Both default to true and are overwritten together with the video and vibrate flags by
	 * parseNotifySettings or setNotifySettings; setOrderTurnStatus changes only the first.
	 */
	private boolean orderTurnStatus = true;
	private boolean dealTurnStatus = true; 
	/**
	 * Static, so all four tables are shared by the class and every instance. The private
	 * constructor replaces the first two with empty tables; the Parcel constructor replaces all
	 * four with the parcel's contents, which any code holding the old reference no longer sees.
	 */
	public  static Hashtable extraStringMap = new Hashtable();
	public  static Hashtable extraStringMapB = new Hashtable();
	public  static Hashtable extraStringMapC = new Hashtable();
	public  static Hashtable extraIntegerMap = new Hashtable();

	private boolean openGetCA = false;
	
	private String VAR = "";//憑證裡面的var
	private String VARCOMM = "";//憑證裡面的varcomm
	private String HTML = "";//憑證裡面的html
	/**
	 * Kept as a string, not an int, and parcelled with writeString.
	 */
	private String BSMODE = "0";
	
	private boolean SMFLAG = false;
	private boolean ACTIVE = true;
	private boolean weekOption;
	private boolean OVERDAY = false;
	private boolean ShowBranchName = false;
	private boolean ShowAccName = false;
	
	private boolean CostPrice = false;//是否顯示損益試算 false不顯示
	private boolean MULTI_SECURITIES = false;//證券公司判斷
	
	/**
	 * Exposed only as "Y" or "N" by getSecuritySingle. Outside its initializer, only the Parcel
	 * constructor assigns it.
	 */
	private boolean securitySingle = true;//是否僅允許單一證券
	private int LASTMYVIEW = 0;
	private String W9904 = "N";//寫入憑證用，爲TS的W9904資料
	private String W9905 = "N";//寫入憑證用，爲TS的W9905資料
	private boolean EMORDER_ESTIMATE = false;//從帳戶總覽進入網路下單，寫入總額(此種狀況僅個別進入無法直接直接串連下單)
	private boolean EMSTATE = false;//查詢預估申購狀況0: close 1: 開啟(預估申購狀況) 2: 開啟(可申購額度)
	private boolean SEC_OPTION = false;// 是否使用證期合併功能
    private boolean FO_STOP = false;// 是否使用停止下單功能
    
    private boolean HIDEID = false;//是否隱藏帳號
    /**
     * HIDEID_COUNT and HIDEID_REMOVE_ALL are public and travel in the parcel directly after
     * HIDEID.
     */
    public int HIDEID_COUNT = 3;
    public boolean HIDEID_REMOVE_ALL = false;
    private boolean HIDE_PERSONAL_ID = false;//是否隱藏身份字號
    
    private boolean PW_KEY_LIMIT = true;
    /**
     * The login set (PW_LIMIT) and the CA set (CA_PW_LIMIT) both default to 6..10. Each set
     * crosses the parcel as a boolean followed by min and max ints, and the CA set adds
     * CA_PW_INPUT_TYPE.
     */
    private boolean PW_LIMIT = false;
    private int PW_LIMIT_MIN = 6;
    
    private int PW_LIMIT_MAX = 10;
   
    private boolean CA_PW_LIMIT = false;
    private int CA_PW_LIMIT_MIN = 6;
    private int CA_PW_LIMIT_MAX = 10;
    private int CA_PW_INPUT_TYPE = 0;
    
    /**
     * Replaced wholesale by setSecFunCode and by unparceling. The array is not copied, so a caller
     * that edits the passed array changes what getSecFunCode returns.
     */
    private String[] secFunCode;
    private String secHeaderName;// 自訂的證券公司名稱
    private boolean isMenuSecFun = false;
    private String inputUserID = "";
    private boolean isTendyInfo = false;//僅存 證期所以分開呈現
    
    private boolean isCAEX = false;//是否開放 CAEX
    private boolean isNEWCG = false;//是否開放KMCA
    private boolean multiAccountManage_CAP = false;//選擇憑證時是否可以勾選多個憑證
    private boolean isAccountManage = true;
    private boolean TWGETCA = true;//是否可以使用取憑證功能
    private String CATYPE = "F";
    private boolean isOPENCA = false;//是否可以開啟憑證櫃
    private String MC_Defalut = "01";//hot,web等
    private String FTIME = "";//迄日設定
    private boolean CAPW = true;
    public int AC_Mode = 2;//type的預設
    private boolean PWDMD5 = false;
    private boolean FO_POPULAR = false;//期貨夜盤與日盤區分行情和交易
    private String ORDER_STYLE = "";
    private String RE_QUERY_FUNC = "";
    private boolean FO_ORDER_TOUCH = false;//期貨下單記憶
    
    private boolean Login_7005 = false;//法說會功能
    public int Login_7005_Mode = 0;//1.公開 2.封閉 3.制約
    private boolean EO_PUSH = false;//海歸
    private boolean CustomList_Show = false;
    private boolean Option_Short = false;//選擇權月日簡稱
    
    private boolean PNUM = false;//業務員號碼
    private boolean SIGNSPACE = true;//憑證密碼[房仲]
    private String keyInBID = null;
    private String keyInAC = null;
    
    private boolean TWCA_GENKEY = false;
    private boolean TWCA_REG = false;
    private boolean TWCA_SINGLE = false;//是否使用TWCA單一登入
    private boolean SIGNFLAG = false;
    private boolean MAM_SINGLE = false;//是否單一帳戶操作
    private boolean SAVEPW = false;//記住密碼功能
    private boolean KEEP_ORDER = true;//保留下單輸入資料,決定登出時要不要清除temp資料
    private boolean CA_ACTIVE_MSG = true;//CA啟用訊息提示 true show false hide
    private String[] VOICE_ORDER_NAME = null;//語音下單 Name
    private String[] VOICE_ORDER_TEL = null;//語音下單 tel
    private String[] LOGIN_OPTION_DATA = null;//登入選子功能
    private String SERVICE_SETUP_TEL = "";//語音下單 set tel user
    private String URL_ORDER_TYPE = "";//語音下單 + 電子單據
    private String[] URL_ORDER_DATA = null;//語音下單 + 電子單據 //byType="02" p1~pN
    private String ORDER_SETUP_STATUS = "";//語音下單 Status 1新下單模式 0舊模式 
    private String ORDER_SETUP_MODE = "0";//語音下單 Mode 3~OB&Mobile 4~只有語音單和Mobile
    private boolean ORDER_SETUP_FLAG = false;//是否顯示語音
    private String APSOURCE = "";
    private String APID = "";
    private String APACCOUNT = "";//referral code
    private String[] TEMPDATA = null;
    private boolean AC_SEQUENCE = false;//false 互動優先 true 模組優先
    private boolean ACTIVE_MSG_ORDER = true;//啟用訊息快速下單功能
    private boolean ACTIVE_MSG_DEAL = true;//啟用訊息成交回報功能
    private boolean WLS_INFO = false;//使否顯示WLS訊息
    private boolean SO_ORDER_FIVE_BS = false;//證券是否顯示5檔買賣功能
    private boolean FO_ORDER_FIVE_BS = false;//期貨是否顯示5檔買賣功能
    private int CA_KEY_SIZE = 1024;//CA長度
    private boolean LOGIN_CHECKCA = true;//登入是否驗證CA 
    private boolean Account_TradeMenu = true;//帳戶與交易選單
    private boolean Future_Short = true;//期貨簡碼true 基期 false 猛 
    private boolean TWCA_SN_TRANS = false;
    private boolean TWCA_GENKEY_LOGINPW = false;//是否使用GENKEY
    private String NEARBASE_URL = "";//併單功能
    private boolean NEW_TECH_DIAGRAM = false;
    private String[] ACC_QUERY_SAVE = null;
    
    private boolean STOCK_HIDE_INPUT = true;//隱藏主機代碼
    private String[] ORDER_STOP_MARKETTYPE = null;//停止接單
    private String PW_RULE = "";//Password Rule
    private boolean CA_BIRTHDAY = false;//完成TWCA登入是否需輸入生日
    private int CA_GENKEY_INPUT_MODE = 0;//輸入GENKEY是否顯示密碼  0 不顯示 1 預設顯示
    private boolean isEOUseTPWD = false;//海歸使用登入密碼
    
    private boolean BTN_CADEL_STATE = false;  //自然人憑證 
    public boolean  BTN_CAUPLOAD_STATE = false;//自然人憑證
    public boolean  BTN_CADOWNLOAD_STATE = false;//自然人憑證
    private boolean BTN_CAPW_STATE  = false;//自然人憑證
    private String LOGIN_TRY_URL = "";
    private int FSCA_GENKEY_MODE = 0;
    private int FSCA_GENKEY_HASH = 0;
    private boolean LOGIN_TRY_SHOW = false;//request 後, 登入lr 是否要打開emsite
    private boolean isOldCA = false;//舊憑證
    private boolean isShowDayTradeMsg = false;
    private boolean isShowMsgBySymbol = true;
    private boolean ShowDayTradeInConfirm = false;
    
    private String DayTradeMsgInConfirm = "";
    private boolean Use_New_FSCA_DB = false;//使用新的憑證card機制
    private boolean FBSInfo = false;
    private boolean PRSInfo = false;//true走新的六組封包 false走舊的四組封包
    private boolean isFIRST_SELL = false;//是否要檢查第一次賣出輸入短信確認碼 strick Mode
    private boolean isFORCE_FIRST_SELL_FLAG = false;//是否要檢查第一次賣出擋單 strick Mode
    private String DayTradeFirstSellPic = "bsinst";
    private String DayTradePic = "binst";
    private boolean DAY_TRADE_ANOTHER_TEXT = false;
    private boolean SHOW_FIRST_SELL_ALERT = true;
    private boolean loginOpenAPP = false;
    private boolean isNEWCGNoGK = false;//是否為TWCA憑證（不註冊 產生GK）
    private boolean isTW_GENKEY_ACCOUNT_HIDE = false;//TW 行動憑證
    private boolean isGO_SAVE_TEMP = false;//此服務是否需要保留下單資料
    
    private boolean isCHTCA = false;
	/**
	 * Public and parcelled directly after isCHTCA; setCHTCA does not touch it.
	 */
	public boolean isCHTCANOGK = false;
	private boolean checkOverseasConnectionWithAccount = true;//是否與選取帳號有關, 預設都與帳號有關
    
	/**
	 * Most public fields from here to ORDER_VOICE are parcelled near the end of writeToParcel.
	 * Some are not: LOGIN_PW_LIMIT with its bounds, isORDER_SETUP_FLAG_new, the TechDiagram
	 * settings, isOnlyShowPersonalInfo, orderVol, isInSystem, the CTY fields and the goSearch
	 * fields. Those revert to their initial values after unparceling.
	 */
	public  boolean isV3Map = false;
	public  boolean subscription_caaply = false;
	/**
	 * Switched on by setFSCAGenkeyMode with a positive mode, setTWCAGenkey(true), setNEWCG(true)
	 * and setCHTCA(true). None of those setters switches it off; unparceling restores whatever
	 * value was written.
	 */
	public boolean isGenkeyMode= false;
	public boolean isTrimZero = false;
	public boolean isPwShow = false;
	public boolean isOrderPwShow= false;
	public boolean use7003Name = false;
	public boolean isEstimateCost = false;
	public double charge = 0.001425;
	public int MinCharge = 20;
	/**
	 * Unlike PW_LIMIT and CA_PW_LIMIT, this login limit (bounds 6 and 12) is not in the parcel.
	 */
	public boolean LOGIN_PW_LIMIT = false;
	public int LOGIN_PW_LIMIT_MIN = 6;
	public int LOGIN_PW_LIMIT_MAX = 12;
	
	/**
	 * Eight int slots. writeIntArray and createIntArray keep the array's length, and a null array
	 * stays null.
	 */
	public int[] estimateSetting = {0,0,0,0,0,0,0,0};
	public boolean forceCleanGOFault = false;
	public boolean isORDER_PASSWORD_STATUS_CHANGE = false;
	public boolean isROC_CA_BIRTHDAY = false;
	public boolean isFSCAState = false;
	public int getNewsCount = 100;
	public boolean isCGIgnoreBase64=false;
	public boolean isLongTouchShowPw= false;
	public String productName="";
	public String CSKEY="";
	public boolean isORDER_SETUP_FLAG_new = false;
	public int TechDiagramSubChart = 2;//0=沒下方，1=只有下方，2=上下（買賣力道、五檔量），3=上下（買賣力道、價量）
	public int TechDiagramHasFull = 0;//0=沒有，1=有
	public boolean hideUnusePersonalList = false;//false=顯示
	public boolean isOnlyShowPersonalInfo = false;
	public boolean showPersonalInfo=false;
	public boolean isUpdateGenkeyBirthday = false;// false 不更新 true 更新
	public boolean isFirst_ETF_limit = false;//false 不彈出 true 彈出
	public boolean isMessageAddAccount = false;//true, 登入後推播服務加入帳號
	public boolean isTrail = false;
	public boolean isXOREncrypt = false;
	public boolean isActiveBackNew = false;// false not refresh true refresh
    public boolean isVoteDebug = false;//股東會
    public boolean isMergeOverseasFutureAndOptionList = false; //海外期選主推案，期貨/選擇權撥放在"海外期貨與選擇權"項目之下，true=合併，false=獨立顯示
    /**
     * Default interval of 1000, read back by getPreventFastClickInterval and carried through the
     * parcel as an int.
     */
    private int preventFastClickInterval = 1000;
    private String orderVol = "";//快速下單股數 複選後儲存起來
    private int orderText_FKIND = 0;//FKIND
    private int orderText_FSELECT = 0;//FSELECT
    public boolean isInSystem = false;
    public int notTradedClickItemName = 0;
    public boolean isShowCustomList = true;
    public int dateShowMode = 0;//0應該爲yyyy/mm/dd;1爲yy/mm/dd
    public boolean isShowSOTradeLoanInfo = true;
    public int FSCA_UPLOAD_PassLengthLimit = 1;
    public boolean isAccountsToPersonalInfo = false;//個人資訊 輸進帳號
    public String CTY_ELECBILL_URL = "";//電子帳單
    public boolean isCTY_Token = false;
    public String CTYTokenUrl = "";
    /**
     * Hashtable rejects null keys and values, so putAuctionCode with either argument null throws
     * NullPointerException.
     */
    private Hashtable MapAuctionCode = new Hashtable();//競價交易代號對應名稱
    public int goSearchMarketSelect = 0;
    public String goSearchItemText = "";
    public boolean FINGER_TOUCH = false;
    public boolean FINGER_TOUCH_Samsung = false;
    /**
     * Each table maps a key to a synchronized List of TickInfo built by putTickInfo. The stock,
     * futures and options tables are keyed by market; getTickInfoList reads the GO and overseas
     * tables by type string. ConcurrentHashMap rejects null keys and values.
     */
    public Map stockTickInfo = new ConcurrentHashMap();
    public Map FuturesTickInfo = new ConcurrentHashMap();
    public Map optionsTickInfo = new ConcurrentHashMap();
    public Map  GoTickInfo =  new ConcurrentHashMap();
    public Map  EoTickInfo =  new ConcurrentHashMap();
    private boolean ORDER_VOICE = true;
    /**
     * Android reaches this creator through the CREATOR field. createFromParcel runs the
     * package-private Parcel constructor, which runs the private constructor first.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ACCInfo(parcel);
		}

        @Override
        public Object[] newArray(int size) {
			return new ACCInfo[size];
		}

	};

	public String getPhoneIP() {
		return phoneIP;
	}

	public void setPhoneIP(String phoneIP) {
		this.phoneIP = phoneIP;
	}

	/**
	 * Passed to UserInfo.toDisplayString by getAccountInfo, so every account line built there
	 * depends on it. It is the first string in the parcel.
	 */
	private String TPProdID;

    private String TPUniqueID;
    private String simpleSN;
    public String TPUniqueAccount;
    /**
     * Read by isSpecialLoginType; parcelled as an int after the four leading booleans.
     */
    private int loginType;
    /**
     * Values are String[][] tables looked up by getBranch. Parcelled with the 2D-array map
     * helpers, so each value must be a String[][].
     */
    private Hashtable branch;
	private String directoryName;//下單目錄名稱
	private boolean orderVideo;
	private boolean orderVibrate;
	private boolean dealVideo;
	private boolean dealVibrate;
	private boolean openStockInfo = false;
	private boolean isTPHttpsProtocol = false;
	/**
	 * checkTelegram, beforeSendTime and checkTelegramTime are only carried through the parcel
	 * here; no method of this class reads them.
	 */
	private String[] checkTelegram;
	private long[] beforeSendTime;
	private long checkTelegramTime;
	private boolean relogin;
	private String subscribeAccount;
	
	private String filename;
	private String headername;
	private String securitiesName;
	
	private String clientIP;
	
	private String[] ORDER_SETUP_ENABLE;
	private String[] ORDER_SETUP_PARAM;
	private String[] MARGIN_TYPE_ENABLE;
	private String[] MARGIN_TYPE_PARAM;
	private String[] HIDE_ACC_QUERY;
	private String[] ACCOUNT_AUTO_REQUERY;
	private int MULTI_ACCOUNTS_MAX;//海歸預設一隻手機可以登入幾個帳號
	
	private boolean DELETE_OVER_MAX_ACCOUNTS;//海歸超過數是否要刪除之前的帳號
	
	/**
	 * The city table and the per-key String[][] branch tables. The second is created lazily by
	 * putSecuritiesBranchInfo.
	 */
	private String[][] securitiesBranchCity; 
	private Hashtable securitiesBranchInfo;//證券分公司資訊
	private boolean hasOverseasAccounts;
	private String overseasFuturesName;
	private String accountOsfTabName;
	
	/**
	 * singleBID and singleAC feed getDefaultAccount; singleBID alone decides whether that returns
	 * null.
	 */
	private String singleBID;
	private String singleAC;
	
	private String phoneIP;
	
	/**
	 * Private, so outside code gets instances only from getInstance or the parcel creator.
	 */
	private  ACCInfo() {

		// These two static tables are reassigned, so recreating the singleton after clearInstance
		// empties them for everyone. extraStringMapC and extraIntegerMap keep their entries.
		extraStringMap = new Hashtable();
		extraStringMapB = new Hashtable();
		// Sets the same false that the field initializer already gave.
		isMergeOverseasFutureAndOptionList=false;//海外期主推案
	}
	
	public void setVoteDebug(boolean isVoteDebug){//股東會
		this.isVoteDebug = isVoteDebug;
	}
	
	
	public void setFBSInfo(boolean fbsInfo){
		FBSInfo = fbsInfo;
	}
	
	public void setPRSInfo(boolean prsInfo){
		PRSInfo = prsInfo;
	}
	
	public boolean isFBSInfo(){
		return FBSInfo;
	}
	
	public boolean isPRSInfo(){
		return PRSInfo;
	}
	
	public void setLoginTryShow(boolean loginTryShow){
		LOGIN_TRY_SHOW = loginTryShow;
	}
	
	public boolean isLoginTryShow(){
		return LOGIN_TRY_SHOW;
	}
	
	public void setShowDayTradeInConfirm(boolean showDayTradeInConfirm){
		ShowDayTradeInConfirm = showDayTradeInConfirm;
	}

	public boolean isShowDayTradeInConfirm(){
		return ShowDayTradeInConfirm;
	}
	
	public void setDayTradeMsgInConfirm(String dayTradeMsg){
		DayTradeMsgInConfirm = dayTradeMsg;
	}
	
	public String getDayTradeMsgInConfirm(){
		return DayTradeMsgInConfirm;
	}
	
	public void setShowDayTradeMsg(boolean isShowDayTradeMsg){
		this.isShowDayTradeMsg = isShowDayTradeMsg;
	}
	
	public boolean isShowDayTradeMsg(){
		return isShowDayTradeMsg;
	}
	
	public void setShowMsgBySymbol(boolean isShowMsgBySymbol){
		this.isShowMsgBySymbol = isShowMsgBySymbol;
	}
	
	public boolean isShowMsgBySymbol(){
		return isShowMsgBySymbol;
	}
	
	public void setUseNewFSCADB(boolean Use_New_FSCA_DB){
		this.Use_New_FSCA_DB = Use_New_FSCA_DB;
	}
	
	public boolean isUseNewFSCADB(){
		return Use_New_FSCA_DB;
	}
	
	public void setFirstSell(boolean isFIRST_SELL){
		this.isFIRST_SELL = isFIRST_SELL;
	}
	
	public boolean isFirstSell(){
		return isFIRST_SELL;
	}
	
	
	public void setLoginOpenAPP(boolean loginOpenAPP){
		this.loginOpenAPP = loginOpenAPP;
	}
	
	public boolean isLoginOpenAPP(){
		return loginOpenAPP;
	}
	
	public void setForceFirstSellFlag(boolean isFORCE_FIRST_SELL_FLAG){
		this.isFORCE_FIRST_SELL_FLAG = isFORCE_FIRST_SELL_FLAG;
	}
	
	public boolean isForceFirstSellFlag(){
		return isFORCE_FIRST_SELL_FLAG;
	}
	
	public void setDayTradeFirstSellPic(String dayTradeFirstSellPic){
		this.DayTradeFirstSellPic = dayTradeFirstSellPic;
	}
	
	public String getDayTradeFirstSellPic(){
		return DayTradeFirstSellPic;
	}
	
	public void setDayTradePic(String dayTradePic){
		this.DayTradePic = dayTradePic;
	}
	
	public String getDayTradePic(){
		return DayTradePic;
	}
	
	public void setDayTradeAnotherText(boolean daytradeAnotherText){
		this.DAY_TRADE_ANOTHER_TEXT = daytradeAnotherText;
	}
	
	public boolean isDayTradeAnotherText(){
		return DAY_TRADE_ANOTHER_TEXT;
	}
	
	public void setShowFirstSellAlert(boolean isShow){
		this.SHOW_FIRST_SELL_ALERT = isShow;
	}
	
	public boolean isShowFirstSellAlert(){
		return SHOW_FIRST_SELL_ALERT;
	}
	
	/**
	 * Any positive mode also latches isGenkeyMode. For example, setFSCAGenkeyMode(2) sets it true,
	 * and a later setFSCAGenkeyMode(0) stores 0 but leaves isGenkeyMode true.
	 */
	public void setFSCAGenkeyMode(int  FSCA_GENKEY_MODE){
		this.FSCA_GENKEY_MODE = FSCA_GENKEY_MODE;
		if(FSCA_GENKEY_MODE>0)
		isGenkeyMode = true;
	}

	public int getFSCAGenkeyMode(){
		return FSCA_GENKEY_MODE;
	}
	
	public void setFSCAGenkeyHash(int  FSCA_GENKEY_HASH){
		this.FSCA_GENKEY_HASH = FSCA_GENKEY_HASH;
	}

	public int getFSCAGenkeyHash(){
		return FSCA_GENKEY_HASH;
	}
	
	public String getLoginTryUrl(){
		return LOGIN_TRY_URL;
	}
	
	public void setLoginTryUrl(String LOGIN_TRY_URL){
		this.LOGIN_TRY_URL = LOGIN_TRY_URL;
	}

	public boolean isBtnCADelState(){
		return BTN_CADEL_STATE;
	}
	
	public void setBtnCADelState(boolean isShow){
		this.BTN_CADEL_STATE = isShow;
	}
	
	public void setBtnCAPWState(boolean isShow){
		this.BTN_CAPW_STATE  = isShow;
	}

	
	public void setCAGenkeyInputMode(int CA_GENKEY_INPUT_MODE){// 0 不顯示 1 預設顯示
		this.CA_GENKEY_INPUT_MODE = CA_GENKEY_INPUT_MODE;
	}
	
	public int getCAGenkeyInputMode(){
		return CA_GENKEY_INPUT_MODE;
	}
	
	public void setCABirthday(boolean isShow){
		this.CA_BIRTHDAY = isShow;
	}
	
	public boolean isCABirthday(){
		return CA_BIRTHDAY;
	}
	
	public void setPwRule(String pwRule){
		this.PW_RULE = pwRule;
	}
	
	public String getPwRule(){
		return PW_RULE;
	}

	
	public void setOrderSetupEnable(String[] ORDER_SETUP_ENABLE){
		this.ORDER_SETUP_ENABLE = ORDER_SETUP_ENABLE;
	}
	
	public String[] getOrderSetupEnable(){
		return ORDER_SETUP_ENABLE;
	}
	
	public void setOrderSetupParam(String[] ORDER_SETUP_PARAM){
		this.ORDER_SETUP_PARAM = ORDER_SETUP_PARAM;
	}
	
	public String[] getOrderSetupParam(){
		return ORDER_SETUP_PARAM;
	}
	
	public void setMarginTypeEnable(String[] MARGIN_TYPE_ENABLE){
		this.MARGIN_TYPE_ENABLE = MARGIN_TYPE_ENABLE;
	}
	
	public String[] getMarginTypeEnable(){
		return MARGIN_TYPE_ENABLE;
	}
	
	public void setMarginTypeParam(String[] MARGIN_TYPE_PARAM){
		this.MARGIN_TYPE_PARAM = MARGIN_TYPE_PARAM;
	}
	
	public String[] getMarginTypeParam(){
		return MARGIN_TYPE_PARAM;
	}
	
	public void setOrderSetupStatus(String str){
		this.ORDER_SETUP_STATUS = str;
	}
	
	public void setOrderStopMarketType(String[] ORDER_STOP_MARKETTYPE){
		this.ORDER_STOP_MARKETTYPE = ORDER_STOP_MARKETTYPE;
	}
	
	public String[] getOrderStopMarketType(){
		return ORDER_STOP_MARKETTYPE;
	}
	
	public void setStockHideInput(boolean STOCK_HIDE_INPUT){
		this.STOCK_HIDE_INPUT = STOCK_HIDE_INPUT;
	}
	
	public boolean isStockHideInput(){
		return STOCK_HIDE_INPUT;
	}
	
	public void setAccQuerySave(String[] ACC_QUERY_SAVE){
		this.ACC_QUERY_SAVE = ACC_QUERY_SAVE;
	}

	public void setTWCAGenkeyLoginPW(boolean TWCA_GENKEY_LOGINPW){
		this.TWCA_GENKEY_LOGINPW = TWCA_GENKEY_LOGINPW;
	}
	
	public boolean isTWCAGenkeyLoginPW(){
		return TWCA_GENKEY_LOGINPW;
	}
	
	public boolean isFutureShort(){
		return Future_Short;
	}
	
	public void setAccountTradeMenu(boolean Account_TradeMenu){
		this.Account_TradeMenu = Account_TradeMenu;
	}
	
	public boolean isAccountTradeMenu(){
		return Account_TradeMenu;
	}
	
	public void setCAKeySize(int CA_KEY_SIZE){
		this.CA_KEY_SIZE = CA_KEY_SIZE;
	}
	
	public int getCAKeySize(){
		return CA_KEY_SIZE;
	}

	public void setOrderTurnStatus(boolean orderTurnStatus){
		this.orderTurnStatus = orderTurnStatus;
	}
	
	public boolean isActiveMsgOrder(){
		return ACTIVE_MSG_ORDER;
	}
	
	public void setActiveMsgOrder(boolean ACTIVE_MSG_ORDER){
		this.ACTIVE_MSG_ORDER = ACTIVE_MSG_ORDER;
	}
	
	public boolean isActiveMsgDeal(){
		return ACTIVE_MSG_DEAL;
	}
	
	public void setActiveMsgDeal(boolean ACTIVE_MSG_DEAL){
		this.ACTIVE_MSG_DEAL = ACTIVE_MSG_DEAL;
	}
	
	public boolean isACSequence(){
		return AC_SEQUENCE;
	}
	
	public void setACSequence(boolean AC_SEQUENCE){
		this.AC_SEQUENCE = AC_SEQUENCE;
	}
	
	public String[] getTempData(){
		return TEMPDATA;
	}
	
	public void setTempData(String[] TEMPDATA){
		this.TEMPDATA = TEMPDATA;
	}
	
	public String getAPID(){
		return APID;
	}
	
	public void setAPID(String str){
		this.APID = str;
	}
	
	public String getAPSource(){
		return APSOURCE;
	}
	
	public void setAPSource(String str){
		this.APSOURCE = str;
	}
	
	public void setAccountAutoRequery(String[] ac){
		this.ACCOUNT_AUTO_REQUERY = ac;
	}
	
	public String[] getHideAccQuery(){
		return HIDE_ACC_QUERY;
	}
	
	public void setHideAccQuery(String[] ac){
		this.HIDE_ACC_QUERY = ac;
	}
	
	public boolean isOrderSetupFlag(){
		return ORDER_SETUP_FLAG;
	}
	
	public void setOrderSetupFlag(boolean b){
		ORDER_SETUP_FLAG = b;
	}
	
	public String getOrderSetupMode(){
		return ORDER_SETUP_MODE;
	}

	public String getUrlOrderType(){
		return URL_ORDER_TYPE;
	}
	
	public void setUrlOrderType(String str){
		URL_ORDER_TYPE = str;
	}
	
	public String[] getUrlOrderData(){
		return URL_ORDER_DATA;
	}
	
	public void setUrlOrderData(String[] str){
		URL_ORDER_DATA = str;
	}
	
	public String getServiceSetupTel(){
		return SERVICE_SETUP_TEL;
	}
	
	public void setServiceSetupTel(String str){
		SERVICE_SETUP_TEL = str;
	}
	
	public String[] getLoginOptionData(){
		return LOGIN_OPTION_DATA;
	}
	
	public void setLoginOptionData(String[] str){
		LOGIN_OPTION_DATA = str;
	}
	
	public String[] getVoiceOrderName(){
		return VOICE_ORDER_NAME;
	}
	
	public void setVoiceOrderName(String[] str){
		VOICE_ORDER_NAME = str;
	}
	
	public String[] getVoiceOrderTel(){
		return VOICE_ORDER_TEL;
	}
	
	public void setVoiceOrderTel(String[] str){
		VOICE_ORDER_TEL = str;
	}
	
	public boolean isCAActiveMsg(){
		return CA_ACTIVE_MSG;
	}
	
	public void setCAActiveMsg(boolean b){
		CA_ACTIVE_MSG = b;
	}
	
	public boolean isKeepOrder(){
		return KEEP_ORDER;
	}
	
	public void setKeepOrder(boolean b){
		KEEP_ORDER = b;
	}
	
	public boolean isSavePW(){
		return SAVEPW;
	}
	
	public void setSavePW(boolean b){
		SAVEPW = b;
	}
	
	public boolean isMAMSingle(){
		return MAM_SINGLE;
	}
	
	public boolean isSignFlag(){
		return SIGNFLAG;
	}
	
	public boolean isTWCASingle(){
		return TWCA_SINGLE;
	}
	
	public void setTWCASingle(boolean b){
		TWCA_SINGLE = b;
	}
	
	public boolean isTWCAReg(){
		return TWCA_REG;
	}
	
	public void setTWCAReg(boolean b){
		TWCA_REG = b;
	}
	
	public boolean isTWCAGenkey(){
		return TWCA_GENKEY;
	}
	
	public void setTWCAGenkey(boolean b){
		TWCA_GENKEY = b;
		// Like the other CA setters, true latches isGenkeyMode and false leaves it as it was.
		if(TWCA_GENKEY == true)
			isGenkeyMode = true;
	}
	
	public boolean isSignSpace(){
		return SIGNSPACE;
	}
	
	public void setSignSpace(boolean b){
		SIGNSPACE = b;
	}
	
	public boolean isPNUM(){
		return PNUM;
	}
	
	public void setPNUM(boolean b){
		PNUM = b;
	}
	
	public void setEOPush(boolean b){
			EO_PUSH = b;
		}

	public boolean isLogin7005(){
		return Login_7005;
	}
	
	public void setLogin7005(boolean b){
		Login_7005= b;
	}
	
	public boolean isFOOrderTouch(){
		return FO_ORDER_TOUCH;
	}
	
	public void setFOOrderTouch(boolean b){
		FO_ORDER_TOUCH = b;
	}
	
	public void setReQueryFunc(String str){
		RE_QUERY_FUNC = str;
	}
	
	public boolean isFOPopular(){
		return FO_POPULAR;
	}
	
	public void setFOPopular(boolean b){
		FO_POPULAR = b;
	}

	public boolean isPWDMD5(){
		return PWDMD5;
	}
	
	public void setPWDMD5(boolean b){
		PWDMD5 = b;
	}

	public boolean isCAPW(){
		return CAPW;
	}
	
	public void setCAPW(boolean b){
		CAPW = b;
	}

	
	public String getFTime(){
		return FTIME;
	}
	
	public void setFTime(String str){
		FTIME = str;
	}

	public boolean isOpenCA(){
		return isOPENCA;
	}
	
	public void setOpenCA(boolean b){
		isOPENCA = b;
	}
	
	public String getMCDefault(){
		return MC_Defalut;
	}
	
	public void setMCDefault(String str){
		MC_Defalut = str;
	}
	
	public String getCAType(){
		return CATYPE;
	}
	
	public void setCAType(String str){
		CATYPE = str;
	}
	
	public boolean isTWGetCA(){
		return TWGETCA;
	}
	
	public void setTWGetCA(boolean b){
		TWGETCA = b;
	}
	
	public boolean isMultiAccountManageCAP(){
		return multiAccountManage_CAP;
	}
	
	public void setMultiAccountManageCAP(boolean b){
		multiAccountManage_CAP = b;
	}
	
	public boolean isCAEX(){
		return isCAEX;
	}
	
	public void setNEWCG(boolean b){
		isNEWCG = b;
		// setNEWCG(true) latches isGenkeyMode; setNEWCG(false) clears only isNEWCG.
		if(isNEWCG)
		isGenkeyMode = true;
	}
	
	public boolean isNEWCG(){
		return isNEWCG;
	}
	
	public boolean isOldCA(){
		return isOldCA;
	}
	
	public void setOldCA(boolean b){
		this.isOldCA = b;
	}
	
	public void setNEWCGNoGK(boolean b){
		this.isNEWCGNoGK = b;
	}
	
	public boolean isNEWCGNoGK(){
		return isNEWCGNoGK;
	}

	public void setCHTCA(boolean b){
		isCHTCA = b;
		// setCHTCA(true) latches isGenkeyMode; isCHTCANOGK is a separate public field that this
		// setter does not change.
		if(isCHTCA)
			isGenkeyMode = true;
	}
	
	public boolean isCHTCA(){
		return isCHTCA;
	}

	public void setCAEX(boolean b){
		isCAEX = b;
	}
	
	public boolean isTendyInfo(){
		return isTendyInfo;
	}

	public String getTPProdID(){
		return TPProdID;
	}

	public void setTPProdID(String str){
		TPProdID = str;
	}

	public String getTPUniqueID(){
		return TPUniqueID;
	}
	
	public void setTPUniqueID(String str){
		TPUniqueID = str;
	}

	public void setSecHeaderName(String str){
		secHeaderName = str;
	}

	public String getSecHeaderName(){
		return secHeaderName;
	}

	public void setMenuSecFun(boolean b){
		isMenuSecFun = b;
	}
	
	public boolean isMenuSecFun(){
		return isMenuSecFun;
	}
	
	public void setSecFunCode(String[] SecFunCode){
		secFunCode = SecFunCode;
	}

	public String[] getSecFunCode(){
		return secFunCode;
	}

	public void setPwKeyLimit(boolean b){
		PW_KEY_LIMIT = b;
	}
	
	public boolean isPwKeyLimit(){
		return PW_KEY_LIMIT;
	}

	public void setPwLimit(boolean b){
		PW_LIMIT = b;
	}
	
	public boolean isPwLimit(){
		return PW_LIMIT;
	}
	
	public void setPwLimitMin(int i){
		PW_LIMIT_MIN = i;
	}
	
	public int getPwLimitMin(){
		return PW_LIMIT_MIN;
	}
	public void setPwLimitMax(int i){
		PW_LIMIT_MAX = i;
	}
	
	public int getPwLimitMax(){
		return PW_LIMIT_MAX;
	}

	public void setCAPwLimit(boolean b){
		CA_PW_LIMIT = b;
	}
	
	public boolean isCAPwLimit(){
		return CA_PW_LIMIT;
	}

	public void setCAPwLimitMin(int i){
		CA_PW_LIMIT_MIN = i;
	}
	
	public int getCAPwLimitMin(){
		return CA_PW_LIMIT_MIN;
	}
	
	public void setCAPwLimitMax(int i){
		CA_PW_LIMIT_MAX = i;
	}
	
	public int getCAPwLimitMax(){
		return CA_PW_LIMIT_MAX;
	}
	
	public void setCAPwInputType(int i){
		CA_PW_INPUT_TYPE = i;
	}
	
	public int getCAPwInputType(){
		return CA_PW_INPUT_TYPE;
	}
	
	public void setHideID(boolean b){
		HIDEID = b;
	}

	public boolean isHideID(){
		return HIDEID;
	}
	
	public void setHidePersonalID(boolean b){
		HIDE_PERSONAL_ID = b;
	}

	public boolean isHidePersonalID(){
		return HIDE_PERSONAL_ID;
	}
	
	public void setFOStop(boolean b){
		FO_STOP = b;
	}

	public boolean isFOStop(){
		return FO_STOP;
	}
	
	public void setSecOption(boolean b){
		SEC_OPTION = b;
	}
	
	public boolean isSecOption(){
		return SEC_OPTION;
	}	
	
	public void setEMState(boolean b){
		EMSTATE = b;
	}
	
	public boolean isEMState(){
		return EMSTATE;
	}
	
	public void setEMOrderEstimate(boolean b){
		EMORDER_ESTIMATE = b;
	}

	public boolean isEMOrderEstimate(){
		return EMORDER_ESTIMATE;
	}
	
	public void setLastMyView(int i){
		LASTMYVIEW = i;
	}

	public int getLastMyView(){
		return LASTMYVIEW;
	}
	
	public void setSMFlag(boolean b){
		SMFLAG = b;
	}

	public boolean isSMFlag(){
		return SMFLAG;
	}

	public void setShowBranchName(boolean b){
		ShowBranchName = b;
	}

	public boolean isShowBranchName(){
		return ShowBranchName;
	}
	
	public void setShowAccName(boolean b){
		ShowAccName = b;
	}

	public boolean isShowAccName(){
		return ShowAccName;
	}

	public void setActive(boolean b){
		ACTIVE = b;
	}

	public boolean isActive() {
		return ACTIVE;
	}

	/**
	 * A pushed report's account key in the form the TP commands use: XOR-hex with the session's
	 * crypt key when the server gave one, as is.
	 */
	public String encryptXor(String key) {
		// Without a key from AppInfo, nothing is encoded and the caller gets the input unchanged.
		if (AppInfo.cryKey == null) {
			return key;
		}
		try {
			return XorHexEncoder.xorHex(AppInfo.cryKey, key);
		} catch (java.io.UnsupportedEncodingException e) {
			// An encoding failure falls back to the same unencoded key as the no-key case, so the
			// caller cannot tell the two cases apart.
			return key;
		}
	}

	public boolean isWeekOptionEnabled() {
		return weekOption;
	}
	
	public void setOverDay(boolean b){
		OVERDAY = b;
	}

	public boolean isOverDay(){
		return OVERDAY;
	}	
	
	/**
	 * Turns the boolean into the "Y"/"N" form; true, the initial value, gives "Y".
	 */
	public String getSecuritySingle(){
		return securitySingle ? "Y" : "N";
	}

	public void setMultiSecurities(boolean b){
		MULTI_SECURITIES = b;
	}	

	public boolean isMultiSecurities(){
		return MULTI_SECURITIES;
	}	

	/**
	 * Returns the same field as isMultiSecurities.
	 */
	public boolean hasMultiSecurities(){
		return MULTI_SECURITIES;
	}

	public void setSecuritiesName(String str){
		securitiesName = str;
	}

	public String getSecuritiesName(){
		return securitiesName;
	}		
	
	public void setCostPrice(boolean b){
		CostPrice = b;
	}	

	public boolean isCostPrice(){
		return CostPrice;
	}	
	
	public void setBSMode(String str){
		BSMODE = str;
	}

	public String getBSMode(){
		return BSMODE;
	}
	
	public void setW9904(String str){
		W9904 = str;
	}

	public String getW9904(){
		return W9904;
	}
	
	public void setW9905(String str){
		W9905 = str;
	}

	public String getW9905(){
		return W9905;
	}
	
	public String getVARCOMM(){
		return VARCOMM;
	}
	
	public void setVAR(String str){
		VAR = str;
	}
	
	public String getVAR(){
		return VAR;
	}
	
	/**
	 * synchronized so that concurrent first calls create only one instance. Later calls return it
	 * until clearInstance or setInstance replaces it.
	 */
	public synchronized static ACCInfo getInstance(){
		if(instance == null){
			instance = new ACCInfo();
		}
		return instance;
	}
	
	/**
	 * Drops the reference without synchronizing. The next getInstance builds a fresh object, whose
	 * constructor also empties extraStringMap and extraStringMapB.
	 */
	public static void clearInstance(){
		instance = null;
	}
	
	public String getDefaultUserString(){
		return getUserString(false);
	}
	
	/**
	 * The report text comes entirely from UserGroup; isTW is passed through unchanged, and
	 * getDefaultUserString passes false.
	 */
	public String getUserString(boolean isTW) {
		return UserGroup.getInstance().getAccountReport(isTW);
	}

	public String getUserInfoString(UserInfo userInfo) {
		return UserGroup.getInstance().getUserAccountReport(userInfo);
	}
		
	/**
	 * Only an ACCInfo replaces the singleton. Any other Parcelable, or null, fails the instanceof
	 * test and leaves the current instance in place.
	 */
	public static void setInstance(Parcelable acc) {
		if (acc instanceof ACCInfo) {
			ACCInfo.instance = (ACCInfo) acc;
		}
	}	
	ACCInfo(Parcel p){
		// this() runs the field initializers and the private constructor first, so every value
		// read below overwrites those defaults. Fields the parcel does not carry keep them.
		this();
		// The three leading strings here line up with the three leading writeString calls in
		// writeToParcel: TPProdID, TPUniqueID and TPUniqueAccount.
		TPProdID = p.readString();
		TPUniqueID = p.readString();
		TPUniqueAccount = p.readString();
		// Assigns through this to static tables, so unparceling any ACCInfo replaces the tables
		// for the whole class.
		this.extraStringMap = ParcelUtils.readHashtable(p, String.class, String.class);
		this.extraStringMapB = ParcelUtils.readHashtable(p, String.class, String.class);
		// Each boolean was written with writeValue as a tagged Boolean, so it must be read with
		// readValue and unboxed. Using readInt on one side, or reordering any line, shifts every
		// later field.
		NeedChackCA = (Boolean) p.readValue(boolean.class.getClassLoader());
		PassMothed = (Boolean) p.readValue(boolean.class.getClassLoader());
		enforceLoginType = (Boolean) p.readValue(boolean.class.getClassLoader());
		menuBackButton = (Boolean) p.readValue(boolean.class.getClassLoader());
		// loginType and loginMode were written with writeInt, so they are read as plain ints,
		// unlike the surrounding booleans.
		loginType =  p.readInt();
		loginMode =  p.readInt();
		autoGetCA = (Boolean) p.readValue(boolean.class.getClassLoader());
		canGetCA = (Boolean) p.readValue(boolean.class.getClassLoader());
		// Pairs with ParcelUtils.writeArray2DMap in writeToParcel; both sides expect String keys
		// with String[][] values.
		branch = ParcelUtils.readArray2DHashtable(p, String.class, String.class);
		directoryName = p.readString();
		TWCA = (Boolean) p.readValue(boolean.class.getClassLoader());
		
		intoInputOrderMode = (Boolean) p.readValue(boolean.class.getClassLoader());
		multiAccountManage = (Boolean) p.readValue(boolean.class.getClassLoader());
		orderTurnStatus =  (Boolean)p.readValue(boolean.class.getClassLoader());
		orderVideo = (Boolean) p.readValue(boolean.class.getClassLoader());
		orderVibrate =  (Boolean)p.readValue(boolean.class.getClassLoader());
		dealTurnStatus =(Boolean) p.readValue(boolean.class.getClassLoader());
		dealVideo = (Boolean) p.readValue(boolean.class.getClassLoader());
		dealVibrate = (Boolean) p.readValue(boolean.class.getClassLoader());
		
		openGetCA = (Boolean) p.readValue(boolean.class.getClassLoader());
		openStockInfo = (Boolean) p.readValue(boolean.class.getClassLoader());
		isTPHttpsProtocol = (Boolean) p.readValue(boolean.class.getClassLoader());
		// createStringArray pairs with writeStringArray. A null array written there comes back as
		// null, not as an empty array.
		checkTelegram = p.createStringArray();
		beforeSendTime = p.createLongArray();
		checkTelegramTime = p.readLong();
		relogin = (Boolean) p.readValue(boolean.class.getClassLoader());
		subscribeAccount = p.readString();
		this.VAR=p.readString();
		this.VARCOMM=p.readString();
		this.HTML=p.readString();
		this.BSMODE=p.readString();
		
		this.SMFLAG=(Boolean) p.readValue(boolean.class.getClassLoader());
		this.ACTIVE=(Boolean) p.readValue(boolean.class.getClassLoader());
		this.OVERDAY=(Boolean) p.readValue(boolean.class.getClassLoader());
		this.ShowBranchName=(Boolean) p.readValue(boolean.class.getClassLoader());
		this.ShowAccName=(Boolean) p.readValue(boolean.class.getClassLoader());
		this.CostPrice=(Boolean) p.readValue(boolean.class.getClassLoader());
		filename = p.readString();
		headername = p.readString();
		securitiesName = p.readString();		
		this.MULTI_SECURITIES = (Boolean) p.readValue(boolean.class.getClassLoader());
		this.securitySingle = (Boolean) p.readValue(boolean.class.getClassLoader());
		this.LASTMYVIEW = p.readInt();
		this.W9904 = p.readString();
		this.W9905 = p.readString();
		clientIP = p.readString();
		this.EMSTATE = (Boolean) p.readValue(boolean.class.getClassLoader());
		this.EMORDER_ESTIMATE = (Boolean) p.readValue(boolean.class.getClassLoader());
		this.SEC_OPTION = (Boolean) p.readValue(boolean.class.getClassLoader());
		this.FO_STOP = (Boolean) p.readValue(boolean.class.getClassLoader());
		// securitiesAccountLength is declared far below with initializer 7, but initializers run
		// before this body, so the parcel value wins.
		this.securitiesAccountLength = p.readInt();
	    this.HIDEID = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.HIDEID_COUNT = p.readInt();
	    this.HIDEID_REMOVE_ALL = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.HIDE_PERSONAL_ID = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.PW_KEY_LIMIT = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.PW_LIMIT = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.PW_LIMIT_MIN = p.readInt();
	    this.PW_LIMIT_MAX = p.readInt();
	    this.CA_PW_LIMIT = (Boolean) p.readValue(boolean.class.getClassLoader());
	    this.CA_PW_LIMIT_MIN = p.readInt();
	    this.CA_PW_LIMIT_MAX = p.readInt();
	    this.CA_PW_INPUT_TYPE = p.readInt();
	    this.secFunCode = p.createStringArray();
	    this.secHeaderName = p.readString();
	    this.isMenuSecFun = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.inputUserID = p.readString();
	    this.isTendyInfo = (Boolean)p.readValue(boolean.class.getClassLoader());
	    
	    this.isCAEX = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.isNEWCG = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.multiAccountManage_CAP = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.isAccountManage = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.TWGETCA = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.CATYPE = p.readString();
	    this.isOPENCA = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.MC_Defalut = p.readString();
	    this.FTIME = p.readString();
	    this.CAPW = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.AC_Mode = p.readInt();
	    this.PWDMD5 = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.FO_POPULAR = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.ORDER_STYLE = p.readString();
	    this.RE_QUERY_FUNC = p.readString();
	    this.FO_ORDER_TOUCH = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.Login_7005 = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.Login_7005_Mode = p.readInt();
	    this.EO_PUSH = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.CustomList_Show = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.Option_Short = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.PNUM = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.SIGNSPACE = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.keyInBID = p.readString();
	    this.keyInAC = p.readString();
	    
	    this.TWCA_GENKEY = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.TWCA_REG = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.TWCA_SINGLE = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.SIGNFLAG = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.MAM_SINGLE = (Boolean)p.readValue(boolean.class.getClassLoader());
	    
	    this.ORDER_SETUP_ENABLE = p.createStringArray();
	    this.ORDER_SETUP_PARAM = p.createStringArray();
	    this.MARGIN_TYPE_ENABLE = p.createStringArray();
	    this.MARGIN_TYPE_PARAM = p.createStringArray();
	    
	    this.SAVEPW = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.KEEP_ORDER = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.CA_ACTIVE_MSG = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.VOICE_ORDER_NAME = p.createStringArray();
	    this.VOICE_ORDER_TEL = p.createStringArray();
	    this.LOGIN_OPTION_DATA = p.createStringArray();
	    this.SERVICE_SETUP_TEL = p.readString();
	    this.URL_ORDER_TYPE = p.readString();
	    this.URL_ORDER_DATA = p.createStringArray();
	    this.ORDER_SETUP_STATUS = p.readString();
	    this.ORDER_SETUP_MODE = p.readString();
	    this.ORDER_SETUP_FLAG = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.HIDE_ACC_QUERY = p.createStringArray();
	    this.ACCOUNT_AUTO_REQUERY = p.createStringArray();
	    // The second pair of static tables is replaced here, again for every holder of the class.
	    this.extraStringMapC = ParcelUtils.readHashtable(p, String.class, String.class);
	    this.extraIntegerMap = ParcelUtils.readHashtable(p, String.class, Integer.class);
	    this.APSOURCE = p.readString();
	    this.APID = p.readString();
	    this.APACCOUNT = p.readString();
	    this.TEMPDATA = p.createStringArray();
	    this.AC_SEQUENCE = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.ACTIVE_MSG_ORDER = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.ACTIVE_MSG_DEAL = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.WLS_INFO = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.SO_ORDER_FIVE_BS = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.FO_ORDER_FIVE_BS = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.CA_KEY_SIZE = p.readInt();
	    this.LOGIN_CHECKCA = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.Account_TradeMenu = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.Future_Short = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.TWCA_SN_TRANS = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.TWCA_GENKEY_LOGINPW = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.NEARBASE_URL = p.readString();
	    this.NEW_TECH_DIAGRAM = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.ACC_QUERY_SAVE = p.createStringArray();
	    this.STOCK_HIDE_INPUT = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.ORDER_STOP_MARKETTYPE = p.createStringArray();//  平盤停止下單
	    
	    this.PW_RULE = p.readString();
	    this.CA_BIRTHDAY = (Boolean)p.readValue(boolean.class.getClassLoader());
	    
	    this.CA_GENKEY_INPUT_MODE = p.readInt();
	    this.isEOUseTPWD =  (Boolean)p.readValue(boolean.class.getClassLoader());
	    
	    this.BTN_CADEL_STATE =  (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.BTN_CAUPLOAD_STATE =  (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.BTN_CADOWNLOAD_STATE =  (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.LOGIN_TRY_URL =p.readString();
	    this.FSCA_GENKEY_MODE = p.readInt();
	    this.FSCA_GENKEY_HASH = p.readInt();
	    this.LOGIN_TRY_SHOW = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.isOldCA = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.isShowDayTradeMsg = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.isShowMsgBySymbol = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.ShowDayTradeInConfirm = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.DayTradeMsgInConfirm = p.readString();
	    this.Use_New_FSCA_DB = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.PRSInfo = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.isFIRST_SELL = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.isFORCE_FIRST_SELL_FLAG = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.DayTradeFirstSellPic = p.readString();
	    this.DayTradePic = p.readString();
	    this.DAY_TRADE_ANOTHER_TEXT = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.SHOW_FIRST_SELL_ALERT = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.loginOpenAPP = (Boolean)p.readValue(boolean.class.getClassLoader());;
	    this.isNEWCGNoGK = (Boolean)p.readValue(boolean.class.getClassLoader());;
	   	this.isTW_GENKEY_ACCOUNT_HIDE = (Boolean)p.readValue(boolean.class.getClassLoader());;
	   	this.isGO_SAVE_TEMP = (Boolean)p.readValue(boolean.class.getClassLoader());;
	   	this.MULTI_ACCOUNTS_MAX = p.readInt();
	   	this.DELETE_OVER_MAX_ACCOUNTS= (Boolean)p.readValue(boolean.class.getClassLoader());;
	   	// The city table goes through the plain 2D-array helper, while branch info uses the map
	   	// helper, matching writeArray2D and writeArray2DMap.
	   	this.securitiesBranchCity = ParcelUtils.readStringArray2D(p);
	   	this.securitiesBranchInfo = ParcelUtils.readArray2DHashtable(p, String.class, String.class);
	   	this.isCHTCA= (Boolean)p.readValue(boolean.class.getClassLoader());

	   	this.isCHTCANOGK= (Boolean)p.readValue(boolean.class.getClassLoader());

	   	this.checkOverseasConnectionWithAccount= (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.hasOverseasAccounts = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.overseasFuturesName = p.readString();
	    this.accountOsfTabName = p.readString();
	    this.singleBID = p.readString();
	    this.singleAC = p.readString();
	    this.phoneIP = p.readString();
	    // The five tick tables are read in the order stock, futures, options, GO, overseas,
	    // matching writeTypedListMap in writeToParcel.
	    stockTickInfo =  ParcelUtils.readTypedListMap(p, String.class, TickInfo.CREATOR, true);
	    FuturesTickInfo =  ParcelUtils.readTypedListMap(p, String.class, TickInfo.CREATOR, true);
		optionsTickInfo =  ParcelUtils.readTypedListMap(p, String.class, TickInfo.CREATOR, true);
		GoTickInfo =  ParcelUtils.readTypedListMap(p, String.class, TickInfo.CREATOR, true);
		EoTickInfo =  ParcelUtils.readTypedListMap(p, String.class, TickInfo.CREATOR, true);

	    isV3Map = (Boolean)p.readValue(boolean.class.getClassLoader());
	    subscription_caaply  = (Boolean)p.readValue(boolean.class.getClassLoader());
	    
	    // Restored directly, so the latch that the CA setters apply is not re-run; the written
	    // value stands.
	    isGenkeyMode = (Boolean)p.readValue(boolean.class.getClassLoader());
	    isTrimZero = (Boolean)p.readValue(boolean.class.getClassLoader());
	    isPwShow = (Boolean)p.readValue(boolean.class.getClassLoader());
	    isOrderPwShow= (Boolean)p.readValue(boolean.class.getClassLoader());
	    isORDER_PASSWORD_STATUS_CHANGE= (Boolean)p.readValue(boolean.class.getClassLoader());
	    isROC_CA_BIRTHDAY= (Boolean)p.readValue(boolean.class.getClassLoader());
	    isFSCAState= (Boolean)p.readValue(boolean.class.getClassLoader());
	    isLongTouchShowPw= (Boolean)p.readValue(boolean.class.getClassLoader());
	    // HIDE_PERSONAL_ID occupies a second slot here and overwrites the value read earlier. Both
	    // slots hold the same field, but each slot must stay in both methods, or every later field
	    // shifts.
	    HIDE_PERSONAL_ID = (Boolean)p.readValue(boolean.class.getClassLoader());
	   	this.use7003Name = (Boolean)p.readValue(boolean.class.getClassLoader());
	   	
	   	this.isEstimateCost = (Boolean)p.readValue(boolean.class.getClassLoader());
	   	this.charge = p.readDouble();
	   	this.MinCharge = p.readInt();
	   	// Restores the estimate array with its written length, which need not be eight.
	   	this.estimateSetting = p.createIntArray();  
		this.forceCleanGOFault = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.getNewsCount = p.readInt();
	    this.isCGIgnoreBase64    = (Boolean)p.readValue(boolean.class.getClassLoader());
	    this.productName = p.readString();
	    this.CSKEY = p.readString();
		this.showPersonalInfo = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.hideUnusePersonalList = (Boolean)p.readValue(boolean.class.getClassLoader());
	   	this.isUpdateGenkeyBirthday = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isFirst_ETF_limit = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isMessageAddAccount = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isTrail = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isXOREncrypt = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isActiveBackNew = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isVoteDebug = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.isMergeOverseasFutureAndOptionList = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.preventFastClickInterval = p.readInt();
		this.notTradedClickItemName = p.readInt();
		this.isShowCustomList = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.dateShowMode = p.readInt();
		this.isShowSOTradeLoanInfo = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.FSCA_UPLOAD_PassLengthLimit = p.readInt();
		this.isAccountsToPersonalInfo = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.FINGER_TOUCH = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.FINGER_TOUCH_Samsung = (Boolean)p.readValue(boolean.class.getClassLoader());
		this.ORDER_VOICE = (Boolean)p.readValue(boolean.class.getClassLoader());
		// Last field in the stream. A new parcelled field must be added at the same position here
		// and in writeToParcel.
		this.MapAuctionCode = ParcelUtils.readHashtable(p, String.class, String.class);
	}
	
	
	/**
	 * Writes every parcelled field in the exact order the Parcel constructor reads it. Fields not
	 * listed here, such as messages, the login-reply flags and the page flags near the end of the
	 * class, do not cross the boundary.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(TPProdID);
		p.writeString(TPUniqueID);
		p.writeString(TPUniqueAccount);
		// The static tables go into each parcel, so the receiving side replaces its own static
		// tables with this snapshot.
		ParcelUtils.writeMap(p, flags, extraStringMap);	
		ParcelUtils.writeMap(p, flags, extraStringMapB);	
		p.writeValue(NeedChackCA);
		p.writeValue(PassMothed);
		p.writeValue(enforceLoginType);
		p.writeValue(menuBackButton);
		p.writeInt(loginType);
		p.writeInt(loginMode);
		p.writeValue(autoGetCA);
		p.writeValue(canGetCA);
		ParcelUtils.writeArray2DMap(p, flags, branch);
		p.writeString(directoryName);
		p.writeValue(TWCA);
		
		
		p.writeValue(intoInputOrderMode);
		p.writeValue(multiAccountManage);
		p.writeValue(orderTurnStatus);
		p.writeValue(orderVideo);
		p.writeValue(orderVibrate);
		p.writeValue(dealTurnStatus);
		p.writeValue(dealVideo);
		p.writeValue(dealVibrate);
		
		p.writeValue(openGetCA);
		p.writeValue(openStockInfo);
		p.writeValue(isTPHttpsProtocol);
		p.writeStringArray(checkTelegram);
		p.writeLongArray(beforeSendTime);
		p.writeLong(checkTelegramTime);
		p.writeValue(relogin);
		p.writeString(subscribeAccount);
		p.writeString(this.VAR);
		p.writeString(this.VARCOMM);
		p.writeString(this.HTML);
		p.writeString(this.BSMODE);
		p.writeValue(this.SMFLAG);
		p.writeValue(this.ACTIVE);
		p.writeValue(this.OVERDAY);
		p.writeValue(this.ShowBranchName);
		p.writeValue(this.ShowAccName);
		p.writeValue(this.CostPrice);
		p.writeString(filename);
		p.writeString(headername);
		p.writeString(securitiesName);
		p.writeValue(this.MULTI_SECURITIES);
		p.writeValue(this.securitySingle);
		p.writeInt(this.LASTMYVIEW);
		p.writeString(this.W9904);
		p.writeString(this.W9905);
		p.writeString(clientIP);
		p.writeValue(this.EMSTATE);
		p.writeValue(this.EMORDER_ESTIMATE);
		p.writeValue(this.SEC_OPTION);
		p.writeValue(this.FO_STOP);
		// securitiesAccountLength sits between FO_STOP and HIDEID in both methods, although the
		// field is declared near the bottom of the class.
		p.writeInt(this.securitiesAccountLength);
	    p.writeValue(this.HIDEID);
	    p.writeInt(this.HIDEID_COUNT);
	    p.writeValue(this.HIDEID_REMOVE_ALL);
	    p.writeValue(this.HIDE_PERSONAL_ID);
	    p.writeValue(this.PW_KEY_LIMIT);
	    p.writeValue(this.PW_LIMIT);
	    p.writeInt(this.PW_LIMIT_MIN);
	    p.writeInt(this.PW_LIMIT_MAX);
	    p.writeValue(this.CA_PW_LIMIT);
	    p.writeInt(this.CA_PW_LIMIT_MIN);
	    p.writeInt(this.CA_PW_LIMIT_MAX);
	    p.writeInt(this.CA_PW_INPUT_TYPE);
	    p.writeStringArray(secFunCode);
	    p.writeString(secHeaderName);
	    p.writeValue(isMenuSecFun);
	    p.writeString(inputUserID);
	    p.writeValue(isTendyInfo);
	    p.writeValue(isCAEX);
	    
	    p.writeValue(isNEWCG);
	    p.writeValue(multiAccountManage_CAP);
	    p.writeValue(isAccountManage);
	    p.writeValue(TWGETCA);
	    p.writeString(CATYPE);
	    p.writeValue(isOPENCA);
	    p.writeString(MC_Defalut);
	    p.writeString(FTIME);
	    p.writeValue(CAPW);
	    p.writeInt(AC_Mode);
	    p.writeValue(PWDMD5);
	    p.writeValue(FO_POPULAR);
	    p.writeString(ORDER_STYLE);
	    p.writeString(RE_QUERY_FUNC);
	    p.writeValue(FO_ORDER_TOUCH);
	    p.writeValue(Login_7005);
	    p.writeInt(Login_7005_Mode);
	    p.writeValue(EO_PUSH);
	    p.writeValue(CustomList_Show);
	    p.writeValue(Option_Short);
	    p.writeValue(PNUM);
	    p.writeValue(SIGNSPACE);
	    p.writeString(keyInBID);
	    p.writeString(keyInAC);
	    p.writeValue(TWCA_GENKEY);
	    p.writeValue(TWCA_REG);
	    p.writeValue(TWCA_SINGLE);
	    p.writeValue(SIGNFLAG);
	    p.writeValue(MAM_SINGLE);
	    p.writeStringArray(ORDER_SETUP_ENABLE);
	    p.writeStringArray(ORDER_SETUP_PARAM);
	    p.writeStringArray(MARGIN_TYPE_ENABLE);
	    p.writeStringArray(MARGIN_TYPE_PARAM);
	    p.writeValue(SAVEPW);
	    p.writeValue(KEEP_ORDER);
	    p.writeValue(CA_ACTIVE_MSG);
	    p.writeStringArray(VOICE_ORDER_NAME);
	    p.writeStringArray(VOICE_ORDER_TEL);
	    p.writeStringArray(LOGIN_OPTION_DATA);
	    p.writeString(SERVICE_SETUP_TEL);
	    p.writeString(URL_ORDER_TYPE);
	    p.writeStringArray(URL_ORDER_DATA);
	    p.writeString(ORDER_SETUP_STATUS);
	    p.writeString(ORDER_SETUP_MODE);
	    p.writeValue(ORDER_SETUP_FLAG);
	    p.writeStringArray(HIDE_ACC_QUERY);
	    p.writeStringArray(ACCOUNT_AUTO_REQUERY);
	    ParcelUtils.writeMap(p, flags, extraStringMapC);
	    ParcelUtils.writeMap(p, flags, extraIntegerMap);
	    p.writeString(APSOURCE);
	    p.writeString(APID);
	    p.writeString(APACCOUNT);// referral code
	    p.writeStringArray(TEMPDATA);
	    p.writeValue(AC_SEQUENCE);
	    p.writeValue(ACTIVE_MSG_ORDER);
	    p.writeValue(ACTIVE_MSG_DEAL);
	    p.writeValue(WLS_INFO);
	    p.writeValue(SO_ORDER_FIVE_BS);
	    p.writeValue(FO_ORDER_FIVE_BS);
	    p.writeInt(CA_KEY_SIZE);
	    p.writeValue(LOGIN_CHECKCA);
	    p.writeValue(Account_TradeMenu);
	    p.writeValue(Future_Short);
	    p.writeValue(TWCA_SN_TRANS);
	    p.writeValue(TWCA_GENKEY_LOGINPW);
	    p.writeString(NEARBASE_URL);
	    p.writeValue(NEW_TECH_DIAGRAM);
	    p.writeStringArray(ACC_QUERY_SAVE);
	    p.writeValue(STOCK_HIDE_INPUT);
	    p.writeStringArray(ORDER_STOP_MARKETTYPE);
	    
	    p.writeString(PW_RULE);
	    p.writeValue(CA_BIRTHDAY);
	    
	    p.writeInt(CA_GENKEY_INPUT_MODE);
	    p.writeValue(isEOUseTPWD);
	    
	    p.writeValue(BTN_CADEL_STATE);
	    p.writeValue(BTN_CAUPLOAD_STATE);
	    p.writeValue(BTN_CADOWNLOAD_STATE);
	    
	    p.writeString(LOGIN_TRY_URL);
	    p.writeInt(FSCA_GENKEY_MODE);
	    p.writeInt(FSCA_GENKEY_HASH);
	    p.writeValue(LOGIN_TRY_SHOW);
	    
	    p.writeValue(isOldCA);
	    p.writeValue(isShowDayTradeMsg);
	    p.writeValue(isShowMsgBySymbol);
	    p.writeValue(ShowDayTradeInConfirm);
	    p.writeString(DayTradeMsgInConfirm);
	    p.writeValue(Use_New_FSCA_DB);
	    p.writeValue(PRSInfo);
	    p.writeValue(isFIRST_SELL);
	    p.writeValue(isFORCE_FIRST_SELL_FLAG);
	    p.writeString(DayTradeFirstSellPic);
	    p.writeString(DayTradePic);
	    p.writeValue(DAY_TRADE_ANOTHER_TEXT);
	    p.writeValue(SHOW_FIRST_SELL_ALERT);
	    p.writeValue(loginOpenAPP);
	    p.writeValue(isNEWCGNoGK);
	   	p.writeValue(isTW_GENKEY_ACCOUNT_HIDE);
	   	p.writeValue(isGO_SAVE_TEMP);
	    p.writeInt(MULTI_ACCOUNTS_MAX);
	    p.writeValue(DELETE_OVER_MAX_ACCOUNTS);
	    ParcelUtils.writeArray2D(p, this.securitiesBranchCity);
	    ParcelUtils.writeArray2DMap(p, flags, this.securitiesBranchInfo);
	    p.writeValue(isCHTCA);

	    p.writeValue(isCHTCANOGK);

	    p.writeValue(this.checkOverseasConnectionWithAccount);
	    p.writeValue(this.hasOverseasAccounts);
	    p.writeString(this.overseasFuturesName);
	    p.writeString(this.accountOsfTabName);
	    p.writeString(this.singleBID);
	    p.writeString(this.singleAC);
	    p.writeString(this.phoneIP);
	    ParcelUtils.writeTypedListMap(p, flags, stockTickInfo);
	    ParcelUtils.writeTypedListMap(p, flags, FuturesTickInfo);
	    ParcelUtils.writeTypedListMap(p, flags, optionsTickInfo);
	    ParcelUtils.writeTypedListMap(p, flags, GoTickInfo);
	    ParcelUtils.writeTypedListMap(p, flags, EoTickInfo);
	    p.writeValue(isV3Map);
	    p.writeValue(subscription_caaply);
	    
	    p.writeValue(isGenkeyMode);
	    p.writeValue(isTrimZero);
	    p.writeValue(isPwShow);
	    p.writeValue(isOrderPwShow);
	    p.writeValue(isORDER_PASSWORD_STATUS_CHANGE);
	    p.writeValue(isROC_CA_BIRTHDAY);
	    p.writeValue(isFSCAState);
	    p.writeValue(isLongTouchShowPw);
	    // The second write of HIDE_PERSONAL_ID that pairs with the second read in the Parcel
	    // constructor.
	    p.writeValue(HIDE_PERSONAL_ID);
	    p.writeValue(use7003Name);
	    p.writeValue(isEstimateCost);
	    p.writeDouble(charge);
	    p.writeInt(MinCharge);
	    p.writeIntArray(estimateSetting);
	    p.writeValue(forceCleanGOFault);
	    p.writeInt(getNewsCount);
	    p.writeValue(isCGIgnoreBase64);
	    p.writeString(productName);
	    p.writeString(CSKEY);
	    p.writeValue(showPersonalInfo);
	    p.writeValue(hideUnusePersonalList);
	    p.writeValue(isUpdateGenkeyBirthday);
	    p.writeValue(isFirst_ETF_limit);
	    p.writeValue(isMessageAddAccount);
	    p.writeValue(isTrail);
	    p.writeValue(isXOREncrypt);
	    p.writeValue(isActiveBackNew);
	    p.writeValue(isVoteDebug);
	    p.writeValue(isMergeOverseasFutureAndOptionList);
	    p.writeInt(preventFastClickInterval);
	    p.writeInt(notTradedClickItemName);
	    p.writeValue(isShowCustomList);
	    p.writeInt(dateShowMode);
	    p.writeValue(isShowSOTradeLoanInfo);
	    p.writeInt(FSCA_UPLOAD_PassLengthLimit);
	    p.writeValue(isAccountsToPersonalInfo);
	    p.writeValue(FINGER_TOUCH);
	    p.writeValue(FINGER_TOUCH_Samsung);
	    p.writeValue(ORDER_VOICE);
	    ParcelUtils.writeMap(p, flags, MapAuctionCode);
	}
	
	/**
	 * 0 declares that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {	
		return 0;
	}
	
	public void setRelogin(boolean relogin) {
		this.relogin = relogin;
	}

	public boolean isRelogin() {
		return relogin;
	}
	
	public boolean isTPHttpsProtocol() {
		return false;
	}
	
	public void setTPHttpsProtocol(boolean isTPHttpsProtocol){
		this.isTPHttpsProtocol = isTPHttpsProtocol;
	}

	public void setOpenStockInfo(boolean openStockInfo){
		this.openStockInfo = openStockInfo;
	}

	/**
	 * Reads a comma list of at least eight fields, where "1" means on: order flags come from
	 * indexes 0, 2 and 3, deal flags from 4, 6 and 7, and indexes 1 and 5 are ignored. For
	 * example, "1,0,1,0,0,0,1,1" gives orderTurn on, orderVideo on, orderVibrate off, dealTurn
	 * off, dealVideo on and dealVibrate on.
	 */
	public void parseNotifySettings(String str){
		// String.split drops trailing empty strings. A string ending in "," (for example
		// "1,0,1,0,1,0,1,") therefore yields seven items, and arr[7] throws
		// ArrayIndexOutOfBoundsException.
		String arr[] = str.split(",");
		this.orderTurnStatus = arr[0].equals("1");
		this.orderVideo = arr[2].equals("1");
		this.orderVibrate = arr[3].equals("1");
		
		this.dealTurnStatus = arr[4].equals("1");
		this.dealVideo = arr[6].equals("1");
		this.dealVibrate = arr[7].equals("1");
	}

	/**
	 * Takes six consecutive entries, with no skipped slots as parseNotifySettings has: 0 to 2 for
	 * orders and 3 to 5 for deals. A shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public void setNotifySettings(String[] arr){
		this.orderTurnStatus = arr[0].equals("1");
		this.orderVideo = arr[1].equals("1");
		this.orderVibrate = arr[2].equals("1");
		
		this.dealTurnStatus = arr[3].equals("1");
		this.dealVideo = arr[4].equals("1");
		this.dealVibrate = arr[5].equals("1");
	}
	



	public void setOpenGetCA(boolean openGetCA){
		this.openGetCA = openGetCA;
	}
	
	public boolean isOpenGetCA(){
		return openGetCA;
	}
	
	public boolean isOrderTurnStatus(){
		return orderTurnStatus;
	}

	public boolean isOrderVideo(){
		return orderVideo;
	}
	
	public boolean isOrderVibrate(){
		return orderVibrate;
	}
	
	public boolean isDealTurnStatus(){
		return dealTurnStatus;
	}
	
	public boolean isDealVideo(){
		return dealVideo;
	}
	
	public boolean isDealVibrate(){
		return dealVibrate;
	}
	
	public void setMultiAccountManage(boolean multiAccountManage){
		this.multiAccountManage = multiAccountManage;
	}
	
	public boolean isMultiAccountManage(){
		return multiAccountManage;
	}
	
	public void setIntoInputOrderMode(boolean intoInputOrderMode){
		this.intoInputOrderMode = intoInputOrderMode;
	}

	public boolean isIntoInputOrderMode(){
		return intoInputOrderMode;
	}
	
	public void setTWCA(boolean TWCA){
		this.TWCA = TWCA;
	}

	public boolean isTWCA(){
		return TWCA;
	}
	
	public void setLoginType(int loginType){
		this.loginType = loginType;
	}
	
	public int getLoginType(){
		return loginType;
	}
	/**
	 * 設定登入方式,若呼叫此方法,則只有可能是某一種登入方式的功能
	 * 
	 * @param loginMode
	 *            ( 1:select(依帳號) , 0 : login(依主機代碼) )
	 * */
	public void setLoginMode(int loginMode) {
		// Only 0 and 1 are stored. Any other value is ignored, so loginMode keeps its previous
		// value, initially -1.
		if (loginMode == 0 || loginMode == 1) {
			this.loginMode = loginMode;
		}
	}
	/**
	 * 取得設定登入方式
	 * */
	public int getLoginMode() {
		return loginMode;
	}
	/***
	 * 是否只使用某一種主機代碼
	 * */
	public boolean isEnforceLoginType(){
		return enforceLoginType;
	}
	/**
	 * 取得交易憑證的動作
	 * */
	public boolean isNeedCheckCA() {
		return NeedChackCA;
	}
	public void setNeedCheckCA(boolean NeedChack) {
		this.NeedChackCA = NeedChack;
	}
	/**
	 * 得到PW碼的方法
	 * */
	public boolean isPassMethod() {
		return PassMothed;
	}
	public void setPassMethod(boolean PassM) {
		this.PassMothed = PassM;
	}
	
	public boolean isAutoGetCA(){
		return autoGetCA;
	}
	
	public void setAutoGetCA(boolean autoGetCA){
		this.autoGetCA = autoGetCA;
	}
	
	public boolean isCanGetCA(){
		return canGetCA;
	}
	
	public void setCanGetCA(boolean canGetCA){
		this.canGetCA = canGetCA;
	}
	/**
	 * 一維:分公司縣市 1 :名稱 2 :地址 3:電話 4:代碼 5:族群 6:族群名稱
	 * */
	public String[][] getBranch(String cid){
		// Needs branch to be set first, by setBranch or the parcel; with branch null this throws
		// NullPointerException, and Hashtable also rejects a null cid. A missing cid returns null.
		return (String[][])this.branch.get(cid);
	}
	
	public void setBranch(Hashtable branch){
		this.branch = branch;
	}

	public boolean isMenuBackButton() {
		return menuBackButton;
	}
	
	public void setFileName(String filename,String headername){
		this.filename = filename;
		this.headername = headername;
	}
	
	public String getFileName(){
		return filename;
	}
	
	public String getHeaderName(){
		return headername;
	}
	
	public void setClientIP(String clientIP){
		this.clientIP = clientIP;
	}
	
	public String getClientIP(){
		return clientIP;
	}
	
	public void initXOREncrypt(Context cxt){  
		// The flag is set before the native library loads, so signString and hashString take the
		// native path even if loading fails partway.
		isXOREncrypt = true;
		NativeLibraryLoader.loadNativeLibrary(cxt);
    }
	
	public String signString(String data){  
		if(isXOREncrypt){
			// Uses the platform default charset both to get the input bytes and to turn the native
			// result back into a String. Without initXOREncrypt the data comes back unchanged.
			byte[] bytes = NativeLibraryLoader.signData(null, data.getBytes(), 0);
			return  new String(bytes);
		}
		return data;
    	
    }
	public String hashString(String data){  
		if(isXOREncrypt){
			// Same pattern as signString but calls the native hashData. Callers must treat the
			// returned String as the native result decoded with the default charset.
			byte[] bytes = NativeLibraryLoader.hashData(null, data.getBytes(), 0);
			return  new String(bytes);
		}
		return data;
    }
	/**訊息與多語系相關↓*/
    private Hashtable messages;
    /**
     * Replaces the whole message table with entries parsed from a class-path resource. Lines are
     * split on CRLF, '#' lines and empty lines are skipped, and each remaining line is split once
     * on "|>" into key and value.
     */
    public void loadMessages(String filePath){
		// A path without a leading '/' is resolved relative to this class's package by
		// Class.getResourceAsStream, which also applies to the default "acc_message.property".
		InputStream inputStream= getClass().getResourceAsStream(filePath);
		String content = "";
		
		int SDK_INT = 3;
		try { 
			SDK_INT = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
        }

		try{
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            // The stream is copied in 8192-byte chunks into memory until read reports end of
            // stream (-1). The bytes are decoded only once all are read.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) > -1 ) {
                outstream.write(buffer, 0, len);
            }
            // decodeUtf8 trims the decoded text. On an IOException the content stays "" and the
            // table ends up empty.
            content =  bytesToString(outstream.toByteArray());
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(inputStream != null){
				try{
					inputStream.close();
				}catch(IOException e){
				}
			}
		}
		
		// Only CRLF separates entries. A file with bare LF line ends is read as one long line and
		// yields a single entry.
		String[] propertyArr = content.split("\r\n");
		
		// Built anew on every call, so entries added with putMessage or setMessage are lost on
		// reload.
		messages = new Hashtable();
		
    	for(int i=0;i<propertyArr.length;i++){
    		// Lines starting with '#' are skipped, and so are empty lines.
    		if(propertyArr[i].length() > 0 && propertyArr[i].charAt(0) != '#'){
	    		// The character class makes '|' literal, so the separator is the two characters
	    		// "|>". For example, "K|>V" gives ["K","V"].
	    		String[] cell = propertyArr[i].split("[|]>");
	    		// Anything but exactly two parts stores an empty value. "K" alone, "K|>" (trailing
	    		// empty part dropped by split) and "K|>a|>b" (three parts) all map K to "".
	    		if(cell.length == 2){
	    			messages.put(cell[0], cell[1]);
	    		}else{
	    			messages.put(cell[0],"");
	    		}
    		}
    	}
    }

    /**
     * Looks up key with no placeholders replaced; see getMessageWithParams for the fallback when
     * the key is absent.
     */
    public String getMessage(String key) {
    	return getMessageWithParams(key, null, null);
    }
    
    public String getMessageWithParam(String key, String m0) {
    	return getMessageWithParams(key, m0, null);
    }
   
    /**
     * Loads the default resource on the first lookup, then fills [M0] and [M1]. For example,
     * "Total [M0] of [M1]" with m0 "3" and m1 "5" gives "Total 3 of 5". A null argument leaves its
     * placeholder as written.
     */
    public String getMessageWithParams(String key, String m0, String m1) {
        String result = "";
        
        // Only null triggers the load. After clearMessages the table is empty but not null, so
        // lookups fall back to the key until loadMessages runs again.
        if(messages == null){
        	loadMessages("acc_message.property");
        }
        
        if (messages.get(key) != null) {
            result = (String)messages.get(key);           
            if (m0 != null) {
                // replaceAll treats m0 as a regex replacement, so a '$' or '\' in it has special
                // meaning and is not copied literally.
                result = result.replaceAll("\\[M0\\]", m0);
            }           
            if (m1 != null) {
                result = result.replaceAll("\\[M1\\]", m1);
            }
            
        } else {
            // An unknown key returns the key itself, so a missing entry shows up as its key rather
            // than as an empty string.
            result = key;
        }

        return result;
    }
    
    /**
     * Needs the table to exist already, through loadMessages or a first getMessage; with messages
     * null this throws NullPointerException. Hashtable also rejects null keys and values.
     */
    public void putMessage(String key,String value){
    	messages.put(key, value);
    }
    
    /**
     * Empties the table but keeps the object, so getMessage will not reload the resource by
     * itself.
     */
    public void clearMessages(){
    	if(messages != null){
    		messages.clear();    		
    	}
    	
    }
	
	/**
	 * Decodes the whole array as UTF-8 through decodeUtf8, which also trims it.
	 */
	String bytesToString(byte[] data) {
		return decodeUtf8(data, 0, data.length);
	}
	/***
	 * 將byte陣列轉成字串
	 * */
	String decodeUtf8(byte[] data, int offset, int size) {
		// Leading and trailing whitespace, including a final line break, is trimmed from the
		// decoded text. A RuntimeException from a bad offset or size is caught as well and gives
		// "".
		try {
			return new String(data, offset, size, "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return "";
	}
	public String getInputUserID() {
		return inputUserID;
	}
	
	public void setInputUserID(String inputUserID) {
		this.inputUserID = inputUserID;
	}
	
	public String getKeyInBID() {
		return keyInBID;
	}
	
	public void setKeyInBID(String keyInBID) {
		this.keyInBID = keyInBID;
	}
	public String getKeyInAC() {
		return keyInAC;
	}
	
	public void setKeyInAC(String keyInAC) {
		this.keyInAC = keyInAC;
	}
	
	/**
	 * Defaults to 7 and is parcelled between FO_STOP and HIDEID.
	 */
	private int securitiesAccountLength = 7;
	
	public int getSecuritiesAccountLength(){
		return securitiesAccountLength;
	}
	
	public void setSecuritiesAccountLength(int securitiesAccountLength){
		this.securitiesAccountLength = securitiesAccountLength;
	}
	
	public boolean isEOUseTPWD(){
		return isEOUseTPWD;
	}
	
	public void setEOUseTPWD(boolean isEOUseTPWD){
		this.isEOUseTPWD = isEOUseTPWD;
	}
	
	public void setSecuritiesBranchCity(String[][] securities){
		securitiesBranchCity = securities;
	}
	
	public String[][] getSecuritiesBranchCity(){
		return securitiesBranchCity;
	}
	
	/**
	 * Creates the table on first use. Hashtable rejects a null key or a null array.
	 */
	public void putSecuritiesBranchInfo(String key, String[][] array){
		if(securitiesBranchInfo == null)
			securitiesBranchInfo = new Hashtable();
	
		securitiesBranchInfo.put(key, array);
	}
	
	/**
	 * Needs putSecuritiesBranchInfo or the parcel to have created the table; with it null this
	 * throws NullPointerException. An absent key gives null.
	 */
	public String[][] getSecuritiesBranchInfo(String key){
		return (securitiesBranchInfo.containsKey(key) == true)?(String[][])securitiesBranchInfo.get(key):(String[][])null;
	}
	
	public boolean hasOverseasAccounts(){
		return hasOverseasAccounts;
	}
	
	public void setHasOverseasAccounts(boolean hasOverseasAccounts){
		this.hasOverseasAccounts = hasOverseasAccounts;
	}
	
	public boolean isCheckOverseasConnectionWithAccount(){
		return checkOverseasConnectionWithAccount;
	}
	
	public void setCheckOverseasConnectionWithAccount(boolean checkOverseasConnectionWithAccount){
		this.checkOverseasConnectionWithAccount = checkOverseasConnectionWithAccount;
	}
	
	public void setSingleBID(String singleBID){
		this.singleBID = singleBID;
	}
	
	public String getSingleBID(){
		return singleBID;
	}
	
	public void setSingleAC(String singleAC){
		this.singleAC = singleAC;
	}
	
	public String getSingleAC(){
		return singleAC;
	}
	
	public void setTWGenkeyAccountHide(boolean isTW_GENKEY_ACCOUNT_HIDE){
		this.isTW_GENKEY_ACCOUNT_HIDE = isTW_GENKEY_ACCOUNT_HIDE;
	}
	
	public boolean isTWGenkeyAccountHide(){
		return isTW_GENKEY_ACCOUNT_HIDE;
	}

	public void setGOSaveTemp(boolean isGO_SAVE_TEMP){
		this.isGO_SAVE_TEMP = isGO_SAVE_TEMP;
	}
	
	public boolean isGOSaveTemp(){
		return isGO_SAVE_TEMP;
	}
	
	public void setMultiAccountsMax(int number){
		MULTI_ACCOUNTS_MAX = number;
	}

	public int getMultiAccountsMax(){
		return MULTI_ACCOUNTS_MAX;
	}
	
	public void setDeleteOverMaxAccounts(boolean delete){
		DELETE_OVER_MAX_ACCOUNTS = delete;
	}
	
	public boolean isDeleteOverMaxAccounts(){
		return DELETE_OVER_MAX_ACCOUNTS;
	}
	
	public String getProductName(){
		return productName;
	}
	
	/**
	 * Same effect and same precondition as putMessage.
	 */
	public void setMessage(String key,String value){
		messages.put(key, value);
	}
	

	
	public void setPreventFastClickInterval(int interval){
		preventFastClickInterval = interval;
	}
	public int getPreventFastClickInterval(){
		return preventFastClickInterval;
	}

	/**
	 * Overwrites any code already stored under key; null arguments throw, because the table is a
	 * Hashtable.
	 */
	public void putAuctionCode(String key,String code){
		MapAuctionCode.put(key, code);
	}

	/**
	 * Returns null for an unknown key.
	 */
	public String getAuctionCode(String key) {
    	return (String) MapAuctionCode.get(key);
    }
	public void setCTYElecBillUrl(String url) {
    	CTY_ELECBILL_URL = url;
    }
	public String getCTYElecBillUrl() {
		return CTY_ELECBILL_URL;
	}
	public void setCTYToken(boolean isCTY_Token) {
    	this.isCTY_Token = isCTY_Token;
    }
	
	/**
	 * Builds the tick list for one market and replaces any list already stored under it. For
	 * example, "a;b;c" gives three TickInfo with index 0, 1 and 2. A null or empty string changes
	 * nothing.
	 */
	public void putTickInfo(String market,String data, TickType type){
		if(!TextUtils.isEmpty(data)){
			// Resolving the table first means an unsupported type throws before any parsing
			// happens.
			Map descInfo = getTickInfoMap(type);
			// Wrapped as a synchronized list so readers of the concurrent map can iterate while
			// other code touches the list.
			List list = Collections.synchronizedList(new ArrayList());
			// Trailing empty pieces are dropped by split, so "a;b;" gives two entries, not three.
			String[] params = data.split(";");
			int index = 0;
			for (String string : params) {
				 TickInfo ti = new TickInfo(string) ;
				 ti.index =   index;
				 list.add(ti);
				index++ ;
			}
			// The whole list is swapped in with one put; readers see either the old list or the
			// new one, never a partly built list.
			descInfo.put(market, list);
		}
	}

	/**
	 * Maps each TickType to its table: stock, futures, options, GO and overseas futures.
	 */
	public Map getTickInfoMap(TickType type){
		Map descInfo = null;
		if(type == TickType.STOCK){
			descInfo = stockTickInfo;
		}else if(type == TickType.FUTURES){
			descInfo = FuturesTickInfo;
		}else if(type == TickType.OPTIONS){
			descInfo = optionsTickInfo;
		}else if(type == TickType.GOTICK){
			descInfo = GoTickInfo;
		}else if(type == TickType.OVERSEAS_FUTURES){
			descInfo = EoTickInfo;
		}
		// Any other type, null included, throws IllegalArgumentException instead of returning
		// null.
		if(descInfo==null)
			throw new IllegalArgumentException("TickType not found,onlt STOCK , FUTURES and OPTIONS acceptable currently");
		return descInfo;
	}
	/**
	 * Finds the tick list for a type code and market, with a fallback per type. It returns null
	 * when nothing matches or when the code resolves to none of the five types.
	 */
	public List getTickInfoList(String type, String market){
		List<TickInfo> ti = null ;
			TickType nowType = TickType.fromCode(type);
				if(nowType == TickType.STOCK){
					if(stockTickInfo.containsKey(market)){
						ti = (List) stockTickInfo.get(market);
					}else if(stockTickInfo.containsKey((market.subSequence(0, 2)))){// 取不到時改用前兩碼查詢
						ti = (List) stockTickInfo.get(market.subSequence(0, 2));
					}
				}else if(nowType == TickType.FUTURES){
					// Futures and options look up by market, then by the default key. Type code
					// "03" falls back to "Futures" and "04" to "Options".
					ti = (List) FuturesTickInfo.get(market);
					if(ti == null){
						ti = (List) FuturesTickInfo.get(getDefaultTickKey(type));
					}
				}else if(nowType == TickType.OPTIONS){
					ti= (List) optionsTickInfo.get(market);
					if(ti == null){
						ti = (List) optionsTickInfo.get(getDefaultTickKey(type));
					}
				}else if(nowType == TickType.GOTICK){
					// The GO and overseas tables are looked up by the type string itself, not by
					// market. For "HK" or "US" the GO fallback key is "GoTrade".
					ti= (List) GoTickInfo.get(type);
					if(ti == null){
						ti = (List) GoTickInfo.get(getDefaultTickKey(type));
					}
				}else if(nowType == TickType.OVERSEAS_FUTURES){
					ti= (List) EoTickInfo.get(type);
					if(ti == null){
						ti = (List) EoTickInfo.get(getDefaultTickKey(type));
					}
				}
			// Returns the stored list itself, not a copy, so changes made through it show in the
			// table.
			return  ti;
	}
	
	 /**
	  * Any code other than "03", "04", "HK" or "US" gives "", which then works as an ordinary
	  * lookup key.
	  */
	 private String getDefaultTickKey(String type) {
		 String com = "";
	 	 if(type.equals("03"))com = "Futures";
	 	 else if(type.equals("04"))com = "Options";
	 	 else if(type.equals("HK")||type.equals("US")) com = "GoTrade";
	 	 return com;	 
	 }

	 	/**
	 	 * True only when loginType is 5, 6, 8, 9, 10 or 13; any other value, such as 7, gives
	 	 * false.
	 	 */
	 	public boolean isSpecialLoginType() {
		 		return (loginType == 5) || (loginType == 6) || (loginType == 8) || (loginType == 10) || (loginType == 9) || (loginType == 13);
		 	}
	 	
	 	public void setFingerTouch(boolean isSupport) {
	    	this.FINGER_TOUCH = isSupport;
	    }
		public boolean isFingerTouch() {
			return FINGER_TOUCH;
		}
	    public boolean isFingerTouchSamsung() {
	    	return FINGER_TOUCH_Samsung;
	    }
	    public void setOrderVoice(boolean isSupport) {
			this.ORDER_VOICE = isSupport;
		}


	// ---- set from the login reply and the broker's settings; read by the login, CA and order screens ----
	/** CA tag values kept between the steps of one CA reply, by CA name. */
	public static Map tagValueCache = new ConcurrentHashMap();
	/**
	 * These login-reply fields are public and not written by writeToParcel, so an unparceled
	 * instance has them false or "".
	 */
	public boolean registerNotifyEnabled, caPasswordInput, certCheckEnabled, numericPassword, caPasswordDialog;
	public boolean loginPasswordNeeded, registerCertNeeded, encryptPassword, syncLoginAccount, useAccountName;
	public boolean convertAccountCode, accountNotifyDisabled, certNotice, corporation, certDataMigration;
	public boolean customKeyboard, skipLogin, showCaForward, displayAccount, saveCancelMessage;
	public int checkLayoutType, passwordKeyType;
	public String param = "", caFlag = "", urlAction = "", urlUserId = "", urlString = "", baseUrl = "";
	public String signOnlineParam = "";
	public String[] selectedAccount;

	public boolean isRegisterNotifyEnabled() { return registerNotifyEnabled; }
	public boolean isCaPasswordInput() { return caPasswordInput; }
	public boolean isCertCheckEnabled() { return certCheckEnabled; }
	public boolean isNumericPassword() { return numericPassword; }
	public boolean useCaPasswordDialog() { return caPasswordDialog; }
	public boolean needLoginPassword() { return loginPasswordNeeded; }
	public boolean needRegisterCert() { return registerCertNeeded; }
	public boolean isEncryptPassword() { return encryptPassword; }
	public boolean isSyncLoginAccount() { return syncLoginAccount; }
	public boolean isUseAccountName() { return useAccountName; }
	public boolean isConvertAccountCode() { return convertAccountCode; }
	public boolean isAccountNotifyDisabled() { return accountNotifyDisabled; }
	public boolean shouldShowCertNotice() { return certNotice; }
	public boolean isCorporation() { return corporation; }
	public boolean isCertDataMigration() { return certDataMigration; }
	public boolean isCustomKeyboard() { return customKeyboard; }
	public boolean canSkipLogin() { return skipLogin; }
	/** A user of the group is logged in to the trading server. */
	public boolean isLoggedIn() {
		// Delegates fully to UserGroup's logged-in list; an empty list means false.
		return !UserGroup.getInstance().getLoggedInUsers().isEmpty();
	}
	public boolean isShowCaForward() { return showCaForward; }
	public boolean useDisplayAccount() { return displayAccount; }
	public boolean isSaveCancelMessage() { return saveCancelMessage; }
	public int getCheckLayoutType() { return checkLayoutType; }
	public int getPasswordKeyType() { return passwordKeyType; }
	public String getParam() { return param; }
	public void setCaFlag(String caFlag) { this.caFlag = caFlag; }
	public String getUrlAction() { return urlAction; }
	public void setUrlAction(String urlAction) { this.urlAction = urlAction; }
	public String getUrlUserId() { return urlUserId; }
	/**
	 * null is stored as "", so urlUserId is never null after this setter. setUrlAction and
	 * setUrlString store null unchanged.
	 */
	public void setUrlUserId(String urlUserId) { this.urlUserId = urlUserId == null ? "" : urlUserId; }
	public void setUrlString(String urlString) { this.urlString = urlString; }
	public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
	/** The app's version as the trading requests send it (VER): the group key and serial. */
	public String getAppVersion() { return MobileInfo.getInstance().getSnWithPrefix(1); }
	public String getSignOnlineParam() { return signOnlineParam; }
	public void setSelectedAccount(String[] selectedAccount) { this.selectedAccount = selectedAccount; }

	/** The device sent with the CA requests: maker and model. */
	public String getDeviceInfo() { return Build.MANUFACTURER + " " + Build.MODEL; }

	/** The preset branch and account of a single-account login, or null. */
	public String[] getDefaultAccount() {
		// An empty or null singleBID gives null even when singleAC is set. Otherwise the array is
		// returned with singleAC in slot 1, which may be null.
		return TextUtils.isEmpty(singleBID) ? null : new String[]{singleBID, singleAC};
	}

	/** The accounts of a user that logged in, one line each, for the login's account list. */
	public String getAccountInfo(UserInfo user) {
		// The user's name, then CRLF, then the account text for TPProdID. No separator follows it,
		// so getAccountSummary depends on what toDisplayString ends with.
		return user.getNameTest() + "\r\n" + user.toDisplayString(TPProdID);
	}

	/** The accounts of every user in the group; with all false only the current user's. */
	public String getAccountSummary(boolean all) {
		// With all false only the current user is reported. With all true each logged-in user's
		// text is concatenated in list order, and an empty list gives "".
		UserGroup group = UserGroup.getInstance();
		if (!all)
			return getAccountInfo(group.getCurrentUserInfo());
		StringBuilder sb = new StringBuilder();
		for (Object user : group.getLoggedInUsers())
			sb.append(getAccountInfo((UserInfo) user));
		return sb.toString();
	}


	/** Flags of the account pages that the trading server's settings turn on (off by default). */
	public boolean customCa, hamiPassMode, overseasAgreement, extraOrderFields, accountPageEnabled, caSignRequired;
	/**
	 * Like the login-reply flags above, none of these page flags or marketCode is parcelled.
	 */
	public boolean emergingCashDefault, emergingTrade, financeEnabled, financeVisible, ignoreServerBackString;
	public boolean overlaySupported, pushClearable, securitiesSelected, showCostEstimate, spQueryMode;
	public boolean speedOrderAllowed, spread, tradeEnabled, keepExchangeSelection, formatAccount;
	public boolean caJarSource, osfLoggedIn;
	public String marketCode = "";
	public String[] secAreaCodes;

	public boolean isCustomCa() { return customCa; }
	public boolean isHamiPassMode() { return hamiPassMode; }
	public boolean hasOverseasAgreement() { return overseasAgreement; }
	public boolean hasExtraOrderFields() { return extraOrderFields; }
	public boolean isAccountPageEnabled() { return accountPageEnabled; }
	public boolean isCaSignRequired() { return caSignRequired; }
	public boolean isEmergingCashDefault() { return emergingCashDefault; }
	public boolean isEmergingTrade() { return emergingTrade; }
	public boolean isFinanceEnabled() { return financeEnabled; }
	public boolean isFinanceVisible() { return financeVisible; }
	public boolean isIgnoreServerBackString() { return ignoreServerBackString; }
	public boolean isOverlaySupported() { return overlaySupported; }
	public boolean isPushClearable() { return pushClearable; }
	public boolean isSecuritiesSelected() { return securitiesSelected; }
	public boolean isShowCostEstimate() { return showCostEstimate; }
	public boolean isSpQueryMode() { return spQueryMode; }
	public boolean isSpeedOrderAllowed() { return speedOrderAllowed; }
	public boolean isSpread() { return spread; }
	public boolean isTradeEnabled() { return tradeEnabled; }
	public boolean keepsExchangeSelection() { return keepExchangeSelection; }
	public boolean shouldFormatAccount() { return formatAccount; }
	public String getMarketCode() { return marketCode; }
	public void setCaJarSource(boolean caJarSource) { this.caJarSource = caJarSource; }
	public void setOsfLoggedIn(boolean osfLoggedIn) { this.osfLoggedIn = osfLoggedIn; }

	/** The securities-area menu item chosen last: its codes, name (the page's header) and whether it splits (its action at once). */
	public void setSecAreaCodes(String[] codes) { secAreaCodes = codes; }
	/**
	 * secAreaCodes is not parcelled, while the name and split values below are.
	 */
	public String[] getSecAreaCodes() { return secAreaCodes; }
	/**
	 * Writes the same field as setSecHeaderName, and setSecAreaSplit writes the field behind
	 * isMenuSecFun, so getSecHeaderName and isMenuSecFun return whichever setter ran last.
	 */
	public void setSecAreaName(String name) { setSecHeaderName(name); }
	public void setSecAreaSplit(boolean split) { setMenuSecFun(split); }

	/** The map item chosen last on the branch map menu: the branch file and the branch page's header. */
	public void setMapSelection(String code, String name) {
		// Overwrites filename and headername through setFileName, so getFileName and getHeaderName
		// then report this map choice.
		setFileName(code, name);
	}

	/** The web pages' base URL the login gave (BURL). */
	public String getDefaultUrl() { return baseUrl; }

	/** The type of the account selected last (0 securities, 1 futures, 2 sub-brokerage, ...). */
	public int getAccountType() { return UserGroup.getInstance().getAccountType(); }

	/** Whether a logged-in user has a futures/options account. */
	public boolean hasFuturesAccount() { return UserGroup.getInstance().getAccountListByType(1).size() > 0; }

	/** The OS version the sync requests carry. */
	public String getPlatformVersion() { return Build.VERSION.RELEASE; }
}
