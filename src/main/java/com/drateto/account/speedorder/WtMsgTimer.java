/*
 * Countdown timer that sends one request when it runs out, built from the user's identity, the
 * account at userIndex and sequenceNo. onTick does nothing; sendWtMsg can also be called directly
 * and does nothing without a request sender.
 */
package com.drateto.account.speedorder;

import android.os.CountDownTimer;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;

public class WtMsgTimer extends CountDownTimer {

    private UserInfo userInfo;
    /**
     * Set to false at construction and not changed by this class.
     */
    public boolean finished;
    private MiddleController controller;
    private NetworkListener requestSender;
    private int userIndex;
    /**
     * Public, so it can be changed before the timer finishes; it is read only when the request is
     * built, and is sent as a decimal string.
     */
    public int sequenceNo;

    public WtMsgTimer(MiddleController controller, UserInfo userInfo, int userIndex, long millisInFuture, long countDownInterval,
                      int sequenceNo, NetworkListener requestSender) {
        super(millisInFuture, countDownInterval);
        this.sequenceNo = sequenceNo;
        this.userInfo = userInfo;
        finished = false;
        this.controller = controller;
        this.requestSender = requestSender;
        this.userIndex = userIndex;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        DebugLog.debug("WTMSGTimer::onFinish()!");
        sendWtMsg();
    }

    public void sendWtMsg() {
        if (requestSender != null) {
            DebugLog.debug("WTMSGTimer::sendWTMSG()!");
            MobileInfo mobileInfo = MobileInfo.getInstance();
            // The account is looked up when the request is sent, not when the timer is created.
            UserDetailInfo udi = userInfo.getCurrentUDI(userIndex);

            String query = TradeRequestBuilder.buildWtMessage(mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceType, userInfo.getIP(),
                    userInfo.getID(), udi.getBID(), udi.getAC(), mobileInfo.getServerTime(),
                    String.valueOf(sequenceNo), 3000);

            controller.requestDataByIndex(requestSender, query, 100000);
        }
    }
}
