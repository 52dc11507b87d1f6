/*
 * Parses a reply whose CRLF-separated lines each hold "|>"-separated fields that begin with a
 * one-character tag. The first line becomes the reply's MarginSummary through parseHeader, and
 * each later line becomes a Contract through parseContract and is appended to that summary's
 * contracts. Header values are kept as received text, while several contract values go through
 * ParamBuilder.decode and prices are trimmed by stripTrailingZeros. Contract derives its remaining
 * volume and filled state from its counts.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * WT0002 電文：第一行為表頭，其後每一行為一筆委託明細。
 */
public class WT0002 extends AbstractTpParser
{
    /**
     * 剖析後電的 raw content，產生所需的物件，並設定回給 {@link LoginReply}。
     */
    @Override
    protected boolean parseText(Context context, LoginReply reply, String content)
    {
        // String.split drops trailing empty strings, so a final CRLF adds no record, while a blank
        // line between records still reaches parseContract and adds an empty Contract; empty
        // content splits into one empty string, giving an empty header and no contracts.
        String[] fields = content.split("\r\n");

        if (fields != null && fields.length > 0) {
            //==== 第 1 行：表頭
            reply.marginSummary = parseHeader(fields[0]);

            //==== 第 2 行爲起，每一行是一筆委託單明細
            for(int i=1; i<fields.length; i++)
            {
                String rawRecord = fields[i];
                Contract profit = parseContract(rawRecord);
                if(profit != null)
                {
                    reply.marginSummary.contracts.add(profit);
                }
            }
        }
        reply.parsedStatus = reply.status;

        return true;
    }

