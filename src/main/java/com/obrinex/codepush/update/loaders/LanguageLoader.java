/*
 * Silent loader for language packs, named "language" by default or by the given name, checked by
 * MetaValidator's lastUpdateTime comparison.
 */
package com.obrinex.codepush.update.loaders;

import com.obrinex.codepush.update.sources.MetaValidator;

public class LanguageLoader extends SilentLoader {

    public static final String LANGUAGE = "language";
    public LanguageLoader() {
        super(LANGUAGE);
        setValidator(new MetaValidator());
    }

    public LanguageLoader(String language) {
        super(language);
        setValidator(new MetaValidator());
    }

}
