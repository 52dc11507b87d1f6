/*
 * Orders record JSON objects by their UPDATE_TIME strings, compared lexicographically, so earlier
 * times sort first when all strings share one fixed-width format. A record missing the field
 * compares as the empty string and sorts before every record that has a non-empty value.
 */
package com.drateto.vote;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

class RecordTimeComparator implements Comparator {
    final VoteQueryPage page;

    RecordTimeComparator(VoteQueryPage page) {
        this.page = page;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareUpdateTime((JSONObject)o1, (JSONObject)o2);
    }

    public int compareUpdateTime(JSONObject o1, JSONObject o2) {
        String updateTime1 = "";
        String updateTime2 = "";

        try {
            updateTime1 = o1.getString("UPDATE_TIME");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            updateTime2 = o2.getString("UPDATE_TIME");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return updateTime1.compareTo(updateTime2);
    }
}
