/*
 * Polls the network handle every five seconds on a pooled thread to check connections, timed-out
 * commands and login state. It shuts all sockets once when the app has stayed in the background
 * over thirty seconds without sound playback. start submits the loop, and stop only clears the
 * flag.
 */
package com.drateto.finance.phone.network;

import android.content.Context;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.MobileInfo;

public class NetworkMonitor implements Runnable {

    private NetworkHandle handle;

    private MobileInfo mobileInfo;

    /**
     * Static and volatile, so all instances share one flag and the loop thread sees the write from
     * stop().
     */
    public static volatile boolean running;
    
    private Context context;
    
    public NetworkMonitor(Context context, NetworkHandle networkHandle) {
        this.handle = networkHandle;
        this.mobileInfo = MobileInfo.getInstance();
        this.context = context;
    }

    public void start() {
        running = true;
        //start Thread
        ThreadPool.execute(this);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        while (true == running && !Thread.interrupted()) {
            try {
                handle.checkConnectionAlive();

                handle.checkConnectStatus2();

                handle.checkTimeoutCommands();

                handle.restoreLoginState();

                if (!mobileInfo.isNeedSoundPlay() && mobileInfo.isIntoBG()
                        && ((System.currentTimeMillis() - mobileInfo.getIntoBGTime()) > 30 * 1000)) {
                    DebugLog.debug(">>>>>>>>>> APPLICATION IN BACKGROUND,STOP ALL SOCKETS <<<<<<<<<<");

                    // Keeps the shutdown from repeating on each pass while the app is still in the
                    // background.
                    if (!handle.isStopped()) {
                        resetServer();
                        handle.stopAllSocket2();
                        //remember all sockets are stopped
                        handle.markStopped();
                    }
                }

                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // Re-sets the interrupt flag so Thread.interrupted() in the loop condition ends
                // the loop.
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                // Other failures are logged and the loop waits five seconds before retrying
                // instead of spinning.
                DebugLog.error("NetworkMonitor Error!", e);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void resetServer() {
        handle.setResponseListener(null);
    }
}
