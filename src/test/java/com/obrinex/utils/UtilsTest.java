/*
 * Plain input-to-output checks of three helper groups: version comparison, the MD5 hex digest, and
 * the form and text helpers of StringUtils.
 */
package com.obrinex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Version order of the code-push check, and the request signature and form checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        // The sign runs opposite to a Comparator: -1 when the first version is higher, as 1.10.0
        // over 1.9.9, where 10 and 9 are compared as numbers rather than text.
        assertEquals(-1, KeyboardUtils.compareVersion("1.10.0", "1.9.9"));
        // Equal even though one has a third part, so 2.0 and 2.0.0 rank the same.
        assertEquals(0, KeyboardUtils.compareVersion("2.0", "2.0.0"));
        assertEquals(1, KeyboardUtils.compareVersion("1.4.5", "1.4.6"));
        // With a null second version the result is -1.
        assertEquals(-1, KeyboardUtils.compareVersion("3", null));
    }

    @Test
    public void signatureIsTheMd5InHex() {
        // The expected value is the lowercase 32-digit hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.digest("abc"));
    }

    @Test
    public void formChecks() {
        assertTrue(StringUtils.isValid("a@b.com"));
        assertFalse(StringUtils.isValid("a@"));
        assertTrue(StringUtils.isValidCode("123456"));
        assertFalse(StringUtils.isValidCode("12a4"));
        // The escaped surrogate pair forms one supplementary-plane character, which must be
        // detected as emoji.
        assertTrue(StringUtils.containsEmoji("hi \uD83D\uDE00"));
        assertFalse(StringUtils.containsEmoji("hi"));
        // The input is the literal six-character escape text, backslash included, and the result
        // is the single character it names.
        assertEquals("é", StringUtils.decodeUnicode("\\u00e9"));
        assertEquals("", StringUtils.nullToEmpty(null));
    }
}
