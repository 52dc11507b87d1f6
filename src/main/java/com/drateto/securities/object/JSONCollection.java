package com.drateto.securities.object;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A TP reply in JSON form, as JsonWebConverter reads it: the header values, the JSON blocks it
 * holds and one JSONItem per table row.
 */
public class JSONCollection {
    public String FUN = "";
    public String SNO = "";
    public String RET = "";
    public String ERRMSG = "";
    public int PAGECOUNT;
    public int COUNTS;
    public int fixedCount;
    public int nonFixedColumnCount;
    public JSONObject mInformationObject;
    public JSONObject mCountObject;
    public JSONArray mButtonArray;
    public JSONArray mHeaderArray;
    public JSONObject mTableObject;
    public JSONItem[] JSONItemArray;
}
