/*
 * Checks that the native AES pair round-trips: encrypting "440" gives different text, and
 * decrypting that text gives "440" back.
 */
package com.brivazo.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EncryptUtilsTest {

    @Test
    public void nativeAesRoundTrips() {
        String secret = EncryptUtils.encryptAESNative("440");
        assertNotEquals("440", secret);
        assertEquals("440", EncryptUtils.decryptAESNative(secret));
    }
}
