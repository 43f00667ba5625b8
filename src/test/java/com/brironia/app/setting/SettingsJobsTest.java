/*
 * Robolectric tests that drive the settings, address, card and about pages against a local
 * CloudServer. setUp points the API factory and the analytics URL at that server. It then
 * registers and signs in one user, keeping the uid and token in UserSession's static fields, which
 * tearDown clears. Pages are reached through the router and built from the intent it records, and
 * background results are awaited by polling with the main looper run in between. Outcomes are
 * checked on screen and also against the server's own settings maps or a direct API read.
 */
package com.brironia.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.app.setting.setting.EcoChooseCountry;
import com.brironia.app.setting.setting.EcoChooseLanguage;
import com.brironia.app.setting.setting.kt.EcoOtherSettingsActivity;
import com.brironia.app.setting.setting.kt.EcoRecommendSettingsActivity;
import com.obrinex.account.activity.mine.EcoAccountSafetyActivity;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.route.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.config3.UserSession;
import app.model.TextHolder;
import event.EventHub;

/**
 * The settings pages, driven as a user drives them against the cloud stand-in: the main settings
 * page opened by its route, its rows, the other settings (cache, recommendations), in the app
 * as it starts (GlobalApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Started fresh for each test and stopped in tearDown. Tests read its settings maps directly
     * to see what the pages sent.
     */
    private CloudServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The message dispatcher is one a process: main screens of earlier tests still listen for an area change.
        com.obrinex.robot.common.MessageDispatcher.getInstance().clearListeners(null);
        // A phone's id, which the device report carries.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        // Its url() goes to the API factory here, so every API call, from the test or from a page,
        // reaches this server.
        server = new CloudServer(0);
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
        // The analytics server is the stand-in's too.
        app.getSharedPreferences("bd_cache", android.content.Context.MODE_PRIVATE).edit()
                .putString("bigdataUrl", server.url()).commit();
        // What the launcher posts for a user who has accepted the privacy terms: the statistics start.
        EventHub.getInstance().post(new TextHolder("initThird"));
        // Registering and then signing in with the same credentials gives a real uid and token
        // from the server. toBlocking().first() waits for each call to finish before going on.
        ApiFactory.createNormalApi().registerByEmail("Y", "sam@example.org", "secret1", "N").toBlocking().first();
        UserLoginBean user = ApiFactory.createNormalApi().login("sam@example.org", "secret1")
                .map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        // These fields are static and shared by all pages, so tearDown must null them or the
        // signed-in user leaks into the next test.
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
    }

    @After
    public void tearDown() {
        // Runs main-looper tasks the test left queued while the server is still up, before it is
        // stopped.
        ShadowLooper.idleMainLooper();
        server.stop();
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    /**
     * Polls the condition up to 400 times, sleeping 25 ms each round (about 10 s in all). Each
     * round first runs queued main-looper tasks, so results posted from background calls reach the
     * views. On timeout it returns quietly, leaving the next assertion to fail. A last idle runs
     * whatever the final check left queued.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the page a route key leads to, as the router starts it. */
    static <T extends Activity> T open(Activity from, String route, Class<T> page) {
        // Under Robolectric the router only records the intent it starts. The assertion checks
        // that the route resolved to the expected page, and the page is then built from that
        // intent so it receives the route's extras.
        Router.INSTANCE.build(from, route).navigate();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Clicks a row and runs the looper so handlers posted by the click finish. It then returns the
     * intent the page started, or null if it started none.
     */
    private static Intent tap(Activity page, int row) {
        page.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theSettingsRouteOpensTheSettingsPageWhoseRowsLeadToAccountAndOtherSettings() {
        // A bare Activity serves only as the page the router starts from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EcoSettingActivity settings = open(host, "app/settingsMainpage", EcoSettingActivity.class);

        // The language row is shown on this page while the cache row is hidden; cache clearing is
        // checked on the other settings page.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.languageStrip).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.clearCacheStrip).getVisibility());
        // Only the target class of each recorded intent is compared; no page is built from it.
        assertEquals(EcoAccountSafetyActivity.class.getName(), tap(settings, R.id.account).getComponent().getClassName());
        assertEquals(EcoOtherSettingsActivity.class.getName(), tap(settings, R.id.pis_normal_set).getComponent().getClassName());
    }

    @Test
    public void otherSettingsShowTheCacheSizeAndClearingEmptiesIt() throws Exception {
        // A 2048-byte file under the external cache dir gives the clear-cache row a known size to
        // report.
        File cached = new File(app.getExternalCacheDir(), "pictures/p1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        EcoOtherSettingsActivity page = Robolectric.buildActivity(EcoOtherSettingsActivity.class).setup().get();
        PersonInfoStrip clear = page.findViewById(R.id.clearCache);
        // The expected text is Formatter's own rendering of 2048 bytes, so it follows the device
        // locale rather than a fixed string.
        assertEquals(android.text.format.Formatter.formatFileSize(app, 2048), clear.getContent().toString());

        clear.performClick();

        // No await comes first, so clearing must finish within the click, with the row then
        // showing the size of zero bytes.
        assertFalse(cached.exists());
        assertEquals(android.text.format.Formatter.formatFileSize(app, 0), clear.getContent().toString());
    }

    @Test
    public void aRecommendationTurnedOffIsKeptByTheCloudAndTheMainSwitchHidesTheList() throws Exception {
        EcoRecommendSettingsActivity page = Robolectric.buildActivity(EcoRecommendSettingsActivity.class).setup().get();
        ViewGroup list = page.findViewById(R.id.container);
        // The recommendation rows are filled from the server after loading, so the test waits for
        // the first child.
        await(() -> list.getChildCount() > 0);
        // find returns the PersonInfoStrip around the "Offers" text, hence the cast.
        PersonInfoStrip offers = (PersonInfoStrip) find(list, "Offers");
        assertTrue(offers.getSwitchButton().isChecked());

        offers.getSwitchButton().performClick();
        // Waits until the server reports MARKETING as "N". The next line checks the local copy
        // kept in the "user" preferences.
        await(() -> "N".equals(setting("MARKETING")));
        assertEquals("N", app.getSharedPreferences("user", 0).getString("MARKETING", null));

        PersonInfoStrip whole = page.findViewById(R.id.whole);
        // Turning the main switch off should both hide the recommendation list and set the
        // SUGGESTION flag on the server.
        whole.getSwitchButton().performClick();
        await(() -> page.findViewById(R.id.ll_recommend).getVisibility() == View.GONE);
        assertEquals("N", setting("SUGGESTION"));
    }

    /** Opens the area picker as the settings page does, for a user in Germany, and picks an area. */
    private EcoChooseCountry pickArea(String name) throws Exception {
        // The route gets the country code DE and the settings page's route as
        // chooseCountryTypeKey. Every row whose name matches is clicked, then the action bar's
        // right container confirms. If no row matches, nothing is selected and the confirm still
        // runs. The picker is returned unfinished, so callers await its closing.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, "app/settingsArea").withString("countryCode", "DE")
                .withString("chooseCountryTypeKey", "app/settingsMainpage").navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        EcoChooseCountry picker = Robolectric.buildActivity(EcoChooseCountry.class, intent).setup().get();
        android.widget.ListView list = picker.findViewById(R.id.list);
        // The adapter is set and filled only after the areas load, so the wait covers both a null
        // and an empty adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.obrinex.globalapp.country.CountryItem) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        ((com.obrinex.base.ui.EcoActionBar) picker.findViewById(R.id.settingsArea_state_text)).getRightContainer().performClick();
        return picker;
    }

    @Test
    public void anAreaPickedInTheSameRegionIsKeptAndReturnedWithoutANewSignIn() throws Exception {
        EcoChooseCountry picker = pickArea("United States");
        await(picker::isFinishing);

        // The server's areas map, keyed by uid, holds the area the picker saved.
        assertEquals("US", server.settings.areas.get(UserSession.userId));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("US", result.getStringExtra("countryCode"));
        // "N" tells the caller that no new sign-in is needed; the China test expects "Y" instead.
        assertEquals("N", result.getStringExtra("IsNeedLogin"));
        // The settings page's Region row shows the area picked.
        EcoSettingActivity settings = open(Robolectric.buildActivity(Activity.class).setup().get(), "app/settingsMainpage", EcoSettingActivity.class);
        assertEquals("United States", ((PersonInfoStrip) settings.findViewById(R.id.countryStrip)).getContentStr());
    }

    /**
     * The qualifier fixes a phone-size screen for the main screen and for the finger taps below.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aRegionPickedByFingerInSettingsIsKeptWithNoErrorPopup() throws Exception {
        // The main screen, whose bottom tabs are fetched anew for the new region, opens the settings.
        Activity main = Robolectric.buildActivity(com.brironia.app.main.yeedihome.BrironiaMainActivity.class).setup().get();
        // The second child of the bottom tab view holds the tab views. The current first tab is
        // kept so the wait below can tell rebuilt tabs from the old ones by identity.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.obrinex.global.app.R.id.bottomTabView)).getChildAt(1);
        await(() -> tabs.getChildCount() > 0);
        View firstTab = tabs.getChildAt(0);
        EcoSettingActivity settings = open(main, "app/settingsMainpage", EcoSettingActivity.class);
        com.brironia.app.Finger.tap(settings, settings.findViewById(R.id.countryStrip));
        // The settings row's intent carries the real page class in its "target" extra. The
        // component is rewritten to that class so Robolectric builds the picker itself.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        intent.setClassName(app, ((Class<?>) intent.getSerializableExtra("target")).getName());
        EcoChooseCountry picker = Robolectric.buildActivity(EcoChooseCountry.class, intent).setup().get();
        // Waits for the area list to load before tapping a row in it.
        await(() -> find(picker.findViewById(R.id.list), "United Kingdom") != null);
        com.brironia.app.Finger.tap(picker, find(picker.findViewById(R.id.list), "United Kingdom"));
        // The list takes its row's tap once the row has shown pressed.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // The right-hand text of the action bar confirms the choice.
        com.brironia.app.Finger.tap(picker, ((com.obrinex.base.ui.EcoActionBar) picker.findViewById(R.id.settingsArea_state_text))
                .getTextView(com.obrinex.base.ui.EcoActionBar.Position.RIGHT));
        // Done once the picker is closing and the main screen holds a new first-tab view, that is,
        // its tabs were fetched again after the region change.
        await(() -> picker.isFinishing() && tabs.getChildCount() > 0 && tabs.getChildAt(0) != firstTab);

        // An empty list means no error popup appeared over the main screen.
        assertEquals(java.util.List.of(), popups(main));
        assertEquals("UK", server.settings.areas.get(UserSession.userId));
        settings = open(main, "app/settingsMainpage", EcoSettingActivity.class);
        assertEquals("United Kingdom", ((PersonInfoStrip) settings.findViewById(R.id.countryStrip)).getContentStr());
    }

    @Test
    public void movingIntoChinaAsksFirstAndThenNeedsANewSignIn() throws Exception {
        // Kept to show that the area is unchanged until the user confirms the move.
        String signedUpUnder = server.settings.areas.get(UserSession.userId);
        EcoChooseCountry picker = pickArea("China");
        View confirm = null;
        // Up to 200 rounds look for a showing DialogFragment that holds the translated
        // "common_switch" button. If none appears, confirm stays null and the click below throws.
        for (int i = 0; i < 200 && confirm == null; i++) {
            // With a condition already true, await skips its sleeps and only runs the main looper
            // once.
            await(() -> true);
            for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    confirm = find(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(),
                            picker.getLanguageString("common_switch"));
                }
            }
        }
        // Before the confirmation, the server still has the area the user signed up under.
        assertEquals(signedUpUnder, server.settings.areas.get(UserSession.userId));

        confirm.performClick();
        await(picker::isFinishing);
        assertEquals("CN", server.settings.areas.get(UserSession.userId));
        // "Y" means the caller must sign in again after this move.
        assertEquals("Y", shadowOf(picker).getResultIntent().getStringExtra("IsNeedLogin"));
        // After the move a device report reaches the server. Its deviceNum must equal the id
        // DeviceIdUtils derives for this app.
        await(() -> !server.settings.deviceReports.isEmpty());
        assertEquals(com.obrinex.utils.DeviceIdUtils.getUnionDeviceId(app), server.settings.deviceReports.get(0).get("deviceNum"));
    }

    @Test
    public void aLanguageChosenIsSentToTheCloudAndReturnedByName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EcoChooseLanguage picker = open(host, "app/settingsMultiLang", EcoChooseLanguage.class);
        android.widget.ListView list = picker.findViewById(R.id.list);
        // The row position is found by display name in the languages_name array, so the test does
        // not depend on the order of the list.
        String[] names = picker.getResources().getStringArray(R.array.languages_name);
        int german = java.util.Arrays.asList(names).indexOf("Deutsch");
        list.performItemClick(null, german, german);
        ((com.obrinex.base.ui.EcoActionBar) picker.findViewById(R.id.settingsMultiLang_autoLanguage_text)).getRightContainer().performClick();
        await(picker::isFinishing);

        // The server keeps the language code per uid; the result intent returns the language by
        // its display name.
        assertEquals("DE", server.settings.languages.get(UserSession.userId));
        assertEquals("Deutsch", shadowOf(picker).getResultIntent().getStringExtra("lang"));
        // No German pack ships: the screens keep the default pack's texts.
        assertEquals("Save", picker.getLanguageString("common_save"));
    }

    /**
     * Reads the user's addresses straight from the server through the API, bypassing the pages, so
     * tests can check what was actually saved.
     */
    private java.util.List<com.obrinex.econetwork.bean.UserReceiveInfoItem> addresses() {
        return ApiFactory.createNormalApi().getReceiveInfoList(UserSession.userId, UserSession.accessToken, 1, 20)
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.UserReceiveInfoResponse>())
                .toBlocking().first().getAddressList();
    }

    /** The user's addresses, as the list page shows them once it has loaded. */
    private androidx.recyclerview.widget.RecyclerView addressList(Activity page) throws Exception {
        // The pull-to-refresh wrapper hosts the RecyclerView that holds the address rows.
        androidx.recyclerview.widget.RecyclerView list =
                ((com.brironia.app.main.view.PullToRefreshRecyclerView) page.findViewById(R.id.refreshLayout)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only once it is measured and laid out. The fixed
        // 1000x2000 box gives it room to bind rows, so getChildAt works.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void anAddressIsListedChangedAndDeletedAfterConfirming() throws Exception {
        // Seeds one address through the API before the list page opens, so the page loads it when
        // it starts.
        ApiFactory.createNormalApi().saveReceiveInfo(UserSession.userId, UserSession.accessToken, null, "1", "Ann",
                "13812345678", "11", "1101", "110101", "1 Main Street").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.brironia.app.setting.global.EcoMyAddressesActivity page =
                open(host, "app/myAddresses", com.brironia.app.setting.global.EcoMyAddressesActivity.class);
        View row = addressList(page).getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        // The region by its names (the row runs them together), then the street.
        assertEquals("BeijingBeijingDongcheng1 Main Street", ((TextView) row.findViewById(R.id.addressTv)).getText().toString());

        // Its pencil opens the edit page with the address, where a new receiver is saved.
        row.findViewById(R.id.editIv).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        // The edit page may be started through a router activity. In that case the real page class
        // is taken from its "target" extra.
        if (edit.getComponent().getClassName().endsWith("RouterActivity")) {
            edit.setClassName(app, ((Class<?>) edit.getSerializableExtra("target")).getName());
        }
        com.brironia.app.setting.global.EcoAddressEditActivity editor =
                Robolectric.buildActivity(com.brironia.app.setting.global.EcoAddressEditActivity.class, edit).setup().get();
        PersonInfoStrip receiver = editor.findViewById(R.id.receiverStrip);
        receiver.setEditingText("Bob");
        // The action bar's right container saves, and the editor closes once the save has
        // finished.
        editor.findViewById(com.obrinex.base.R.id.fl_right_container).performClick();
        await(editor::isFinishing);
        // The change is checked against the server's copy, not against the row on screen.
        assertEquals("Bob", addresses().get(0).getReceiverName());

        // Delete asks for confirmation first, so no address is removed by this click alone.
        row.findViewById(R.id.deleteTv).performClick();
        ShadowLooper.idleMainLooper();
        View confirm = null;
        // The confirm dialog is searched for among the fragments of the first fragment's parent
        // manager. Its button is matched by the translated "common_confirm" text.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments().get(0)
                .getParentFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                confirm = find(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(),
                        com.obrinex.globalapp.multilang.setvalue.LanguageManager.getInstance().getTranslations().get("common_confirm").toString());
            }
        }
        confirm.performClick();
        // Waits until the server's list is empty. The next assertion fails if it is still not
        // empty when await gives up.
        await(() -> addresses().isEmpty());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void aNewAddressIsInTheRegionPickedFromTheCloudsRegions() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the address list's add button opens it.
        Router.INSTANCE.build(host, "app/editAddress").navigate();
        Intent add = shadowOf(host).getNextStartedActivity();
        if (add.getComponent().getClassName().endsWith("RouterActivity")) {
            add.setClassName(app, ((Class<?>) add.getSerializableExtra("target")).getName());
        }
        com.brironia.app.setting.global.EcoAddressEditActivity editor =
                Robolectric.buildActivity(com.brironia.app.setting.global.EcoAddressEditActivity.class, add).setup().get();
        ((PersonInfoStrip) editor.findViewById(R.id.receiverStrip)).setEditingText("Ann");
        ((PersonInfoStrip) editor.findViewById(R.id.mobileStrip)).setEditingText("13812345678");
        ((TextView) editor.findViewById(R.id.addressDetailEt)).setText("1 Main Street");

        // Tapping the area row opens the region picker. Pressing OK right away accepts whatever it
        // preselects, which is then checked by name and by its saved area id.
        editor.findViewById(R.id.areaStrip).performClick();
        await(() -> inShownDialog("OK") != null);
        inShownDialog("OK").performClick();
        assertEquals("Beijing Beijing Dongcheng", ((PersonInfoStrip) editor.findViewById(R.id.areaStrip)).getContentStr());

        editor.findViewById(com.obrinex.base.R.id.fl_right_container).performClick();
        await(editor::isFinishing);
        com.obrinex.econetwork.bean.UserReceiveInfoItem saved = addresses().get(0);
        assertEquals("Ann", saved.getReceiverName());
        assertEquals("110101", saved.getAreaId());
    }

    @Test
    public void aShortPhoneNumberIsNotSaved() throws Exception {
        ApiFactory.createNormalApi().saveReceiveInfo(UserSession.userId, UserSession.accessToken, null, "0", "Ann",
                "13812345678", "11", "1101", "110101", "1 Main Street").toBlocking().first();
        // The editor is started directly with the saved address as its "address" extra, without
        // going through the router.
        Intent intent = new Intent(app, com.brironia.app.setting.global.EcoAddressEditActivity.class)
                .putExtra("address", addresses().get(0));
        com.brironia.app.setting.global.EcoAddressEditActivity editor =
                Robolectric.buildActivity(com.brironia.app.setting.global.EcoAddressEditActivity.class, intent).setup().get();
        ((PersonInfoStrip) editor.findViewById(R.id.mobileStrip)).setEditingText("1381234");
        editor.findViewById(com.obrinex.base.R.id.fl_right_container).performClick();
        // A condition that is never true makes await run its full timeout, giving any save time to
        // happen before the check that none did.
        await(() -> false);

        // The editor stays open and the server keeps the 11-digit number, so the short number was
        // rejected.
        assertFalse(editor.isFinishing());
        assertEquals("13812345678", addresses().get(0).getReceiverMobile());
    }

    @Test
    public void theCardBagListsTheUsersCardsWithHowManyOfEachKind() throws Exception {
        // Two COUPON cards go straight into the server's per-user card list, which is created on
        // first use.
        for (String name : new String[]{"Ten off", "Twenty off"}) {
            com.google.gson.JsonObject card = new com.google.gson.JsonObject();
            card.addProperty("cardType", "COUPON");
            card.addProperty("cardName", name);
            server.settings.cards.computeIfAbsent(UserSession.userId, k -> new java.util.ArrayList<>()).add(card);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.brironia.app.setting.global.EcoCardBagActivity bag =
                open(host, "app/cardBag", com.brironia.app.setting.global.EcoCardBagActivity.class);
        androidx.recyclerview.widget.RecyclerView list = bag.findViewById(R.id.cardsRv);
        // Waits for two adapter items and for both rows to be bound with a count text.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && countShown(list));

        assertEquals("Ten off", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        // The second row's count starts with 2, the number of cards of its kind.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.countTv)).getText().toString().startsWith("2"));
    }

    /**
     * Lays the list out on each poll so new rows get views. It then checks that both rows exist
     * and that the first one shows a count.
     */
    private static boolean countShown(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount() == 2 && ((TextView) list.getChildAt(0).findViewById(R.id.countTv)).length() > 0;
    }

    /** The error popups (ToolAlert's texts in the page's windows) shown over a page. */
    private static java.util.List<String> popups(Activity page) {
        // Only windows whose root view is a TextView are counted. The activity's own decor view is
        // a ViewGroup, so it is skipped.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(page.getWindowManager())).getViews()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aboutShowsWhenTheTermsWereAgreedAndTheProfileItsUserWithNoErrorPopup() throws Exception {
        // A fixed acceptance time in milliseconds, sent with agreement ids "1,2". The same value
        // is formatted below for the expected text.
        long agreed = 1700000000000L;
        ApiFactory.createNormalApi().acceptAgreementBatch(UserSession.userId, UserSession.accessToken, "1,2", agreed).toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EcoAboutActivity about = open(host, "app/aboutMainpage", EcoAboutActivity.class);
        PersonInfoStrip terms = about.findViewById(R.id.protocol);
        // The agreement text under the row loads from the server, so the test waits until it is
        // non-empty.
        await(() -> terms.getContentBelow().length() > 0);
        assertEquals("Agreed on " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(agreed), terms.getContentBelow().getText().toString());
        assertEquals(java.util.List.of(), popups(about));

        Activity profile = open(host, "account/personInfo", com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity.class);
        TextView userName = profile.findViewById(R.id.tv_brironia_id_content);
        await(() -> userName.length() > 0);
        // The profile shows the email the user registered with in setUp.
        assertEquals("sam@example.org", userName.getText().toString());
        assertEquals(java.util.List.of(), popups(profile));
    }

    /**
     * Reads one recommendation value from the server. SUGGESTION is the main flag; any other key
     * is looked up in the item list, and get() throws if no item has that key.
     */
    private String setting(String key) {
        return ApiFactory.createNormalApi().getSuggestionSetting(UserSession.accessToken, UserSession.userId)
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.settings.RecommendSettings>())
                .map(s -> "SUGGESTION".equals(key) ? s.getAcceptSuggestion()
                        : s.getItemList().stream().filter(i -> key.equals(i.getSettingKey())).findFirst().get().getVal())
                .toBlocking().first();
    }

    /** The view showing a text in a dialog that is showing (the loading dialog may come after the picker). */
    static View inShownDialog(String text) {
        // Goes through every dialog Robolectric has seen shown, skips those no longer showing, and
        // returns the first match.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A depth-first search for a TextView whose text equals the string; it returns null if nothing
     * matches. When the match lies inside PersonInfoStrips, the outermost strip is returned, so
     * callers get the row to cast or click. For example, with Strip > LinearLayout >
     * TextView("Offers"), the LinearLayout passes the TextView up and the Strip returns itself.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof PersonInfoStrip ? view : found;
                }
            }
        }
        return null;
    }
}
