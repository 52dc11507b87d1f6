// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// an RSA private key in CRT form.
package org.bc.crypto.params;

import java.math.BigInteger;

public class RSAPrivateCrtKeyParameters extends org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters {
    public RSAPrivateCrtKeyParameters(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
            BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv);
    }
}
