package com.obrinex.common_ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        item.setCheckedSilently(false);
        assertEquals("[true]", changes.toString());
        button.toggle();
        assertEquals("[true, true]", changes.toString());
        assertTrue(button.isChecked());
    }
}
