/*
 * The tests save, read and remove certificate records in the Robolectric application context, each
 * keyed by a product ID and an account. The first test goes round trip through saveCert, loadCert,
 * the single-field getters, hasCert and removeCert. The second stores records with saveCertificate
 * and checks that expiry, the returned serial number and the expiry message all follow the stored
 * end date.
 */
package com.drateto.securities.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateto.securities.certificate.CertInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedCertificateLoadsBack() {
        // Nothing is stored yet, so loadCert gives null and hasCert false.
        assertNull(AccountPrefs.loadCert(context, "BRK", "A1"));
        assertFalse(AccountPrefs.hasCert(context, "BRK", "A1"));

        CertInfo info = CertInfo.create(context, "BRK", "A1");
        info.commonName = "CN-A1";
        info.password = "secret";
        info.serialNumber = "0A1B";
        info.pkcs12 = new byte[]{1, 2, 3};
        info.expireDate = "20991231000000";
        // saveCert returns true; later reads must give back the values set above.
        assertTrue(AccountPrefs.saveCert(context, info));

        CertInfo loaded = AccountPrefs.loadCert(context, "BRK", "A1");
        assertEquals("CN-A1", loaded.commonName);
        assertEquals("secret", AccountPrefs.getPassword(context, "BRK", "A1"));
        assertArrayEquals(new byte[]{1, 2, 3}, AccountPrefs.getPkcs12(context, "BRK", "A1"));
        assertTrue(AccountPrefs.hasCert(context, "BRK", "A1"));
        // Records are per account: B2 under the same product ID has none.
        assertFalse(AccountPrefs.hasCert(context, "BRK", "B2"));

        // removeCert reports success, and hasCert is false afterwards.
        assertTrue(AccountPrefs.removeCert(context, "BRK", "A1"));
        assertFalse(AccountPrefs.hasCert(context, "BRK", "A1"));
    }

    @Test
    public void expiryFollowsTheStoredEndDate() {
        // The end date has already passed, so the record is expired, the serial number comes back
        // empty and the expiry message is given.
        AccountPrefs.saveCertificate(context, "BRK", "OLD", "CN", "pw", "20000101", "01", new byte[]{9});
        assertTrue(AccountPrefs.isCertificateExpired(context, "BRK", "OLD"));
        assertEquals("", AccountPrefs.getSavedCertSn(context, "BRK", "OLD", System.currentTimeMillis()));
        assertEquals("憑證已過期，請重新申請", AccountPrefs.getExpireMessage(context, "BRK", "OLD", 0));

        // An end date far ahead: not expired, the serial 02 is returned, and the message is empty.
        AccountPrefs.saveCertificate(context, "BRK", "NEW", "CN", "pw", "20991231", "02", new byte[]{9});
        assertFalse(AccountPrefs.isCertificateExpired(context, "BRK", "NEW"));
        assertEquals("02", AccountPrefs.getSavedCertSn(context, "BRK", "NEW", System.currentTimeMillis()));
        assertEquals("", AccountPrefs.getExpireMessage(context, "BRK", "NEW", 0));
    }
}
