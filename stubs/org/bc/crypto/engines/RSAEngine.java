// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// the RSA engine.
package org.bc.crypto.engines;

public class RSAEngine extends org.bouncycastle.crypto.engines.RSAEngine {
}
