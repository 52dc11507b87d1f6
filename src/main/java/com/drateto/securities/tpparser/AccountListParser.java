/*
 * Parses the login reply. The first CRLF line carries the logged-in user's fields and up to four
 * group members' fields as "|>"-separated segments, each tagged by its first character. The lines
 * after it that start with "|>" carry account details. Member data, and details for other IDs, are
 * merged into the MAM array stored in FileStorage, and clearRemovedAccounts then logs out listed
 * or surplus entries. In multi-account mode, accounts named in the hidden-account file are marked
 * hidden. The built UserInfo then either fills the empty slot 0 of UserGroup, with the unread
 * lines passed to parseLines, or replaces the current user.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AccountListParser extends AbstractTpParser {
    /**
     * Keys of each member map built from the first line; mergeMamEntries reads the values back
     * with the same constants.
     */
    final String idKey = "ID:";
    final String nameKey = "NAME:";
    final String birthdayKey = "BD:";
    final String messageKey = "MSG:";
    /**
     * Keys of the outer group map, one per member slot: prefixes D/E/F/b fill the first slot,
     * G/H/I/c the second, J/K/L/d the third and M/N/O/e the fourth.
     */
    final String firstGroupKey = "FisrtID";
    final String secondGroupKey = "SecondID";
    final String thirdGroupKey = "ThirdID";
    final String fourthGroupKey = "FourthID";

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        UserInfo ui = new UserInfo();
        ui.setLogin(true);
        // Only CRLF ends a line, so a reply that uses bare LF stays a single line and is read
        // entirely as the first line.
        String[] lines = text.split("\r\n");
        // Stays empty when the first line has no Q segment; clearRemovedAccounts splits it on
        // commas.
        String disabledFlag = "";
        HashMap<String, HashMap<String, String>> group = new HashMap<>();

        // Declared outside the loop so that after a break it still holds the index of the first
        // line that is neither the first line nor a "|>" row.
        int i = 0;

        for (; i < lines.length; i++) {

            Logger.log(lines[i]);

            if (i == 0) {
                // A first line such as "|>Aabc|>1Y" splits into "", "Aabc" and "1Y"; the empty
                // piece before the leading separator is skipped below.
                String[] datas = lines[i].split("[|]>");
                StringBuffer sb = new StringBuffer();
                String temp;

                for (int j = 0; j < datas.length; j++) {
                    if (datas[j].length() <= 0) {
                        continue;
                    }

                    if (sb.length() > 0) {
                        sb.delete(0, sb.length());
                    }

                    sb.append(datas[j].trim());
                    temp = sb.toString();

                    // The first character of each trimmed segment picks the field, and the rest,
                    // trimmed again, is the value. Matching is case-sensitive, so "A" and "a" fill
                    // different fields, and segments with unknown prefixes are dropped.
                    if (temp.startsWith("0")) {
                        ui.setIP(temp.substring(1, temp.length()).trim());
                        ACCInfo.getInstance().setPhoneIP(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("1")) {
                        // Only an exact "Y" sets the flag; any other value, including a lowercase
                        // "y", clears it.
                        ui.setFirst(temp.substring(1, temp.length()).trim().equals("Y") ? true : false);
                    } else if (temp.startsWith("A")) {
                        ui.setPersonalID(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("B")) {
                        ui.setNameTest(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("C")) {
                        ui.setMSG(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("a")) {
                        ui.setBIRTHDAY(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("D") || temp.startsWith("E") || temp.startsWith("F") || temp.startsWith("b")) {
                        // Reuses the slot's map if an earlier segment created it, otherwise starts
                        // a new one. Putting it back below registers any new map, so a slot exists
                        // as soon as any of its four prefixes appears.
                        HashMap<String, String> member = group.containsKey(firstGroupKey) ? group.get(firstGroupKey) : new HashMap<String, String>();

                        if (temp.startsWith("D")) {
                            member.put(idKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("E")) {
                            member.put(nameKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("F")) {
                            member.put(messageKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("b")) {
                            member.put(birthdayKey, temp.substring(1, temp.length()).trim());
                        }

                        group.put(firstGroupKey, member);
                    } else if (temp.startsWith("G") || temp.startsWith("H") || temp.startsWith("I") || temp.startsWith("c")) {
                        HashMap<String, String> member = group.containsKey(secondGroupKey) ? group.get(secondGroupKey) : new HashMap<String, String>();

                        if (temp.startsWith("G")) {
                            member.put(idKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("H")) {
                            member.put(nameKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("I")) {
                            member.put(messageKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("c")) {
                            member.put(birthdayKey, temp.substring(1, temp.length()).trim());
                        }

                        group.put(secondGroupKey, member);
                    } else if (temp.startsWith("J") || temp.startsWith("K") || temp.startsWith("L") || temp.startsWith("d")) {
                        HashMap<String, String> member = group.containsKey(thirdGroupKey) ? group.get(thirdGroupKey) : new HashMap<String, String>();

                        if (temp.startsWith("J")) {
                            member.put(idKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("K")) {
                            member.put(nameKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("L")) {
                            member.put(messageKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("d")) {
                            member.put(birthdayKey, temp.substring(1, temp.length()).trim());
                        }

                        group.put(thirdGroupKey, member);
                    } else if (temp.startsWith("M") || temp.startsWith("N") || temp.startsWith("O") || temp.startsWith("e")) {
                        HashMap<String, String> member = group.containsKey(fourthGroupKey) ? group.get(fourthGroupKey) : new HashMap<String, String>();

                        if (temp.startsWith("M")) {
                            member.put(idKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("N")) {
                            member.put(nameKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("O")) {
                            member.put(messageKey, temp.substring(1, temp.length()).trim());
                        } else if (temp.startsWith("e")) {
                            member.put(birthdayKey, temp.substring(1, temp.length()).trim());
                        }

                        group.put(fourthGroupKey, member);
                    } else if (temp.startsWith("P")) {
                        ui.setMACount(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("Q")) {
                        // Kept for clearRemovedAccounts, which treats it as a comma-separated list
                        // of member IDs to log out.
                        disabledFlag = temp.substring(1, temp.length()).trim();
                        ui.setFailId(disabledFlag);
                    } else if (temp.startsWith("S")) {
                        ui.setKEY(temp.substring(1, temp.length()).trim());
                    } else if (temp.startsWith("Y")) {
                        String key = temp.substring(1, temp.length()).trim();
                        // This value goes to the UserGroup singleton, not to ui.
                        UserGroup.getInstance().setMKeyValue(key);
                    } else if (temp.startsWith("Z")) // 投顧戶記號
                    {
                        ui.InvestmentAdviserPermission = temp.substring(1, temp.length()).trim().equals("Y");
                    }
                }

                // 登入返回進行MAM篩選, 合併client內的資料
                mergeMamEntries(ui, group, context, loginReply);

                // 綁定, 取消綁定
                clearRemovedAccounts(ui.getPersonalID(), disabledFlag, context, loginReply);
            } else if (lines[i].startsWith("|>")) {
                UserDetailInfo detail = parseDetail(lines[i]);

                // Compares against the ID taken from the A segment. A detail for the logged-in
                // user joins ui, while a detail for another member is written into that group's
                // stored MAM array.
                if (ui.getPersonalID().equals(detail.getID())) {
                    ui.addDetailInfo(detail);
                } else {
                    // 更新資料
                    updateAccountInfo(ui.getPersonalID(), detail, context, loginReply);
                }

                boolean emptyName = TextUtils.isEmpty(detail.getUserName());
                boolean ownDetail = ui.getPersonalID().equals(detail.getID());

                // A detail for the user's own account that has no T name takes the B name from the
                // first line.
                if (emptyName && ownDetail) {
                    detail.setUserName(ui.getNameTest());
                }
            } else {
                // The first line that is neither the first line nor a "|>" row ends the scan,
                // leaving i on that line.
                break;
            }

        }

        // all lines consumed: the remaining rows start again from the first line
        if (i >= lines.length) {
            i = 0;
        }

        // Hidden flags are applied only in multi-account mode.
        if (true == ACCInfo.getInstance().isMultiAccountManage()) {
            //region 取得多戶鍵資料
            byte[] data = FileStorage.readFile(context, loginReply.keyPrefix + ui.getPersonalID() + "AccountHidden");
            byte[] data2 = FileStorage.readFile(context, loginReply.keyPrefix + "AccountHidden");

            // 將全局的多戶鍵資料轉寫到該集團底下的多戶鍵
            if (data == null && data2 != null) {
                // Moves the global hidden list under this group only when the group has no list
                // yet; deleting the global file afterwards means the move happens once.
                FileStorage.writeFile(context, loginReply.keyPrefix + ui.getPersonalID() + "AccountHidden", data2);
                FileStorage.deleteFile(context, loginReply.keyPrefix + "AccountHidden");
            }

            // 更新多戶鍵
            data = FileStorage.readFile(context, loginReply.keyPrefix + ui.getPersonalID() + "AccountHidden");
            // The file was read again just above, so a list moved in this call is used too.
            if (data != null) {
                int[] keyTypeCnt = {0, 0, 0, 0};
                int[] keyTypeCnt2 = {0, 0, 0, 0};
                String hideAcc = FileStorage.decodeUtf8(data);
                // Each comma-separated entry is a detail's type, BID and AC joined together. With
                // type "S", BID "001" and AC "123", the entry "S001123" marks that detail hidden;
                // entries that match no detail are ignored.
                String[] hideAccSplit = hideAcc.split(",");
                List list = ui.getAllDetailInfos();
                for (int j = 0; j < hideAccSplit.length; j++) {
                    for (int k = 0; k < list.size(); k++) {
                        UserDetailInfo detail = (UserDetailInfo) list.get(k);
                        if (hideAccSplit[j].equals(detail.getType() + detail.getBID() + detail.getAC())) {
                            detail.setHidden("Y");
                        }
                    }
                }
            }
            //endregion
        }

        // Called after all details and hidden flags are in place on ui.
        ui.refreshSelectIndexes();

        UserGroup ug = UserGroup.getInstance();

        // An empty slot 0 means ui becomes the first user and the lines not read above go to
        // parseLines. Otherwise saveCredentialsTo and replaceUserInfo run, with saveFlag passed as
        // the reliable flag.
        if (ug.getUserInfo(0) == null) {
            ug.addOrUpdateUserInfo(0, ui);

            String[] rows = new String[lines.length - i];

            for (int j = 0; j < rows.length; j++) {
                rows[j] = lines[i++];
            }

            AccountsObject accountsObject = new AccountsObject();

            TPParameters tpParameters = TPParameters.getInstance();

            parseLines(context, loginReply, rows, accountsObject, tpParameters);
        } else {
            boolean reliable = loginReply.saveFlag;
            ug.saveCredentialsTo(ui, reliable);
            ug.replaceUserInfo(ui, reliable);
        }

        // Routes the reply back to the main function once parsing is done.
        loginReply.currentFunc = loginReply.mainFunc;
        return true;
    }

    /**
     * Loads the MAM array stored under keyPrefix plus the personal ID. For each stored user it
     * takes the first group slot whose ID matches, resets that user and marks it logged in, and
     * overwrites name, message and birthday only where the slot's value is non-empty. Messages are
     * also gathered as "id,message;" pairs, so members X and Y with messages give "X,m1;Y,m2;",
     * and the array is then saved back. Without a stored array nothing changes, including ui's
     * fail message.
     */
    private void mergeMamEntries(UserInfo ui, HashMap<String, HashMap<String, String>> group,
            Context context, LoginReply loginReply) {
        StringBuffer failMsg = new StringBuffer();
        String prefix = loginReply.keyPrefix + ui.getPersonalID();
        UserInfo[] uis = loadAccounts(prefix + "MAM", context);

        if (uis != null) {
            for (int j = 0; j < uis.length; j++) {
                for (String key : group.keySet()) {
                    HashMap<String, String> g = group.get(key);

                    if (uis[j].getID().equals(g.get(idKey))) {
                        uis[j].resetGroups();
                        uis[j].setLogin(true);

                        if (!TextUtils.isEmpty(g.get(nameKey))) {
                            uis[j].setNameTest(g.get(nameKey));
                        }

                        // save fail message
                        if (!TextUtils.isEmpty(g.get(messageKey))) {
                            uis[j].setMSG(g.get(messageKey));
                            failMsg.append(g.get(idKey)).append(",").append(g.get(messageKey)).append(";");
                        }

                        if (!TextUtils.isEmpty(g.get(birthdayKey))) {
                            uis[j].setBIRTHDAY(g.get(birthdayKey));
                        }

                        // Stops at the first matching slot in the map's iteration order, so a
                        // duplicate ID in another slot is not read.
                        break;
                    }
                }
            }

            // save failMsg into the logged-in user
            ui.setFailMsg(failMsg.toString());

            // 合併client內的資料, 寫回fileStorage
            ParamBuilder.saveAccounts(context, loginReply.keyPrefix, loginReply.saveFlag, ui.getPersonalID(), uis);
        }
    }

    /**
     * 依據Server回來的明細，更新Client內該集團MAM資料的Detail
     */
    private void updateAccountInfo(String groupId, UserDetailInfo detail, Context context, LoginReply loginReply) {
        // Every stored user whose ID equals the detail's ID is marked logged in and receives the
        // detail. The array is loaded and saved once per detail row, even when nothing matches.
        String prefix = loginReply.keyPrefix + groupId;
        UserInfo[] uis = loadAccounts(prefix + "MAM", context);

        if (uis != null) {
            for (int j = 0; j < uis.length; j++) {
                if (uis[j].getID().equals(detail.getID())) {
                    uis[j].setLogin(true);
                    uis[j].addDetailInfo(detail);
                }
            }

            ParamBuilder.saveAccounts(context, loginReply.keyPrefix, loginReply.saveFlag, groupId, uis);
        }
    }

    /**
     * 依據登入後Server回來的資料，清理/更新Client內的資料
     */
    private void clearRemovedAccounts(String groupID, String failId, Context context, LoginReply loginReply) {
        // 7005 登入模式改用輸入的分公司 + 帳號作為集團鍵
        if (ACCInfo.getInstance().getKeyInBID() != null && ACCInfo.getInstance().getKeyInAC() != null && ACCInfo.getInstance().Login_7005_Mode == 1) {
            // In 7005 mode the group key becomes the keyed-in BID plus AC, so the file read here
            // can differ from the one mergeMamEntries used.
            groupID = ACCInfo.getInstance().getKeyInBID() + ACCInfo.getInstance().getKeyInAC();
        }

        // Splitting an empty failId still yields one empty element, so the save below runs even
        // when the reply listed no IDs.
        String[] prohibits = failId.split(",");
        String prefix = loginReply.keyPrefix + groupID;
        UserInfo[] uis = loadAccounts(prefix + "MAM", context);

        if (uis != null) {
            if (prohibits.length > 0) {
                for (int j = 0; j < prohibits.length; j++) {
                    for (int k = 0; k < uis.length; k++) {
                        if (uis[k].getID().equals(prohibits[j])) {
                            // reset login flag and MP
                            uis[k].setLogin(false);
                            uis[k].setMP("");
                        }
                    }
                }

                ParamBuilder.saveAccounts(context, loginReply.keyPrefix, loginReply.saveFlag, groupID, uis);
            }

            // Entries from index 4 on, meaning the fifth stored user onward, are always logged out
            // with MP cleared. With 6 stored users, indices 4 and 5 are reset, and the array is
            // saved after each one.
            for (int j = 0; j < uis.length; j++) {
                if (j >= 4) {
                    uis[j].setLogin(false);
                    uis[j].setMP("");
                    ParamBuilder.saveAccounts(context, loginReply.keyPrefix, loginReply.saveFlag, groupID, uis);
                }
            }
        }
    }

    /**
     * 透過某集團成員，取得MAM陣列資料
     */
    private UserInfo[] loadAccounts(String prefixMemberId, Context context) {
        // Returns null when deserializing throws an IOException or ClassNotFoundException; every
        // caller skips its work on null.
        byte[] data = FileStorage.readFile(context, prefixMemberId);

        try {
            return (UserInfo[]) FileStorage.deserialize(data);
        } catch (IOException | ClassNotFoundException e) {
        }

        return null;
    }

    /**
     * Reads a "|>" detail row like the first line, but segments are not trimmed before the prefix
     * check. A segment with leading spaces is therefore ignored, and T, R, U, W and X values keep
     * their surrounding whitespace.
     */
    private UserDetailInfo parseDetail(String line) {
        String[] datas = line.split("[|]>");
        UserDetailInfo detail = new UserDetailInfo();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < datas.length; i++) {
            if (datas[i].length() > 0) {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }

                sb.append(datas[i]);
                String temp = sb.toString();

                if (temp.startsWith("2")) {// subId
                    detail.setID(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("3")) {// bid
                    detail.setBID(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("4")) {// ac
                    detail.setAC(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("5")) {// sign
                    detail.setSign(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("6")) {// bidname
                    detail.setBIDName(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("7")) {// type
                    detail.setType(temp.substring(1, temp.length()).trim());
                } else if (temp.startsWith("8")) {// CA
                    // Flags 8 and 9 are true only for an exact "Y".
                    detail.setNeedCA(temp.substring(1, temp.length()).trim().equals("Y") ? true : false);
                } else if (temp.startsWith("9")) {// loan
                    detail.setAvailableLoan(temp.substring(1, temp.length()).trim().equals("Y") ? true : false);
                } else if (temp.startsWith("T")) {// username
                    detail.setUserName(temp.substring(1, temp.length()));
                } else if (temp.startsWith("R")) {// folder temp
                    detail.setFTemp(temp.substring(1, temp.length()));
                } else if (temp.startsWith("U")) {// TOUCH
                    detail.setTouchStr(temp.substring(1, temp.length()));
                } else if (temp.startsWith("W")) {// Dt Flag
                    detail.setSTKDayTradeFlag(temp.substring(1, temp.length()));
                } else if (temp.startsWith("X")) {// Dt Msg
                    detail.setStockDtMsg(temp.substring(1, temp.length()));
                }
            }
        }

        return detail;
    }
}
