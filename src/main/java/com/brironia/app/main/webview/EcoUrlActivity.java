/*
 * Hosts a web page in a BridgeWebView and connects it to native scanning, media picking, downloads
 * and sharing. initParams reads the url and title flags from the launch bundle and creates the
 * WebViewJsBridge. initView wires the action bar and calls jsBridge.onStart, so it needs
 * initParams to have run first. doBusiness then loads the page with the common request parameters.
 * The page's requests come back through requestForResult, applyShareParam and showSnCodeError, and
 * scan or pick results return through onActivityResult to the stored ResultCallback. Toolbar
 * clicks go through AspectManager.aroundClick, using join points built from the static parts set
 * at class load.
 */
package com.brironia.app.main.webview;

import analytics.Analytics;
import analytics.EventTracker;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import app.config3.DeviceInfo2;
import app.share.SharePlatformListener;

import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.WebActionBar;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.share.ShareHelper;
import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.global.app.R;
import com.obrinex.push.bean.Message;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.file.FileType;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.FileRequestHandler;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.rxgallery.RxGallery;
import com.elnolor.rxgallery.imageloader.ImageLoaderType;
import com.elnolor.rxgallery.rxbus.RxSubscriber;
import com.google.mlkit.LiveBarcodeScanningActivity;
import com.brironia.app.main.activity.EcoLauncherActivity;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.base.EcoBaseActivity;

import share.ShareParam;
import toast.ToastUtil2;
import com.elnolor.rxgallery.bus.event.ImageResultEvent;

