/*
 * Refetches a page that failed to load, using a plain HTTP GET on a background thread, and then,
 * back on the UI thread, shows the HTML in the owning WebPageView's web view. fetchPage clears
 * fetchOnError in every outcome, so WebPageViewClient stops starting new refetches once one has
 * run.
 */
package com.drateto.finance;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// 載入錯誤時於背景抓取該頁內容並顯示
class FetchErrorPageTask extends AsyncTask<String, Void, String>
{

    final WebPageViewClient client;

    FetchErrorPageTask(WebPageViewClient owner)
    {
        super();
        client = owner;
    }

    @Override
    protected String doInBackground(String... param) {
        return fetchPage(param);
    }

    @Override
    protected void onPostExecute(String html) {
        showPage(html);
    }

    protected String fetchPage(String... params)
    {
        String url = params[0];

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        String html = "";
        try
        {
            HttpResponse response = httpclient.execute(httpget);

            // Only status 200 is read, decoded as Big5. Any other status, or an IOException,
            // returns the empty string, which showPage ignores.
            if (response.getStatusLine().getStatusCode() ==200)
            {
                html = EntityUtils.toString(response.getEntity(), "big5");
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            client.view.fetchOnError = false;
            httpget.abort();
            // The HTTP client is created for this single request, so its connection manager is
            // shut down after the request is aborted.
            httpclient.getConnectionManager().shutdown();
        }

        return html;
    }

    protected void showPage(String html)
    {
        if (!html.isEmpty())
        {
            // With a null base URL, relative links in the fetched HTML are not resolved against
            // the failing address.
            client.view.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }


}
