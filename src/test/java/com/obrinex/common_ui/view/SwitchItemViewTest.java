/*
 * One test checks that toggling the inner SwitchButton reaches the item's change listener while
 * setCheckedSilently does not. The other checks that a title_size attribute given in sp sets the
 * title's text size in pixels.
 */
package com.obrinex.common_ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obrinex.common_ui.view.switchitemview.SwitchItemView;
import com.obrinex.global_common_tools.ui.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchItemViewTest {

    @Test
    public void aUserToggleIsReportedButASilentSetIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchItemView item = new SwitchItemView(activity);
        List<Boolean> changes = new ArrayList<>();
        item.setOnSwitchItemSwitchChangedListener((view, isChecked) -> changes.add(isChecked));
        SwitchButton button = item.findViewById(R.id.switchButton_item_switch);

        button.toggle();
        assertEquals("[true]", changes.toString());
        // The silent set turns the switch off without a callback, so the next toggle turns it on
        // again and reports a second true.
        item.setCheckedSilently(false);
        assertEquals("[true]", changes.toString());
        button.toggle();
        assertEquals("[true, true]", changes.toString());
        assertTrue(button.isChecked());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aTitleSizeSetInTheLayoutShowsAtThatSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title_size, "20sp").build();
        SwitchItemView item = new SwitchItemView(activity, attrs);
        TextView title = item.findViewById(R.id.tv_item_switch_title);
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                activity.getResources().getDisplayMetrics());
        // The half-pixel tolerance allows for rounding of the text size.
        assertEquals(expected, title.getTextSize(), 0.5f);
    }
}
