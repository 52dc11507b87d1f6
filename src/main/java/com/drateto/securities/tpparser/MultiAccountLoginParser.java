/*
 * Handles a login reply whose account lines may belong to several owner IDs. It reuses
 * parseUserInfo and then builds one UserInfo per distinct ID with buildSubAccount. On a first
 * login it fills UserGroup slot 0, parses the remaining lines and then fills the later slots with
 * the other IDs. A personal ID starting with "AP", in any case, selects a debug layout: slot 0
 * keeps the combined info and the personal ID's own sub-account gets no accounts. Unlike the
 * parent, it does no W7006 marking and no hidden-list handling. If slot 0 is already filled,
 * nothing is added to the group.
 */
package com.drateto.securities.tpparser;

import com.drateto.securities.utility.AccountPrefs;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

public class MultiAccountLoginParser extends AccountLoginParser {

    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        UserInfo realInfo = new UserInfo();
        realInfo.setMP(UserGroup.getInstance().getUserPW());
        String[] warpLines = text.split("\r\n");
        UserInfo info = parseUserInfo(reply, warpLines);
        int leftPos = getLineCount();
        StringBuffer sb = new StringBuffer();
        sb.append(info.getPersonalID());
        for (int i = 0; i < info.getAllDetailInfos().size(); i++) {
            // The check is a substring test on the whole list, so an ID contained in one already
            // listed is not appended. Example: "A1" is skipped when "A12" is already in the list.
            if (sb.toString().contains(info.getAllDetailInfos().get(i).getID()) == false) {
                sb.append("," + info.getAllDetailInfos().get(i).getID());
            }
        }
        // More than one distinct ID, counting the personal ID, switches on per-ID sub-accounts.
        boolean tpCMA = sb.toString().split(",").length > 1;
        UserInfo[] infos = new UserInfo[sb.toString().split(",").length];
        String[] accounts = sb.toString().split(",");
        // Needs a personal ID of at least two characters, because substring(0, 2) throws on a
        // shorter one.
        boolean cmaDebug = info.getPersonalID().substring(0, 2).equalsIgnoreCase("AP");
        if (tpCMA) {
            for (int i = 0; i < accounts.length; i++) {
                infos[i] = buildSubAccount(context, info, accounts[i], cmaDebug);
            }
            info.resetGroups();
        }
        UserGroup group = UserGroup.getInstance();
        if (group.getUserInfo(0) == null) {
            if (tpCMA && !cmaDebug) {
                // infos[0] is the personal ID's own sub-account, because the ID list always starts
                // with the personal ID.
                group.addOrUpdateUserInfo(0, infos[0]);
            } else {
                group.addOrUpdateUserInfo(0, info);
            }
            String sub[] = new String[warpLines.length - leftPos];
            for (int i = 0; i < sub.length; i++) {
                sub[i] = warpLines[leftPos];
                leftPos++;
            }
            parseLines(context, reply, sub, new AccountsObject(), TPParameters.getInstance());
            if (tpCMA) {
                // Starts at 1 because slot 0 was filled before parseLines ran.
                for (int i = 1; i < accounts.length; i++) {
                    group.addOrUpdateUserInfo(i, infos[i]);
                }
                if (!cmaDebug) {
                    UserInfo master = group.getUserInfo(0);
                    // The master's CA type is reloaded using the ID stored on the slot-0 UserInfo.
                    master.setCATYPE(AccountPrefs.loadCAType(context, ACCInfo.getInstance().getTPProdID(), master.getID()));
                }
            }
        }

        info.refreshSelectIndexes();
        reply.text = reply.raw;
        return true;
    }

    /**
     * Builds the UserInfo for one owner ID from the details that carry that ID. The header fields
     * are copied only when the ID is the personal ID. In debug mode the personal ID's own details
     * are left out, so that sub-account stays empty.
     */
    protected UserInfo buildSubAccount(Context context, UserInfo info, String id, boolean cmaDebug) {
        UserInfo real = new UserInfo();
        real.setID(id);
        real.setMP(UserGroup.getInstance().getUserPW());
        real.setCATYPE(AccountPrefs.loadCAType(context, ACCInfo.getInstance().getTPProdID(), id));
        real.setLogin(true);
        for (int i = 0; i < info.getAllDetailInfos().size(); i++) {
            UserDetailInfo detail = info.getAllDetailInfos().get(i);
            if (id.equals(detail.getID())) {
                if (!cmaDebug) {
                    real.addDetailInfo(detail);

                    // A non-empty account name overwrites the name each time, so the last matching
                    // detail with a name wins.
                    if (detail.getUserName().equals("") == false)
                        real.setNameTest(detail.getUserName());
                    if (id.equals(info.getPersonalID())) {
                        real.setMACount(info.getMACount());
                        real.setFirst(info.isFirst());
                        real.setCertStatus(info.getCertStatus());
                        real.setMSG(info.getMSG());
                        real.setIP(info.getIP());
                        real.setDate(info.getDate());
                        real.setSex(info.getSex());
                        real.setPersonalID(info.getPersonalID());
                        real.setKEY(info.getKEY());
                        real.setCACODE(info.getCACODE());
                        real.setBIRTHDAY(info.getBIRTHDAY());
                    }
                } else if (cmaDebug && !id.equals(info.getPersonalID())) {
                    real.addDetailInfo(detail);
                    if (!detail.getUserName().equals(""))
                        real.setNameTest(detail.getUserName());
                }
            }

        }
        return real;
    }

}