import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class EcoUrlActivity extends EcoBaseActivity implements WebActivityHost, SharePopupWindow.ShareListener, FileRequestHandler {
    /**
     * Static join point descriptions, filled once by initJoinPoints when the class loads and
     * handed to Factory.makeJP on every click; each part is paired with the click handler that
     * matches its field name.
     */
    private static JoinPoint.StaticPart shareClickPart;
    private static JoinPoint.StaticPart wechatClickPart;
    private static JoinPoint.StaticPart closeClickPart;
    private static JoinPoint.StaticPart backClickPart;
    private static JoinPoint.StaticPart closeTextClickPart;

    /**
     * Page address: the bundle's "url" value, or the rebuilt redirect address when fromAlexa is
     * set; parseUrlParams, doBusiness, onNewIntent and shareToWeixin all read it.
     */
    protected String url;
    /**
     * Set from the url's "class" query parameter and left as "" when absent; an empty value hides
     * the wechat button and makes getShareImageUrl end with "mid=".
     */
    private String productClass = "";  //商品class
    /**
     * Overwritten by the url's "title" query parameter; used only for the share title and the
     * wechat-button check, never for the action bar.
     */
    private String title = "故障提醒";
    private WebViewJsBridge jsBridge;
    /**
     * Bundle "title" value, defaulting to ""; shown when useLocalTitle is set, or when the page
     * reports an empty or URL-like title.
     */
    private String defaultTitle;
    private ShareParam shareInfo;
    private SharePopupWindow shareDialog;
    /**
     * Replaced on each launchFileChooser call, so only the newest scan or pick request is answered
     * if two overlap.
     */
    private ResultProvider.ResultCallback fileChooserCallback;
    private boolean showBackButton = true;
    private boolean showCloseButton = true;
    private boolean useLocalTitle;
    /**
     * Set to true by checkAlexaIntent; nothing here sets it back to false, so once it is set,
     * later intents take the fromAlexa branch too.
     */
    private boolean fromAlexa = false;
    /**
     * Stored by requestFiles; the gallery subscriber there answers through its own callback
     * parameter, not through this field.
     */
    private FileRequestHandler.FileResultCallback fileChooserResultCallback;

    /**
     * Assigned in initView; every method that touches these before initView runs would meet null.
     */
    BridgeWebView webView;
    WebActionBar actionBar;

    static {
        // Runs once per class load: every click handler depends on these join point parts existing
        // before Factory.makeJP is called.
        initJoinPoints();
        // Gives BridgeWebView a header map built once at class load; the loadUrl calls below pass
        // a newly built map each time as well.
        BridgeWebView.setHeaders(NetworkConstants.CommonParams.buildCommonParams());
    }

    // Join point descriptions used by the click aspect for the click handlers below
    private static void initJoinPoints() {
        // makeSJP pairs the "method-execution" kind with a method signature made from modifiers,
        // name, declaring type, parameter type and name, exceptions and return type.
        Factory factory = new Factory("EcoUrlActivity.java", EcoUrlActivity.class);
        shareClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initShareParsm$9", "com.brironia.app.main.webview.EcoUrlActivity",
                        "android.view.View", "v1", "", "void"), 421);
        wechatClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3", "com.brironia.app.main.webview.EcoUrlActivity",
                        "android.view.View", "v", "", "void"), 197);
        closeClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.brironia.app.main.webview.EcoUrlActivity",
                        "android.view.View", "v", "", "void"), 194);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.brironia.app.main.webview.EcoUrlActivity",
                        "android.view.View", "v", "", "void"), 190);
        closeTextClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.brironia.app.main.webview.EcoUrlActivity",
                        "android.view.View", "v", "", "void"), 188);
    }

    /**
     * Checks whether the intent data path contains "alexa" and sets fromAlexa if so. The return
     * value is always false, so callers read fromAlexa instead of the result.
     */
    private boolean checkAlexaIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && uri.getPath().contains("alexa")) {
            fromAlexa = true;
        }
        return false;
    }

    @Override
    public View createContentView() {
        return null;
    }

    private void scheduleWebViewDestroy() {
        // The delay is the platform's zoom-controls timeout plus 1000 ms. The Handler binds to the
        // looper of the thread that calls this method.
        final long delay = ViewConfiguration.getZoomControlsTimeout() + 1000;
        new Handler().postDelayed(() -> {
            destroyWebView();
        }, delay);
    }

    private String parseRedirectUrl(Intent intent) {
        Uri uri = intent.getData();
        String redirect_uri = uri.getQueryParameter("redirect_uri");
        if (!TextUtils.isEmpty(redirect_uri)) {
            android.net.Uri.Builder builder = Uri.parse(redirect_uri).buildUpon();
            String code = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(code)) {
                builder.appendQueryParameter("code", code);
            }
            String state = uri.getQueryParameter("state");
            if (!TextUtils.isEmpty(state)) {
                builder.appendQueryParameter("state", state);
            }
            redirect_uri = builder.build().toString();
        }
        return redirect_uri;
    }

    /**
     * Reads title and class from the url query. A missing parameter keeps the previous value, so
     * when onNewIntent calls initParams again with a url that lacks them, the old title and
     * productClass remain.
     */
    private void parseUrlParams() {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null && uri.getQueryParameter("title") != null) {
            title = uri.getQueryParameter("title");
        }
        if (uri != null && uri.getQueryParameter("class") != null) {
            productClass = uri.getQueryParameter("class");
        }
    }

    private String getShareTitle() {
        // An empty title falls back to the localized "alarm_detail" string.
        return TextUtils.isEmpty(title) ? MultiLangBuilder.getInstance().getString("alarm_detail") : title;
    }

    private String getShareImageUrl() {
        return "https://" + IOTClient.getInstance(this).GetHost(HostType.PORTAL) + "/api/pim/product/image?mid=" + productClass;
    }

    /**
     * Exact, case-sensitive match against five fixed class codes. productClass cannot be null
     * here: it starts as "" and is only assigned a non-null query value.
     */
    private boolean isSpecialProduct() {
        return productClass.equals("jpshsh")
                || productClass.equals("5uod7e")
                || productClass.equals("zjfitw")
                || productClass.equals("zl0kdm")
                || productClass.equals("9huiyn");
    }

    private void destroyWebView() {
        webView.destroy();
    }

    /**
     * Code 1000 opens the barcode scanner with extra key=scanCode, and code 1001 opens an image or
     * video picker. Any other code launches nothing but still replaces fileChooserCallback, which
     * then is never called.
     */
    private void launchFileChooser(int requestCode, final ResultProvider.ResultCallback callback) {
        this.fileChooserCallback = callback;
        switch (requestCode) {
            case 1000: {
                Intent intent = new Intent(this.getHostActivity(), LiveBarcodeScanningActivity.class);
                intent.putExtra("key", "scanCode");
                startActivityForResult(intent, requestCode);
                break;
            }
            case 1001: {
                // Where Build.BRAND equals this value ignoring case, ACTION_PICK is used with one
                // combined type string. Everywhere else, ACTION_OPEN_DOCUMENT lists both kinds
                // through EXTRA_MIME_TYPES.
                if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
                    Intent getItems = new Intent(Intent.ACTION_PICK);
                    getItems.setType("image/* video/*");
                    startActivityForResult(getItems, 1001);
                } else {
                    Intent getItems = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    getItems.setType("image/*");
                    getItems.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                    startActivityForResult(getItems, 1001);
                }
                break;
            }
        }
    }

    /**
     * Only the url is used. The other listener arguments are accepted but not put into the
     * request.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype,
                               long contentLength) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadmanager.enqueue(request);
        ToolAlert.showToast(this, "start downloading");
        // Finishing here closes this page as soon as the download is queued.
        this.finish();
    }

    private void updateTitle(String title) {
        if (title == null || title.length() == 0 || title.startsWith("http://") || title.startsWith("https://")) {
            //判断是否使用默认title
            if (actionBar != null && !TextUtils.isEmpty(defaultTitle)) {
                actionBar.setTitle(defaultTitle);
            }
            return;
        }
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    private void setReceivedTitle(String title) {
        // Unlike updateTitle, this does no filtering and does not check actionBar for null.
        actionBar.setTitle(title);
    }

    /**
     * The view argument is unused and the popup is anchored to the web view. Cancelling the popup
     * goes through onShareClick, so the aspect runs and the page receives share result -1.
     */
    private void showShareMenu(final ShareParam shareInfo, View view) {
        if (shareInfo == null) return;
        EventTracker.getInstance(this).event("SHARE_CLICK").param("sharing_code", shareInfo.getSharingCode()).track();
        shareDialog = new SharePopupWindow(this);
        shareDialog.updateTexts();
        shareDialog.setShareListener(this);
        shareDialog.showAtBottom(webView);
        shareDialog.setCancelListener(v -> {
            onShareClick(v);
        });
    }

    @Override
    public void loadData() {
        // Every page download is handed to startDownload, which also ends the activity.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        // With useLocalTitle set, the title callbacks are never installed, so page titles never
        // reach the bar.
        if (useLocalTitle) {
            if (actionBar != null && !TextUtils.isEmpty(defaultTitle)) {
                actionBar.setTitle(defaultTitle);
            }
        } else {
            webView.setTitleCallback(this::updateTitle);
            webView.setReceivedTitle(this::setReceivedTitle);
        }
    }

    @Override
    public void refreshData() {
        // Needs jsBridge from initParams. The page is told about the login result and the return
        // to it before the web view resumes.
        jsBridge.replyLoginResult();
        jsBridge.notifyPageBack();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void showSnCodeError() {
        // Cancel and outside touches are disabled, leaving the positive button as the only way
        // out; its action is noOp.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(MultiLangBuilder.getInstance().getString("deviceList_qrcode_scan_fail"));
        dialog.setMessage(MultiLangBuilder.getInstance().getString("deviceList_qrcode_scan_fail_hint"));
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"), () -> noOp());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void applyShareParam(ShareParam info) {
        // Stores the share data for onPlatformSelected and puts the share icon in the same
        // right-hand slot that initView may have given to the wechat button.
        this.shareInfo = info;
        actionBar.setRightImage(R.mipmap.icon_web_share, (view -> showShareMenu(info, view)));
    }

    /**
     * Dismisses and clears the popup first, then shares according to shareInfo.getType(). "IMG"
     * shares a bitmap on a worker thread, and "URL" shares text to SINA or a web card to any other
     * platform. Any other type logs the click and shares nothing.
     */
    @Override
    public void onPlatformSelected(SharePlantEnum platform) {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (shareInfo == null) return;
        EventTracker.getInstance(this).event("SHARE_CHANNEL_CLICK").param("sharing_channel", ShareHelper.getPlatformName(platform)).track();
        final SharePlatformListener listener = new SharePlatformListener() {
            @Override
            public void onShareStart(SharePlantEnum platform) {
                // The page receives 1 on start, 0 on success and -1 on cancel, and nothing on
                // failure. The SHARE_SUCCESS analytics event is logged at start, before the
                // outcome is known.
                jsBridge.notifyShareCallback(1);
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("sharing_code", shareInfo.getSharingCode());
                map.put("sharing_channel", ShareHelper.getPlatformName(platform));
                Analytics.getInstance().track("SHARE_SUCCESS", map);
            }

            @Override
            public void onShareSuccess(SharePlantEnum platform) {
                jsBridge.notifyShareCallback(0);
            }

            @Override
            public void onShareFailure(SharePlantEnum platform) {

            }

            @Override
            public void onShareCancel(SharePlantEnum platform) {
                jsBridge.notifyShareCallback(-1);
            }
        };
        if ("IMG".equals(shareInfo.getType())) {
            // The bitmap share runs off the main thread; a negative result posts the toast back
            // with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (ShareHelper.shareBitmap(EcoUrlActivity.this, platform, "", shareInfo.getBitmap(), 0, 0, listener) < 0) {
                        runOnUiThread(this::showShareUninstalled);
                    }
                }

                private void showShareUninstalled() {
                    ToastUtil2.show(EcoUrlActivity.this, getLanguageString("ad_share_uninstalled"));
                }
            }.start();
        } else if ("URL".equals(shareInfo.getType())) {
            boolean success;
            if (platform == SharePlantEnum.SINA) {
                success = ShareHelper.shareText(this, platform, shareInfo.getText(), listener) >= 0;
            } else {
                success = ShareHelper.shareWeb(this, platform, shareInfo.getTitle(), shareInfo.getDescription(),
                        shareInfo.getUrl(), shareInfo.getImageUrl(), listener) >= 0;
            }
            // A negative return code from either share call shows the ad_share_uninstalled text.
            if (!success) {
                ToastUtil2.show(this, getLanguageString("ad_share_uninstalled"));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_url;
    }

    @Override
    public void destroy() {
        // Resumes the web view, then hands teardown to the delayed destroy instead of destroying
        // it at once.
        if (webView != null) {
            webView.onResume();
        }
        scheduleWebViewDestroy();
    }

    /**
     * For a fromAlexa link, the url is rebuilt from redirect_uri. If BrironiaMainActivity is
     * already on the ActivityStack, the page loads here. Otherwise the url travels in a Message
     * under the "push" extra to EcoLauncherActivity in a new task, and this activity finishes.
     */
    @Override
    public void doBusiness(Context context) {
        checkAlexaIntent(getIntent());
        if (fromAlexa) {
            url = parseRedirectUrl(getIntent());
            if (ActivityStack.getInstance().hasActivity(BrironiaMainActivity.class)) {
                webView.loadUrl(url, NetworkConstants.CommonParams.buildCommonParams());
            } else {
                Message msg = new Message();
                msg.setTitle("alexa");
                msg.setContent(url);
                Intent intent = new Intent(this, EcoLauncherActivity.class);
                intent.putExtra("push", msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            webView.loadUrl(url, NetworkConstants.CommonParams.buildCommonParams());
        }
    }

    @Override
    public ResultProvider requestForResult(int requestCode) {
        // Nothing launches until the caller passes a callback to the returned provider; only then
        // is it stored and the chooser started.
        return callback -> launchFileChooser(requestCode, callback);
    }

    /**
     * Requires a non-null bundle. Each call creates a new WebViewJsBridge, and only initView calls
     * onStart on it, so a bridge replaced from onNewIntent is not started here.
     */
    @Override
    public void initParams(Bundle bundle) {
        url = bundle.getString("url");
        defaultTitle = bundle.getString("title", "");
        useLocalTitle = bundle.getBoolean("localTitle", false);
        showBackButton = bundle.getBoolean("showBackButton", true);
        showCloseButton = bundle.getBoolean("showCloseButton", true);
        parseUrlParams();
        jsBridge = new WebViewJsBridge(this, this);
    }

    @Override
    public void initView(View view) {
        webView = (BridgeWebView) findViewOf(R.id.bridge_webview);
        actionBar = (WebActionBar) findViewOf(R.id.actionbar);
        webView.setOnOpenFileListener(this);
        if (!showBackButton) {
            // Shows the "关闭" text in place of the back icon; it still calls onBackPressed, so it
            // steps back through web history before leaving.
            actionBar.setLeftTextWithClick("关闭", this::onCloseTextClick);
        } else {
            actionBar.setLeftImage(R.mipmap.get_back, this::onBackClick);
        }
        // The close icon calls finish directly and skips web history.
        if (showCloseButton)
            actionBar.setClose(this::onCloseClick);
        if (shouldShowWechatButton()) {
            actionBar.setRightImage(R.drawable.wechat_icon, this::onWechatClick);
        }
        // Runs last, after the web view and action bar are assigned.
        jsBridge.onStart();
    }

    /**
     * All four conditions must hold: DeviceInfo2.deviceId equals "CN", productClass and title are
     * non-empty, and the class is in the fixed set.
     */
    private boolean shouldShowWechatButton() {
        return "CN".equals(DeviceInfo2.deviceId) && !TextUtils.isEmpty(productClass) && !TextUtils.isEmpty(title) && isSpecialProduct();
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        actionBar.setCloseIcon(visible);
    }

    // The click handlers go through the click aspect, which runs the matching static method via its closure
    private void onShareClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareClickPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new ShareIconJoinPoint(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleShareButton(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        // Reports -1 to the page, the same value the share listener uses for a cancel.
        activity.jsBridge.notifyShareCallback(-1);
    }

    private void onCloseTextClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(closeTextClickPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new CloseTextJoinPoint(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCloseText(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        // Both back paths end in onBackPressed, so web history is popped before the activity
        // closes.
        activity.onBackPressed();
    }

    private void onBackClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(backClickPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new BackIconJoinPoint(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleBackIcon(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        activity.onBackPressed();
    }

    private void onCloseClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(closeClickPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new CloseIconJoinPoint(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCloseIcon(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        // Closes the activity whatever web history remains.
        activity.finish();
    }

    private void onWechatClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(wechatClickPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new EcoUrlActivityClosureTwo(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickAroundBodyTwo(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        activity.shareToWeixin();
    }

    // The woven closures' names for the click bodies above: One share, Three close, Four back, Five close text.
    static final void onClickAroundBodyOne(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        handleShareButton(activity, v, joinPoint);
    }

    /**
     * Has the same body as onClickAroundBodyOne: it reports a cancelled share to the page.
     */
    static final void onShareCancelled(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        handleShareButton(activity, v, joinPoint);
    }

    static final void onClickAroundBodyThree(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        handleCloseIcon(activity, v, joinPoint);
    }

    static final void onClickAroundBodyFour(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        handleBackIcon(activity, v, joinPoint);
    }

    static final void onClickAroundBodyFive(EcoUrlActivity activity, View v, JoinPoint joinPoint) {
        handleCloseText(activity, v, joinPoint);
    }

    private static void noOp() {
    }

    /**
     * Shares the current url as a web card, with getShareTitle, a fixed description and the
     * product image url. The listener ignores every outcome, and a negative result code shows the
     * ad_share_uninstalled text.
     */
    private void shareToWeixin() {
        String imageUrl = getShareImageUrl();
        String shareContent = "点击查看解决方案";
        int resultCode = ShareHelper.shareWeb(this, SharePlantEnum.WEIXIN,
                getShareTitle(),
                shareContent,
                this.url,
                imageUrl,
                new SharePlatformListener() {
                    @Override
                    public void onShareStart(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareSuccess(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareFailure(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareCancel(SharePlantEnum platform) {

                    }
                });
        if (resultCode < 0) {
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000: {
                // A scan reaches the callback only when it returns OK with data; a cancelled scan
                // never calls it.
                if (resultCode == Activity.RESULT_OK && fileChooserCallback != null && data != null) {
                    final String extra = data.getStringExtra("result");
                    fileChooserCallback.onResult(extra);
                }
                break;
            }
            case 1001: {
                // A pick always calls the callback, passing null on cancel or missing data, so the
                // page also learns of a cancelled pick.
                String result = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    result = data.getDataString();
                }
                if (fileChooserCallback != null) {
                    fileChooserCallback.onResult(result);
                }
                break;
            }
            default: {
                // Request codes other than 1000 and 1001 are passed to ShareHelper for share SDK
                // results.
                ShareHelper.onActivityResult(this, requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first and leaves the activity only when no history
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On a fromAlexa intent, every query parameter goes as JSON to the page's "AlexLoginData"
     * handler. For example, "?code=abc&state=s1" gives {"code":"abc","state":"s1"}, and a repeated
     * key keeps its first value. Any other intent re-reads its extras and reloads only when the
     * url is non-empty. A JSONException is only printed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            checkAlexaIntent(intent);
            if (fromAlexa) {
                Uri uri = intent.getData();
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null && keys.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        jsonObject.put(key, uri.getQueryParameter(key));
                    }
                    webView.callHandler("AlexLoginData", jsonObject.toString(), null);
                }
            } else {
                initParams(intent.getExtras());
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                webView.loadUrl(url, NetworkConstants.CommonParams.buildCommonParams());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view together with the activity, while the matching resume happens in
        // refreshData.
        webView.onPause();
    }

    @Override
    public void requestFiles(String[] acceptTypes, final FileResultCallback callback) {
        this.fileChooserResultCallback = callback;
        boolean isVideo = false;
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                final Matcher matcher = Pattern.compile("video/.*").matcher(type);
                if (matcher.matches()) {
                    isVideo = true;
                    break;
                }
            }
        }
        RxGallery rxGallery = RxGallery.with(this).image().radio().crop().imageLoader(ImageLoaderType.GLIDE);
        if (isVideo) {
            rxGallery = rxGallery.video();
        }
        final boolean finalIsVideo = isVideo;
        rxGallery.subscribe(new RxSubscriber<ImageResultEvent>() {
            @Override
            protected void onEvent(ImageResultEvent galleryResult) {
                if (galleryResult.getResult() == null) {
                    if (finalIsVideo) {
                        callback.onFileResult(null, FileType.Video);
                    } else {
                        callback.onFileResult(null, FileType.Image);
                    }
                    return;
                }
                if (finalIsVideo) {
                    callback.onFileResult(galleryResult.getResult().getPath(), FileType.Video);
                } else {
                    callback.onFileResult(galleryResult.getResult().getPath(), FileType.Image);
                }
            }
        }).openGallery();
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    public void setListener() {
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable leaves without being
     * wrapped. The declared RuntimeException return lets callers write throw, but the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
