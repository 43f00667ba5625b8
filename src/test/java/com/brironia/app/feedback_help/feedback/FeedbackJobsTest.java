/*
 * Runs the feedback and help screens end to end against a local CloudServer. setUp seeds one
 * product and points Retrofit and the IoT client's host at the server. It then registers a user
 * and stores the id and token in both UserSession and shared config. Each test opens screens
 * through Router or Robolectric, hands activity results back by hand, and polls with waitUntil,
 * which idles the main looper while background network work completes. resetClients runs in both
 * setUp and tearDown, so each test starts without clients or listeners built by an earlier one,
 * and the server is stopped last.
 */
package com.brironia.app.feedback_help.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.brironia.app.feedback_help.R;
import com.brironia.app.feedback_help.feedbackv2.AllRobotActivity;
import com.brironia.app.feedback_help.feedbackv2.ContactUsActivity;
import com.brironia.app.feedback_help.feedbackv2.EcoOfficialAccountActivity;
import com.brironia.app.feedback_help.feedbackv2.EcoRobotDetail;
import com.brironia.app.feedback_help.feedbackv2.FeedbackActivity;
import com.brironia.app.feedback_help.feedbackv2.QASearchAllActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.elnolor.takevideo.TakeVideoActivity;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AreaSupportServiceInfoResponse;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.route.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.config3.DeviceInfo2;
import app.config3.UserSession;

