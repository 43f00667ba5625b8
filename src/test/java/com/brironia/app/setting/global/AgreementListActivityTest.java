/*
 * Runs the agreement flow end to end against a local CloudServer. It registers and logs in a user
 * through ApiFactory, puts the credentials into UserSession's static fields, fetches the
 * agreements due and passes them to AgreementListActivity as intent extras. It then clicks agree
 * in the dialog and polls the main looper until the user-agreement dot hides. Finally it checks
 * the privacy dot, the result code and that the cloud has nothing left due; tearDown stops the
 * server and clears the session.
 */
package com.brironia.app.setting.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brironia.app.setting.R;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.config3.UserSession;

/**
 * The agreement list, which nothing opens (reached by its class with the cloud's agreements): a
 * forced agreement is marked and asked for; agreeing accepts both at the cloud for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementListActivityTest {
    private CloudServer server;

    @After
    public void tearDown() {
        server.stop();
        // UserSession's fields are static, so leaving them set would carry this signed-in user
        // into any later test in the same JVM.
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    @Test
    public void agreeingToTheForcedAgreementsAcceptsThemAtTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new CloudServer(0);
        // Retrofit must be initialised with the server's URL before any createNormalApi call,
        // since every request below goes through it.
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
        ApiFactory.createNormalApi().registerByEmail("Y", "ann@example.org", "secret1", "N").toBlocking().first();
        // toBlocking().first() waits for the single emission, so each call finishes before the
        // next step starts.
        UserLoginBean user = ApiFactory.createNormalApi().login("ann@example.org", "secret1")
                .map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        // The session is filled before the activity is built; the intent carries only the
        // agreements.
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        List<AgreementResponse> due = ApiFactory.createNormalApi().checkAgreementBatch(user.getUid(), user.getAccessToken())
                .map(new ResponseDataMapper<List<AgreementResponse>>()).toBlocking().first();
        // A freshly registered user has two agreements due here, and the empty check at the end
        // shows one agree accepts both.
        assertEquals(2, due.size());

        Intent intent = new Intent(app, AgreementListActivity.class);
        for (AgreementResponse agreement : due) {
            // Each agreement goes in under its own type string as key, so two agreements of the
            // same type would overwrite each other.
            intent.putExtra(agreement.type, agreement);
        }
        AgreementListActivity screen = Robolectric.buildActivity(AgreementListActivity.class, intent).setup().get();
        // Runs queued main-thread work so the dialog fragment is attached before it is looked up
        // by tag.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vw_user_agreement_dot).getVisibility());
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        dialog.requireView().findViewById(com.obrinex.global_common_tools.ui.R.id.agreement_agree).performClick();
        // Agreeing finishes asynchronously, so the loop idles the main looper and sleeps for at
        // most 200 × 25 ms = 5 s until the user-agreement dot hides; if it never does, the loop
        // just ends and the asserts below fail.
        for (int i = 0; i < 200 && screen.findViewById(R.id.vw_user_agreement_dot).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        // The loop waited on the user-agreement dot, so the privacy-policy dot is checked
        // separately here.
        assertEquals(View.GONE, screen.findViewById(R.id.vw_privacy_policy_dot).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(ApiFactory.createNormalApi().checkAgreementBatch(user.getUid(), user.getAccessToken())
                .map(new ResponseDataMapper<List<AgreementResponse>>()).toBlocking().first().isEmpty());
    }
}
