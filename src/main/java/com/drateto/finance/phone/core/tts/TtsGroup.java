/*
 * Collects TtsStock rows that share one groupId and pid. addStock rejects rows from another group
 * and ignores repeated sids, and toString writes only the sids whose tts is "1".
 */
package com.drateto.finance.phone.core.tts;

import java.util.ArrayList;

public class TtsGroup
{

    /**
     * 群組識別碼
     */
    public String groupId ;

    /**
     * 自訂群組pid
     */
    public String pid;

    /**
     * 自訂群組內合約列表
     */
    public ArrayList stocks;

    public void addStock(TtsStock ttsStock)
    {
        // stocks is created on the first add. A stock with a different groupId or pid throws; a
        // repeated sid is ignored, and the first row is kept.
        if (stocks == null)
            stocks = new ArrayList();
        if (ttsStock.getGroupId().equals(groupId) == false || ttsStock.getPid().equals(pid) == false)
            throw new RuntimeException("Group code or pid not match , can not add object.");
        for (int i = 0, length = stocks.size(); i < length; i++)
        {
            TtsStock tmp = (TtsStock)stocks.get(i);
            if (tmp.getSid().equals(ttsStock.getSid()))
                return;
        }
        stocks.add(ttsStock);
    }

    /**
     * 輸出自訂群組字串
     *
     * @return 自訂語音組字串
     */
    @Override
    public String toString()
    {
        // With no stocks this gives "". Group G with sid 2330 (tts "1") and sid 2412 (tts "0")
        // gives "G:2330,;".
        if (stocks == null)
            return("");

        StringBuffer arrstr = new StringBuffer();
        arrstr.append(groupId).append(":");
        TtsStock stk;

        for (int i = 0, size = stocks.size(); i < size; i++) {
            stk = (TtsStock)stocks.get(i);
            if (stk.getTts().equals("1"))
                arrstr.append(stk.getSid()).append(",");
        }

        arrstr.append(";");
        return (arrstr.toString());
    }
}
