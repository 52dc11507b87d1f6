/*
 * Adds the dialog's stock to the group picked from the list. It sets the controller's groupId and
 * a fresh accountToken, rejects a stock already in the group and checks the group's limit. It then
 * begins adding the code and sends the whole catalog to the query server. The reply ends in
 * OrderResponseHandler's last branch, which finishes with clearTransaction. An error reply rolls
 * the add back through refreshCustomList.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupItemClickListener3 implements DialogInterface.OnClickListener {
    final GroupClickListener owner;
    final CustomListManagement listManager;

    GroupItemClickListener3(GroupClickListener owner, CustomListManagement listManager) {
        this.owner = owner;
        this.listManager = listManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // index is a position in groupNames, which shares its order with groupCodes.
        owner.owner.groupId = String.valueOf(owner.owner.groupCodes[index]);
        // The token stays on the controller because OrderResponseHandler passes the same value to
        // updateGsn after a successful reply.
        owner.owner.accountToken = owner.owner.accountHelper.formatDateTimeCompact(owner.owner.mobileInfo
                .getServerTime());
        String stockCode = owner.stockCode;
        String groupid = owner.owner.groupId;
        boolean isExist = listManager.hasItemValue(groupid, stockCode);
        if (!isExist) {
            CustomListGroup group = listManager.getItem(owner.owner.groupId);
            int stockAmnount;
            String key;
            key = owner.owner.groupId.toString();
            Pattern p;
            // A group id made only of uppercase A to Z uses the securities limit, and any other id
            // uses the general limit. For example "AB" matches, while "A1" and the default "1" do
            // not.
            p = Pattern.compile("^[A-Z]+$");
            Matcher m;
            m=p.matcher(key);
            boolean isMatched=m.matches();
            if (true == isMatched) {
                stockAmnount = AppInfo.securitiesCustomListCount;
            } else {
                stockAmnount = AppInfo.customListCount;
            }

            // True means there is still room. With a limit of 30, a group of 29 gives true and a
            // group of 30 gives false.
            boolean isEmpty  = group.size() < stockAmnount;
            if (true == isEmpty) {
                owner.owner.host.sendRequest(owner.owner.systemMessage
                        .getMessage("DATA_LOAD"));
                // beginAddCodes runs before getCatalogsString so the catalog sent already holds
                // the new code. If the reply fails, refreshCustomList undoes it with rollback.
                group.beginAddCodes(owner.stockCode);
                owner.owner.listKey = listManager.getCatalogsString();
                owner.owner.host.requestDataFull(owner.owner, RequestBuilder.getInstance()
                                .buildCustomListRequest(owner.owner.mobileInfo.getProdId(2), owner.owner.accountToken,
                                        owner.owner.listKey, ""), "STK", 100000,
                        NetworkHandle.Server.QUERY);
            } else {
                String msg = "自選股票超過上限" + stockAmnount + "檔";
                DialogHelper.showMessage(owner.owner.host.getActivity(), msg);
            }
        } else {
            DialogHelper.showMessage(owner.owner.host.getActivity(), "自選重複設定!");
        }
    }
}
