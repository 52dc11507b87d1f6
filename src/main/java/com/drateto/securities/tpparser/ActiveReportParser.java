/*
 * Parses an active-report reply. The first CRLF-separated line is a header that gives counts and a
 * stop flag, and every later line is one report. Both kinds of line are split on "|>" into
 * segments whose first character is a tag. parseHeader fills a new ActiveReportResult stored in
 * reply.activeReportResult, and parseText appends to it each report that parseReport builds.
 * Numeric fields that fail to parse become 0 instead of failing the parse, and unknown tags are
 * only logged.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport.ActionType;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;

public class ActiveReportParser extends AbstractTpParser
{
    @Override
    protected boolean parseText(Context context, LoginReply reply, String targetText)
    {
        // When the text is made only of line breaks, split drops the trailing empty strings and
        // returns an empty array. The branch below is then skipped, and reply.activeReportResult
        // keeps its previous value.
        String[] temp = targetText.split("\r\n");

        if ((temp != null) && (temp.length > 0))
        {
            // The header result is created before the loop because addReport appends to it. A new
            // result replaces any earlier one on the reply.
            reply.activeReportResult = parseHeader(temp[0]); // 電文 header


            Logger.log("=========== WTMSG parseTelegram()-> start parse ActiveReport ==========");
            // Starts at 1 to skip the header. Blank lines give null from parseReport and are
            // skipped, so the number of reports can be lower than the number of lines.
            for (int i = 1; i < temp.length; i++)
            {
                String tWTMSG = temp[i];
                Logger.log(tWTMSG);

                ActiveReport report = parseReport(tWTMSG);

                if (report != null)
                {
                    reply.activeReportResult.addReport(report);
                }
            }
            Logger.log("=========== WTMSG parseTelegram()-> end parse ActiveReport ==========");
        }

        reply.replyCode = reply.requestCode;
        return true;
    }

    /**
     * 解析電文 header
     */
    private ActiveReportResult parseHeader(String msg)
    {
        // Fields absent from the header keep their defaults: count and total 0, isForceStop false
        // and stopMsg null.
        ActiveReportResult result = new ActiveReportResult();

        if (!TextUtils.isEmpty(msg))
        {
            // Example: the header "02|>15|>2y|>3done" gives count 2, total 5, isForceStop true and
            // stopMsg "done".
            String[] fields = msg.split("[|]>");

            if ((fields != null) && (fields.length > 0))
            {
                for (String tStr : fields)
                {
                    if (!TextUtils.isEmpty(tStr))
                    {
                        // Trimming happens before the tag check, so leading spaces do not hide the
                        // tag. Spaces after the tag stay and make parseInt fail; "0 3", for
                        // example, gives count 0.
                        tStr = tStr.trim();

                        // 電文回覆筆數
                        if (tStr.startsWith("0"))
                        {
                            try
                            {
                                result.count = Integer.parseInt(tStr.substring(1));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // A value such as "0x" fails parseInt; the stack trace is printed
                                // and count falls back to 0.
                                result.count = 0;
                            }
                        }
                        // 要求傳送的總筆數
                        else if (tStr.startsWith("1"))
                        {
                            try
                            {
                                result.total = Integer.parseInt(tStr.substring(1));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                result.total = 0;
                            }
                        }
                        // 是否強制停止
                        else if (tStr.startsWith("2"))
                        {
                            // Only "Y" or "y" after the tag sets the stop flag. An empty value or
                            // any other text leaves it false.
                            String temp = tStr.substring(1);

                            // Y 停止接收active電文; 其他 繼續接收
                            result.isForceStop = (!TextUtils.isEmpty(temp)) && (temp.equalsIgnoreCase("Y"));
                        }
                        // 停止接收active電文訊息
                        else if (tStr.startsWith("3"))
                        {
                            // The message is kept exactly as it follows the tag and may be empty.
                            result.stopMsg = tStr.substring(1);
                        }
                        else
                            Logger.log("WTMSG == tag [" + tStr + "] not define!!");
                    }
                }
            }
        }

        return result;
    }

    private ActiveReport parseReport(String msg)
    {
        // Stays null only for an empty line. Any non-empty line yields a report, even when none of
        // its tags are recognized.
        ActiveReport report = null;

        if (!TextUtils.isEmpty(msg))
        {
            report = new ActiveReport();

            String[] fields = msg.split("[|]>");

            if (fields != null)
            {
                // Tags are case-sensitive single letters. A segment whose first letter is
                // lowercase or unlisted is logged and dropped, and a repeated tag overwrites the
                // earlier value.
                for (String tStr : fields)
                {
                    if (!TextUtils.isEmpty(tStr))
                    {
                        tStr = tStr.trim();

                        // Action Type
                        if (tStr.startsWith("A"))
                        {
                            // Every report value goes through ParamBuilder.decodeField before use.
                            // action is set only when the decoded value is non-empty; otherwise it
                            // keeps the ActiveReport default.
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            if (!TextUtils.isEmpty(temp))
                            {
                                report.action = ActionType.fromValue(temp);
                            }
                        }
                        // B/S Mode
                        else if (tStr.startsWith("B"))
                            report.bsMode = ParamBuilder.decodeField(tStr.substring(1));
                        // Report type
                        else if (tStr.startsWith("C"))
                            report.type = ParamBuilder.decodeField(tStr.substring(1));
                        // Order Volume
                        else if (tStr.startsWith("I"))
                        {
                            // Unlike volume, an empty order volume leaves orderVolume untouched;
                            // only a parse failure forces it to 0.
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            try
                            {
                                if (!TextUtils.isEmpty(temp))
                                    report.orderVolume = Integer.parseInt(temp);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                report.orderVolume = 0;
                            }
                        }
                        // Book No.
                        else if (tStr.startsWith("N"))
                            report.bookNo = ParamBuilder.decodeField(tStr.substring(1));
                        // Order Serial
                        else if (tStr.startsWith("O"))
                            report.serial = ParamBuilder.decodeField(tStr.substring(1));
                        // Price
                        else if (tStr.startsWith("P"))
                        {
                            // A null decoded value is stored as "", while an empty one is kept.
                            // Price is not parsed as a number and stays a string.
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            if (temp == null)
                                temp = "";

                            report.price = temp;
                        }
                        // Id Code
                        else if (tStr.startsWith("S"))
                            report.idCode = ParamBuilder.decodeField(tStr.substring(1));
                        // Volume
                        else if (tStr.startsWith("V"))
                        {
                            // Both an empty value and a parse failure set volume to 0.
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            try
                            {
                                if (!TextUtils.isEmpty(temp))
                                    report.volume = Integer.parseInt(temp);
                                else
                                    report.volume = 0;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                report.volume = 0;
                            }
                        }
                        // Report Time
                        else if (tStr.startsWith("F"))
                        {
                            // When their tag is present, time, order type and transaction type
                            // never end up null: time and transaction type turn null or empty into
                            // "", and order type turns null into "".
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            if (!TextUtils.isEmpty(temp))
                            {
                                report.time = temp;
                            }
                            else
                                report.time = "";
                        }
                        // Price Type
                        else if (tStr.startsWith("M"))
                        {
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            if (temp != null)
                                report.orderType = temp;
                            else
                                report.orderType = "";
                        }
                        // Transaction Type
                        else if (tStr.startsWith("T"))
                        {
                            String temp = ParamBuilder.decodeField(tStr.substring(1));

                            if (!TextUtils.isEmpty(temp))
                                report.transactionType = temp;
                            else
                                report.transactionType = "";
                        }
                        else
                            Logger.log("ActiveReport == tag [" + tStr + "] not define!!");
                    }
                }
            }
        }

        return report;
    }
}
