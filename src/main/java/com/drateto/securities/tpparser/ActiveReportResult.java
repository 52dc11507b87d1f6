/*
 * Holds one parsed active-report reply: the header values from the first line and the list of
 * reports that follow it. ActiveReportParser fills it through addReport.
 */
package com.drateto.securities.tpparser;

import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;

import java.util.ArrayList;
import java.util.List;

public class ActiveReportResult
{
    /*
     * Header
     */
    public int count;           // 電文回覆筆數
    public int total;           // 要求傳送的總筆數
    public boolean isForceStop; // 是否強制停止
    public String stopMsg;      // 停止接收active電文訊息

    /*
     * 其他
     */
    public List activeReportGroup;

    public ActiveReportResult()
    {
        // The list exists from construction, so addReport and toString can use it without a null
        // check. It is a raw List holding ActiveReport objects.
        activeReportGroup = new ArrayList();
    }

    public void addReport(ActiveReport report)
    {
        activeReportGroup.add(report);
    }

    @Override
    public String toString()
    {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("count=").append(count).append(",");
        strBuilder.append("total=").append(total).append(",");
        strBuilder.append("isForceStop=").append(isForceStop).append(",");
        strBuilder.append("stopMsg=").append(stopMsg).append(",");
        // Prints only the number of reports, not their contents, and the string ends with a
        // trailing comma.
        strBuilder.append("activeReportGroup=").append(activeReportGroup.size()).append(",");

        return strBuilder.toString();
    }
}
