package app.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Characters of each third of the table read back their pinyin; others pass through. */
public class PinyinUtilTest {
    @Test
    public void readsPinyinAcrossTheTablesAndPassesOthersThrough() {
        assertEquals("ZHONG", PinyinUtil.toPinyin('中'));
        assertEquals("MA", PinyinUtil.toPinyin('马'));
        assertEquals("LV", PinyinUtil.toPinyin('绿'));
        assertEquals("LING", PinyinUtil.toPinyin('\u3007'));
        assertTrue(PinyinUtil.isChinese('龙'));
        assertFalse(PinyinUtil.isChinese('a'));
        assertEquals("a", PinyinUtil.toPinyin('a'));
    }
}
