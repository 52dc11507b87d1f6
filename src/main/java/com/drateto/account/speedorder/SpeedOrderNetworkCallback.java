/*
 * Turns network results for a presenter query into messages on presenter.handler, whose
 * handleMessage does the UI work. A successful packet gives an HTML dialog (what 5). When type
 * 3007 is 2 and an ALERT is present, it also gives a second dialog marked by arg1 = 1. A failed
 * packet gives an error toast (what 3), and timeouts or a missing network send what 4. Each
 * callback clears queryInProgress so another query can start.
 */
package com.drateto.account.speedorder;

import android.text.TextUtils;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

class SpeedOrderNetworkCallback implements NetworkListener {

    final SpeedOrderPresenter presenter;

    SpeedOrderNetworkCallback(SpeedOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPacketReceived(NetworkPacket pkg) {
        // Queued first, so the cleanup (hide progress, disconnect) runs before the dialogs queued
        // below; each later message then queues another 2.
        presenter.handler.sendEmptyMessage(2);
        NetworkPacket networkPackage = pkg;
        if (networkPackage.isOk()) {
            // The payload is cast to a string table that is read for its HTML and ALERT keys.
            Hashtable<String, String> result = (Hashtable<String, String>) networkPackage.payloadObject;
            presenter.handler.sendMessage(presenter.handler.obtainMessage(5, result.get("HTML")));
            if (TPParameters.getInstance().getType3007() == 2 && !TextUtils.isEmpty(result.get("ALERT"))) {
                presenter.handler.sendMessage(presenter.handler.obtainMessage(5, 1, -1, result.get("ALERT")));
            }
        } else {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(3, networkPackage.errorText));
        }
        presenter.queryInProgress = false;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String statement, String object) {
        presenter.handler.sendMessage(presenter.handler.obtainMessage(4, SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
        presenter.queryInProgress = false;
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String statement, String object, int errorCode, boolean isFirstHostTry) {
        presenter.handler.sendMessage(presenter.handler.obtainMessage(4, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
        presenter.queryInProgress = false;
    }

}
