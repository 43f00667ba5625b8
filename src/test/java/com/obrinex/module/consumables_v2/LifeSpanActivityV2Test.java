/*
 * Tests the version 2 consumables list, its detail screen and two of its helpers. The list tests
 * open a bound robot with options naming three parts. They find the worn part by its visible
 * change row, change it through the confirm dialog, and confirm at the robot that it reads 100.
 * The other tests check the nearly-worn text of a main brush whose data is edited in the adapter,
 * and a detail screen built straight from its extras. They also cover the timeout dialog on a
 * robot deleted from the account, the percent rounding, and the measured size of the no-padding
 * text view.
 */
package com.obrinex.module.consumables_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The "consumables_v2" route (module consumables, version 2): the parts' wear, a worn part changed at the robot. */
// a tall screen, so that the three parts are all laid out
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h800dp")
public class LifeSpanActivityV2Test {

    @Test
    public void aWornPartIsMarkedAndItsChangeResetsItAtTheRobot() throws Exception {
        // The constructor takes the module, version "2", the route, and options that list the
        // parts the screen shows.
        try (BoundRobot robot = new BoundRobot("consumables", "2", "consumables_v2", "{\"items\":[\"brush\",\"sideBrush\",\"heap\"]}")) {
            LifeSpanActivityV2 screen = robot.open("consumables_v2", LifeSpanActivityV2.class);
            RecyclerView list = screen.findViewById(R.id.rv);
            // The adapter count and the laid-out child count are both awaited, because the rows
            // come after the robot answers. The tall screen qualifier lets all three rows lay out.
            BoundRobot.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
            // the robot lists its parts in no set order: the one worn part (side brush, 4 %) offers its change
            View side = null;
            int worn = 0;
            // Rows are found by the visibility of their change area rather than by position, and
            // exactly one row must show it.
            for (int i = 0; i < 3; i++) {
                if (list.getChildAt(i).findViewById(R.id.update_buy_lay).getVisibility() == View.VISIBLE) {
                    side = list.getChildAt(i);
                    worn++;
                }
            }
            assertEquals(1, worn);

            side.findViewById(R.id.has_update).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            // The confirm dialog's positive button sends the change, and the robot's side brush
            // then reads 100.
            ShadowDialog.getLatestDialog().findViewById(com.obrinex.global_common_tools.ui.R.id.tv_positive).performClick();
            BoundRobot.await(() -> sideBrushIsNew(robot));
            assertTrue(sideBrushIsNew(robot));
        }
    }

    @Test
    public void aNearlyWornMainBrushShowsTheMainBrushText() throws Exception {
        try (BoundRobot robot = new BoundRobot("consumables", "2", "consumables_v2", "{\"items\":[\"brush\",\"sideBrush\",\"heap\"]}")) {
            LifeSpanActivityV2 screen = robot.open("consumables_v2", LifeSpanActivityV2.class);
            RecyclerView list = screen.findViewById(R.id.rv);
            BoundRobot.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
            LifeSpanAdapter adapter = (LifeSpanAdapter) list.getAdapter();
            int brush = -1;
            for (int i = 0; i < 3; i++) {
                LifeSpan part = (LifeSpan) adapter.items.get(i).getData();
                if ("brush".equals(part.getType())) {
                    // Setting the main brush's data to 3 left and rebinding its row gives the
                    // nearly-worn text without asking the robot.
                    part.setLeft(3);
                    brush = i;
                }
            }
            adapter.notifyItemChanged(brush);
            // The row index is copied into an effectively final local so the lambda can read it.
            int row = brush;
            // The test waits until the layout pass is done and a holder exists for the row,
            // because the rebind happens on a later layout.
            BoundRobot.await(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(row) != null);
            TextView text = list.findViewHolderForAdapterPosition(brush).itemView.findViewById(R.id.tv_cdesc);
            assertEquals("The main brush is nearly worn out.", text.getText().toString());
        }
    }

