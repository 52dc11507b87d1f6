// Stand-in for com.fs.util.PKCS12Utils (the vendor library beside com/fs/util/KeyUtils), used by
// account/CertLoginManager: opens a PKCS#12 file with the JDK's KeyStore and gives its RSA key and certificate.
// A wrong password or a file without an RSA key is an IOException; nothing here passes a check by itself.
package com.fs.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import org.bc.asn1.pkcs.RSAPrivateKeyStructure;

public class PKCS12Utils {
    private RSAPrivateCrtKey key;
    private Certificate certificate;

    /** flag: the vendor's option byte; the JDK's PKCS#12 reader needs none. */
    public PKCS12Utils(InputStream in, char[] password, byte flag) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            for (Enumeration<String> e = store.aliases(); e.hasMoreElements() && key == null;) {
                String alias = e.nextElement();
                Key k = store.isKeyEntry(alias) ? store.getKey(alias, password) : null;
                if (k instanceof RSAPrivateCrtKey) {
                    key = (RSAPrivateCrtKey) k;
                    certificate = store.getCertificate(alias);
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (key == null || certificate == null) {
            throw new IOException("no RSA key entry");
        }
    }

    public RSAPrivateKeyStructure getPrivateKey() {
        return new RSAPrivateKeyStructure(key.getModulus(), key.getPublicExponent(), key.getPrivateExponent(),
                key.getPrimeP(), key.getPrimeQ(), key.getPrimeExponentP(), key.getPrimeExponentQ(),
                key.getCrtCoefficient());
    }

    /** The certificate, DER encoded. */
    public byte[] getCertificate() throws IOException {
        try {
            return certificate.getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The serial number's unsigned big-endian bytes. */
    public static byte[] getX509Cert_Serial(byte[] der) throws IOException {
        byte[] serial = parse(der).getSerialNumber().toByteArray();
        if (serial.length > 1 && serial[0] == 0) {
            byte[] unsigned = new byte[serial.length - 1];
            System.arraycopy(serial, 1, unsigned, 0, unsigned.length);
            return unsigned;
        }
        return serial;
    }

    /** The end of validity as GMT yyyyMMddHHmmssZ. */
    public static String getX509Cert_NotAfter(byte[] der) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(parse(der).getNotAfter());
    }

    private static X509Certificate parse(byte[] der) throws IOException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