    /**
     * 處理表頭資料（tag 0 ~ A）
     */
    public MarginSummary parseHeader(String header)
    {
        // A default object is returned for a null or empty header, so parseText never receives a
        // null summary.
        MarginSummary h = new MarginSummary();

        if (TextUtils.isEmpty(header))
        {
            return h;
        }

        String[] fields = header.split("[|]>");

        if (fields == null || fields.length <= 0)
        {
            return h;
        }

        for (String xxx : fields)
        {
            if (TextUtils.isEmpty(xxx))
            {
                continue;
            }

            // Trimming lets a field with leading spaces still match its tag and also strips spaces
            // from the value, so " 012 " gives count 12; a whitespace-only field trims to "" and
            // is only logged.
            xxx = xxx.trim();

            if (xxx.startsWith("0"))
            {
                try
                {
                    // substring(1) drops the tag; an empty or non-numeric value, as in "0" or
                    // "0abc", is printed and gives 0.
                    h.count = Integer.parseInt(xxx.substring(1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    h.count = 0;
                }
            }
            else if (xxx.startsWith("1"))
            {
                try
                {
                    h.total = Integer.parseInt(xxx.substring(1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    h.total = 0;
                }
            }
            else if (xxx.startsWith("2"))
            {
                // Tags 2 to 8 keep their value as text without checking that it is numeric, and an
                // empty value becomes "0"; tags 9 and A default to an empty string instead.
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.marketValue = xxx.substring(1);
                }
                else
                {
                    h.marketValue = "0";
                }
            }
            else if (xxx.startsWith("3"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.realtimeCCStock = xxx.substring(1);
                }
                else
                {
                    h.realtimeCCStock = "0";
                }
            }
            else if (xxx.startsWith("4"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.realtimeMarginLoanBalance = xxx.substring(1);
                }
                else
                {
                    h.realtimeMarginLoanBalance = "0";
                }
            }
            else if (xxx.startsWith("5"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.realtimeStockLoanBalance = xxx.substring(1);
                }
                else
                {
                    h.realtimeStockLoanBalance = "0";
                }
            }
            else if (xxx.startsWith("6"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.dealPrice = xxx.substring(1);
                }
                else
                {
                    h.dealPrice = "0";
                }
            }
            else if (xxx.startsWith("7"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.openIncomes = xxx.substring(1);
                }
                else
                {
                    h.openIncomes = "0";
                }
            }
            else if (xxx.startsWith("8"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.openInterest = xxx.substring(1);
                }
                else
                {
                    h.openInterest = "0";
                }
            }
            else if (xxx.startsWith("9"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.remark = xxx.substring(1);
                }
                else
                {
                    h.remark = "";
                }
            }
            else if (xxx.startsWith("A"))
            {
                if (!TextUtils.isEmpty(xxx.substring(1)))
                {
                    h.note = xxx.substring(1);
                }
                else
                {
                    h.note = "";
                }
            }
            else
            {
                // Unknown tags, including lowercase letters and letters after A, are logged and
                // otherwise ignored; a repeated known tag overwrites the earlier value.
                Logger.log("WT0002 == tag [" + xxx + "] not define!!");
            }
        }
        return h;
    }

    /**
     * 處理一筆委託明細（tag A ~ M），所有收到的 tag 另存於 {@link Contract#tags}
     */
    public Contract parseContract(String data)
    {
        // Every path returns this object, so a line with no usable fields still yields a Contract
        // with default counts.
        Contract p = new Contract();

        if (TextUtils.isEmpty(data))
        {
            return p;
        }

        String[] fields = data.split("[|]>");

        if (fields == null)
        {
            return p;
        }

        for (String xxx : fields)
        {
            if (TextUtils.isEmpty(xxx))
            {
                continue;
            }

            // A whitespace-only field passes the emptiness check but trims to "", which no tag
            // matches and which makes substring(0, 1) below throw StringIndexOutOfBoundsException.
            xxx = xxx.trim();

            if (xxx.startsWith("A"))
            {
                p.code = xxx.substring(1);
            }
            else if (xxx.startsWith("B"))
            {
                p.name = xxx.substring(1);
            }
            else if (xxx.startsWith("C"))
            {
                p.bsFlag = xxx.substring(1);
                if(!TextUtils.isEmpty(p.bsFlag))
                {
                    // Only an exact "B" gives BID; any other non-empty flag, such as "S" or "b",
                    // gives ASK, and an empty flag gives NA.
                    p.type = (p.bsFlag.equals("B"))?Contract.TYPE.BID:Contract.TYPE.ASK;
                }
                else
                {
                    p.type = Contract.TYPE.NA;
                }
            }
            else if (xxx.startsWith("D"))
            {
                String vol = xxx.substring(1);
                // An empty volume leaves the default 0, and a non-numeric one like "1.5" is
                // printed and set to 0; tags E, F and G follow the same rule.
                if (!TextUtils.isEmpty(vol))
                {
                    try
                    {
                        p.delegateVol = Integer.parseInt(vol);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        p.delegateVol = 0;
                    }
                }
            }
            else if (xxx.startsWith("E"))
            {
                String vol = xxx.substring(1);
                if (!TextUtils.isEmpty(vol))
                {
                    try
                    {
                        p.deleteVol = Integer.parseInt(vol);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        p.deleteVol = 0;
                    }
                }
            }
            else if (xxx.startsWith("F"))
            {
                String vol = xxx.substring(1);
                if (!TextUtils.isEmpty(vol))
                {
                    try
                    {
                        p.alteringVol = Integer.parseInt(vol);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        p.alteringVol = 0;
                    }
                }
            }
            else if (xxx.startsWith("G"))
            {
                String vol = xxx.substring(1);
                if (!TextUtils.isEmpty(vol))
                {
                    try
                    {
                        p.dealVol = Integer.parseInt(vol);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        p.dealVol = 0;
                    }
                }
            }
            else if (xxx.startsWith("H"))
            {
                String price = decodeField(xxx.substring(1));
                // Decoded before zeros are trimmed, and an empty decoded value becomes "0", which
                // also keeps stripTrailingZeros from seeing ""; a decoded "25.500" is stored as
                // "25.5".
                p.dealPrice = (!TextUtils.isEmpty(price))?stripTrailingZeros(price):"0";   // 成交均價
            }
            else if (xxx.startsWith("I"))
            {
                String price = decodeField(xxx.substring(1));
                p.purchasePrice = (!TextUtils.isEmpty(price))?stripTrailingZeros(price):"0";   // 平均購入單價
            }
            else if (xxx.startsWith("J"))
            {
                // Date and remark are decoded but not trimmed, and stay "" when the field is
                // empty.
                p.date = decodeField(xxx.substring(1));
            }
            else if (xxx.startsWith("K"))
            {
                p.remark = decodeField(xxx.substring(1));
            }
            else if (xxx.startsWith("L"))
            {
                String price = decodeField(xxx.substring(1));
                p.orderPrice = (!TextUtils.isEmpty(price))?stripTrailingZeros(price):"0";
            }
            else if (xxx.startsWith("M"))
            {
                String value = decodeField(xxx.substring(1));
                p.delegateOnlyVol = (!TextUtils.isEmpty(value))?stripTrailingZeros(value):"0";
            }

            else
            {
                Logger.log("WT0002 == tag [" + xxx + "] not define!!");
            }
            // Runs for every field, known or not, storing the trimmed but undecoded value under
            // its tag letter, so tags keeps the raw text of H to M and of unknown tags; a repeated
            // tag keeps its last value.
            p.tags.put(xxx.substring(0, 1), xxx.substring(1));
        }

        return p;
    }

    private String decodeField(String field)
    {
        // Returning "" here without calling ParamBuilder.decode lets the price branches map an
        // absent value to "0".
        if(TextUtils.isEmpty(field))
        {
            return "";
        }
        return ParamBuilder.decode(field);
    }

    /**
     * 去掉結尾的 0，若最後剩下小數點也一併去掉；全為 0 時回傳 "0"
     */
    private String stripTrailingZeros(String src)
    {
        // src must be non-empty, since "" would fail at charAt below; the callers check that
        // first. Inputs such as "000" or "0.00" match here.
        if (src.matches("^[0]+(\\.[0]+)?$"))
        {
            return "0";
        }

        String formated = src;
        boolean IsTrailingZero = true;

        // Zeros are only removed when there is a decimal point and the last character is 0, so an
        // integer like "100" is returned unchanged.
        if (formated.indexOf('.') < 0 || formated.charAt(formated.length() - 1) != '0')
        {
            IsTrailingZero = false;
        }

        // "12.500" loses one 0 per pass and stops at "12.5"; "12.000" reaches "12." and the check
        // below removes the dot to give "12". Leading zeros are kept, so "00.50" gives "00.5".
        while (IsTrailingZero)
        {

            formated = formated.substring(0, formated.length() - 1);

            if (formated.charAt(formated.length() - 1) != '0')
            {
                IsTrailingZero = false;
            }
            else
            {
                IsTrailingZero = true;
            }
        }

        if (formated.charAt(formated.length() - 1) == '.')
        {
            formated = formated.substring(0, formated.length() - 1);
        }

        return formated;
    }

    /**
     * 一筆委託明細
     *
     */
    public static class Contract
    {
        public static enum TYPE {
            BID,
            ASK,
            NA
        }
        public String code;
        public String name;
        /**
         * B: 買進，其餘視爲賣出
         */
        public String bsFlag;
        /**
         * 買賣別，也可能是 null
         */
        public TYPE type;
        /**
         * 委託數量
         */
        public int delegateVol = 0;
        /**
         * 已刪單量
         */
        public int deleteVol = 0;
        /**
         * 已改量
         */
        public int alteringVol = 0;
        /**
         * 成交數量
         */
        public int dealVol = 0;
        /**
         * 成交均價
         */
        public String dealPrice;
        /**
         * 平均購入單價
         */
        public String purchasePrice;
        public String date;
        public String remark;

        public String orderPrice;

        public String delegateOnlyVol;

        public String transactionType;

        /**
         * 儲存所有收到的 tag 與 value
         */
        public Map<String, String> tags = new HashMap<String, String>();


        @Override
        public String toString()
        {
            // Lists the parsed fields except remark and tags; a null string prints as "null".
            StringBuffer sb = new StringBuffer();
            sb.append("[").append(code).append("][").append(name).append("]")
                    .append("[BS=").append(bsFlag).append("]")
                    .append("[DelegateVol=").append(delegateVol).append("]")
                    .append("[DeleteVol=").append(deleteVol).append("]")
                    .append("[AlteringVol=").append(alteringVol).append("]")
                    .append("[DealVol=").append(dealVol).append("]")
                    .append("[DealPrice=").append(dealPrice).append("]")
                    .append("[PurchasePrice=").append(purchasePrice).append("]")
                    .append("[Date=").append(date).append("]")
                    .append("[OrderPrice=").append(orderPrice).append("]")
                    .append("[DelegateOnlyVol=").append(delegateOnlyVol).append("]")
                    .append("[transactionType=").append(transactionType).append("]");
            return sb.toString();
        }

        public boolean isFilled()
        {
            // Uses <= so a reported over-fill still counts as filled: 10 ordered, 3 deleted and 7
            // dealt leaves 0, which is filled.
            return (remainingVol() <= 0);
        }

        /**
         * @return 取得委託單剩餘量。<P/>= 委託數量 - 已刪單量 - 已成交量
        */
        public int remainingVol()
        {
            // The result is negative when deleted plus dealt volume exceeds the ordered volume.
            return delegateVol - deleteVol - dealVol;
        }

    }
}
