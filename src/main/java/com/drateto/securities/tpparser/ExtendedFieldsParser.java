package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

/**
 * <P>
 * 解析 LoginReply 的多個欄位
 * </P>
 */
public class ExtendedFieldsParser extends AbstractTpParser
{
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String[] temp = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            /**
             * 0-->組合 標籤,<文字顯示欄> 文字顯示欄無法帶入不同顏色的文字
             * 呼應 LoginReply field <displayText>
             */
            if (temp[i].startsWith("0"))
            {
                reply.displayText = temp[i].replaceFirst("0", "");
            }

            /**
             * 1-->組合 標籤,倒數計時
             * 呼應 LoginReply field <countdown>
             */
            else if (temp[i].startsWith("1"))
            {
                reply.countdown = temp[i].replaceFirst("1", "");
            }

            /**
             * 2-->組合 標籤,其他可選欄位
             * 呼應 LoginReply field <optionalFields>
             */
            else if (temp[i].startsWith("2"))
            {
                reply.optionalFields = temp[i].replaceFirst("2", "");
            }

            /**
             * 3-->組合 標籤,瀏覽記錄
             * 呼應 LoginReply field <browseRecord>
             */
            else if (temp[i].startsWith("3"))
            {
                reply.browseRecord = temp[i].replaceFirst("3", "");
            }

            /**
             * 4-->組合 標籤,導向公告
             * 呼應 LoginReply field <announcement>
             */
            else if (temp[i].startsWith("4"))
            {
                reply.announcement = temp[i].replaceFirst("4", "");
            }

            /**
             * 5-->組合 標籤,jingcode
             * 呼應 LoginReply field <jingCode>
             */
            else if (temp[i].startsWith("5"))
            {
                reply.jingCode = temp[i].replaceFirst("5", "");
            }

            /**
             * 6-->組合 標籤,jingcode機制旗標
             * 呼應 LoginReply field <jingCodeFlag>
             */
            else if (temp[i].startsWith("6"))
            {
                reply.jingCodeFlag = temp[i].replaceFirst("6", "");
            }

            /**
             * 7-->組合 標籤
             * 呼應 LoginReply field <digitalDataFlag>
             */
            else if (temp[i].startsWith("7"))
            {
                reply.digitalDataFlag = temp[i].replaceFirst("7", "");
            }

            /**
             * 8-->組合 標籤,驗證失敗次數
             * 呼應 LoginReply field <verifyResult>
             */
            else if (temp[i].startsWith("8"))
            {
                reply.verifyResult = temp[i].replaceFirst("8", "");
            }

            /**
             * 9-->組合 標籤,對時秒數
             * 呼應 LoginReply field <timeSyncSeconds>
             */
            else if (temp[i].startsWith("9"))
            {
                reply.timeSyncSeconds = temp[i].replaceFirst("9", "");
            }
            
            /**
             * A-->組合 標籤,CA Key Size
             * 呼應 LoginReply field <caKeyLength> 和ACCInfo
             */
            else if (temp[i].startsWith("A"))
            {
                reply.caKeyLength = temp[i].replaceFirst("A", "");

                 if (!reply.caKeyLength.equals(""))
                 {
                     ACCInfo.getInstance().setCAKeySize(Integer.parseInt(reply.caKeyLength));
                 }
            }
            
            /**
             * B-->是否檢查CA有效期限，N：不檢查，Y：檢查
             * 呼應 LoginReply field <checkCaExpiry>
             */
            else if (temp[i].startsWith("B"))
            {
                reply.checkCaExpiry = temp[i].replaceFirst("B", "");
            }
            
            /**
             * C-->系統與登入者是否可進行雙向認證旗標
             * 呼應 LoginReply field <mutualAuthFlag>
             */
            else if (temp[i].startsWith("C"))
            {
                reply.mutualAuthFlag = temp[i].replaceFirst("C", "");
            }
        }
        reply.replyCode = reply.requestCode;
        return true;
    }
}
