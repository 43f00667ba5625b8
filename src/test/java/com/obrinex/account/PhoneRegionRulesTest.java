/*
 * Checks the calling-code rules of PhoneRegionUtils through plain static calls: whether a number
 * fits its calling code, and how a calling code maps to an index in the login and register country
 * lists.
 */
package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrinex.account.utils.PhoneRegionUtils;

import org.junit.Test;

/** The mobile number rule that binding a mobile checks before it asks for a code. */
public class PhoneRegionRulesTest {

    @Test
    public void aNumberMustFitItsCallingCode() {
        assertTrue(PhoneRegionUtils.isValidPhoneNumber("+86", "13800000000"));
        // For +86, ten digits fail where eleven pass, and an eleven-digit number starting with 2
        // fails as well.
        assertFalse(PhoneRegionUtils.isValidPhoneNumber("+86", "1380000000"));
        assertFalse(PhoneRegionUtils.isValidPhoneNumber("+86", "23800000000"));
        assertTrue(PhoneRegionUtils.isValidPhoneNumber("+44", "07123456789"));
        // For +44, the same digits without the leading 0 are rejected.
        assertFalse(PhoneRegionUtils.isValidPhoneNumber("+44", "7123456789"));
        // An unknown calling code accepts no number at all.
        assertFalse(PhoneRegionUtils.isValidPhoneNumber("+1", "2025550123"));
    }

    @Test
    public void malaysiaIsMatchedByBothItsLoginAndItsRegisterIndex() {
        assertEquals(11, PhoneRegionUtils.getLoginCountryIndex("+60"));
        assertEquals(10, PhoneRegionUtils.getRegisterCountryIndex("+60"));
        // Malaysia's index in either list is accepted, while +86 does not match index 10.
        assertTrue(PhoneRegionUtils.matchesCountryIndex("+60", 10));
        assertTrue(PhoneRegionUtils.matchesCountryIndex("+60", 11));
        assertFalse(PhoneRegionUtils.matchesCountryIndex("+86", 10));
        // A calling code that is not known maps to index 0.
        assertEquals(0, PhoneRegionUtils.getCountryIndex("+1"));
    }
}
