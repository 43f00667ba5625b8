/*
 * Shows a help page for one robot model: onCreate reads the material number and model from the
 * intent, sets up the bar and search entry, applies localized labels, then observes
 * RobotDetailViewModel. Each SUCCESS state goes to updateUI, which fills three optional sections:
 * a banner of usage videos, an instruction-manual PDF entry and up to six FAQ rows. The PDF entry
 * works as a small state machine held in downloadState. A tap either opens the cached file or runs
 * a network check and then downloads it. Video taps run a similar connectivity check before
 * opening the player activity.
 */
package com.brironia.app.feedback_help.feedbackv2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.bigdata.EventId
import com.obrinex.common_ui.dialog.CommonDialog
import com.obrinex.econetwork.bean.feedback.EcoFeedbackRobotDetail
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot.more.usermenu.download.DownloadCallback
import com.obrinex.robot.robot.more.usermenu.download.DownloadClient
import com.obrinex.route.router.Router
import com.obrinex.utils.KeyboardUtils
import com.obrinex.utils.NetworkUtils
import com.elnolor.takevideo.VideoViewActivity
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityFeedbackDetailV2Binding
import com.brironia.app.feedback_help.feedbackv2.ld.StateData
import com.brironia.app.feedback_help.feedbackv2.vm.RobotDetailViewModel
import com.youth.banner.loader.ImageLoaderInterface
import fileopener.FileOpener
import fileutils.FileUtils2
import java.io.File
import language.LanguageHelper
import app.errorlog.ErrorLog
import okhttp3.ResponseBody
import retrofit2.Call
import toast.ToastUtil2
import analytics.EventTracker

class EcoRobotDetail : AppCompatActivity() {

    /**
     * Throws IllegalStateException if read before onCreate has set bindingHolder, so no view code
     * may run before inflation.
     */
    private val binding: ActivityFeedbackDetailV2Binding
        get() = checkNotNull(bindingHolder)
    private var bindingHolder: ActivityFeedbackDetailV2Binding? = null

    lateinit var robotDetailViewModel: RobotDetailViewModel
    private val tag = "EcoRobotDetail"
    private var materialNo: String = ""
    var robotModel: String = ""
    /**
     * Receives every FAQ from the response, while the screen shows at most six of them.
     */
    var faqs = ArrayList<EcoFeedbackRobotDetail.Faq>()
    /**
     * Only downloadPdf and its callbacks change this, and the instructions click handler reads it
     * to ignore taps while a download is in progress.
     */
    var downloadState = DownloadState.NONE

    /**
     * 下载状态
     */
    enum class DownloadState {
        DOWNLOADING, // 正在下载
        DOWNLOADED, // 下载完成
        NONE // 未下载（下载失败）
    }

    /**
     * Both lateinit values are set only in updateUI when the manual URL is non-empty; downloadPdf
     * is reachable only from the click handler set in that same branch, so they are assigned
     * before use.
     */
    lateinit var fileName: String
    lateinit var baseUrl: String
    private var pdfFile: File? = null

