// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// a symmetric key.
package org.bc.crypto.params;

public class KeyParameter extends org.bouncycastle.crypto.params.KeyParameter {
    public KeyParameter(byte[] key, int keyOff, int keyLen) {
        super(key, keyOff, keyLen);
    }
}
