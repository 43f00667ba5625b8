/*
 * Drives the help activities under Robolectric against a local CloudServer on a free port. setUp
 * seeds one product model, points ApiFactory's Retrofit at the server, registers a user and stores
 * its id and token in the static UserSession fields that later requests read. Each test seeds FAQ
 * or manual data through cloud.feedback and starts an activity with the intent extras it reads. It
 * then polls with waitUntil, which sleeps and drains the main looper so results from network
 * threads reach the views. tearDown stops the server and clears the session so the next test
 * starts signed out.
 */
package com.brironia.app.feedback_help.feedbackv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brironia.app.feedback_help.AppResourceIds;
import com.brironia.app.feedback_help.feedbackv2.bean.Instruction;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackRobotDetail;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.config3.UserSession;
import fileutils.FileUtils2;

/**
 * The help pages that nothing opens, reached by their class for a model of the catalogue: its
 * questions with their keywords and search, a help module's questions, and the manual's download,
 * all from the cloud's help service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpPagesTest {
    /**
     * Port 0 lets the system pick a free port; url() is what ApiFactory is given, so every API
     * call in these tests goes to this server.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer(0);
        cloud.products.add("Cleaners", "yna5xi", "Cleaner X");
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        // Registration blocks through toBlocking().first(), so the session fields are set before
        // any activity starts; ResponseDataMapper unwraps the response to the bean.
        UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "hal@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        // @Config runs the plain Application rather than the app's own, so this startup step is
        // done here by hand.
        LanguageManager.getInstance().init(app, null);
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Static session fields outlive the test instance; clearing them keeps later tests from
        // seeing this user.
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling the main looper each round
     * so callbacks posted from network threads run. The closing assert fails the test if the
     * condition is still false when the rounds run out.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the label_tv text in the given row of a list container; a row without that view makes
     * getText throw a NullPointerException.
     */
    private static String label(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(com.obrinex.base.R.id.label_tv)).getText().toString();
    }

    @Test
    public void aModelsQuestionsShowWithTheirKeywordsAndASearchFindsOne() throws Exception {
        cloud.feedback.faq("yna5xi", "How do I empty the dust bin?", "dust bin");
        cloud.feedback.faq("yna5xi", "Why does the robot not charge?", "charging");
        Intent intent = new Intent(app, EcoFaqListActivity.class).putExtra("title", "Cleaner X").putExtra("materialNo", "yna5xi");
        EcoFaqListActivity screen = Robolectric.buildActivity(EcoFaqListActivity.class, intent).setup().get();
        ViewGroup list = screen.findViewById(AppResourceIds.id.ll_faq_list);
        ViewGroup keywords = screen.findViewById(AppResourceIds.id.flexbox);
        // Waits until the two seeded questions and their two keywords are both on screen.
        waitUntil(() -> list.getChildCount() == 2 && keywords.getChildCount() == 2);
        assertEquals("How do I empty the dust bin?", label(list, 0));
        // Keywords follow the seeded order, so index 1 holds the second FAQ's keyword.
        assertEquals("charging", ((TextView) keywords.getChildAt(1)).getText().toString());

        ((EditText) screen.findViewById(AppResourceIds.id.cet_search)).setText("charging");
        // Only the text is set and nothing is submitted, yet the list must shrink to the one
        // question whose keyword matches.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Why does the robot not charge?", label(list, 0));
    }

    @Test
    public void aPullForMoreQuestionsAddsTheNextPageBelowTheFirst() throws Exception {
        // Eleven questions are one more than the ten the first page shows, so the next page must
        // hold exactly one.
        for (int i = 1; i <= 11; i++) {
            cloud.feedback.faq("yna5xi", "Question " + i, "q" + i);
        }
        Intent intent = new Intent(app, EcoFaqListActivity.class).putExtra("title", "Cleaner X").putExtra("materialNo", "yna5xi");
        EcoFaqListActivity screen = Robolectric.buildActivity(EcoFaqListActivity.class, intent).setup().get();
        ViewGroup list = screen.findViewById(AppResourceIds.id.ll_faq_list);
        waitUntil(() -> list.getChildCount() == 10);
        ((PullToRefreshBase<?>) screen.findViewById(AppResourceIds.id.pull_to_refresh)).setRefreshing();
        // Once the count reaches 11, ten more looper rounds give an extra or repeated page time to
        // land before the exact count is checked.
        waitUntil(() -> list.getChildCount() >= 11);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(11, list.getChildCount());
        // Question 1 first and Question 11 last shows the new page was added below, not placed
        // above or swapped in.
        assertEquals("Question 1", label(list, 0));
        assertEquals("Question 11", label(list, 10));
    }

    @Test
    public void aHelpModuleShowsItsQuestions() throws Exception {
        // A module's question is seeded under the module id instead of a model number, and with no
        // keyword.
        cloud.feedback.faq("network", "Which Wi-Fi can the robot join?");
        Intent intent = new Intent(app, EcoFeedbackFaqActivity.class).putExtra("title", "Network").putExtra("moduleId", "network");
        EcoFeedbackFaqActivity screen = Robolectric.buildActivity(EcoFeedbackFaqActivity.class, intent).setup().get();
        ViewGroup list = screen.findViewById(AppResourceIds.id.faqList);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Which Wi-Fi can the robot join?", label(list, 0));
    }

    @Test
    public void theManualOfAModelsHelpPageIsDownloaded() throws Exception {
        // Any bytes will do; the test checks only that the saved file equals them byte for byte.
        byte[] pdf = "%PDF-1.4 manual".getBytes();
        cloud.feedback.manual("yna5xi", "<p>Press the clean button.</p>", pdf);
        // The help index is fetched through the API to get the manual's view and download URLs
        // that the server built.
        EcoFeedbackRobotDetail help = ApiFactory.createNormalApi()
                .getProductHelpIndex("yna5xi", "yna5xi", UserSession.userId, UserSession.accessToken)
                .map(new ResponseDataMapper<>()).toBlocking().first();
        Instruction manual = new Instruction();
        manual.viewUrl = help.instructions.viewUrl;
        manual.downloadUrl = help.instructions.downloadUrl;
        // Reports an active, connected Wi-Fi network, the state the download runs under here.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        EcoPdfGuideActivity screen = Robolectric.buildActivity(EcoPdfGuideActivity.class,
                new Intent(app, EcoPdfGuideActivity.class).putExtra("data", manual)).setup().get();
        screen.findViewById(AppResourceIds.id.progress_button).performClick();
        // The file name comes from the model number, inside the pdf cache directory that
        // FileUtils2 resolves.
        File saved = new File(FileUtils2.getCacheDirPath(app, "pdf"), "manual-yna5xi.pdf");
        // Waiting on the length keeps a partly written file from being read; the byte comparison
        // then checks the content.
        waitUntil(() -> saved.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }
}
