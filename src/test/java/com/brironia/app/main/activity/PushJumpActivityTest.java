package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrinex.push.bean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification while the main screen is not running goes to the launcher with its message. */
@RunWith(RobolectricTestRunner.class)
public class PushJumpActivityTest {

    @Test
    public void withoutTheMainScreenTheMessageGoesToTheLauncher() {
        Message message = new Message();
        message.setTitle("Robot");
        message.setExtras("{\"mt\":1}");
        PushJumpActivity jump = Robolectric.buildActivity(PushJumpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushJumpActivity.class).putExtra("push", message)).setup().get();

        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals(EcoLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Robot", ((Message) next.getSerializableExtra("push")).getTitle());
    }
}
