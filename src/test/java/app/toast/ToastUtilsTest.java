package app.toast;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The app's toasts: the same text is not repeated inside the window, other text shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilsTest {
    @Test
    public void repeatedTextIsSuppressedAndOtherTextShows() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo();
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        foreground.pkgList = new String[]{app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(foreground));

        ToastUtils.showTextShort(app, "Saved");
        ToastUtils.showTextShort(app, "Saved");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ToastUtils.showTextShort(app, "Robot offline");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void noTextShowsAnEmptyToast() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo();
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        foreground.pkgList = new String[]{app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(foreground));

        ToastUtils.showTextShort(app, null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
