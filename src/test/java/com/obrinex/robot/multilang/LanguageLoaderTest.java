/*
 * Loads language packs from assets through the loader that DefaultLanguageLoader.getInstance
 * returns, then looks texts up by key. Each test loads a language before its lookups. A load
 * reports SUCCESS or NOT_FOUND, and a null language is refused with an exception.
 */
package com.obrinex.robot.multilang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's language loader reads a language pack from assets and looks texts up by key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LanguageLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsEnglishAndLooksKeysUp() {
        LanguageLoader loader = DefaultLanguageLoader.getInstance();
        assertEquals(MultiLangLoadResult.SUCCESS, loader.loadLanguage(app, Language.EN));
        assertEquals("Cancel", loader.getString("common_cancel"));
        assertEquals(Language.EN, loader.getLanguage());
    }

    @Test
    public void unknownOrEmptyKeysGiveEmptyText() {
        LanguageLoader loader = DefaultLanguageLoader.getInstance();
        loader.loadLanguage(app, Language.EN);
        // A missing key and a null key both give empty text, never null.
        assertEquals("", loader.getString("no_such_key"));
        assertEquals("", loader.getString(null));
        // One entry is returned for each key asked, including the unknown one, so two keys give
        // length 2.
        assertEquals(2, loader.getStrings("common_cancel", "no_such_key").length);
    }

    @Test
    public void aLanguageWithoutPackIsNotFoundAndNullIsRefused() {
        LanguageLoader loader = DefaultLanguageLoader.getInstance();
        // After a NOT_FOUND load no pack is in use: common_cancel, which English has, reads empty
        // here.
        assertEquals(MultiLangLoadResult.NOT_FOUND, loader.loadLanguage(app, Language.FI));
        assertEquals("", loader.getString("common_cancel"));
        // A null language throws IllegalStateException instead of returning a load result.
        assertThrows(IllegalStateException.class, () -> loader.loadLanguage(app, null));
    }
}
