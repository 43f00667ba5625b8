/*
 * Each test builds PushJumpActivity from an intent carrying a Message under the key push. The
 * message's extras JSON sets mt and, for commerce pushes, an action inside d. Whether
 * BrironiaMainActivity was set up first decides between forwarding to the launcher and handling
 * the push in place. tearDown asks ActivityStack to finish all activities so that a main screen
 * does not carry over to later tests.
 */
package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.obrinex.push.bean.Message;
import com.obrinex.utils.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A tapped push notification while the main screen is not running goes to the launcher with its
 * message; with the main screen running, a commerce push with nothing to open closes, and one with a
 * browser link opens the browser and leaves its dialog, whose button closes the push screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJumpActivityTest {

    @Test
    public void withoutTheMainScreenTheMessageGoesToTheLauncher() {
        Message message = new Message();
        message.setTitle("Robot");
        message.setExtras("{\"mt\":1}");
        PushJumpActivity jump = Robolectric.buildActivity(PushJumpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushJumpActivity.class).putExtra("push", message)).setup().get();

        // The Message is read back from the forwarded intent's extra to show it was passed on
        // unchanged.
        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals(EcoLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Robot", ((Message) next.getSerializableExtra("push")).getTitle());
    }

    @Test
    public void aCommercePushWithNothingToOpenOrABrowserLinkLeavesNoBlankScreen() {
        // Setting up the main screen first makes the push screen take the running-app path.
        Robolectric.buildActivity(BrironiaMainActivity.class).setup();
        // Covers a commerce push with no d object and one whose actionType is 0; each must finish
        // at once.
        for (String extras : new String[]{"{\"mt\":2}", "{\"mt\":2,\"d\":{\"actionType\":0}}"}) {
            assertTrue(extras, push(extras).isFinishing());
        }
        // actionType 2 with a webUrl opens that link through ACTION_VIEW.
        PushJumpActivity jump = push("{\"mt\":2,\"d\":{\"actionType\":2,\"webUrl\":\"https://example.org/offer\"}}");
        Intent browser = shadowOf(jump).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/offer", browser.getDataString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's cancel button is what closes the push screen here.
        dialog.findViewById(com.obrinex.global_common_tools.ui.R.id.tv_cancel).performClick();
        assertTrue(jump.isFinishing());
    }

    @Test
    public void aPushGoneToTheLauncherOrWithoutATypeLeavesNoBlankScreen() {
        // Before any main screen is set up, an mt 1 push goes to the launcher and the push screen
        // finishes.
        assertTrue(push("{\"mt\":1}").isFinishing());
        Robolectric.buildActivity(BrironiaMainActivity.class).setup();
        // Extras with no mt at all, sent while the main screen is running.
        assertTrue(push("{}").isFinishing());
    }

    private static PushJumpActivity push(String extras) {
        Message message = new Message();
        message.setExtras(extras);
        PushJumpActivity jump = Robolectric.buildActivity(PushJumpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushJumpActivity.class).putExtra("push", message)).setup().get();
        // Drains posted work so that any finish or start scheduled on the looper has run before
        // the caller checks.
        ShadowLooper.idleMainLooper();
        return jump;
    }

    @After
    public void tearDown() {
        // The main screen leaves the app's activity stack, which later tests read.
        ActivityStack.getInstance().finishAllActivities();
    }
}
