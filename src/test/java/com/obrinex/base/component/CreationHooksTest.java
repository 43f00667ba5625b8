/*
 * Checks that BaseFragmentActivity and BaseFragment have their launcher ready by the time their
 * creation hooks run. Each subclass gives empty bodies to every required hook except one, which
 * puts an extra into the launcher and starts a plain Activity. The test then reads the next
 * started intent from the Robolectric shadow of the hosting activity and checks its target class
 * and extra. The language manager has to be set up before either base class is created.
 */
package com.obrinex.base.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The creation hooks of the base screens and fragments may use the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreationHooksTest {

    /**
     * Runs before each test, so every base screen built in a test finds the language manager
     * already set up.
     */
    @Before
    public void setUp() {
        // The base classes bind their texts at the end of creation, as the app's start has them.
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    /** A screen that hands on to another as soon as it is created, with its launcher. */
    public static class ForwardingScreen extends BaseFragmentActivity {
        @Override public boolean isFullScreen() { return false; }
        /**
         * An empty FrameLayout is the whole content view, so the screen needs no layout resource
         * of its own.
         */
        @Override public View createContentView() { return new FrameLayout(this); }
        @Override public void loadData() { }
        @Override public void refreshData() { }
        @Override public void destroy() { }
        @Override public void initParams(Bundle bundle) { }
        @Override public void initView(View contentView) { }
        @Override public int getLayoutId() { return 0; }
        @Override public void onLoginCancelled() { }

        @Override
        public void doBusiness(Context mContext) {
            // The extra is put before start, so it travels in the started intent.
            launcher.putString("from", "screen");
            launcher.start(Activity.class);
        }
    }

    /** A fragment that readies its launcher while its view is built. */
    public static class ForwardingFragment extends BaseFragment {
        @Override protected void lazyLoad() { }
        @Override public View createContentView() { return new FrameLayout(getActivity()); }
        @Override public void loadData() { }
        @Override public void destroy() { }
        @Override public void doBusiness(Context mContext) { }
        @Override public void initParams(Bundle bundle) { }
        @Override public int getLayoutId() { return 0; }

        @Override
        public void initView(View contentView) {
            // Unlike the screen, the fragment forwards from initView, that is, while its view is
            // being built.
            launcher.putString("from", "fragment");
            launcher.start(Activity.class);
        }
    }

    @Test
    public void aScreenMayUseItsLauncherWhileItIsCreated() {
        ForwardingScreen screen = Robolectric.buildActivity(ForwardingScreen.class).setup().get();

        // Robolectric records started activities instead of launching them; if nothing was
        // started, next is null and the following line fails.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("screen", next.getStringExtra("from"));
    }

    @Test
    public void aFragmentMayUseItsLauncherWhileItsViewIsBuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's creation before it returns, so initView and the launcher
        // call have already happened when the next line reads the started intents.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ForwardingFragment()).commitNow();

        // The intent is read from the host activity, where the fragment's start is recorded.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("fragment", next.getStringExtra("from"));
    }
}
