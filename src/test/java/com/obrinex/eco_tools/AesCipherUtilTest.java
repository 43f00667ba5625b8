/*
 * Round-trips text through AesCipherUtil: the static encrypt produces Base64 text, and the
 * singleton's decrypt reads it back. The test checks that the same key restores the text and that
 * a key differing in one character does not. The default-key pair, encryptDefault and
 * decryptDefault, must also round-trip. A key whose length differs from the 16-character KEY makes
 * either direction return null rather than throw.
 */
package com.obrinex.eco_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AES/CFB texts travel as Base64: what one side encrypts the other reads back with the same key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AesCipherUtilTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void encryptedTextDecryptsWithTheSameKeyOnly() throws Exception {
        String secret = AesCipherUtil.encrypt("{\"ssid\":\"home\"}", KEY, IV);
        assertNotEquals("{\"ssid\":\"home\"}", secret);
        assertEquals("{\"ssid\":\"home\"}", AesCipherUtil.getInstance().decrypt(secret, KEY, IV));
        // Only the last character of the key changes. The test asserts inequality alone, so it
        // passes whether decrypt yields other text or null.
        assertNotEquals("{\"ssid\":\"home\"}", AesCipherUtil.getInstance().decrypt(secret, "0123456789abcdeX", IV));
        assertEquals("hello", AesCipherUtil.getInstance().decryptDefault(AesCipherUtil.encryptDefault("hello")));
    }

    @Test
    public void keyOfOtherLengthGivesNull() throws Exception {
        assertNull(AesCipherUtil.encrypt("x", "short", IV));
        // The ciphertext is made with the valid KEY, so only the short key on the decrypt side can
        // be what makes the result null.
        assertNull(AesCipherUtil.getInstance().decrypt(AesCipherUtil.encrypt("x", KEY, IV), "short", IV));
    }
}
