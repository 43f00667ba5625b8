/*
 * Runs ThirdLoginManager's WeChat sign-in on a Robolectric activity where WeChat is not installed,
 * recording every listener callback that fires. The manager is a singleton that keeps the listener
 * of the latest login call, so a later notifySuccess still reaches that listener even though the
 * login itself produced no callback.
 */
package com.obrinex.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obrinex.account.utils.thirdLogin.ThirdLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat sign-in: without WeChat on the phone, the user is told so and no sign-in result comes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdLoginTest {

    @Test
    public void weChatSignInWithoutWeChatShowsAToastAndReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its own tag, so the list records both which callbacks ran and in
        // what order.
        List<String> results = new ArrayList<>();
        ThirdLoginManager.getInstance().login(activity, ThirdLoginManager.LoginType.kLoginTypeWeChat,
                new ThirdLoginManager.LoginListener() {
                    public void onSuccess(ThirdLoginManager.LoginType type, String json) { results.add("success"); }
                    public void onCancel(ThirdLoginManager.LoginType type) { results.add("cancel"); }
                    public void onError(ThirdLoginManager.LoginType type, int code, String msg) { results.add("error"); }
                    public void onStatus(ThirdLoginManager.LoginType type, int action, int code) { results.add("status"); }
                });

        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        // The list is empty, so the missing app is reported only through the toast and never
        // through onError or onCancel.
        assertEquals(0, results.size());
        // A code coming back from WeChat reaches the listener of the latest sign-in.
        ThirdLoginManager.getInstance().notifySuccess(ThirdLoginManager.LoginType.kLoginTypeWeChat, "code");
        // A single "success" entry shows that notifySuccess calls onSuccess once and no other
        // callback.
        assertEquals("[success]", results.toString());
    }
}
