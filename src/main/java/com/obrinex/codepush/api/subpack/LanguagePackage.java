/*
 * Silent loader that applies the language timestamp check; the no-argument constructor uses the
 * package name "language", and each constructor attaches a new LanguageInterceptor.
 */
package com.obrinex.codepush.api.subpack;

import com.obrinex.codepush.api.interceptor.LanguageInterceptor;

public class LanguagePackage extends SilentPackage {

    public static final String LANGUAGE = "language";

    public LanguagePackage() {
        super(LANGUAGE);
        setInterceptor(new LanguageInterceptor());
    }

    public LanguagePackage(String packageName) {
        super(packageName);
        setInterceptor(new LanguageInterceptor());
    }
}
