/*
 * Position row with an index, three boolean flags and sixteen string fields, each with a getter
 * and setter, converted between plain and StorageCipher-encoded form. copy, reached through
 * encodedCopy, builds a new record in which every string is encoded and the index and flags are
 * copied as is, leaving this object plain. decodeFields, reached through decodeInPlace, decodes
 * every string of this object in place through its setters and returns the same instance. Callers
 * therefore encode a copy and decode the object that is read back.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class PositionRecord implements Encodable {
    /**
     * The index and the three flags are never encoded; copy transfers them verbatim.
     */
    private int     index;
    /**
     * Every string starts as null; copy and decodeFields hand whatever value is present, null
     * included, to StorageCipher.
     */
    private String  code;
    private String  name;
    private String  value;
    private String  extra;
    private String  memo;
    private String  remark;
    private String  tag;
    private String  status;
    private String  category;
    /**
     * Price, quantity, total, fee, tax and netValue are held as strings, so they are encoded as
     * text and must be parsed by callers before any arithmetic.
     */
    private String  price;
    private String  quantity;
    private String  total;
    private String  fee;
    private String  tax;
    private String  netValue;
    private String  source;

    private boolean checked = false;
    private boolean enabled = false;
    private boolean dirty = false;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * Encodes all sixteen strings in groups. A field added to only one of copy and decodeFields
     * would either come back still encoded or be decoded without ever having been encoded.
     */
    public PositionRecord copy() {
        PositionRecord r = new PositionRecord();
        // The flags have no setters, so they are assigned directly.
        r.index = this.index;
        r.checked = this.checked;
        r.enabled = this.enabled;
        r.dirty = this.dirty;
        r.setCode(StorageCipher.encryptString(this.code));
        r.setPrice(StorageCipher.encryptString(this.price));
        r.setSource(StorageCipher.encryptString(this.source));
        r.setNetValue(StorageCipher.encryptString(this.netValue));

        r.setQuantity(StorageCipher.encryptString(this.quantity));
        r.setTag(StorageCipher.encryptString(this.tag));
        r.setRemark(StorageCipher.encryptString(this.remark));
        r.setTax(StorageCipher.encryptString(this.tax));
        r.setValue(StorageCipher.encryptString(this.value));

        r.setName(StorageCipher.encryptString(this.name));
        r.setExtra(StorageCipher.encryptString(this.extra));
        r.setStatus(StorageCipher.encryptString(this.status));
        r.setCategory(StorageCipher.encryptString(this.category));

        r.setMemo(StorageCipher.encryptString(this.memo));
        r.setFee(StorageCipher.encryptString(this.fee));
        r.setTotal(StorageCipher.encryptString(this.total));

        // The returned record shares nothing mutable with this one: it holds new encoded String
        // references and copied primitives.
        return r;
    }

    /**
     * Each setter receives the decoded value of its own field, so the order of the sixteen calls
     * does not matter; the encoded text is lost afterwards.
     */
    public PositionRecord decodeFields() {
        setCode(StorageCipher.decryptString(this.code));
        setPrice(StorageCipher.decryptString(this.price));
        setSource(StorageCipher.decryptString(this.source));
        setNetValue(StorageCipher.decryptString(this.netValue));

        setQuantity(StorageCipher.decryptString(this.quantity));
        setTag(StorageCipher.decryptString(this.tag));
        setRemark(StorageCipher.decryptString(this.remark));
        setTax(StorageCipher.decryptString(this.tax));
        setValue(StorageCipher.decryptString(this.value));

        setName(StorageCipher.decryptString(this.name));
        setExtra(StorageCipher.decryptString(this.extra));
        setStatus(StorageCipher.decryptString(this.status));
        setCategory(StorageCipher.decryptString(this.category));

        setMemo(StorageCipher.decryptString(this.memo));
        setFee(StorageCipher.decryptString(this.fee));
        setTotal(StorageCipher.decryptString(this.total));
        return this;
    }
}
