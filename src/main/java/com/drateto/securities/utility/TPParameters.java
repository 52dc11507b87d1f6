/*
 * Keeps one shared set of trading parameters for the app: code tables, display-string arrays,
 * numeric switches, raw message templates, command-to-server routes and market groups. Callers
 * reach it through getInstance, which creates it on first use. setInstance swaps in a copy
 * restored from a Parcel, and clearInstance drops it so the next getInstance starts again from the
 * defaults. Setters and put methods fill the state, and each formatRawxx method substitutes values
 * from a Hashtable into its RAWxx_String template through fillTemplate. writeToParcel and the
 * Parcel constructor copy the fields one by one in a single fixed order, so the two must always be
 * edited together.
 */
package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class TPParameters implements Parcelable, Serializable {
    /**
     * Java serialization checks this identifier when it reads an instance back, so changing it
     * makes previously serialized TPParameters objects unreadable.
     */
    private static final long serialVersionUID = 6244568373309860571L;
    /**
     * Goes into the parcel through writeValue as a boxed Boolean, and the Parcel constructor
     * unboxes it with a cast, so it must never be written as null.
     */
    private boolean openTrade = false;

    //交易市場
    private Set TradeList = null;

    //股票符號
    private int SIGN = 0;

    //價格調整旗標
    private Hashtable PRICEFLAG = null;

    //國內商品幣別
    private Hashtable CURR = null;

    //國內商品拆減
    private Hashtable CURR2 = null;

    //黃金商品幣別
    private Hashtable GCURR = null;

    /**
     * 國內單式交易
     */
    private Hashtable O1OTRADE = null;

    /**
     * 國內複式交易
     */
    private Hashtable O2OTRADE = null;

    /**
     * 海內期單式交易
     */
    private Hashtable F1OTRADE = null;

    /**
     * 海內期複式交易
     */
    private Hashtable F2OTRADE = null;

    /**
     * 複委託單式交易
     */
    private Hashtable EOTRADE = null;

    /**
     * 複委託複式交易
     */
    private Hashtable EOOTRADE = null;

    /**
     * 國內期貨轉檔代碼
     */
    private Hashtable FOIDTRAN = null;

    private Hashtable TCURR = null;

    private String[] CURRACC = null;

    /**
     * 國內單式交易顯示內容
     */
    private String[] O1OTRADE_SHOW = null;

    /**
     * 國內複式交易顯示內容
     */
    private String[] O2OTRADE_SHOW = null;

    /**
     * 海內期單式交易顯示內容
     */
    private String[] F1OTRADE_SHOW = null;

    /**
     * 海內期複式交易顯示內容
     */
    private String[] F2OTRADE_SHOW = null;

    /**
     * 複委託單式交易顯示內容
     */
    private String[] EOTRADE_SHOW = null;

    /**
     * 複委託複式交易顯示內容
     */
    private String[] EOOTRADE_SHOW = null;

    /**
     * 國內期貨轉檔代碼顯示內容
     */
    private String[] FOIDTRAN_SHOW = null;

    private String[] MARK = null;

    private String[] MARK_SHOW = null;

    /**
     * 交易市場幣別
     */
    private String[] MARK_CURR = null;

    private String[] TCURR_SHOW = null;

    private String[] CURRACC_SHOW = null;

    private String[] EPLST = null;

    private String[] EPLST_SHOW = null;

    private String[] EMARK = null;

    private String[] EMARK_SHOW = null;

    private String QDATA_VALUE = "";

    private String[] QDATA_NAME = null;

    private String[] QDATA_ID = null;

    /**
     * Fixed at ten slots, so getQdate and setQdate accept indexes 0 to 9 only; any other index
     * throws ArrayIndexOutOfBoundsException. After a parcel round trip the array keeps whatever
     * length was written.
     */
    private int[] QDATE = new int[10];

    //庫存零股顯示
    private int SUBVOL = 0;

    //國內期貨零股顯示
    private int FSUBVOL = 0;

    //黃金零股顯示
    private int GSUBVOL = 0;

    //複委託零股顯示
    private int ESUBVOL = 0;

    //狀態/委託查詢單位數顯示
    private int Trade3007 = 0;

    //狀態/委託查詢種類顯示
    private int type3007 = 0;

    private int Trade2013 = 0;

    //交易統計單位數顯示
    private int Trade3099 = 0;

    //股票分戶事項資料查詢
    private int func9902 = 0;

    //股票庫存查詢功能
    private int func9903 = 0;

    private int Login7004 = 0;

    private int Login7104 = 0;

    /**
     * Unlike most of the int switches here, this one starts at 1 rather than 0.
     * getPasswordChangeMode returns it and setMaskpwd replaces it.
     */
    private int MASKPWD = 1;

    //整股'張'或股
    private int SOLIMIT = 0;

    //整股交易單位, 1=整股, 1000=零股
    private int OUNIT = 1;

    //零股交易單位
    private int UNIT = 0;

    //密碼是否可為全0
    private int CAZERO = 0;

    //憑證之登入密碼需與交易密碼不同
    private int CAPWD = 0;

    //複委託登入是否不驗壓縮檔密碼, 1=不驗, 0=要驗
    private int KPPARAM = 0;

    //複委託密碼最大長度
    private int P7 = 0;

    //海內期權登入密碼空白時, 將交易密碼代入
    private int TPWD = 0;

    private int KPTPWD = 0;

    private int MD5 = 0;

    //Fund91交易
    private int FO = 0;

    //複委託幣別
    private int CURRTPWD = 0;

    //期權商品是否要以張顯示
    private int W9901 = 0;

    //新增ACCVAR廠商參數(1表示印花稅需分計，0表示印花稅不分計)
    private HashMap ACCVAR_NEW = null;

    //複委託停損送單是否有收盤/平盤/五檔送單
    private String[] SOPRICEFLAG_CODE = null;

    private String[] SOPRICEFLAG_NAME = null;

    //國內的交易統計與庫存查詢（即時部分）不需要單位數選項
    private int DOFLAG = 0;

    private int GDOFLAG = 0;

    //是否顯示證保準備金金額和適用保證金比率
    public boolean FLAG7777 = false;

    //複委託下單市場
    private Hashtable OLST = null;

    //複委託報價
    private HashMap QTYPE = null;

    //複委託報價顯示內容
    private HashMap QTYPE_SHOW = null;

    //複委託報價加選商品
    private HashMap QDATA = null;

    private HashMap QDATA_SHOW = null;

    private HashMap QDATA_TITLE = null;

    private HashMap CURR_SHOW = null;

    //原始電文
    private Hashtable RAWSO = null;

    private Hashtable RAWSD = null;

    private Hashtable RAWSS = null;

    private Hashtable RAWSP = null;

    private Hashtable RAWFO = null;

    private Hashtable RAWFD = null;

    private Hashtable RAWFS = null;

    private Hashtable RAWFP = null;

    private Hashtable RAWFI = null;

    private Hashtable RAWFR = null;

    private Hashtable RAWGO = null;

    private Hashtable RAWGD = null;

    private Hashtable RAWGS = null;

    private Hashtable RAWEO = null;

    private Hashtable RAWED = null;

    private Hashtable RAWES = null;

    private Hashtable RAWDO = null;

    private Hashtable RAWDS = null;

    private Hashtable RAWAO = null;

    private Hashtable RAWAD = null;

    private Hashtable RAWGDO = null;

    private Hashtable RAWGDS = null;

    private Hashtable RAWID = null;

    private String RAWSO_String = null;

    private String RAWSD_String = null;

    private String RAWSS_String = null;

    private String RAWSP_String = null;

    private String RAWFO_String = null;

    private String RAWFD_String = null;

    private String RAWFS_String = null;

    private String RAWFP_String = null;

    private String RAWFI_String = null;

    private String RAWFR_String = null;

    private String RAWGO_String = null;

    private String RAWGD_String = null;

    private String RAWGS_String = null;

    private String RAWEO_String = null;

    private String RAWED_String = null;

    private String RAWES_String = null;

    private String RAWDO_String = null;

    private String RAWDS_String = null;

    private String RAWAO_String = null;

    private String RAWAD_String = null;

    private String RAWGDO_String = null;

    private String RAWGDS_String = null;

    private String RAWID_String = null;

    /**
     * TradeO and TradeFO have no setters of their own; setTradeList derives them from the market
     * codes in the list, and the parcel carries them across.
     */
    private boolean TradeO = false;

    private boolean TradeFO = false;

    private boolean TradeGO = false;

    private boolean TradeEO = false;

    private boolean NPRICEFLAG = false;

    /**
     * Starts as an empty string rather than null, so callers can read it before setFivePrice has
     * been called without a null check.
     */
    private String Five_Price = "";

    private String EMARK_CODE = null;

    /**
     * Four rows, indexed 0 to 3 through setOtrade and getOtrade. Each row stays null until it is
     * set, and any other index throws ArrayIndexOutOfBoundsException.
     */
    private String[][] OTRADE = new String[4][];

    /**
     * Parallel to OTRADE and uses the same 0 to 3 index, so a code array and its name array share
     * one row number.
     */
    private String[][] OTRADE_NAME = new String[4][];

    //是否使用多市場下單
    private boolean FODEF = false;

    private Hashtable MARKET = null;

    private Hashtable ORDERPRICE = null;

    private Hashtable BSSHOW = null;

    private Hashtable STYPE = null;

    //商品分戶清單
    private String LST3099 = null;

    private boolean CERT64 = false;

    //支援交易類別與還可揭示在其他交易的交易類別
    private String tradeEnableList = "";


    private Hashtable LST4001 = null;

    private HashMap mRedirectCommandMap;   // 要redirect的命令電文，並記錄是哪台server(A/B/C/...)
    /**
     * Unlike the command map, this list is not written to the parcel, so an instance restored by
     * the Parcel constructor starts with an empty server list.
     */
    private ArrayList mRedirectServer;        // 記錄 server A/B/C/... 的列表，供外部連線時可以知道連幾台server

    //極速專線下單 閃電功能 逾時多少時間
    public int tmSecs;

    /**
     * Maps a market code to the group value that parseMarkGroup read after the colon; several
     * markets can share one value.
     */
    private HashMap markGroup;

    /**
     * Shared by every caller in the process; getInstance, setInstance and clearInstance are the
     * only code that changes it.
     */
    private static TPParameters instance;

    /**
     * Private, so outside the parcel path getInstance is the only way to build one. The redirect
     * structures and markGroup are created here, so their getters never return null on a fresh
     * instance.
     */
    private TPParameters() {
        mRedirectCommandMap = new HashMap();
        mRedirectServer = new ArrayList();
        // Three is the default until setTmSecs receives a string made only of digits.
        tmSecs = 3;
        markGroup = new HashMap();
    }

    /**
     * Synchronized so that two threads calling it at the same moment cannot each build a separate
     * instance. Every later call returns the same object until clearInstance or setInstance
     * replaces it.
     */
    public static synchronized TPParameters getInstance() {
        if(instance == null)
            instance = new TPParameters();
        return instance;
    }

    /**
     * Accepts a plain Parcelable so callers can pass an object they read from a Bundle. Anything
     * that is not a TPParameters, including null, leaves the current instance unchanged.
     */
    public static void setInstance(Parcelable obj) {
        if(obj != null && obj instanceof TPParameters)
            instance = (TPParameters) obj;
    }

    /**
     * After this call the next getInstance builds a fresh object with the constructor defaults,
     * and any parsed redirects and market groups are lost.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns null both when no value has been put yet and when the key is absent, since the map
     * itself is created only by the first putAccvar.
     */
    public String getAccvar(String key) {
        return ACCVAR_NEW != null ? (String) ACCVAR_NEW.get(key) : null;
    }

    /**
     * Creates the map on the first put; a later put with the same key replaces the earlier value.
     */
    public void putAccvar(String key, String value) {
        if(ACCVAR_NEW == null)
            ACCVAR_NEW = new HashMap();
        ACCVAR_NEW.put(key, value);
    }

    public String[] getSopriceflagCode() {
        return SOPRICEFLAG_CODE;
    }

    public void setSopriceflagCode(String[] sopriceflagCode) {
        SOPRICEFLAG_CODE = sopriceflagCode;
    }

    public String[] getSopriceflagName() {
        return SOPRICEFLAG_NAME;
    }

    public void setSopriceflagName(String[] sopriceflagName) {
        SOPRICEFLAG_NAME = sopriceflagName;
    }

    public boolean isCert64() {
        return CERT64;
    }

    public void setCert64(boolean cert64) {
        CERT64 = cert64;
    }

    public String getLst3099() {
        return LST3099;
    }

    public void setLst3099(String lst3099) {
        LST3099 = lst3099;
    }

    public Hashtable getMarket() {
        return MARKET;
    }

    public void setMarket(Hashtable market) {
        MARKET = market;
    }

    public Hashtable getOrderprice() {
        return ORDERPRICE;
    }

    public void setOrderprice(Hashtable orderprice) {
        ORDERPRICE = orderprice;
    }

    public Hashtable getBsshow() {
        return BSSHOW;
    }

    public void setBsshow(Hashtable bsshow) {
        BSSHOW = bsshow;
    }

    public Hashtable getStype() {
        return STYPE;
    }

    public void setStype(Hashtable stype) {
        STYPE = stype;
    }

    public boolean isOpenTrade() {
        return openTrade;
    }

    public void setOpenTrade(boolean openTrade) {
        this.openTrade = openTrade;
    }

    /**
     * When no list has been set, this returns a new empty HashSet each time, so anything a caller
     * adds to that set is not kept.
     */
    public Set getTradeList() {
        return TradeList != null ? TradeList : new HashSet();
    }

    /**
     * Besides storing the set, this raises the TradeO and TradeFO flags. A flag is only ever set
     * to true here, so a later list without those codes leaves an earlier true in place, and a
     * null list changes neither flag.
     */
    public void setTradeList(Set tradeList) {
        TradeList = tradeList;
        if(TradeList != null) {
            // Example: a list holding "02" and "04" makes both TradeO and TradeFO true, while a
            // list holding only "01" raises TradeO alone.
            if(TradeList.contains("01") || TradeList.contains("02"))
                TradeO = true;
            if(TradeList.contains("03") || TradeList.contains("04"))
                TradeFO = true;
        }
    }

    public int getSign() {
        return SIGN;
    }

    public void setSign(int sign) {
        this.SIGN = sign;
    }

    /**
     * Stores the caller's array reference as it is; type must be 0 to 3 because OTRADE has four
     * rows.
     */
    public void setOtrade(int type, String value[]) {
        OTRADE[type] = value;
    }

    public void setOtradeName(int type, String value[]) {
        OTRADE_NAME[type] = value;
    }

    /**
     * Returns null for a row that setOtrade has never filled.
     */
    public String[] getOtrade(int type) {
        return OTRADE[type];
    }

    public String[] getOtradeName(int type) {
        return OTRADE_NAME[type];
    }

    /**
     * The map is created lazily, so this returns null until the first putQtype, and also for any
     * key that was never put.
     */
    public Hashtable getQtype(String key) {
        return QTYPE != null ? (Hashtable) QTYPE.get(key) : null;
    }

    /**
     * Keys map to whole Hashtables; putting the same key again replaces the earlier table.
     */
    public void putQtype(String key, Hashtable table) {
        if(QTYPE == null)
            QTYPE = new HashMap();
        QTYPE.put(key, table);
    }

    public Hashtable getQdata(String key) {
        return QDATA != null ? (Hashtable) QDATA.get(key) : null;
    }

    public void putQdata(String key, Hashtable table) {
        if(QDATA == null)
            QDATA = new HashMap();
        QDATA.put(key, table);
    }

    public Hashtable getPriceflag() {
        return PRICEFLAG;
    }

    public void setPriceflag(Hashtable priceTable) {
        PRICEFLAG = priceTable;
    }

    public Hashtable getCurr() {
        return CURR;
    }

    public Hashtable getCurr2() {
        return CURR2;
    }

    public Hashtable getGcurr() {
        return GCURR;
    }

    /**
     * Null until putCurrShow has been called at least once, and null for any unknown key after
     * that.
     */
    public String[] getCurrShow(String key) {
        return CURR_SHOW != null ? (String[]) CURR_SHOW.get(key) : null;
    }

    public void setCurr(Hashtable table) {
        CURR = table;
    }

    public void setCurr2(Hashtable table) {
        CURR2 = table;
    }

    public void setGcurr(Hashtable table) {
        GCURR = table;
    }

    /**
     * Stores the array reference under the key; a repeated key replaces the earlier array.
     */
    public void putCurrShow(String key, String[] value) {
        if(CURR_SHOW == null)
            CURR_SHOW = new HashMap();
        CURR_SHOW.put(key, value);
    }

    public Hashtable getO1otrade() {
        return O1OTRADE;
    }

    public void setO1otrade(Hashtable o1otrade) {
        O1OTRADE = o1otrade;
    }

    public Hashtable getEotrade() {
        return EOTRADE;
    }

    public void setEotrade(Hashtable eotrade) {
        EOTRADE = eotrade;
    }

    public Hashtable getEootrade() {
        return EOOTRADE;
    }

    public void setEootrade(Hashtable eootrade) {
        EOOTRADE = eootrade;
    }

    public String[] getMark() {
        return MARK;
    }

    public void setMark(String[] mark) {
        MARK = mark;
    }

    public void setEplst(String[] eplst) {
        EPLST = eplst;
    }

    public String[] getEmark() {
        return EMARK;
    }

    public void setEmark(String[] emark) {
        EMARK = emark;
    }

    public String getEmarkCode() {
        return EMARK_CODE;
    }

    public void setEmarkCode(String emarkCode) {
        EMARK_CODE = emarkCode;
    }

    public Hashtable getTcurr() {
        return TCURR;
    }

    public void setTcurr(Hashtable tcurr) {
        TCURR = tcurr;
    }

    public String[] getCurracc() {
        return CURRACC;
    }

    public void setCurracc(String[] currAcc) {
        CURRACC = currAcc;
    }

    public Hashtable getFoidtran() {
        return FOIDTRAN;
    }

    public void setFoidtran(Hashtable foidtran) {
        FOIDTRAN = foidtran;
    }

    public void setFoidtranShow(String[] foidtranShow) {
        FOIDTRAN_SHOW = foidtranShow;
    }

    public Hashtable getO2otrade() {
        return O2OTRADE;
    }

    public void setO2otrade(Hashtable o2otrade) {
        O2OTRADE = o2otrade;
    }

    public Hashtable getF1otrade() {
        return F1OTRADE;
    }

    public void setF1otrade(Hashtable f1otrade) {
        F1OTRADE = f1otrade;
    }

    public Hashtable getF2otrade() {
        return F2OTRADE;
    }

    public String[] getO1otradeShow() {
        return O1OTRADE_SHOW;
    }

    public void setO1otradeShow(String[] o1otradeShow) {
        O1OTRADE_SHOW = o1otradeShow;
    }

    public String[] getO2otradeShow() {
        return O2OTRADE_SHOW;
    }

    public void setO2otradeShow(String[] o2otradeShow) {
        O2OTRADE_SHOW = o2otradeShow;
    }

    public String[] getF1otradeShow() {
        return F1OTRADE_SHOW;
    }

    public void setF1otradeShow(String[] f1otradeShow) {
        F1OTRADE_SHOW = f1otradeShow;
    }

    public String[] getF2otradeShow() {
        return F2OTRADE_SHOW;
    }

    public void setF2otradeShow(String[] f2otradeShow) {
        F2OTRADE_SHOW = f2otradeShow;
    }

    public void setF2otrade(Hashtable f2otrade) {
        F2OTRADE = f2otrade;
    }

    public String[] getEotradeShow() {
        return EOTRADE_SHOW;
    }

    public void setEotradeShow(String[] eotradeShow) {
        EOTRADE_SHOW = eotradeShow;
    }

    public String[] getEootradeShow() {
        return EOOTRADE_SHOW;
    }

    public void setEootradeShow(String[] eootradeShow) {
        EOOTRADE_SHOW = eootradeShow;
    }

    public String[] getMarkShow() {
        return MARK_SHOW;
    }

    public void setMarkShow(String[] markShow) {
        MARK_SHOW = markShow;
    }

    public void setEplstShow(String[] eplstShow) {
        EPLST_SHOW = eplstShow;
    }

    public String[] getEmarkShow() {
        return EMARK_SHOW;
    }

    public void setEmarkShow(String[] emarkShow) {
        EMARK_SHOW = emarkShow;
    }

    public String[] getMarkCurr() {
        return MARK_CURR;
    }

    public void setMarkCurr(String[] markCurr) {
        MARK_CURR = markCurr;
    }

    public String[] getTcurrShow() {
        return TCURR_SHOW;
    }

    public void setTcurrShow(String[] tcurrShow) {
        TCURR_SHOW = tcurrShow;
    }

    public String[] getCurraccShow() {
        return CURRACC_SHOW;
    }

    public void setCurraccShow(String[] currAccShow) {
        CURRACC_SHOW = currAccShow;
    }

    public String[] getQtypeShow(String key) {
        return QTYPE_SHOW != null ? (String[]) QTYPE_SHOW.get(key) : null;
    }

    public void putQtypeShow(String key, String[] value) {
        if(QTYPE_SHOW == null)
            QTYPE_SHOW = new HashMap();
        QTYPE_SHOW.put(key, value);
    }

    public String[] getQdataShow(String key) {
        return QDATA_SHOW != null ? (String[]) QDATA_SHOW.get(key) : null;
    }

    public void putQdataShow(String key, String[] value) {
        if(QDATA_SHOW == null)
            QDATA_SHOW = new HashMap();
        QDATA_SHOW.put(key, value);
    }

    public String getQdataTitle(String key) {
        return QDATA_TITLE != null ? (String) QDATA_TITLE.get(key) : null;
    }

    public void putQdataTitle(String key, String value) {
        if(QDATA_TITLE == null)
            QDATA_TITLE = new HashMap();
        QDATA_TITLE.put(key, value);
    }

    public boolean isNpriceflag() {
        return NPRICEFLAG;
    }

    public void setNpriceflag(boolean npriceflag) {
        NPRICEFLAG = npriceflag;
    }

    /**
     * Reads one of the ten slots; a slot that was never set reads as 0.
     */
    public int getQdate(int index) {
        return QDATE[index];
    }

    public void setQdate(int index, int qdate) {
        QDATE[index] = qdate;
    }

    public int getEsubvol() {
        return ESUBVOL;
    }

    public void setEsubvol(int esubvol) {
        ESUBVOL = esubvol;
    }

    public int getGsubvol() {
        return GSUBVOL;
    }

    public void setGsubvol(int gsubvol) {
        GSUBVOL = gsubvol;
    }

    public int getFsubvol() {
        return FSUBVOL;
    }

    public void setFsubvol(int fsubvol) {
        FSUBVOL = fsubvol;
    }

    public int getSubvol() {
        return SUBVOL;
    }

    public void setSubvol(int subvol) {
        SUBVOL = subvol;
    }

    public int getTrade3007() {
        return Trade3007;
    }

    public void setTrade3007(int trade3007) {
        Trade3007 = trade3007;
    }

    public int getType3007() {
        return type3007;
    }

    public void setType3007(int value) {
        type3007 = value;
    }

    public int getTrade2013() {
        return Trade2013;
    }

    public void setTrade2013(int trade2013) {
        Trade2013 = trade2013;
    }

    public int getTrade3099() {
        return Trade3099;
    }

    public void setTrade3099(int trade3099) {
        Trade3099 = trade3099;
    }

    public int getFunc9902() {
        return func9902;
    }

    public void setFunc9902(int value) {
        this.func9902 = value;
    }

    public int getFunc9903() {
        return func9903;
    }

    public void setFunc9903(int value) {
        this.func9903 = value;
    }

    public int getLogin7004() {
        return Login7004;
    }

    public void setLogin7004(int login7004) {
        Login7004 = login7004;
    }

    public int getLogin7104() {
        return Login7104;
    }

    public void setLogin7104(int login7104) {
        Login7104 = login7104;
    }

    /** 1 and up: a user the server marks must change the password at login. */
    public int getPasswordChangeMode() {
        return MASKPWD;
    }

    /** The broker signs its orders (SIGN is not 0). */
    public boolean isSignRequired() {
        return getSign() != 0;
    }

    /**
     * Gives the same answer as isSignRequired, so both follow SIGN; a caller that changes one rule
     * changes both.
     */
    public boolean useCertificate() {
        return isSignRequired();
    }

    /** The user may choose the CA that signs (CAZERO), then caIndex says which: 0 TWCA, 2 FSCA. */
    public int caIndex;

    /**
     * True for any nonzero CAZERO value, whether positive or negative; this reads the same field
     * that getCazero returns.
     */
    public boolean isCaSelectable() {
        return getCazero() != 0;
    }

    public void setCaIndex(int caIndex) {
        this.caIndex = caIndex;
    }

    /**
     * The value set here is what getPasswordChangeMode returns.
     */
    public void setMaskpwd(int maskpwd) {
        MASKPWD = maskpwd;
    }

    public int getSolimit() {
        return SOLIMIT;
    }

    public void setSolimit(int solimit) {
        SOLIMIT = solimit;
    }

    public int getOunit() {
        return OUNIT;
    }

    public void setOunit(int ounit) {
        OUNIT = ounit;
    }

    public int getUnit() {
        return UNIT;
    }

    public void setUnit(int unit) {
        UNIT = unit;
    }

    public int getCazero() {
        return CAZERO;
    }

    public void setCazero(int cazero) {
        CAZERO = cazero;
    }

    public int getCapwd() {
        return CAPWD;
    }

    public void setCapwd(int capwd) {
        CAPWD = capwd;
    }

    public int getKpparam() {
        return KPPARAM;
    }

    public void setKpparam(int kpparam) {
        KPPARAM = kpparam;
    }

    public int getMd5() {
        return MD5;
    }

    public void setMd5(int md5) {
        MD5 = md5;
    }

    public int getP7() {
        return P7;
    }

    public void setP7(int p7) {
        P7 = p7;
    }

    public int getTpwd() {
        return TPWD;
    }

    public int getFo() {
        return FO;
    }

    public void setFo(int fo) {
        FO = fo;
    }

    public void setOlst(Hashtable olst) {
        OLST = olst;
    }

    public void setLst4001(Hashtable lst4001) {
        LST4001 = lst4001;
    }

    public Hashtable getLst4001() {
        return LST4001;
    }

    public void setTpwd(int tpwd) {
        TPWD = tpwd;
    }

    public int getKptpwd() {
        return KPTPWD;
    }

    public void setKptpwd(int kptpwd) {
        KPTPWD = kptpwd;
    }

    public String getFivePrice() {
        return Five_Price;
    }

    public void setFivePrice(String five_price) {
        Five_Price = five_price;
    }

    public int getCurrtpwd() {
        return CURRTPWD;
    }

    public void setCurrtpwd(int currtpwd) {
        CURRTPWD = currtpwd;
    }

    public int getDoflag() {
        return DOFLAG;
    }

    public void setDoflag(int doflag) {
        DOFLAG = doflag;
    }

    public int getGdoflag() {
        return GDOFLAG;
    }

    public void setGdoflag(int gdoflag) {
        GDOFLAG = gdoflag;
    }

    /**
     * The RAWxx Hashtables are stored and parceled separately from the RAWxx_String templates;
     * none of the formatRawxx methods reads them.
     */
    public Hashtable getRawso() {
        return RAWSO;
    }

    public void setRawso(Hashtable hashtable) {
        RAWSO = hashtable;
    }

    public Hashtable getRawsd() {
        return RAWSD;
    }

    public void setRawsd(Hashtable hashtable) {
        RAWSD = hashtable;
    }

    public Hashtable getRawss() {
        return RAWSS;
    }

    public void setRawss(Hashtable hashtable) {
        RAWSS = hashtable;
    }

    public Hashtable getRawsp() {
        return RAWSP;
    }

    public void setRawsp(Hashtable hashtable) {
        RAWSP = hashtable;
    }

    public Hashtable getRawfo() {
        return RAWFO;
    }

    public void setRawfo(Hashtable hashtable) {
        RAWFO = hashtable;
    }

    public Hashtable getRawfd() {
        return RAWFD;
    }

    public void setRawfd(Hashtable hashtable) {
        RAWFD = hashtable;
    }

    public Hashtable getRawfs() {
        return RAWFS;
    }

    public void setRawfs(Hashtable hashtable) {
        RAWFS = hashtable;
    }

    public Hashtable getRawfp() {
        return RAWFP;
    }

    public void setRawfp(Hashtable hashtable) {
        RAWFP = hashtable;
    }

    public Hashtable getRawfi() {
        return RAWFI;
    }

    public void setRawfi(Hashtable hashtable) {
        RAWFI = hashtable;
    }

    public Hashtable getRawfr() {
        return RAWFR;
    }

    public void setRawfr(Hashtable hashtable) {
        RAWFR = hashtable;
    }

    public Hashtable getRawdo() {
        return RAWDO;
    }

    public void setRawdo(Hashtable hashtable) {
        RAWDO = hashtable;
    }

    public Hashtable getRawds() {
        return RAWDS;
    }

    public void setRawds(Hashtable hashtable) {
        RAWDS = hashtable;
    }

    public Hashtable getRawgo() {
        return RAWGO;
    }

    public void setRawgo(Hashtable hashtable) {
        RAWGO = hashtable;
    }

    public Hashtable getRawgd() {
        return RAWGD;
    }

    public void setRawgd(Hashtable hashtable) {
        RAWGD = hashtable;
    }

    public Hashtable getRawed() {
        return RAWED;
    }

    public void setRawed(Hashtable hashtable) {
        RAWED = hashtable;
    }

    public Hashtable getRaweo() {
        return RAWEO;
    }

    public void setRaweo(Hashtable hashtable) {
        RAWEO = hashtable;
    }

    public Hashtable getRawes() {
        return RAWES;
    }

    public void setRawes(Hashtable hashtable) {
        RAWES = hashtable;
    }

    public Hashtable getRawao() {
        return RAWAO;
    }

    public void setRawao(Hashtable hashtable) {
        RAWAO = hashtable;
    }

    public Hashtable getRawad() {
        return RAWAD;
    }

    public void setRawad(Hashtable hashtable) {
        RAWAD = hashtable;
    }

    public Hashtable getRawgs() {
        return RAWGS;
    }

    public void setRawgs(Hashtable hashtable) {
        RAWGS = hashtable;
    }

    public Hashtable getRawgdo() {
        return RAWGDO;
    }

    public void setRawgdo(Hashtable hashtable) {
        RAWGDO = hashtable;
    }

    public Hashtable getRawgds() {
        return RAWGDS;
    }

    public void setRawgds(Hashtable hashtable) {
        RAWGDS = hashtable;
    }

    public Hashtable getRawid() {
        return RAWID;
    }

    public void setRawid(Hashtable hashtable) {
        RAWID = hashtable;
    }

    /**
     * Sets the template that formatRawso fills. Until a template is set, formatRawso returns an
     * empty string, because fillTemplate throws on the null template and the exception is caught.
     */
    public void setRawsoString(String rawso) {
        RAWSO_String = rawso;
    }

    public void setRawsdString(String rawsd) {
        RAWSD_String = rawsd;
    }

    public void setRawssString(String rawss) {
        RAWSS_String = rawss;
    }

    public void setRawspString(String rawsp) {
        RAWSP_String = rawsp;
    }

    public void setRawfoString(String rawfo) {
        RAWFO_String = rawfo;
    }

    public void setRawfdString(String rawfd) {
        RAWFD_String = rawfd;
    }

    public void setRawfsString(String rawfs) {
        RAWFS_String = rawfs;
    }

    public void setRawfpString(String rawfp) {
        RAWFP_String = rawfp;
    }

    public void setRawfiString(String rawfi) {
        RAWFI_String = rawfi;
    }

    public void setRawfrString(String rawfr) {
        RAWFR_String = rawfr;
    }

    public void setRawdoString(String rawdo) {
        RAWDO_String = rawdo;
    }

    public void setRawdsString(String rawds) {
        RAWDS_String = rawds;
    }

    public void setRawgoString(String rawgo) {
        RAWGO_String = rawgo;
    }

    public void setRawgdString(String rawgd) {
        RAWGD_String = rawgd;
    }

    public void setRawgsString(String rawgs) {
        RAWGS_String = rawgs;
    }

    public void setRawaoString(String rawao) {
        RAWAO_String = rawao;
    }

    public void setRawadString(String rawad) {
        RAWAD_String = rawad;
    }

    public void setRawgdoString(String rawgdo) {
        RAWGDO_String = rawgdo;
    }

    public void setRawgdsString(String rawgds) {
        RAWGDS_String = rawgds;
    }

    public void setRaweoString(String raweo) {
        RAWEO_String = raweo;
    }

    public void setRawidString(String value) {
        RAWID_String = value;
    }

    public void setRawedString(String rawed) {
        RAWED_String = rawed;
    }

    public void setRawesString(String rawes) {
        RAWES_String = rawes;
    }

    public String formatRawso(Hashtable data) {
        try {
            return fillTemplate(RAWSO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as formatRawso, using the template from setRawsdString.
     */
    public String formatRawsd(Hashtable data) {
        try {
            return fillTemplate(RAWSD_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawss(Hashtable data) {
        try {
            return fillTemplate(RAWSS_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawsp(Hashtable data) {
        try {
            return fillTemplate(RAWSP_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as formatRawso, using the template from setRawfoString; any exception gives an
     * empty string.
     */
    public String formatRawfo(Hashtable data) {
        try {
            return fillTemplate(RAWFO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawfd(Hashtable data) {
        try {
            return fillTemplate(RAWFD_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawfs(Hashtable data) {
        try {
            return fillTemplate(RAWFS_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawfp(Hashtable data) {
        try {
            return fillTemplate(RAWFP_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawfi(Hashtable data) {
        try {
            return fillTemplate(RAWFI_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawfr(Hashtable data) {
        try {
            return fillTemplate(RAWFR_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as formatRawso, using the template from setRawdoString.
     */
    public String formatRawdo(Hashtable data) {
        try {
            return fillTemplate(RAWDO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawds(Hashtable data) {
        try {
            return fillTemplate(RAWDS_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawao(Hashtable data) {
        try {
            return fillTemplate(RAWAO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawad(Hashtable data) {
        try {
            return fillTemplate(RAWAD_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawgdo(Hashtable data) {
        try {
            return fillTemplate(RAWGDO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawgds(Hashtable data) {
        try {
            return fillTemplate(RAWGDS_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as formatRawso, using the template from setRawidString; RAWID_String travels at
     * the very end of the parcel rather than with the other templates.
     */
    public String formatRawid(Hashtable data) {
        try {
            return fillTemplate(RAWID_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawgo(Hashtable data) {
        try {
            return fillTemplate(RAWGO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawgd(Hashtable data) {
        try {
            return fillTemplate(RAWGD_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawgs(Hashtable data) {
        try {
            return fillTemplate(RAWGS_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as formatRawso, using the template from setRawedString, and returns an empty
     * string whenever fillTemplate throws.
     */
    public String formatRaweo(Hashtable data) {
        try {
            return fillTemplate(RAWEO_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawed(Hashtable data) {
        try {
            return fillTemplate(RAWED_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String formatRawes(Hashtable data) {
        try {
            return fillTemplate(RAWES_String, data);
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 將 template 中以 0x02 包住的 "key,格式,型別(S/I/F)" 區段，依 data 中的值格式化後替換
    private String fillTemplate(String template, Hashtable data) throws Exception {
        // Searches for the character whose code is 2, which opens and closes each placeholder.
        // With no such character the template is returned unchanged.
        int indexS = template.indexOf(2);
        StringBuffer sb = new StringBuffer();
        if(indexS != -1) {
            int indexE = -1;
            while(indexS != -1) {
                // Copies the literal text between the previous closing delimiter and this opening
                // one. On the first pass indexE is -1, so the slice starts at 0; when the template
                // begins with a delimiter there is nothing to copy.
                if(indexS != 0) sb.append(template.substring(indexE + 1, indexS));

                // Looks for the delimiter that closes the placeholder opened at indexS.
                indexE = template.indexOf(2, indexS + 1);
                if(indexE != -1) {
                    // Splits the placeholder into key, format and type. Because the split is on
                    // commas, the format part itself cannot contain a comma, and fewer than three
                    // parts makes m[2] throw.
                    String m[] = template.substring(indexS + 1, indexE).split(",");
                    // A key that is absent from data throws, and the formatRawxx caller turns that
                    // into an empty result, so one missing value blanks the whole output.
                    if(data.containsKey(m[0]) && data.get(m[0]) != null) {
                        if(m[2].equals("S")) sb.append(String.format(m[1], data.get(m[0])));
                        else if(m[2].equals("I")) sb.append(String.format(m[1], Integer.parseInt((String) data.get(m[0]))));
                        else if(m[2].equals("F")) sb.append(String.format(m[1], Float.parseFloat((String) data.get(m[0]))));
                    }
                    else throw new Exception("KEY::" + m[0] + " 無法置換!");

                    // Continues the search after the closing delimiter, so the next literal slice
                    // starts at indexE + 1.
                    indexS = template.indexOf(2, indexE + 1);
                }
                else {
                    // An opening delimiter with no closing one: everything after it is appended as
                    // plain text. The following search also finds no delimiter, so the loop ends.
                    sb.append(template.substring(indexS + 1));
                    indexS = template.indexOf(2, indexS + 1);
                }
            }
        }
        else sb.append(template);
        // The buffer holds the literal slices and the formatted values in the order they appear in
        // the template.
        return sb.toString();
    }

    /**
     * Zero, meaning the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in exactly this order, with matching read
     * calls. Adding, removing or moving any write without the same change to the reader shifts
     * every later field and corrupts the restored object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the boolean, and the reader casts it back to Boolean; the other boolean
        // fields use the same pairing.
        dest.writeValue(openTrade);
        ParcelUtils.writeSet(dest, TradeList);
        dest.writeInt(SIGN);
        ParcelUtils.writeMap(dest, flags, PRICEFLAG);
        ParcelUtils.writeMap(dest, flags, CURR);
        ParcelUtils.writeMap(dest, flags, CURR2);
        ParcelUtils.writeMap(dest, flags, GCURR);
        ParcelUtils.writeMap(dest, flags, O1OTRADE);
        ParcelUtils.writeMap(dest, flags, O2OTRADE);
        ParcelUtils.writeMap(dest, flags, F1OTRADE);
        ParcelUtils.writeMap(dest, flags, F2OTRADE);
        ParcelUtils.writeMap(dest, flags, EOTRADE);
        ParcelUtils.writeMap(dest, flags, EOOTRADE);
        ParcelUtils.writeMap(dest, flags, FOIDTRAN);
        ParcelUtils.writeMap(dest, flags, TCURR);
        dest.writeStringArray(CURRACC);
        dest.writeStringArray(O1OTRADE_SHOW);
        dest.writeStringArray(O2OTRADE_SHOW);
        dest.writeStringArray(F1OTRADE_SHOW);
        dest.writeStringArray(F2OTRADE_SHOW);
        dest.writeStringArray(EOTRADE_SHOW);
        dest.writeStringArray(EOOTRADE_SHOW);
        dest.writeStringArray(FOIDTRAN_SHOW);
        dest.writeStringArray(MARK);
        dest.writeStringArray(MARK_SHOW);
        dest.writeStringArray(MARK_CURR);
        dest.writeStringArray(TCURR_SHOW);
        dest.writeStringArray(CURRACC_SHOW);
        dest.writeStringArray(EPLST);
        dest.writeStringArray(EPLST_SHOW);
        dest.writeStringArray(EMARK);
        dest.writeStringArray(EMARK_SHOW);
        dest.writeString(QDATA_VALUE);
        dest.writeStringArray(QDATA_NAME);
        dest.writeStringArray(QDATA_ID);
        // Writes the array together with its length, so the reader rebuilds an array of the same
        // size rather than the default ten.
        dest.writeIntArray(QDATE);
        dest.writeInt(SUBVOL);
        dest.writeInt(FSUBVOL);
        dest.writeInt(GSUBVOL);
        dest.writeInt(ESUBVOL);
        dest.writeInt(Trade3007);
        dest.writeInt(type3007);
        dest.writeInt(Trade2013);
        dest.writeInt(Trade3099);
        dest.writeInt(func9902);
        dest.writeInt(func9903);
        dest.writeInt(Login7004);
        dest.writeInt(Login7104);
        dest.writeInt(MASKPWD);
        dest.writeInt(SOLIMIT);
        dest.writeInt(OUNIT);
        dest.writeInt(UNIT);
        dest.writeInt(CAZERO);
        dest.writeInt(CAPWD);
        dest.writeInt(KPPARAM);
        dest.writeInt(P7);
        dest.writeInt(TPWD);
        dest.writeInt(KPTPWD);
        dest.writeInt(MD5);
        dest.writeInt(FO);
        dest.writeInt(CURRTPWD);
        dest.writeInt(W9901);
        dest.writeInt(DOFLAG);
        dest.writeInt(GDOFLAG);
        dest.writeValue(FLAG7777);
        ParcelUtils.writeMap(dest, flags, OLST);
        ParcelUtils.writeStringHashtableMap(dest, flags, QTYPE);
        ParcelUtils.writeStringArrayMap(dest, flags, QTYPE_SHOW);
        ParcelUtils.writeStringHashtableMap(dest, flags, QDATA);
        ParcelUtils.writeStringArrayMap(dest, flags, QDATA_SHOW);
        ParcelUtils.writeMap(dest, flags, QDATA_TITLE);
        ParcelUtils.writeStringArrayMap(dest, flags, CURR_SHOW);
        ParcelUtils.writeMap(dest, flags, RAWSO);
        ParcelUtils.writeMap(dest, flags, RAWSD);
        ParcelUtils.writeMap(dest, flags, RAWSS);
        ParcelUtils.writeMap(dest, flags, RAWSP);
        ParcelUtils.writeMap(dest, flags, RAWFO);
        ParcelUtils.writeMap(dest, flags, RAWFD);
        ParcelUtils.writeMap(dest, flags, RAWFS);
        ParcelUtils.writeMap(dest, flags, RAWFP);
        ParcelUtils.writeMap(dest, flags, RAWFI);
        ParcelUtils.writeMap(dest, flags, RAWFR);
        ParcelUtils.writeMap(dest, flags, RAWGO);
        ParcelUtils.writeMap(dest, flags, RAWGD);
        ParcelUtils.writeMap(dest, flags, RAWGS);
        ParcelUtils.writeMap(dest, flags, RAWEO);
        ParcelUtils.writeMap(dest, flags, RAWED);
        ParcelUtils.writeMap(dest, flags, RAWES);
        ParcelUtils.writeMap(dest, flags, RAWDO);
        ParcelUtils.writeMap(dest, flags, RAWDS);
        ParcelUtils.writeMap(dest, flags, RAWAO);
        ParcelUtils.writeMap(dest, flags, RAWAD);
        ParcelUtils.writeMap(dest, flags, RAWGDO);
        ParcelUtils.writeMap(dest, flags, RAWGDS);
        dest.writeString(RAWSO_String);
        dest.writeString(RAWSD_String);
        dest.writeString(RAWSS_String);
        dest.writeString(RAWSP_String);
        dest.writeString(RAWFO_String);
        dest.writeString(RAWFD_String);
        dest.writeString(RAWFS_String);
        dest.writeString(RAWFP_String);
        dest.writeString(RAWFI_String);
        dest.writeString(RAWFR_String);
        dest.writeString(RAWGO_String);
        dest.writeString(RAWGD_String);
        dest.writeString(RAWGS_String);
        dest.writeString(RAWEO_String);
        dest.writeString(RAWED_String);
        dest.writeString(RAWES_String);
        dest.writeString(RAWDO_String);
        dest.writeString(RAWDS_String);
        dest.writeString(RAWAO_String);
        dest.writeString(RAWAD_String);
        dest.writeString(RAWGDO_String);
        dest.writeString(RAWGDS_String);
        dest.writeValue(TradeO);
        dest.writeValue(TradeFO);
        dest.writeValue(TradeGO);
        dest.writeValue(TradeEO);
        dest.writeValue(NPRICEFLAG);
        dest.writeString(Five_Price);
        dest.writeString(EMARK_CODE);
        // Both two-dimensional arrays go through ParcelUtils and are read back with
        // readStringArray2D in the same position.
        ParcelUtils.writeArray2D(dest, OTRADE);
        ParcelUtils.writeArray2D(dest, OTRADE_NAME);
        dest.writeValue(FODEF);
        ParcelUtils.writeMap(dest, flags, MARKET);
        ParcelUtils.writeMap(dest, flags, ORDERPRICE);
        ParcelUtils.writeMap(dest, flags, BSSHOW);
        ParcelUtils.writeMap(dest, flags, STYPE);
        dest.writeString(LST3099);
        dest.writeValue(CERT64);
        dest.writeString(tradeEnableList);
        dest.writeStringArray(SOPRICEFLAG_CODE);
        dest.writeStringArray(SOPRICEFLAG_NAME);
        ParcelUtils.writeMap(dest, flags, ACCVAR_NEW);
        ParcelUtils.writeMap(dest, flags, LST4001);
        // tmSecs sits between LST4001 and RAWID here, and the reader must keep it in that
        // position.
        dest.writeInt(tmSecs);
        ParcelUtils.writeMap(dest, flags, RAWID);
        dest.writeString(RAWID_String);
        // The command-to-server map is parceled but mRedirectServer is not; markGroup follows it
        // as the last value.
        ParcelUtils.writeMap(dest, flags, mRedirectCommandMap);
        ParcelUtils.writeMap(dest, flags, markGroup);
    }

    /**
     * Android looks up this static field by its name to rebuild TPParameters objects from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new TPParametersCreator();

    /**
     * Reads the fields in the same order writeToParcel wrote them. Every Hashtable and HashMap is
     * read with String keys and values except QTYPE and QDATA, which hold nested Hashtables, and
     * the three SHOW maps, which hold String arrays.
     */
    TPParameters(Parcel in) {
        // readValue returns a boxed Boolean, and the cast unboxes it. A null written in this
        // position would throw NullPointerException here.
        openTrade = (Boolean) in.readValue(boolean.class.getClassLoader());
        TradeList = ParcelUtils.readSet(in, String.class);
        SIGN = in.readInt();
        PRICEFLAG = ParcelUtils.readHashtable(in, String.class, String.class);
        CURR = ParcelUtils.readHashtable(in, String.class, String.class);
        CURR2 = ParcelUtils.readHashtable(in, String.class, String.class);
        GCURR = ParcelUtils.readHashtable(in, String.class, String.class);
        O1OTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        O2OTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        F1OTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        F2OTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        EOTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        EOOTRADE = ParcelUtils.readHashtable(in, String.class, String.class);
        FOIDTRAN = ParcelUtils.readHashtable(in, String.class, String.class);
        TCURR = ParcelUtils.readHashtable(in, String.class, String.class);
        CURRACC = in.createStringArray();
        O1OTRADE_SHOW = in.createStringArray();
        O2OTRADE_SHOW = in.createStringArray();
        F1OTRADE_SHOW = in.createStringArray();
        F2OTRADE_SHOW = in.createStringArray();
        EOTRADE_SHOW = in.createStringArray();
        EOOTRADE_SHOW = in.createStringArray();
        FOIDTRAN_SHOW = in.createStringArray();
        MARK = in.createStringArray();
        MARK_SHOW = in.createStringArray();
        MARK_CURR = in.createStringArray();
        TCURR_SHOW = in.createStringArray();
        CURRACC_SHOW = in.createStringArray();
        EPLST = in.createStringArray();
        EPLST_SHOW = in.createStringArray();
        EMARK = in.createStringArray();
        EMARK_SHOW = in.createStringArray();
        QDATA_VALUE = in.readString();
        QDATA_NAME = in.createStringArray();
        QDATA_ID = in.createStringArray();
        // Replaces the ten-slot default with the array that was written, keeping its written
        // length.
        QDATE = in.createIntArray();
        SUBVOL = in.readInt();
        FSUBVOL = in.readInt();
        GSUBVOL = in.readInt();
        ESUBVOL = in.readInt();
        Trade3007 = in.readInt();
        type3007 = in.readInt();
        Trade2013 = in.readInt();
        Trade3099 = in.readInt();
        func9902 = in.readInt();
        func9903 = in.readInt();
        Login7004 = in.readInt();
        Login7104 = in.readInt();
        MASKPWD = in.readInt();
        SOLIMIT = in.readInt();
        OUNIT = in.readInt();
        UNIT = in.readInt();
        CAZERO = in.readInt();
        CAPWD = in.readInt();
        KPPARAM = in.readInt();
        P7 = in.readInt();
        TPWD = in.readInt();
        KPTPWD = in.readInt();
        MD5 = in.readInt();
        FO = in.readInt();
        CURRTPWD = in.readInt();
        W9901 = in.readInt();
        DOFLAG = in.readInt();
        GDOFLAG = in.readInt();
        FLAG7777 = (Boolean) in.readValue(boolean.class.getClassLoader());
        OLST = ParcelUtils.readHashtable(in, String.class, String.class);
        // The ParcelUtils readers for nested maps are cast to HashMap, which matches the HashMap
        // type these fields are given by their put methods.
        QTYPE = (HashMap) ParcelUtils.readStringHashtableMap(in);
        QTYPE_SHOW = (HashMap) ParcelUtils.readStringArrayMap(in, String.class);
        QDATA = (HashMap) ParcelUtils.readStringHashtableMap(in);
        QDATA_SHOW = (HashMap) ParcelUtils.readStringArrayMap(in, String.class);
        QDATA_TITLE = ParcelUtils.readHashMap(in, String.class, String.class);
        CURR_SHOW = (HashMap) ParcelUtils.readStringArrayMap(in, String.class);
        RAWSO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWSD = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWSS = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWSP = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFD = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFS = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFP = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFI = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWFR = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWGO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWGD = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWGS = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWEO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWED = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWES = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWDO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWDS = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWAO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWAD = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWGDO = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWGDS = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWSO_String = in.readString();
        RAWSD_String = in.readString();
        RAWSS_String = in.readString();
        RAWSP_String = in.readString();
        RAWFO_String = in.readString();
        RAWFD_String = in.readString();
        RAWFS_String = in.readString();
        RAWFP_String = in.readString();
        RAWFI_String = in.readString();
        RAWFR_String = in.readString();
        RAWGO_String = in.readString();
        RAWGD_String = in.readString();
        RAWGS_String = in.readString();
        RAWEO_String = in.readString();
        RAWED_String = in.readString();
        RAWES_String = in.readString();
        RAWDO_String = in.readString();
        RAWDS_String = in.readString();
        RAWAO_String = in.readString();
        RAWAD_String = in.readString();
        RAWGDO_String = in.readString();
        RAWGDS_String = in.readString();
        TradeO = (Boolean) in.readValue(boolean.class.getClassLoader());
        TradeFO = (Boolean) in.readValue(boolean.class.getClassLoader());
        TradeGO = (Boolean) in.readValue(boolean.class.getClassLoader());
        TradeEO = (Boolean) in.readValue(boolean.class.getClassLoader());
        NPRICEFLAG = (Boolean) in.readValue(boolean.class.getClassLoader());
        Five_Price = in.readString();
        EMARK_CODE = in.readString();
        OTRADE = ParcelUtils.readStringArray2D(in);
        OTRADE_NAME = ParcelUtils.readStringArray2D(in);
        FODEF = (Boolean) in.readValue(boolean.class.getClassLoader());
        MARKET = ParcelUtils.readHashtable(in, String.class, String.class);
        ORDERPRICE = ParcelUtils.readHashtable(in, String.class, String.class);
        BSSHOW = ParcelUtils.readHashtable(in, String.class, String.class);
        STYPE = ParcelUtils.readHashtable(in, String.class, String.class);
        LST3099 = in.readString();
        CERT64 = (Boolean) in.readValue(boolean.class.getClassLoader());
        tradeEnableList = in.readString();
        SOPRICEFLAG_CODE = in.createStringArray();
        SOPRICEFLAG_NAME = in.createStringArray();
        ACCVAR_NEW = ParcelUtils.readHashMap(in, String.class, String.class);
        LST4001 = ParcelUtils.readHashtable(in, String.class, String.class);
        tmSecs = in.readInt();
        RAWID = ParcelUtils.readHashtable(in, String.class, String.class);
        RAWID_String = in.readString();
        mRedirectCommandMap = ParcelUtils.readHashMap(in, String.class, String.class);
        markGroup = ParcelUtils.readHashMap(in, String.class, String.class);
        // The server list is not part of the parcel, so a restored instance gets a new empty list;
        // parseRedirect must run again to fill it.
        mRedirectServer = new ArrayList();
    }

    public void setTradeEnableList(String list) {
        tradeEnableList = list;
    }

    /**
     * Keeps the current value unless the string is non-empty and made only of digits. Example: "5"
     * sets 5, while "", "-1" and "1.5" change nothing. A digit string too large for an int, such
     * as "99999999999", makes parseInt throw; the exception is caught and the old value is kept.
     */
    public void setTmSecs(String Secs) {
        if(!TextUtils.isEmpty(Secs) && TextUtils.isDigitsOnly(Secs)) {
            try {
                tmSecs = Integer.parseInt(Secs);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 解析 "server=電文1,電文2,..." 格式，記錄 server 並記錄每個電文要傳送的 server
    public void parseRedirect(String strRedirect) {
        // Null and empty input are ignored, and so is input with no "=".
        if(!TextUtils.isEmpty(strRedirect)) {
            // Only the parts before the first "=" and between the first and second "=" are used;
            // anything after a second "=" is dropped.
            String[] strArray = strRedirect.split("=");
            if(strArray.length > 1) {
                String server = strArray[0];

                // The server name is appended on every call, so parsing two lines for the same
                // server lists that server twice.
                mRedirectServer.add(server);
                strArray = strArray[1].split(",");
                for(String command : strArray) {
                    if(!TextUtils.isEmpty(command)) {
                        // A command already mapped by an earlier call is moved to this server.
                        // Empty entries, as in "A=X,,Y", are skipped.
                        mRedirectCommandMap.put(command, server);  // 例如 key=OOrder, value=A 表示 OOrder 這隻電文要往 A server 傳送
                    }
                }
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes to it change the routes
     * getRedirectCommand sees.
     */
    public HashMap getRedirectCommandMap() {
        return mRedirectCommandMap;
    }

    public ArrayList getRedirectServer() {
        return mRedirectServer;
    }

    /**
     * Looks the command up first with an index suffix when one is given. There is no fallback to
     * the bare command name, and an unknown command gives an empty string rather than null.
     */
    public String getRedirectCommand(String command, String index) {
        String findkey = command;
        if(!TextUtils.isEmpty(index)) {
            // Example: command "OOrder" with index "2" looks up the key "OOrder[2]", while a null
            // or empty index looks up "OOrder" as it is.
            findkey = command + "[" + index + "]";
        }

        if(mRedirectCommandMap.containsKey(findkey)) {
            return (String) mRedirectCommandMap.get(findkey);
        }
        else {
            return "";
        }
    }

    /**
     * Expects "market,market,...:value" and maps each market on the left to the value on the
     * right. Null and empty input are ignored. A string with no colon makes keys[1] throw
     * ArrayIndexOutOfBoundsException, which this method does not catch.
     */
    public void parseMarkGroup(String strRedirect) {
        if(!TextUtils.isEmpty(strRedirect)) {
            // Example: "US,HK:G1" gives the keys US and HK, each mapped to "G1". A market already
            // present takes the new value.
            String[] keys = strRedirect.split(":");
            String[] strarMarkets = keys[0].split(",");
            String value = keys[1];
            for(String market : strarMarkets) {
                markGroup.put(market, value);
            }
        }
    }

    public HashMap getMarkGroup() {
        return markGroup;
    }

    /**
     * Null and empty keys give false without touching the map.
     */
    public boolean containsMarkGroup(String key) {
        if(TextUtils.isEmpty(key))
            return false;
        return markGroup.containsKey(key);
    }

    /**
     * Returns null for a null or empty key and for any market that parseMarkGroup never stored.
     */
    public String getMarkGroupOf(String key) {
        if(TextUtils.isEmpty(key))
            return null;
        return (String) markGroup.get(key);
    }
}
