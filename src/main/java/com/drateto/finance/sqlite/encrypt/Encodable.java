package com.drateto.finance.sqlite.encrypt;

/**
 * Implementations hand out an encoded copy and decode their own fields in place.
 */
public interface Encodable {
    /**
     * makes a copy with encoded field(s)
     * @return new object with encoded field(s)
     */
    Object encodedCopy();

    /**
     * makes itself in-place decoded field(s)
     * @return object with decoded field(s)
     */
    Object decodeInPlace();
}
