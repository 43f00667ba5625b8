package app.pinyin;

/**
 * Pinyin indexes of the characters from U+4E00 + 14000 on (see PinyinResource).
 */
final class PinyinCodeHigh {
    private static final byte[][] TABLES = PinyinResource.third(14000);
    static final byte[] bitFlags = TABLES[0];
    static final byte[] lowBytes = TABLES[1];

    private PinyinCodeHigh() {
    }
}
