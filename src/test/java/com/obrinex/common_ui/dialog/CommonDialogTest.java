/*
 * Exercises CommonDialog and RobotDialog on a fresh activity from setUp. Each test sets texts and
 * buttons, shows the dialog, looks its views up by id and clicks them. Callbacks append strings to
 * the clicks list, so each assertion compares the list's toString with the calls expected, in
 * order.
 */
package com.obrinex.common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Uses Dialog's generic findViewById, so every id passed here must name a TextView or the
     * caller gets a ClassCastException.
     */
    private TextView view(android.app.Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void showsTitleMessageAndButtonsAndCallsBackAfterDismiss() {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText("Title");
        dialog.setMessage("Body", android.view.Gravity.CENTER);
        dialog.setNegativeButton("Cancel", () -> clicks.add("cancel"));
        // The callback records isShowing when it runs, so "ok:false" below proves the dialog was
        // dismissed before the callback fired.
        dialog.setPositiveButton("OK", () -> clicks.add("ok:" + dialog.isShowing()));
        dialog.show();

        assertEquals("Title", view(dialog, R.id.tv_title).getText().toString());
        assertEquals("Body", dialog.getMessage());
        assertEquals(View.VISIBLE, view(dialog, R.id.tv_cancel).getVisibility());
        // No neutral button was set, so its view stays hidden.
        assertEquals(View.GONE, view(dialog, R.id.tv_neutral).getVisibility());

        view(dialog, R.id.tv_positive).performClick();
        assertEquals("[ok:false]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listenerWrittenWithOnClickIsCalledAndNullListenerOnlyDismisses() {
        CommonDialog dialog = new CommonDialog(activity);
        // A null listener is allowed; clicking that button still closes the dialog.
        dialog.setLeftButton("Left", null);
        // Both onConfirm and onClick are overridden; the assertion below expects only onClick to
        // be called.
        dialog.setRightButton("Right", new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                clicks.add("confirm");
            }

            @Override
            public void onClick() {
                clicks.add("click");
            }
        });
        dialog.show();
        view(dialog, R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The same dialog is shown again after dismiss, so its right button can still be clicked.
        dialog.show();
        view(dialog, R.id.tv_positive).performClick();
        assertEquals("[click]", clicks.toString());
    }

    @Test
    public void singleButtonHidesTheOthersAndEmptyTextHidesAButton() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setLeftButton("Left", null);
        dialog.setMiddleButton("Middle", null);
        // Setting a single button after the left and middle ones hides both, leaving only the
        // positive view; the empty title then hides the title view.
        dialog.setSingleButton("Only", null);
        dialog.setTitleText("");
        assertEquals(View.GONE, view(dialog, R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.tv_neutral).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.tv_positive).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.tv_title).getVisibility());
    }

    @Test
    public void robotDialogSingleButtonRunsItsCallbackAndOnlyCancelTakesPositiveColour() {
        RobotDialog dialog = new RobotDialog(activity);
        dialog.setTitleText("Robot");
        dialog.setContentText("Stuck");
        dialog.setSingleButton("Known", () -> clicks.add("known"));
        dialog.show();
        assertEquals(View.GONE, view(dialog, R.id.tv_cancel).getVisibility());
        assertEquals("Stuck", dialog.getContentText());
        view(dialog, R.id.tv_positive).performClick();
        assertEquals("[known]", clicks.toString());

        RobotDialog cancelOnly = new RobotDialog(activity);
        cancelOnly.setCancelButton("Close", null);
        // Empty positive text leaves cancel as the only button, and the check below expects cancel
        // to use the positive view's text colour.
        cancelOnly.setPositiveText("", null);
        cancelOnly.show();
        assertEquals(view(cancelOnly, R.id.tv_positive).getCurrentTextColor(),
                view(cancelOnly, R.id.tv_cancel).getCurrentTextColor());
        assertTrue(cancelOnly.isShowing());
    }
}
