/*
 * Coordinates the actions of a warrant dialog for one host and page. bindDialogButtons picks the
 * product type from the warrant code and attaches six listeners that use this object's
 * package-level fields as shared state. Those listeners set flags such as isOrderQuery or
 * isDiagnoseQuery, fill in values, and start requests with this object as the network listener.
 * Replies and network failures both reach onPacketReceived, which posts them to
 * OrderResponseHandler, where the flags decide how each reply is used.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.widget.popup.WarrantDialog;

public class ProductOrderController implements IProductType, NetworkListener {

    /**
     * Set by a listener before its request and cleared by OrderResponseHandler after every reply.
     * While either flag is true, refreshCustomList does not roll back.
     */
    boolean isDiagnoseQuery = false;
    boolean isOrderQuery = false;
    String listKey = "";
    /**
     * Timestamp string built by GroupItemClickListener3 from the server time. It is sent with the
     * custom-list request and passed to updateGsn on success.
     */
    String accountToken = "";
    /**
     * Loaded once by GroupClickListener from a single group list, so groupNames[i] and
     * groupCodes[i] describe the same group.
     */
    String[] groupNames;
    String[] groupCodes;
    /**
     * Group that a stock is being added to. It starts as "1" and is replaced by the user's pick in
     * GroupItemClickListener3.
     */
    String groupId;
    /**
     * While false, the group and query buttons take the offline path through
     * requestSender.handleTouch instead of contacting the server.
     */
    boolean online = true;
    /**
     * Set in bindDialogButtons; the buy and sell listeners use it to choose the query server.
     */
    IProductType.ProductType productType;

    MiddleController host;
    PageView requestSender;
    String orderType;
    /**
     * File, code and name of the chosen SIDEC entry plus the stock code. A query listener fills it
     * in, and it is handed to host.setExtras with the diagnosis reply.
     */
    String[] selectedValues;
    MobileInfo mobileInfo;
    SystemMessage systemMessage;
    ValueFormatter accountHelper;

    public ProductOrderController(MiddleController host, PageView requestSender) {
        this.host = host;
        this.requestSender = requestSender;
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        accountHelper = ValueFormatter.getInstance();
        groupId = "1";
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void bindDialogButtons(WarrantDialog warrantDialog,
                                  String user, String warrantCode, String warrantName) {
        // The three SIDEC arrays are shared by the third and fourth buttons, which read index 0
        // and index 1.
        String[] sidecNames = (String[])MiddleController.settings.getItem((Object) "SIDEC_Name");
        String[] sidecCodes = (String[])MiddleController.settings.getItem((Object) "SIDEC_Code");
        String[] sidecFiles = (String[])MiddleController.settings.getItem((Object)"SIDEC_File");
        boolean isOsfPush = NetworkHandle.isOsfEnabled();
        // OSF is chosen only when OSF push is enabled and the warrant code contains a futures
        // suffix token; every other case is TW.
        if (true == isOsfPush && ValueFormatter.containsAnyToken(warrantCode, MarketSuffix.FUTURES_SUFFIX)) {
            setProductType(IProductType.ProductType.OSF);
        } else {
            setProductType(IProductType.ProductType.TW);
        }
        warrantDialog.setBuyClickListener(new BuyClickListener(this, warrantCode, warrantDialog));
        warrantDialog.setSellClickListener(new SellClickListener(this, warrantCode, warrantDialog));
        warrantDialog.setButton01ClickListener(new GroupClickListener(
                this, warrantCode, warrantName, warrantDialog));
        warrantDialog.setButton02ClickListener(new QueryClickListener4(
                this, warrantCode, warrantName, warrantDialog));
        warrantDialog.setButton03ClickListener(new FirstItemQueryListener(
                this, sidecFiles, sidecCodes, sidecNames, warrantCode, warrantDialog));
        warrantDialog.setButton04ClickListener(new SecondItemQueryListener(
                this, sidecFiles, sidecCodes, sidecNames, warrantCode, warrantDialog));
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String sn, String detail) {
        // Builds the ERROR_PUBLISH_TIMEOUT text from the server name and sn, then appends " == "
        // and the value extracted from detail.
        String msg = systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
                server.toString(), sn);
        msg = msg + " == " + ValueFormatter.extractFunValue(detail);
        DialogHelper.showMessage(host.getActivity(), msg);
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Posting through the handler runs OrderResponseHandler on its looper's thread rather than
        // on the caller's thread.
        Message msg = responseHandler.obtainMessage(0, packet);
        responseHandler.sendMessage(msg);
    }

    final void refreshCustomList() {
        // Rolls back a pending add to groupId only when no query is flagged, so failed diagnosis
        // or order requests leave the custom list as it is.
        if(false == isDiagnoseQuery && false == isOrderQuery) {
            CustomListManagement.getInstance(host).getItem(groupId).rollback();
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String topic, String message, int iType, boolean bShowDialog) {
        // A network failure is turned into a packet with errorCode -1 and delivered like a reply.
        // OrderResponseHandler's error branch then shows the message and resets the query flags.
        NetworkPacket packet = NetworkPacket.parseFunction(topic);
        packet.errorCode = -1;
        packet.errorText = systemMessage.getMessage("ERROR_NO_AVAILABLE_NETWORK");
        onPacketReceived(packet);
    }

    /**
     * Created by the field initializer during construction, so the Handler binds to the looper of
     * the thread that builds this controller.
     */
    private Handler responseHandler = new OrderResponseHandler(this);

    @Override
    public IProductType.ProductType getProductType() {
        return this.productType;
    }

    @Override
    public void setProductType(IProductType.ProductType productType) {
        this.productType = productType;
    }
}
