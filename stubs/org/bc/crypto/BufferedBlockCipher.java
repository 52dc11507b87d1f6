// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// a buffered block cipher handing on to bcprov-jdk18on; a bad padding is thrown as IllegalStateException.
package org.bc.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class BufferedBlockCipher {
    private final org.bouncycastle.crypto.BufferedBlockCipher cipher;

    protected BufferedBlockCipher(org.bouncycastle.crypto.BufferedBlockCipher cipher) {
        this.cipher = cipher;
    }

    public void init(boolean forEncryption, CipherParameters params) {
        cipher.init(forEncryption, params);
    }

    public int getOutputSize(int length) {
        return cipher.getOutputSize(length);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        return cipher.processBytes(in, inOff, len, out, outOff);
    }

    public int doFinal(byte[] out, int outOff) {
        try {
            return cipher.doFinal(out, outOff);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }
}
