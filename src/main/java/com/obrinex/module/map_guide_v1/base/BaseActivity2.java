/*
 * Base activity that lets subclasses look up drawable resource ids by name and translate text
 * codes through the shared multi-language builder.
 */
package com.obrinex.module.map_guide_v1.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obrinex.robot.multilang.MultiLangBuilder;

public class BaseActivity2 extends Activity {
    public int getDrawableId(String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public String translate(String code) {
        String translateStr = MultiLangBuilder.getInstance().translate(code);
        // A null or empty translation falls back to the raw code, so a missing entry shows the
        // code itself.
        if (!TextUtils.isEmpty(translateStr)) {
            return translateStr;
        }
        return code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
