/*
 * Turns a login reply into a UserInfo and registers it in the UserGroup singleton. parseUserInfo
 * reads the header line and the "|>" account lines that follow it, and parseUserDetail handles
 * each account line. parseUserInfo also records in lineCount where the account block ends and
 * keeps the "V" filters in accountFilters, and parseText reads both afterwards, so it must call
 * parseUserInfo first. When the W7006 flag is set, parseText marks the login state of stored
 * users. It then moves and applies the hidden-account list, and on a first login it hands the
 * lines after the account block to parseLines.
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
import java.util.List;

public class AccountLoginParser extends AbstractTpParser {

    /**
     * Index of the first line after the account block. parseUserInfo sets it and parseText reads
     * it to cut out the remaining lines.
     */
    protected int lineCount = 0;
    /**
     * Filter entries from the header's "V" field. Each entry is split on commas, with the branch
     * ID at index 2 and the account at index 3.
     */
    private String[] accountFilters = null;
    private ACCInfo accInfo = ACCInfo.getInstance();

    //如果底層長出來有7006電文，那就要另外解析
    private boolean w7006Enabled = ACCInfo.getInstance().isW7006;

    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        // Lines must end in CRLF, because text that uses bare "\n" stays a single header line.
        String[] warpLines = text.split("\r\n");
        UserInfo info = parseUserInfo(reply, warpLines);
        if (w7006Enabled) {
            UserInfo[] infos = null;
            // Stored users sit under keyPrefix + personal ID + "MAM". loadUserInfos gives null
            // when reading or deserializing fails, and this skips the whole marking step.
            infos = loadUserInfos(reply.keyPrefix + info.getPersonalID() + "MAM", context);

            if (infos != null && infos.length > 0) {
                for (int i = 0; i < infos.length; i++) {
                    List<UserDetailInfo> detailInfos = infos[i].getAllDetailInfos();
                    // Each stored user starts logged out and is set logged in only when its first
                    // detail matches a filter. Example: the filter "a,b,9A00,12345" marks a user
                    // whose first detail has BID "9A00" and AC "12345", and the inner loop stops
                    // at the first match.
                    infos[i].setLogin(false);
                    if (detailInfos != null) {
                        if (accountFilters != null && accountFilters.length > 0) {
                            for (int j = 0; j < accountFilters.length; j++) {
                                String[] arr = accountFilters[j].split(",");
                                // Entries with fewer than four comma-separated fields can't give
                                // both a BID and an account, so they are skipped.
                                if (arr != null && arr.length > 3) {
                                    String bid = arr[2];
                                    String an = arr[3];
                                    if ((detailInfos.get(0)).getAC().equals(an) && (detailInfos.get(0)).getBID().equals(bid)) {
                                        infos[i].setLogin(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                //儲存各帳號的登入狀態
                ParamBuilder.saveUserInfos(context, reply.keyPrefix, info.getPersonalID(), infos);
            }
        }

        // Read right after parseUserInfo, which set it.
        int leftPos = getLineCount();
        //-----------account hidden data migration start--------------------
        byte[] userHidden = FileStorage.readFile(context, reply.keyPrefix + info.getPersonalID() + "AccountHidden");
        // Migration: a hidden list kept under the prefix alone moves to the key of whichever
        // personal ID logs in first without a list of its own. The old key is then deleted, so
        // this copy runs at most once per stored list.
        byte[] oldHidden = FileStorage.readFile(context, reply.keyPrefix + "AccountHidden");
        if(userHidden == null && oldHidden != null){
            FileStorage.writeFile(context, reply.keyPrefix + info.getPersonalID() + "AccountHidden", oldHidden);
            FileStorage.deleteFile(context, reply.keyPrefix + "AccountHidden");
        }
        //-----------account hidden data migration end--------------------

        byte[] accountHidden = FileStorage.readFile(context, reply.keyPrefix + info.getPersonalID() + "AccountHidden");
        if (accountHidden != null) {
            //隱碼數量
            int[] hiddenCount = new int[]{0, 0, 0, 0};

            String accountHiddenStr = FileStorage.decodeUtf8(accountHidden);
            // The list is comma-separated, and each entry is type, BID and AC run together with no
            // separator. Example: "S9A0012345" matches a detail with type "S", BID "9A00" and AC
            // "12345".
            String[] array = accountHiddenStr.split(",");
            List<UserDetailInfo> userList = info.getAllDetailInfos();

            for (int i = 0; i < array.length; i++) {
                for (int j = 0; j < userList.size(); j++) {
                    UserDetailInfo detailInfo = userList.get(j);

                    if (array[i].equals(detailInfo.getType() + detailInfo.getBID() + detailInfo.getAC())) {

                        // Any matching detail is marked hidden. Only types S, F, G and E are
                        // tallied, in slots 0 to 3, and other types are marked but not counted.
                        detailInfo.setHidden("Y");
                        if (userList.get(j).getType().equals("S")) {
                            hiddenCount[0]++;
                        } else if (userList.get(j).getType().equals("F")) {
                            hiddenCount[1]++;
                        } else if (userList.get(j).getType().equals("G")) {
                            hiddenCount[2]++;
                        } else if (userList.get(j).getType().equals("E")) {
                            hiddenCount[3]++;
                        }
                    }
                }
            }

        }

        // Called only after the hidden flags are set on the details.
        info.refreshSelectIndexes();

        UserGroup group = UserGroup.getInstance();
        group.setAccountLoginMode(reply.reload);
        if (group.getUserInfo(0) == null) {
            group.addOrUpdateUserInfo(0, info);
            String sub[] = new String[warpLines.length - leftPos];
            for (int i = 0; i < sub.length; i++) {
                sub[i] = warpLines[leftPos];
                leftPos++;
            }
            parseLines(context, reply, sub, new AccountsObject(), TPParameters.getInstance());
        } else {
            // On a reload the info is treated as a non-main account for both the credential save
            // and the replace.
            boolean isMainAccount = true;
            if(true == reply.reload){
                isMainAccount = false;
            }
            group.saveCredentialsTo(info, isMainAccount);
            group.replaceUserInfo(info, isMainAccount);
        }

        reply.text = reply.raw;
        return true;
    }

    /**
     * 解析使用者基本資料
     *
     * @param reply
     * @param warpLines
     * @return
     */
    protected UserInfo parseUserInfo(LoginReply reply, String[] warpLines) {
        UserInfo info = new UserInfo();
        info.setLogin(true);
        // stays at the number of lines unless a line that is not an account line ends the loop
        int leftPos = warpLines.length;
        // Starts at the line count so that a reply made only of account lines leaves nothing for
        // parseLines.
        for (int i = 0; i < warpLines.length; i++) {
            Logger.log(warpLines[i]);
            if (i == 0) {
                // Fields are separated by "|>", the first character of a field is its tag, and the
                // rest, trimmed, is its value. An empty piece, such as the one before a leading
                // "|>", is skipped.
                String[] line = warpLines[i].split("[|]>");
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < line.length; j++) {
                    String res = "";
                    if (line[j].length() > 0) {
                        if (buffer.length() > 0) {
                            buffer.delete(0, buffer.length());
                        }
                        buffer.append(line[j].trim());
                        res = buffer.toString();
                        if (res.startsWith("0")) {
                            info.setMACount(res.substring(1, res.length()).trim());
                        } else if (res.startsWith("1")) {
                            info.setFirst(res.substring(1, res.length())
                                    .trim().equals("Y"));
                        } else if (res.startsWith("2")) {
                            info.setCertStatus(res.substring(1, res.length())
                                    .trim());
                        } else if (res.startsWith("3")) {
                            info.setMSG(res.substring(1, res.length()).trim());
                        } else if (res.startsWith("4")) {
                            String ip = res.substring(1).trim();
                            info.setIP(ip);
                            // The IP is also stored on the global ACCInfo as the phone IP.
                            ACCInfo.getInstance().setPhoneIP(ip);
                        } else if (res.startsWith("5")) {
                            info.setDate(res.substring(1, res.length()).trim());
                        } else if (res.startsWith("6")) {
                            info.setNameTest(res.substring(1, res.length())
                                    .trim());
                        } else if (res.startsWith("7")) {
                            info.setSex(res.substring(1, res.length()).trim());
                        } else if (res.startsWith("C")) {
                            info.setPersonalID(res.substring(1, res.length())
                                    .trim());
                        } else if (res.startsWith("I")) {
                            info.setKEY(res.substring(1, res.length()).trim());
                        } else if (res.startsWith("J")) {
                            info.setCACODE(res.substring(1, res.length())
                                    .trim());
                        } else if (res.startsWith("M")) {
                            info.setBIRTHDAY(res.substring(1, res.length())
                                    .trim());
                        } else if (res.startsWith("R")) {
                            // Expected as comma-separated KEY=VALUE pairs, with keys matched
                            // case-insensitively and unknown keys ignored. A pair with no "="
                            // throws ArrayIndexOutOfBounds on typeAry[1]. The catch prints it and
                            // the loop goes on to the next pair.
                            String tradeId = res.substring(1, res.length())
                                    .trim();
                            if (!TextUtils.isEmpty(tradeId) && tradeId.contains("=")) {
                                String[] types = tradeId.split(",");
                                int length = types.length;
                                String key = null;
                                String value = null;
                                for (int c = 0; c < length; c++) {
                                    try {
                                        String[] typeAry = types[c].split("=");
                                        key = typeAry[0];
                                        value = typeAry[1];
                                        key = key.toUpperCase();
                                        if (key.equals("HKT")) {
                                            info.HKT = value;
                                        } else if (key.equals("SST")) {
                                            info.SST = value;
                                        } else if (key.equals("UST")) {
                                            info.UST = value;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (res.startsWith("U")) {

                            // This value goes to the UserGroup singleton, not to info.
                            UserGroup.getInstance().setMKeyValue(res.substring(1, res.length()).trim());

                        //指定多帳號登入(7003)所需自己的帳號
                        } else if (res.startsWith("V")) {

                            // Replaces accountFilters with the semicolon-separated entries that
                            // parseText matches in W7006 mode.
                            accountFilters = res.substring(1, res.length()).trim().split(";");
                        }

                    }

                }
            } else if (warpLines[i].startsWith("|>")) {
                ACCInfo accInfo = ACCInfo.getInstance();
                UserDetailInfo detailInfo = parseUserDetail(warpLines[i]);

                // In MAM single mode with both a BID and an AC set, only the matching account is
                // added and the selection is cleared. Account lines before the match are dropped.
                // Lines after it fail the non-empty check and are all added through the else
                // branch.
                if ((accInfo.isMAMSingle() && !accInfo.getSingleBID().equals("") && !accInfo.getSingleAC().equals(""))) {
                    if (accInfo.getSingleBID().equals(detailInfo.getBID()) && accInfo.getSingleAC().equals(detailInfo.getAC())) {
                        info.addDetailInfo(detailInfo);
                        accInfo.setSingleBID("");
                        accInfo.setSingleAC("");
                    }
                } else {
                    info.addDetailInfo(detailInfo);
                }

                // An account with no name of its own whose ID equals the user's ID takes the
                // header's name.
                boolean isNameEmpty = TextUtils.isEmpty(detailInfo.getUserName());
                boolean isEquals = info.getID().equals(detailInfo.getID());

                if (isNameEmpty && isEquals) {
                    detailInfo.setUserName(info.getNameTest());
                }
            } else {
                // Records where the rest of the reply starts, for parseText to hand on.
                leftPos = i;
                break;
            }
        }
        setLineCount(leftPos);
        return info;
    }

    protected void setLineCount(int i) {
        lineCount = i;
    }

    protected int getLineCount() {
        return lineCount;
    }

    /**
     * 解析帳號相關資料
     *
     * @param line
     * @return
     */
    protected UserDetailInfo parseUserDetail(String line) {
        // Fields use the same "|>" and tag-character layout as the header, but the tags form a
        // separate set. Only the values of 8, 9, A, B, D and E are trimmed.
        String[] details = line.split("[|]>");
        UserDetailInfo info = new UserDetailInfo();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < details.length; i++) {
            String res = "";
            if (details[i].length() > 0) {
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                buffer.append(details[i]);
                res = buffer.toString();
                if (res.startsWith("8")) {
                    info.setType(res.substring(1, res.length()).trim());
                } else if (res.startsWith("9")) {
                    info.setBID(res.substring(1, res.length()).trim());
                } else if (res.startsWith("A")) {
                    info.setAC(res.substring(1, res.length()).trim());
                } else if (res.startsWith("B")) {
                    info.setNeedCA(res.substring(1, res.length()).trim()
                            .equals("Y"));
                } else if (res.startsWith("D")) {
                    info.setAvailableLoan(res.substring(1, res.length()).trim()
                            .equals("Y"));
                } else if (res.startsWith("E")) {
                    info.setENumber(res.substring(1, res.length()).trim());
                } else if (res.startsWith("F")) {
                    info.setFTemp(res.substring(1, res.length()));
                } else if (res.startsWith("G")) {
                    info.setBIDName(res.substring(1, res.length()));
                } else if (res.startsWith("H")) {
                    info.setID(res.substring(1, res.length()));
                } else if (res.startsWith("K")) {
                    info.setUserName(res.substring(1, res.length()));
                } else if (res.startsWith("L")) {
                    info.setTouchStr(res.substring(1, res.length()));
                } else if (res.startsWith("N")) {
                    info.setStockDtMsg(res.substring(1, res.length()));
                } else if (res.startsWith("P")) {
                    info.setSTKDayTradeFlag(res.substring(1, res.length()));
                }
                else if (res.startsWith("O")) {
                    info.birthday = res.substring(1);
                } else if (res.startsWith("Q")) {
                    // Sets the global use7003Name flag. Nothing here ever sets it back to false.
                    ACCInfo.getInstance().use7003Name = true;
                    info.GO_MA_Name = res.substring(1, res.length());
                } else if (res.startsWith("R")) {
                    info.parseConnectionTypes(res.substring(1, res.length()));
                } else if (res.startsWith("S")) {
                    info.CSKEY = res.substring(1, res.length());
                    // Also copied to ACCInfo, so the last account line with an S field sets the
                    // global value.
                    ACCInfo.getInstance().CSKEY = info.CSKEY;
                } else if (res.startsWith("T")) {
                    info.isCAApply = res.substring(1, res.length());
                }
            }
        }

        return info;

    }

    /**
     * IOException and ClassNotFoundException are swallowed and give null. A stored object that is
     * not a UserInfo array would throw ClassCastException to the caller.
     */
    private UserInfo[] loadUserInfos(String path, Context ctx) {
        byte[] data = FileStorage.readFile(ctx, path);
        UserInfo[] infos = null;
        try {
            infos = (UserInfo[]) FileStorage.deserialize(data);
        } catch (IOException e) {

        } catch (ClassNotFoundException e) {

        }
        return infos;

    }

}
