// Stand-in for com.fs.math.BigInteger (the vendor's math library under com/fs/util/KeyUtils): java.math.BigInteger
// with the operations KeyUtils calls returning this type.
package com.fs.math;

import java.util.Random;

public class BigInteger extends java.math.BigInteger {
    public static final BigInteger ONE = new BigInteger(java.math.BigInteger.ONE);

    public BigInteger(int bitLength, int certainty, Random rnd) {
        super(bitLength, certainty, rnd);
    }

    private BigInteger(java.math.BigInteger value) {
        super(value.toByteArray());
    }

    public static BigInteger valueOf(long value) {
        return new BigInteger(java.math.BigInteger.valueOf(value));
    }

    @Override
    public BigInteger mod(java.math.BigInteger m) {
        return new BigInteger(super.mod(m));
    }

    @Override
    public BigInteger gcd(java.math.BigInteger val) {
        return new BigInteger(super.gcd(val));
    }

    @Override
    public BigInteger subtract(java.math.BigInteger val) {
        return new BigInteger(super.subtract(val));
    }

    @Override
    public BigInteger multiply(java.math.BigInteger val) {
        return new BigInteger(super.multiply(val));
    }

    @Override
    public BigInteger max(java.math.BigInteger val) {
        return new BigInteger(super.max(val));
    }

    @Override
    public BigInteger modInverse(java.math.BigInteger m) {
        return new BigInteger(super.modInverse(m));
    }

    @Override
    public BigInteger remainder(java.math.BigInteger val) {
        return new BigInteger(super.remainder(val));
    }
}
