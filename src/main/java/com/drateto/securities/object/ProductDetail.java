package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A product detail reply, filled by ProductDetailParser: one field per tag, the code and name
 * lists of tag J, and the tick table of tag B.
 */
public class ProductDetail {
    public String field0 = "";
    public String field1 = "";
    public String field2 = "";
    public String field3 = "";
    public String field4 = "";
    public String field5 = "";
    public String field6 = "";
    public String field7 = "";
    public String field8 = "";
    public String field9 = "";
    public String fieldA = "";
    public String fieldC = "";
    public String fieldD = "";
    public String fieldE = "";
    public String fieldF = "";
    public String fieldG = "";
    public String fieldH = "";
    public String[] fieldIValues;
    public String fieldK = "";
    public String[] codes;
    public String[] names;
    public String latestPrice = "";
    public String referencePrice = "";
    public String yCloseDate = "";
    public List tickInfos = new ArrayList();

    /**
     * Reads the tick table, one TickInfo per ';'-separated entry, each with its position.
     */
    public void setSpec(String spec) {
        tickInfos = new ArrayList();
        int index = 0;
        for (String entry : spec.split(";")) {
            if (entry.length() == 0) continue;
            TickInfo info = new TickInfo(entry);
            info.index = index++;
            tickInfos.add(info);
        }
    }
}
