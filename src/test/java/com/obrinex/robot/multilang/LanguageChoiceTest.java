/*
 * Checks how a language is chosen. Language.enumFromLang matches a code in any letter case,
 * returns null for an unknown or empty code, and still works under a Turkish default locale.
 * LangSetting defaults to simplified Chinese only for the country code CN and to English
 * otherwise.
 */
package com.obrinex.robot.multilang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules MultiLangBuilder picks a language by: the code's language and the country's fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LanguageChoiceTest {
    @Test
    public void languageCodeMatchesWhateverItsCase() {
        assertEquals(Language.EN, Language.enumFromLang("EN"));
        assertEquals(Language.ZH_TW, Language.enumFromLang("zh_TW"));
        assertNull(Language.enumFromLang("xx"));
        assertNull(Language.enumFromLang(""));
    }

    @Test
    public void aPhoneInTurkishStillFindsItalianAndIndonesian() {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            assertEquals(Language.IT, Language.enumFromLang("IT"));
            assertEquals(Language.ID, Language.enumFromLang("ID"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void onlyChinaFallsBackToChinese() {
        assertEquals(Language.ZH_CN, new LangSetting("CN").getDefaultLanguage());
        assertEquals(Language.EN, new LangSetting("DE").getDefaultLanguage());
        // A null country is accepted and falls back to English rather than failing.
        assertEquals(Language.EN, new LangSetting(null).getDefaultLanguage());
        assertEquals("DE", new LangSetting("DE").getCode());
    }
}
