/*
 * Splits a reply text on the two-character separator "|>" and copies each segment into a
 * LoginReply field chosen by its leading digit 0 to 9, with that digit stripped. Tag 4 also pushes
 * the CA key size into the shared ACCInfo singleton, so parsing changes state outside the reply.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

/**
 * 解析欄位 channelId ~ lastLoginTime
 */
public class AccountFieldsParser extends AbstractTpParser
{
    /**
     * Process-wide ACCInfo instance, fetched once in the constructor; each parse that contains tag
     * 4 overwrites its CA key size.
     */
    private ACCInfo accInfo;


    public AccountFieldsParser()
    {
        super();
        accInfo = ACCInfo.getInstance();
    }

    /**
     * 解析並在 {@link LoginReply} 的欄位設定值
     *
     * @param targetText 要解析的目標文字
     */
    @Override
    protected boolean parseText(Context context, LoginReply reply, String targetText)
    {
        // The pattern "[|]>" matches the literal pair "|>", so "0AB|>1002|>4" yields the segments
        // "0AB", "1002" and "4".
        String temp[] = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            // The first character picks the field and replaceFirst drops that character. With the
            // example above, channelId becomes "AB", branchId "002" and caKeySize "". A repeated
            // tag overwrites the earlier value, and segments with any other first character are
            // ignored.
            if (temp[i].startsWith("0"))
            {
                // "渠別"
                reply.channelId = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                // "所別"
                reply.branchId = temp[i].replaceFirst("1", "");
            }
            else if (temp[i].startsWith("2"))
            {
                // "業務別"
                reply.businessType = temp[i].replaceFirst("2", "");
            }
            else if (temp[i].startsWith("3"))
            {
                // "CA DN"
                reply.caDn = temp[i].replaceFirst("3", "");
            }
            else if (temp[i].startsWith("4"))
            {
                // "CA Key Size"
                reply.caKeySize = temp[i].replaceFirst("4", "");

                // 若未設定，預設為1024
                if (reply.caKeySize != null && !reply.caKeySize.equals(""))
                {
                    // A non-numeric value makes parseInt throw NumberFormatException, which
                    // propagates out of this method.
                    accInfo.setCAKeySize(Integer.parseInt(reply.caKeySize));
                }
                else
                {
                    // An empty tag 4, as in "4", falls back to 1024. When no tag 4 segment is
                    // present, ACCInfo is left unchanged.
                    accInfo.setCAKeySize(1024);
                }
            }
            else if (temp[i].startsWith("5"))
            {
                // 號碼鎖
                reply.numberLock = temp[i].replaceFirst("5", "");
            }
            else if (temp[i].startsWith("6"))
            {
                // 身分證有效期限檢查旗標
                reply.idExpiryCheckFlag = temp[i].replaceFirst("6", "");
            }
            // 驗證失敗次數
            else if (temp[i].startsWith("7"))
                reply.verifyFailCount = temp[i].replaceFirst("7", "");
            // CA效期
            else if (temp[i].startsWith("8"))
                reply.caExpiry = temp[i].replaceFirst("8", "");
            // 上次登入時間
            else if (temp[i].startsWith("9"))
                reply.lastLoginTime = temp[i].replaceFirst("9", "");
        }
        // Copies requestCode into replyCode.
        reply.replyCode = reply.requestCode;
        return true;
    }
}
