/*
 * Downloads a file list for one app key, then each listed file whose stored version differs,
 * saving content and version through StorageHelper. start spawns a worker that runs
 * runStateMachine, which sends a request; the answer arrives in onPacket, which stores the result
 * and calls runStateMachine again. The two alternate until a scan finds every entry current or an
 * error is reported. The state field picks the phase, 4 for fetching the list and 5 for fetching
 * files, and fileTable with fileIndex carry progress between calls. Results and errors reach the
 * MessageHandler as Message objects.
 */
package com.drateto.auth;

import android.content.Context;
import android.os.Message;

import java.io.File;

public class FileUpdater implements PacketCallback {
    private Context context;
    private MessageHandler handler;
    private AppConfig settings;
    private String appId;
    private String key;
    private String remotePath;
    /**
     * Rows of {version, filename} parsed from the list; fileIndex is the first row not yet
     * confirmed current.
     */
    private String[][] fileTable;
    private int fileIndex = 0;
    private volatile int state;
    private Thread worker;

    public FileUpdater(Context context, MessageHandler handler, String appId, String key) {
        this.settings = AuthFlowManager.getInstance().getConfig();
        this.context = context;
        this.handler = handler;
        this.appId = appId;
        // The key is upper-cased here, so the request marker and the remote path both carry the
        // upper-case form.
        this.key = key.toUpperCase();

        this.state = 4;
        // Registers this object for packets, so onPacket receives the answers to requests sent
        // from runStateMachine.
        AuthFlowManager.getInstance().getServerListener().setPacketListener(this);
        File webDir = context.getFileStreamPath("web");
        if (!webDir.exists())
            webDir.mkdirs();
    }

    public void start() {
        worker = null;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runStateMachine();
            }
        });
        worker.start();
        // The loading notice is sent right after the worker starts, without waiting for any
        // answer.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = settings.getMessage("DATA_LOAD");
        handler.handleMessage(msg);
    }

    final void runStateMachine() {
        if (state == 4) {
            // For appId "7" and key "AB" this requests marker "AB_FILES" under path "A7/AB" with
            // extension ".txt".
            String path = "A" + appId + "/" + key;
            remotePath = path + "/FILES";
            AuthFlowManager.getInstance().getServerListener().sendRequest(key + "_" + "FILES", "00000000000000", path, ".txt");
            return;
        }
        if (state == 5) {
            int idx = fileIndex;
            boolean isVersionMatch = true;
            // Request the first file whose stored version differs from the list
            while (idx < fileTable.length) {
                String verKey = fileTable[idx][1] + "_Version";
                byte[] verData = StorageHelper.readSecureFile(context, verKey);
                if (verData == null) {
                    isVersionMatch = false;
                } else {
                    String storedVersion = StorageHelper.bytesToString(verData);
                    if (!fileTable[idx][0].equals(storedVersion))
                        isVersionMatch = false;
                }
                if (isVersionMatch == false) {
                    fileIndex = idx;
                    // Each filename must contain a dot: "page.htm" splits into prefix "page" and
                    // extension ".htm", which are sent as separate request arguments.
                    String prefix = fileTable[idx][1].substring(0, fileTable[idx][1].indexOf("."));
                    String ext = fileTable[idx][1].substring(fileTable[idx][1].indexOf("."), fileTable[idx][1].length());
                    String path = "A" + appId + "/" + key;
                    // remotePath keeps the full filename so error messages can name the file being
                    // fetched.
                    remotePath = fileTable[idx][1];
                    AuthFlowManager.getInstance().getServerListener().sendRequest(prefix, "00000000000000", path, ext);
                    break;
                }
                idx++;
            }
            // True here only when every row from fileIndex on already matches its stored version;
            // the handler then gets message 3 after a 200 ms pause.
            if (true == isVersionMatch) {
                if (state == 5) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = null;
                    handler.handleMessage(msg);
                } else {
                    fileTable = null;
                    fileIndex = 0;
                    state = 4;
                    runStateMachine();
                }
            }
        }
    }

    @Override
    public void onPacket(String marker, byte status, byte[] data, byte[] meta) {
        if (state == 4) {
            if (status == 0) {
                if (state == 4) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                }
            } else if (status == 1) {
                String contentStr;
                try {
                    // A meta that fails to decode is reported and then handled like "NoData".
                    contentStr = StorageHelper.bytesToString(meta);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = settings.getMessage("SERVER_NO_RETURN_FILE_CONTENT", "FILES_Version");
                    handler.handleMessage(msg);
                    contentStr = "NoData";
                }
                // A "NoData" meta stores the list bytes under FILES_Version and ends here without
                // building a table.
                if (contentStr.equals("NoData")) {
                    StorageHelper.writeSecureFile(context, "FILES_Version", data);
                    if (state == 4) {
                        Message msg = Message.obtain();
                        msg.what = 6;
                    }
                } else {
                    // Each line is "version;...;filename"; an optional header line contains '@'
                    String[] entries = contentStr.split("\r\n");
                    int skipCount = 0;
                    if (entries.length > 0 && entries[0].indexOf("@") > -1)
                        skipCount = 1;
                    // The table is sized after deciding whether the header line is skipped, so
                    // rows start at index 0 either way.
                    fileTable = new String[entries.length - skipCount][2];
                    int line = 0;
                    for (int row = skipCount; row < entries.length; row++) {
                        String[] details = entries[row].split(";");
                        fileTable[line][0] = details[0];
                        fileTable[line][1] = details[2];
                        line++;
                    }
                    // The phase moves to 5 before runStateMachine is called, so it scans the table
                    // instead of requesting the list again.
                    if (state == 4)
                        state = 5;
                    StorageHelper.writeSecureFile(context, "FILES_Version", data);
                    runStateMachine();
                }
            } else if (status == 2) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = settings.getMessage("NO_FILE_OR_OPEN", remotePath);
                handler.handleMessage(msg);
            }
        } else if (state == 5) {
            if (status == 0 || status == 1) {
                // A success status without content is reported as missing content and stops the
                // run here.
                if (meta == null) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = settings.getMessage("SERVER_NO_RETURN_FILE_CONTENT", remotePath);
                    handler.handleMessage(msg);
                    return;
                }
                String file = null;
                String verFile = null;
                file = fileTable[fileIndex][1];
                if (state == 5)
                    verFile = fileTable[fileIndex][1] + "_Version";
                StorageHelper.writeSecureFile(context, file, meta);
                // Saving the row's version marks the file current, so the next scan from fileIndex
                // skips it.
                StorageHelper.writeSecureFile(context, verFile, StorageHelper.stringToBytes(fileTable[fileIndex][0]));
                // fileIndex advances before the rescan so the next request targets the following
                // row.
                fileIndex++;
                Message msg = Message.obtain();
                if (state == 5)
                    msg.what = 5;
                msg.arg1 = fileIndex;
                msg.arg2 = fileTable.length;
                runStateMachine();
            } else if (status == 2) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = settings.getMessage("NO_FILE_OR_OPEN", remotePath);
                handler.handleMessage(msg);
            }
        }
    }
}
