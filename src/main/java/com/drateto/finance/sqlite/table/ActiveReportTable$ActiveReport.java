package com.drateto.finance.sqlite.table;

import android.text.TextUtils;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

/**
 * One report row. Natural ordering compares time as an integer, not as text.
 */
public class ActiveReportTable$ActiveReport implements Encodable, Comparable {
    public int index;
    public String uid;
    public String accountId;
    public String branchId;
    public String time;
    public ActiveReportTable$ActiveReport$ActionType action;
    public String bsMode;
    public String type;
    public int orderVolume = 0;
    public String bookNo;
    public String serial;
    public String price;
    public String idCode;
    public int volume = 0;
    public String orderType = "";
    public String transactionType = "";

    @Override
    public int compareTo(Object other) {
        return compareTime((ActiveReportTable$ActiveReport) other);
    }

    /**
     * Returns a new object with each string field encrypted. index, action, orderVolume and volume
     * are copied unchanged.
     */
    @Override
    public ActiveReportTable$ActiveReport encodedCopy() {
        ActiveReportTable$ActiveReport encodeObject = new ActiveReportTable$ActiveReport();
        encodeObject.uid = StorageCipher.encryptString(this.uid);
        encodeObject.accountId = StorageCipher.encryptString(this.accountId);
        encodeObject.branchId = StorageCipher.encryptString(this.branchId);
        encodeObject.index = this.index;
        encodeObject.time = StorageCipher.encryptString(this.time);
        encodeObject.action = this.action;
        encodeObject.bsMode = StorageCipher.encryptString(this.bsMode);
        encodeObject.type = StorageCipher.encryptString(this.type);
        encodeObject.orderVolume = this.orderVolume;
        encodeObject.bookNo = StorageCipher.encryptString(this.bookNo);
        encodeObject.serial = StorageCipher.encryptString(this.serial);
        encodeObject.price = StorageCipher.encryptString(this.price);
        encodeObject.idCode = StorageCipher.encryptString(this.idCode);
        encodeObject.volume = this.volume;
        encodeObject.orderType = StorageCipher.encryptString(this.orderType);
        encodeObject.transactionType = StorageCipher.encryptString(this.transactionType);
        return encodeObject;
    }

    /**
     * Decrypts in place and returns this. uid, accountId and branchId are left as they are.
     */
    @Override
    public ActiveReportTable$ActiveReport decodeInPlace() {
        this.bsMode = StorageCipher.decryptString(this.bsMode);
        this.type = StorageCipher.decryptString(this.type);
        this.bookNo = StorageCipher.decryptString(this.bookNo);
        this.serial = StorageCipher.decryptString(this.serial);
        this.price = StorageCipher.decryptString(this.price);
        this.idCode = StorageCipher.decryptString(this.idCode);
        this.time = StorageCipher.decryptString(this.time);
        this.orderType = StorageCipher.decryptString(this.orderType);
        this.transactionType = StorageCipher.decryptString(this.transactionType);
        return this;
    }

    /**
     * Fields are joined by "|>" behind one-letter prefixes, and uid, accountId and branchId are
     * omitted. For example, index 3 with time "0930" starts "3|>F0930|>A". A null string prints as
     * "null", e.g. "Pnull".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.index).append("|>");
        builder.append("F" + this.time).append("|>");
        builder.append("A" + (this.action == null ? "" : this.action.getValue())).append("|>");
        builder.append("B" + this.bsMode).append("|>");
        builder.append("C" + this.type).append("|>");
        builder.append("I" + this.orderVolume).append("|>");
        builder.append("N" + this.bookNo).append("|>");
        builder.append("O" + this.serial).append("|>");
        builder.append("P" + this.price).append("|>");
        builder.append("S" + this.idCode).append("|>");
        builder.append("V" + this.volume).append("|>");
        builder.append("M" + this.orderType).append("|>");
        builder.append("T" + this.transactionType).append("|>");
        return builder.toString();
    }

    /**
     * Both values are non-negative, so the subtraction cannot overflow. For example, "093015"
     * against "100000" gives 93015 - 100000 = -6985.
     */
    public int compareTime(ActiveReportTable$ActiveReport obj) {
        int startTime = toIntOrZero(this.time);
        int endTime = toIntOrZero(obj.time);
        return startTime - endTime;
    }

    /**
     * Empty or non-digit text counts as 0. A digit string above 2147483647, such as "2147483648",
     * passes the check, but parseInt throws.
     */
    private int toIntOrZero(String value) {
        int ret = 0;
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            ret = Integer.parseInt(value);
        }
        return ret;
    }

    public boolean isActionEmpty() {
        return this.action == null;
    }

    public boolean isNewOrder() {
        return this.action != null && this.action == ActiveReportTable$ActiveReport$ActionType.newOrder;
    }
}
