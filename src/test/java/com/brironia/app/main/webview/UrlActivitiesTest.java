/*
 * Opens two web-page activities through Router, giving each a "url" string extra. Each test builds
 * the started activity from the captured intent and reads the url its WebView last loaded from the
 * WebView's shadow. The JS-bridge page is also closed through its action bar icon.
 */
package com.brironia.app.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obrinex.route.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The web pages opened by their route keys: each loads the url it was given. */
@RunWith(RobolectricTestRunner.class)
public class UrlActivitiesTest {

    private static <T extends Activity> T open(String route, Class<T> page, String url) {
        Application app = RuntimeEnvironment.getApplication();
        // navigate may post its work, so the main looper is idled before the started activity is
        // read.
        Router.INSTANCE.build(app, route).withString("url", url).navigate();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Confirms that the route key resolved to the expected class before building it; a null
        // intent here means the route started nothing.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // page has loaded its url by the time it is returned.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String loaded(Activity page) {
        // Both pages are searched by the same bridge_webview id, so this helper relies on both
        // layouts using that id.
        WebView web = page.findViewById(com.obrinex.global.app.R.id.bridge_webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theJsBridgePageLoadsItsUrlAndItsCloseIconFinishesIt() {
        EcoUrlActivity page = open("app/webViewWithJsBridge", EcoUrlActivity.class, "http://127.0.0.1/help.html");
        assertEquals("http://127.0.0.1/help.html", loaded(page));
        // The close icon is expected to call finish; isFinishing is true from that call on, before
        // the activity is destroyed.
        com.brironia.app.Finger.tap(page, page.findViewById(com.obrinex.global.app.R.id.actionbar_close));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theMallPageLoadsItsUrl() {
        MallUrlActivity page = open("app/webViewWithMall", MallUrlActivity.class, "http://127.0.0.1/mall/item?id=7");
        assertEquals("http://127.0.0.1/mall/item?id=7", loaded(page));
    }
}
