/*
 * Dispatches row taps in the product search by the tab kind given at construction, from 101 to
 * 104. Depending on the tab's current level, a tap sends a network request whose callback fills
 * the results, pushes a stored list as a new level, or reloads a history entry. showProgress runs
 * before each request or load. queryStockPrice is the shared path for price queries;
 * GroupQueryCallback also calls it, and UserGroupQueryCallback handles its reply.
 */
package com.drateto.account.speedorder;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ParamBuilder;

import java.util.List;

class SpeedOrderItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchDialog host;
    /**
     * Set once per listener. Values other than 101 to 104 make every tap a no-op.
     */
    int kind;

    public SpeedOrderItemClickListener(ProductSearchDialog dialog, int index) {
        this.host = dialog;
        this.kind = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        switch (this.kind) {
            case 101:
                // In the first tab, a row of the search's one layer of results starts a quote
                // request. With no results a tap does nothing.
                if (this.host.tabPagers[0].size() == 1) {
                    this.host.showProgress();
                    String stockCode = this.host.tabPagers[0].getCell(0, index);
                    // The server is derived from the tapped code itself, unlike queryStockPrice,
                    // which always uses Server.QUERY. ExchangeCallback receives the reply.
                    this.host.sendRequest(new ExchangeCallback(this), RequestBuilder.getInstance().build(stockCode), "STK", 100000, Server.fromMarketCode(stockCode));
                    return;
                }
                return;
            case 102:
                // At the single top level, the row index picks a group name from the string array
                // in column 0 of the tab's first row.
                if (this.host.tabPagers[1].isSingle()) {
                    String[] codeValues = (String[]) this.host.tabPagers[1].getRow(0)[1];
                    String stockCode = ((String[]) this.host.tabPagers[1].getRow(0)[0])[index];
                    // The name "STOCK" triggers a server account query. Any other name is looked
                    // up as a locally stored custom list.
                    if (stockCode.equals("STOCK")) {
                        List userList = UserGroup.getInstance().getGroup();
                        String LogingID = "";
                        UserInfo userInfo = null;
                        UserDetailInfo detailInfo = this.host.state.userDetail;
                        // Picks the logged-in user whose ID matches the search options' user
                        // detail. If none matches, no request is sent.
                        for (int i = 0; i < userList.size(); i++) {
                            if (((UserInfo) userList.get(i)).isLogin()) {
                                UserInfo candidate = (UserInfo) userList.get(i);
                                if (candidate.getID().equals(this.host.state.userDetail.getID())) {
                                    userInfo = candidate;
                                    LogingID = userInfo.getKEY();
                                    break;
                                }
                            }
                        }
                        // This return comes before showProgress, so a missing login leaves the
                        // screen unchanged.
                        if (userInfo == null) {
                            return;
                        }
                        this.host.showProgress();
                        // The request combines the matched user's ID, MP and KEY with the selected
                        // account's type, BID and AC, plus a serial with prefix 1, the client IP,
                        // the platform and the server time.
                        String request = TradeRequestBuilder.buildMarketAccountRequest(userInfo.getID(), userInfo.getMP(), detailInfo.getType(), detailInfo.getBID(), detailInfo.getAC(), LogingID, this.host.mobileInfo.getSnWithPrefix(1), this.host.accInfo.getClientIP(), DeviceInfo.platform, this.host.mobileInfo.getServerTime());
                        this.host.networkHandle.sendTpWithCode(new GroupQueryCallback(this), ParamBuilder.toParamString(request), 100000, PendingRequest.PRIORITY_HIGH);
                        return;
                    } else {
                        // The result is used without a null check, so every non-"STOCK" name must
                        // exist in customListManager.
                        CustomListGroup group = this.host.customListManager.getItem(stockCode);
                        // An empty group shows NO_ITEM_IN_GROUP through message 2 and sends no
                        // request.
                        if (group.size() == 0) {
                            this.host.messageHandler.sendMessage(this.host.messageHandler.obtainMessage(2, this.host.systemMessage.getMessage("NO_ITEM_IN_GROUP")));
							return;
                        } else {
                            queryStockPrice(RequestBuilder.getInstance().build(group.buildCodeString()));
                            return;
                        }
                    }
                } else if (this.host.tabPagers[1].getType() == 2) {
                    this.host.showProgress();
                    this.host.loadHistoryEntry(this.host.tabPagers[1].getCell(1, index), true);
                    return;
                } else {
                    return;
                }
            case 103:
                if (this.host.tabPagers[2].isSingle()) {
                    // Only search code "04" turns search mode on; any other code turns it off.
                    this.host.isSearchMode = this.host.searchCodes[index].equals("04");
                    String searchCode = this.host.searchCodes[index];
                    String nameStorageKey = searchCode + "_Name";
                    String codeStorageKey = searchCode + "_Code";
                    // Settings keys with the "SEARCH_" prefix take precedence, and the unprefixed
                    // key is the fallback. For code "01", "SEARCH_01_Name" is read first, then
                    // "01_Name".
                    String[] codeData = (String[]) MiddleController.settings.getItem("SEARCH_" + nameStorageKey);
                    if (codeData == null) {
                        codeData = (String[]) MiddleController.settings.getItem(nameStorageKey);
                    }
                    // The _Name array becomes a new level, which is shown as row 1, with message
                    // 501 showing the tab's back button. The _Code array is kept in customNames
                    // for the next level's taps.
                    this.host.tabPagers[2].add(new Object[]{null, codeData});
                    this.host.customNames = (String[]) MiddleController.settings.getItem("SEARCH_" + codeStorageKey);
                    if (this.host.customNames == null) {
                        this.host.customNames = (String[]) MiddleController.settings.getItem(codeStorageKey);
                    }
                    this.host.buttonHandler.sendMessage(Message.obtain(this.host.buttonHandler, 501, this.host.backButtons[2]));
                    this.host.listHandler.sendMessage(Message.obtain(this.host.listHandler, 103, this.host.tabPagers[2].getRow(1)));
                    return;
                } else if (this.host.tabPagers[2].getType() == 2) {
                    this.host.showProgress();
                    // index must fall within customNames, which the previous level filled.
                    this.host.searchKeyword = this.host.customNames[index];
                    this.host.searchByKeyword("", false);
                    return;
                } else if (this.host.tabPagers[2].getType() != 3 || this.host.tabPagers[2].getCell(2, index) == null) {
                    return;
                } else {
                    this.host.showProgress();
                    this.host.loadHistoryEntry(this.host.tabPagers[2].getCell(2, index), true);
                    return;
                }
            case 104:
                this.host.showProgress();
                // The fourth tab always reloads the entry in the tapped row's column 0, passing
                // false where the other tabs pass true.
                this.host.loadHistoryEntry(this.host.tabPagers[3].getCell(0, index), false);
                return;
            default:
                return;
        }
    }

    /**
     * Callers pass an already built request, not a bare code. It is sent to Server.QUERY tagged
     * "STK".
     */
    final void queryStockPrice(String stockCode) {
        this.host.sendRequest(new UserGroupQueryCallback(this), stockCode, "STK", 100000, Server.QUERY);
    }
}
