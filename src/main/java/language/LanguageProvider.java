package language;

import app.language.LanguageUtils;

/** The app's language code under the name these callers use: see LanguageUtils. */
public class LanguageProvider extends LanguageUtils {
}
