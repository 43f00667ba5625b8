package com.elnolor.recommend.reminder;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.StringUtils;

public class ReminderActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

    }

    /**
     * A missing key gives an empty string rather than null. Values in the translation map are cast
     * to String.
     */
    public String getLocalizedText(String key) {
        String text = (String) LanguageManager.getInstance().getTranslations().get(key);
        return StringUtils.nullToEmpty(text);
    }
}
