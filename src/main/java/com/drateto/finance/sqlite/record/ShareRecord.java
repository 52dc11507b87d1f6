/*
 * Share row with an index, three boolean flags and seven string fields that convert between plain
 * and StorageCipher-encoded form. copy, reached through encodedCopy, builds a new record holding
 * encoded strings plus the unchanged index and flags, leaving this one plain. decodeFields,
 * reached through decodeInPlace, decodes the strings on this record and returns it.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class ShareRecord implements Encodable {
    /**
     * The index and flags are not encoded; only index has a setter, and the flags are moved only
     * by copy.
     */
    private int     index;
    private boolean checked = false;
    private boolean enabled = false;
    private boolean dirty   = false;
    /**
     * All strings default to empty, so copy never sees null for a field whose setter was never
     * called.
     */
    private String  code    = "";
    private String  name    = "";
    private String  value   = "";
    private String  extra   = "";
    private String  memo    = "";
    private String  tag     = "";
    private String  remark  = "";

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * Fields are assigned directly, so the setters are bypassed; any logic later added to a setter
     * would not run here.
     */
    public ShareRecord copy() {
        ShareRecord r = new ShareRecord();
        r.index = this.index;
        r.checked = this.checked;
        r.enabled = this.enabled;
        r.dirty = this.dirty;
        r.code = StorageCipher.encryptString(this.code);
        r.name = StorageCipher.encryptString(this.name);
        r.value = StorageCipher.encryptString(this.value);
        r.extra = StorageCipher.encryptString(this.extra);
        r.memo = StorageCipher.encryptString(this.memo);
        r.tag = StorageCipher.encryptString(this.tag);
        r.remark = StorageCipher.encryptString(this.remark);
        return r;
    }

    /**
     * Replaces each encoded string with its decoded text on this instance; call it once per loaded
     * record.
     */
    public ShareRecord decodeFields() {
        this.code = StorageCipher.decryptString(this.code);
        this.name = StorageCipher.decryptString(this.name);
        this.value = StorageCipher.decryptString(this.value);
        this.extra = StorageCipher.decryptString(this.extra);
        this.memo = StorageCipher.decryptString(this.memo);
        this.tag = StorageCipher.decryptString(this.tag);
        this.remark = StorageCipher.decryptString(this.remark);
        return this;
    }
}
