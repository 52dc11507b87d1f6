// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the DES engine.
package org.bc.crypto.engines;

public class DESEngine extends org.bouncycastle.crypto.engines.DESEngine {
}
