package app.pinyin;

/**
 * Pinyin indexes of the characters from U+4E00 + 7000 on (see PinyinResource).
 */
final class PinyinCodeMid {
    private static final byte[][] TABLES = PinyinResource.third(7000);
    static final byte[] bitFlags = TABLES[0];
    static final byte[] lowBytes = TABLES[1];

    private PinyinCodeMid() {
    }
}
