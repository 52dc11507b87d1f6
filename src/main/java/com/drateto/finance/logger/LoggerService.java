/*
 * Runs a background thread that reads LogWriter chunks and uploads each through the application's
 * core controller, advancing only when the server acknowledges it. onCreate starts the thread; the
 * thread first waits for a controller, then sends the current chunk every 5000 ms until an
 * acknowledgement in onPacketReceived clears it and advances the read cursor. Uploading stops when
 * no chunk is left, when onDestroy clears active, or after too many sends without an
 * acknowledgement; a chunk that keeps failing makes the loop skip to the next file.
 */
package com.drateto.finance.logger;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.DratetoApplication;

/**
 * 本服務負責取各log檔內容，打包後將資料上傳
 */
public class LoggerService extends Service implements NetworkListener, Runnable {

    /**
     * running keeps a second upload thread from starting; active is the loop condition, cleared by
     * lifecycle, network callbacks or the thread itself, hence volatile.
     */
    private volatile boolean running = false;
    private volatile boolean active = false;
    private static final int LOG_SEND_MAX = 10;
    private static final int LOG_RETRY_MAX = 3;
    private static final int WAIT_TIME = 5000;

    private MiddleController sender = null;
    /**
     * Chunk awaiting acknowledgement, shared between the upload thread and onPacketReceived.
     */
    private volatile LogChunk chunk = null;
    /**
     * Sends since the last acknowledgement; onPacketReceived resets it.
     */
    private int sendCount = 0;
    private int retryCount = 0;
    /**
     * Read when the service object is created, so LogWriter.initialize must have run before then.
     */
    private LogWriter logWriter = LogWriter.getInstance();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onCreate() {
        active = true;
        // If an earlier thread is still running, it carries on with active set again instead of a
        // new thread starting.
        if (!running)  {
            Thread thread = new Thread(this);
            thread.start();
        }
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }



    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
    }

    @Override
    public void run() {
        running = true;
        try {
            // With either log or error logging off, the loop never runs and the thread ends.
            if (!logWriter.isAllEnabled()) {
                active = false;
            }
            while (active) {
                if (sender != null) {
                    //上傳次數超過LOG_SEND_MAX則跳脫
                    if (sendCount > LOG_SEND_MAX)  {
                        // With LOG_SEND_MAX at 10, this stops the loop on the twelfth pass, after
                        // 11 unacknowledged sends.
                        active = false;
                        break;
                    }
                    //重送次數超過上限則跳至下一檔
                    if (retryCount > LOG_RETRY_MAX) {
                        // retryCount reaches 4 after four unacknowledged sends of one chunk, so
                        // each chunk is tried four times before its file is left, deleted only if
                        // older than seven days.
                        retryCount = 0;
                        logWriter.openNextFile(false);
                        chunk = null;
                    }
                    //確認無未完成的chunk
                    LogChunk current = chunk;
                    if (current == null) {
                        //取下一chunk
                        current = logWriter.readChunk();
                        chunk = current;
                    }
                    //無資料可上傳則結束服務
                    if (current == null) {
                        active = false;
                        break;
                    }
                    // The payload bytes become a String with the platform default charset.
                    String content =
                            RequestBuilder.getInstance().createLogUploadRequest(
                                    current.ok,
                                    current.last,
                                    current.dataSize,
                                    current.state,
                                    "",
                                    current.fileName,
                                    new String(current.data));
                    // The reply arrives through onPacketReceived on this listener; the 5000 ms
                    // sleep gives it time before the same chunk would be resent.
                    sender.requestDataFull(this, content, "TOOL", 100000, NetworkHandle.Server.QUERY);
                    retryCount++;
                    sendCount++;
                    Thread.sleep(WAIT_TIME);
                } else {
                    // Loops without sleeping until the application's core controller is available.
                    sender = DratetoApplication.instance.core;
                }

            }
        } catch (InterruptedException e) {
            // Interruption ends uploading and drops the controller.
            sender = null;
            active = false;
            e.printStackTrace();
        }
        running = false;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Only an APPFEX reply with zero server and error codes counts as an acknowledgement;
        // anything else leaves the chunk to be resent.
        if (packet != null && packet.functionName != null && packet.functionName.equalsIgnoreCase("APPFEX") &&
                packet.serverCode == 0 && packet.errorCode == 0) {
            chunk = null;
            // Passing true marks the file for deletion at JVM exit once its last chunk is
            // acknowledged.
            logWriter.advanceReadOffset(true);
            retryCount = 0;
            sendCount = 0;
        }
    }



    @Override
    public void onNetworkEvent(NetworkHandle.Server s, String header, String reason) {
        // Network events stop the loop only once sendCount has passed the limit; otherwise the
        // resend pacing goes on.
        if (sendCount > LOG_SEND_MAX) {
            active = false;
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server s, String header, String reason, int detail, boolean withReq) {

    }


}
