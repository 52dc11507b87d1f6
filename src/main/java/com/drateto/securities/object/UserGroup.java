/*
 * Holds the app-wide set of signed-in users and their broker accounts as one process-wide instance
 * from getInstance, replaced by setInstance or dropped by clearInstance. The login flow stages an
 * ID, password and password type here, then saveCredentialsTo copies them into a UserInfo and
 * clears them. addUserInfo and replaceUserInfo fill the group, and the select and setCurrent
 * methods record which user and account are active per account type. Account lists and reports are
 * built from logged-in users only, optionally reordered by a per-product sequence file. The object
 * moves between Android components as a Parcel and is also exported as JSON under "multi_id".
 */
package com.drateto.securities.object;

import com.drateto.securities.utility.ParamBuilder;

import com.drateto.securities.utility.ParcelUtils;

import com.drateto.finance.sqlite.util.FileStorage;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGroup implements Parcelable, Serializable {
    public static final Parcelable.Creator<UserGroup> CREATOR;
    private static UserGroup instance = null;
    private static final long serialVersionUID = -1843286620151479120L;
    /**
     * The login-time values userPW, userPWDType and MKEY are kept as hex text of their UTF-8 bytes
     * and decoded again by their getters.
     */
    private AccountsObject ACO = null;
    private String MKEY = "";
    private int accountTYPE = 0;
    /**
     * Ordered list of users; index 0 is the fallback user for getCurrentUserInfo,
     * findUserInfoByAccount and isSameAsFirstUser.
     */
    private List<UserInfo> group = new Vector(1);
    private boolean isAccountLoginMode = false;
    /**
     * Free-form key/value store for query screens; removeQuerySelectData deletes by substring of
     * the key.
     */
    private Hashtable<String, String> querySelectData = new Hashtable();
    /**
     * Last user selected for each account type, indexed 0 S, 1 F, 2 G, 3 E, 4 other and 6 I, so
     * the array needs seven slots.
     */
    private UserInfo[] currentUser = new UserInfo[7];
    private String userID = null;
    private String userPW = null;
    private String userPWDType = null;
    private UserInfo userInfo = null;

    private UserGroup() {
    }

    static {
        CREATOR = new UserGroupCreator();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other corrupts every later field.
     */
    UserGroup(Parcel parcel) {
        this();
        this.group = parcel.createTypedArrayList(UserInfo.CREATOR);
        this.userInfo = (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
        this.querySelectData = ParcelUtils.readHashtable(parcel, String.class, String.class);
        this.ACO = (AccountsObject) parcel.readParcelable(AccountsObject.class.getClassLoader());
        this.userID = parcel.readString();
        this.userPW = parcel.readString();
        this.accountTYPE = parcel.readInt();
        this.MKEY = parcel.readString();
        this.currentUser = ParcelUtils.readUserInfoArray(parcel);
        this.isAccountLoginMode = ((Boolean) parcel.readValue(Boolean.class.getClassLoader())).booleanValue();
    }

    /**
     * Lazily creates the single instance; the method lock and the class lock are the same monitor,
     * so creation happens at most once.
     */
    public static synchronized UserGroup getInstance() {
        synchronized (UserGroup.class) {
            if (instance == null) {
                instance = new UserGroup();
                return instance;
            }
            return instance;
        }
    }

    /**
     * Anything that is not a UserGroup, including null, is ignored and the current instance is
     * left in place.
     */
    public static void setInstance(Parcelable parcelable) {
        if (parcelable instanceof UserGroup) {
            instance = (UserGroup) parcelable;
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String s) {
        this.userID = s;
    }

    public String getUserPW() {
        String result;
        // Reverses setUserPW: hex text back to bytes, then bytes decoded as UTF-8.
        result = FileStorage.decodeUtf8(FileStorage.hexToBytes(this.userPW));
        return result;
    }

    public void setUserPW(String s) {
        this.userPW = FileStorage.toHexString(FileStorage.getUtf8Bytes(s));
    }

    public String getUserPWDType() {
        String result;
        result = FileStorage.decodeUtf8(FileStorage.hexToBytes(this.userPWDType));
        return result;
    }

    public void setUserPWDType(String s) {
        this.userPWDType = FileStorage.toHexString(FileStorage.getUtf8Bytes(s));
    }

    public String getMKeyValue() {
        // An empty or unset key returns an empty string instead of being hex-decoded.
        return TextUtils.isEmpty(this.MKEY) ? "" : FileStorage.decodeUtf8(FileStorage.hexToBytes(this.MKEY));
    }

    public void setMKeyValue(String s) {
        this.MKEY = FileStorage.toHexString(FileStorage.getUtf8Bytes(s));
    }

    /**
     * Inserts at the given position unless an equal entry already exists, so it never updates an
     * existing entry despite the name.
     */
    public boolean addOrUpdateUserInfo(int index, UserInfo userInfo) {
        if (this.group == null || this.group.contains(userInfo)) {
            return false;
        }
        this.group.add(index, userInfo);
        return true;
    }

    public boolean addUserInfo(UserInfo userInfo) {
        if (this.group == null || this.group.contains(userInfo)) {
            return false;
        }
        this.group.add(userInfo);
        return true;
    }

    /**
     * Returns true whenever the list exists, whether or not the entry was actually present.
     */
    public boolean removeUserInfo(UserInfo userInfo) {
        if (this.group == null) {
            return false;
        }
        this.group.remove(userInfo);
        return true;
    }

    /**
     * Copies the staged credentials into the given user and then clears them, so a second call has
     * nothing staged to copy. With check true the staged ID is used; otherwise the user keeps its
     * own ID.
     */
    public void saveCredentialsTo(UserInfo userInfo, boolean check) {
        if (check) {
            userInfo.setID(this.userID);
        } else {
            userInfo.setID(userInfo.getID());
        }
        userInfo.setMP(getUserPW());
        userInfo.setMPType(getUserPWDType());
        this.userID = null;
        this.userPW = null;
        this.userPWDType = null;
    }

    /**
     * Replaces the first matching entry in place or appends if none matches; the result is always
     * true. With check true a match is by equal ID; otherwise matchesUser decides.
     */
    public boolean replaceUserInfo(UserInfo userInfo, boolean check) {
        int count = 0;
        boolean contain = false;
        int i;
        if (check) {
            for (i = 0; i < getGroup().size(); i++) {
                if (userInfo.getID().equals(getUserInfo(i).getID())) {
                    contain = true;
                    count = i;
                    break;
                }
            }
        } else {
            int groupSize = this.group.size();
            for (i = 0; i < groupSize; i++) {
                if (matchesUser(userInfo, getUserInfo(i))) {
                    contain = true;
                    count = i;
                    break;
                }
            }
        }
        if (contain) {
            this.group.set(count, userInfo);
        } else {
            this.group.add(userInfo);
        }
        return true;
    }

    /**
     * In account-login mode, IDs must agree unless either is empty or the new user is in account
     * mode. The default broker and account come from ACCInfo temp data when it has at least two
     * entries, else from the new user's first detail. The candidate matches only if its login
     * broker/account equal that default, which is then copied onto the new user. Outside that mode
     * a staged userID takes priority over the new user's own ID.
     */
    private boolean matchesUser(UserInfo userInfo, UserInfo userInfo2) {
        String defaultBid = null;
        String defaultAcc = null;
        boolean check;
        ACCInfo accinfo = ACCInfo.getInstance();
        if (this.isAccountLoginMode) {
            // Mismatched non-empty IDs for a user not in account mode fall through to false at the
            // end of this branch.
            if (userInfo.isAccountMode() || TextUtils.isEmpty(userInfo.getID()) || TextUtils.isEmpty(userInfo2.getID()) || userInfo.getID().equals(userInfo2.getID())) {
                if (accinfo.getTempData() == null || accinfo.getTempData().length <= 1) {
                    if (!userInfo.isAccountMode()) {
                        return userInfo.isSameAs(userInfo2);
                    }
                    List<UserDetailInfo> detailList = userInfo.getAllDetailInfos();
                    if (!(detailList == null || detailList.isEmpty())) {
                        UserDetailInfo detailInfo = detailList.get(0);
                        defaultBid = detailInfo.getBID();
                        defaultAcc = detailInfo.getAC();
                    }
                } else {
                    defaultBid = accinfo.getTempData()[0];
                    defaultAcc = accinfo.getTempData()[1];
                }
                // Without both a default broker and account there is nothing to compare, so full
                // identity decides instead.
                if (TextUtils.isEmpty(defaultBid) || TextUtils.isEmpty(defaultAcc)) {
                    return userInfo.isSameAs(userInfo2);
                }
                check = false;
                if (userInfo2.getLoginBID().equals(defaultBid) && userInfo2.getLoginAC().equals(defaultAcc)) {
                    check = true;
                }
                if (!check) {
                    return check;
                }
                userInfo.setLoginBID(defaultBid);
                userInfo.setLoginAC(defaultAcc);
                return check;
            }
            return false;
        } else if (TextUtils.isEmpty(getUserID())) {
            String userInfoID = userInfo.getID();
            if (!userInfo.isAccountMode() || !TextUtils.isEmpty(userInfoID)) {
                return userInfo2.getID().equals(userInfoID);
            }
            return userInfo.isSameAs(userInfo2);
        } else {
            return userInfo2.getID().equals(getUserID());
        }
    }

    /**
     * Out-of-range upper indexes give null rather than throwing; negative indexes are not checked.
     */
    public UserInfo getUserInfo(int index) {
        if (this.group == null || index >= this.group.size()) {
            return null;
        }
        return this.group.get(index);
    }

    /**
     * With broker and account given, a user qualifies if its ID matches or either ID is empty. A
     * user with its own login broker/account is matched on those; otherwise its detail list is
     * scanned. Any miss falls back to lookup by ID, or to the first user when no ID is given,
     * which assumes the group is not empty.
     */
    public UserInfo findUserInfoByAccount(String str_UserData, String str_BrokerID, String str_Account) {
        UserInfo userInfo;
        if (TextUtils.isEmpty(str_BrokerID) || TextUtils.isEmpty(str_Account)) {
            if (TextUtils.isEmpty(str_UserData)) {
                return this.group.get(0);
            }
            return findUserInfoById(str_UserData);
        }
        Iterator it = this.group.iterator();
        while (it.hasNext()) {
            userInfo = (UserInfo) it.next();
            if (TextUtils.isEmpty(str_UserData) || TextUtils.isEmpty(userInfo.getID()) || userInfo.getID().equals(str_UserData)) {
                if (TextUtils.isEmpty(userInfo.getLoginBID()) || TextUtils.isEmpty(userInfo.getLoginAC())) {
                    Iterator it2 = userInfo.getAllDetailInfos().iterator();
                    while (it2.hasNext()) {
                        UserDetailInfo detailInfo = (UserDetailInfo) it2.next();
                        if (detailInfo.getBID().equals(str_BrokerID) && detailInfo.getAC().equals(str_Account)) {
                            return userInfo;
                        }
                    }
                } else if (userInfo.getLoginAC().equals(str_Account) && userInfo.getLoginBID().equals(str_BrokerID)) {
                    return userInfo;
                }
            }
        }
        if (TextUtils.isEmpty(str_UserData)) {
            return this.group.get(0);
        }
        return findUserInfoById(str_UserData);
    }

    public List<UserInfo> getGroup() {
        if (this.group != null) {
            return this.group;
        }
        return null;
    }

    public List<UserInfo> getLoggedInUsers() {
        List<UserInfo> list = new ArrayList();
        if (this.group != null) {
            for (int i = 0; i < this.group.size(); i++) {
                UserInfo userInfo = this.group.get(i);
                if (userInfo.isLogin()) {
                    list.add(userInfo);
                }
            }
        }
        return list;
    }

    /**
     * Collects IDs of users that have at least one account detail; users without details are
     * skipped. Joining with commas and splitting back means an empty group yields a one-element
     * array holding an empty string.
     */
    public String[] getUserIDs() {
        int i;
        StringBuffer buffer = new StringBuffer();
        List<UserInfo> groupList = getGroup();
        int userCount = groupList == null ? 0 : groupList.size();
        for (i = 0; i < userCount; i++) {
            List<UserDetailInfo> detailList = groupList.get(i).getAllDetailInfos();
            if (!(detailList == null || detailList.isEmpty())) {
                if (buffer.length() == 0) {
                    buffer.append(groupList.get(i).getID());
                } else {
                    buffer.append(",").append(groupList.get(i).getID());
                }
            }
        }
        String[] userDatas = buffer.toString().split(",");
        return userDatas;
    }

    /**
     * Same join-and-split as getUserIDs but over logged-in users, with no detail check.
     */
    public String[] getLoggedInUserIDs() {
        int i;
        StringBuffer buffer = new StringBuffer();
        List<UserInfo> groupList = getLoggedInUsers();
        int userCount = groupList == null ? 0 : groupList.size();
        for (i = 0; i < userCount; i++) {
            if (buffer.length() == 0) {
                buffer.append(groupList.get(i).getID());
            } else {
                buffer.append(",").append(groupList.get(i).getID());
            }
        }
        return buffer.toString().split(",");
    }

    public List<UserDetailInfo> getLoggedInDetails() {
        List<UserInfo> groupList = getLoggedInUsers();
        int groupCount = groupList == null ? 0 : groupList.size();
        List<UserDetailInfo> result = new ArrayList();
        for (int i = 0; i < groupCount; i++) {
            result.addAll(groupList.get(i).getAllDetailInfos());
        }
        return result;
    }

    public List getAccountListByType(int type) {
        return getAccountList(null, type);
    }

    /**
     * The context is passed through only to decide whether the saved order file is applied.
     */
    public List getAccountList(Context context, int type) {
        List<UserDetailInfo> accountList = new ArrayList();
        for (int i = 0; i < getLoggedInUsers().size(); i++) {
            accountList.addAll(getLoggedInUsers().get(i).getDetailInfos(type));
        }
        return sortByAccountSequence(context, accountList);
    }

    /**
     * Starts at index 1, so the first user in the group is left out, and reads the shared instance
     * rather than this object.
     */
    public List getSubAccountList(int type) {
        List<UserInfo> groupList = getInstance().getGroup();
        List result = new ArrayList();
        for (int i = 1; i < groupList.size(); i++) {
            UserInfo userInfo = groupList.get(i);
            if (userInfo != null) {
                result.addAll(userInfo.getDetailInfos(type));
            }
        }
        return result;
    }

    public List getAccountListByContext(int type) {
        return getAccountListByContext(null, type);
    }

    /**
     * Differs from getAccountList by taking only active details of each logged-in user.
     */
    public List getAccountListByContext(Context context, int type) {
        List<UserDetailInfo> accountList = new ArrayList();
        List<UserInfo> groupList = getLoggedInUsers();
        for (int i = 0; i < groupList.size(); i++) {
            accountList.addAll(groupList.get(i).getActiveDetailInfos(type));
        }
        return sortByAccountSequence(context, accountList);
    }

    // 依已儲存的帳號順序排列，未列於順序中的帳號接在後面
    public List sortByAccountSequence(Context context, List<UserDetailInfo> accountList) {
        // Without a context or a stored sequence file the input list is returned as is.
        List<UserDetailInfo> sequenceAccountList = accountList;
        if (context != null) {
            byte[] sequenceData = FileStorage.readFile(context, ACCInfo.getInstance().getTPProdID() + "AccountSequence");
            if (sequenceData != null) {
                sequenceAccountList = new ArrayList();
                // The file holds keys separated by ";" each formed as type+BID+AC, e.g.
                // "SB1A1;FB2A2" puts the S account B1/A1 first, then F B2/A2. Matched entries are
                // removed from the input so leftovers can be appended in their original order.
                String[] tempAccountList = FileStorage.decodeUtf8(sequenceData).split(";");
                for (String sequenceKey : tempAccountList) {
                    Iterator it = accountList.iterator();
                    while (it.hasNext()) {
                        UserDetailInfo tempInfo = (UserDetailInfo) it.next();
                        if (sequenceKey.equals(tempInfo.getType() + tempInfo.getBID() + tempInfo.getAC())) {
                            sequenceAccountList.add(tempInfo);
                            // Removing via the iterator also prevents one account from being
                            // matched by a repeated key.
                            it.remove();
                            break;
                        }
                    }
                }
                sequenceAccountList.addAll(accountList);
            }
        }
        return sequenceAccountList;
    }

    public AccountsObject getACO() {
        return this.ACO;
    }

    public void setACO(AccountsObject ACO) {
        this.ACO = ACO;
    }

    /**
     * Types 4 and 5 are folded into 0 before lookup, so those selections are tracked in slot 0.
     */
    public void selectUser(int type, String user) {
        List<UserInfo> groupList = getGroup();
        if (type == 5) {
            type = 0;
        }
        if (type == 4) {
            type = 0;
        }
        int i = 0;
        while (i < groupList.size()) {
            UserInfo userInfo = groupList.get(i);
            if (userInfo.getID().equals(user)) {
                List<UserDetailInfo> detailList = userInfo.getActiveDetailInfos(type);
                if (detailList != null && detailList.size() > 0) {
                    this.currentUser[type] = userInfo; // 紀錄使用者帳號
                    // Picks the detail at the user's remembered index for this type, then makes
                    // that user current even when it has no active details.
                    userInfo.selectDetailInfo(detailList.get(userInfo.getSelectIndex(type)));
                }
                this.userInfo = userInfo;
                return;
            }
            i++;
        }
    }

    public void setAccountType(int type) {
        this.accountTYPE = type;
    }

    public int getAccountType() {
        return accountTYPE;
    }

    /**
     * Types 0-3 and 6 go through selectDetail for every user, and the loop does not stop after a
     * match. Type 4 searches the user's other details. Any other type searches all details and
     * dispatches on the detail's type letter.
     */
    public void selectAccount(int type, String broker, String account) {
        List<UserInfo> groupList = getGroup();
        for (int index = 0; index < groupList.size(); index++) {
            UserInfo userInfo = groupList.get(index);
            int i;
            UserDetailInfo detailInfo;
            if (type == 0) {
                selectTypeS(userInfo, type, broker, account);
            } else if (type == 1) {
                selectTypeF(userInfo, type, broker, account);
            } else if (type == 2) {
                selectTypeG(userInfo, type, broker, account);
            } else if (type == 3) {
                selectTypeE(userInfo, type, broker, account);
            } else if (type == 4) {
                List<UserDetailInfo> detailList = userInfo.getOtherInfos();
                if (detailList != null) {
                    for (i = 0; i < detailList.size(); i++) {
                        detailInfo = detailList.get(i);
                        if (broker.equals(detailInfo.getBID()) && account.equals(detailInfo.getAC())) {
                            userInfo.setCurrentUDI(4, detailInfo);
                            userInfo.setUDIShowName(4, broker + "-" + account);
                            // Type 4 is handled here directly because selectDetail only looks at
                            // active details of a type.
                            userInfo.currentType = 4;
                            this.userInfo = userInfo;
                            this.currentUser[4] = this.userInfo; // 紀錄使用者帳號
                            return;
                        }
                    }
                    continue;
                } else {
                    continue;
                }
            } else if (type == 6) {
                selectTypeI(userInfo, type, broker, account);
            } else {
                List<UserDetailInfo> detailList = userInfo.getAllDetailInfos();
                if (detailList != null) {
                    for (i = 0; i < detailList.size(); i++) {
                        detailInfo = detailList.get(i);
                        if (broker.equals(detailInfo.getBID()) && account.equals(detailInfo.getAC())) {
                            if (detailInfo.getType().equals("S")) {
                                selectTypeS(userInfo, 0, broker, account);
                            } else if (detailInfo.getType().equals("F")) {
                                selectTypeF(userInfo, 1, broker, account);
                            } else if (detailInfo.getType().equals("G")) {
                                selectTypeG(userInfo, 2, broker, account);
                            } else if (detailInfo.getType().equals("E")) {
                                selectTypeE(userInfo, 3, broker, account);
                            } else if (detailInfo.getType().equals("I")) {
                                selectTypeI(userInfo, 6, broker, account);
                            }
                            this.userInfo = userInfo;
                            return;
                        }
                    }
                    continue;
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Only logged-in users are considered. If the pair is already the current detail nothing
     * changes; otherwise the account type is switched, and the matching detail becomes current for
     * its user and for this type's slot. When no detail matches, the account type still changes
     * but nothing is selected.
     */
    private void selectDetail(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        if (userInfo.isLogin()) {
            List<UserDetailInfo> detailList = userInfo.getActiveDetailInfos(accountType);
            if (!detailList.isEmpty()) {
                Iterator it = detailList.iterator();
                while (it.hasNext()) {
                    UserDetailInfo detail = (UserDetailInfo) it.next();
                    if (bhno.equals(detail.getBID()) && burp_nbr.equals(detail.getAC())) {
                        // 已是目前選取的帳號則不處理
                        if (detail == userInfo.getCurrentUDI(accountType)) {
                            return;
                        }
                        break;
                    }
                }
                setAccountType(accountType);
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        UserDetailInfo userDetail = detailList.get(i);
                        if (bhno.equals(userDetail.getBID()) && burp_nbr.equals(userDetail.getAC())) {
                            userInfo.selectDetailInfo(userDetail);
                            this.userInfo = userInfo;
                            this.currentUser[accountType] = this.userInfo; // 紀錄使用者帳號
                            return;
                        }
                    }
                }
            }
        }
    }

    private void selectTypeS(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        selectDetail(userInfo, accountType, bhno, burp_nbr);
    }

    private void selectTypeF(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        selectDetail(userInfo, accountType, bhno, burp_nbr);
    }

    private void selectTypeG(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        selectDetail(userInfo, accountType, bhno, burp_nbr);
    }

    private void selectTypeE(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        selectDetail(userInfo, accountType, bhno, burp_nbr);
    }

    private void selectTypeI(UserInfo userInfo, int accountType, String bhno, String burp_nbr) {
        selectDetail(userInfo, accountType, bhno, burp_nbr);
    }

    /**
     * Defaults to the first user on first use; stays null when the group is empty.
     */
    public UserInfo getCurrentUserInfo() {
        if (this.userInfo == null) {
            this.userInfo = getUserInfo(0);
        }
        return this.userInfo;
    }

    /**
     * Empty IDs and unknown IDs both fall back to the current user instead of returning null.
     */
    public UserInfo findUserInfoById(String ID) {
        UserInfo userInfo;
        if (ID == null || ID.length() <= 0) {
            return getCurrentUserInfo();
        }
        List<UserInfo> group = getGroup();
        for (int i = 0; i < group.size(); i++) {
            userInfo = group.get(i);
            if (userInfo.getID().equals(ID)) {
                return userInfo;
            }
        }
        return getCurrentUserInfo();
    }

    public void setCurrentUserById(String ID) {
        List<UserInfo> group = getGroup();
        for (int i = 0; i < group.size(); i++) {
            UserInfo userInfo = group.get(i);
            if (userInfo.getID().equals(ID)) {
                this.userInfo = userInfo;
                return;
            }
        }
    }

    /**
     * A null group is rebuilt with just this user. Otherwise the given object becomes current when
     * an existing entry is the same user, but the list entry itself is not replaced; isnew is not
     * read.
     */
    public void updateUserInfo(UserInfo userInfo, int isnew) {
        if (this.group == null) {
            this.group = new ArrayList();
            this.group.add(userInfo);
            this.userInfo = userInfo;
            return;
        }
        for (UserInfo userTemp : this.group) {
            if (userTemp.isSameAs(userInfo)) {
                this.userInfo = userInfo;
            }
        }
    }

    public boolean hasAccount(String key, String value) {
        if (this.group != null) {
            int i;
            UserInfo userInfo;
            for (i = 0; i < this.group.size(); i++) {
                userInfo = this.group.get(i);
                if (userInfo.equals(key) && userInfo.isLogin()) {
                    return true;
                }
            }
            List<UserDetailInfo> User_detail = getLoggedInDetails();
            for (i = 0; i < User_detail.size(); i++) {
                UserDetailInfo detailInfo = User_detail.get(i);
                // The key is compared with the broker ID joined directly to the account, and value
                // with the detail's type letter.
                if ((detailInfo.getBID() + detailInfo.getAC()).equals(key) && detailInfo.getType().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Hashtable<String, String> getQuerySelectData() {
        return this.querySelectData;
    }

    public void putQuerySelectData(String key, String value) {
        this.querySelectData.put(key, value);
    }

    public void removeQuerySelectData(String key) {
        // Matching keys are gathered first and removed afterwards because removing while iterating
        // the Hashtable key set would fail.
        if (!(this.querySelectData == null || this.querySelectData.isEmpty() || TextUtils.isEmpty(key))) {
            boolean flag = false;
            List list = new ArrayList();
            for (String s : this.querySelectData.keySet()) {
                if (s.contains(key)) {
                    flag = true;
                    list.add(s);
                }
            }
            if (flag) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    this.querySelectData.remove(list.get(i));
                }
            }
        }
    }

    public String[] getAccountNos(int type) {
        return getAccountNos(null, type);
    }

    /**
     * Type 5 means all details of logged-in users, ordered by the sequence file; other types use
     * active details of that type. Returns null rather than an empty array when nothing is found.
     */
    public String[] getAccountNos(Context context, int accountType) {
        List<String> accountList = new ArrayList();
        if (accountType == 5) {
            List<UserDetailInfo> allAccountList = new ArrayList();
            for (int i = 0; i < getLoggedInUsers().size(); i++) {
                allAccountList.addAll(getLoggedInUsers().get(i).getAllDetailInfos());
            }
            if (!allAccountList.isEmpty()) {
                List<UserDetailInfo> sortedList = sortByAccountSequence(context, allAccountList);
                int sortedListSize = sortedList.size();
                for (int j = 0; j < sortedListSize; j++) {
                    accountList.add(sortedList.get(j).getBidAccount());
                }
            }
        } else {
            List<UserDetailInfo> sortedList = getAccountListByContext(context, accountType);
            int sortedListSize = sortedList.size();
            for (int j = 0; j < sortedListSize; j++) {
                accountList.add(sortedList.get(j).getBidAccount());
            }
        }
        String[] result = null;
        if (accountList.size() > 0) {
            result = accountList.toArray(new String[0]);
        }
        return result;
    }

    public String[] getAccountDisplayNames(int type) {
        return getAccountDisplayNames(null, type);
    }

    /**
     * Unlike getAccountNos, type 5 here is not reordered by the sequence file, and an empty result
     * is an empty array. Every name is built with the current user's name.
     */
    public String[] getAccountDisplayNames(Context context, int accountType) {
        int i;
        String accountName;
        List<UserDetailInfo> accountList = new ArrayList();
        if (accountType == 5) {
            for (i = 0; i < getLoggedInUsers().size(); i++) {
                accountList.addAll(getLoggedInUsers().get(i).getAllDetailInfos());
            }
        } else {
            accountList = getAccountListByContext(context, accountType);
        }
        List<String> accountNameList = new ArrayList();
        for (i = 0; i < accountList.size(); i++) {
            accountName = accountList.get(i).getAccountDisplayName(getCurrentUserInfo().getNameTest());
            accountNameList.add(accountName);
        }
        String[] accountNames = new String[0];
        if (accountNameList.size() > 0) {
            accountNames = new String[accountNameList.size()];
            for (i = 0; i < accountNameList.size(); i++) {
                accountName = accountNameList.get(i);
                accountNames[i] = accountName;
            }
        }
        return accountNames;
    }

    public int getCurrentAccountIndex(int type) {
        return getCurrentAccountIndex(null, type);
    }

    /**
     * Returns the position of the type's current account within the same list
     * getAccountListByContext builds, or 0 when none is recorded or it is no longer listed.
     */
    public int getCurrentAccountIndex(Context context, int accountType) {
        UserInfo userInfo = this.currentUser[accountType];
        UserDetailInfo detailInfo = null;
        if (userInfo != null) {
            detailInfo = userInfo.getCurrentUDI(accountType);
            if (detailInfo != null) {
                List<UserDetailInfo> accountList = getAccountListByContext(context, accountType);
                for (int i = 0; i < accountList.size(); i++) {
                    if (accountList.get(i).isSameAccount(detailInfo)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    public void setCurrentAccount(UserDetailInfo detailInfo) {
        // Letters map to slots S 0, F 1, G 2, E 3, I 6; an unknown letter uses slot 0.
        int accountType = 0;
        if (detailInfo.getType().equals("S")) {
            accountType = 0;
        } else if (detailInfo.getType().equals("F")) {
            accountType = 1;
        } else if (detailInfo.getType().equals("G")) {
            accountType = 2;
        } else if (detailInfo.getType().equals("E")) {
            accountType = 3;
        } else if (detailInfo.getType().equals("I")) {
            accountType = 6;
        }
        // Unknown detail IDs resolve to the current user, which then receives this detail.
        this.userInfo = findUserInfoById(detailInfo.getID());
        this.userInfo.setCurrentUDI(accountType, detailInfo);
        if (accountType == 6) {
            this.currentUser[6] = this.userInfo; // 紀錄使用者帳號
        } else {
            this.currentUser[accountType] = this.userInfo; // 紀錄使用者帳號
        }
    }

    /**
     * When isIncludeHoldAcc is true only logged-in users are listed, otherwise the whole group.
     * Each user adds its signed ID line and display block, and the report always ends with a "MSG"
     * line.
     */
    public String getAccountReport(boolean isIncludeHoldAcc) {
        String viewToken = ACCInfo.getInstance().getTPProdID();
        List groupList;
        if (isIncludeHoldAcc) {
            groupList = getLoggedInUsers();
        } else {
            groupList = getGroup();
        }
        StringBuilder buffer = new StringBuilder();
        if (groupList != null) {
            Iterator it = groupList.iterator();
            while (it.hasNext()) {
                UserInfo userInfo = (UserInfo) it.next();
                buffer.append(ACCInfo.getInstance().signString(userInfo.getID())).append("\r\n");
                buffer.append(userInfo.toDisplayString(viewToken));
            }
        }
        buffer.append("MSG").append("\r\n");
        return buffer.toString();
    }

    /**
     * Users for whom isCAPUser is true get the whole-group report; others get only their own
     * block. Null input still yields the bare "MSG" line.
     */
    public String getUserAccountReport(UserInfo userInfo) {
        StringBuilder buffer = new StringBuilder();
        if (userInfo != null) {
            if (userInfo.isCAPUser()) {
                buffer.append(getAccountReport(false));
            } else {
                buffer.append(ACCInfo.getInstance().signString(userInfo.getID())).append("\r\n");
                buffer.append(userInfo.toDisplayString(ACCInfo.getInstance().getTPProdID()));
                buffer.append("MSG").append("\r\n");
            }
        }
        if (buffer.length() == 0) {
            buffer.append("MSG").append("\r\n");
        }
        return buffer.toString();
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        if (this.group == null || this.group.isEmpty()) {
            try {
                object.put("multi_id", new JSONArray());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            int waitingCount = this.group.size();
            JSONArray jArray = new JSONArray();
            for (int i = 0; i < waitingCount; i++) {
                JSONObject userInfoObj = this.group.get(i).toJson();
                // Users whose JSON is null or lacks an "id" field are left out of the array.
                if (!(userInfoObj == null || !userInfoObj.has("id"))) {
                    jArray.put(userInfoObj);
                }
            }
            try {
                object.put("multi_id", jArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public UserInfo[] getUserInfos(Context context) {
        return getUserInfos(context, null, null);
    }

    /**
     * Builds the storage key from the product ID plus a suffix of "MAM". Login_7005_Mode 1 uses
     * compId+userId, with nulls as empty. Login types 5, 6 and 8 use the product ID again plus
     * BID+AC of the first logged-in detail, which must exist. All others use the product ID twice.
     */
    public UserInfo[] getUserInfos(Context context, String userId, String compId) {
        UserInfo[] userInfos;
        ACCInfo info = ACCInfo.getInstance();
        String TokenModifierMAM = info.getTPProdID();
        if (info.Login_7005_Mode == 1) {
            if (compId == null) {
                compId = "";
            }
            if (userId == null) {
                userId = "";
            }
            userInfos = ParamBuilder.loadAccounts(context, TokenModifierMAM + compId + userId + "MAM");
        } else if (info.getLoginType() == 8 || info.getLoginType() == 6 || info.getLoginType() == 5) {
            UserDetailInfo detailInfo = getInstance().getLoggedInDetails().get(0);
            String bhid = detailInfo.getBID() + detailInfo.getAC();
            userInfos = ParamBuilder.loadAccounts(context, TokenModifierMAM + info.getTPProdID() + bhid + "MAM");
        } else {
            userInfos = ParamBuilder.loadAccounts(context, TokenModifierMAM + info.getTPProdID() + "MAM");
        }
        return userInfos;
    }

    public void setAccountLoginMode(boolean isAccountLoginMode) {
        this.isAccountLoginMode = isAccountLoginMode;
    }

    public boolean isSameAsFirstUser(UserInfo userInfo) {
        if (userInfo == null || !userInfo.isLogin()) {
            return false;
        }
        // True only for a logged-in user that isSameAs reports as the first group entry.
        return userInfo.isSameAs(getUserInfo(0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout read by the Parcel constructor.
        dest.writeTypedList(this.group);
        dest.writeParcelable(this.userInfo, flags);
        ParcelUtils.writeMap(dest, flags, this.querySelectData);
        dest.writeParcelable(this.ACO, flags);
        dest.writeString(this.userID);
        dest.writeString(this.userPW);
        dest.writeInt(this.accountTYPE);
        dest.writeString(this.MKEY);
        ParcelUtils.writeUserInfoArray(dest, this.currentUser);
        dest.writeValue(Boolean.valueOf(this.isAccountLoginMode));
    }
}
