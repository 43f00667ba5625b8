/*
 * Shows the robot's instructions in two ways: a web page taken from the manual help data, and a
 * PDF downloaded from the instruction URL. onActivityCreated must call initViews, initParams and
 * setupDownloadButton in that order. initParams needs the download button already found, and
 * setupDownloadButton needs the URLs and pdfFile that initParams derives. A click on the button
 * checks connectivity and asks before downloading off Wi-Fi, then starts DownloadClient. Progress
 * fills the button, and its COMPLETE state opens the saved file. The downloading flag stops a
 * second download from starting while one is running.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import analytics.Analytics;
import fileopener.FileOpener;
import fileutils.FileUtils2;
import logging.LogUtil;
import toast.ToastUtil2;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.usermenu.download.DownloadCallback;
import com.obrinex.robot.robot.more.usermenu.download.DownloadClient;
import com.obrinex.robot.view.DownLoadProgress;
import com.obrinex.robot.view.ProgressWebView;
import com.obrinex.utils.KeyboardUtils;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GuideFragment extends BaseFragment {
    private ProgressWebView webView;
    private DownLoadProgress downloadButton;
    private File pdfFile;
    private String instructionUrl;
    private String detailUrl;
    private UserMenuActivity activity;
    private TextView noGuideText;
    private View emptyView;
    private String pdfDir;
    private String pdfFileName;
    /**
     * Set to true when startDownload begins, and cleared only by the completion or failure
     * callback.
     */
    private boolean downloading = false;
    private static final String TAG = "GuideFragment";

    @Override
    protected int getLayoutId() {
        return AppResources.layout.more_v1_fragment_guide_book;
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        // Cancels any earlier DownloadClient download before starting this one. pdfDir is passed
        // as the base and pdfFileName as the file to fetch, and the callback gets the pdf cache
        // directory and the same name.
        DownloadClient.cancelDownload();
        DownloadClient.getInstance(pdfDir)
                .downloadFile(pdfFileName, new DownloadCallback(FileUtils2.getCacheDirPath(getContext(), "pdf"), pdfFileName) {
                    @Override
                    public void onDownloadComplete(File file) {
                        downloading = false;
                        // Keeps the delivered file so the COMPLETE state opens it.
                        pdfFile = file;
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        if (downloadButton != null) {
                            // Percentage done, for example 250 of 1000 bytes gives 25. The product
                            // is computed in long before the int cast, so large byte counts do not
                            // overflow.
                            downloadButton.setProgress((int) (current * 100 / total));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (call != null) {
                            LogUtil.log(TAG,"prepareDownload call :"+call.toString());
                        }else {
                            LogUtil.log(TAG,"prepareDownload call is null");
                        }
                        if (t != null) {
                            LogUtil.log(TAG,"prepareDownload t :"+t.toString());
                        }else {
                            LogUtil.log(TAG,"prepareDownload t is null");
                        }
                        // Clears the flag so the button can start another download, and restores
                        // the download label.
                        downloading = false;
                        downloadButton.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"));
                    }
                });
    }

    public void setupDownloadButton() {
        // There are three cases. If a cached PDF exists for the URL, the button shows full and a
        // click only logs analytics. If only a URL exists, a click checks the network first. If
        // there is no URL, the empty view shows and the button is disabled with the no-document
        // text.
        if (!TextUtils.isEmpty(instructionUrl) && pdfFile != null && pdfFile.exists()) {
            downloadButton.setProgress(100);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");
                }
            });
        }
        else if (!TextUtils.isEmpty(instructionUrl)) {
            // Created on the thread running setup; each click posts the network check to this
            // handler.
            final Handler handler = new Handler();
            downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            // With no active network, a toast shows and nothing downloads.
                            if (networkInfo == null) {
                                ToastUtil2.show(getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
                            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                                CommonDialog dialog = new CommonDialog(activity);
                                dialog.setMessage(MultiLangBuilder.getLoader().getString("dialog_nonwifi_download_hint"));
                                dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
                                dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("robot_voice_download"), () -> retryDownload());
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                ArrayMap<String, String> analyticsMap = new ArrayMap<>();
                                analyticsMap.put("robot_code", activity.robotClass);
                                Analytics.getInstance().trackEventWithParams("ROBOT_HELP_DOWNLOAD_BUTTON", analyticsMap);
                                startDownload();
                            }
                        }
                        private void retryDownload() {
                            startDownload();
                        }
                    });
                }

            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
            downloadButton.setStartText(MultiLangBuilder.getLoader().getString("usermanual_no_doc"));
            downloadButton.setClickable(false);
        }
        // Registered in all three cases. The LOADING state starts the download and COMPLETE opens
        // pdfFile.
        downloadButton.setOnLoadingListener(new DownLoadProgress.OnLoadingStateListener() {
            @Override
            public void onStateChange(DownLoadProgress.ButtonState buttonState) {
                Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");
                switch (buttonState) {
                    case LOADING:
                        downloadButton.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"));
                        startDownload();
                        break;
                    case COMPLETE:
                        openPdf(pdfFile);
                        break;
                }
            }
        });

        // Runs after the branch above, so when detailUrl is present it hides the empty view even
        // if there is no PDF URL.
        if (TextUtils.isEmpty(detailUrl)) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.loadUrl(detailUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }
            });
        }
    }

    public void initViews() {
        emptyView = getView().findViewById(AppResources.id.empty);
        webView = getView().findViewById(AppResources.id.web_view);
        downloadButton = getView().findViewById(AppResources.id.progress_button);
        noGuideText = getView().findViewById(AppResources.id.tv_no_guide);
        noGuideText.setText(MultiLangBuilder.getLoader().getString("usermanual_no_doc"));
        // Progress runs from 0 to 100, matching the percentages sent by onProgress.
        downloadButton.setMax(100);
        downloadButton.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"));
        downloadButton.setCompleteText(MultiLangBuilder.getLoader().getString("check_instruction"));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Zoom works by gesture only because the on-screen controls are hidden, and wide viewport
        // with overview mode fits the page to the screen width.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    public void openPdf(File pdfFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // FileOpener puts the PDF and its MIME type on the intent. The chooser opens only when
        // some app can handle the intent, otherwise a short toast shows.
        FileOpener.setFileData(getActivity(), intent, "application/pdf", pdfFile, false);
        boolean isIntentSafe = KeyboardUtils.isIntentAvailable(activity, intent);
        if (isIntentSafe) {
            activity.startActivity(Intent.createChooser(intent, MultiLangBuilder.getLoader().getString("usermenu_open_file")));
        } else {
            ToastUtil2.showWithDuration(activity, MultiLangBuilder.getLoader().getString("usermenu_no_app_to_open_file"), Toast.LENGTH_SHORT);
        }
    }

    public void initParams() {
        instructionUrl = activity.getInstructionsHelp().instructionUrl;
        // detailUrl comes from the first manual entry only, and stays null when there is none.
        if (activity.getManualHelp() != null && activity.getManualHelp().productDatas != null && activity.getManualHelp().productDatas.size() > 0) {
            detailUrl = activity.getManualHelp().productDatas.get(0).detailUrl;
        }

        if (!TextUtils.isEmpty(instructionUrl)) {
            // Splits the URL at its last separator, so a/docs/m.pdf gives pdfDir a/docs/ and
            // pdfFileName m.pdf. pdfFile is where that name would sit in the pdf cache, so an
            // earlier download is found there.
            pdfDir = instructionUrl.substring(0, instructionUrl.lastIndexOf(File.separator) + 1);
            pdfFileName = instructionUrl.substring(instructionUrl.lastIndexOf(File.separator) + 1);
            pdfFile = new File(FileUtils2.getCacheDirPath(activity, "pdf"), pdfFileName);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            // Without an instruction URL the download button is hidden.
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserMenuActivity) getActivity();
        initViews();
        initParams();
        setupDownloadButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
