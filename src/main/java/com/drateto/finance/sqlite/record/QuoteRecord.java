/*
 * Quote row with four public string fields converted by StorageCipher. copy and encodedCopy return
 * a new encoded instance, while decodeFields and decodeInPlace decode this instance and return it.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class QuoteRecord implements Encodable {

    public String code  = "";
    public String name  = "";
    public String memo  = "";
    /**
     * Value defaults to the string "0" and is encoded like the others, so it is numeric text only
     * after decoding.
     */
    public String value = "0";

    @Override
    public Object encodedCopy() {
        return copy();
    }

    @Override
    public Object decodeInPlace() {
        return decodeFields();
    }

    public QuoteRecord copy() {
        QuoteRecord r = new QuoteRecord();
        r.code = StorageCipher.encryptString(this.code);
        r.memo = StorageCipher.encryptString(this.memo);
        r.name = StorageCipher.encryptString(this.name);
        r.value = StorageCipher.encryptString(this.value);
        return r;
    }

    public QuoteRecord decodeFields() {
        this.code = StorageCipher.decryptString(this.code);
        this.memo = StorageCipher.decryptString(this.memo);
        this.name = StorageCipher.decryptString(this.name);
        this.value = StorageCipher.decryptString(this.value);
        return this;
    }
}
