/*
 * Exercises CommonAdapter through an anonymous subclass whose convert fills each row from its item
 * through the ViewHolder setters. The first getView inflates a row. The second passes that row
 * back as convertView and must get the same view back, refilled. setData with null leaves an
 * adapter with no rows.
 */
package com.obrinex.base.ui.commonadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonAdapterTest {

    @Test
    public void rowsAreFilledByConvertAndReusedWithTheirHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, Arrays.asList("a", "b"),
                R.layout.scroll_item, null) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.tv_scroll_item, item);
                // Item "b" hides the second view, so the reused row shows that convert ran again
                // for it.
                holder.setVisibility(R.id.v_scroll_item, "b".equals(item) ? View.GONE : View.VISIBLE);
            }
        };
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("a", ((TextView) row.findViewById(R.id.tv_scroll_item)).getText().toString());
        View reused = adapter.getView(1, row, parent);
        // assertSame checks identity: the recycled view is returned, not a freshly inflated one.
        assertSame(row, reused);
        assertEquals("b", ((TextView) reused.findViewById(R.id.tv_scroll_item)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.v_scroll_item).getVisibility());

        adapter.setData(null);
        // Null data gives a count of 0 rather than an exception.
        assertEquals(0, adapter.getCount());
    }
}
