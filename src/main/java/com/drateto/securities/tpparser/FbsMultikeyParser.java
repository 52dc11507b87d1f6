/*
 * Handles a one-row add-account reply. parseDetail builds the detail, reading the account type
 * saved in SQLiteStorage through appContext, and as a side effect stores the account number in
 * accountNo. parseText must therefore set appContext before calling parseDetail and read accountNo
 * only afterwards. A new logged-in UserInfo holding the CA-required detail is added to UserGroup,
 * with accountNo and the static password as credentials.
 */
package com.drateto.securities.tpparser;

import com.drateto.finance.sqlite.util.SQLiteStorage;

import com.drateto.finance.sqlite.util.FileStorage;

import android.content.Context;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

public class FbsMultikeyParser extends AbstractTpParser {
    private Context appContext;
    private String accountNo;
    /** The password the add-account page sent with its W7006 request, kept in memory only. */
    public static String password;

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        this.appContext = context;

        UserInfo ui = new UserInfo();

        String[] rows = text.split("\r\n");
        // A reply with any other row count is ignored but still reports success; an empty text
        // splits into one empty row and so still adds an account.
        if (rows != null && rows.length == 1) {
            String mp = password;
            UserDetailInfo detail = parseDetail(rows[0]);
            detail.setNeedCA(true);
            ui.addDetailInfo(detail);

            ui.refreshSelectIndexes();

            UserGroup ug = UserGroup.getInstance();

            ug.setUserID(accountNo);
            ug.setUserPW(mp);
            ug.saveCredentialsTo(ui, true);
            ui.setLogin(true);
            ug.addUserInfo(ui);
        }
        return true;
    }

    private UserDetailInfo parseDetail(String line) {
        String[] datas = line.split("[|]>");
        UserDetailInfo detail = new UserDetailInfo();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < datas.length; i++) {
            if (datas[i].length() > 0) {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }

                sb.append(datas[i].trim());

                // Segments are trimmed before the prefix check. Without a 1 segment, accountNo
                // keeps the value from an earlier call on this instance.
                if (sb.toString().startsWith("0")) {// name
                    detail.setUserName(sb.substring(1, sb.length()));
                } else if (sb.toString().startsWith("1")) {// ID

                    detail.setID(sb.substring(1, sb.length()));
                    accountNo = sb.substring(1, sb.length()).toString();
                } else if (sb.toString().startsWith("2")) {
                    detail.setBID(sb.substring(1, sb.length()).trim());
                } else if (sb.toString().startsWith("3")) {
                    detail.setAC(sb.substring(1, sb.length()).trim());
                }
            }
        }

        byte[] data = SQLiteStorage.readBytes(appContext, "FbsAddMultikeyAccountType");
        detail.setType(FileStorage.decodeUtf8(data));

        return detail;
    }
}
