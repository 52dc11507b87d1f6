/*
 * Thread that sends one full STK data request for its code to the QUERY server through
 * MiddleController, with itself registered as the listener. Each network callback is forwarded to
 * the optional callback inside a block synchronized on this thread object. It then wakes any
 * waiters, using notifyAll after a packet and notify after an event.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class QueryThread extends Thread implements NetworkListener {
    String code;
    MiddleController network;
    NetworkListener callback;

    public QueryThread(MiddleController network, String i, NetworkListener callback) {
        code = i;
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void run() {
        // run only issues the request and returns; replies come back through the listener methods
        // below.
        network.requestDataFull(this, code, "STK", 100000, NetworkHandle.Server.QUERY);
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Holding the monitor means a thread waiting on this object resumes only after the
        // forwarded callback has finished.
        synchronized (this) {
            // A null callback is allowed; waiters are still woken.
            if (callback != null) {
                callback.onPacketReceived(packet);
            }
            notifyAll();
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String eventType, String message) {
        synchronized (this) {
            if (callback != null) {
                callback.onNetworkEvent(server, eventType, message);
            }
            notify();
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String eventType, String message, int id, boolean next) {
        synchronized (this) {
            if (callback != null) {
                callback.onNetworkEventDetail(server, eventType, message, id, next);
            }
            notify();
        }
    }
}
