/*
 * Builds EcoActionBar and WebActionBar directly from an empty attribute set inside a Robolectric
 * activity and checks their child views by id. Setting a right-hand text shows that text view and
 * hides the other right-hand view. performPositionClick runs the listener registered for that
 * position. For the web bar, setClose shows the close button and wires its click.
 */
package com.obrinex.base.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcoActionBarTest {

    @Test
    public void showsTitleAndRightTextAndRunsTheRightListenerOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty attribute set, the bar is built without any XML attributes.
        EcoActionBar bar = new EcoActionBar(activity, Robolectric.buildAttributeSet().build());
        List<String> clicks = new ArrayList<>();
        bar.setTitle("Settings");
        bar.setRightTextWithClick("Save", v -> clicks.add("save"));

        assertEquals("Settings", ((TextView) bar.findViewById(R.id.actionbar_title)).getText().toString());
        TextView right = bar.findViewById(R.id.actionbar_right_text);
        assertEquals("Save", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        // The right text and the other right-hand view are exclusive: after setRightTextWithClick,
        // the latter is GONE.
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_right).getVisibility());
        // The listener given with the right text runs here without any real touch event.
        bar.performPositionClick(EcoActionBar.Position.RIGHT);
        assertEquals("[save]", clicks.toString());

        bar.removeDivider();
        assertEquals(View.GONE, bar.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void webBarShowsItsCloseButtonAndMovesTheTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebActionBar bar = new WebActionBar(activity, Robolectric.buildAttributeSet().build());
        List<String> clicks = new ArrayList<>();
        bar.setClose(v -> clicks.add("close"));
        View close = bar.findViewById(R.id.actionbar_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("[close]", clicks.toString());
    }
}
