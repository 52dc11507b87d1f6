/*
 * Holds one parsed server reply for the account screens: account lists as 2D string arrays, keyed
 * sub-lists, link-to-function pairs, web buttons, and page and message strings. It moves between
 * Android components as a Parcelable or through Java serialization. Setters store the given
 * references without copying, and several string getters turn null into an empty string. CODE and
 * MSG work as a pair: CODE decides whether MSG is returned by getErrorMessage or by
 * getResultMessage and its aliases. writeToParcel and the Parcel constructor must list the fields
 * in the same order, because a Parcel carries values without names.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.utility.ParcelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AccountsObject implements Parcelable, Serializable {
    /**
     * Kept fixed so that a serialized copy still reads back after compatible changes to the class;
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 7313758132825851458L;

    /**
     * Public and left out of writeToParcel, so a copy rebuilt from a Parcel has it null, while
     * Java serialization does carry it.
     */
    public String PWCENTER;

    //----------a.帳號動態選單及頁面切換判斷物件--
    private AccountMenuHelper mAccountMenuHelper = new AccountMenuHelper();

    private String[][] LIST;        //帳號資料Array

    private String[][] TLIST;       //證券帳號資料Array

    private String[][] FOLIST;      //期貨帳號資料Array

    private String[][] GLIST;       //外匯保證金資料Array

    //ELIST:金融交易帳號資料Array
    private String[][] ELIST;

    //SUBLIST:子帳號資料陣列
    private Hashtable SUBLIST;

    //STKLIST:存摺資料陣列
    private String[][] STKLIST;

    //----------b.Web頁面按鈕資料--------------
    private String[][] BTN;         //Web頁面按鈕資料

    //----------c.完整選單資料-----------------
    private String[][] MENU;

    /**
     * Reply code read by getErrorMessage: any non-empty value other than "0" marks a failure,
     * while null, "" and "0" all count as success.
     */
    private String CODE;

    private String AGREESIGN;

    //----------e.Web頁面設定-----------------
    private String CAP;             //Web畫面類型

    private String CSS;             //Web樣板編號

    private String HTML;            //Web構成主檔

    private String MSG;             //Web顯示訊息

    private String MSGACT;          //彈出一般訊息

    private String PTN;

    private String DATA;

    private String NEWPAGE;

    private String RELOAD;

    //----------h.帳號下拉選單資訊-------------
    private String ACCInfo;

    private String TCOMMAND;

    //----------j.客制對話視窗臨時物件------
    private String[] DLG;

    /**
     * Starts at 99, which the constructor sets again; only the Parcel constructor changes it,
     * taking the value that was written.
     */
    private int SHOWTYPE = 99;

    //----------l.自選股清單
    private String STKLST;

    private String[][] TILIST;

    private String VART;

    private String VARB;

    //----------p.元件自動reload
    private String ARELOAD;

    private String ARELOADURL;

    private String ARELOADSCRIPT;

    private String URL;

    private String URLMODE;

    //----------r.Link Set
    private Hashtable Link_Func;//建立Link與功能對應的目的.

    private String IBT;

    /**
     * This flag and the four after it are only ever set; writeToParcel skips all five, so a Parcel
     * copy has them false.
     */
    private boolean isList;

    private boolean isMenu;

    private boolean isHtml;

    private boolean isPtn;

    private boolean isStkList;

    /**
     * Link_Func stays null until the first addLinkFunc call, so getLinkFunc on a new object
     * returns null; IBT starts as "" rather than null.
     */
    public AccountsObject() {
        Link_Func = null;
        IBT = "";
        SHOWTYPE = 99;

        // Created here because addWebButton and parseWebButtons use the list without a null check;
        // the Parcel constructor calls this() first and then replaces it.
        mWebButtonGroup = new ArrayList();
    }

    public String getIBT() {
        return IBT;
    }

    public void setIBT(String IBT) {
        this.IBT = IBT;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getURLMODE() {
        return URLMODE;
    }

    public void setURLMODE(String URLMODE) {
        this.URLMODE = URLMODE;
    }

    public String getARELOAD() {
        return ARELOAD;
    }

    public void setARELOAD(String ARELOAD) {
        this.ARELOAD = ARELOAD;
    }

    public String getARELOADURL() {
        return ARELOADURL;
    }

    public void setARELOADURL(String ARELOADURL) {
        this.ARELOADURL = ARELOADURL;
    }

    public String getARELOADSCRIPT() {
        return ARELOADSCRIPT;
    }

    public void setARELOADSCRIPT(String ARELOADSCRIPT) {
        this.ARELOADSCRIPT = ARELOADSCRIPT;
    }

    public String getSTKLST() {
        return STKLST;
    }

    public void setSTKLST(String STKLST) {
        this.STKLST = STKLST;
    }

    /**
     * Returns the live table, not a copy, or null when no link has been added, so changes made
     * through it change this object.
     */
    public Hashtable<String, String> getLinkFunc() {
        return Link_Func;
    }

    /**
     * Ignores a null or blank link, creates the table on first use, and stores a null function
     * name as "". A repeated link replaces the earlier name: adding ("a","F1") and then ("a","F2")
     * leaves a mapped to F2.
     */
    public void addLinkFunc(String link, String fname) {
        if (link == null || link.trim().equals("")) return;

        if (Link_Func == null) {
            Link_Func = new Hashtable();
        }

        // Needed because Hashtable throws NullPointerException on a null value.
        if (fname == null) fname = "";

        Link_Func.put(link, fname);
    }

    public String[][] getLIST() {
        return LIST;
    }

    public void setLIST(String[][] LIST) {
        this.LIST = LIST;
    }

    public String[][] getTLIST() {
        return TLIST;
    }

    public void setTLIST(String[][] TLIST) {
        this.TLIST = TLIST;
    }

    public String[][] getFOLIST() {
        return FOLIST;
    }

    public void setFOLIST(String[][] FOLIST) {
        this.FOLIST = FOLIST;
    }

    public String[][] getGLIST() {
        return GLIST;
    }

    public void setGLIST(String[][] GLIST) {
        this.GLIST = GLIST;
    }

    public String[][] getELIST() {
        return ELIST;
    }

    public void setELIST(String[][] ELIST) {
        this.ELIST = ELIST;
    }

    public String[][] getTILIST() {
        return TILIST;
    }

    public void setTILIST(String[][] TILIST) {
        this.TILIST = TILIST;
    }

    public String[][] getILIST() {
        return ILIST;
    }

    public void setILIST(String[][] ILIST) {
        this.ILIST = ILIST;
    }

    /**
     * Declared after its accessors; in the Parcel it travels after TGLIST and before TILIST.
     */
    private String[][] ILIST;

    /**
     * False both when no sub-list was ever put and when the table is empty.
     */
    public boolean hasSublist() {
        return (SUBLIST != null && SUBLIST.size() > 0);
    }

    /**
     * Enumerates the String[][] values, not the keys, and returns null rather than an empty
     * enumeration when putSublist was never called.
     */
    public Enumeration getSublistElements() {
        return (SUBLIST != null) ? SUBLIST.elements() : null;
    }

    /**
     * Returns null for an unknown key or a missing table; the cast holds because putSublist only
     * stores String[][] values.
     */
    public String[][] getSublist(String key) {
        return (SUBLIST != null
                && SUBLIST.containsKey(key)) ? (String[][]) SUBLIST.get(key) : null;
    }

    /**
     * Creates the table on the first put. A repeated key replaces its list, and a null key or list
     * makes Hashtable throw NullPointerException.
     */
    public void putSublist(String key, String[][] list) {
        if (SUBLIST == null) {
            SUBLIST = new Hashtable();
        }
        SUBLIST.put(key, list);
    }

    public String[][] getFUND() {
        return FUND;
    }

    public void setFUND(String[][] FUND) {
        this.FUND = FUND;
    }

    private String[][] FUND;

    public String[][] getHKSTK() {
        return HKSTK;
    }

    public void setHKSTK(String[][] HKSTK) {
        this.HKSTK = HKSTK;
    }

    private String[][] HKSTK;

    public String[][] getTGLIST() {
        return TGLIST;
    }

    /**
     * Has no setter, and only the Parcel constructor assigns it, so getTGLIST on a new object
     * returns null.
     */
    private String[][] TGLIST;

    public String[][] getSTKLIST() {
        return STKLIST;
    }

    public void setSTKLIST(String[][] STKLIST) {
        this.STKLIST = STKLIST;
    }

    public String[][] getBTN() {
        return BTN;
    }

    public void setBTN(String[][] BTN) {
        this.BTN = BTN;
    }

    public String[][] getMENU() {
        return MENU;
    }

    public void setMENU(String[][] MENU) {
        this.MENU = MENU;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public void setAGREESIGN(String AGREESIGN) {
        this.AGREESIGN = AGREESIGN;
    }

    public void setACCInfo(String ACCInfo) {
        this.ACCInfo = ACCInfo;
    }

    /**
     * Like getCSS and getHTML, maps null to "" so callers can compare the value without a null
     * check.
     */
    public String getCAP() {
        return (CAP == null) ? "" : CAP;
    }

    public void setCAP(String CAP) {
        this.CAP = CAP;
    }

    public String getCSS() {
        return (CSS == null) ? "" : CSS;
    }

    public void setCSS(String CSS) {
        this.CSS = CSS;
    }

    public String getHTML() {
        return (HTML == null) ? "" : HTML;
    }

    public void setHTML(String HTML) {
        this.HTML = HTML;
    }

    /** The notices of a W9999 reply, one a line of its message; null without one. */
    public String[] getNotices() {
        // The pattern splits on both "\r\n" and "\n", and String.split drops trailing empty
        // entries, so MSG "A\r\nB\n" gives {"A","B"}; an empty MSG gives null, not an empty array.
        return android.text.TextUtils.isEmpty(MSG) ? null : MSG.split("\r?\n");
    }

    /** Links the broker adds to the account menu: name, command code, command. */
    private String[][] customLinks;

    public String[][] getCustomLinks() {
        return customLinks;
    }

    public void setCustomLinks(String[][] customLinks) {
        this.customLinks = customLinks;
    }

    /** The message of a reply whose CODE is set and not "0": the order failed. Null otherwise. */
    public String getErrorMessage() {
        // For example, CODE "E01" with MSG "x" returns "x", while CODE "0" or "" returns null
        // whatever MSG holds.
        return CODE != null && CODE.length() > 0 && !CODE.equals("0") ? MSG : null;
    }

    /** The message of a reply that did not fail (see getErrorMessage); null for a failed one. */
    public String getResultMessage() {
        // Because it is defined through getErrorMessage, exactly one of the two returns MSG for a
        // given CODE, and MSG itself may be null.
        return getErrorMessage() == null ? MSG : null;
    }

    /**
     * Alias of getResultMessage, as is getCheckMessage, so all three return the same value.
     */
    public String getConfirmMessage() {
        return getResultMessage();
    }

    public String getCheckMessage() {
        return getResultMessage();
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getMSGACT() {
        return MSGACT;
    }

    public void setMSGACT(String MSGACT) {
        this.MSGACT = MSGACT;
    }

    public void setPTN(String PTN) {
        this.PTN = PTN;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getNEWPAGE() {
        return NEWPAGE;
    }

    public void setNEWPAGE(String NEWPAGE) {
        this.NEWPAGE = NEWPAGE;
    }

    public void setRELOAD(String RELOAD) {
        this.RELOAD = RELOAD;
    }

    public String[] getDLG() {
        return DLG;
    }

    public void setDLG(String[] DLG) {
        this.DLG = DLG;
    }

    public void setIsList(boolean value) {
        isList = value;
    }

    public void setIsMenu(boolean value) {
        isMenu = value;
    }

    public void setIsHtml(boolean value) {
        isHtml = value;
    }

    public void setIsPtn(boolean value) {
        isPtn = value;
    }

    public void setIsStkList(boolean value) {
        isStkList = value;
    }

    public AccountMenuHelper getAccountMenuHelper() {
        return mAccountMenuHelper;
    }

    // WEB按鈕群//
    private List mWebButtonGroup;

    /**
     * When the field is null it returns a new empty list, and buttons added to that list never
     * reach this object; otherwise it returns the live list.
     */
    public List<WebButton> getWebButtonGroup() {
        return (mWebButtonGroup == null) ? new ArrayList() : mWebButtonGroup;
    }

    /**
     * Appends to the live list and relies on the constructor or the Parcel read having set it.
     */
    public void addWebButton(WebButton webButton) {
        mWebButtonGroup.add(webButton);
    }

    /**
     * Replaces the whole button list: it clears first, so null or blank input leaves it empty. A
     * leading "BTN=" is stripped and the rest is split on ";", giving one WebButton per piece. For
     * example, "BTN=A,1;B,2" splits on "=" into {"BTN","A,1;B,2"} and yields buttons built from
     * "A,1" and "B,2", while "BTN=" alone splits to {"BTN"} and returns with no buttons.
     */
    public void parseWebButtons(String wbtns) {
        mWebButtonGroup.clear();

        if (wbtns == null || wbtns.trim().equals("")) return;

        if (wbtns.startsWith("BTN=")) {
            String[] bs = wbtns.split("=");
            if (bs.length <= 1) return;
            wbtns = bs[1];
        }

        // The text after the prefix can still be only spaces, so the blank check runs again.
        if (wbtns == null || wbtns.trim().equals("")) return;

        String[] buttons = wbtns.split(";");
        for (String btn : buttons) {
            addWebButton(new WebButton(btn));
        }
    }

    /**
     * Zero, because the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AccountsObjectCreator();

    /**
     * Writes in a fixed order that the Parcel constructor reads back one for one. A new field must
     * go into both at the same position, or every later value lands in the wrong field.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeParcelable(mAccountMenuHelper, flag);

        ParcelUtils.writeMap(dest, flag, Link_Func);
        dest.writeTypedList(mWebButtonGroup);

        ParcelUtils.writeArray2D(dest, LIST);
        ParcelUtils.writeArray2D(dest, TLIST);
        ParcelUtils.writeArray2D(dest, FOLIST);
        ParcelUtils.writeArray2D(dest, GLIST);
        ParcelUtils.writeArray2D(dest, ELIST);

        ParcelUtils.writeArray2DMap(dest, flag, SUBLIST);

        ParcelUtils.writeArray2D(dest, STKLIST);
        ParcelUtils.writeArray2D(dest, BTN);
        ParcelUtils.writeArray2D(dest, MENU);
        ParcelUtils.writeArray2D(dest, FUND);
        ParcelUtils.writeArray2D(dest, HKSTK);
        ParcelUtils.writeArray2D(dest, TGLIST);
        ParcelUtils.writeArray2D(dest, ILIST);
        ParcelUtils.writeArray2D(dest, TILIST);

        dest.writeString(CAP);
        dest.writeString(CSS);
        dest.writeString(CODE);
        dest.writeString(HTML);
        dest.writeString(AGREESIGN);
        dest.writeString(MSG);
        dest.writeString(MSGACT);
        dest.writeString(PTN);
        dest.writeString(DATA);
        dest.writeString(NEWPAGE);
        dest.writeString(RELOAD);
        dest.writeString(ACCInfo);
        dest.writeString(TCOMMAND);

        dest.writeStringArray(DLG);

        dest.writeInt(SHOWTYPE);

        dest.writeString(STKLST);

        dest.writeString(VART);
        dest.writeString(VARB);

        dest.writeString(ARELOAD);
        dest.writeString(ARELOADURL);
        dest.writeString(ARELOADSCRIPT);

        dest.writeString(URL);
        dest.writeString(URLMODE);

        dest.writeString(IBT);
    }

    /**
     * Calls this() first so the defaults exist, then overwrites each written field in write order.
     */
    public AccountsObject(Parcel in) {
        this();

        // The class loader lets readParcelable find the creator of AccountMenuHelper.
        mAccountMenuHelper = in.readParcelable(AccountMenuHelper.class.getClassLoader());

        Link_Func = ParcelUtils.readHashtable(in, String.class, String.class);
        mWebButtonGroup = in.createTypedArrayList(WebButton.CREATOR);

        LIST = ParcelUtils.readStringArray2D(in);
        TLIST = ParcelUtils.readStringArray2D(in);
        FOLIST = ParcelUtils.readStringArray2D(in);
        GLIST = ParcelUtils.readStringArray2D(in);
        ELIST = ParcelUtils.readStringArray2D(in);

        SUBLIST = ParcelUtils.readArray2DHashtable(in, String.class, String.class);

        STKLIST = ParcelUtils.readStringArray2D(in);
        BTN = ParcelUtils.readStringArray2D(in);
        MENU = ParcelUtils.readStringArray2D(in);
        FUND = ParcelUtils.readStringArray2D(in);
        HKSTK = ParcelUtils.readStringArray2D(in);
        TGLIST = ParcelUtils.readStringArray2D(in);
        ILIST = ParcelUtils.readStringArray2D(in);
        TILIST = ParcelUtils.readStringArray2D(in);

        CAP = in.readString();
        CSS = in.readString();
        CODE = in.readString();
        HTML = in.readString();
        AGREESIGN = in.readString();
        MSG = in.readString();
        MSGACT = in.readString();
        PTN = in.readString();
        DATA = in.readString();
        NEWPAGE = in.readString();
        RELOAD = in.readString();
        ACCInfo = in.readString();
        TCOMMAND = in.readString();

        DLG = in.createStringArray();

        SHOWTYPE = in.readInt();

        STKLST = in.readString();

        VART = in.readString();
        VARB = in.readString();

        ARELOAD = in.readString();
        ARELOADURL = in.readString();
        ARELOADSCRIPT = in.readString();

        URL = in.readString();
        URLMODE = in.readString();

        IBT = in.readString();
    }
}
