// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the PKCS#1 RSAPrivateKey structure.
package org.bc.asn1.pkcs;

import java.math.BigInteger;

public class RSAPrivateKeyStructure extends org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure {
    public RSAPrivateKeyStructure(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
            BigInteger prime1, BigInteger prime2, BigInteger exponent1, BigInteger exponent2, BigInteger coefficient) {
        super(modulus, publicExponent, privateExponent, prime1, prime2, exponent1, exponent2, coefficient);
    }
}
