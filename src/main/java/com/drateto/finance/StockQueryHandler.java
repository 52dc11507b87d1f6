/*
 * Drives the edit screen's chain of server requests, using the shared lastResult and the loadState
 * field that names the request that just returned. A successful delete (1) saves the group and may
 * sync it. An add (3) sends a stock query (4), and its reply sends the alert query (2). That may
 * be followed by the OSF alert query (5), which refreshes the alert icons. Each follow-up request
 * passes the screen as its listener. Failures either report and finish the screen or, for add and
 * delete, roll the group back.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.DratetoActivity;

class StockQueryHandler extends Handler {
    // <editor-fold defaultstate="collapsed" desc="Core Method">

    final CustomListEditView owner;

    StockQueryHandler(CustomListEditView editView) {
        super();
        owner = editView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Success needs both codes to be zero; the failure branches at the end split on loadState.
        if (owner.lastResult.serverCode == 0 && owner.lastResult.errorCode == 0) {
            if (owner.loadState == 1) {
                // 刪除商品成功
                owner.loadState = 0;
                owner.listManager.updateGsn(owner.requestTime);
                owner.markSpeechChanged();
                owner.listManager.setCurrentGroupCode(owner.listKey);

                boolean syncing = false;
                // Only securities lists unsubscribe the checked rows and try a sync; other lists
                // go straight to completion.
                if (owner.customList.isSecurities()) {
                    // 解除已勾選商品的訂閱動作
                    CustomListGroup group = owner.listManager.getItem(owner.listKey);
                    for (int i = 0; i < owner.listAdapter.items.length; i++) {
                        // Only rows that are both checked and present are removed from the group's
                        // subscriptions.
                        if (owner.listAdapter.checked[i] && owner.listAdapter.items != null && owner.listAdapter.items[i] != null) {
                            owner.dataHelper.removeStock(group, owner.listAdapter.items[i].code, owner.listAdapter.items[i].category);
                        }
                    }
                    // The flag is set before dispatching, for the request's callback, and cleared if
                    // none was sent; the view change below follows what was sent, not the flag,
                    // which the callback clears on its own thread as it leaves the screen.
                    owner.pendingClick = true;
                    // A true result means a sync request was sent, and then onComplete below is
                    // not called here.
                    if(!(syncing = ((DratetoActivity) owner.host.getActivity()).syncCustomList(0, owner.listKey, owner))) {
                        owner.pendingClick = false;
                    }
                }

                // For example, a non-securities list, or a securities list whose sync was not
                // sent, finishes at once with onComplete(9).
                if(!syncing) {
                    owner.host.onComplete(9, owner.owner);
                }
            } else if (owner.loadState == 2) {
                // 第二次查詢返回
                owner.loadState = 0;

                // With no alert page yet, a paged view defers the restart to PageSwitchListener
                // through pendingPageJump; without one, connections restart now.
                if (owner.alertPage == null) {
                    if (owner.pagedView != null) {
                        // 先把要載入哪一頁設為true
                        owner.pendingPageJump = true;
                    } else {
                        // 重啟連接, 重新訂閱所有顯示的商品 (用於首次查詢)
                        owner.recreateConnections();
                    }
                } else {
                    // Both branches restart connections; refreshNeeded also clears its own flag
                    // and alertPage.
                    if (owner.refreshNeeded) {
                        owner.refreshNeeded = false;
                        owner.alertPage = null;
                        // 重啟連接, 重新訂閱所有顯示的商品 (用於首次查詢)
                        owner.recreateConnections();
                    } else {
                        owner.recreateConnections();
                    }
                }

                // notify is on, do the 3rd query.
                if(NetworkHandle.isOsfEnabled() && owner.alertEnabled ) {
                    // State 5 is set before the request is sent, so its reply is handled by the
                    // icon-refresh branch below.
                    owner.loadState = 5;
                    owner.host.requestDataFull(
                        owner, RequestBuilder.getInstance().queryAlerts("", owner.mobileInfo.getProdId(2)),
                        "STK", 100000, Server.OSFQUERY
                    );
                }
            } else if (owner.loadState == 5) {
                //刷新警示圖示
                owner.loadState = 0;
                // Redraws both adapters so the alert icons follow the OSF alert data.
                owner.listAdapter.notifyDataSetChanged();
                owner.gridAdapter.notifyDataSetChanged();
            } else if (owner.loadState == 3) {
                // 新增商品成功, 準備做第二次查詢
                owner.loadState = 0;
                // Clears saveOnly, which ListReorderListener sets on every move.
                owner.saveOnly = false;
                owner.markSpeechChanged();

                // The state goes from 3 to 0 to 4; 4 names the stock query, whose reply is handled
                // further below.
                owner.loadState = 4;

                // 將新增的商品資料加到本地端customGroup object
                owner.listManager.updateGsn(owner.requestTime);
                owner.listManager.setCurrentGroupCode(owner.listKey);

                CustomListGroup group = owner.listManager.getItem(owner.listKey);

                // 產生要送出查詢的商品代號
                String codes = group.buildCodeString();

                // SYS groups query the QUERY server. OSF groups, and ALL groups whose codes
                // contain a futures suffix, query OSFQUERY. Any other case sends nothing and
                // leaves loadState at 4.
                if (group.getMarket().equals("SYS") || group.getMarket().equals("SYS")) {
                    // 送出查詢
                    owner.host.requestDataFull(
                        owner, RequestBuilder.getInstance().build(codes),
                        "STK", 100000, Server.QUERY
                    );
                } else if(group.getMarket().equals("OSF")) {
                    owner.host.requestDataFull(
                        owner, RequestBuilder.getInstance().build(codes),
                        "STK", 100000, Server.OSFQUERY
                    );
                } else if(group.getMarket().equals("ALL") && ValueFormatter.containsAnyToken(codes, MarketSuffix.FUTURES_SUFFIX)) {
                    owner.host.requestDataFull(
                        owner, RequestBuilder.getInstance().build(codes),
                        "STK", 100000, Server.OSFQUERY
                    );
                }
            } else if (owner.loadState == 4) {
                // 第一次查詢返回
                owner.host.setCustomItems(owner.lastResult.stocks);
                // Set to 2 before sending, so the alert-query reply reaches the state-2 branch.
                owner.loadState = 2;

                // 送出第二次查詢
                owner.host.requestDataFull(
                    owner, RequestBuilder.getInstance().queryAlerts("", owner.mobileInfo.getProdId(2)),
                    "STK", 100000, Server.QUERY
                );
            }
        } else if (owner.loadState != 3 && owner.loadState != 1) {
            // A failure outside add and delete shows the error text and finishes the screen with
            // code 9.
            owner.host.showMessage(7, owner.lastResult.errorText);
            owner.host.onComplete(9, owner.owner);
        } else {
            // A failed add or delete resets the state, rolls the local group back and shows the
            // error as a long toast; the screen stays open.
            owner.loadState = 0;
            owner.listManager.getItem(owner.listKey).rollback();
            Toast.makeText(owner.host.getActivity(), owner.lastResult.errorText, Toast.LENGTH_LONG).show();
        }

        // Every path ends here, including those that have just sent a follow-up request.
        owner.host.disconnect();
    }
    // </editor-fold>
}
