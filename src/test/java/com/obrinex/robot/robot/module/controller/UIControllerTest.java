/*
 * Checks the control screen's bottom bar on real layouts inside a Robolectric activity. Each test
 * builds a bar from a chosen set of view types and a listener that appends clicked view types and
 * slide indexes to one shared event list. The tests drive the bar through setState,
 * showContinueButton and changeStateAnimated and then read button visibility, the reported events
 * and getState. One test draws a CircleButton into a bitmap and reads its pixels. Another feeds a
 * paused StateModel to the state handler and presenter without and then with an attached bar.
 */
package com.obrinex.robot.robot.module.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.uistate.UIStateHandler;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.presenter.UIControllerPresenter;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The control screen's bottom bar: what its buttons report and when pause gives way to continue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIControllerTest {

    /**
     * Holds both clicked view types and slide indexes in arrival order, so one list checks the
     * sequence of both kinds.
     */
    private final List<Object> events = new ArrayList<>();

    private UIController bar(UIControllerEnum.ViewType... types) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIController controller = new UIController(activity);
        // The view types passed decide which buttons the bar offers; the labels and the 1 are the
        // same for every test.
        controller.setupModes(types, Arrays.asList("border", "auto", "spot"), 1, new ControllerActionListener() {
            @Override
            public void onViewTypeClick(UIControllerEnum.ViewType vt) {
                events.add(vt);
            }

            @Override
            public void onSlideIndexChange(int i) {
                events.add(i);
            }
        });
        return controller;
    }

    @Test
    public void cleaningWithPauseAndContinueTogglesBetweenThem() {
        UIController controller = bar(UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean);
        View pause = controller.findViewById(R.id.iv_clean_pause);
        View resume = controller.findViewById(R.id.iv_clean_continue);

        // Entering the Clean state shows pause and hides continue.
        controller.setState(UIControllerEnum.State.Clean);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, resume.getVisibility());

        // With ContinueClean among the types, this swaps pause out and continue in.
        controller.showContinueButton();
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals(View.VISIBLE, resume.getVisibility());

        resume.performClick();
        // The go-charge button still reports its click while the state is Clean, after the
        // continue click.
        controller.findViewById(R.id.iv_idle_gocharge).performClick();
        assertEquals(Arrays.<Object>asList(UIControllerEnum.ViewType.ContinueClean, UIControllerEnum.ViewType.GoCharge), events);
    }

    @Test
    public void withoutContinueTheBarKeepsItsPauseButton() {
        UIController controller = bar(UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.PauseClean);
        View pause = controller.findViewById(R.id.iv_clean_pause);
        controller.setState(UIControllerEnum.State.Clean);
        // Without ContinueClean the call changes neither the buttons nor the state.
        controller.showContinueButton();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(UIControllerEnum.State.Clean, controller.getState());
    }

    /** A plain change back to idle while the slide to cleaning runs leaves the idle panel shown when the slide ends. */
    @Test
    public void aChangeBackDuringTheSlideKeepsTheCurrentPanelShown() {
        UIController controller = bar(UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.PauseClean);
        controller.setState(UIControllerEnum.State.Idle);
        // Starts the slide toward the cleaning panel; the animation is attached to cleanView.
        controller.changeStateAnimated(UIControllerEnum.State.Clean, UIControllerEnum.State.Clean, true, null);
        Animation slide = controller.cleanView.getAnimation();
        Transformation frame = new Transformation();
        // The first getTransformation call fixes the animation's start time at 1000, so the later
        // call can land exactly past its end.
        slide.getTransformation(1000, frame);

        // The state returns to Idle while the slide is still running.
        controller.setState(UIControllerEnum.State.Idle);
        // A time one past start plus duration ends the animation, so whatever runs when it
        // finishes has now run.
        slide.getTransformation(1000 + slide.getDuration() + 1, frame);
        assertEquals(View.VISIBLE, controller.idleView.getVisibility());
    }

    /** A circle button laid out wider than tall draws its whole circle inside itself: above and below it stay clear. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideCircleButtonDrawsItsWholeCircleInsideItself() {
        // The NATIVE graphics mode makes the drawing produce real pixels that getPixel can read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setColor returns the button itself, so it can be chained onto the constructor.
        CircleButton button = new CircleButton(activity).setColor(Color.RED);
        button.layout(0, 0, 100, 60);
        // A new ARGB_8888 bitmap starts fully transparent, so any pixel the button does not paint
        // reads as TRANSPARENT.
        Bitmap shot = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shot));
        // Column 50 is checked at the centre row and one or two pixels from the top and bottom
        // edges; only the centre is red, so the circle fits inside the 60 pixel height.
        assertEquals(Color.RED, shot.getPixel(50, 30));
        assertEquals(Color.TRANSPARENT, shot.getPixel(50, 1));
        assertEquals(Color.TRANSPARENT, shot.getPixel(50, 58));
    }

    /** A pause the robot reports before the bar is attached, or while it idles on a screen with no state listener, leaves it idle. */
    @Test
    public void aPauseBeforeAttachOrWhileIdleWithoutListenerLeavesTheBarIdle() {
        UIController controller = bar(UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean);
        controller.setState(UIControllerEnum.State.Idle);
        // A model set to PAUSE in AUTO mode, the state that would otherwise bring up the continue
        // button.
        StateModel paused = new StateModel(null);
        paused.changeData(RobotState.PAUSE, CleanMode.AUTO);
        UIStateHandler handler = new UIStateHandler();
        // The handler receives the pause while no view is attached yet.
        handler.onChanged(paused);
        // A new presenter with no state listener is handed the same pause.
        new UIControllerPresenter().onModelChanged(paused);
        handler.attachView(controller);
        // The pause arrives again once the bar is attached, and the bar still reports Idle.
        handler.onChanged2(paused);
        assertEquals(UIControllerEnum.State.Idle, controller.getState());
    }
}
