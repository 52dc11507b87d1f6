// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// an ASN.1 BIT STRING.
package org.bc.asn1;

import org.bouncycastle.asn1.ASN1BitString;

public class DERBitString extends DERObject {
    DERBitString(ASN1BitString bitString) {
        super(bitString);
    }

    public byte[] getBytes() {
        return ((ASN1BitString) primitive).getBytes();
    }
}
