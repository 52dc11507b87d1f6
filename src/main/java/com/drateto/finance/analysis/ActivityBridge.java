/*
 * Wraps a MiddleController and the shared ValueFormatter so callers reach cache storage, a client
 * id, network requests and the host activity through one object. Cache reads and writes hand the
 * controller to the formatter. Orientation calls and getContext all go through the controller's
 * getActivity().
 */
package com.drateto.finance.analysis;

import com.drateto.securities.object.ACCInfo;
import android.content.Context;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.utility.OrderHelper;

/**
* 提供存取主活動資訊的介面
*
*/
public class ActivityBridge
{
    private MiddleController activity = null;
    /**
     * Set once in the constructor from ValueFormatter.getInstance() and used by both cache
     * methods.
     */
    private ValueFormatter cache = null;

    public ActivityBridge(MiddleController activity)
    {
       this.activity = activity;
       cache = ValueFormatter.getInstance();
    }

    /**
    * 取出指定快取檔案的內容
    */
    public byte[] loadBytes(String key)
    {
        return cache.loadCacheBytesFor(key,activity);
    }

    /**
    * 儲存資料到指定快取檔案中
    */
    public void saveBytes(String key, byte[] data)
    {
        cache.saveCacheBytesFor(key, data,activity);
    }

    /**
    * clientID:產品代號+"_"+登入帳號
    */
    public String getClientId()
    {
        // Joins the product id for argument 2 and the user id typed at login with an underscore,
        // so a product id "A" and a user "u1" give "A_u1".
        return MobileInfo.getInstance().getProdId(2) + "_" +ACCInfo.getInstance().getInputUserID();
    }

    /**
     * 將位元組陣列轉字串
     */
    public String bytesToString(byte[] value)
    {
        return OrderHelper.fromUtf8Bytes(value);
    }

    /**
     * 送出網路請求
     */
    public int sendRequest(NetworkListener l,String type,String packet,int timeout, NetworkHandle.Server server)
    {
        // Every request is sent with PendingRequest.PRIORITY_HIGH and true as the sixth argument;
        // the int returned is whatever sendCommand returns.
        return activity.getNetworkHandle().sendCommand(l, type, packet, timeout, PendingRequest.PRIORITY_HIGH, true, server);
    }

    /**
     * 取得介面方向
     */
    public int getOrientation()
    {
        return activity.getActivity().getRequestedOrientation();
    }

    /**
     * 改變介面方向
     */
    public void setOrientation(int requestedOrientation)
    {
        activity.getActivity().setRequestedOrientation(requestedOrientation);
    }

    /**
     * 取得主活動內容
     */
    public Context getContext()
    {
       // The activity is returned as its Context.
       return activity.getActivity();
    }

}
