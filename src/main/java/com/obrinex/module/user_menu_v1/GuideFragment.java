/*
 * Shows the product guide: a download button for the instruction PDF and a WebView for the manual
 * detail page. onActivityCreated binds the views. initParams then reads both URLs from
 * UserMenuActivity and derives the remote folder, the file name and the local cache path.
 * bindButtons wires the button according to whether the PDF is already cached, not cached, or not
 * offered at all. Downloads go through DownloadClient into the pdf cache folder, and the
 * downloading flag blocks overlapping starts. The button's COMPLETE state opens the cached file in
 * an external PDF viewer.
 */
package com.obrinex.module.user_menu_v1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import analytics.Analytics;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.user_menu_v1.download.DownloadCallback;
import com.obrinex.module.user_menu_v1.download.DownloadClient;
import com.obrinex.module.user_menu_v1.view.DownLoadProgress;
import com.obrinex.module.user_menu_v1.view.ProgressWebView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.KeyboardUtils;

import fileopener.FileOpener;
import fileutils.FileUtils2;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

import toast.ToastUtil;

public class GuideFragment extends Fragment {
    private static final String TAG = "GuideFragment";

    private DownLoadProgress downloadButton;
    private ProgressWebView webView;
    private View emptyView;
    /**
     * Set when a download starts and cleared on completion or failure. startDownload ignores calls
     * while it is true.
     */
    private boolean downloading = false;
    private UserMenuActivity activity;
    private TextView noGuideText;

