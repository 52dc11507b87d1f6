// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// PBKDF2 (HMAC-SHA1) key derivation, giving an org.bc KeyParameter.
package org.bc.crypto.generators;

import org.bc.crypto.params.KeyParameter;
import org.bouncycastle.crypto.CipherParameters;

public class PKCS5S2ParametersGenerator extends org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator {
    @Override
    public CipherParameters generateDerivedParameters(int keySize) {
        byte[] key = ((org.bouncycastle.crypto.params.KeyParameter) super.generateDerivedParameters(keySize)).getKey();
        return new KeyParameter(key, 0, key.length);
    }
}
