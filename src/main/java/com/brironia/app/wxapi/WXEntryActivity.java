/*
 * Receives WeChat SDK result intents for the WeChat login flow. onCreate gets the IWXAPI from
 * WeChatHelper and passes the launching intent to handleIntent, with this activity as the handler.
 * onResp then maps the result code: success passes the auth code to ThirdLoginManager, denial or
 * cancel just closes the screen, and any other code is reported as an error. Every branch of
 * onResp finishes the activity.
 */
package com.brironia.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.obrinex.account.R;
import com.obrinex.account.utils.thirdLogin.WeChatHelper;
import com.obrinex.account.utils.thirdLogin.ThirdLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import language.LanguageHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String appId = "YOUR_WECHAT_APP_ID";
    private String appSecret = "YOUR_WECHAT_APP_SECRET";

    private void loginWithCode(String code) {
        ThirdLoginManager.getInstance().notifySuccess(ThirdLoginManager.LoginType.kLoginTypeWeChat, code);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        api = WeChatHelper.getInstance().getApi(getApplicationContext());
        // Without an API the intent is not handled, so onResp never runs for this launch.
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // A response that is not a SendAuth.Resp fails this cast, and the catch below
                    // then closes the screen without notifying the login manager.
                    String code = ((SendAuth.Resp) resp).code;
                    loginWithCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            // Denial and cancellation close the screen without sending any success or error to the
            // login manager.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                // Other error codes are reported with code 404 and the localized message or its
                // fallback text. This branch then closes the screen.
                ThirdLoginManager.getInstance().notifyError(ThirdLoginManager.LoginType.kLoginTypeWeChat, 404, LanguageHelper.getString("lang_220815_133511_idzn", "操作不成功，请稍后重试。"));
                finish();
                break;
        }
    }
}
