/*
 * Downloads a banner set described by a JSON document and records it in the default shared
 * preferences. The HTTP exchange and each image save run on their own thread, which is joined at
 * once, so fetchBanners blocks until each finishes. A stored version string decides whether
 * anything is downloaded at all. Each banner entry needs three images, and only entries whose
 * three images all saved are counted. The count, each image's click URL keyed by index and
 * variant, and a file extension are stored as well.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerUpdater
{
    Context context;
    URL url;
    HttpClient client;
    HttpPost post;
    HttpResponse response;
    private int count = 0;
    String json = "";
    private InputStream inputStream = null;
    private BufferedInputStream bufferedInputStream = null;
    private ByteArrayOutputStream byteStream = null;


    public BannerUpdater(Context context)
    {
        this.context = context;
    }

    public int fetchBanners(String url)
    {
        json = "";
        client = new DefaultHttpClient();
        post = new HttpPost(url);
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
        HttpConnectionParams.setSoTimeout(httpParameters, 2000);
        client = new DefaultHttpClient(httpParameters);

        // The worker receives this instance; after join, parsing reads whatever the json field
        // then holds, and an empty or malformed body makes the JSONObject constructor throw, so 0
        // is returned.
        ResponseFetcher rf = new ResponseFetcher(this);
        Thread t = new Thread(rf);
        t.start();
        try
        {
            t.join();
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }

        try
        {
            JSONObject jObj = new JSONObject(json);

            String newVersion = jObj.getString("version");
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String oldVersion = prefs.getString("BANNER_VERSION", "");
            // An unchanged version returns the stored count without downloading anything.
            if(newVersion == null || oldVersion.equals(newVersion))
            {
                int n = prefs.getInt("BANNER_COUNT", 0);
                return n;
            }

            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // The new version is written first and rolled back below if any entry is incomplete.
            editor.putString("BANNER_VERSION", newVersion);

            JSONArray JArray = new JSONArray(jObj.getString("banner"));

            int n = 0;
            String fileExtension = "";
            String cur = "";
            for(int i=0; i<JArray.length(); i++)
            {
                int errors = 0;
                // PHONE
                cur = JArray.getJSONObject(i).getString("phone");
                // Files and keys are named by n, the number of complete entries so far, not by i,
                // so complete banners stay numbered 0 to n-1 with no gaps.
                if(downloadImage(new JSONObject(cur).getString("image_url"), n+"_phone"))
                {
                    editor.putString(n+"_phone", new JSONObject(cur).getString("click_url"));
                }
                else
                {
                    errors++;
                }

                // pad_v
                cur = JArray.getJSONObject(i).getString("pad_V");
                if(downloadImage(new JSONObject(cur).getString("image_url"), n+"_pad_V"))
                {
                    editor.putString(n+"_pad_V", new JSONObject(cur).getString("click_url"));
                }
                else
                {
                    errors++;
                }

                // pad_h
                cur = JArray.getJSONObject(i).getString("pad_H");
                if(downloadImage(new JSONObject(cur).getString("image_url"), n+"_pad_H"))
                {
                    editor.putString(n+"_pad_H", new JSONObject(cur).getString("click_url"));
                }
                else
                {
                    errors++;
                }
                if(errors ==0)
                {
                    // Three entries where the second misses one image: entry 0 gives n=1, entry 1
                    // leaves n at 1, and entry 2 is saved under "1_..." and gives n=2, overwriting
                    // the partial set.
                    n++;
                }
                // cur still holds the pad_H object here, so the stored extension comes from the
                // last entry's pad_H image.
                fileExtension = getFileExtension(new JSONObject(cur).getString("image_url"));
            }
            if(n < JArray.length())
            {
                // Restoring the old version makes the next call see a mismatch and download again.
                editor.putString("BANNER_VERSION", oldVersion);
            }
            editor.putInt("BANNER_COUNT", n);
            editor.putString("fileExtension", fileExtension);
            editor.commit();
            n = prefs.getInt("BANNER_COUNT", 0);
            return n;
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        return 0;
    }

    final String getFileExtension(String url)
    {
        if (url == null) return "";
        // Takes whatever follows the last dot anywhere in the string: "a/b.png" gives "png", and a
        // string with no dot gives "".
        int i = url.lastIndexOf(".");

        if(i == -1) return "";

        return url.substring(i+1);
    }

    private boolean downloadImage(String url, String name)
    {
        ImageSaveTask bs = new ImageSaveTask(this, url, name);
        Thread t = new Thread(bs);
        t.start();
        boolean saved = false;

        try
        {
            // If the join is interrupted, saved stays false and the image counts as failed.
            t.join();
            saved = bs.saved;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        return saved;
    }
}
