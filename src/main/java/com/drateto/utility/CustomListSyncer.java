/*
 * Uploads ("U") or downloads ("D") the user's custom securities list through a group stock sync
 * request sent via MiddleController. Replies go to ListUploadCallback and ListDownloadCallback,
 * which read and write this object's package-private fields and call back into onRequestTimeout
 * and onRequestError. The static syncing flag allows only one download at a time across all
 * instances; it is set here and cleared by ListDownloadCallback on its failure paths.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.model.ItemListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

public class CustomListSyncer {
    /**
     * codes, groupNames and requestKey are filled by ListDownloadCallback; the local codes
     * variables in the methods below hide this field.
     */
    String codes = "";
    String groupNames = "";
    String requestKey = "";
    private boolean enabled = true;
    MobileInfo mobileInfo = MobileInfo.getInstance();

    private ACCInfo accInfo = ACCInfo.getInstance();


    ValueFormatter codec = ValueFormatter.getInstance();
    /**
     * The user is read once at construction, so a syncer keeps using that user's ID, keys and IP.
     */
    private UserInfo userInfo = UserGroup.getInstance().getCurrentUserInfo();ItemListener listener;
    CustomListManagement customList;
    final MiddleController connection;
    /**
     * Static, so it is shared by every syncer and callback in the process.
     */
    static boolean syncing = false;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public CustomListSyncer(MiddleController conn) {
        this.connection = conn;
        customList = CustomListManagement.getInstance(conn);
    }

    /**
     * Unlike downloadListData, this does not check or set syncing.
     */
    public void uploadListData(){
        this.connection.sendRequest("資料同步中....");
        //set request
        String codes = customList.getSecuritiesCodes();
        String requestMsg = TradeRequestBuilder.buildGroupStockSyncRequestWithMode(
                userInfo.getID(),"U",accInfo.getKeyInAC(), accInfo.getKeyInBID(),
                this.userInfo.getMP(), codes , this.userInfo.getKEY(), this.userInfo.getIP(), this.mobileInfo.getSnWithPrefix(1),
                DeviceInfo.deviceId, this.mobileInfo.getServerTime(), enabled);
        //send request
        connection.requestDataByIndex(new ListUploadCallback(this), requestMsg, 100000);
    }

    public void downloadListData(){
        // A call made while a download is in flight does nothing; any existing connection is
        // dropped before the new request is shown and sent.
        if(syncing == false) {
            syncing = true;
            this.connection.disconnect();
            this.connection.sendRequest("資料同步中....");
            //set request
            String codes = customList.getSecuritiesCodes();
            String requestMsg = TradeRequestBuilder.buildGroupStockSyncRequestWithMode(
                    userInfo.getID(), "D", accInfo.getKeyInAC(), accInfo.getKeyInBID(),
                    this.userInfo.getMP(), codes, this.userInfo.getKEY(), this.userInfo.getIP(), this.mobileInfo.getSnWithPrefix(1),
                    DeviceInfo.deviceId, this.mobileInfo.getServerTime(), enabled);
            //send request
            connection.requestDataByIndex(new ListDownloadCallback(this), requestMsg, 100000);
        }
    }

    /**
     * Disconnects, then shows the timeout text built from the server and message, followed by the
     * value ValueFormatter extracts from devInfo.
     */
    public void onRequestTimeout(NetworkHandle.Server server,
                                 String message, String devInfo) {
        connection.disconnect();
        connection.showMessage(3, SystemMessage.getInstance()
                .getMessage("ERROR_PUBLISH_TIMEOUT",
                        server.toString(), message)
                + " == " + ValueFormatter.extractFunValue(devInfo));
    }

    /**
     * Ignores the error details and shows a fixed "send aborted" text that names only the server.
     */
    final void onRequestError(NetworkHandle.Server server, String packet, String errorText, int errorCode, boolean isTimeout){
        this.connection.disconnect();
        connection.showMessage(7,
                "[" + server + "]發送電文異常中止!");
    }
}
