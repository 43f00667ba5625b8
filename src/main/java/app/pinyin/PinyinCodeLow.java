package app.pinyin;

/**
 * Pinyin indexes of the characters from U+4E00 + 0 on (see PinyinResource).
 */
final class PinyinCodeLow {
    private static final byte[][] TABLES = PinyinResource.third(0);
    static final byte[] bitFlags = TABLES[0];
    static final byte[] lowBytes = TABLES[1];

    private PinyinCodeLow() {
    }
}
