/*
 * Runs on its own thread: sleeps for delay milliseconds, then asks the queue's handle to connect
 * to one server, unless the queue was stopped meanwhile.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.dialog.DebugLog;

class DelayedServerConnect implements Runnable {

    final NetworkQueue queue;

    private NetworkHandle.Server server;

    private long delay;

    public DelayedServerConnect(NetworkQueue queue, NetworkHandle.Server server, long delay) {
        this.queue = queue;
        this.server = server;
        this.delay = delay;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // ignored; the stop flag is checked below
        }

        // Checked after the sleep, so a stop during the delay cancels the connect.
        if (!queue.stopped) {

            DebugLog.debug("---NetWorkQueue.StartServerConnect(" + server + ")---");

            queue.handle.serverConnect(server);
        }

    }

}
