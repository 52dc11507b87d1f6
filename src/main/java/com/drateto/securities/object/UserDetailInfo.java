/*
 * Represents one trading account: its product type, branch, account number, display names,
 * day-trade message and connection settings. Values arrive through setters and the two string
 * parsers. They leave through display helpers, a Parcel, and a custom Java serialization that
 * packs the fields into a keyed HashMap. Several methods consult the shared ACCInfo instance,
 * either to raise its day-trade message flag or to choose a display format and signed text.
 * Accounts sort by a numeric code derived from TYPE.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.securities.utility.ParcelUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserDetailInfo implements Parcelable, Serializable, Comparable<UserDetailInfo>
{
    private static final long serialVersionUID = -8819732749809236682L;
    public static final Creator CREATOR = new UserDetailInfoCreator();

    String TYPE = "";// 商品別
    String BID = "";// 分公司
    String AC = "";// 帳號
    boolean NeedCA = false; // 是否需要 CA
    boolean availableLoan = true; // 可用融券賣出

    String ENumber = "Y";// 電子交割註記
    String FTemp = ""; // 網路帳號
    String hidden = "N"; // 是否為隱藏帳號 Y/N

    String ID = "";

    String SIGN = ""; // mtk_sdk 廠商代號

    String BIDNAME = ""; // 分公司名稱
    String USERNAME = "";// 使用者姓名
    String TOUCHSTR = ""; // mtkTouch
    String StockDT_Msg = "";// 當沖提醒Msg
    String StockDT_Msg_Color = "000000";// 當沖提醒Msg Color
    String STKDayTradeFlag = "3";// 當沖註記

    public String birthday;//生日
    public String GO_MA_Name = null;
    public String isCAApply = ""; //集中CA狀態

    public String CSKEY;

    /**
     * Filled by parseConnectionTypes as key-to-value strings. hasDefineConnection records whether
     * the map held any entry after the last non-empty parse.
     */
    public Map connectionTypeMap = new HashMap();
    public boolean hasDefineConnection = false;

    @Override
    public int compareTo(UserDetailInfo another)
    {
        return (this.compareByType(another));
    }

    public String getStockDtMsg()
    {
        return StockDT_Msg;
    }

    /**
     * Accepts "color:text" only when a colon is present and is not the last character.
     * "FF0000:Notice" sets the color to "#FF0000", sets the message to "Notice" and turns on
     * ACCInfo's day-trade message flag. Only the first two colon-separated parts are used, and
     * input that fails the check leaves both fields and the flag unchanged.
     */
    public void setStockDtMsg(String StockDt)
    {
        if (StockDt != null && !StockDt.endsWith(":") && StockDt.contains(":"))
        {
            String varray[] = StockDt.split(":");
            setStockDtMsgColor("#".concat(varray[0]));
            StockDT_Msg = varray[1];

            ACCInfo.getInstance().setShowDayTradeMsg(true);
        }
    }

    public String getStockDtMsgColor()
    {
        return StockDT_Msg_Color;
    }

    public void setStockDtMsgColor(String object)
    {
        StockDT_Msg_Color = object;
    }

    public String getSTKDayTradeFlag()
    {
        return STKDayTradeFlag;
    }

    public void setSTKDayTradeFlag(String object)
    {
        STKDayTradeFlag = object;
    }

    public String getTouchStr()
    {
        return TOUCHSTR;
    }

    public void setTouchStr(String object)
    {
        TOUCHSTR = object;
    }

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public void setSign(String sign)
    {
        SIGN = sign;
    }

    public String getBIDName()
    {
        return BIDNAME;
    }

    public void setBIDName(String BIDName)
    {
        BIDNAME = BIDName;
    }

    public String getUserName()
    {
        return USERNAME;
    }

    public void setUserName(String userName)
    {
        USERNAME = userName;
    }

    public String getType()
    {
        return TYPE;
    }

    public void setType(String type)
    {
        TYPE = type;
    }

    public String getBID()
    {
        return BID;
    }

    public void setBID(String bID)
    {
        BID = bID;
    }

    public String getAC()
    {
        return AC;
    }

    public void setAC(String aC)
    {
        AC = aC;
    }

    public boolean isNeedCA()
    {
        return NeedCA;
    }

    public void setNeedCA(boolean needCA)
    {
        NeedCA = needCA;
    }

    public boolean isAvailableLoan()
    {
        return availableLoan;
    }

    public void setAvailableLoan(boolean available)
    {
        availableLoan = available;
    }

    public String getENumber()
    {
        return ENumber;
    }

    public void setENumber(String object)
    {
        ENumber = object;
    }

    public String getFTemp()
    {
        return FTemp;
    }

    public void setFTemp(String fTemp)
    {
        FTemp = fTemp;
    }

    public String getHidden()
    {
        return hidden;
    }

    public void setHidden(String string)
    {
        hidden = string;
    }

    /**
     * The default fields are written first, then one HashMap holding every value under short keys.
     * readObject must read them back in the same order and under the same keys.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        HashMap encodeMap = new HashMap();
        encodeMap.put("kdid", ID);
        encodeMap.put("kdsign", SIGN);
        encodeMap.put("kdbn", BIDNAME);
        encodeMap.put("kdname", USERNAME);
        encodeMap.put("kdtouch", TOUCHSTR);
        encodeMap.put("kdt", TYPE);
        encodeMap.put("kdb", BID);
        encodeMap.put("kda", AC);
        encodeMap.put("kden", ENumber);
        encodeMap.put("ldfy", FTemp);
        encodeMap.put("kdnca", new Boolean(NeedCA));
        encodeMap.put("kdal", new Boolean(availableLoan));

        encodeMap.put("kdh", hidden);

        encodeMap.put("KeyStockDtMsg", StockDT_Msg);
        encodeMap.put("KeyStockDTMsgColor", StockDT_Msg_Color);
        encodeMap.put("KeySTKDayTradeFlag", STKDayTradeFlag);

        encodeMap.put("KeyBirthdayFormat", birthday);
        encodeMap.put("KeyGOAccountName", GO_MA_Name);

        encodeMap.put("hasDefineConnection", hasDefineConnection);
        encodeMap.put("connectionTypeMap", connectionTypeMap);

        encodeMap.put("kCSKEY", CSKEY);

        encodeMap.put("KisCAApply", isCAApply);


        out.defaultWriteObject();
        out.writeObject(encodeMap);
    }

    /**
     * Each String field is overwritten from the map, so a missing key leaves it null. The kdnca
     * and kdal entries are unboxed directly, so the map must carry both. hasDefineConnection and
     * connectionTypeMap keep their defaultReadObject values when their keys are absent.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        HashMap encodeMap = (HashMap) in.readObject();
        USERNAME = (String) encodeMap.get("kdname");
        TOUCHSTR = (String) encodeMap.get("kdtouch");
        ID = (String) encodeMap.get("kdid");
        SIGN = (String) encodeMap.get("kdsign");
        BIDNAME = (String) encodeMap.get("kdbn");
        TYPE = (String) encodeMap.get("kdt");
        BID = (String) encodeMap.get("kdb");
        AC = (String) encodeMap.get("kda");
        ENumber = (String) encodeMap.get("kden");
        FTemp = (String) encodeMap.get("ldfy");
        hidden = (String) encodeMap.get("kdh");
        NeedCA = ((Boolean) encodeMap.get("kdnca")).booleanValue();
        availableLoan = ((Boolean) encodeMap.get("kdal")).booleanValue();

        StockDT_Msg = (String) encodeMap.get("KeyStockDtMsg");
        StockDT_Msg_Color = (String) encodeMap.get("KeyStockDTMsgColor");
        STKDayTradeFlag = (String) encodeMap.get("KeySTKDayTradeFlag");
        birthday = (String) encodeMap.get("KeyBirthdayFormat");

        GO_MA_Name = (String) encodeMap.get("KeyGOAccountName");

        if (encodeMap.containsKey("hasDefineConnection"))
        {
            hasDefineConnection = (boolean) encodeMap.get("hasDefineConnection");
        }

        if (encodeMap.containsKey("connectionTypeMap"))
        {
            connectionTypeMap = (Map) encodeMap.get("connectionTypeMap");
        }

        CSKEY = (String) encodeMap.get("kCSKEY");

        isCAApply = (String) encodeMap.get("KisCAApply");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * A reader must consume the values in exactly this order. The two booleans go out as ints, 1
     * or 0, and hasDefineConnection goes out as a boxed value after the connection map.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(TYPE);
        parcel.writeString(BID);
        parcel.writeString(AC);
        parcel.writeInt(NeedCA ? 1 : 0);
        parcel.writeInt(availableLoan ? 1 : 0);
        parcel.writeString(ENumber);
        parcel.writeString(FTemp);
        parcel.writeString(hidden);
        parcel.writeString(ID);
        parcel.writeString(SIGN);
        parcel.writeString(BIDNAME);
        parcel.writeString(USERNAME);
        parcel.writeString(TOUCHSTR);
        parcel.writeString(StockDT_Msg);
        parcel.writeString(StockDT_Msg_Color);
        parcel.writeString(STKDayTradeFlag);
        parcel.writeString(birthday);
        parcel.writeString(GO_MA_Name);

        ParcelUtils.writeMap(parcel, flags, connectionTypeMap);
        parcel.writeValue(hasDefineConnection);
        parcel.writeString(CSKEY);
        parcel.writeString(isCAApply);
    }

    /**
     * Picks a format from ACCInfo flags, checked in this order. use7003Name returns GO_MA_Name.
     * Branch-name mode gives "BIDNAME-AC", falling back to BID when the name is empty.
     * Account-name mode also appends the user name, or the passed name when the user name is empty
     * and the product id is not SUN. Otherwise the result is "BID-AC". For example, BID 123, AC
     * 4567 and an empty BIDNAME in branch mode give "123-4567".
     */
    public String getAccountDisplayName(String name)
    {
        ACCInfo sharedInstance = ACCInfo.getInstance();

        if (sharedInstance.use7003Name)
        {
            return GO_MA_Name;
        }
        else if (sharedInstance.isShowBranchName())
        {
            if (getBIDName().equals("") || getBIDName() == null)
                return getBID() + "-" + getAC();
            else
                return getBIDName() + "-" + getAC();
        }
        else if (sharedInstance.isShowAccName())
        {
            if ((getUserName().equals("") || getUserName() == null) && !sharedInstance.getTPProdID().equals("SUN"))
                return getBID() + "-" + getAC() + " " + name;
            else if (getBIDName().equals("") || getBIDName() == null)
                return getBID() + "-" + getAC() + " " + getUserName();
            else
                return getBIDName() + "-" + getAC() + " " + getUserName();
        }
        else
        {
            return getBID() + "-" + getAC();
        }
    }

    public String getBidAccount()
    {
        return getBID() + "-" + getAC();
    }

    /**
     * Only the exact value "Y" counts as hidden; the field defaults to "N".
     */
    public boolean isHidden()
    {
        return this.getHidden().equals("Y");
    }

    /**
     * Passes BID and AC, joined with no separator, through ACCInfo.signString. For product PLS, a
     * CRLF and the signed, trimmed FTemp follow.
     */
    public String formatAccountText(String productId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ACCInfo.getInstance().signString(this.BID + this.AC));

        if (productId.equals("PLS"))
        {
            sb.append("\r\n");
            sb.append(ACCInfo.getInstance().signString(this.FTemp.trim()));
        }

        return sb.toString();
    }

    /**
     * Two accounts are the same when TYPE, BID and AC all match; a null argument gives false.
     */
    public boolean isSameAccount(UserDetailInfo UserDetailInfo)
    {
        return (UserDetailInfo != null) && (this.TYPE.equals(UserDetailInfo.getType())) && (this.BID.equals(UserDetailInfo.getBID())) && (this.AC.equals(UserDetailInfo.getAC()));
    }

    /**
     * Parses "A=1,B" into A mapped to "1" and B mapped to "". Entries are added to the existing
     * map, a repeated key overwrites its earlier value, and any text after a second '=' is
     * dropped. Null or empty input leaves both the map and the flag untouched.
     */
    public void parseConnectionTypes(String connetionTypeString)
    {
        if (!TextUtils.isEmpty(connetionTypeString))
        {
            String[] splitStr = connetionTypeString.split(",");

            for (String oneSet : splitStr)
            {
                String[] oneTypeStr = oneSet.split("=");

                if (oneTypeStr.length > 1)
                {
                    connectionTypeMap.put(oneTypeStr[0], oneTypeStr[1]);
                }
                else
                {
                    connectionTypeMap.put(oneTypeStr[0], "");
                }
            }

            hasDefineConnection = connectionTypeMap.isEmpty() != true;
        }
    }

    public String getDisplayId()
    {
        return this.toString();
    }

    /**
     * Same mapping as typeToCode but as an int: S 0, F 1, G 2, E 3, I 6, and anything else 5.
     */
    public int getTypeCode()
    {
        if (TYPE.equals("S"))
        {
            return 0;
        }
        else if (TYPE.equals("F"))
        {
            return 1;
        }
        else if (TYPE.equals("G"))
        {
            return 2;
        }
        else if (TYPE.equals("E"))
        {
            return 3;
        }
        else if (TYPE.equals("I"))
        {
            return 6;
        }
        else
        {
            return 5;
        }
    }

    /**
     * Returns "BID-AC", for example "123-4567", or an empty string if either part is empty.
     * getDisplayId returns this same text.
     */
    @Override
    public String toString()
    {
        if (!TextUtils.isEmpty(this.BID) && !TextUtils.isEmpty(this.AC))
        {
            StringBuilder sb = new StringBuilder();
            sb.append(BID).append("-").append(AC);
            return sb.toString();
        }

        return "";
    }

    /**
     * The codes are compared as strings. Each is a single digit, so the string order matches their
     * numeric order.
     */
    public int compareByType(UserDetailInfo another)
    {
        return (this.typeToCode(this.TYPE).compareTo(this.typeToCode(another.TYPE)));
    }

    public String typeToCode(String type)
    {
        if (type.equals("S"))
        {
            return String.valueOf(0);
        }
        else if (type.equals("F"))
        {
            return String.valueOf(1);
        }
        else if (type.equals("G"))
        {
            return String.valueOf(2);
        }
        else if (type.equals("E"))
        {
            return String.valueOf(3);
        }
        else if (type.equals("I"))
        {
            return String.valueOf(6);
        }
        else
        {
            return String.valueOf(5);
        }
    }
}
