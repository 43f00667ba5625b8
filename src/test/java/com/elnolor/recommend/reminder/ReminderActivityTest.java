package com.elnolor.recommend.reminder;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderActivityTest {

    @Test
    public void textsComeFromTheLoadedLanguageAndAMissingKeyGivesEmpty() {
        Map<String, String> texts = MultiLangBuilder.init("en", "US").getTranslationMap();
        texts.put("reminder_title", "Reminder");
        try {
            ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
            assertEquals("Reminder", activity.getLocalizedText("reminder_title"));
            assertEquals("", activity.getLocalizedText("no_such_key"));
        } finally {
            texts.remove("reminder_title");
        }
    }
}
