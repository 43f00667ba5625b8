/*
 * Checks how WXEntryActivity's onResp routes a SendAuth response to the listener registered with
 * ThirdLoginManager. Setup builds the activity and starts a WeChat login whose listener appends
 * each callback to heard, so each test compares that text with the one callback expected.
 */
package com.brironia.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrinex.account.utils.thirdLogin.ThirdLoginManager;
import com.obrinex.account.utils.thirdLogin.ThirdLoginManager.LoginType;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WeChat's answer to a sign-in: a granted one hands its code to the waiting sign-in and closes the
 * screen, a failed one reports an error and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {
    /**
     * Every callback appends here; comparing its whole contents with equals also shows no second
     * callback fired.
     */
    private final StringBuilder heard = new StringBuilder();
    private WXEntryActivity activity;

    @Before
    public void setUp() {
        // What the Application does first on start.
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        // The login is started with this activity, so the manager holds the listener before any
        // onResp call.
        activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ThirdLoginManager.getInstance().login(activity, LoginType.kLoginTypeWeChat, new ThirdLoginManager.LoginListener() {
            @Override
            public void onSuccess(LoginType type, String jsonString) {
                heard.append("success ").append(jsonString);
            }

            @Override
            public void onCancel(LoginType type) {
                heard.append("cancel");
            }

            @Override
            public void onError(LoginType type, int errCode, String errMsg) {
                heard.append("error ").append(errCode);
            }

            @Override
            public void onStatus(LoginType type, int actionType, int errCode) {
            }
        });
    }

    @Test
    public void grantedSignInHandsOnItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with a code: the listener gets "success " followed by the code exactly as sent.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        activity.onResp(resp);
        assertEquals("success wx-code-1", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSignInReportsAnError() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The listener is expected to hear 404, not the -1 set here, so the code it receives is
        // not WeChat's errCode passed through.
        resp.errCode = -1;
        activity.onResp(resp);
        assertEquals("error 404", heard.toString());
        assertTrue(activity.isFinishing());
    }
}
