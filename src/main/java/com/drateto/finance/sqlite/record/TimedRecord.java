/*
 * Record pairing a long timestamp with three strings. copy and encodedCopy return a new instance
 * with code, name and value encoded by StorageCipher and the timestamp copied, while decodeFields
 * and decodeInPlace decode those strings on this instance. toString joins the four fields with
 * colons.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class TimedRecord implements Encodable {
    /**
     * There is no getter for the timestamp; only toString and copy read it.
     */
    private long timestamp;
    private String code;
    private String name;
    private String value;

    @Override
    public Object encodedCopy() {
        return copy();
    }

    @Override
    public Object decodeInPlace() {
        return decodeFields();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Example: timestamp 42, code "A", name "B" and value "C" give "42:A:B:C". On an encoded
        // record the three strings appear in encoded form, and null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(timestamp).append(":")
                .append(code).append(":")
                .append(name).append(":")
                .append(value);
        return sb.toString();
    }

    public TimedRecord copy() {
        TimedRecord r = new TimedRecord();
        r.timestamp = timestamp;
        r.code = StorageCipher.encryptString(this.code);
        r.name = StorageCipher.encryptString(this.name);
        r.value = StorageCipher.encryptString(this.value);
        return r;
    }

    public TimedRecord decodeFields() {
        this.code = StorageCipher.decryptString(this.code);
        this.name = StorageCipher.decryptString(this.name);
        this.value = StorageCipher.decryptString(this.value);
        return this;
    }
}
