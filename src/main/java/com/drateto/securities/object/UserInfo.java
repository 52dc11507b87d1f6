/*
 * Keeps one user's login state and account details, with the details split into lists keyed by
 * group code 0, 1, 2, 3, 5 and 6, while code 4 is only a view that combines groups 0 and 1.
 * addDetailInfo files each detail by its type letter, the getters and has-checks read those lists,
 * and the select and set-index methods record the chosen account per code in currentUDI together
 * with a remembered index. The current-account getters fill in a missing choice on first use, so
 * reading can change state. The same fields cross three formats: a Parcel whose read order must
 * match writeToParcel exactly, Java serialization through one keyed map, and a JSON export from
 * toJson. Display names and the product check read the shared ACCInfo instance.
 */
package com.drateto.securities.object;

import com.drateto.finance.sqlite.util.StorageCipher;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParcelUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Parcelable, Serializable {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final Parcelable.Creator CREATOR = new AccountsObjectCreator();

    /**
     * Java serialization compares this value when reading, so changing it makes instances written
     * earlier unreadable.
     */
    private static final long serialVersionUID = -6828575793103262180L;
    private String ID = "";

    /**
     * Unlike the other strings this starts as null, so getMP can return null until setMP is
     * called; toJson passes it straight to StorageCipher.encryptString.
     */
    private String MP = null;

    private String MP_TYPE = "";

    private String Phone = "";

    /**
     * Holds whatever index was last given to setSCIndex or setActiveSCIndex. The first counts over
     * the whole group 0 list and the second only over entries that are not hidden, so the same
     * number can point at different accounts. The other select*Index fields work the same way for
     * their groups.
     */
    private int selectSCIndex = 0; // 上次選取證券帳號的索引

    private int selectFCIndex = 0; // 上次選取期貨帳號的索引

    private int selectGCIndex = 0; // 上次選取複委託帳號的索引

    private int selectECIndex = 0; // 上次選取零股帳號的索引

    private int selectOtherIndex = 0; // 上次選取其他帳號的索引

    private int selectICIndex = 0; // 上次選取投顧帳號的索引

    // key-value pair
    private Map mUserInfoGroup; // 使用者帳戶資料索引, 目前索引如下: 0：證券, 1：期貨, 2：複委託, 3 零股,
    // 4：證券+期貨
    private String MA_Count = "";

    private boolean isFirst = false;

    private String CertStatus = "";

    private String MSG = "";

    private String IP = "";

    private String Date = "";

    private String NameTest = "";

    private String Sex = "";

    private String PersonalID = "";

    private String KEY = "";

    private String CACODE = "";

    private String BIRTHDAY = "";

    private String CATYPE = "FSCA";

    private String T_MP = ""; // T_MP 臨時密碼

    private String CA_MP = ""; // CA_MP 憑證密碼

    private String CUR_MP = ""; // CUR_MP 目前密碼

    private boolean isLogin = false;

    private String FAILEID = ""; // 登入失敗 fail Id

    private String FAILEMSG = ""; // 登入失敗 fail 訊息

    public boolean isFirstPeriodicFund = false;

    /**
     * One slot per group code 0 to 6. Slot 4 is filled only by setCurrentUDI or selectDetailInfo
     * with code 4; the set*Index methods fill slots 0, 1, 2, 3 and 6.
     */
    private UserDetailInfo[] currentUDI = new UserDetailInfo[7]; // 儲存於帳務組選取當前的帳號

    /**
     * Changed only by setCurrentUDI, so it names the code of the last account chosen through that
     * method or selectDetailInfo.
     */
    public int currentType = 0;

    /**
     * Indexed by the same 0 to 6 codes as currentUDI and written by setUDIShowName.
     */
    private String[] currentUDIShowName = new String[7]; // 儲存各帳務組目前帳號顯示的名稱

    /** 儲存登入成功之登入網路碼 **/
    private byte[] loginBID;

    /** 儲存登入成功之登入帳號 **/
    private byte[] loginAC;

    public String HKT = "";

    public String SST = "";

    public String UST = "";

    /** 儲存是否能使用投顧功能 **/
    public boolean InvestmentAdviserPermission = false;

    /**
     * Gives every field a fixed starting value, including the six empty group lists, empty login
     * byte arrays and fresh seven-slot arrays. The Parcel constructor runs this first, so fields
     * it does not read still have defaults.
     */
    public UserInfo() {
        ID = "";
        MP = null;
        MP_TYPE = "";
        Phone = "";
        selectSCIndex = 0;
        selectFCIndex = 0;
        selectGCIndex = 0;
        selectECIndex = 0;
        selectOtherIndex = 0;
        selectICIndex = 0;
        MA_Count = "";
        isFirst = false;
        CertStatus = "";
        MSG = "";
        IP = "";
        Date = "";
        NameTest = "";
        Sex = "";
        PersonalID = "";
        KEY = "";
        CACODE = "";
        BIRTHDAY = "";
        CATYPE = "FSCA";
        T_MP = "";
        CA_MP = "";
        CUR_MP = "";
        isLogin = false;
        FAILEID = "";
        FAILEMSG = "";
        isFirstPeriodicFund = false;
        initGroups();
        currentType = 0;
        currentUDI = new UserDetailInfo[7];
        currentUDIShowName = new String[7];
        loginAC = new byte[0];
        loginBID = new byte[0];
        InvestmentAdviserPermission = false;
    }

    /**
     * Reuses the existing map when there is one. Clearing it detaches any list a caller got
     * earlier from getSCInfos and the like, so those lists no longer reflect the stored groups.
     */
    private void initGroups() {
        if (mUserInfoGroup == null)
            mUserInfoGroup = new HashMap();
        else
            mUserInfoGroup.clear();
        mUserInfoGroup.put(0, new ArrayList<>());
        mUserInfoGroup.put(1, new ArrayList<>());
        mUserInfoGroup.put(2, new ArrayList<>());
        mUserInfoGroup.put(3, new ArrayList<>());
        // Key 4 is left out on purpose, because group 4 is built on demand from groups 0 and 1 by
        // getActiveDetailInfos and getSCAndFCInfos.
        mUserInfoGroup.put(5, new ArrayList<>());
        mUserInfoGroup.put(6, new ArrayList<>());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving, adding or removing
     * a read without the matching write shifts every later value into the wrong field.
     */
    @SuppressWarnings("unchecked")
    public UserInfo(Parcel in) {
        this();
        ID = in.readString();
        MP = in.readString();
        MP_TYPE = in.readString();
        Phone = in.readString();
        selectSCIndex = in.readInt();
        selectFCIndex = in.readInt();
        selectGCIndex = in.readInt();
        selectECIndex = in.readInt();
        selectOtherIndex = in.readInt();
        MA_Count = in.readString();
        isFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
        CertStatus = in.readString();
        MSG = in.readString();
        IP = in.readString();
        Date = in.readString();
        NameTest = in.readString();
        Sex = in.readString();
        PersonalID = in.readString();
        KEY = in.readString();
        CACODE = in.readString();
        BIRTHDAY = in.readString();
        CATYPE = in.readString();
        // Replaces the map made by this(), so the group keys come from the parcel rather than from
        // initGroups.
        mUserInfoGroup = ParcelUtils.readTypedListMap(in, Integer.class, UserDetailInfo.CREATOR, false);
        T_MP = in.readString();
        CA_MP = in.readString();
        CUR_MP = in.readString();
        isLogin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        FAILEID = in.readString();
        FAILEMSG = in.readString();
        currentUDI = ParcelUtils.readUserDetailInfoArray(in);
        isFirstPeriodicFund = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read here, after isFirstPeriodicFund and not next to the other select indexes, because
        // writeToParcel writes it in this position.
        selectICIndex = in.readInt();
        HKT = in.readString();
        SST = in.readString();
        UST = in.readString();
        // accountMode and defaultAccount are not in the parcel, so a copy made from a parcel keeps
        // their false defaults.
        loginAC = in.createByteArray();
        loginBID = in.createByteArray();
        InvestmentAdviserPermission = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Kept only as UTF-8 bytes from FileStorage, and getLoginBID decodes them again. setLoginAC
     * and getLoginAC do the same for the account.
     */
    public void setLoginBID(String loginBID) {
        this.loginBID = FileStorage.getUtf8Bytes(loginBID);
    }

    public String getLoginBID() {
        return FileStorage.decodeUtf8(this.loginBID);
    }

    public void setLoginAC(String loginAC) {
        this.loginAC = FileStorage.getUtf8Bytes(loginAC);
    }

    public String getLoginAC() {
        return FileStorage.decodeUtf8(this.loginAC);
    }

    /** Logged in by account (branch and account) rather than by ID. */
    public boolean accountMode = false;

    /** The account the user logs in with by default. */
    public boolean defaultAccount = false;

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public boolean isAccountMode() {
        return accountMode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getID() {
        // A null ID is replaced with "" and stored, so after this call the field itself is no
        // longer null.
        if (ID == null) {
            ID = "";
        }
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMP() {
        return MP;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public String getMPType() {
        return MP_TYPE;
    }

    public void setMPType(String mPType) {
        MP_TYPE = mPType;
    }

    /** The login's key and account count as the web links send them ("KEY_count"). */
    public String getLoginInfo() {
        // Example: KEY "abc" and MA_Count "3" give "abc_3". A null KEY becomes "" through getKEY,
        // giving "_3".
        return getKEY() + "_" + getMACount();
    }

    public String getMACount() {
        return MA_Count;
    }

    public void setMACount(String mACount) {
        MA_Count = mACount;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getCertStatus() {
        return CertStatus;
    }

    public void setCertStatus(String certStatus) {
        CertStatus = certStatus;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getNameTest() {
        return NameTest;
    }

    public void setNameTest(String nameTest) {
        NameTest = nameTest;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getPersonalID() {
        return PersonalID;
    }

    public void setPersonalID(String personalID) {
        PersonalID = personalID;
    }

    public String getKEY() {
        // Unlike getID, this returns "" without storing it, so KEY itself stays null.
        if (KEY == null) {
            return "";
        }
        return KEY;
    }

    public void setKEY(String kEY) {
        KEY = kEY;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getCACODE() {
        return CACODE;
    }

    public void setCACODE(String CACODE) {
        this.CACODE = CACODE;
    }

    public String getCATYPE() {
        return CATYPE;
    }

    public void setCATYPE(String CATYPE) {
        this.CATYPE = CATYPE;
    }

    @SuppressWarnings("unchecked")
    public List<UserDetailInfo> getAllDetailInfos() {
        List infos = new ArrayList();

        // The containsKey test always passes, because the key comes from the same entry set being
        // iterated.
        for (Map.Entry item : (Set<Map.Entry>) mUserInfoGroup.entrySet()) {
            if (mUserInfoGroup.containsKey(item.getKey())) {
                List subInfos = (List) mUserInfoGroup.get(item.getKey());
                if (subInfos != null && !subInfos.isEmpty()) {
                    infos.addAll((List) mUserInfoGroup.get(item.getKey()));
                }
            }
        }
        // Sorting gives a fixed order to the map's unordered groups, which isSameAs relies on when
        // it compares two lists element by element.
        Collections.sort(infos);
        return infos;
    }

    /**
     * Returns null when the code has no key, for example 4 or a code never added. A key mapped to
     * null returns a new empty list instead, and that list is not stored back.
     */
    public List getDetailInfoGroup(int groupIndex) {
        List infos = null;
        if (mUserInfoGroup.containsKey(groupIndex)) {
            infos = (List) mUserInfoGroup.get(groupIndex);
            if (infos == null)
                infos = new ArrayList();
        }
        return infos;
    }

    /**
     * Group 4 is skipped because its entries are those of groups 0 and 1 again, so including it
     * would add them twice. Codes missing from the map add nothing.
     */
    public List getAllDetailInfosExceptGroup4() {
        List infos = new ArrayList();

        for (int i = 0; i < 7; i++) {
            if (i != 4)
                infos.addAll(getActiveDetailInfos(i));
        }
        return infos;
    }

    /**
     * Gives a new list of the entries whose isHidden is false, in their stored order. Example:
     * group 0 holds [A, B hidden] and group 1 holds [C], so code 0 gives [A] and code 4 gives [A,
     * C].
     */
    public List getActiveDetailInfos(int groupIndex) {
        List infos = new ArrayList();
        if (groupIndex != 4) {
            /***** 非混合組 *****/

            if (mUserInfoGroup.containsKey(groupIndex)) {
                List<UserDetailInfo> infoGroup = (List<UserDetailInfo>) mUserInfoGroup.get(groupIndex);
                if (infoGroup != null) {
                    /** 增加隱藏設定的判斷 **/
                    for (UserDetailInfo current : infoGroup) {
                        if (!current.isHidden()) {
                            infos.add(current);
                        }
                    }
                }
            }
        } else {
            /***** 混合組 *****/
            if (mUserInfoGroup.containsKey(0) || mUserInfoGroup.containsKey(1)) {
                List<UserDetailInfo> SCList = (List<UserDetailInfo>) mUserInfoGroup.get(0);
                List<UserDetailInfo> FCList = (List<UserDetailInfo>) mUserInfoGroup.get(1);
                if (SCList != null) {
                    /** 增加隱藏設定的判斷 **/
                    for (UserDetailInfo current : SCList) {
                        if (!current.isHidden()) {
                            infos.add(current);
                        }
                    }
                }
                if (FCList != null) {
                    /** 增加隱藏設定的判斷 **/
                    for (UserDetailInfo current : FCList) {
                        if (!current.isHidden()) {
                            infos.add(current);
                        }
                    }
                }
            }
        }
        return infos;
    }

    /**
     * Only codes 0, 1, 2, 3 and 6 have a stored index. Codes 4, 5 and any other value return 0, so
     * selectOtherIndex is never read here.
     */
    public int getSelectIndex(int typeCode) {
        int selectIndex = 0;
        switch (typeCode) {
            case 0:
                selectIndex = selectSCIndex;
                break;
            case 1:
                selectIndex = selectFCIndex;
                break;
            case 2:
                selectIndex = selectGCIndex;
                break;
            case 3:
                selectIndex = selectECIndex;
                break;
            case 6:
                selectIndex = selectICIndex;
                break;
        }
        return selectIndex;
    }

    /**
     * Unlike getActiveDetailInfos(4), this keeps hidden entries, and it returns a new list.
     */
    public List getSCAndFCInfos() {
        List infos = new ArrayList();
        List SCList = (List<UserDetailInfo>) mUserInfoGroup.get(0);
        List FCList = (List<UserDetailInfo>) mUserInfoGroup.get(1);
        if (SCList != null && !SCList.isEmpty()) {
            infos.addAll(SCList);
        }
        if (FCList != null && !FCList.isEmpty()) {
            infos.addAll(FCList);
        }
        return infos;
    }

    /**
     * Returns the stored list itself, or null when key 0 is absent. Adding to or removing from the
     * result changes group 0. The getters for the other groups below behave the same way.
     */
    public List getSCInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(0);
    }

    public List getFCInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(1);
    }

    public List getGCInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(2);
    }

    public List getECInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(3);
    }

    public List getOtherInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(5);
    }

    public List getICInfos() {
        return (List<UserDetailInfo>) mUserInfoGroup.get(6);
    }

    /**
     * 依據 typeIndex 取得指定的 infos
     *
     * @param typeIndex
     *            : 0：證券, 1：期貨, 2：複委託, 3 零股, 5：其他, 6 投顧, 4：證券+期貨
     * @return
     */
    public List getDetailInfos(int typeIndex) {
        // The empty list made here is always replaced. Codes 0, 1, 2, 3, 5 and 6 return the stored
        // list, which may be null; 4 returns a new combined list with hidden entries; any other
        // code returns the sorted copy of every group.
        List infos = new ArrayList();
        switch (typeIndex) {
            case 0:
                infos = getSCInfos();
                break;
            case 1:
                infos = getFCInfos();
                break;
            case 2:
                infos = getGCInfos();
                break;
            case 3:
                infos = getECInfos();
                break;
            case 4:
                infos = getSCAndFCInfos();
                break;
            case 5:
                infos = getOtherInfos();
                break;
            case 6:
                infos = getICInfos();
                break;
            default:
                infos = getAllDetailInfos();
                break;
        }

        return infos;
    }

    public void addDetailInfo(UserDetailInfo info) {
        int groupIndex = 5; // 未符合的類別歸入其他
        if (info.getType().toUpperCase().equals("S")) {
            groupIndex = 0;
        } else if (info.getType().toUpperCase().equals("F")) {
            groupIndex = 1;
        } else if (info.getType().toUpperCase().equals("G")) {
            groupIndex = 2;
        } else if (info.getType().toUpperCase().equals("E")) {
            groupIndex = 3;
        } else if (info.getType().toUpperCase().equals("I")) {
            groupIndex = 6;
        }
        // A group may be missing or null, for example after readObject rebuilt the map from
        // per-group keys, so an empty list is stored first and the add never runs on null.
        if (mUserInfoGroup.get(groupIndex) == null) {
            List infos = new ArrayList();
            mUserInfoGroup.put(groupIndex, infos);
        }
        List infos = (List<UserDetailInfo>) mUserInfoGroup.get(groupIndex);
        infos.add(info);
    }

    public void resetGroups() {
        initGroups();
    }

    /**
     * Only the five groups with a select index are refreshed. Each one whose list has no visible
     * entry keeps its old index and slot.
     */
    public void refreshSelectIndexes() {
        refreshSelectIndex(0);
        refreshSelectIndex(1);
        refreshSelectIndex(2);
        refreshSelectIndex(3);
        refreshSelectIndex(6);
    }

    /** 若該分類有帳號, 將選取索引設為首個顯示的帳號 **/
    private void refreshSelectIndex(int typeCode) {
        // A missing or empty group leaves needRefresh false, so findFirstActiveIndex is never
        // called for a code whose list would be null.
        boolean needRefresh = false;
        switch (typeCode) {
            case 0:
                needRefresh = hasSCInfos();
                break;
            case 1:
                needRefresh = hasFCInfos();
                break;
            case 2:
                needRefresh = hasGCInfos();
                break;
            case 3:
                needRefresh = hasECInfos();
                break;
            case 6:
                needRefresh = hasICInfos();
                break;
        }
        if (needRefresh) {
            // Example: group 0 holds [hidden, visible, visible], so the index is 1 and
            // setSCIndex(1) puts the element at full-list position 1 into currentUDI[0].
            int index = findFirstActiveIndex(typeCode);
            if (index != -1) {
                switch (typeCode) {
                    case 0:
                        setSCIndex(index);
                        break;
                    case 1:
                        setFCIndex(index);
                        break;
                    case 2:
                        setGCIndex(index);
                        break;
                    case 3:
                        setECIndex(index);
                        break;
                    case 6:
                        setICIndex(index);
                        break;
                }
            }
        }
    }

    /**
     * 找首個顯示的index(由0開始, 若無則返回-1)
     *
     * @param typeCode
     * @return
     */
    private int findFirstActiveIndex(int typeCode) {
        // Counts positions in the full list, hidden entries included, because the result is passed
        // to setSCIndex and the other full-list setters. A code with no key returns null here, so
        // callers must first check that the group exists.
        List<UserDetailInfo> infos = getDetailInfoGroup(typeCode);
        if (!infos.isEmpty()) {
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                UserDetailInfo currentInfo = infos.get(i);
                if (!currentInfo.isHidden()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 設定選取的證券帳號索引(註: 由0開始)
     *
     * @param index
     */
    public void setSCIndex(int index) {
        selectSCIndex = index;
        // The index counts over the full group list, hidden entries included. An index outside
        // that list throws IndexOutOfBoundsException after selectSCIndex has already been changed.
        currentUDI[0] = (UserDetailInfo) getSCInfos().get(index);
    }

    public void setActiveSCIndex(int index) {
        selectSCIndex = index;
        // The index counts only entries that are not hidden, so for a list [hidden X, Y] index 0
        // picks Y, while setSCIndex(0) would pick X.
        currentUDI[0] = (UserDetailInfo) getActiveDetailInfos(0).get(index);
    }

    /**
     * 設定選取的期貨帳號索引(註: 由0開始)
     *
     * @param index
     */
    public void setFCIndex(int index) {
        selectFCIndex = index;
        currentUDI[1] = (UserDetailInfo) getFCInfos().get(index);
    }

    public void setActiveFCIndex(int index) {
        selectFCIndex = index;
        currentUDI[1] = (UserDetailInfo) getActiveDetailInfos(1).get(index);
    }

    /**
     * 設定選取的複委託帳號索引(註: 由0開始)
     *
     * @param index
     */
    public void setGCIndex(int index) {
        selectGCIndex = index;
        currentUDI[2] = (UserDetailInfo) getGCInfos().get(index);
    }

    /**
     * Same as setGCIndex, except that the index counts only entries that are not hidden.
     */
    public void setActiveGCIndex(int index) {

        selectGCIndex = index;
        currentUDI[2] = (UserDetailInfo) getActiveDetailInfos(2).get(index);
    }

    /**
     * 設定選取的零股帳號索引(註: 由0開始)
     *
     * @param index
     */
    public void setECIndex(int index) {
        selectECIndex = index;
        currentUDI[3] = (UserDetailInfo) getECInfos().get(index);
    }

    public void setActiveECIndex(int index) {
        selectECIndex = index;
        currentUDI[3] = (UserDetailInfo) getActiveDetailInfos(3).get(index);
    }

    /**
     * 設定選取的投顧帳號索引(註: 由0開始)
     *
     * @param index
     */
    public void setICIndex(int index) {
        selectICIndex = index;
        currentUDI[6] = (UserDetailInfo) getICInfos().get(index);
    }

    public void setActiveICIndex(int index) {
        selectICIndex = index;
        currentUDI[6] = (UserDetailInfo) getActiveDetailInfos(6).get(index);
    }

    /**
     * 設定帳務組 目前的分類與帳號資訊
     */
    public void setCurrentUDI(int typeCode, UserDetailInfo info) {
        // typeCode must be 0 to 6, the length of currentUDI, or the array store throws.
        // currentType is changed before the store, so a bad code still changes currentType.
        currentType = typeCode;
        currentUDI[typeCode] = info;
    }

    /**
     * 依據指定的帳戶資訊設定選取的索引
     */
    public void selectDetailInfo(UserDetailInfo info) {
        // A null info does nothing. Otherwise the info's own type code picks the group, and the
        // match is made on BID and AC, not on object identity.
        if (info != null) {
            int typeCode = info.getTypeCode();

            // 設定帳務組 目前的分類與帳號資訊
            this.setCurrentUDI(typeCode, info);
            /* 取得該分類的有效帳戶清單 */
            List infoGroup = getActiveDetailInfos(typeCode);
            int size = infoGroup.size();
            // If no visible entry matches, the index stays 0, so the slot set by setCurrentUDI is
            // then replaced with the first visible account of that group.
            int foundIndex = 0;
            for (int i = 0; i < size; i++) {
                UserDetailInfo current = (UserDetailInfo) infoGroup.get(i);
                // Example: the visible list is [B1/A1, B2/A2] and info has BID B2 and AC A2, so
                // foundIndex is 1 and setActiveIndex selects the second visible entry.
                if (current.getBID().equals(info.getBID()) && current.getAC().equals(info.getAC())) {
                    foundIndex = i;
                    break;
                }
            }
            /* 更新 UDI 中目前儲存的索引值 */
            setActiveIndex(typeCode, foundIndex);
            /* 更新 UDI 中 自訂的顯示名稱 */
            this.setCurrentShowName(typeCode, info.getBID(), info.getAC(), info.getBIDName());
        }
    }

    /**
     * Codes 4 and 5 have no active setter, so for them the slot keeps the info stored by
     * setCurrentUDI. For the other codes an empty visible list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private void setActiveIndex(int typeCode, int foundIndex) {
        switch (typeCode) {
            case 0:
                setActiveSCIndex(foundIndex);
                break;
            case 1:
                setActiveFCIndex(foundIndex);
                break;
            case 2:
                setActiveGCIndex(foundIndex);
                break;
            case 3:
                setActiveECIndex(foundIndex);
                break;
            case 6:
                setActiveICIndex(foundIndex);
                break;
        }
    }

    /**
     * 依據 typeIndex 取得目前選取的 UserDetailInfo
     *
     * @param typeIndex
     *            : 0：證券, 1：期貨, 2：複委託, 3 零股, 5：其他, 6 投顧, 4：證券+期貨
     * @return
     */
    public UserDetailInfo getCurrentUDI(int typeIndex) {
        // Any code outside 0 to 6 returns null. Codes 0 to 3 may also store a first choice through
        // the lazy getters they call.
        UserDetailInfo udi = null;
        switch (typeIndex) {
            case 0:
                udi = getSCCurrentUDI();
                break;
            case 1:
                udi = getFCCurrentUDI();
                break;
            case 2:
                udi = getGCCurrentUDI();
                break;
            case 3:
                udi = getECCurrentUDI();
                break;
            case 4:
                udi = getMixedCurrentUDI();
                break;
            case 5:
                udi = getOtherCurrentUDI();
                break;
            case 6:
                udi = getICCurrentUDI();
                break;
        }

        return udi;
    }

    /**
     * 取得所有可能中有效的第一個帳務組內的帳號
     *
     * @return 若回傳 null 就不存有任何帳號
     */
    public UserDetailInfo getFirstAvailableUDI() {
        // Tries the codes in the order 0, 1, 2, 3, 4, 5, 6 and returns the first current account
        // found. Because the getters for 0 to 3 select index 0 of a non-empty group, calling this
        // can fill those slots as a side effect.
        UserDetailInfo udi = getSCCurrentUDI();
        if (udi == null) {
            udi = getFCCurrentUDI();
            if (udi == null) {
                udi = getGCCurrentUDI();
                if (udi == null) {
                    udi = getECCurrentUDI();
                    if (udi == null) {
                        udi = getMixedCurrentUDI();
                        if (udi == null) {
                            udi = getOtherCurrentUDI();
                            if (udi == null) {
                                udi = getICCurrentUDI();
                                if (udi == null) {
                                    udi = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return udi;
    }

    /**
     * 取得證券在 UDI 中目前的選擇
     *
     * @return
     */
    public UserDetailInfo getSCCurrentUDI() {
        // When nothing is chosen yet, the first entry of group 0 is taken even if it is hidden,
        // and setSCIndex stores it, so later calls return the stored slot. The getters for codes
        // 1, 2 and 3 below follow the same pattern.
        UserDetailInfo current = null;
        if (currentUDI[0] != null) {
            current = currentUDI[0];
        } else if (hasSCInfos()) {
            setSCIndex(0);
            current = (UserDetailInfo) getSCInfos().get(0);
        }
        return current;
    }

    /**
     * 取得期貨在 UDI 中目前的選擇(與取得證券的方式相同)
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getFCCurrentUDI() {
        UserDetailInfo current = null;
        if (currentUDI[1] != null) {
            current = currentUDI[1];
        } else if (hasFCInfos()) {
            setFCIndex(0);
            current = (UserDetailInfo) getFCInfos().get(0);
        }
        return current;
    }

    /**
     * 取得複委託在 UDI 中目前的選擇(與取得證券的方式相同)
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getGCCurrentUDI() {
        UserDetailInfo current = null;
        if (currentUDI[2] != null) {
            current = currentUDI[2];
        } else if (hasGCInfos()) {
            setGCIndex(0);
            current = (UserDetailInfo) getGCInfos().get(0);
        }

        return current;
    }

    /**
     * 取得零股在 UDI 中目前的選擇(與取得證券的方式相同)
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getECCurrentUDI() {
        UserDetailInfo current = null;
        if (currentUDI[3] != null) {
            current = currentUDI[3];
        } else if (hasECInfos()) {
            setECIndex(0);
            current = (UserDetailInfo) getECInfos().get(0);
        }

        return current;
    }

    /**
     * 取得混合在 UDI 中目前的選擇(與取得證券的方式相同)
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getMixedCurrentUDI() {
        // Slot 4 is filled only through setCurrentUDI. Otherwise this falls back to the group 0
        // choice, then to the group 1 choice, and either fallback may store a first selection.
        if (currentUDI[4] != null) {
            return currentUDI[4];
        } else if (hasSCInfos()) {
            return getSCCurrentUDI();
        } else if (hasFCInfos()) {
            return getFCCurrentUDI();
        } else {
            return null;
        }
    }

    /**
     * 取得其他在 UDI 中目前的選擇
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getOtherCurrentUDI() {
        // Unlike the getters for codes 0 to 3, this stores nothing: without a slot 5 value it
        // returns the first entry of group 5 on each call. getICCurrentUDI below does the same for
        // group 6.
        UserDetailInfo current = null;
        if (currentUDI[5] != null) {
            current = currentUDI[5];
        } else if (hasOtherInfo(null)) {
            current = (UserDetailInfo) getOtherInfos().get(0);
        }

        return current;
    }

    /**
     * 取得投顧在 UDI 中目前的選擇
     *
     * $link #getSCCurrentUDI()
     *
     * @return
     */
    public UserDetailInfo getICCurrentUDI() {
        UserDetailInfo current = null;
        if (currentUDI[6] != null) {
            current = currentUDI[6];
        } else if (hasICInfos()) {
            current = (UserDetailInfo) getICInfos().get(0);
        }
        return current;
    }

    /** 設定目前自訂顯示帳號的名稱 **/
    public void setCurrentShowName(int typeCode, String BID, String ac, String BIDName) {

        // The shared ACCInfo setting chooses the prefix. Example: BID "123", BIDName "North" and
        // ac "4567" give "North-4567" when branch names are shown, else "123-4567".
        if (ACCInfo.getInstance().isShowBranchName()) {
            setUDIShowName(typeCode, BIDName + "-" + ac);
        } else {
            setUDIShowName(typeCode, BID + "-" + ac);
        }
    }

    public void setUDIShowName(int typeCode, String name) {
        // Recreates the array when the field is null. typeCode must still be 0 to 6.
        if (currentUDIShowName == null) {
            currentUDIShowName = new String[7];
        }
        currentUDIShowName[typeCode] = name;
    }

    public String getTMP() {
        return T_MP;
    }

    public void setTMP(String tMP) {
        T_MP = tMP;
    }

    public String getCAMP() {
        return CA_MP;
    }

    public void setCAMP(String cAMP) {
        CA_MP = cAMP;
    }

    public void setFailId(String id) {
        FAILEID = id;
    }

    public String getFailMsg() {
        return FAILEMSG;
    }

    public void setFailMsg(String msg) {
        FAILEMSG = msg;
    }

    public String toDisplayString(String format) {
        // Writes one line per detail, each ending in "\r\n", walking the groups in the map's
        // iteration order with hidden entries included. Null groups are skipped.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry item : (Set<Map.Entry>) mUserInfoGroup.entrySet()) {
            List<UserDetailInfo> group = (List<UserDetailInfo>) item.getValue();
            if (group != null) {
                for (UserDetailInfo info : group) {
                    sb.append(info.formatAccountText(format)).append("\r\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判斷是否有證券帳務組
     *
     * @return
     */
    public boolean hasSCInfos() {
        // True only for a present, non-empty group 0. Hidden entries count, so this can be true
        // when no entry is visible. The checks below do the same for groups 1, 2, 3 and 6.
        List<UserDetailInfo> group = getSCInfos();
        return group != null && !group.isEmpty();
    }

    /**
     * 判斷是否有期貨帳務組
     *
     * @return
     */
    public boolean hasFCInfos() {
        List<UserDetailInfo> group = getFCInfos();
        return group != null && !group.isEmpty();
    }

    /**
     * 判斷是否有複委託帳務組
     *
     * @return
     */
    public boolean hasGCInfos() {
        List<UserDetailInfo> group = getGCInfos();
        return group != null && !group.isEmpty();
    }

    /**
     * 判斷是否有零股帳務組
     *
     * @return
     */
    public boolean hasECInfos() {
        List<UserDetailInfo> group = getECInfos();
        return group != null && !group.isEmpty();
    }

    /**
     * 判斷是否有投顧帳務組
     *
     * @return
     */
    public boolean hasICInfos() {
        List<UserDetailInfo> group = getICInfos();
        return group != null && !group.isEmpty();
    }

    /**
     * 判斷是否有其他帳務組(或指定的其他帳務組)
     *
     * @param TypeCode
     * @return
     */
    public boolean hasOtherInfo(String TypeCode) {
        // With a non-empty TypeCode, this is true when some group 5 entry's type equals it
        // exactly, case included, unlike addDetailInfo, which ignores case. With a null or empty
        // TypeCode, it only checks that group 5 has entries.
        List<UserDetailInfo> group = getOtherInfos();

        if (!TextUtils.isEmpty(TypeCode)) {

            for (UserDetailInfo nextItem : group) {
                boolean equal = nextItem.getType().equals(TypeCode);
                if (equal) {
                    return equal;
                }
            }
        } else if (group != null && !group.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * 判斷是否為CAP的AP帳號
     *
     * @return
     */
    public boolean isCAPUser() {
        // Both must hold: the shared ACCInfo product ID is exactly "CAP" and getID, which never
        // returns null, contains "AP".
        return ACCInfo.getInstance().getTPProdID().equals("CAP") && getID().contains("AP");
    }

    /**
     * 是否為空的 帳務明細
     *
     * @return
     */
    public boolean hasNoDetailInfos() {
        // getAllDetailInfos never returns null, so only the isEmpty test decides the result.
        // Hidden entries count as details.
        List<UserDetailInfo> group = getAllDetailInfos();
        return group == null || group.isEmpty();
    }

    /**
     * Codes 4, 5 and any other value return false, because only the five groups with a select
     * index are checked.
     */
    public boolean hasInfos(int groupIndex) {
        boolean has = false;
        switch (groupIndex) {
            case 0:
                has = hasSCInfos();
                break;
            case 1:
                has = hasFCInfos();
                break;
            case 2:
                has = hasGCInfos();
                break;
            case 3:
                has = hasECInfos();
                break;
            case 6:
                has = hasICInfos();
                break;
        }

        return has;
    }

    /**
     * The password is stored encrypted through StorageCipher. putOpt omits "id" when ID is null.
     * "accounts" is always present and stays empty when there are no details. On JSONException the
     * partly built object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", this.ID);
            json.putOpt("pwd", StorageCipher.encryptString(this.MP));
            JSONObject accounts = new JSONObject();
            // When every group is empty the accounts object is written with no keys at all.
            if (!hasNoDetailInfos()) {
                // Each call returns null for a missing or empty group, so that group's key is left
                // out. A group whose entries all lack a display ID gives an empty array that is
                // still written.
                JSONArray scArray = toJsonArray(0);
                JSONArray fcArray = toJsonArray(1);
                JSONArray gcArray = toJsonArray(2);
                JSONArray ecArray = toJsonArray(3); // 零股
                JSONArray icArray = toJsonArray(6); // 投顧

                if (null != scArray) {
                    accounts.put("STK", scArray);
                }
                if (null != fcArray) {
                    accounts.put("FUT", fcArray);
                }
                if (null != gcArray) {
                    accounts.put("OSB", gcArray);
                }

            }
            json.put("accounts", accounts);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 將指定的帳號資訊轉換為 JSONArray
     *
     * @param infoIndex
     * @return
     */
    private JSONArray toJsonArray(int infoIndex) {
        // Collects getDisplayId of each non-null entry with a non-empty ID, hidden entries
        // included. Null means the group was missing or empty, not that no ID qualified.
        JSONArray result = null;
        List<UserDetailInfo> list = getDetailInfoGroup(infoIndex);
        if (list != null && list.size() > 0) {
            int size = list.size();
            result = new JSONArray();
            UserDetailInfo current = null;
            for (int i = 0; i < size; i++) {
                current = list.get(i);
                if (current != null && !TextUtils.isEmpty(current.getDisplayId())) {
                    result.put(current.getDisplayId());
                }
            }
        }
        return result;
    }

    /**
     * 判斷兩個 UserInfo 是否資料相同(ID, key 以及 帳號完全相同)
     *
     * @param userInfo
     * @return
     */
    public boolean isSameAs(UserInfo userInfo) {
        // Accounts are compared after both lists are sorted, so the same accounts added in a
        // different order still match. Only type, BID and AC are compared, and all of them must be
        // equal at each position.
        if (userInfo == null) {
            return false;
        } else if (!userInfo.getID().equals(ID)) {
            return false;
        } else if (!getKEY().equals(userInfo.getKEY())) {
            return false;
        } else {

            List otherDetails = userInfo.getAllDetailInfos();
            List thisDetails = getAllDetailInfos();

            // Differing counts end the check at once, so for example three accounts against two
            // returns false.
            if (otherDetails.size() == thisDetails.size()) {
                int size = thisDetails.size();
                for (int i = 0; i < size; i++) {
                    UserDetailInfo item1 = (UserDetailInfo) otherDetails.get(i);
                    UserDetailInfo item0 = (UserDetailInfo) thisDetails.get(i);

                    if (!item1.getType().equals(item0.getType()) || !item1.getBID().equals(item0.getBID()) || !item1.getAC().equals(item0.getAC())) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the default fields first, then one HashMap holding the same values under short keys.
     * readObject reads the same two parts in the same order and takes the values from the map, so
     * a key renamed here must be renamed there too.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        java.util.HashMap map = new java.util.HashMap();
        map.put("ki", ID);
        map.put("kp", MP);
        map.put("kptype", MP_TYPE);
        map.put("kphone", Phone);
        map.put("kssi", new Integer(selectSCIndex));
        map.put("ksfi", new Integer(selectFCIndex));
        map.put("ksgi", new Integer(selectGCIndex));
        map.put("ksei", new Integer(selectECIndex));
        map.put("ksoi", new Integer(selectOtherIndex));
        map.put("ksii", new Integer(selectICIndex));
        map.put("kac", MA_Count);
        map.put("kif", new Boolean(isFirst));
        map.put("kcs", CertStatus);
        map.put("km", MSG);
        map.put("kip", IP);
        map.put("kd", Date);
        map.put("kn", NameTest);
        map.put("ks", Sex);
        map.put("kpi", PersonalID);
        map.put("userInfoGroup", mUserInfoGroup);
        map.put("ktpwe", T_MP);
        map.put("kcapwd", CA_MP);
        map.put("kcurpwd", CUR_MP);
        map.put("kil", new Boolean(isLogin));
        map.put("kfid", FAILEID);
        map.put("kfmsg", FAILEMSG);
        map.put("kcc", CACODE);
        map.put("kct", CATYPE);
        map.put("kbirth", BIRTHDAY);
        map.put("keyCurrentUDI", currentUDI);
        map.put("isFirstPeriodicFund", new Boolean(isFirstPeriodicFund));
        map.put("HKT", HKT);
        map.put("SST", SST);
        map.put("UST", UST);
        map.put("LOGINAC", loginAC);
        map.put("LOGINBID", loginBID);
        map.put("InvestmentAdviserPermission", new Boolean(InvestmentAdviserPermission));
        // This order must match readObject, which calls defaultReadObject before it reads the map.
        out.defaultWriteObject();
        out.writeObject(map);
    }

    /**
     * Values taken from the map replace those already set by defaultReadObject. kssi, ksfi, ksgi,
     * ksei, ksoi, kif and kil are unboxed with no null check, so the map must hold them or a
     * NullPointerException is thrown.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        java.util.HashMap data = (java.util.HashMap) in.readObject();
        ID = (String) data.get("ki");
        MP = (String) data.get("kp");
        MP_TYPE = (String) data.get("kptype");
        Phone = (String) data.get("kphone");
        selectSCIndex = (Integer) data.get("kssi");
        selectFCIndex = (Integer) data.get("ksfi");
        selectGCIndex = (Integer) data.get("ksgi");
        selectECIndex = (Integer) data.get("ksei");
        selectOtherIndex = (Integer) data.get("ksoi");
        // A missing ksii keeps the value already restored by defaultReadObject rather than
        // failing.
        if (data.get("ksii") != null) {
            selectICIndex = (Integer) data.get("ksii");
        }
        MA_Count = (String) data.get("kac");
        isFirst = (Boolean) data.get("kif");
        CertStatus = (String) data.get("kcs");
        MSG = (String) data.get("km");
        IP = (String) data.get("kip");
        Date = (String) data.get("kd");
        NameTest = (String) data.get("kn");
        Sex = (String) data.get("ks");
        PersonalID = (String) data.get("kpi");
        mUserInfoGroup = (Map) data.get("userInfoGroup");
        // When the map has no userInfoGroup entry, the groups are rebuilt from the per-group list
        // keys. Any of those lists may be null, which addDetailInfo and the has-checks handle.
        if (mUserInfoGroup == null) {
            mUserInfoGroup = new HashMap();
            mUserInfoGroup.put(0, (List<UserDetailInfo>) data.get("ksul"));
            mUserInfoGroup.put(1, (List<UserDetailInfo>) data.get("kful"));
            mUserInfoGroup.put(2, (List<UserDetailInfo>) data.get("kgul"));
            mUserInfoGroup.put(3, (List<UserDetailInfo>) data.get("keul"));
            mUserInfoGroup.put(5, (List<UserDetailInfo>) data.get("koul"));
            mUserInfoGroup.put(6, data.get("ksii") instanceof List ? (List<UserDetailInfo>) data.get("ksii") : null);
        }
        T_MP = (String) data.get("ktpwe");
        CA_MP = (String) data.get("kcapwd");
        CUR_MP = (String) data.get("kcurpwd");
        isLogin = (Boolean) data.get("kil");
        FAILEID = (String) data.get("kfid");
        FAILEMSG = (String) data.get("kfmsg");
        CACODE = (String) data.get("kcc");
        CATYPE = (String) data.get("kct");
        BIRTHDAY = (String) data.get("kbirth");
        currentUDI = (UserDetailInfo[]) data.get("keyCurrentUDI");
        // A missing array is replaced with a fresh seven-slot one, so getSCCurrentUDI and the
        // others can index it.
        if (currentUDI == null)
            currentUDI = new UserDetailInfo[7];
        if (data.get("isFirstPeriodicFund") != null) {
            isFirstPeriodicFund = (Boolean) data.get("isFirstPeriodicFund");
        }
        HKT = (String) data.get("HKT");
        SST = (String) data.get("SST");
        UST = (String) data.get("UST");
        loginAC = (byte[]) data.get("LOGINAC");
        loginBID = (byte[]) data.get("LOGINBID");
        if (data.get("InvestmentAdviserPermission") != null) {
            InvestmentAdviserPermission = (Boolean) data.get("InvestmentAdviserPermission");
        }
    }

    /**
     * No file descriptors are written, so no content flags are needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same fields in the same order as the Parcel constructor reads them, so any change
     * here needs the matching change there. Booleans go through writeValue, which the reader casts
     * back to Boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(MP);
        dest.writeString(MP_TYPE);
        dest.writeString(Phone);
        dest.writeInt(selectSCIndex);
        dest.writeInt(selectFCIndex);
        dest.writeInt(selectGCIndex);
        dest.writeInt(selectECIndex);
        dest.writeInt(selectOtherIndex);
        dest.writeString(MA_Count);
        dest.writeValue(isFirst);
        dest.writeString(CertStatus);
        dest.writeString(MSG);
        dest.writeString(IP);
        dest.writeString(Date);
        dest.writeString(NameTest);
        dest.writeString(Sex);
        dest.writeString(PersonalID);
        dest.writeString(KEY);
        dest.writeString(CACODE);
        dest.writeString(BIRTHDAY);
        dest.writeString(CATYPE);
        // The group map and, further down, the current-account array are written through
        // ParcelUtils, and the constructor reads them back with the matching ParcelUtils methods
        // at the same positions.
        ParcelUtils.writeTypedListMap(dest, flags, mUserInfoGroup);
        dest.writeString(T_MP);
        dest.writeString(CA_MP);
        dest.writeString(CUR_MP);
        dest.writeValue(isLogin);
        dest.writeString(FAILEID);
        dest.writeString(FAILEMSG);
        ParcelUtils.writeUserDetailInfoArray(dest, currentUDI);
        dest.writeValue(isFirstPeriodicFund);
        dest.writeInt(selectICIndex);
        dest.writeString(HKT);
        dest.writeString(SST);
        dest.writeString(UST);
        dest.writeByteArray(loginAC);
        dest.writeByteArray(loginBID);
        dest.writeValue(InvestmentAdviserPermission);
    }
}
