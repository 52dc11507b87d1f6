/*
 * Reads the quote_server.ip array from a JSON string into a table keyed "rdx0", "rdx1" and so on,
 * each key holding a list with that position's IP string.
 */
package com.drateto.auth;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteServerParser {
    private Bundle bundle;
    private String rawData;
    private Hashtable ipTable;

    public QuoteServerParser() {
    }

    public boolean parseData(AppConfig config, String jsonData) {
        // Null or empty input returns false before rawData, bundle or ipTable is replaced.
        if (jsonData == null || jsonData.length() <= 0)
            return false;
        Logger.log("MariaBackData.parseData=" + jsonData);
        rawData = jsonData;
        bundle = new Bundle();
        boolean success = false;
        try {
            JSONObject root = new JSONObject(jsonData);
            success = false;
            ipTable = new Hashtable();
            JSONObject quoteObj = root.getJSONObject("quote_server");
            JSONArray ipArray = quoteObj.getJSONArray("ip");
            if (ipArray != null && ipArray.length() > 0) {
                int idx = 0;
                while (idx < ipArray.length()) {
                    // Keys come from the array position, so each key gets one entry: ["a","b"]
                    // gives rdx0 holding a and rdx1 holding b.
                    String key = "rdx" + idx;
                    String ipValue = ipArray.getString(idx);
                    if (!ipTable.containsKey(key))
                        ipTable.put(key, new ArrayList());
                    ArrayList ipList = (ArrayList) ipTable.get(key);
                    ipList.add(ipValue);
                    idx++;
                }
            }
            success = true;
        } catch (Exception ex) {
            // A missing quote_server object or ip array, or malformed JSON, lands here and returns
            // false.
            success = false;
        }
        return success;
    }
}
