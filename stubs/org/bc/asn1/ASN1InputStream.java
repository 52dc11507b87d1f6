// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// reads DER objects through bcprov-jdk18on's ASN1InputStream.
package org.bc.asn1;

import java.io.IOException;
import java.io.InputStream;

public class ASN1InputStream {
    private final org.bouncycastle.asn1.ASN1InputStream in;

    public ASN1InputStream(InputStream is) {
        in = new org.bouncycastle.asn1.ASN1InputStream(is);
    }

    public DERObject readObject() throws IOException {
        return DERObject.wrap(in.readObject());
    }

    public void close() throws IOException {
        in.close();
    }
}
