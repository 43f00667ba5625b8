/*
 * Shared base for validators: holds the version that isValid or init sets, with an init that does
 * nothing by default.
 */
package com.obrinex.codepush.update.sources;

import android.content.Context;

import com.obrinex.codepush.update.UpdateValidator;

public abstract class BaseValidator implements UpdateValidator {

    protected String version;

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void init(Context context) {

    }

}
