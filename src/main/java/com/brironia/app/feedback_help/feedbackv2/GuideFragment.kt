/*
 * Shows a guide as inline HTML in a WebView and lets the user download the matching PDF with a
 * progress button, then open it. onActivityCreated reads viewUrl and downloadUrl from the hosting
 * EcoPdfGuideActivity's data, then runs initViews, initParams and setupContent in that order. The
 * views must be bound first, and initParams must set MPdfFile before setupContent checks whether
 * the file already exists. Downloads go through DownloadClient, guarded by the shared downloading
 * flag, and report progress back into the button. A completed file is opened through a chooser
 * intent.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obrinex.common_ui.dialog.CommonDialog
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot.more.usermenu.download.DownloadCallback
import com.obrinex.robot.robot.more.usermenu.download.DownloadClient
import com.obrinex.robot.view.DownLoadProgress
import com.obrinex.robot.view.ProgressWebView
import com.obrinex.utils.KeyboardUtils
import com.brironia.app.feedback_help.R
import fileopener.FileOpener
import fileutils.FileUtils2
import app.debuglog.DebugLog
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import toast.ToastUtil

class GuideFragment : Fragment() {

    companion object {
        private const val TAG = "GuideFragment"
    }

    private var emptyView: View? = null
    private var progressButton: DownLoadProgress? = null
    private var webView: ProgressWebView? = null
    private var noGuideText: TextView? = null
    /**
     * Narrowed host reference, used for the intro data, the cache path, the confirm dialog and
     * starting the chooser.
     */
    private var activity: EcoPdfGuideActivity? = null
    private var parentDir: String? = null
    private var fileName: String? = null
    private var MPdfFile: File? = null
    /**
     * True while a DownloadClient request is in flight; startDownload returns early while it is
     * set.
     */
    private var downloading = false
    private var downloadUrl: String? = null
    private var viewUrl: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if the fragment sits in a different activity, and
        // yields null only when no activity is attached.
        activity = getActivity() as EcoPdfGuideActivity?
        val instruction = activity?.data
        viewUrl = instruction?.viewUrl
        downloadUrl = activity?.data?.downloadUrl
        initViews()
        initParams()
        setupContent()
    }

    fun initViews() {
        emptyView = view?.findViewById(R.id.empty)
        webView = view?.findViewById(R.id.web_view)
        progressButton = view?.findViewById(R.id.progress_button)
        noGuideText = view?.findViewById(R.id.tv_no_guide)
        noGuideText?.text = MultiLangBuilder.getLoader().getString("usermanual_no_doc")
        progressButton?.setMax(100)
        progressButton?.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"))
        progressButton?.setCompleteText(MultiLangBuilder.getLoader().getString("check_instruction"))
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.displayZoomControls = false
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView?.settings?.loadWithOverviewMode = true // 初始化时自适应屏幕大小
        // getDimension returns pixels as a float; toInt truncates it before it becomes the
        // WebView's default font size.
        webView?.settings?.defaultFontSize = resources.getDimension(R.dimen.x48).toInt()
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        webView?.settings?.blockNetworkImage = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.more_v1_fragment_guide_book, container, false)
    }

    /**
     * Splits downloadUrl at its last separator. For example, "x/docs/a.pdf" gives parentDir
     * "x/docs/" and fileName "a.pdf". With no separator, lastIndexOf is -1, so parentDir becomes
     * "" and fileName the whole string.
     */
    fun initParams() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Split the download URL into its directory part and the file name
            parentDir = if (downloadUrl != null) downloadUrl?.substring(
                0, downloadUrl!!.lastIndexOf(
                    File.separator
                ) + 1
            ) else null
            fileName = if (downloadUrl != null) downloadUrl?.substring(
                downloadUrl!!.lastIndexOf(File.separator) + 1
            ) else null
            // Points at the same cache "pdf" directory and file name that startDownload's callback
            // writes to, so a file kept from an earlier download is found here.
            MPdfFile = File(FileUtils2.getCacheDirPath(activity, "pdf"), fileName)
            progressButton?.setVisibility(View.VISIBLE)
        } else {
            progressButton?.setVisibility(View.GONE)
        }
    }

    /**
     * Chooses one of three button setups: downloadable but not cached, no download URL, or already
     * cached. It then always registers the loading listener and fills the WebView.
     */
    fun setupContent() {
        if (!(!TextUtils.isEmpty(downloadUrl)
                    && MPdfFile != null
                    && MPdfFile!!.exists())
        ) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                val handler = Handler()
                progressButton?.setOnClickListener { view ->
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL")
                    // The Handler was created on the thread running onActivityCreated, so the
                    // network checks and dialog run in a later pass of that thread's looper rather
                    // than inside the click callback.
                    handler.post {
                        if (!KeyboardUtils.isNetworkAvailable(context)) {
                            ToastUtil.show(
                                context,
                                MultiLangBuilder.getLoader().getString("hint_network_error")
                            )
                        } else if (KeyboardUtils.isMobileNetwork(context)) {
                            // On a mobile network the download waits for confirmation: the
                            // positive button calls startDownload, and the negative button has no
                            // listener.
                            val dialog = CommonDialog(
                                activity!!
                            )
                            dialog.setMessage(MultiLangBuilder.getLoader().getString("dialog_nonwifi_download_hint"))
                            dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), null)
                            dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("robot_voice_download")) { startDownload() }
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } else {
                            startDownload()
                        }
                    }
                }
            } else {
                // Without a download URL the button is relabelled with the no-document text and
                // made unclickable.
                emptyView!!.visibility = View.VISIBLE
                progressButton!!.setStartText(MultiLangBuilder.getLoader().getString("usermanual_no_doc"))
                progressButton!!.isClickable = false
            }
        } else {
            // A cached file sets progress to the maximum of 100 set in initViews, and a click here
            // only logs the event.
            progressButton!!.setProgress(100)
            progressButton!!.setOnClickListener { view ->
                Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL")
            }
        }

        // 监听下载过程
        progressButton!!.setOnLoadingListener { buttonState ->
            Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION_DETAIL")
            when (buttonState) {
                DownLoadProgress.ButtonState.LOADING -> {
                    progressButton!!.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"))
                    startDownload()
                }

                DownLoadProgress.ButtonState.COMPLETE -> openPdf(MPdfFile)
                else -> {}
            }
        }

        if (TextUtils.isEmpty(viewUrl)) {
            webView!!.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
        } else {
            webView!!.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
            // viewUrl is used as HTML markup, not as an address. It goes into the page body with a
            // null base URL.
            val wrappedHtml = wrapHtml(viewUrl!!)
            webView!!.loadDataWithBaseURL(
                null,
                wrappedHtml,
                "text/html",
                "UTF-8",
                null
            )
            // Link taps inside the loaded content are swallowed by the client below.
            webView!!.webViewClient = UrlBlockingWebViewClient()
        }
    }

    /**
     * Returning true tells WebView the host handled the navigation, and nothing here acts on it,
     * so every link tap leaves the page unchanged.
     */
    class UrlBlockingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // 直接返回true拦截所有链接跳转
            return true
        }
    }

    /**
     * The inline style caps images at the container width and keeps their aspect ratio with auto
     * width and height. The body margin and padding are zeroed so content reaches the edges.
     */
    private fun wrapHtml(content: String): String {
        return "<html><header><style> img{max-width:100%;width:auto !important;height:auto !important;min-height:10px;}</style></header><body style='margin:0;padding:0'>$content</body></html>"
    }

    /**
     * Sets the flag before anything else and cancels any earlier DownloadClient transfer. It then
     * requests fileName from a client built on parentDir, and the callback stores the file in the
     * cache "pdf" directory.
     */
    private fun startDownload() {
        if (downloading) return
        downloading = true
        DownloadClient.cancelDownload()
        DownloadClient.getInstance(parentDir)
            .downloadFile(
                fileName,
                object :
                    DownloadCallback(
                        FileUtils2.getCacheDirPath(context, "pdf"), fileName
                    ) {
                    // Clearing the flag lets a later LOADING state start a fresh download. The
                    // returned file replaces the path computed in initParams.
                    override fun onDownloadComplete(result: File) {
                        downloading = false
                        MPdfFile = result
                    }

                    override fun onProgress(curLength: Long, totalLength: Long) {
                        if (progressButton != null) {
                            // Multiplying before dividing keeps the percentage exact. For example,
                            // 512 of 2048 bytes gives 51200 / 2048 = 25, whereas 512 / 2048 * 100
                            // would give 0 in integer arithmetic.
                            progressButton!!.setProgress((curLength * 100 / totalLength).toInt())
                        }
                    }

                    // Logs whichever of call and throwable are present, clears the flag so the
                    // next press can retry, and restores the download label.
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                        if (call != null) {
                            DebugLog.log(TAG, "prepareDownload call :$call")
                        } else {
                            DebugLog.log(TAG, "prepareDownload call is null")
                        }
                        if (t != null) {
                            DebugLog.log(TAG, "prepareDownload t :$t")
                        } else {
                            DebugLog.log(TAG, "prepareDownload t is null")
                        }
                        downloading = false
                        progressButton!!.setStartText(MultiLangBuilder.getLoader().getString("download_instruction"))
                    }
                })
    }

    /**
     * FileOpener fills the intent with the file and the PDF MIME type. The chooser is shown only
     * if some app resolves the intent; otherwise a short toast says no app can open the file.
     */
    fun openPdf(pdf: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        FileOpener.setFileData(getActivity(), intent, "application/pdf", pdf, false)
        if (KeyboardUtils.canResolveIntent(activity, intent)) {
            activity!!.startActivity(
                Intent.createChooser(
                    intent,
                    MultiLangBuilder.getLoader().getString("usermenu_open_file")
                )
            )
        } else {
            ToastUtil.showWithDuration(
                activity, MultiLangBuilder.getLoader().getString("usermenu_no_app_to_open_file"), Toast.LENGTH_SHORT
            )
        }
    }


}