/**
 * Feedback and help, opened through their routes: a user who has a robot writes a feedback with a
 * video, sends it, and finds it in the list and in its detail; help lists the robot models and
 * opens one's page, whose question search shows only its note when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackJobsTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing comes before anything builds a client, so the getInstance calls made later in
        // this test pick up this test's hosts and login.
        resetClients();
        app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer(0);
        cloud.products.add("Cleaners", "yna5xi", "Cleaner X");
        // Retrofit must be pointed at the server's address before createNormalApi is called below.
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        // No region picked yet (the app's region is a static, which a picker sets).
        DeviceInfo2.deviceId = null;
        // toBlocking().first() makes registration synchronous, so the uid and token exist before
        // they are copied; ResponseDataMapper unwraps the response body into the bean.
        UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "fay@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        UserSession.userName = "5550100";
        // The same id and token also go into shared config under the IoT keys, so the IoT client
        // reads the same login as the session statics.
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, user.getUid());
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, user.getAccessToken());
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = cloud.url().substring("http://".length());
        // Saving after resetClients cleared DataParseUtil.iotDynamicHost makes this server the
        // gateway the next IoT client uses.
        DataParseUtil.saveDynamicHost(app, hosts);
        LanguageManager.getInstance().init(app, null);
        // The router is initialised last so routes such as app/feedback resolve inside the tests.
        Router.INSTANCE.init(app);
    }

    @After
    public void tearDown() throws Exception {
        // The region static is cleared again so a test that picked a region does not hand it to
        // the next one.
        DeviceInfo2.deviceId = null;
        resetClients();
        cloud.stop();
    }

    /** The IoT client, its request queue and manager are one a process, and its hosts a static. */
    private static void resetClients() throws Exception {
        // Each of these three classes keeps its instance in a field of its own type. Every
        // declared field whose type equals the class is nulled through reflection, so the next
        // getInstance builds a fresh one. Setting with a null target only works for static fields,
        // so each matching field is expected to be static.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The cached dynamic host is a separate static, cleared here so hosts saved by an earlier
        // test are not reused.
        DataParseUtil.iotDynamicHost = null;
        // The message dispatcher is one a process: main screens of earlier tests still listen for an area change.
        com.obrinex.robot.common.MessageDispatcher.getInstance().clearListeners(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries of 25 ms each, about 5 seconds in all. The main looper is idled after
        // each sleep so callbacks posted by background threads run. The final assertTrue fails the
        // test if the condition is still false after the last try.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The class of the page that the screen opened last. */
    private static String opened(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk the
        // started pages in order and return null once none are left.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Where the view is on its window. */
    private static Rect onWindow(View view) {
        // getLocationInWindow fills x then y; width and height are added for the far edges, so a
        // 100 by 40 view at (16, 200) gives Rect(16, 200, 116, 240).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The cell that the list shows at position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View cell(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is created and bound straight through the adapter, with the view type it
        // reports for that position, so a cell can be clicked even when the list has not laid it
        // out as a child.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aFeedbackWithAVideoIsSentListedAndShown() throws Exception {
        AtomicBind bound = new AtomicBind();
        // Binds a robot of product yna5xi under the nick Kitchen and waits for onResult, so the
        // form later finds a robot the user has.
        IOTClient.getInstance(app).SetDeviceNick("d1", "yna5xi", "Kitchen", bound);
        waitUntil(bound::done);
        // Camera and microphone are granted up front so no permission request stands between the
        // tap and the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Router.INSTANCE.build(app, "app/feedback").navigate();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), open.getComponent().getClassName());
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
        EditText content = form.findViewById(R.id.et_feedback);
        content.setText("It stops at the rug");
        // The counter reads length over limit: "It stops at the rug" has 19 characters, so it
        // shows 19/500.
        assertEquals("19/500", ((TextView) form.findViewById(R.id.tv_feedback)).getText().toString());
        // The phone field is prefilled from UserSession.userName, set to 5550100 in setUp.
        assertEquals("5550100", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());

        // The add-video cell records through the camera screen; the camera writes the file.
        RecyclerView media = form.findViewById(R.id.rv_pic_video);
        // Position 1 is clicked, and its request is read with getNextStartedActivityForResult
        // because the camera screen is started for a result.
        cell(media, 1).performClick();
        Intent take = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(TakeVideoActivity.class.getName(), take.getComponent().getClassName());
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The test writes the file itself and returns its path under the url extra. The adapter
        // takes the video up asynchronously, hence the wait for getVideo.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(form).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("url", video.getPath()));
        waitUntil(() -> ((FeedBackPhotoAdapter) media.getAdapter()).getVideo() != null);

        form.findViewById(R.id.submit).performClick();
        // Submitting sends text and video to the server; once the form finishes, the intent it
        // started for the list screen is read next.
        waitUntil(form::isFinishing);
        Intent listIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(FeedBackListActivity.class.getName(), listIntent.getComponent().getClassName());

        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list loads from the server in the background, so the test waits for at least one row
        // before binding row 0.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        View row = cell(rows, 0);
        assertEquals("It stops at the rug", ((TextView) row.findViewById(R.id.tv_feedback_content)).getText().toString());
        row.performClick();

        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        EcoFeedBackDetailActivity detail = Robolectric.buildActivity(EcoFeedBackDetailActivity.class, detailIntent).setup().get();
        TextView shown = detail.findViewById(R.id.tv_feedback_content);
        // The detail fills in asynchronously. The model name comes from the product seeded in
        // setUp, and the single media item is the uploaded video.
        waitUntil(() -> shown.getText().length() > 0);
        assertEquals("It stops at the rug", shown.getText().toString());
        assertEquals("Cleaner X", ((TextView) detail.findViewById(R.id.tv_device_model)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Help shows six of the catalogue's seven models and its more, feedback and contact entries,
     * each opening its page under a finger; contact us shows the stand-in's service of the user's area
     * (China) and writes to its e-mail, opens its website, offers its phone and opens the official account;
     * a model's card shows its picture, name and the mark of a model the user has, apart, and a finger
     * on its name opens its page.
     */
    @Test
    public void helpListsTheCataloguesRobotsAndOpensOnesPage() throws Exception {
        // This product gets a FAQ entry, a bound robot and a manual. Five more products bring the
        // catalogue to seven with the one from setUp, and help shows six of them.
        cloud.products.add("Cleaners", "p95mgv", "Cleaner Y");
        cloud.feedback.faq("p95mgv", "How do I empty the dust bin?", "dust bin");
        AtomicBind bound = new AtomicBind();
        IOTClient.getInstance(app).SetDeviceNick("d2", "p95mgv", "Kitchen", bound);
        waitUntil(bound::done);
        byte[] pdf = "%PDF-1.4 manual".getBytes();
        cloud.feedback.manual("p95mgv", "<p>Press the clean button.</p>", pdf);
        for (int i = 1; i <= 5; i++) {
            cloud.products.add("Cleaners", "m" + i, "Model " + i);
        }
        Router.INSTANCE.build(app, "app/feedBackHelp").navigate();
        Intent open = shadowOf(app).getNextStartedActivity();
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        RecyclerView robots = help.findViewById(R.id.recycler_view);
        // The wait needs exactly six rows, one fewer than the seven products added.
        waitUntil(() -> robots.getAdapter() != null && robots.getAdapter().getItemCount() == 6);
        // opened consumes each started intent, so every later check sees only the page its own tap
        // started.
        Finger.tap(help, help.findViewById(R.id.more_tv));
        assertEquals(AllRobotActivity.class.getName(), opened(help));
        Finger.tap(help, help.findViewById(R.id.tv_feedback));
        assertEquals(FeedBackActivity.class.getName(), opened(help));
        Finger.tap(help, help.findViewById(R.id.contact_us_text));
        Intent contactUs = shadowOf(help).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contactUs.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, contactUs).setup().get();
        TextView phone = contact.findViewById(R.id.service_phone_content);
        // Contact details arrive from the server, so the phone text is awaited before the phone
        // and e-mail are read.
        waitUntil(() -> phone.getText().length() > 0);
        assertEquals("+86 400 000 0100", phone.getText().toString());
        assertEquals("service@example.cn", ((TextView) contact.findViewById(R.id.feedback_content)).getText().toString());
        Finger.tap(contact, contact.findViewById(R.id.feedback_name));
        // The e-mail row starts a mailto intent, and the website row passes its address under the
        // url extra.
        assertEquals("mailto:service@example.cn", shadowOf(contact).getNextStartedActivity().getDataString());
        Finger.tap(contact, contact.findViewById(R.id.go_store));
        assertEquals("https://www.example.cn", shadowOf(contact).getNextStartedActivity().getStringExtra("url"));
        Finger.tap(contact, phone);
        // A tap on the phone shows the dialog fragment tagged iosDialog rather than starting a
        // page.
        assertTrue(((androidx.fragment.app.DialogFragment) contact.getSupportFragmentManager().findFragmentByTag("iosDialog"))
                .getDialog().isShowing());
        Finger.tap(contact, contact.findViewById(R.id.official_account));
        assertEquals(EcoOfficialAccountActivity.class.getName(), opened(contact));
        // getChildAt(1) is the second laid-out row of the help list. Its window rectangles must
        // not overlap pairwise, and the mark must have width.
        View second = robots.getChildAt(1);
        TextView name = second.findViewById(R.id.product_name);
        assertEquals("Cleaner Y", name.getText().toString());
        Rect picture = onWindow(second.findViewById(R.id.product_pic));
        Rect mark = onWindow(second.findViewById(R.id.product_tip));
        assertTrue(mark.width() > 0 && !Rect.intersects(picture, onWindow(name))
                && !Rect.intersects(picture, mark) && !Rect.intersects(onWindow(name), mark));

        Finger.tap(help, name);
        Intent page = shadowOf(help).getNextStartedActivity();
        // The model page receives the product code under materialNo.
        assertEquals("p95mgv", page.getStringExtra("materialNo"));
        EcoRobotDetail detail = Robolectric.buildActivity(EcoRobotDetail.class, page).setup().get();
        View videos = detail.findViewById(R.id.videoBlock);
        android.view.ViewGroup questions = detail.findViewById(R.id.ll_help);
        // The video block must end up hidden, and the single FAQ added above must fill the help
        // list with exactly one row.
        waitUntil(() -> videos.getVisibility() == View.GONE && questions.getChildCount() == 1);
        // The model's page shows its search, manual and question, each under a finger.
        Finger.tap(detail, detail.findViewById(R.id.tv_search));
        assertEquals(QASearchAllActivity.class.getName(), opened(detail));
        Finger.tap(detail, detail.findViewById(R.id.tv_total));
        assertEquals(QASearchAllActivity.class.getName(), opened(detail));
        Finger.tap(detail, questions.getChildAt(0).findViewById(com.obrinex.base.R.id.label_tv));
        assertEquals("How do I empty the dust bin?", shadowOf(detail).getNextStartedActivity().getStringExtra("title"));
        // The shadow connectivity manager reports a connected Wi-Fi network before the manual is
        // tapped.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Finger.tap(detail, detail.findViewById(R.id.show_instructions_text));
        // The manual lands in the pdf cache directory as manual-p95mgv.pdf. The wait ends when its
        // length equals the bytes given to the server.
        File saved = new File(fileutils.FileUtils2.getCacheDirPath(app, "pdf"), "manual-p95mgv.pdf");
        waitUntil(() -> saved.length() == pdf.length);
    }

    /** A new user picks the United States on the region picker (as the sign-in page opens it), signs up, and finds its service. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anAccountSignedUpInTheUnitedStatesSeesItsServiceOnContactUs() throws Exception {
        // The region picker is opened by route and built from the intent the router started.
        Router.INSTANCE.build(app, "app/settingsArea").navigate();
        com.brironia.app.setting.setting.EcoChooseCountry picker = Robolectric.buildActivity(
                com.brironia.app.setting.setting.EcoChooseCountry.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.ListView areas = picker.findViewById(com.brironia.app.setting.R.id.list);
        // Six area rows are awaited, and the sixth row's name is tapped.
        waitUntil(() -> areas.getChildCount() == 6);
        Finger.tap(picker, areas.getChildAt(5).findViewById(com.brironia.app.setting.R.id.tv_country_name));
        // The list takes its row's tap once the row has shown pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration(), java.util.concurrent.TimeUnit.MILLISECONDS);
        Finger.tap(picker, ((com.obrinex.base.ui.EcoActionBar) picker.findViewById(com.brironia.app.setting.R.id.settingsArea_state_text))
                .getTextView(com.obrinex.base.ui.EcoActionBar.Position.RIGHT));
        // The action bar's right text confirms the choice, and the picker's result carries
        // countryCode US.
        assertEquals("US", shadowOf(picker).getResultIntent().getStringExtra("countryCode"));
        // The account is registered and then logged in, and the login's uid and token replace
        // setUp's in UserSession.
        UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "ken@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        user = ApiFactory.createNormalApi().login("ken@example.org", "secret").map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();

        Router.INSTANCE.build(app, "app/feedBackHelp").navigate();
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Finger.tap(help, help.findViewById(R.id.contact_us_text));
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        TextView phone = contact.findViewById(R.id.service_phone_content);
        waitUntil(() -> phone.getText().length() > 0);
        // These phone and e-mail values differ from the ones the previous test reads for the other
        // area.
        assertEquals("+1 555 0100", phone.getText().toString());
        assertEquals("service@example.com", ((TextView) contact.findViewById(R.id.feedback_content)).getText().toString());
    }

    /** The feedback list's read status after the area's service info leaves the help page's contact entry, and the reverse its dot. */
    @Test
    public void otherBusEventsLeaveTheHelpPagesContactEntryAndDot() throws Exception {
        // Built without an intent, the help page gets bus events posted directly: an empty service
        // info, read status true, then the service info again.
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RxBus.getInstance().post(RxEvent.create("getCurrentAreaSupportServiceInfo", new AreaSupportServiceInfoResponse()));
        RxBus.getInstance().post(RxEvent.create("getFeedbackReadStatus", true));
        // After the first two events, the contact entry and bottom bar are still visible.
        assertEquals(View.VISIBLE, help.findViewById(R.id.contact_us).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_bottom).getVisibility());
        RxBus.getInstance().post(RxEvent.create("getCurrentAreaSupportServiceInfo", new AreaSupportServiceInfoResponse()));
        // The dot stays visible after the service info is posted a second time.
        assertEquals(View.VISIBLE, help.findViewById(R.id.tv_dot).getVisibility());
    }

    @Test
    public void aSearchThatMatchesNothingAfterOneThatMatchedShowsOnlyItsNote() throws Exception {
        // Two FAQ entries for yna5xi make the unfiltered list two rows, and "dust" narrows it to
        // one.
        cloud.feedback.faq("yna5xi", "How do I empty the dust bin?", "dust bin");
        cloud.feedback.faq("yna5xi", "Why does the robot not charge?", "charging");
        QASearchAllActivity search = Robolectric.buildActivity(QASearchAllActivity.class,
                new Intent(app, QASearchAllActivity.class).putExtra("materialNo", "yna5xi")).setup().get();
        ViewGroup questions = search.findViewById(R.id.ll_faq_list);
        EditText words = search.findViewById(R.id.cet_search);
        waitUntil(() -> questions.getChildCount() == 2);
        words.setText("dust");
        waitUntil(() -> questions.getChildCount() == 1);
        // "zzz" matches neither question, so the note must appear. The earlier row may remain a
        // child but must not be shown.
        words.setText("zzz");
        TextView note = search.findViewById(R.id.tv_no_faq);
        waitUntil(note::isShown);
        assertEquals("No matching questions", note.getText().toString());
        assertFalse(questions.getChildAt(0).isShown());
    }

    @Test
    public void aUserWithNoRobotOfTheCataloguesModelsMustPickOneFirst() throws Exception {
        // No robot is bound here, and no single view state marks loading as done, so a fixed 20
        // rounds of 25 ms let it settle.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) form.findViewById(R.id.et_feedback)).setText("It stops at the rug");
        form.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The submit is refused: the form stays open, and the server holds no feedback for the
        // user.
        assertTrue(!form.isFinishing() && cloud.feedback.of(UserSession.userId).isEmpty());

        form.findViewById(R.id.tv_select_robot).performClick();
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the form by hand.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        FeedBackSelectRobotActivity picker = Robolectric.buildActivity(FeedBackSelectRobotActivity.class, pick).setup().get();
        RecyclerView models = picker.findViewById(R.id.recycler_view);
        // Only the one catalogue product, yna5xi, is offered.
        waitUntil(() -> models.getAdapter().getItemCount() == 1);
        cell(models, 0).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Cleaner X", ((TextView) form.findViewById(R.id.tv_select_robot)).getText().toString());

        form.findViewById(R.id.submit).performClick();
        waitUntil(form::isFinishing);
        // The sent feedback carries the picked model's code as robotCode.
        assertEquals("yna5xi", cloud.feedback.of(UserSession.userId).get(0).get("robotCode").getAsString());
    }

    @Test
    public void theUsersRobotShowsOnTheFormAndItsFeedbackCarriesItsMaterialNumber() throws Exception {
        // With a bound robot, the form fills the robot field by itself before any pick.
        AtomicBind bound = new AtomicBind();
        IOTClient.getInstance(app).SetDeviceNick("d1", "yna5xi", "Kitchen", bound);
        waitUntil(bound::done);
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView robot = form.findViewById(R.id.tv_select_robot);
        waitUntil(() -> "Cleaner X".equals(robot.getText().toString()));

        ((EditText) form.findViewById(R.id.et_feedback)).setText("It stops at the rug");
        robot.performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result names the same model, and the feedback must carry yna5xi as robotMaterialNo.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("robotModel", "Cleaner X").putExtra("robotClass", "yna5xi"));
        form.findViewById(R.id.submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("yna5xi", cloud.feedback.of(UserSession.userId).get(0).get("robotMaterialNo").getAsString());
    }

    /** Answers once the cloud has bound the robot. */
    private static class AtomicBind implements com.elnolor.lib_iot_client.robot.EcoRobotResponseListener<Object> {
        /**
         * Written by the listener callback and read by waitUntil on the test thread, so it is
         * volatile.
         */
        private volatile boolean done;

        boolean done() {
            return done;
        }

        @Override
        public void onResult(Object o) {
            done = true;
        }

        @Override
        public void onErr(int errno, String error) {
            // A bind error becomes an AssertionError carrying the message. If that does not reach
            // the test thread, done stays false and waitUntil fails after its tries.
            throw new AssertionError(error);
        }
    }
}
