/*
 * Non-silent loader: downloads first, then checks the package.json key through
 * PackageJsonValidator before reporting.
 */
package com.obrinex.codepush.update.loaders;

import com.obrinex.codepush.update.sources.PackageJsonValidator;

public class PackageLoader extends BaseLoader {

    public PackageLoader(String packageName, String packageKey) {
        super(packageName);
        setValidator(new PackageJsonValidator(packageKey));
    }

}