    @Test
    public void theDetailOfACareUnitWithAShopLinkShowsNoBuyButton() throws Exception {
        try (BoundRobot robot = new BoundRobot("consumables", "2", "consumables_v2", "{\"items\":[\"brush\",\"sideBrush\",\"heap\"]}")) {
            robot.open("consumables_v2", LifeSpanActivityV2.class);
            // Both objects are built from JSON with Gson and passed as extras, so the detail
            // screen opens with no list and no robot request.
            LifeSpan care = new Gson().fromJson("{\"type\":\"unitCare\",\"left\":50,\"total\":100}", LifeSpan.class);
            ConsumableInfo info = new Gson().fromJson("{\"id\":\"c1\",\"type\":\"unitCare\",\"name\":\"Care kit\",\"url\":\"https://shop.example/care\"}", ConsumableInfo.class);
            Intent intent = new Intent(robot.app, ConsumDetailActivity.class).putExtra("consumable", info).putExtra("lifespan", care);
            ConsumDetailActivity detail = Robolectric.buildActivity(ConsumDetailActivity.class, intent).setup().get();
            // A part that carries a shop link shows no buy button.
            assertEquals(View.GONE, detail.findViewById(R.id.consum_buy).getVisibility());
        }
    }

    @Test
    public void aRobotGoneFromTheAccountClosesTheScreenAfterTheTimeoutDialog() throws Exception {
        try (BoundRobot robot = new BoundRobot("consumables", "2", "consumables_v2", "{\"items\":[\"sideBrush\"]}")) {
            // The robot is deleted from the account through the app server before the screen
            // opens, so the screen's load fails.
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            LifeSpanActivityV2 screen = robot.open("consumables_v2", LifeSpanActivityV2.class);
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            // The load fails, so the list stays empty while the dialog is up.
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());

            ShadowDialog.getLatestDialog().findViewById(com.obrinex.global_common_tools.ui.R.id.tv_positive).performClick();
            // The dialog's one button closes the screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theLifeLeftShowsAsAWholePercentRoundedUpAndKeptWithinItsBounds() {
        // The arguments act as total then left, as these four cases show. A left of 1 out of 300
        // is 0.33 %, which rounds up to 1. A total of 0 gives 100, a negative left gives 0, and
        // 150 out of 100 is capped at 100.
        assertEquals(1, LifeSpanAdapter.computePercent(300, 1));
        assertEquals(100, LifeSpanAdapter.computePercent(0, 5));
        assertEquals(0, LifeSpanAdapter.computePercent(100, -3));
        assertEquals(100, LifeSpanAdapter.computePercent(100, 150));
    }

    /** The percent, wrapped round its text, takes no more room than its figures' ink. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrappedPercentTakesOnlyItsGlyphsRoom() {
        // Native graphics mode gives real font metrics, so the view's measure can be compared with
        // the ink bounds of the same text at the same size.
        NoPaddingTextView percent = new NoPaddingTextView(RuntimeEnvironment.getApplication());
        percent.setTextSize(28);
        percent.setText("85");
        // Both measure specs are AT_MOST 1000, so the view is free to size itself to its text.
        percent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        Paint paint = new Paint();
        paint.setTextSize(percent.getTextSize());
        Rect ink = new Rect();
        paint.getTextBounds("85", 0, 2, ink);
        // The width and height must both equal the ink bounds of "85", with no padding or spacing
        // around the figures.
        assertEquals(ink.width(), percent.getMeasuredWidth());
        assertEquals(ink.height(), percent.getMeasuredHeight());
    }

    /**
     * True once the robot reports the side brush with 100 left. The checked InterruptedException
     * is wrapped so that the helper can be called inside an await condition.
     */
    private static boolean sideBrushIsNew(BoundRobot robot) {
        try {
            return robot.ask("getLifeSpan").contains("\"type\":\"sideBrush\",\"left\":100");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
