/*
 * Loads the inherited url into the inherited webView using the mall layout. It chooses between a
 * script redirect and a direct load with headers, depending on the Android release string.
 */
package com.brironia.app.main.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.global.app.R;

import java.util.Map;

public class MallUrlActivity extends EcoUrlActivity {

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> additionalHttpHeaders = NetworkConstants.CommonParams.buildCommonParams();
        String version = Build.VERSION.RELEASE;
        // Only the exact releases 4.4.3 and 4.4.4 take the redirect path. There, a tiny HTML page
        // with the mall host as base URL sets window.location, so the common-param headers and
        // Referer are not sent.
        if ("4.4.3".equals(version) || "4.4.4".equals(version)) {
            webView.loadDataWithBaseURL(APIConfig.getMallHost(), "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
        } else {
            additionalHttpHeaders.put("Referer", APIConfig.getMallHost());
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_url;
    }
}
