// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// an ASN.1 object read by ASN1InputStream, handing on to bcprov-jdk18on.
package org.bc.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Primitive;

public class DERObject {
    final ASN1Primitive primitive;

    DERObject(ASN1Primitive primitive) {
        this.primitive = primitive;
    }

    static DERObject wrap(ASN1Primitive primitive) {
        if (primitive == null) {
            return null;
        }
        if (primitive instanceof org.bouncycastle.asn1.ASN1Sequence) {
            return new ASN1Sequence((org.bouncycastle.asn1.ASN1Sequence) primitive);
        }
        if (primitive instanceof ASN1BitString) {
            return new DERBitString((ASN1BitString) primitive);
        }
        return new DERObject(primitive);
    }

    public ASN1Primitive toASN1Primitive() {
        return primitive;
    }
}