    private String instructionUrl;
    private String detailUrl;
    private String baseDir;
    private String fileName;
    /**
     * Expected local copy of the instruction PDF. initParams sets it before any download, and the
     * download callback replaces it with the file it delivers.
     */
    private File pdfFile;

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        // Any earlier transfer is cancelled first. The downloading flag above already stops this
        // fragment from starting a second one.
        DownloadClient.cancelDownload();
        // Saves under the cache folder "pdf" with the file name initParams took from the URL, the
        // same place initParams looks for an existing copy.
        DownloadClient.getInstance(baseDir).downloadByName(fileName, new DownloadCallback(FileUtils2.getCacheDirPath(getContext(), "pdf"), fileName) {
            @Override
            public void onDownloadComplete(File f) {
                downloading = false;
                pdfFile = f;
            }

            @Override
            public void onProgress(long downloadSize, long totalSize) {
                if (null != downloadButton) {
                    // Computes percent done in long arithmetic before the cast. For example, 512
                    // of 2048 bytes gives 51200 / 2048 = 25.
                    int progress = (int) (downloadSize * 100 / totalSize);
                    downloadButton.setProgress(progress);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != call) {
                    LogUtil.Logger.debug(TAG, "prepareDownload call :" + call.toString());
                } else {
                    LogUtil.Logger.debug(TAG, "prepareDownload call is null");
                }
                if (null != t) {
                    LogUtil.Logger.debug(TAG, "prepareDownload t :" + t.toString());
                } else {
                    LogUtil.Logger.debug(TAG, "prepareDownload t is null");
                }
                // Clearing the flag lets the next tap start a new download, and the label returns
                // to the download text.
                downloading = false;

                downloadButton.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"));
            }
        });
    }

    public void bindButtons() {
        // Three cases: a URL whose PDF is already cached, a URL with no cached copy, and no URL at
        // all.
        if ((!TextUtils.isEmpty(instructionUrl) && (pdfFile != null && pdfFile.exists()))) {
            // 已经下载
            downloadButton.setProgress(100);
            // The button is shown full. A tap here only records the analytics event.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");

                }
            });

        } else if (!TextUtils.isEmpty(instructionUrl)) {
            // Created on the thread running bindButtons, which is the main thread during
            // onActivityCreated. Each click posts the network check to it.
            final Handler handler = new Handler();
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                            // With no active network, only a toast is shown and nothing is
                            // downloaded.
                            if (null == activeNetInfo) {
                                ToastUtil.showToast(getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
                            } else if (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                                CommonDialog commonDialog = new CommonDialog(activity);
                                commonDialog.setContent(MultiLangBuilder.getLoader().getString("dialog_nonwifi_download_hint"));
                                commonDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
                                commonDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("robot_voice_download"), () -> b());
                                if (!commonDialog.isShowing()) {
                                    commonDialog.show();
                                }
                            } else {
                                // On Wi-Fi the download starts at once, and the analytics event is
                                // tagged with the robot class.
                                ArrayMap arrayMap = new ArrayMap();
                                arrayMap.put("robot_code", activity.robotClass);
                                Analytics.getInstance().trackEventWithParams("ROBOT_HELP_DOWNLOAD_BUTTON", arrayMap);
                                startDownload();
                            }
                        }

                        private void b() {
                            startDownload();
                        }
                    });

                }
            });
        } else {
            // With no instruction URL, this shows the empty view and a non-clickable no-document
            // button. The detail page check below may hide the empty view again.
            emptyView.setVisibility(View.VISIBLE);
            downloadButton.setStartText(MultiLangBuilder.getLoader().getString("usermanual_no_doc"));
            downloadButton.setClickable(false);
        }

        // Registered in every case. LOADING starts a download, and COMPLETE opens pdfFile.
        downloadButton.setOnLoadingListener(new DownLoadProgress.StateChangeListener() {
            @Override
            public void onStateChanged(DownLoadProgress.ButtonState state) {
                Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL");
                switch (state) {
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

        // Runs after the button setup, so when detailUrl is present it hides the empty view that
        // the no-URL branch may have shown.
        if (TextUtils.isEmpty(detailUrl)) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.loadUrl(detailUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    // Returning true stops taps on links inside the loaded page from navigating
                    // anywhere.
                    return true;
                }
            });

        }
    }

    public void initParams() {
        // getInstructionsHelp never returns null, but instructionUrl may still be empty.
        instructionUrl = activity.getInstructionsHelp().instructionUrl;
        // The detail page comes only from the first manual entry. With no manual data, detailUrl
        // stays null and the web view is hidden.
        if (activity.getManualHelp() != null && activity.getManualHelp().productDatas != null
                && activity.getManualHelp().productDatas.size() > 0) {
            detailUrl = activity.getManualHelp().productDatas.get(0).detailUrl;
        }
        if (!TextUtils.isEmpty(instructionUrl)) {
            // Splits at the last separator. For "a/b/c.pdf", baseDir is "a/b/" and fileName is
            // "c.pdf". With no separator, lastIndexOf returns -1, so baseDir is empty and fileName
            // is the whole URL.
            baseDir = instructionUrl.substring(0, instructionUrl.lastIndexOf(File.separator) + 1);
            fileName = instructionUrl.substring(instructionUrl.lastIndexOf(File.separator) + 1);
            // Only builds the path. bindButtons later checks whether the file exists.
            pdfFile = new File(FileUtils2.getCacheDirPath(activity, "pdf"), fileName);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserMenuActivity) getActivity();
        // initViews must come first: initParams sets the button's visibility, and bindButtons
        // needs both the views and the parameters.
        initViews();
        initParams();
        bindButtons();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.more_fragment_guide_book_v1, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        emptyView = getView().findViewById(ResourceIds.id.empty);
        webView = getView().findViewById(ResourceIds.id.web_view);
        downloadButton = getView().findViewById(ResourceIds.id.progress_button);
        noGuideText = getView().findViewById(ResourceIds.id.tv_no_guide);
        noGuideText.setText(MultiLangBuilder.getLoader().getString("usermanual_no_doc"));
        // Progress runs from 0 to 100, matching the percent computed in onProgress.
        downloadButton.setMax(100);
        downloadButton.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"));
        downloadButton.setCompleteText(MultiLangBuilder.getLoader().getString("check_instruction"));
        // Enables JavaScript, zoom without on-screen controls, and a wide viewport that opens
        // zoomed out to fit the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    public void openPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Fills the view intent with the file and the PDF MIME type.
        FileOpener.setFileData(getActivity(), intent, "application/pdf", file, false);
        // Opens a chooser only when some app can handle the intent. Otherwise a short toast
        // (duration 0) says no app can open the file.
        if (KeyboardUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(Intent.createChooser(intent, MultiLangBuilder.getLoader().getString("usermenu_open_file")));
        } else {
            ToastUtil.showToastWithDuration(activity, MultiLangBuilder.getLoader().getString("usermenu_no_app_to_open_file"), 0);
        }
    }
}
