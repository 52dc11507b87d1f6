/*
 * Handles the server reply to a category product query for ProductSearchDialog and turns it into
 * the row for tab page 2. A missing network or a timeout posts message 3, carrying a localised
 * error text, to messageHandler. An ok packet can first reload the category table and the selected
 * index. It then adds or replaces the tab row and posts that row as message 103 to listHandler.
 * Message 1 goes to messageHandler after every packet, ok or not.
 */
package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class CategoryQueryCallback implements NetworkListener {

    /**
     * When true, categoryCodes is replaced from the packet and selectedCategory is searched for
     * again.
     */
    final boolean resetIndex;
    /**
     * When true, the row overwrites item 2 of the tab page, so the page must already hold at least
     * three items or ArrayList.set throws; when false, the row is appended.
     */
    final boolean replaceTab;
    final ProductSearchDialog page;

    CategoryQueryCallback(final ProductSearchDialog page, final boolean resetIndex, final boolean replaceTab) {
        super();
        this.page = page;
        this.resetIndex = resetIndex;
        this.replaceTab = replaceTab;
    }

    @Override
    public void onNetworkEventDetail(final Server server, final String sn, final String message, final int iType, final boolean bShowDialog) {
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }

    @Override
    public void onNetworkEvent(final Server server, final String sn, final String message) {
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onPacketReceived(final NetworkPacket networkPacket) {
        if (networkPacket.isOk()) {
            Object[] array;
            if (this.resetIndex) {
                this.page.categoryCodes = networkPacket.optionTable;
                final String currentCode = networkPacket.optionInfo;
                // The first row whose column 1 yields optionInfo through extractCodeAfterOpt
                // becomes selected; with no match, selectedCategory keeps its old value.
                for (int i = 0; i < this.page.categoryCodes.length; ++i) {
                    if (currentCode.equals(this.page.extractCodeAfterOpt(this.page.categoryCodes[i][1]))) {
                        this.page.selectedCategory = i;
                        break;
                    }
                }
            }
            if (networkPacket.loginFlagG > 0) {
                array = this.page.collectSearchResults(networkPacket);
                if (!this.replaceTab) {
                    this.page.tabPagers[2].add(array);
                }
                else {
                    this.page.tabPagers[2].replace(2, array);
                }
            }
            else {
                // Placeholder row with a null first element and a single message text, stored and
                // posted just like a result row.
                array = new Object[] { null, new String[] { "此類別中沒有商品" } };
                if (!this.replaceTab) {
                    this.page.tabPagers[2].add(array);
                }
                else {
                    this.page.tabPagers[2].replace(2, array);
                }
            }
            this.page.listHandler.sendMessage(this.page.listHandler.obtainMessage(103, array));
        }
        this.page.messageHandler.sendEmptyMessage(1);
    }
}
