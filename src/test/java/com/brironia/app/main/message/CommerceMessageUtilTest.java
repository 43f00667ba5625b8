/*
 * Checks what CommerceMessageUtil.handlePushMessage does with a Message whose extras are a JSON
 * string. A payload that names a web url starts a VIEW intent for it and reports arrival through
 * the RouteCallback. A payload with no target reports loss.
 */
package com.brironia.app.main.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obrinex.push.bean.Message;
import com.obrinex.route.router.RouteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped commerce push: a page meant for the browser opens there, and a message with nothing to
 * open is reported as lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommerceMessageUtilTest {
    /**
     * Collects the callback's reports in order, so a test can tell a single "arrived" or "lost"
     * apart from both or neither having fired.
     */
    private final StringBuilder outcome = new StringBuilder();

    private final RouteCallback callback = new RouteCallback() {
        @Override
        public void onArrived() {
            outcome.append("arrived");
        }

        @Override
        public void onLost() {
            outcome.append("lost");
        }
    };

    /**
     * Only the extras are set, and they are the only thing handlePushMessage is given to decide by
     * here.
     */
    private Message message(String extras) {
        Message message = new Message();
        message.setExtras(extras);
        return message;
    }

    @Test
    public void browserPageOpensInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        CommerceMessageUtil.handlePushMessage(app,
                message("{\"mt\":2,\"d\":{\"actionType\":2,\"webUrl\":\"https://shop.example/sale\"}}"), callback);
        // Robolectric records started activities instead of launching them, so the browser intent
        // is read back from the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/sale", opened.getDataString());
        assertEquals("arrived", outcome.toString());
    }

    @Test
    public void messageWithoutTargetIsLost() {
        CommerceMessageUtil.handlePushMessage(RuntimeEnvironment.getApplication(), message("{\"mt\":2}"), callback);
        // Only the callback is checked here: with nothing to open, a single "lost" is expected.
        assertEquals("lost", outcome.toString());
    }
}
