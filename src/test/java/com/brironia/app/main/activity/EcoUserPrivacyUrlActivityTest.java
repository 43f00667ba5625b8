/*
 * setUp builds the page with an AgreementResponse passed under the key named by the TYPE extra.
 * Tests read what the WebView's shadow last loaded and call the shadow's chrome client to feed in
 * page titles. The third test leaves the agreement out and opens the page through the Router by
 * its route. It then builds the page from the intent the router started and waits for the URL the
 * cloud gives.
 */
package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.global.app.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agreement page (route app/webViewWithUserPrivacy): it shows the agreement it was handed, or
 * the one of its kind that the cloud names, and names itself after the page or, without a page
 * title, after the kind of agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoUserPrivacyUrlActivityTest {
    private EcoUserPrivacyUrlActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        // What the Application does first on start.
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        // The extra's key equals the TYPE value, USER, which is how the page finds the agreement
        // it was handed.
        AgreementResponse user = new AgreementResponse();
        user.type = "USER";
        user.url = "http://127.0.0.1/agreement/user.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcoUserPrivacyUrlActivity.class)
                .putExtra("TYPE", "USER").putExtra("USER", user);
        activity = Robolectric.buildActivity(EcoUserPrivacyUrlActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web_view);
    }

    @Test
    public void showsTheAgreementItWasHanded() {
        assertEquals("http://127.0.0.1/agreement/user.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void titleComesFromThePageOrFallsBackToTheKind() {
        TextView title = activity.findViewById(R.id.actionbar_title);
        // Calls the chrome client the page installed, as a WebView would after reading a page's
        // title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Terms of use");
        assertEquals("Terms of use", title.getText().toString());
        // An empty title counts as none, so the title falls back to the localized text for the
        // agreement kind.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals(activity.getLanguageString("aboutMainpage_protocol_text"), title.getText().toString());
    }

    @Test
    public void withoutOneItShowsTheCloudsAgreementOfItsKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudServer cloud = new CloudServer(0);
        try {
            ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
            // The router is initialised before build so that it can resolve the route to this
            // page.
            Router.INSTANCE.init(app);
            // As the agreement dialog opens it.
            Router.INSTANCE.build(app, "app/webViewWithUserPrivacy").withString("TYPE", "PRIVACY").navigate();
            // The page is built from the very intent the router started, so it gets exactly the
            // extras the router put on it.
            EcoUserPrivacyUrlActivity page = Robolectric.buildActivity(EcoUserPrivacyUrlActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            WebView view = page.findViewById(R.id.web_view);
            // The URL arrives only after a request to the cloud, so this polls up to 200 times
            // with 25 ms waits.
            for (int i = 0; i < 200 && shadowOf(view).getLastLoadedUrl() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            // The expected URL uses the server's own base, so it shows the page loaded what the
            // cloud named for type PRIVACY.
            assertEquals(cloud.url() + "/agreement?type=PRIVACY", shadowOf(view).getLastLoadedUrl());
        } finally {
            // Stopped in finally so the port is freed even if an assertion fails.
            cloud.stop();
        }
    }
}
