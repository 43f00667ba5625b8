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
    private CloudServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A phone's id, which the device report carries.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        server = new CloudServer(0);
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
        // What the launcher posts for a user who has accepted the privacy terms: the statistics start.
        EventHub.getInstance().post(new TextHolder("initThird"));
        ApiFactory.createNormalApi().registerByEmail("Y", "sam@example.org", "secret1", "N").toBlocking().first();
        UserLoginBean user = ApiFactory.createNormalApi().login("sam@example.org", "secret1")
                .map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        server.stop();
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the page a route key leads to, as the router starts it. */
    static <T extends Activity> T open(Activity from, String route, Class<T> page) {
        Router.INSTANCE.build(from, route).navigate();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Intent tap(Activity page, int row) {
        page.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theSettingsRouteOpensTheSettingsPageWhoseRowsLeadToAccountAndOtherSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EcoSettingActivity settings = open(host, "app/settingsMainpage", EcoSettingActivity.class);

        assertEquals(View.VISIBLE, settings.findViewById(R.id.languageStrip).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.clearCacheStrip).getVisibility());
        assertEquals(EcoAccountSafetyActivity.class.getName(), tap(settings, R.id.account).getComponent().getClassName());
        assertEquals(EcoOtherSettingsActivity.class.getName(), tap(settings, R.id.pis_normal_set).getComponent().getClassName());
    }

    @Test
    public void otherSettingsShowTheCacheSizeAndClearingEmptiesIt() throws Exception {
        File cached = new File(app.getExternalCacheDir(), "pictures/p1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        EcoOtherSettingsActivity page = Robolectric.buildActivity(EcoOtherSettingsActivity.class).setup().get();
        PersonInfoStrip clear = page.findViewById(R.id.clearCache);
        assertEquals(android.text.format.Formatter.formatFileSize(app, 2048), clear.getContent().toString());

        clear.performClick();

        assertFalse(cached.exists());
        assertEquals(android.text.format.Formatter.formatFileSize(app, 0), clear.getContent().toString());
    }

    @Test
    public void aRecommendationTurnedOffIsKeptByTheCloudAndTheMainSwitchHidesTheList() throws Exception {
        EcoRecommendSettingsActivity page = Robolectric.buildActivity(EcoRecommendSettingsActivity.class).setup().get();
        ViewGroup list = page.findViewById(R.id.container);
        await(() -> list.getChildCount() > 0);
        PersonInfoStrip offers = (PersonInfoStrip) find(list, "Offers");
        assertTrue(offers.getSwitchButton().isChecked());

        offers.getSwitchButton().performClick();
        await(() -> "N".equals(setting("MARKETING")));
        assertEquals("N", app.getSharedPreferences("user", 0).getString("MARKETING", null));

        PersonInfoStrip whole = page.findViewById(R.id.whole);
        whole.getSwitchButton().performClick();
        await(() -> page.findViewById(R.id.ll_recommend).getVisibility() == View.GONE);
        assertEquals("N", setting("SUGGESTION"));
    }

    /** Opens the area picker as the settings page does, for a user in Germany, and picks an area. */
    private EcoChooseCountry pickArea(String name) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, "app/settingsArea").withString("countryCode", "DE")
                .withString("chooseCountryTypeKey", "app/settingsMainpage").navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        EcoChooseCountry picker = Robolectric.buildActivity(EcoChooseCountry.class, intent).setup().get();
        android.widget.ListView list = picker.findViewById(R.id.list);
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

        assertEquals("US", server.settings.areas.get(UserSession.userId));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("US", result.getStringExtra("countryCode"));
        assertEquals("N", result.getStringExtra("IsNeedLogin"));
    }

    @Test
    public void movingIntoChinaAsksFirstAndThenNeedsANewSignIn() throws Exception {
        EcoChooseCountry picker = pickArea("China");
        View confirm = null;
        for (int i = 0; i < 200 && confirm == null; i++) {
            await(() -> true);
            for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    confirm = find(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(),
                            picker.getLanguageString("common_switch"));
                }
            }
        }
        assertEquals(null, server.settings.areas.get(UserSession.userId));

        confirm.performClick();
        await(picker::isFinishing);
        assertEquals("CN", server.settings.areas.get(UserSession.userId));
        assertEquals("Y", shadowOf(picker).getResultIntent().getStringExtra("IsNeedLogin"));
        await(() -> !server.settings.deviceReports.isEmpty());
        assertEquals(com.obrinex.utils.DeviceIdUtils.getUnionDeviceId(app), server.settings.deviceReports.get(0).get("deviceNum"));
    }

    @Test
    public void aLanguageChosenIsSentToTheCloudAndReturnedByName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EcoChooseLanguage picker = open(host, "app/settingsMultiLang", EcoChooseLanguage.class);
        android.widget.ListView list = picker.findViewById(R.id.list);
        String[] names = picker.getResources().getStringArray(R.array.languages_name);
        int german = java.util.Arrays.asList(names).indexOf("Deutsch");
        list.performItemClick(null, german, german);
        ((com.obrinex.base.ui.EcoActionBar) picker.findViewById(R.id.settingsMultiLang_autoLanguage_text)).getRightContainer().performClick();
        await(picker::isFinishing);

        assertEquals("DE", server.settings.languages.get(UserSession.userId));
        assertEquals("Deutsch", shadowOf(picker).getResultIntent().getStringExtra("lang"));
    }

    private String setting(String key) {
        return ApiFactory.createNormalApi().getSuggestionSetting(UserSession.accessToken, UserSession.userId)
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.settings.RecommendSettings>())
                .map(s -> "SUGGESTION".equals(key) ? s.getAcceptSuggestion()
                        : s.getItemList().stream().filter(i -> key.equals(i.getSettingKey())).findFirst().get().getVal())
                .toBlocking().first();
    }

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
