/*
 * Checks SPUtil's secure accessors with a freshly generated key pair whose public key is placed in
 * LoginActivity.publicKey. The test writes a user id, raises the stan twice and stores a long
 * record, then reads each one back. It also checks that the raw "MCSS_SECURED_DATA" preferences
 * never hold the id as plain text, and that clearData resets the values.
 */
package com.evnemex.mcss.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.interfaces.RSAPublicKey;

/**
 * The log-in data that SPUtil keeps through SPSecuredUtils: stored encrypted with the key store's
 * key, read back with its type, and gone after clearData.
 */
@RunWith(RobolectricTestRunner.class)
public class SPSecuredUtilsTest {
    private Context app;
    private SPUtil sp;

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
        app = RuntimeEnvironment.getApplication();
        // Set in setUp, before the SPUtil instance is fetched, so the secure writes in each test
        // run against a new key pair.
        LoginActivity.publicKey = (RSAPublicKey) AndroidKeyStoreRSAUtils.generateRSAKeyPair(app).getPublic();
        sp = SPUtil.getInstance();
    }

    @Test
    public void valuesComeBackEncryptedAtRest() {
        sp.setSecureUserId("1234567890ABCDEF");
        sp.setSecureIncreStan();
        sp.setSecureIncreStan();
        // new char[1000] is all '\0', so replacing that gives 1000 '7's, a value much longer than
        // the id, to see that long values round-trip too.
        String record = new String(new char[1000]).replace('\0', '7');
        sp.putSecureTisRecord(record);

        assertEquals("1234567890ABCDEF", sp.getSecureUsrId());
        assertArrayEquals("1234567890ABCDEF".getBytes(), sp.getBytesSecureUsrId());
        // Two calls to setSecureIncreStan bring the stan to 3. After clearData the stan reads 1
        // and the id reads as empty.
        assertEquals(Long.valueOf(3), sp.getSecureStan());
        assertEquals(record, sp.getSecureTisRecord());
        // getAll().toString() flattens every stored key and value into one string, so the check
        // covers all entries at once.
        String stored = app.getSharedPreferences("MCSS_SECURED_DATA", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("1234567890ABCDEF"));

        sp.clearData();
        assertEquals("", sp.getSecureUsrId());
        assertEquals(Long.valueOf(1), sp.getSecureStan());
    }
}
