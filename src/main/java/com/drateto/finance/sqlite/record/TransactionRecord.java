/*
 * Transaction row with an index, three boolean flags and five string fields converted between
 * plain and StorageCipher-encoded form. copy, behind encodedCopy, builds a new record with encoded
 * strings and with the index and flags copied unchanged. decodeFields, behind decodeInPlace,
 * decodes the strings of this record through its setters and returns it.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class TransactionRecord implements Encodable {
    private int     index;
    /**
     * Strings start as null, so copy hands null to encryptString for any field that was never set.
     */
    private String  code;
    private String  name;
    private String  value;
    private String  extra;
    private String  memo;

    /**
     * The flags have no accessors here; copy is the only place that moves them.
     */
    private boolean checked = false;
    private boolean enabled = false;
    private boolean dirty   = false;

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

    public void setIndex(int i) {
        this.index = i;
    }

    public TransactionRecord copy() {
        TransactionRecord r = new TransactionRecord();
        r.index = this.index;
        r.enabled = this.enabled;
        r.checked = this.checked;
        r.dirty = this.dirty;
        // Encodes through the new record's setters, so this record keeps its plain values.
        r.setName(StorageCipher.encryptString(this.name));
        r.setCode(StorageCipher.encryptString(this.code));
        r.setExtra(StorageCipher.encryptString(this.extra));
        r.setValue(StorageCipher.encryptString(this.value));
        r.setMemo(StorageCipher.encryptString(this.memo));
        return r;
    }

    public TransactionRecord decodeFields() {
        // The encoded values are overwritten, so keep an encoded copy if it is still needed.
        setName(StorageCipher.decryptString(this.name));
        setCode(StorageCipher.decryptString(this.code));
        setExtra(StorageCipher.decryptString(this.extra));
        setValue(StorageCipher.decryptString(this.value));
        setMemo(StorageCipher.decryptString(this.memo));
        return this;
    }
}
