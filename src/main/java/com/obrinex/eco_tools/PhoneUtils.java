package com.obrinex.eco_tools;

/** Phone number check under the names these callers use: see StringValidator.isPhoneNumber. */
public class PhoneUtils extends StringValidator {

    public static boolean isValidPhoneNumber(String number) {
        return number != null && isPhoneNumber(number);
    }

    public static boolean isValid(String number) {
        return isValidPhoneNumber(number);
    }
}
