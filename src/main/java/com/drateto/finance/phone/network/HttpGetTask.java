/*
 * Performs one GET for a RequestInfo and reports to request.server: onResponse with a
 * StreamPayload for status 200, onFailure with a code and message for any other status or a caught
 * exception. Each run makes its own client from HttpClientFactory and shuts it down in finally.
 * request.retryCount picks the body form: 0 gives text in name, 1 bytes in data, other values a
 * stream, with gzip bodies unzipped first.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.finance.phone.network.object.StreamPayload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class HttpGetTask implements Runnable {

    private RequestInfo request;

    private String userAgent;

    private String proxyHost;

    private int proxyPort;


    // -------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------

    public HttpGetTask(RequestInfo request, String userAgent) {
        this.request = request;

        this.userAgent = userAgent;
    }


    // -------------------------------------------------------------
    // Request Handling
    // -------------------------------------------------------------

    @Override
    public void run() {

        // Lowers the priority of whichever thread runs this task, and it stays lowered after run
        // returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        HttpClient httpclient = null;

        try {
            httpclient = HttpClientFactory.createClient();

            if (null != userAgent) httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);

            if (null != proxyHost) httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));

            DebugLog.debug(request.url);
            HttpGet get = new HttpGet(request.url);

            // Gzip is asked for only when request.cancelled is true; the Content-Encoding header
            // is checked on its own below.
            if (true == request.cancelled) {
                get.addHeader("Accept-Encoding", "gzip");
            }

            HttpResponse response = httpclient.execute(get);

            switch (response.getStatusLine().getStatusCode()) {
                case 200:
                    Header header = response.getFirstHeader("Content-Encoding");
                    HttpEntity entity = response.getEntity();

                    StreamPayload dto = new StreamPayload();

                    // Only a Content-Encoding equal to gzip, ignoring case, leads to unzipping;
                    // any other encoding is passed through as is.
                    if (null != header && header.getValue().equalsIgnoreCase("gzip")) {
                        GZIPInputStream gzin = new GZIPInputStream(entity.getContent());

                        // Here any retryCount other than 2 reads the whole body, and any nonzero
                        // one of those lands in data; so 3 gives bytes here but a stream in the
                        // plain branch.
                        if (2 != request.retryCount) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buf = new byte[1024];

                            int len = -1;

                            while ((len = gzin.read(buf)) != -1) {
                                baos.write(buf, 0, len);
                            }
                            gzin.close();

                            if (0 == request.retryCount) {
                                // request.message names the charset for the unzipped text; an
                                // unknown name throws UnsupportedEncodingException, an IOException
                                // reported as IO_EXCEPTION.
                                dto.name = new String(baos.toByteArray(), request.message);
                            } else {
                                dto.data = baos.toByteArray();
                            }

                        } else {
                            // onResponse runs before finally shuts the client down, so dto.stream
                            // has to be read inside that call.
                            dto.stream = gzin;
                        }

                    } else {

                        if (0 == request.retryCount) {
                            // Uses the entity's own charset, not request.message as the gzip
                            // branch does.
                            dto.name = EntityUtils.toString(response.getEntity());
                        } else if (1 == request.retryCount) {
                            dto.data = EntityUtils.toByteArray(response.getEntity());
                        } else {
                            dto.stream = entity.getContent();
                        }

                    }

                    request.server.onResponse(dto);
                    break;

                default:
                    // Any status other than 200 is a failure; for 404 the message reads like
                    // (404)HTTP/1.1 404 Not Found.
                    request.server.onFailure("HTTP_FAIL_CODE", "(" + response.getStatusLine().getStatusCode() + ")" + response.getStatusLine().toString());
                    break;
            }

        } catch (ClientProtocolException e) {
            // These catches precede IOException because ClientProtocolException and both timeout
            // exceptions extend it; runtime exceptions other than ParseException are not caught
            // and leave run after finally.
            request.server.onFailure("PROTOCOL_EXCEPTION", "通信協定錯誤");

        } catch (ParseException e) {
            request.server.onFailure("PARSE_EXCEPTION", "通信協定剖析錯誤");

        } catch (ConnectTimeoutException e) {
            request.server.onFailure("CONNECT_TIMEOUT", "建立連線逾時");

        } catch (SocketTimeoutException e) {
            request.server.onFailure("SOCKET_TIMEOUT", "Socket連線逾時");

        } catch (IOException e) {
            request.server.onFailure("IO_EXCEPTION", "無法建立連線");

        } catch (KeyManagementException e) {
            request.server.onFailure("SSL_EXCEPTION", "SSL連線失敗");

        } catch (KeyStoreException e) {
            request.server.onFailure("SSL_EXCEPTION", "SSL連線失敗");

        } catch (NoSuchAlgorithmException e) {
            request.server.onFailure("SSL_EXCEPTION", "SSL連線失敗");

        } catch (CertificateException e) {
            request.server.onFailure("SSL_EXCEPTION", "SSL連線失敗");

        } catch (UnrecoverableKeyException e) {
            request.server.onFailure("SSL_EXCEPTION", "SSL連線失敗");

        } finally {
            // httpclient is still null only when createClient itself threw.
            if (null != httpclient) httpclient.getConnectionManager().shutdown();
        }
    }

}
