/*
 * Downloads and caches app resource files in up to five stages: each stage fetches a list file,
 * then downloads every listed file whose stored version differs from the listed one, then moves to
 * the next stage. The int state drives the stages. start runs the first step on a worker thread.
 * Each reply calls handleStatus, which changes state and calls advanceState to send the next
 * request; a reply is either a packet through onPacket or a URL response through
 * UpdateFileCallback. index, fileList, fileName and localVersion are shared with
 * UpdateFileCallback and must describe the request in flight. Zip files are unpacked into the web
 * directory, and other files and all version strings go to StorageHelper's secure file store.
 */
package com.drateto.auth;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResourceUpdater implements PacketCallback {

    /**
     * Position in fileList of the file being downloaded. advanceState resumes its scan here and
     * handleStatus moves it past each stored file. It is reset to 0 whenever a stage's list is
     * dropped.
     */
    private int index = 0;
    private AppConfig settings;
    /**
     * Stage code. It stays unchanged while a request is pending, so handleStatus can tell which
     * list or file a reply belongs to.
     */
    private int state;
    /**
     * Rows of the current list: [i][0] is the version string and [i][1] the relative file name.
     */
    private String[][] fileList;
    /**
     * Calls advanceState once; start hands it to each new worker thread.
     */
    private Runnable task = new UpdateTask(this);
    private Thread worker;
    /**
     * Receives replies to URL downloads and passes them on to handleStatus.
     */
    private DataCallback callback = new UpdateFileCallback(this);
    private String downloadUrl;
    /**
     * Name plus extension of the file fetched by URL; UpdateFileCallback uses it to pick the
     * matching zip entry.
     */
    String fileName;
    private String dirName;
    /**
     * Path of the last request, used only in error messages.
     */
    private String remotePath;
    /**
     * Stored version bytes of the file being downloaded, or null when none is stored; it returns
     * to handleStatus as its bytes argument.
     */
    byte[] localVersion;

    public void start() {
        this.settings = AuthFlowManager.getInstance().getConfig();

        // When busy, state 7 is skipped and the run begins at the common list (state 0).
        if (settings.busy)
            state = 0;
        else
            state = 7;

        // Registers this object so that packet replies to sendRequest reach onPacket.
        AuthFlowManager.getInstance().getServerListener().setPacketListener(this);

        // The web directory is where extractZip unpacks archives.
        File dir = settings.context.getFileStreamPath("web");
        if (!dir.exists())
            dir.mkdirs();

		worker = null;
        // Only the first request runs on this thread; every later step is started from a reply
        // callback.
        worker = new Thread(task);
        worker.start();
    }

    // States 7, 0, 9, 2 and 4 fetch a file list; 8, 1, 10, 3 and 5 download the listed files; 6 means done.
    final void advanceState() {
        if (state == 7 || state == 0 || state == 9 || state == 2 || state == 4) {
            // Roots per state: 7 is AVersion/appName, 0 is PCOMS, 9 is PCOMS/AGREE/appId, 2 is
            // AShare, and 4 is A followed by appKey.
            String pre = state == 7 ? "AVersion/" + settings.appName :
                    (state == 0 ? "PCOMS" :
                            (state == 9 ? "PCOMS/AGREE/" + settings.appId :
                                    (state == 4 ? "A" + settings.appKey : "AShare")));

            downloadFile("FILES", "00000000000000", pre, ".txt");
        } else if (state == 8 || state == 1 || state == 10 || state == 3 || state == 5) {
            // The scan starts at index, so files already handled in this stage are not checked
            // again.
            int i = index;
            // Stays true only if no remaining entry needs a download, which ends the stage.
            boolean skip = true;

            for (; i < fileList.length; i++) {
                // A name that would resolve outside the app files directory is skipped and never
                // downloaded.
                if (!isInsideStorage(fileList[i][1]))
                    continue;

                // Version key per state: 8 adds version_, 1 adds common_, 10 adds agree_ plus
                // appId, and 3 adds share_; state 5 keeps the bare name. For example, logo.png in
                // state 3 gives share_logo.png_Version.
                String key = fileList[i][1] + "_Version";

                if (state == 8)
                    key = "version_" + fileList[i][1] + "_Version";
                else if (state == 1)
                    key = "common_" + fileList[i][1] + "_Version";
                else if (state == 10)
                    key = "agree_" + settings.appId + "_" + fileList[i][1] + "_Version";
                else if (state == 3)
                    key = "share_" + fileList[i][1] + "_Version";

                byte[] stored = StorageHelper.readSecureFile(settings.context, key);

                // A download is needed when no version is stored, when the stored one differs from
                // the listed one, or when the cancelled flag is set, which forces every file to be
                // fetched again.
                if (stored == null) {
                    skip = false;
                } else {
                    String ver = StorageHelper.bytesToString(stored);
                    if (!fileList[i][0].equals(ver))
                        skip = false;

                    if (AuthFlowManager.getInstance().cancelled)
                        skip = false;
                }

                if (!skip) {
                    // Remembers the entry, so the reply is stored under its name and the next scan
                    // resumes here.
                    index = i;

                    // Splits at the first dot: logo.v2.png gives base logo and extension .v2.png.
                    String base = fileList[i][1].substring(0, fileList[i][1].indexOf("."));
                    String ext = fileList[i][1].substring(fileList[i][1].indexOf("."), fileList[i][1].length());
                    String root = state == 8 ? "AVersion/" + settings.appName :
                            (state == 1 ? "PCOMS" :
                                    (state == 10 ? "PCOMS/AGREE/" + settings.appId :
                                            (state == 3 ? "AShare" : "A" + settings.appKey)));

                    // PNGs outside the common stage come from a folder chosen by screen width:
                    // over 480 pixels uses /600, over 320 uses /480, over 240 uses /320, over 120
                    // uses /240, and anything smaller uses the root itself. A 720-pixel screen
                    // therefore reads from root/600.
                    if (ext.equals(".png") && state != 1) {
                        int width = getScreenWidth();
                        if (width > 480)
                            root += "/600";
                        else if (width > 320)
                            root += "/480";
                        else if (width > 240)
                            root += "/320";
                        else if (width > 120)
                            root += "/240";
                    }

                    // Keeps the old version so handleStatus receives it as its bytes argument.
                    this.localVersion = stored;
                    downloadFile(base, "00000000000000", root, ext);

                    // Sends one request at a time; the reply calls advanceState again to continue.
                    break;
                }
            }

            // Every file of the stage is current: the list is dropped and the next list stage
            // starts (8 to 0, 1 to 9, 10 to 2, 3 to 4). After state 5 the run ends with event
            // 68004 and the cancelled flag is cleared.
            if (skip) {
                if (state == 8) {
                    fileList = null;
                    index = 0;
                    state = 0;
                    advanceState();
                } else if (state == 1) {
                    fileList = null;
                    index = 0;
                    state = 9;
                    advanceState();
                } else if (state == 10) {
                    fileList = null;
                    index = 0;
                    state = 2;
                    advanceState();
                } else if (state == 5) {
                    state = 6;
                    AuthFlowManager.getInstance().sendError(new FlowEvent(68004));
                    AuthFlowManager.getInstance().cancelled = false;
                } else {
                    fileList = null;
                    index = 0;
                    state = 4;
                    advanceState();
                }
            }
        }
    }

    public void downloadFile(String base, String dateTime, String root, String ext) {
        remotePath = root + "/" + base + ext;

        if (settings.serviceName == null || !settings.serviceName.startsWith("http://")) {
            AuthFlowManager.getInstance().getServerListener().sendRequest(base, dateTime, root, ext);
        } else {
            fileName = base + ext;
            dirName = root;

            // Non-zip files are fetched wrapped in a zip: root PCOMS, base FILES and ext .txt give
            // serviceName/PCOMS/FILES.txt.zip.
            if (ext.equals(".zip"))
                downloadUrl = settings.serviceName + "/" + dirName + "/" + fileName;
            else
                downloadUrl = settings.serviceName + "/" + dirName + "/" + fileName + ".zip";

            AuthFlowManager.getInstance().getServerListener().requestWithCallback(downloadUrl, true, callback);
        }
    }

    /**
     * Packet replies go through the same handler as URL replies.
     */
    @Override
    public void onPacket(String fileName, byte errorCode, byte[] bytes, byte[] content) {
        handleStatus(fileName, errorCode, bytes, content);
    }

    /**
     * In list states, status 0 moves straight to the next list stage, status 1 carries a list to
     * parse, and status 2 skips the list in states 7 and 9 but stops the run in the other states.
     * In download states, status 0 and 1 both carry the file.
     */
    final void handleStatus(String file, byte status, byte[] bytes, byte[] content) {
        if (state == 7 || state == 0 || state == 9 || state == 2 || state == 4) {
            Logger.log("status==" + state + "==" + status + "==" + file);
            if (status == 0) {
                if (state == 7) {
                    state = 0;
                    advanceState();
                } else if (state == 0) {
                    state = 9;
                    advanceState();
                } else if (state == 9) {
                    state = 2;
                    advanceState();
                } else if (state == 2) {
                    state = 4;
                    advanceState();
                } else {
                    state = 6;
                    AuthFlowManager.getInstance().sendError(new FlowEvent(68004));
                }
            } else if (status == 1) {
                // Key under which this stage's list version bytes are stored.
                String key = state == 7 ? "VERSION_FILES_Version" :
                        (state == 0 ? "COMMON_FILES_Version" :
                                (state == 9 ? "AGREE_FILES_Version" :
                                        (state == 2 ? "SHARE_FILES_Version" : "FILES_Version")));

                String text;

                // Content that cannot be decoded is reported and then handled like a NoData reply.
                try {
                    text = StorageHelper.bytesToString(content);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    AuthFlowManager.getInstance().sendText(settings.getMessage("SERVER_NO_RETURN_FILE_CONTENT", key));
                    text = "NoData";
                }

                // With NoData there is no list to process: the version bytes are stored and the
                // next list stage starts.
                if (text.equals("NoData")) {
                    StorageHelper.writeSecureFile(settings.context, key, bytes);

                    if (state == 7) {
                        state = 0;
                        advanceState();
                    } else if (state == 0) {
                        state = 9;
                        advanceState();
                    } else if (state == 9) {
                        state = 2;
                        advanceState();
                    } else if (state == 2) {
                        state = 4;
                        advanceState();
                    } else {
                        state = 6;
                        AuthFlowManager.getInstance().sendError(new FlowEvent(68004));
                    }
                } else {
                    // Header detection: if the first row contains @, that row is a header. If the
                    // second row contains @, the first two rows are headers. If the second row
                    // contains ;, the first row is a header. In both second-row cases the first
                    // row becomes the version bytes when none were passed. Otherwise every row is
                    // a file.
                    String[] rows = text.split("\r\n");
                    String[] columns;
                    int k = 0;

                    if (rows.length > 0 && rows[0].indexOf("@") > -1) {
                        k = 1;
                    } else if (rows.length > 1 && rows[1].indexOf("@") > -1) {
                        k = 2;

                        if (bytes == null)
                            bytes = StorageHelper.stringToBytes(rows[0]);
                    } else if (rows.length > 1 && rows[1].indexOf(";") > -1) {
                        k = 1;

                        if (bytes == null)
                            bytes = StorageHelper.stringToBytes(rows[0]);
                    }

                    // Each remaining row is split on ; and its first field is taken as the version
                    // and its third as the file name. For example, 3;x;logo.png yields [3,
                    // logo.png].
                    fileList = new String[rows.length - k][2];
                    int i = 0;

                    for (int j = k; j < rows.length; j++) {
                        columns = rows[j].split(";");

                        fileList[i][0] = columns[0];
                        fileList[i][1] = columns[2];

                        i++;
                    }

                    // Moves to the download state of the same stage: 7 to 8, 0 to 1, 9 to 10, 2 to
                    // 3, and 4 to 5.
                    if (state == 7)
                        state = 8;
                    else if (state == 0)
                        state = 1;
                    else if (state == 9)
                        state = 10;
                    else if (state == 2)
                        state = 3;
                    else
                        state = 5;

                    // The list version is stored before any of its files are fetched.
                    StorageHelper.writeSecureFile(settings.context, key, bytes);
                    advanceState();
                }
            } else if (status == 2) {
                // A missing list is skipped only in states 7 and 9. In other states the run stops
                // here without advancing, as it also does for a missing file below.
                if (state == 7) {
                    state = 0;
                    advanceState();
                } else if (state == 9) {
                    state = 2;
                    advanceState();
                } else {
                    AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", remotePath));
                }
            }
        } else if (state == 8 || state == 1 || state == 10 || state == 5 || state == 3) {
            Logger.log("status==" + state + "==" + status + "==" + file);

            if (status == 0 || status == 1) {
                // Null content is reported, and the run stops without advancing.
                if (content == null) {
                    AuthFlowManager.getInstance().sendText(settings.getMessage("SERVER_NO_RETURN_FILE_CONTENT", remotePath));
                } else {
                    FlowEvent event;

                    // The storage name uses the same prefixes as the version key, except in states
                    // 3 and 5, which store under the bare name.
                    String path = this.fileList[index][1];
                    String key = path + "_Version";

                    if (state == 8) {
                        key = "version_" + this.fileList[index][1] + "_Version";
                        path = "version_" + this.fileList[index][1];
                    } else if (state == 1) {
                        key = "common_" + this.fileList[index][1] + "_Version";
                        path = "common_" + this.fileList[index][1];
                    } else if (state == 10) {
                        key = "agree_" + settings.appId + "_" + this.fileList[index][1] + "_Version";
                        path = "agree_" + settings.appId + "_" + this.fileList[index][1];
                    } else if (state == 5) {
                        key = this.fileList[index][1] + "_Version";
                    } else {
                        key = "share_" + this.fileList[index][1] + "_Version";
                    }

                    // Zip archives are unpacked instead of stored. Their version is recorded only
                    // if unpacking succeeded, so a failed archive is fetched again on the next
                    // run.
                    boolean stored = true;
                    if (path.endsWith(".zip"))
                        stored = extractZip(settings.context, content);
                    else
                        StorageHelper.writeSecureFile(settings.context, path, content);

                    if (stored)
                        StorageHelper.writeSecureFile(settings.context, key, StorageHelper.stringToBytes(fileList[index][0]));

                    // index now points past this file and marks where the next scan starts.
                    index++;

                    int tmp = index;

                    // Progress event: the code is the state, data is the position just past this
                    // file (entries skipped as current also count), and extra is the list length.
                    event = new FlowEvent(state);
                    event.setData(tmp);
                    event.setExtra(this.fileList.length);

                    AuthFlowManager.getInstance().sendStatus(event);
                    advanceState();
                }
            } else if (status == 2) {
                AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", remotePath));
            }
        }
    }

    /**
     * Width of the display in pixels, used to pick the PNG folder.
     */
    private int getScreenWidth() {
        return settings.context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True only for a relative name whose canonical path lies under the app files directory. For
     * example, img/a.png passes, while ../a.png and /a.png do not. Any IOException counts as
     * outside.
     */
    private boolean isInsideStorage(String name) {
        if (name == null || new File(name).isAbsolute())
            return false;

        try {
            File base = settings.context.getFilesDir();
            String root = base.getCanonicalPath() + File.separator;
            return new File(base, name).getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks the archive into the web directory and skips any entry whose canonical path is not
     * under it. It returns false on any exception and leaves the files written so far in place;
     * the stream is closed in every case.
     */
    private boolean extractZip(Context ctx, byte[] arr) {
        ZipInputStream stream = null;
        try {
            File targetDir = ctx.getFileStreamPath("web");
            String targetRoot = targetDir.getCanonicalPath() + File.separator;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(arr);
            stream = new ZipInputStream(inputStream);

            ZipEntry entry;
            File targetFile;
            FileOutputStream fileOutputStream;
            String filename;

            while ((entry = stream.getNextEntry()) != null) {
                filename = entry.getName();
                boolean isDirectory = true == entry.isDirectory();

                if (isDirectory) {
                    targetFile = new File(targetDir, filename);

                    // entries must stay inside the target directory
                    if (!targetFile.getCanonicalPath().startsWith(targetRoot))
                        continue;

                    if (!targetFile.exists())
                        targetFile.mkdirs();

                    continue;
                }

                // A file in a subfolder needs that folder to exist, for example from an earlier
                // directory entry. Otherwise opening the file throws and the whole extract returns
                // false.
                targetFile = new File(targetDir.getAbsolutePath(), filename);

                // entries must stay inside the target directory
                if (!targetFile.getCanonicalPath().startsWith(targetRoot))
                    continue;

                fileOutputStream = new FileOutputStream(targetFile);

                try {
                    byte[] buffer = new byte[1024];
                    int count;

                    // Copies the current entry in 1024-byte chunks until read returns -1 at its
                    // end.
                    while ((count = stream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                } finally {
                    fileOutputStream.close();
                }
            }

            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
