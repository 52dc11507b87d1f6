// Stand-in for the org.bc copy of the BouncyCastle lightweight API (used by com/fs/util/KeyUtils):
// an ASN.1 SEQUENCE whose elements come back as org.bc DERObjects.
package org.bc.asn1;

import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Encodable;

public class ASN1Sequence extends DERObject {
    ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence sequence) {
        super(sequence);
    }

    public Enumeration getObjects() {
        Vector<DERObject> objects = new Vector<DERObject>();
        for (ASN1Encodable e : ((org.bouncycastle.asn1.ASN1Sequence) primitive).toArray()) {
            objects.add(wrap(e.toASN1Primitive()));
        }
        return objects.elements();
    }
}
