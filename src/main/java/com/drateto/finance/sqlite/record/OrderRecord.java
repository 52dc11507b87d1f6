/*
 * Order row with an index, three boolean flags and four string fields that convert between plain
 * and StorageCipher-encoded form. copy and encodedCopy return a new instance whose strings are
 * encoded and whose index and flags are copied unchanged. decodeFields and decodeInPlace decode
 * the strings on this object and return it.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class OrderRecord implements Encodable {
    private int     index;
    /**
     * Strings start as null, so copy passes null to encryptString unless the setters ran first.
     */
    private String  code;
    private String  name;
    private String  value;
    private String  extra;

    /**
     * The flags have no accessors here; copy carries them across and never encodes them.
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

    public void setIndex(int i) {
        this.index = i;
    }

    public OrderRecord copy() {
        OrderRecord r = new OrderRecord();
        r.index = this.index;
        r.checked = this.checked;
        r.enabled = this.enabled;
        r.dirty = this.dirty;
        r.setCode(StorageCipher.encryptString(this.code));
        r.setName(StorageCipher.encryptString(this.name));
        r.setExtra(StorageCipher.encryptString(this.extra));
        r.setValue(StorageCipher.encryptString(this.value));
        return r;
    }

    public OrderRecord decodeFields() {
        // Decodes through the setters on this object, so the encoded values are overwritten and
        // not kept.
        setCode(StorageCipher.decryptString(this.code));
        setName(StorageCipher.decryptString(this.name));
        setExtra(StorageCipher.decryptString(this.extra));
        setValue(StorageCipher.decryptString(this.value));
        return this;
    }
}
