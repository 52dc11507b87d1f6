// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// a block cipher with PKCS#7 padding.
package org.bc.crypto.paddings;

import org.bc.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.BlockCipher;

public class PaddedBufferedBlockCipher extends BufferedBlockCipher {
    public PaddedBufferedBlockCipher(BlockCipher cipher) {
        super(new org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher(cipher));
    }
}
