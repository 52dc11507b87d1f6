// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the AES engine.
package org.bc.crypto.engines;

public class AESEngine extends org.bouncycastle.crypto.engines.AESEngine {
}
