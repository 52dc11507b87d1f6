/*
 * Schedules server connects: each queueConnect call starts a new thread that waits 1000 ms and
 * then connects through handle, and stop cancels pending ones.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.MiddleController;

public class NetworkQueue {

    private MiddleController controller;
    NetworkHandle handle;

    public boolean stopped;

    public void startConnectDelayed(NetworkHandle.Server server, long delay) {
        new Thread(new DelayedServerConnect(this, server, delay)).start();
    }

    public NetworkQueue(MiddleController controller, NetworkHandle handle) {
        this.handle = handle;
        this.controller = controller;
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    public void queueConnect(NetworkHandle.Server server) {

        if (!stopped) {
            // Duplicate calls for one server are not merged; each starts its own thread.
            startConnectDelayed(server, 1000);
        }

    }

}
