/*
 * Price row with an index, three boolean flags and eight string fields that are converted between
 * plain and StorageCipher-encoded form. copy, behind encodedCopy, returns a new record with all
 * eight strings encoded and the index and flags copied. decodeFields, behind decodeInPlace,
 * decodes the strings of this object and returns it. Both methods assign the fields directly
 * rather than through the setters.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class PriceRecord implements Encodable {
    /**
     * The index and flags are never encoded; copy carries them over unchanged, and only index has
     * a setter.
     */
    private int     index;
    private boolean checked           = false;
    private boolean enabled           = false;
    private boolean dirty             = false;
    /**
     * Strings start empty rather than null, so a freshly built record gives encryptString no null
     * values.
     */
    private String  code              = "";
    private String  name              = "";
    private String  value             = "";
    private String  extra             = "";
    private String  memo              = "";
    private String  remark            = "";
    private String  tag               = "";
    /**
     * Status holds a boolean as text and defaults to "false". It is encoded like the other
     * strings, so it reads as "false" only after decoding.
     */
    private String  status            = "false";

    @Override
    public Object encodedCopy() {
        return copy();
    }

    @Override
    public Object decodeInPlace() {
        return decodeFields();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public PriceRecord copy() {
        PriceRecord r = new PriceRecord();
        r.index = this.index;
        r.checked = this.checked;
        r.enabled = this.enabled;
        r.dirty = this.dirty;
        r.code = StorageCipher.encryptString(this.code);
        r.name = StorageCipher.encryptString(this.name);
        r.value = StorageCipher.encryptString(this.value);
        r.extra = StorageCipher.encryptString(this.extra);
        r.memo = StorageCipher.encryptString(this.memo);
        r.remark = StorageCipher.encryptString(this.remark);
        r.tag = StorageCipher.encryptString(this.tag);
        r.status = StorageCipher.encryptString(this.status);
        return r;
    }

    /**
     * Overwrites each encoded field with its decoded text; calling it twice would pass already
     * decoded text to decryptString.
     */
    public PriceRecord decodeFields() {
        this.code = StorageCipher.decryptString(this.code);
        this.name = StorageCipher.decryptString(this.name);
        this.value = StorageCipher.decryptString(this.value);
        this.extra = StorageCipher.decryptString(this.extra);
        this.memo = StorageCipher.decryptString(this.memo);
        this.remark = StorageCipher.decryptString(this.remark);
        this.tag = StorageCipher.decryptString(this.tag);
        this.status = StorageCipher.decryptString(this.status);
        return this;
    }
}
