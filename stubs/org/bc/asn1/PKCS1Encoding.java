// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// PKCS#1 v1.5 padding over an RSA engine; a bad block is thrown as IllegalStateException.
package org.bc.asn1;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class PKCS1Encoding extends org.bouncycastle.crypto.encodings.PKCS1Encoding {
    public PKCS1Encoding(AsymmetricBlockCipher cipher) {
        super(cipher);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) {
        try {
            return super.processBlock(in, inOff, inLen);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }
}