    /**
     * 检测网络环境：无网络、移动数据、Wi-Fi
     */
    private fun checkAndDownload() {
        // The click is logged before any network check, so it is counted even when the download is
        // then refused or cancelled.
        EventTracker.from(this).event(EventId.FeedbackHelp.HELP_ROBOT_IM_CLICK_DOWNLOAD.toString())
            .param("material_no", materialNo).send()

        // 1. 无网络直接提示
        if (!KeyboardUtils.isNetworkAvailable(this)) {
            ToastUtil2.showToast(
                this,
                MultiLangBuilder.getInstance().getString("deviceList_offline_promt_tip_text")
            )
            // Offline: only the toast is shown, and downloadState stays as it was.
            return
        }

        // 2. 流量环境提示
        if (KeyboardUtils.isMobileDataActive(this)) {
            // Mobile data: nothing downloads unless the user confirms; the positive button calls
            // downloadPdf, and cancel just closes the dialog.
            CommonDialog(this).run commonDialog@{
                this@commonDialog.setMessage(MultiLangBuilder.getInstance().getString("dialog_nonwifi_download_hint"))
                this@commonDialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), null)
                this@commonDialog.setPositiveButton(
                    MultiLangBuilder.getInstance().getString("robot_voice_download")
                ) {
                    downloadPdf()
                }
                if (!this@commonDialog.isShowing) this@commonDialog.show()
            }
            return
        }

        // 3. Wi-Fi环境直接下载
        downloadPdf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        bindingHolder = ActivityFeedbackDetailV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        robotDetailViewModel = ViewModelProviders.of(this).get(RobotDetailViewModel::class.java)

        // If the extra exists but holds null, toString() stores the text "null" rather than
        // leaving the empty default.
        if (intent.extras?.containsKey("materialNo") == true) {
            materialNo = intent.extras?.getString("materialNo").toString()
        }
        if (intent.extras?.containsKey("robotModel") == true) {
            robotModel = intent.extras?.getString("robotModel").toString()
        }
        binding.actionBar.setTitle(intent.getStringExtra("title"))
        binding.actionBar.setLeftImage(R.mipmap.icon_back) {
            onBackPressed()
        }
        binding.searchLayout.setOnClickListener {
            EventTracker.from(this)
                .event(EventId.FeedbackHelp.HELP_ROBOT_FAQ_SEARCH.toString())
                .param("entrance_id", "HELP_MORE").send()

            val intent = Intent(this, QASearchAllActivity::class.java)
            // Passes on the raw intent extra, not the materialNo field, to the search screen.
            intent.putExtra("materialNo", this.intent.getStringExtra("materialNo"))
            startActivity(intent)
        }
        applyLocalizedTexts()
        observeData()
    }

    private fun applyLocalizedTexts() {
        binding.totalText.setText(LanguageHelper.getString("sidebar_allOrders_text", "全部"))
        binding.searchText.setText(LanguageHelper.getString("manual_problem_search", "搜索"))
        binding.videoText.setText(LanguageHelper.getString("manual_vedio", "使用视频"))
        binding.instructionsText.setText(LanguageHelper.getString("manual_instruction", "使用说明书"))
        binding.faqText.setText(LanguageHelper.getString("manual_problem", "常见问题"))
        binding.showInstructionsText.setText(LanguageHelper.getString("lang_200508_093119_J84E", "查看说明书"))
    }

    private fun onDataError() {
    }

    /**
     * FileOpener fills the ACTION_VIEW intent with the file and the PDF MIME type; a chooser opens
     * only when some app can handle it, and otherwise a toast is shown.
     */
    private fun openPdf(file: File?) {
        val intent = Intent(Intent.ACTION_VIEW).also { intent ->
            FileOpener.setFileData(this, intent, "application/pdf", file, false)
        }
        if (KeyboardUtils.canHandleIntent(this, intent)) {
            startActivity(Intent.createChooser(intent, MultiLangBuilder.getInstance().getString("usermenu_open_file")))
        } else {
            ToastUtil2.showToast(
                this,
                MultiLangBuilder.getInstance().getString("usermenu_no_app_to_open_file"),
                Toast.LENGTH_SHORT
            )
        }
    }

    private fun playVideo(video: EcoFeedbackRobotDetail.Video) {
        val videoIntent = Intent(this, VideoViewActivity::class.java)
        videoIntent.putExtra("url", video.url)
        startActivity(videoIntent)
    }

    private fun downloadPdf() {
        // A second tap during a download returns here, so only one request runs at a time from
        // this screen.
        if (downloadState == DownloadState.DOWNLOADING) return // 防止重复触发

        downloadState = DownloadState.DOWNLOADING
        binding.faqDownloadImage.setImageResource(R.drawable.icon_faq_downloading)
        val rotate = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat)
        binding.faqDownloadImage.startAnimation(rotate)
        // Any running download in the shared client is cancelled before a new client is taken for
        // the current baseUrl.
        DownloadClient.cancelDownload() // 使用静态方法取消
        val downloadClient = DownloadClient.getInstance(baseUrl)
        // The callback saves into the same "pdf" cache folder under the same fileName that
        // updateUI uses for pdfFile, so after it completes the next tap finds the file and opens
        // it instead of downloading.
        downloadClient.downloadFile(fileName, object : DownloadCallback(
            FileUtils2.getCacheDirPath(
                this@EcoRobotDetail,
                "pdf"
            ), fileName
        ) {
            override fun onDownloadComplete(file: File) {
                // On success the spinner stops and the icon switches to "open"; the file is not
                // opened automatically.
                downloadState = DownloadState.DOWNLOADED
                binding.faqDownloadImage.clearAnimation()
                ErrorLog.log(tag, "onSuccess")
                binding.faqDownloadImage.setImageResource(R.drawable.icon_faq_open)
            }

            override fun onProgress(current: Long, total: Long) {
                // If total is 0 the Double division logs NaN or Infinity rather than throwing.
                ErrorLog.log(tag, "progress:" + current.toDouble() / total)
            }

            override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                // Failure resets the state to NONE so that the next tap tries again.
                downloadState = DownloadState.NONE
                binding.faqDownloadImage.clearAnimation()
                ErrorLog.log(tag, "onFailure:" + e?.message)
                e?.printStackTrace()
                binding.faqDownloadImage.setImageResource(R.drawable.icon_faq_download)
            }
        })
    }

    private fun updateUI(data: EcoFeedbackRobotDetail?) {
        if (data?.videoList != null && data.videoList!!.size > 0) {
            binding.videoBlockLayout.visibility = View.VISIBLE
            val videoList = data.videoList!!
            // The banner is fed cover image URLs in the same order as videoList, so the position
            // it reports maps straight to videoList[it].
            val urlList = videoList.map { it.coverImgUrl } as List<String?>
            binding.banner.setImages(urlList)
            binding.banner.setOnBannerListener {
                if (!KeyboardUtils.isNetworkAvailable(this)) {
                    ToastUtil2.showToast(
                        this,
                        MultiLangBuilder.getInstance().getString("deviceList_offline_promt_tip_text")
                    )
                    return@setOnBannerListener
                }
                // In this branch the user must confirm before playback; for any other network type
                // the video plays at once.
                if (NetworkUtils.getNetworkType(this) == 0) {
                    CommonDialog(this).run {
                        setMessage(MultiLangBuilder.getInstance().getString("dialog_nonwifi_vedio_hint"))
                        setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), null)
                        setPositiveButton(
                            MultiLangBuilder.getInstance().getString("usermanual_continue_play")
                        ) { playVideo(videoList[it]) }
                        if (!isShowing) {
                            show()
                        }
                    }
                } else {
                    playVideo(videoList[it])
                }
            }
            binding.banner.setImageLoader(object : ImageLoaderInterface<ImageView> {
                override fun createImageView(context: Context?): ImageView {
                    // Inflates with the video block as parent only for layout params; attachToRoot
                    // is false because the banner adds the view itself.
                    return LayoutInflater.from(context).inflate(
                        R.layout.banner_image,
                        binding.videoBlockLayout,
                        false
                    ) as ImageView
                }

                override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                    // With no context Glide cannot load, so the slot stays blank.
                    if (context == null) return
                    // Loads as a Bitmap into a plain target that sets it on the view when ready;
                    // nothing is shown if the load fails.
                    Glide.with(context).asBitmap().load(path)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    bitmap: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    imageView?.setImageBitmap(bitmap)
                                }
                            })
                }
            })
            binding.banner.run {
                // Style and start are applied after images, listener and loader are set, so the
                // banner starts with all of them in place.
                setBannerStyle(1)
                start()
            }
        } else {
            binding.videoBlockLayout.visibility = View.GONE
        }

        // With no download URL the instructions layout keeps its XML visibility and gets no click
        // handler.
        if (!TextUtils.isEmpty(data?.instructions?.downloadUrl)) {
            val downloadUrl = data?.instructions?.downloadUrl!!
            binding.instructionsLayout.visibility = View.VISIBLE;
            baseUrl =
                downloadUrl.substring(0, downloadUrl.lastIndexOf(File.separator) + 1)
            fileName =
                downloadUrl.substring(downloadUrl.lastIndexOf(File.separator) + 1)
            pdfFile =
                File(
                    FileUtils2.getCacheDirPath(
                        this@EcoRobotDetail,
                        "pdf"
                    ), fileName
                )

            // A file already cached from an earlier visit shows the "open" icon at once, so no new
            // download is needed.
            if (pdfFile?.exists() == true) {
                binding.faqDownloadImage.setImageResource(R.drawable.icon_faq_open)
            }
            binding.instructionsLayout.setOnClickListener {
                // Taps during a download are ignored; otherwise an existing cached file opens, and
                // a missing one goes through the network check and download.
                if (downloadState == DownloadState.DOWNLOADING) {
                    return@setOnClickListener
                }

                if (!TextUtils.isEmpty(downloadUrl) && pdfFile != null && pdfFile?.exists() == true) {
                    openPdf(pdfFile)
                } else {
                    checkAndDownload()
                }
            }
        }

        val faqResponse = data?.faqResponse?.faqList
        if (faqResponse != null && faqResponse.size > 0) {
            binding.faqListLayout.visibility = View.VISIBLE
            binding.totalText.setOnClickListener {
                EventTracker.from(this)
                    .event(EventId.FeedbackHelp.HELP_ROBOT_FAQ_SEARCH.toString())
                    .param("entrance_id", "ALL_FAQ").send()
                val intent = Intent(this, QASearchAllActivity::class.java)
                intent.putExtra("materialNo", this.intent.getStringExtra("materialNo"))
                startActivity(intent)
            }
            // All FAQs are kept in the field, but the local faqs below holds at most the first
            // six; for example 10 FAQs keep 10 in the field and show 6 rows.
            faqs.addAll(faqResponse)
            val faqs = if (faqResponse.size > 6) faqResponse.subList(0, 6) else faqResponse
            faqs.forEach { item ->
                PersonInfoStrip(this).also {
                    it.setShowNextArrow(true)
                    // Unlimited lines and no ellipsis let long FAQ titles wrap fully inside the
                    // row.
                    it.labelTv.maxLines = Int.MAX_VALUE
                    it.labelTv.ellipsize = null
                    it.setLabel(item.title)
                    it.setOnClickListener {
                        // Each row opens the FAQ URL in the routed web view, using the FAQ title
                        // as a local page title.
                        Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                                .withString("url", item.url)
                                .withBoolean("localTitle", true)
                                .withString("title", item.title)
                                .navigate()
                    }
                    // Rows are appended to helpLayout without clearing it first, so each SUCCESS
                    // delivery adds more rows.
                    binding.helpLayout.addView(it)
                }
            }
        } else {
            binding.faqListLayout.visibility = View.GONE
        }
    }

    private fun observeData() {
        // The LiveData is tied to this activity's lifecycle; only SUCCESS and ERROR are handled,
        // and every other status, such as loading, is ignored.
        robotDetailViewModel.fetchRobotDetail(this, robotModel, materialNo).observe(this) { state ->
            when (state.status) {
                StateData.DataStatus.SUCCESS -> {
                    // The cast accepts null, and updateUI then hides the video and FAQ sections.
                    updateUI(state.data as EcoFeedbackRobotDetail?)
                }
                StateData.DataStatus.ERROR -> onDataError()
                else -> {}
            }
        }
    }

    /**
     * Calls finish directly, so the back arrow in the action bar and the system back key both
     * close the page the same way.
     */
    override fun onBackPressed() {
        finish()
    }
}
