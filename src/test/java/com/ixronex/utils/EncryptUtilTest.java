/*
 * Checks the shared EncryptUtil: AES with a token key round-trips only under the same key, and MD5
 * comes out as lowercase hex.
 */
package com.ixronex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EncryptUtilTest {

    @Test
    public void aesRoundTripsOnlyWithTheSameKey() throws Exception {
        EncryptUtil util = EncryptUtil.instance();
        // The JSON holds a non-ASCII key, so the round trip also covers multi-byte characters.
        String secret = util.encryptAes("{\"uid\":\"42\",\"名\":\"x\"}", "token-a");
        assertNotEquals("{\"uid\":\"42\",\"名\":\"x\"}", secret);
        assertEquals("{\"uid\":\"42\",\"名\":\"x\"}", util.decryptAes(secret, "token-a"));
        // The wrong key gives null, not garbage text.
        assertNull(util.decryptAes(secret, "token-b"));
    }

    @Test
    public void md5IsLowerHex() {
        // 32 lowercase hex digits, two per byte of the 16-byte digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.instance().strToMD5("abc"));
    }
}
