/*
 * Sends payload as an HTTP POST to url and turns the reply into a TP package for listener. The
 * url's prefix picks HttpsURLConnection or HttpURLConnection; both paths read the body by
 * Content-Length and pass it to handleResponse, which checks a four-byte marker, reads three
 * little-endian header ints and forwards the body. Failures reach callback.onData with a numeric
 * code and a SystemMessage text, the code depending on AuthFlowManager's state. Before run,
 * setPayload must supply the body and setListener a PackageForwarder, whose handle gives the read
 * timeout.
 */
package com.drateto.finance.phone.network;

import android.content.Context;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.ResultListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestTask implements Runnable {

    // -------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------

    private Context context;

    /**
     * Its first five characters choose the path, compared case-sensitively; a url shorter than
     * five characters throws from run before any try block.
     */
    private String url;

    /**
     * Cast to PackageForwarder in both send paths to read handle.tpCommandTimeout; null or another
     * implementation throws inside the try and is reported as a connection failure.
     */
    private PackageListener listener;

    /**
     * May be null; every onData call checks it first, so failures then go unreported to the
     * caller.
     */
    private ResultListener callback;

    /**
     * Written whole as the POST body; a null payload makes write throw, reported like any
     * connection failure.
     */
    private byte[] payload;

    private SystemMessage messages;


    // -------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------

    public HttpRequestTask(Context context, String url, ResultListener callback) {
        this.context = context;
        this.callback = callback;
        this.url = url;

        messages = SystemMessage.getInstance();
    }


    // -------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    public void setPayload(byte[] data) {
        this.payload = data;
    }


    // -------------------------------------------------------------
    // Runnable Entry
    // -------------------------------------------------------------

    @Override
    public void run() {
        if (url.substring(0, 5).equals("https")) {
            sendHttps();
        } else {
            sendHttp();
        }
    }

    /**
     * Handles an HTTP request.
     *
     */
    private void sendHttp() {
        HttpURLConnection urlConnection = null;

        OutputStream outStream = null;
        InputStream inStream = null;

        try {
            DebugLog.debug(url);

            URL requestUrl = new URL(url);
            urlConnection = (HttpURLConnection) requestUrl.openConnection();

            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "Keep-Alive"); //設定保持Connection連線
            urlConnection.setRequestMethod("POST"); // 設定為POST模式
            urlConnection.setConnectTimeout(5 * 1000); // 設定HTTP 逾時
            // The reply is awaited as long as the handle waits for a TP reply.
            urlConnection.setReadTimeout(((PackageForwarder) listener).handle.tpCommandTimeout);
            urlConnection.setAllowUserInteraction(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // getOutputStream opens the connection, so connect timeouts and refusals surface here
            // and go to the catch.
            outStream = urlConnection.getOutputStream(); // 送出的pacakge
            outStream.write(payload);
            outStream.flush();

            // A non-200 status always reports code 7 with CONN_FAIL_BACK here, whatever the auth
            // state; the HTTPS path chooses the code by state.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {

                // If connection get error
                if (null != callback) {
                    callback.onData(7, this.messages.getMessage("CONN_FAIL_BACK"));
                }

            } else {
                inStream = urlConnection.getInputStream();
                // getContentLength returns -1 when the length is unknown; then the body is read to
                // the end. 0 goes to the TP_NO_DATA branch.
                int length = urlConnection.getContentLength(); // 取得接過來的資料包長度

                if (length > 0) {
                    byte[] result = new byte[length];
                    // read() may return fewer bytes than requested
                    int offset = 0;
                    // If the stream ends early, an IOException is thrown and reported through the
                    // catch below.
                    while (offset < length) {
                        // Example: length 100 with reads of 60 then 40 ends at offset 100; a -1
                        // after the first 60 throws.
                        int read = inStream.read(result, offset, length - offset);
                        if (read == -1) {
                            throw new IOException("Stream ended before the announced length");
                        }
                        offset += read;
                    }
                    this.handleResponse(result);
                }
                else if (length < 0) {
                    byte[] result = readAll(inStream);
                    if (result.length > 0) {
                        this.handleResponse(result);
                    } else if (null != callback) {
                        callback.onData(7, this.messages.getMessage("TP_NO_DATA"));
                    }
                }
                else {
                    if (null != callback) {
                        callback.onData(7, this.messages.getMessage("TP_NO_DATA"));
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including a missing listener, a null payload or a short reply thrown
            // by handleResponse, reports code 7 with CONN_FAIL_BACK when AuthFlowManager is in
            // state 6 at this moment, otherwise 0 with PHONE_NETWORK_ERROR.
            DebugLog.error(this.messages.getMessage("CONN_FAIL_BACK"), e);

            if (AuthFlowManager.getInstance().isState(6)) {

                if (null != callback) {
                    callback.onData(7, this.messages.getMessage("CONN_FAIL_BACK"));
                }

            } else {
                if (null != callback) {
                    callback.onData(0, this.messages.getMessage("PHONE_NETWORK_ERROR"));
                }

            }

        } finally {
            try {

                if (outStream != null) {
                    outStream.close();
                }

                if (inStream != null) {
                    inStream.close();
                }

                if (null != urlConnection) {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * Handles an HTTPS request.
     *
     */
    private void sendHttps() {
        HttpsURLConnection urlConnection = null;

        OutputStream os = null;
        InputStream is = null;

        // Read once, before connecting; every failure branch below uses this value, while sendHttp
        // asks AuthFlowManager at the moment of failure.
        int authState = AuthFlowManager.getInstance().getState();

        try {
            DebugLog.debug(url);

            URL requestUrl = new URL(url);
            urlConnection = (HttpsURLConnection) requestUrl.openConnection();

            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "Keep-Alive"); //設定保持Connection連線
            urlConnection.setRequestMethod("POST"); // 設定為POST模式
            urlConnection.setConnectTimeout(5 * 1000); // 設定HTTP 逾時
            urlConnection.setReadTimeout(((PackageForwarder) listener).handle.tpCommandTimeout);
            urlConnection.setAllowUserInteraction(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            os = urlConnection.getOutputStream(); // 送出的pacakge
            os.write(payload);
            os.flush();

            if (urlConnection.getResponseCode() != HttpsURLConnection.HTTP_OK) {

                // Example: status 503 in state 6 reports code 7 with https code:503; in any other
                // state, code 0 with the same text.
                if (authState == 6) {

                    if (null != callback) {
                        callback.onData(7,
                                "https code:" + Integer.toString(urlConnection.getResponseCode()));
                    }

                } else {

                    if (null != callback) {
                        callback.onData(0, "https code:" + Integer.toString(urlConnection.getResponseCode()));
                    }

                }

            } else {
                is = urlConnection.getInputStream();
                int length = urlConnection.getContentLength(); // 取得接過來的資料包長度

                // Same length handling as sendHttp: exact read for a positive length, read to the
                // end for -1, TP_NO_DATA for 0.
                if (length > 0) {
                    byte[] result = new byte[length];
                    // read() may return fewer bytes than requested
                    int offset = 0;
                    while (offset < length) {
                        int read = is.read(result, offset, length - offset);
                        if (read == -1) {
                            throw new IOException("Stream ended before the announced length");
                        }
                        offset += read;
                    }

                    this.handleResponse(result);
                }
                else if (length < 0) {
                    byte[] result = readAll(is);
                    if (result.length > 0) {
                        this.handleResponse(result);
                    } else if (null != callback) {
                        callback.onData(7, this.messages.getMessage("TP_NO_DATA"));
                    }
                }
                else {
                    if (null != callback) {
                        callback.onData(7, this.messages.getMessage("TP_NO_DATA"));
                    }
                }
            }

        } catch (Exception e) {
            // Mirrors sendHttp's catch, but with the auth state taken before the request.
            DebugLog.error(this.messages.getMessage("CONN_FAIL_BACK"), e);

            if (authState == 6) {

                if (null != callback) {
                    callback.onData(7, this.messages.getMessage("CONN_FAIL_BACK"));
                }

            } else {

                if (null != callback) {
                    callback.onData(0, this.messages.getMessage("PHONE_NETWORK_ERROR"));
                }

            }

        } finally {
            try {
                if (os != null) {
                    os.close();
                }

                if (is != null) {
                    is.close();
                }

                if (null != urlConnection) {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                // do nothing
            }
        }
    }

    // -------------------------------------------------------------
    // Response Handling
    // -------------------------------------------------------------

    private static byte[] readAll(InputStream in) throws IOException {
        // Collects the stream in 4096-byte chunks until read returns -1; a stream that ends at
        // once yields an empty array, which callers report as TP_NO_DATA.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    private void handleResponse(byte[] result) {
        // Holds the three header ints read from offsets 4, 8 and 12 and is handed on as the
        // headers argument.
        int[] intM = new int[3];

        // Only packages starting with the "%9(@" marker are handled
        if (result[0] == '%' && result[1] == '9' && result[2] == '(' && result[3] == '@') {
            // A reply without the marker is reported as a package error. A reply shorter than four
            // bytes throws out to the caller's catch.
            int authState = AuthFlowManager.getInstance().getState();
            ValueFormatter formatter = ValueFormatter.getInstance();

            // Failures reading the header fall to the outer catch and are logged as
            // READ_HEADER_PACKAGE_FAIL; the inner try covers copying the body and the listener
            // call.
            try {
                // Header value at byte offset 4
                intM[0] = formatter.readIntLittleEndian(result, 4);

                // Header value at byte offset 8: length of the content
                intM[1] = formatter.readIntLittleEndian(result, 8);

                // Header value at byte offset 12
                intM[2] = formatter.readIntLittleEndian(result, 12);

                try {
                    // The body starts at offset 16, after the marker and three 4-byte ints.
                    // Example: a 40-byte reply with intM[1] = 24 copies bytes 16 to 39; intM[1] =
                    // 30 overruns the reply and throws, as does a negative value, both caught
                    // below. Bytes after the body are ignored.
                    byte[] srcData = new byte[intM[1]];
                    System.arraycopy(result, 16, srcData, 0, intM[1]);

                    // Exceptions thrown by the listener also land in the catch below and are
                    // reported as a package error.
                    if (null != this.listener) {
                        // Always tagged as TP, whatever url was used.
                        this.listener.onPackageReceived(NetworkHandle.Server.TP, srcData, intM);
                    }

                } catch (Exception e) {
                    // Logged with context, then code 3 in state 6 or 0 otherwise, using the state
                    // read before the header was parsed.
                    DebugLog.saveLog(this.context, this.messages.getMessage("READ_CONTENT_PACKAGE_FAIL", "帳務伺服器"), e);

                    if (authState == 6) {

                        if (null != callback) {
                            callback.onData(3, this.messages.getMessage("NOTIFY_PACKAGE_ERROR"));
                        }

                    } else {
                        if (null != callback) {
                            callback.onData(0, this.messages.getMessage("NOTIFY_PACKAGE_ERROR"));
                        }

                    }

                }

            } catch (Exception e) {
                // Same reporting as the body failure, with a header-specific log message.
                DebugLog.saveLog(this.context, this.messages.getMessage("READ_HEADER_PACKAGE_FAIL", "帳務伺服器"), e);

                if (authState == 6) {

                    if (null != callback) {
                        callback.onData(3, this.messages.getMessage("NOTIFY_PACKAGE_ERROR"));
                    }

                } else {

                    if (null != callback) {
                        callback.onData(0, this.messages.getMessage("NOTIFY_PACKAGE_ERROR"));
                    }

                }

            }

        } else if (null != callback) {
            // The auth state is asked here, since the value above is only read for replies with
            // the marker.
            callback.onData(AuthFlowManager.getInstance().isState(6) ? 3 : 0,
                    this.messages.getMessage("NOTIFY_PACKAGE_ERROR"));
        }
    }

}
