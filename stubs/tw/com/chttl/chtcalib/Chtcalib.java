// Stand-in for the carrier CA SDK tw.com.chttl.chtcalib (not served by any registry); used by
// certificate/ChtCaCertManager and account/CertLoginManager. login() opens the Base64 PKCS#12 with the PIN through
// the JDK and the getters read its certificate. The CA's enrolment service (generatePFX) is not rebuilt: it
// issues nothing, so no certificate passes a check by itself.
package tw.com.chttl.chtcalib;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Locale;

public class Chtcalib {
    private final String pfxBase64;
    private X509Certificate certificate;

    public Chtcalib() {
        this(null, null);
    }

    public Chtcalib(String pfxBase64, String pin) {
        this.pfxBase64 = pfxBase64;
    }

    /** Asks the CA to issue a PFX for the application serial; the enrolment service is unreachable here. */
    public String generatePFX(String serial, String password, Context context) {
        return "";
    }

    public boolean login(String pin) {
        certificate = null;
        if (pfxBase64 == null || pfxBase64.length() == 0 || pin == null) {
            return false;
        }
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(pfxBase64)), pin.toCharArray());
            for (Enumeration<String> e = store.aliases(); e.hasMoreElements();) {
                String alias = e.nextElement();
                Certificate cert = store.getCertificate(alias);
                if (store.isKeyEntry(alias) && store.getKey(alias, pin.toCharArray()) != null
                        && cert instanceof X509Certificate) {
                    certificate = (X509Certificate) cert;
                    return true;
                }
            }
        } catch (Exception e) {
            // a wrong PIN or a damaged file
        }
        return false;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public String getCN() {
        for (String part : certificate.getSubjectX500Principal().getName().split("(?<!\\\\),")) {
            if (part.startsWith("CN=")) {
                return part.substring(3).replace("\\", "");
            }
        }
        return "";
    }

    public String getSN() {
        return certificate.getSerialNumber().toString(16).toUpperCase(Locale.US);
    }

    public String getCert() {
        try {
            return Base64.getEncoder().encodeToString(certificate.getEncoded());
        } catch (Exception e) {
            return "";
        }
    }

    public String getEndTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(certificate.getNotAfter());
    }
}
