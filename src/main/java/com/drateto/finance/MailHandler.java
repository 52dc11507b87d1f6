/*
 * Processes mail replies on the handler's thread after MailCenterView posts them with the load
 * state as msg.what. It first drops the host's connection, then on success dispatches by state:
 * refresh replaces the list, load-more appends, open-detail shows the message, delete reloads the
 * page, and delete-all or mark-all-read replace the list and rebuild. Failures show the error
 * text, as a toast for load-more and a dialog otherwise, and also rebuild the page.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

class MailHandler extends Handler {
    final MailCenterView owner;

    MailHandler(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.host.disconnect();

        NetworkPacket packet = (NetworkPacket) msg.obj;
        int handleResult = msg.what;

        // Both the server code and the error code must be zero for the reply to count as a
        // success.
        if(packet.serverCode == 0 && packet.errorCode == 0) {
            switch (handleResult) {
                // 重新整理
                case 1:
                    owner.editMode = false;

                    if (owner.adapter != null) {
                        owner.adapter.clearSelection();
                    }

                    MailCenterView.loadState = 0;

                    owner.messages.clear();

                    // An empty reply keeps the previous paging counts and leaves the list empty;
                    // the numeric fields go through Integer.parseInt, which throws on non-numeric
                    // text.
                    if(!packet.items.isEmpty()) {
                        owner.currentPage = Integer.parseInt(packet.pageNumber);
                        owner.pageLength = Integer.parseInt(packet.pageLength);
                        owner.totalPages = Integer.parseInt(packet.pageCount);
                        owner.totalCount = Integer.parseInt(packet.totalCount);

                        // messages now refers to the packet's own vector rather than a copy.
                        owner.messages = packet.items;
                    }

                    owner.recreateConnections();
                    break;
                // 載入更多
                case 2:
                    MailCenterView.loadState = 0;

                    if(!packet.items.isEmpty()) {
                        // hasMore was set by onLoadMore before the request; with currentPage 2 of
                        // 2 it is false and the reply's items are dropped.
                        if(owner.hasMore) {
                            owner.currentPage = Integer.parseInt(packet.pageNumber);
                            owner.pageLength = Integer.parseInt(packet.pageLength);
                            owner.totalPages = Integer.parseInt(packet.pageCount);
                            owner.totalCount = Integer.parseInt(packet.totalCount);

                            for (int i = 0; i < packet.items.size(); i++) {
                                owner.messages.add(packet.items.get(i));
                            }

                            owner.adapter.setItems(owner.messages);
                            owner.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // 開啟訊息
                case 4:
                    MailCenterView.loadState = 0;

                    // 開啟過後就刪除選取的訊息ID
                    if(AppInfo.extraParams.containsKey(owner.selectedGroup)) {
                        // The entry is a ';'-separated list whose items begin with an id before
                        // '@'; with "a@x;b@y;" and selectedId "a" only "b@y;" is kept, and the key
                        // is removed if nothing remains.
                        String[] params = ((String) AppInfo.extraParams.get(owner.selectedGroup)).split("\\;");
                        String clearedParam = "";

                        for (int j = 0; j < params.length; j++) {
                            String[] paramExtra = params[j].split("\\@");

                            if (!paramExtra[0].equals(owner.selectedId)) {
                                clearedParam += params[j] + ";";
                            }
                        }

                        AppInfo.extraParams.remove(owner.selectedGroup);

                        if (!clearedParam.equals("")) {
                            AppInfo.extraParams.put(owner.selectedGroup, clearedParam);
                        }
                    }

                    // The body and a fixed heading are left in AppInfo before reporting 100099 to
                    // the host with this page as caller.
                    AppInfo.regionName = packet.textBody;
                    AppInfo.brokerId = "訊息內容";
                    owner.host.onComplete(100099, owner);

                    break;
                // 刪除後重新載入列表
                case 5:
                    owner.host.sendRequest(owner.loadingText);
                    // Reloading under state 3 sends the refreshed list through the same
                    // replace-and-rebuild code as mark-all-read.
                    MailCenterView.loadState = 3;
                    owner.host.requestDataFull(
                            owner,
                            RequestBuilder.getInstance()
                                    .queryMailList(owner.mobileInfo.getProdId(2), AppInfo.regionCode, String.valueOf(owner.currentPage - 1), String.valueOf(owner.pageLength)),
                            "STK",
                            0x186a0,
                            Server.QUERY);
                    break;
                // 全部刪除
                case 6:
                    Toast.makeText(owner.getActivity(), "所有訊息已刪除。", Toast.LENGTH_LONG).show();
                    // fall through
                // 全部已讀
                case 3:
                    MailCenterView.loadState = 0;

                    if(!packet.items.isEmpty()) {
                        owner.currentPage = Integer.parseInt(packet.pageNumber);
                        owner.pageLength = Integer.parseInt(packet.pageLength);
                        owner.totalPages = Integer.parseInt(packet.pageCount);
                        owner.totalCount = Integer.parseInt(packet.totalCount);

                        owner.messages = null;
                        owner.messages = packet.items;
                    } else {
                        // An empty reply clears the list but keeps the old paging counts.
                        owner.messages.clear();
                    }

                    // adapter and listView must already exist, which holds once
                    // recreateConnections has run.
                    owner.adapter.setItems(owner.messages);
                    owner.adapter.notifyDataSetChanged();
                    owner.listView.stopRefresh();
                    owner.listView.stopLoadMore();
                    owner.recreateConnections();
                    break;
                default:
                    break;
            }
        } else {
            if(handleResult == 2) {
                Toast.makeText(owner.host.getActivity(), packet.errorText, Toast.LENGTH_SHORT).show();
            } else {
                DialogHelper.showMessage(owner.host.getActivity(), packet.errorText);
            }

            owner.recreateConnections();
        }

        // Runs after success and failure alike: list animations stop for the load-more and
        // mark-all-read states, and an open-detail reply clears the remembered group.
        if(handleResult == 3 || handleResult == 2) {
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
        } else if(handleResult == 4) {
            owner.selectedGroup = "";
        }
    }
}
