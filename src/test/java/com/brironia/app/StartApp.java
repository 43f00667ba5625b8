package com.brironia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.junit.runners.model.InitializationError;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric from its launcher, or from the route
 * key or activity class given as -Dstart=..., follows each activity that is started in turn, and
 * prints each screen's class and visible texts and saves a picture of it under target/screens/.
 * The app's cloud is the stand-in CloudServer, started on loopback; the app's environment setting,
 * its analytics server setting and the IoT client's region hosts are pointed at its url.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String APPLICATION = "com.brironia.app.main.GlobalApplication";
    private static final String LAUNCHER = "com.brironia.app.main.activity.EcoLauncherActivity";
    private static final int MAX_SCREENS = 12;
    /** How long a screen may take to start the next one (its requests answer on other threads). */
    private static final long WAIT_MILLIS = 6000;
    /** What a new user taps on a screen to go on (a view id's name), by the screen's class name. */
    private static final java.util.Map<String, String> TAPS = new java.util.HashMap<>();

    static {
        TAPS.put("EcoPrivacyActivity", "next");
        TAPS.put("EcoPrivacyNextActivity", "agree");
        TAPS.put("EcoIntlLoginActivity", "btn_login");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        if (app.getClass() == Application.class) {
            // While GlobalApplication is not compiled: the languages and the Router, as it sets them up.
            com.obrinex.globalapp.multilang.setvalue.LanguageManager.getInstance().init(app, null);
            com.obrinex.route.router.Router.INSTANCE.init(app);
        }
        // A device has an Android id (the app's device ids derive from it); Robolectric's has none.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        CloudServer cloud = new CloudServer(0);
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        app.getSharedPreferences("bd_cache", android.content.Context.MODE_PRIVATE).edit()
                .putString("bigdataUrl", cloud.url()).commit();
        // The IoT client's region hosts (app_config_domain.json) point at the stand-in's port.
        for (com.elnolor.lib_iot_client.IOTLB lb : com.elnolor.lib_iot_client.IOTLB.values()) {
            for (java.lang.reflect.Field host : com.elnolor.lib_iot_client.IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        System.out.println("cloud: " + cloud.url());
        String account = System.getProperty("start.account", "").trim();
        if (account.contains(":")) {
            // -Dstart.account=EMAIL:PASSWORD: an account the cloud holds, to sign in with on the sign-in screen.
            try {
                ApiFactory.createNormalApi().registerByEmail("Y", account.substring(0, account.indexOf(':')),
                        account.substring(account.indexOf(':') + 1), "N").toBlocking().first();
            } catch (RuntimeException e) {
                System.out.println("account not signed up: " + e);
            }
        }
        try {
            run(app);
        } finally {
            cloud.stop();
        }
    }

    private void run(Application app) throws Exception {
        String start = System.getProperty("start", "").trim();
        Intent intent;
        if (start.contains("/") || (!start.isEmpty() && !start.contains("."))) {
            intent = route(app, start);
            if (intent == null) {
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, start.isEmpty() ? LAUNCHER : start);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null) {
                System.out.println("started an intent with no activity class: " + intent);
                return;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + n + ": " + name + " is not compiled yet");
                return;
            }
            Activity activity;
            try {
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                System.out.println("screen " + n + ": " + name + " failed to start:");
                t.printStackTrace(System.out);
                return;
            }
            // The screen is shown as it stands once it has started the next one or had its time.
            intent = nextStarted(app, activity);
            View decor = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("screen " + n + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
            System.out.println("  texts: " + texts);
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            save(decor, png);
            System.out.println("  picture: " + png);
            String tap = TAPS.get(cls.getSimpleName());
            if (intent == null && tap != null && fillIn(app, activity)) {
                View button = activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                if (button != null) {
                    System.out.println("  taps: " + tap);
                    button.performClick();
                    intent = nextStarted(app, activity);
                }
            }
        }
    }

    /** The next activity that the screen or the app starts, waiting for it up to WAIT_MILLIS. */
    private static Intent nextStarted(Application app, Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                // A system page (a permission request): the screen stays and has its time.
                System.out.println("  asks the system: " + intent.getAction());
                intent = null;
            }
            if (intent != null || System.currentTimeMillis() > end) {
                return intent;
            }
            Thread.sleep(50);
        }
    }

    /** Types the -Dstart.account into the sign-in screen; false there without one (the walk ends at sign-in). */
    private static boolean fillIn(Application app, Activity activity) {
        View email = activity.findViewById(app.getResources().getIdentifier("edit_account", "id", app.getPackageName()));
        if (!(activity.getClass().getSimpleName().equals("EcoIntlLoginActivity") && email instanceof TextView)) {
            return true;
        }
        String account = System.getProperty("start.account", "").trim();
        if (!account.contains(":")) {
            return false;
        }
        ((TextView) email).setText(account.substring(0, account.indexOf(':')));
        View password = activity.findViewById(app.getResources().getIdentifier("edit_password", "id", app.getPackageName()));
        ((TextView) password).setText(account.substring(account.indexOf(':') + 1));
        System.out.println("  types: " + account.substring(0, account.indexOf(':')));
        return true;
    }

    /** Starts the manifest's Application, or a plain one while that is not compiled yet. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            try {
                Class.forName(APPLICATION);
                return new Config.Builder().build();
            } catch (ClassNotFoundException e) {
                System.out.println(APPLICATION + " is not compiled yet: starting with android.app.Application");
                return new Config.Builder().setApplication(Application.class).build();
            }
        }
    }

    /** Opens a route key through the app's own Router, and returns the intent that it started. */
    private static Intent route(Application app, String key) throws Exception {
        Class<?> router;
        try {
            router = Class.forName("com.obrinex.route.router.Router");
        } catch (ClassNotFoundException e) {
            System.out.println("com.obrinex.route.router.Router is not compiled yet");
            return null;
        }
        Object instance = router.getEnumConstants()[0];
        Object builder = router.getMethod("build", android.content.Context.class, String.class).invoke(instance, app, key);
        builder.getClass().getMethod("navigate").invoke(builder);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            System.out.println("route " + key + " started no activity");
        }
        return intent;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(out.length() == 0 ? "" : " | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void save(View decor, File file) throws Exception {
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
