/*
 * Maps a character to an upper-case pinyin string by turning its code point into an index into
 * PinyinResource.pinyinTable; characters with no table entry come back unchanged as one-character
 * strings.
 */
package app.pinyin;

/**
 * 汉字转拼音工具类
 */
public final class PinyinUtil {
	private PinyinUtil() {}

	/**
	 * Builds a 9-bit index (0 to 511): the low 8 bits come from a2[n], and the ninth bit is set
	 * when bit n&7 of a1[n>>3] matches its mask; for example, n=10 reads a1[1] under bitMasks[2].
	 */
	private static short getBit(byte[] a1, byte[] a2, int n) {
		int index = n >> 3;
		int subIndex = n & 0x7;
		short s = (short) (a2[n] & 0xff);
		return (short) (s | ((a1[index] & PinyinResource.bitMasks[subIndex]) == 0 ? 0 : 0x100));
	}

	/**
	 * Code points from U+4E00 are split into blocks of 7000, one table each; for example,
	 * U+4E00+7005 reads offset 5 of the Mid table, and anything from 14000 on goes to the High
	 * table.
	 */
	private static int getIndex(char ch) {
		int a = (ch - 0x4E00);
		if (0 <= a && a < 7000)
			return getBit(PinyinCodeLow.bitFlags, PinyinCodeLow.lowBytes, a);
		if (7000 <= a && a < 7000 * 2)
			return getBit(PinyinCodeMid.bitFlags, PinyinCodeMid.lowBytes, a - 7000);
		return getBit(PinyinCodeHigh.bitFlags, PinyinCodeHigh.lowBytes, a - 7000 * 2);
	}

	/**
	 * 判断字符是否是中文。
	 */
	public static boolean isChinese(char ch) {
		// The range test comes first, so getIndex only runs for U+4E00..U+9FA5; an index of 0
		// counts as not Chinese, and U+3007 is accepted separately.
		return (('\u4e00' <= ch && ch <= '\u9fa5') && (getIndex(ch) > 0) || '\u3007' == ch);
	}

	public static String toPinyin(char ch) {
		if (isChinese(ch)) {
			if (ch == '\u3007')
				return "LING";
			else
				return PinyinResource.pinyinTable[getIndex(ch)];
		}
		else {
			return String.valueOf(ch);
		}
	}

 
}
