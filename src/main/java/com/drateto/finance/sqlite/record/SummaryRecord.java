/*
 * Summary row that mixes an index and four int fields with three strings; only code, name and memo
 * go through StorageCipher. copy, behind encodedCopy, returns a new record with those strings
 * encoded and with index, level, rank, count and total copied as numbers. decodeFields, behind
 * decodeInPlace, decodes the three strings in place and returns this.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class SummaryRecord implements Encodable {
    private int    index;
    /**
     * Strings start as null, so encryptString gets null unless setCode, setName and setMemo ran
     * first.
     */
    private String code;
    private String name;
    /**
     * Numeric fields are stored as ints and never encoded, so they hold the same values in encoded
     * and decoded records.
     */
    private int    level;
    private int    rank;
    private int    count;
    private int    total;
    private String memo;

    @Override
    public Object encodedCopy() {
        return copy();
    }

    @Override
    public Object decodeInPlace() {
        return decodeFields();
    }

    public void setMemo(String m) {
        memo = m;
    }
    public void setIndex(int i) {
        index = i;
    }
    public int getIndex() {
        return index;
    }
    public void setLevel(int lv) {
        level = lv;
    }
    public int getLevel() {
        return level;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public int getTotal() {
        return total;
    }
    public void setRank(int ranking) {
        this.rank = ranking;
    }
    public int getRank() {
        return rank;
    }
    public String getMemo() {
        return memo;
    }

    public SummaryRecord copy() {
        SummaryRecord r = new SummaryRecord();
        r.index = this.index;
        r.level = this.level;
        r.count = this.count;
        r.total = this.total;
        r.rank = this.rank;
        r.code = StorageCipher.encryptString(this.code);
        r.name = StorageCipher.encryptString(this.name);
        r.memo = StorageCipher.encryptString(this.memo);
        return r;
    }

    /**
     * The ints are left alone here because copy never changed them.
     */
    public SummaryRecord decodeFields() {
        this.code = StorageCipher.decryptString(this.code);
        this.name = StorageCipher.decryptString(this.name);
        this.memo = StorageCipher.decryptString(this.memo);
        return this;
    }
}
