// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// an RSA key.
package org.bc.crypto.params;

import java.math.BigInteger;

public class RSAKeyParameters extends org.bouncycastle.crypto.params.RSAKeyParameters {
    public RSAKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
