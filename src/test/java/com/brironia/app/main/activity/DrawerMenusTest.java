/*
 * Builds the main activity without running its lifecycle and attaches each drawer fragment to it
 * by hand. Each fragment's layout is inflated and wired through initView, then items are clicked
 * and the started activity is read from the activity's shadow. No fragment transaction runs, so
 * each fragment sees only the host it was given.
 */
package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;

import com.brironia.app.R;
import com.brironia.app.main.activity.home.SidebarFragment;
import com.brironia.app.main.activity.sidemenu.SideMenuFragment;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.setting.EcoAboutActivity;
import com.brironia.app.setting.EcoSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's side drawers: the about and settings items open the page each names, and
 * showing the side menu's page leaves the main screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenusTest {
    private BrironiaMainActivity main;

    @Before
    public void setUp() {
        // get() without setup() creates the activity but does not run onCreate, so the main
        // screen's own startup is skipped.
        main = Robolectric.buildActivity(BrironiaMainActivity.class).get();
    }

    /**
     * Clicks an item and returns the class name of the activity it started. getNextStartedActivity
     * consumes that intent, so two calls in a row see two separate starts.
     */
    private String opened(View drawer, int item) {
        drawer.findViewById(item).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sidebarAboutAndSettingsItemsOpenTheirPages() {
        SidebarFragment sidebar = new SidebarFragment();
        sidebar.onAttachMain(main);
        // Inflated with no parent, so the view stays detached and only its click handlers matter.
        View drawer = LayoutInflater.from(main).inflate(sidebar.getLayoutId(), null);
        sidebar.initView(drawer);
        assertEquals(EcoAboutActivity.class.getName(), opened(drawer, R.id.about_item));
        assertEquals(EcoSettingActivity.class.getName(), opened(drawer, R.id.setting_item));
    }

    @Test
    public void sideMenuAboutAndSettingsItemsOpenTheirPages() {
        SideMenuFragment menu = new SideMenuFragment();
        menu.onAttach(main);
        View drawer = LayoutInflater.from(main).inflate(menu.getLayoutId(), null);
        menu.initView(drawer);
        assertEquals(EcoAboutActivity.class.getName(), opened(drawer, R.id.about_item));
        assertEquals(EcoSettingActivity.class.getName(), opened(drawer, R.id.setting_item));
    }

    @Test
    public void showingTheSideMenuPageLeavesTheMainScreenOpen() {
        SideMenuFragment menu = new SideMenuFragment();
        menu.onAttach(main);
        // onPageShow is called with no view inflated; the test checks only that it does not finish
        // the host.
        menu.onPageShow();
        assertFalse(main.isFinishing());
    }
}
