/*
 * Holds five public string fields for one account row and converts them between plain and
 * StorageCipher-encoded form. encodedCopy builds a new encoded instance and leaves the caller's
 * object untouched, while decodeInPlace rewrites the same object's fields and returns it. A loaded
 * record should therefore be decoded once, because a second call would run decryptString over text
 * that is already decoded.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.StorageCipher;

public class AccountRecord implements Encodable {
    public String code  = "";
    public String name  = "";
    public String memo  = "";
    public String tag   = "";
    public String value = "0";

    @Override
    public Object encodedCopy() {
        return copy();
    }

    @Override
    public Object decodeInPlace() {
        return decodeFields();
    }

    /**
     * Default values such as "0" are passed to encryptString like any other field.
     */
    public AccountRecord copy() {
        AccountRecord r = new AccountRecord();
        r.tag = StorageCipher.encryptString(this.tag);
        r.code = StorageCipher.encryptString(this.code);
        r.name = StorageCipher.encryptString(this.name);
        r.memo = StorageCipher.encryptString(this.memo);
        r.value = StorageCipher.encryptString(this.value);
        return r;
    }

    public AccountRecord decodeFields() {
        this.tag = StorageCipher.decryptString(this.tag);
        this.code = StorageCipher.decryptString(this.code);
        this.name = StorageCipher.decryptString(this.name);
        this.memo = StorageCipher.decryptString(this.memo);
        this.value = StorageCipher.decryptString(this.value);
        return this;
    }
}
