/*
 * Silent loader whose validator compares a package.json key's version with the installed app's
 * version name.
 */
package com.obrinex.codepush.update.loaders;

import com.obrinex.codepush.update.sources.PackageJsonValidator;

/**
 * APP加载器
 *
 */
public class AppLoader extends SilentLoader {

    protected String packageKey;

    public AppLoader(String packageName, String packageKey) {
        super(packageName);
        setValidator(new PackageJsonValidator(packageKey));
    }
}
