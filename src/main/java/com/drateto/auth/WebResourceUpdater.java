/*
 * Brings local data files and web resources up to date against a file-parameter service, one
 * request at a time. start builds the base query and launches runStep on a worker; each answer
 * arrives in responseCallback and goes to handleResponse, which advances step, index or fileIndex
 * and calls runStep again, so the chain continues on whichever thread delivers callbacks. Step 11
 * checks each data file name, step 12 asks for each resource's file listing, step 13 downloads
 * listed files whose stored version differs, and step 6 marks completion, reported as event 68004.
 */
package com.drateto.auth;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebResourceUpdater {
    private AppConfig settings;
    private int step;
    /**
     * index walks dataFileNames in step 11 and resourceNames in steps 12 and 13; fileIndex walks
     * fileTable in step 13.
     */
    private int index = 0;
    private int fileIndex = 0;
    /**
     * Rows of {file_version, file_name, file_path} from the current resource's listing.
     */
    private String[][] fileTable;
    private String fileParamsUrl;
    /**
     * fileKey and fileVersion hold the name and version of the request in flight; the shared
     * callback reads them, so only one request may be outstanding at a time.
     */
    String fileKey;
    String fileVersion;

    private Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            runStep();
        }
    };
    Thread worker;

    public WebResourceUpdater() {
    }

    public void start() {
        settings = AuthFlowManager.getInstance().getConfig();
        step = 11;
        StringBuilder url = ApiUrls.buildRequestUrl(ApiUrls.fileParamsPath, settings);
        fileParamsUrl = url.toString();
        File webDir = settings.context.getFileStreamPath("web");
        if (!webDir.exists())
            webDir.mkdirs();
        worker = null;
        worker = new Thread(stepRunnable);
        worker.start();
    }

    private String getLocalVersion(String key) {
        String versionKey = key + "_Version";
        // Returns "0" when nothing is stored, so a first run asks with version 0.
        String version = "0";
        byte[] data = StorageHelper.readSecureFile(settings.context, versionKey);
        if (data != null)
            version = StorageHelper.bytesToString(data);
        return version;
    }

    private String parseKeyVersion(byte[] body) {
        String version = "0";
        String json = StorageHelper.bytesToString(body);
        try {
            JSONObject obj = new JSONObject(json);
            // Bodies without key_ver, or that are not JSON, yield "0".
            version = obj.optString("key_ver", "0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }

    final void runStep() {
        if (step == 11) {
            checkKey(ApiUrls.dataFileNames[index], null);
            return;
        }

        if (step == 12) {
            // Resources are always queried with version "0" rather than the stored key version,
            // while data files in step 11 send their stored version.
            checkKey(ApiUrls.resourceNames[index], "0");
            return;
        }
        if (step == 13) {
            int idx = fileIndex;
            boolean versionOk = true;
            // Download the first file that is missing, outdated or forced
            while (idx < fileTable.length) {
                String version = fileTable[idx][0];
                String filename = fileTable[idx][1];
                String filepath = fileTable[idx][2];
                String versionKey = filename + "_Version";
                byte[] stored = StorageHelper.readSecureFile(settings.context, versionKey);
                if (stored == null) {
                    versionOk = false;
                } else {
                    String storedVersion = StorageHelper.bytesToString(stored);
                    if (!version.equals(storedVersion))
                        versionOk = false;
                    // The cancelled flag forces a download of every row that has a stored version;
                    // a row with no stored version is downloaded anyway.
                    if (AuthFlowManager.getInstance().cancelled)
                        versionOk = false;
                }
                if (versionOk == false) {
                    fileIndex = idx;
                    // The row's file_path is used as the full request URL.
                    requestFileDownload(filename, version, filepath);
                    break;
                }
                idx++;
            }
            // All remaining rows are current: move to the next resource, or finish with event
            // 68004 after the last one.
            if (true == versionOk) {
                index++;
                if (index >= ApiUrls.resourceNames.length) {
                    step = 6;
                    AuthFlowManager.getInstance().sendError(new FlowEvent(68004));
                } else {
                    fileTable = null;
                    fileIndex = 0;
                    step = 12;
                    runStep();
                }
            }
        }
    }

    public void checkKey(String name, String version) {
        fileKey = name;
        fileVersion = version == null ? getLocalVersion(name) : version;
        // For data file Main with stored version 3 this appends key=Main&key_ver=3 to the base
        // query; the values are appended without encoding.
        String url = fileParamsUrl + "&key=" + fileKey + "&key_ver=" + fileVersion;
        AuthFlowManager.getInstance().getServerListener().requestWithCallback(url, true, responseCallback);
    }

    public void requestFileDownload(String name, String version, String url) {
        fileKey = name;
        fileVersion = version;
        AuthFlowManager.getInstance().getServerListener().requestWithCallback(url, true, responseCallback);
    }

    // 0: unchanged, 1: new content, 2: no response
    private int getStatusCode(byte[] data) {
        int status = 0;
        if (data != null) {
            try {
                String responseStr = StorageHelper.bytesToString(data);
                JSONObject obj = new JSONObject(responseStr);
                boolean valid = false;
                // rc 304 or code 0 means the stored copy is current; any other reply, including
                // one that fails to parse or lacks code, counts as new content.
                if (obj.has("rc") && obj.getString("rc").equals("304"))
                    valid = true;
                else if (obj.getString("code").equals("0"))
                    valid = true;
                if (true == valid) {
                    return status;
                } else {
                    status = 1;
                    return status;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                status = 1;
                return status;
            }
        } else
            status = 2;

        return status;
    }

    private void handleResponse(String filename, String version, byte[] data) {
        int status;
        if (step == 11) {
            status = getStatusCode(data);
            Logger.log("status==" + step + "==" + status + "==" + filename + "==" + StorageHelper.bytesToString(data));
            if (status == 0 || status == 1) {
                if (status == 1) {
                    // Step 11 stores the whole response body as the file, then its key_ver as the
                    // version; a body that is not JSON is stored with version "0".
                    StorageHelper.writeSecureFile(settings.context, filename, data);
                    String versionKey = filename + "_Version";
                    version = parseKeyVersion(data);
                    StorageHelper.writeSecureFile(settings.context, versionKey, StorageHelper.stringToBytes(version));
                }
                index++;
                // After the fourth data file index resets to 0 for the resource pass.
                if (index >= ApiUrls.dataFileNames.length) {
                    index = 0;
                    step = 12;
                }
                runStep();
            } else {
                if (status == 2)
                    AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", fileKey));
            }
        } else {
            if (step == 12) {
                status = getStatusCode(data);
                Logger.log("status==" + step + "==" + status + "==" + filename + "==" + StorageHelper.bytesToString(data));
                if (status == 0) {
                    index++;
                    if (index >= ApiUrls.resourceNames.length) {
                        step = 6;
                        AuthFlowManager.getInstance().sendError(new FlowEvent(68004));
                    } else
                        runStep();
                } else if (status == 1) {
                    String resp = StorageHelper.bytesToString(data);
                    try {
                        JSONObject obj = new JSONObject(resp);
                        JSONArray arr = obj.getJSONArray("data");
                        // Each listing row falls back to version "0" and an empty name and path
                        // when a field is absent.
                        fileTable = new String[arr.length()][3];
                        int i = 0;
                        int total = arr.length();
                        while (i < total) {
                            JSONObject filenode = arr.getJSONObject(i);
                            fileTable[i][0] = filenode.optString("file_version", "0");
                            fileTable[i][1] = filenode.optString("file_name", "");
                            fileTable[i][2] = filenode.optString("file_path", "");
                            i++;
                        }
                        step = 13;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", fileKey));
                        return;
                    }
                    // The resource's key version is saved only after its listing parsed, and
                    // before any listed file is fetched.
                    String versionKey = filename + "_Version";
                    version = parseKeyVersion(data);
                    StorageHelper.writeSecureFile(settings.context, versionKey, StorageHelper.stringToBytes(version));
                    runStep();
                } else if (status == 2) {
                    AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", fileKey));
                }
            } else if (step == 13) {
                status = 1;
                if (data == null)
                    status = 2;
                Logger.log("status==" + step + "==" + status + "==" + filename);
                if (status == 1) {
                    String versionKey = fileTable[fileIndex][1] + "_Version";
                    version = fileTable[fileIndex][0];
                    filename = fileTable[fileIndex][1];
                    boolean stored = true;
                    // Zip bodies are unpacked under web instead of being stored whole; if
                    // extraction fails, the version is left unwritten so a later run sees the file
                    // as outdated.
                    if (filename.endsWith(".zip"))
                        stored = extractZip(settings.context, data);
                    else
                        StorageHelper.writeSecureFile(settings.context, filename, data);
                    if (stored)
                        StorageHelper.writeSecureFile(settings.context, versionKey, StorageHelper.stringToBytes(version));
                    // fileIndex advances even after a failed extraction, so this pass moves on to
                    // the next row.
                    fileIndex++;
                    // Progress goes out as a step-13 event carrying files done and the table
                    // length, such as 2 of 5.
                    FlowEvent msg = new FlowEvent(step);
                    msg.setData(fileIndex);
                    msg.setExtra(fileTable.length);
                    AuthFlowManager.getInstance().sendStatus(msg);
                    runStep();
                } else if (status == 2)
                    AuthFlowManager.getInstance().sendText(settings.getMessage("NO_FILE_OR_OPEN", fileKey));
            }
        }
    }

    private boolean extractZip(Context context, byte[] data) {
        try {
            File webDir = context.getFileStreamPath("web");
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ZipInputStream zipStream = new ZipInputStream(bais);
            ZipEntry entry = null;
            // Each entry is resolved against web and skipped when its canonical path lands outside
            // it, for example a name starting with ../.
            while ((entry = zipStream.getNextEntry()) != null) {
                String name = entry.getName();
                if (true == entry.isDirectory()) {
                    File dir = new File(webDir, name);
                    if (!isInsideDir(webDir, dir))
                        continue;
                    if (!dir.exists())
                        dir.mkdirs();
                } else {
                    File outFile = new File(webDir.getAbsolutePath(), name);
                    if (!isInsideDir(webDir, outFile))
                        continue;
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Reading the zip stream returns -1 at the end of the current entry, so
                        // this loop copies one file.
                        while ((len = zipStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
            zipStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any read or write failure aborts the whole archive and returns false; files already
            // written stay in place.
            return false;
        }
        return true;
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops a sibling such as web2 from passing as inside web.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    private DataCallback responseCallback = new DataCallback() {
        @Override
        public void onBytesReceived(String id, byte[] responseBytes) {
            handleResponse(fileKey, fileVersion, responseBytes);
        }

        @Override
        public void onStringReceived(String id, String responseStr) {
            // A text answer is treated as no response, which the steps report as status 2.
            handleResponse(fileKey, fileVersion, null);
        }
    };
}
