/*
 * Converts a JSON reply into a JSONCollection by running it through a per-function JavaScript file
 * in an off-screen WebView. parseJson reads FUN to choose the script. renderPageAndWait then posts
 * a WebViewLoadTask to the UI thread and blocks on waitSignal until JsBridge stores the page's
 * output in result, and convertToCollection parses that output. result, waitSignal and context are
 * package-visible because the helper classes read or write them.
 */
package com.drateto.securities.tpparser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.JSONCollection;
import com.drateto.securities.object.JSONItem;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h1>JSON 解析</h1> 用網頁引擎來解析JSON,並在呼叫端等待網頁回傳結果
 */
public class JsonWebConverter
{
    /**
     * Must be an Activity, because renderPageAndWait casts it in order to post work to the UI
     * thread.
     */
    Context context;
    private InputStream ins = null;
    private JSONObject rootObject = null;
    private String tempString = "";
    private JSONObject mTableObject = null;
    private JSONArray mArray;
    String result = null;
    /**
     * Replaced with a fresh one-count latch on every call, since a latch cannot be reset once it
     * reaches zero.
     */
    CountDownLatch waitSignal = new CountDownLatch(1);

    /**
     * Created once and filled in place by every convertToCollection call, so callers receive the
     * same instance each time.
     */
    private JSONCollection collection;

    public JsonWebConverter(Context context)
    {
        this.context = context;
        collection = new JSONCollection();
    }

    public JSONCollection parseJson(String rawText)
    {
        try
        {
            // Removes every "JSON=" occurrence, not only a leading prefix.
            String jsonText = rawText.replace("JSON=", "");
            rootObject = new JSONObject(jsonText);
            collection.FUN = rootObject.getString("FUN");

            // The script name comes from FUN with its first '9' turned into 'W'; FUN "9001", for
            // example, gives "JSON_W001.js" in the app's files directory. A missing FUN makes
            // getString throw, and the method returns null.
            String filePath = context.getFileStreamPath("JSON_"+collection.FUN.replaceFirst("9", "W") + ".js").getPath();

            // Blocks until the page calls back; result then holds the page's output.
            renderPageAndWait(filePath, jsonText);

            // 產生collection
            return convertToCollection(result);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Any exception, including a null rawText or invalid JSON, ends in null.
        return null;
    }

    /**
     * Must run off the UI thread: the page load and the JavaScript callback need the UI thread,
     * and await blocks the caller without a timeout until the page calls sendToAndroid.
     */
    private void renderPageAndWait( String filePath ,String jsonText )
    {
        // 在 UI thread 載入網頁
        Activity activity = (Activity) context;
        waitSignal = new CountDownLatch(1);
        WebViewLoadTask task = new WebViewLoadTask(this, filePath, jsonText);
        activity.runOnUiThread(task);

        // Wait for a signal from Javascript.
        try
        { waitSignal.await(); }
        catch (Exception e)
        { e.printStackTrace(); }
    }

    // 將網頁轉換後的資料轉成JsonCollection物件
    private JSONCollection convertToCollection(String rawText)
    {
        try
        {
            rootObject = new JSONObject(rawText);
            // 設定collection中基本的多個屬性
            // Fun,SNO,RET,ERRMSG,PAGECOUNT
            collection.FUN = rootObject.optString("FUN");
            // SNO, RET, ERRMSG and PAGECOUNT are required, and a missing one throws so the method
            // returns null. A missing FUN falls back to "".
            collection.SNO = rootObject.getString("SNO");
            collection.RET = rootObject.getString("RET");
            collection.ERRMSG = rootObject.getString("ERRMSG");
            collection.PAGECOUNT = rootObject.getInt("PAGECOUNT");
            // 設定collection中去INFO的tag取出資料並放入mInformationObject中
            tempString = rootObject.optString("INFO");
            if (!TextUtils.isEmpty(tempString))
            {
                collection.mInformationObject = new JSONObject(tempString);
            }
            // 設定collection中去COUNT的tag取出資料並放入mCountObject中
            tempString = rootObject.optString("COUNT");
            if (!TextUtils.isEmpty(tempString))
            {
                collection.mCountObject = new JSONObject(tempString);
                // Once COUNT is present it must contain totalcount; likewise TABLE must contain
                // fixedcount and non-fixedcolumn.
                collection.COUNTS = collection.mCountObject.getInt("totalcount");
            }
            // 設定collection中去BUTTON的tag取出資料並放入mButtonArray中
            tempString = rootObject.optString("BUTTON");
            if (!TextUtils.isEmpty(tempString))
            {
                collection.mButtonArray = new JSONArray(tempString);
            }
            // 取出TABLE的tag並設定fixedCount與nonFixedColumnCount
            tempString = rootObject.optString("TABLE");
            if (!TextUtils.isEmpty(tempString))
            {
                mTableObject = new JSONObject(tempString);
                collection.fixedCount = mTableObject.getInt("fixedcount");
                collection.nonFixedColumnCount = mTableObject.getInt("non-fixedcolumn");
            }
            // 設定collection中去HEADER的tag取出資料並放入mHeaderArray中
            tempString = rootObject.optString("HEADER");
            if (!TextUtils.isEmpty(tempString))
            {
                collection.mHeaderArray = new JSONArray(tempString);
            }
            // 設定collection中去RESULT的tag取出資料並放入mTableObject中
            tempString = rootObject.optString("RESULT");
            if (!TextUtils.isEmpty(tempString))
            {
                collection.mTableObject = new JSONObject(tempString);
                // RESULT is an object keyed by row index "0", "1" and so on. Its key count sets
                // the number of rows, and HEADER's length sets how many cells each row reads, so
                // RESULT needs HEADER. With 3 headers, RESULT {"0":[c,c,c],"1":[c,c,c]} gives two
                // JSONItems of three cells each. A missing row key or a row with fewer cells
                // throws, and the method returns null.
                collection.JSONItemArray = new JSONItem[collection.mTableObject.length()];
                // 解析RESULT裡的資料
                for (int i = 0; i < collection.mTableObject.length(); i++)
                {
                    JSONItem item = new JSONItem(collection.mHeaderArray.length());
                    collection.JSONItemArray[i] = item; // 將此row的JSONItem放入collection
                    mArray = collection.mTableObject.optJSONArray(String.valueOf(i));
                    // 用mArray取出mHeaderArray對應項目長度次的物件內容,存入JSONItem
                    for (int j = 0; j < collection.mHeaderArray.length(); j++)
                    {
                        mTableObject = mArray.getJSONObject(j);
                        // Cell attributes that are absent become "".
                        item.text[j] = mTableObject.optString("text");
                        item.type[j] = mTableObject.optString("type");
                        item.color[j] = mTableObject.optString("color");
                        item.bgcolor[j] = mTableObject.optString("bgcolor");
                        item.command[j] = mTableObject.optString("command");
                    }
                }
            }
            return collection;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
