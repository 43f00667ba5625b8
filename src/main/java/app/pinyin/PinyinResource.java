package app.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The pinyin tables PinyinUtil reads, built once from pinyin4j's readings of U+4E00..U+9FA5: each
 * character's first reading, in capitals without tone, indexed into pinyinTable (0 is no reading).
 * Each 7000-character third keeps an index as a low byte and a ninth bit in bitFlags.
 */
final class PinyinResource {
    static final byte[] bitMasks = {1, 2, 4, 8, 16, 32, 64, (byte) 0x80};
    static final String[] pinyinTable;
    private static final short[] codes = new short['\u9fa5' - '\u4e00' + 1];

    static {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String[] first = new String[codes.length];
        TreeSet<String> readings = new TreeSet<>();
        for (int i = 0; i < codes.length; i++) {
            try {
                String[] all = PinyinHelper.toHanyuPinyinStringArray((char) ('\u4e00' + i), format);
                if (all != null && all.length > 0) {
                    first[i] = all[0];
                    readings.add(all[0]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
        List<String> table = new ArrayList<>();
        table.add("");
        table.addAll(readings);
        pinyinTable = table.toArray(new String[0]);
        for (int i = 0; i < codes.length; i++) {
            codes[i] = (short) (first[i] == null ? 0 : table.indexOf(first[i]));
        }
    }

    private PinyinResource() {
    }

    /**
     * {bitFlags, lowBytes} of the 7000 characters from offset start on.
     */
    static byte[][] third(int start) {
        byte[] flags = new byte[7000 / 8 + 1];
        byte[] low = new byte[7000];
        for (int n = 0; n < 7000 && start + n < codes.length; n++) {
            low[n] = (byte) codes[start + n];
            if (codes[start + n] > 0xff) {
                flags[n >> 3] |= bitMasks[n & 7];
            }
        }
        return new byte[][] {flags, low};
    }
}
