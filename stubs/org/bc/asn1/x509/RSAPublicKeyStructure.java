// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the RSAPublicKey structure; getInstance also takes an org.bc DERObject.
package org.bc.asn1.x509;

import java.math.BigInteger;

import org.bc.asn1.DERObject;

public class RSAPublicKeyStructure extends org.bouncycastle.asn1.x509.RSAPublicKeyStructure {
    public RSAPublicKeyStructure(BigInteger modulus, BigInteger publicExponent) {
        super(modulus, publicExponent);
    }

    public static RSAPublicKeyStructure getInstance(Object obj) {
        if (obj instanceof RSAPublicKeyStructure || obj == null) {
            return (RSAPublicKeyStructure) obj;
        }
        if (obj instanceof DERObject) {
            obj = ((DERObject) obj).toASN1Primitive();
        }
        org.bouncycastle.asn1.x509.RSAPublicKeyStructure key = org.bouncycastle.asn1.x509.RSAPublicKeyStructure.getInstance(obj);
        return new RSAPublicKeyStructure(key.getModulus(), key.getPublicExponent());
    }
}
