// Stand-in for the CA vendor's native SDK com.cg.jpki.android.CGUtils (not served by any registry); used by
// certificate/CaCertificateManager, certificate/FscaCertificateManager, certificate/ConfirmClickListener2 and
// account/CertLoginManager. Real work through the JDK and bcprov-jdk18on: RSA keys, PKCS#10 requests, PKCS#12
// files and PKCS#7 signatures. Its own string formats agree among its methods: certificates are Base64 DER
// (PEM accepted), a private key is Base64 of salt|iv|AES-CBC(PKCS#8) under a PBKDF2 key from its password.
// Nothing passes a check by itself: a wrong password or bad data gives an error code.
package com.cg.jpki.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class CGUtils {
    /** Error codes, in the ranges the callers tell apart. */
    static final int ERROR_PASSWORD = 5071;
    static final int ERROR_CONTENT = 5020;
    static final int ERROR_SPEC = 5045;

    private int errorCode;
    private String cert = "";
    private String caCerts = "";
    private String privateKey = "";

    public int GetErrorCode() {
        return errorCode;
    }

    public String GetCert() {
        return cert;
    }

    public String GetCACerts() {
        return caCerts;
    }

    public String GetPrivateKey() {
        return privateKey;
    }

    /** Opens a PKCS#12 file; 0 when it opens with pwd and holds an RSA key with its certificate. */
    public int ParsePKCS12(byte[] pfx, String pwd) {
        cert = caCerts = privateKey = "";
        errorCode = 0;
        if (pfx == null || pwd == null) {
            return errorCode = ERROR_CONTENT;
        }
        KeyStore store;
        try {
            store = KeyStore.getInstance("PKCS12");
            store.load(new ByteArrayInputStream(pfx), pwd.toCharArray());
        } catch (java.io.IOException e) {
            return errorCode = e.getCause() instanceof java.security.UnrecoverableKeyException ? ERROR_PASSWORD : ERROR_CONTENT;
        } catch (Exception e) {
            return errorCode = ERROR_CONTENT;
        }
        try {
            for (Enumeration<String> e = store.aliases(); e.hasMoreElements();) {
                String alias = e.nextElement();
                Key key = store.isKeyEntry(alias) ? store.getKey(alias, pwd.toCharArray()) : null;
                if (key instanceof RSAPrivateCrtKey) {
                    Certificate[] chain = store.getCertificateChain(alias);
                    cert = encode(chain[0].getEncoded());
                    StringBuilder cas = new StringBuilder();
                    for (int i = 1; i < chain.length; i++) {
                        cas.append(i > 1 ? "," : "").append(encode(chain[i].getEncoded()));
                    }
                    caCerts = cas.toString();
                    privateKey = protect(key.getEncoded(), pwd);
                    return 0;
                }
            }
        } catch (java.security.UnrecoverableKeyException e) {
            return errorCode = ERROR_PASSWORD;
        } catch (Exception e) {
            return errorCode = ERROR_CONTENT;
        }
        return errorCode = ERROR_CONTENT;
    }

    /** Subject distinguished name, RFC 2253 ("CN=...,OU=...,O=..."). */
    public String CertGetSubject(String certificate) {
        X509Certificate x = parseCert(certificate);
        return x == null ? "" : x.getSubjectX500Principal().getName();
    }

    /** Serial number in upper-case hex. */
    public String CertGetSerialNumber(String certificate) {
        X509Certificate x = parseCert(certificate);
        return x == null ? "" : x.getSerialNumber().toString(16).toUpperCase(Locale.US);
    }

    public Date CertGetNotAfter(String certificate) {
        X509Certificate x = parseCert(certificate);
        return x == null ? null : x.getNotAfter();
    }

    /** Builds a PKCS#12 file from a key (opened with keyPwd) and its certificate, protected by pfxPwd. */
    public byte[] ComposePKCS12(String key, String keyPwd, String certificate, String pfxPwd) {
        errorCode = 0;
        RSAPrivateCrtKey k = open(key, keyPwd);
        if (k == null) {
            return null;
        }
        X509Certificate x = parseCert(certificate);
        if (x == null) {
            return null;
        }
        try {
            if (!x.getPublicKey().equals(publicKey(k))) {
                errorCode = ERROR_CONTENT;
                return null;
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("1", k, pfxPwd.toCharArray(), new Certificate[] {x});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            store.store(out, pfxPwd.toCharArray());
            return out.toByteArray();
        } catch (Exception e) {
            errorCode = ERROR_CONTENT;
            return null;
        }
    }

    /** A new RSA key of the given size, protected by pwd. */
    public String GenerateRSAKey(int bits, String pwd, int flag) {
        errorCode = 0;
        if (bits < 512 || bits > 4096 || pwd == null) {
            errorCode = ERROR_SPEC;
            return "";
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits);
            return protect(generator.generateKeyPair().getPrivate().getEncoded(), pwd);
        } catch (Exception e) {
            errorCode = ERROR_SPEC;
            return "";
        }
    }

    /** A PKCS#10 certificate request for subjectDN signed by the key, Base64 DER. hash: MD5, SHA1 or SHA256. */
    public String CreatePKCS10(String key, String pwd, String subjectDN, String hash, int flag) {
        errorCode = 0;
        RSAPrivateCrtKey k = open(key, pwd);
        if (k == null) {
            return "";
        }
        ASN1ObjectIdentifier oid = "MD5".equalsIgnoreCase(hash) ? PKCSObjectIdentifiers.md5WithRSAEncryption
                : "SHA1".equalsIgnoreCase(hash) ? PKCSObjectIdentifiers.sha1WithRSAEncryption
                : "SHA256".equalsIgnoreCase(hash) ? PKCSObjectIdentifiers.sha256WithRSAEncryption : null;
        if (oid == null) {
            errorCode = ERROR_SPEC;
            return "";
        }
        try {
            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(subjectDN),
                    SubjectPublicKeyInfo.getInstance(publicKey(k).getEncoded()), new DERSet());
            Signature signature = Signature.getInstance(hash.toUpperCase(Locale.US) + "withRSA");
            signature.initSign(k);
            signature.update(info.getEncoded("DER"));
            CertificationRequest request = new CertificationRequest(info,
                    new AlgorithmIdentifier(oid, DERNull.INSTANCE), new DERBitString(signature.sign()));
            return encode(request.getEncoded("DER"));
        } catch (Exception e) {
            errorCode = ERROR_CONTENT;
            return "";
        }
    }

    /** A PKCS#7 SignedData (SHA-256 with RSA) holding data, the signer's certificate and the CA certificates. */
    public String Sign(String key, String pwd, String certificate, String caCertificates, String data, String charset,
            int flag) {
        errorCode = 0;
        RSAPrivateCrtKey k = open(key, pwd);
        X509Certificate x = k == null ? null : parseCert(certificate);
        if (x == null) {
            return "";
        }
        try {
            byte[] content = data.getBytes(Charset.forName(charset));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(k);
            signature.update(content);
            AlgorithmIdentifier digest = new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"),
                    DERNull.INSTANCE);
            ASN1EncodableVector certs = new ASN1EncodableVector();
            certs.add(org.bouncycastle.asn1.x509.Certificate.getInstance(x.getEncoded()));
            for (String ca : caCertificates == null ? new String[0] : caCertificates.split(",")) {
                if (ca.trim().length() > 0) {
                    certs.add(org.bouncycastle.asn1.x509.Certificate.getInstance(decode(ca)));
                }
            }
            SignerInfo signer = new SignerInfo(new ASN1Integer(1),
                    new IssuerAndSerialNumber(X500Name.getInstance(x.getIssuerX500Principal().getEncoded()),
                            x.getSerialNumber()),
                    digest, null, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                    new DEROctetString(signature.sign()), null);
            SignedData signed = new SignedData(new ASN1Integer(1), new DERSet(digest),
                    new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(content)), new DERSet(certs), null,
                    new DERSet(signer));
            return encode(new ContentInfo(PKCSObjectIdentifiers.signedData, signed).getEncoded("DER"));
        } catch (Exception e) {
            errorCode = ERROR_CONTENT;
            return "";
        }
    }

    private static String encode(byte[] der) {
        return Base64.getEncoder().encodeToString(der);
    }

    private static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    private X509Certificate parseCert(String certificate) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(decode(certificate)));
        } catch (Exception e) {
            errorCode = ERROR_CONTENT;
            return null;
        }
    }

    private static java.security.PublicKey publicKey(RSAPrivateCrtKey k) throws java.security.GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
    }

    private static Cipher cipher(int mode, String pwd, byte[] salt, byte[] iv) throws java.security.GeneralSecurityException {
        byte[] aes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(aes, "AES"), new IvParameterSpec(iv));
        return c;
    }

    private static String protect(byte[] pkcs8, String pwd) throws java.security.GeneralSecurityException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, pwd, salt, iv).doFinal(pkcs8);
        byte[] out = new byte[32 + body.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(iv, 0, out, 16, 16);
        System.arraycopy(body, 0, out, 32, body.length);
        return encode(out);
    }

    /** The key under pwd, or null with ERROR_PASSWORD / ERROR_CONTENT. */
    private RSAPrivateCrtKey open(String key, String pwd) {
        byte[] raw;
        try {
            raw = decode(key);
        } catch (IllegalArgumentException e) {
            raw = new byte[0];
        }
        if (raw.length < 48 || pwd == null) {
            errorCode = ERROR_CONTENT;
            return null;
        }
        try {
            byte[] salt = java.util.Arrays.copyOfRange(raw, 0, 16);
            byte[] iv = java.util.Arrays.copyOfRange(raw, 16, 32);
            byte[] pkcs8 = cipher(Cipher.DECRYPT_MODE, pwd, salt, iv).doFinal(raw, 32, raw.length - 32);
            PrivateKey k = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
            return (RSAPrivateCrtKey) k;
        } catch (Exception e) {
            errorCode = ERROR_PASSWORD;
            return null;
        }
    }
}
