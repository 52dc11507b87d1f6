/*
 * Dispatches numbered messages for the account view on the thread whose looper the handler was
 * created on. Every message first disconnects the controller. Then 2 requests the certificate
 * status through an ACCOUNT_GLIST action, 3 applies the stored status, 4 applies the stored
 * reference and 5 sends a registration request; other values stop after the disconnect.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.finance.phone.core.object.DeviceInfo;

class MessageHandler extends Handler {
  final PersonalAccountView2 outer;

  MessageHandler(PersonalAccountView2 outer2) {
    super();
    outer = outer2;
  }

  @Override
  public void handleMessage(Message msg) {
    outer.controller.disconnect();

    if (msg.what == 0 || msg.what == 1) {

    } else if (msg.what == 2) {
      // 透過交易指令取得憑證狀態
      String[] paramStr = new String[] {"@OPENCA", "4"};
      outer.controller.certificateListener.handleAction("ACCOUNT_GLIST", null,
          null, paramStr);
    } else if (msg.what == 3) {
      // If a status query is in progress, the flag is cleared, caStatus is saved on the user and
      // the buttons are updated. Otherwise the status goes to applyCaStatus for display.
      if (outer.queryInProgress) {
        // 送出狀態查詢後將資料更新
        outer.queryInProgress = false;
        outer.userInfo.setCertStatus(outer.caStatus);
        outer.updateButtonStates();
      } else {
        //處理憑證狀態查詢結果顯示動作
        outer.applyCaStatus(outer.caStatus);
      }
    } else if (msg.what == 4) {
      // 處理送出代碼後動作
      outer.applyCaCertificate(outer.caReference);
    } else if (msg.what == 5) {
      // 發送憑證註冊要求
      outer.controller.sendRequest("憑證註冊中,請稍候...");
      // The request is built from the user ID, prefixed serial, phone IP, device id, server time
      // and the user's CA code. 100000 is passed as the final argument.
      outer.controller.requestDataByIndex(outer,
          TradeRequestBuilder.buildTwCaRegister(outer.userInfo.getID(), outer.mobileInfo.getSnWithPrefix(1), ACCInfo.getInstance().getPhoneIP(),
              DeviceInfo.deviceId, outer.mobileInfo.getServerTime(), outer.userInfo.getCACODE()),
          100000);
    }
  }

}
