/*
 * Shows the user agreement or the privacy policy in a web view, chosen by the "TYPE" string in the
 * start bundle. initParams reads that type and any agreement passed in the bundle. doBusiness
 * loads the passed URL, or asks AppDataPresenter for one when none was passed. initView wires the
 * web view so the page title fills the action bar title, with a language-string fallback when the
 * title is empty or loading fails. doBusiness, loadData and destroy all use views found in
 * initView, so initView has to run first.
 */
package com.brironia.app.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import callback.RequestCallback;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ProgressWebView;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.AgreementUrlBean;
import com.obrinex.global.app.R;
import com.brironia.app.main.base.EcoBaseActivity;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.brironia.app.main.presenter.AppDataPresenter;

public class EcoUserPrivacyUrlActivity extends EcoBaseActivity {
    /**
     * Loaded in doBusiness or in the presenter callback, and destroyed in destroy.
     */
    ProgressWebView webView;
    /**
     * Either "USER" or "PRIVACY"; any other value makes doBusiness load nothing and leaves the
     * title untouched.
     */
    private String type;
    /**
     * Filled from the bundle and may be null, in which case the URL is fetched through the
     * presenter instead.
     */
    private AgreementResponse privacyAgreement;
    private AgreementResponse userAgreement;
    EcoActionBar actionBar;
    TextView titleView;
    /**
     * Built with this activity when the instance is constructed, before any lifecycle method runs.
     */
    private final AppDataPresenter presenter = new AppDataPresenter(this);


    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {
        // A tap on the left button goes through NavigationClickListener, which finishes the host
        // activity once the aspect closure runs.
        actionBar.setPositionClickListener(EcoActionBar.Position.LEFT, new NavigationClickListener(this));
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_url;
    }


    @Override
    public void initParams(Bundle bundle) {
        // The empty default keeps type non-null, which showTitleFallback depends on because it
        // calls type.equals.
        type = bundle.getString("TYPE", "");
        // The cast yields null when the key is missing, and doBusiness handles null.
        userAgreement = (AgreementResponse) bundle.getSerializable("USER");
        privacyAgreement = (AgreementResponse) bundle.getSerializable("PRIVACY");
    }

    @Override
    public void doBusiness(Context mContext) {
        // For example, type "USER" with no userAgreement in the bundle calls
        // loadAgreementUrl("USER").
        if ("USER".equals(type)) {
            if (userAgreement != null) {
                webView.loadUrl(userAgreement.getUrl());
            } else {
                loadAgreementUrl(type);
            }

        } else if ("PRIVACY".equals(type)) {
            if (privacyAgreement != null) {
                webView.loadUrl(privacyAgreement.getUrl());
            } else {
                loadAgreementUrl(type);
            }
        }

    }

    /**
     * Only a non-null success result is loaded; errors and refresh do nothing, so the page stays
     * blank.
     */
    private void loadAgreementUrl(String type) {
        presenter.loadAgreementUrl(type, new RequestCallback<AgreementUrlBean>() {

            @Override
            public void onSuccess(AgreementUrlBean agreementUrlBean) {
                if (agreementUrlBean == null) {
                    return;
                }
                webView.loadUrl(agreementUrlBean.getUrl());
            }

            @Override
            public void onError(ApiError apiError) {

            }

            @Override
            public void refresh(AgreementUrlBean agreementUrlBean) {

            }
        });
    }


    @Override
    public void initView(View view) {
        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.actionbar_title);

        actionBar = findViewById(R.id.actionbar);
        // Returning true from shouldOverrideUrlLoading stops the web view from following links the
        // page opens, so only URLs given to loadUrl are shown.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed load still sets a readable title through the fallback.
                super.onReceivedError(view, request, error);
                showTitleFallback();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // An empty page title falls back to the language string for the current type.
                if(!TextUtils.isEmpty(title)){
                    titleView.setText(title);
                } else{
                    showTitleFallback();
                }

            }
        });
    }

    /**
     * Picks the language string by type; any other type leaves the title as it is.
     */
    private void showTitleFallback() {
        if (type.equals("USER")) {
            titleView.setText(getLanguageString("aboutMainpage_protocol_text"));
        } else if (type.equals("PRIVACY")) {
            titleView.setText(getLanguageString("aboutMainpage_policy_text"));
        }
    }
}
