// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the DESede engine.
package org.bc.crypto.engines;

public class DESedeEngine extends org.bouncycastle.crypto.engines.DESedeEngine {
}
