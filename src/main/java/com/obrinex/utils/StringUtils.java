/*
 * Static text helpers for form checks, display and request signing. The validity checks build on
 * isEmpty, the SPECIAL pattern and containsEmoji, plus Patterns.EMAIL_ADDRESS and StringValidator
 * for e-mail and phone. The null-to-empty aliases all forward to nullToEmpty. The span builders
 * return new spannable copies of the text, while setHintFitWidth changes the EditText's text size
 * in place.
 */
package com.obrinex.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.EditText;

import com.obrinex.eco_tools.StringValidator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text checks, null-safe text, spans and the request signature digest. */
public class StringUtils {
    /** Characters outside letters, digits, CJK, spaces and common punctuation. */
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}\\s_.,，。@\\-]");
    /**
     * Matches a literal backslash, "u" and four hex digits, with the hex digits in group 1.
     */
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    public static String trimNull(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String clean(String text) {
        return nullToEmpty(text);
    }

    public static String format(String text) {
        return nullToEmpty(text);
    }

    /** Turns \\uXXXX escapes into their characters; null gives "". */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = UNICODE_ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * String.matches needs the whole text to match; null gives false instead of throwing.
     */
    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }

    public static boolean isEmail(CharSequence text) {
        return !isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A valid account: an e-mail address. */
    public static boolean isValid(CharSequence text) {
        return isEmail(text);
    }

    /** A valid mobile number. */
    public static boolean isValidFormat(CharSequence text) {
        return text != null && StringValidator.isPhoneNumber(text.toString());
    }

    /** Input without emoji or special characters. */
    public static boolean isValidInput(CharSequence text) {
        // null is invalid, but "" is valid, since it has neither emoji nor special characters.
        return text != null && !containsEmoji(text.toString()) && !containsSpecialCharacters(text.toString());
    }

    /** A verification code: digits only. */
    public static boolean isValidCode(CharSequence text) {
        // TextUtils.isDigitsOnly tests Character.isDigit, so digits of other scripts also pass.
        return !isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Walks the text by code point, so a surrogate pair is read as one character. Any code
        // point above U+FFFF, any OTHER_SYMBOL such as "©", or a lone surrogate counts as emoji;
        // plain letters do not.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || cp > 0xFFFF) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean isEmojiContain(String text) {
        return containsEmoji(text);
    }

    public static boolean containsSpecialCharacters(String text) {
        // One such character anywhere is enough: "a#b" is true, while "a_b.c@d" is false.
        return text != null && SPECIAL.matcher(text).find();
    }

    public static boolean hasIllegalCharacters(String text) {
        return containsSpecialCharacters(text) || containsEmoji(text);
    }

    /** The MD5 digest of the text in UTF-8, as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            // Masking with 0xff before %02x keeps negative bytes to two hex digits, so 16 bytes
            // give 32 characters.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text with start..end coloured, underlined if asked, and clickable when a span is given. */
    public static SpannableStringBuilder buildColorSpan(String text, int start, int end, int color,
            boolean underline, ClickableSpan clickableSpan) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Out-of-range or empty ranges return the plain text without spans instead of letting
        // setSpan throw. end is exclusive, so 0 to 5 on "Terms apply" covers "Terms".
        if (start < 0 || end > text.length() || start >= end) {
            return sb;
        }
        // Clicks reach the ClickableSpan only when the TextView showing this text uses a
        // LinkMovementMethod.
        if (clickableSpan != null) {
            sb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static CharSequence createClickableText(String text, int start, int end, int color,
            boolean underline, ClickableSpan clickableSpan) {
        return buildColorSpan(text, start, end, color, underline, clickableSpan);
    }

    /** The text with each of parts, where found, in the colour of the same index (the last one past the end). */
    public static CharSequence highlight(int[] colors, String[] parts, String text) {
        // Each part colours only its first occurrence. A null part, a part not found, or an empty
        // colors array adds nothing. With two colours and three parts, the third part takes the
        // last colour, since the index is capped.
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null || colors.length == 0) {
                continue;
            }
            int start = text.indexOf(parts[i]);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(colors[Math.min(i, colors.length - 1)]), start,
                        start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** Sets the hint, shrinking the text size until the hint fits in maxWidth pixels. */
    public static void setHintFitWidth(EditText editText, int maxWidth, String hint) {
        editText.setHint(hint);
        // The hint is set even when no fitting is done; a null hint or a width of 0 or less leaves
        // the size unchanged.
        if (hint == null || maxWidth <= 0) {
            return;
        }
        // A copy of the EditText's Paint is measured, so the trial sizes do not touch the view.
        // The size drops one pixel per step, never below 1. A hint 260 px wide at size 40 in a
        // maxWidth of 200 stops near 30.
        Paint paint = new Paint(editText.getPaint());
        float size = editText.getTextSize();
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(hint) > maxWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Set in pixels because getTextSize and measureText work in pixels. The new size also
        // applies to typed text, not just the hint.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
