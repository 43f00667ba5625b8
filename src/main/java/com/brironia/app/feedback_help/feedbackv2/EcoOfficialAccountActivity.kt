/*
 * Shows a web page about a WeChat official account and lets the user save a QR code image to the
 * gallery. doBusiness subscribes to ResultEvent on RxBus, then requests two config values in one
 * call: the web URL is loaded into the WebView and the image URL is kept in imageUrl. Tapping the
 * share layout checks storage permission and downloads imageUrl through Glide, copies the file
 * into DCIM, registers it with MediaStore and then shows a toast. The view fields are dereferenced
 * with !!, so initView must run before loadData and before the config reply arrives.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.EventTracker
import app.ads.AdManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obrinex.base.component.BaseActivity
import com.obrinex.base.ui.EcoActionBar
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.ConfigMap
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.utils.ToastUtils
import com.obrinex.account.utils.thirdLogin.WeChatHelper
import com.elnolor.rxgallery.R as GalleryResources
import com.elnolor.rxgallery.rxbus.RxBus
import com.elnolor.rxgallery.rxbus.RxObserver
import com.elnolor.rxgallery.utils.PermissionHelper
import com.elnolor.rxgallery.utils.ResourceHelper
import com.brironia.app.feedback_help.R
import com.obrinex.econetwork.retrofit.error.ApiError
import fileutils.FileUtils2
import events.ResultEvent
import io.reactivex.disposables.Disposable
import app.errorlog.ErrorLog
import scheduler.SchedulerProvider
import app.config3.UserSession
import language.LanguageHelper
import java.io.File

class EcoOfficialAccountActivity : BaseActivity() {
    /**
     * Views looked up in initView; they stay null until it runs.
     */
    private var actionBar: EcoActionBar? = null
    private var shareLayout: LinearLayout? = null
    private var shareText: TextView? = null
    private var webView: WebView? = null
    /**
     * Set by subscribeSaveEvent, registered with RxBus there and removed again in destroy.
     */
    private var busSubscription: Disposable? = null
    /**
     * Null until the config reply carries the image key, so a save before then passes null to
     * downloadQrImage.
     */
    private var imageUrl: String? = null

    /**
     * keys is a comma-separated list of config names; the mapped reply is walked entry by entry,
     * and names other than the two handled ones are only logged.
     */
    fun fetchConfigs(keys: String?) {
        ApiFactory.createNormalApi()
            .getConfig(UserSession.userId, UserSession.accessToken, keys)
            .compose(SchedulerProvider.io())
            .map(ResponseDataMapper())
            .subscribe(object : ToastErrorSubscriber<List<ConfigMap>?>(this, true, false) {
                public override fun onSuccess(configMaps: List<ConfigMap>?) {
                    for (map: ConfigMap in configMaps!!) {
                        ErrorLog.log(
                            "getConfig",
                            map.key + ":" + map.value
                        )
                        // If a key comes back twice, the later entry wins: the page is loaded
                        // again or imageUrl is overwritten.
                        if ("MEMBER.GUIDE.FOLLOW.WECHAT.OFFICIAL.ACCOUNT.WEB.URL" == map.key) {
                            webView!!.loadUrl(map.value)
                        } else if ("MEMBER.WECHAT.OFFICIAL.ACCOUNT.QRCODE.IMAGE.URL" == map.key) {
                            imageUrl = map.value
                        }
                    }
                }

                // Shows the error of a failed config request; the page stays blank and imageUrl
                // stays null.
                public override fun showError(ecoError: ApiError) {
                    super.showError(ecoError)
                }
            })
    }

    override fun initParams(params: Bundle) {
    }

    override fun createContentView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.m_account_activity_offical_account
    }

    override fun loadData() {
        // Wired here rather than in initView, so it relies on shareLayout already being bound.
        shareLayout!!.setOnClickListener { view -> this.onSaveClick(view) }
    }

    override fun refreshData() {
    }

    public override fun destroy() {
        // Drops the bus observer so save results no longer trigger downloads after the activity is
        // torn down.
        RxBus.getDefault().removeDisposable(busSubscription)
    }

    override fun doBusiness(mContext: Context) {
        // Subscribes before fetching, so the observer is in place whatever the timing of the
        // config reply.
        subscribeSaveEvent()

        // Joined with a single comma and no spaces, giving one request for both keys.
        val configs = "MEMBER.GUIDE.FOLLOW.WECHAT.OFFICIAL.ACCOUNT.WEB.URL" + "," + "MEMBER.WECHAT.OFFICIAL.ACCOUNT.QRCODE.IMAGE.URL"
        fetchConfigs(configs)
    }

    override fun initView(view: View) {
        ButterKnife.bind(this)

        this.actionBar = findViewById(R.id.actionbar)
        this.shareLayout = findViewById(R.id.llShare)
        this.shareText = findViewById(R.id.share)
        this.webView = findViewById(R.id.webView)
        // The back arrow just finishes the activity.
        actionBar!!.setLeftImage(
            R.mipmap.icon_back
        ) { view -> this@EcoOfficialAccountActivity.onBackClick(view) }
        actionBar!!.setTitle(this.getLanguageString("lang_200225_180354_zq23"))
    }

    @SuppressLint("CheckResult")
    private fun downloadQrImage(url: String?) {
        // Glide is started with the AdManager context, not this activity, and downloadOnly hands
        // back the cached file rather than a bitmap.
        com.bumptech.glide.Glide.with(AdManager.getInstance().getContext())
            .load(url)
            .downloadOnly(object : SimpleTarget<File>() {
                @SuppressLint("CheckResult")
                public override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    // A file under 200 bytes, for example 150, counts as a failed download and
                    // only shows a toast; at 200 or more it is copied and then the dialog toast
                    // follows.
                    if (resource.exists() && resource.length() >= 200) {
                        copyToGallery(resource)
                        showFollowDialog()
                    } else {
                        ToastUtils(this@EcoOfficialAccountActivity).showSystemToast(
                            this@EcoOfficialAccountActivity, getLanguageString(
                                "lang_200226_164406_pQ7P"
                            ), ToastUtils.DURATION_SHORT
                        )
                    }
                }

                @SuppressLint("CheckResult")
                public override fun onLoadFailed(drawable: Drawable?) {
                    // A failed load shows the same toast as a too-small file.
                    super.onLoadFailed(drawable)
                    ToastUtils(this@EcoOfficialAccountActivity).showSystemToast(
                        this@EcoOfficialAccountActivity, getLanguageString(
                            "lang_200226_164406_pQ7P"
                        ), ToastUtils.DURATION_SHORT
                    )
                }
            })
    }

    /**
     * Runs after the copy, so the image is already saved whether or not WeChat is installed; a
     * missing WeChat shows a fixed-text toast and returns early.
     */
    private fun showFollowDialog() {
        if (!WeChatHelper.getInstance().isWeChatInstalled(this)) {
            ToastUtils(this).showSystemToast(
                this,
                "您的设备未安装微信",
                ToastUtils.DURATION_SHORT
            )
            return
        }

        ToastUtils(this).showSystemToast(
            this, getLanguageString(
                "lang_200225_175853_pLhY"
            ),
            ToastUtils.DURATION_SHORT
        )
    }

    override fun onLoginCancelled() {
        // Only the label of the share text changes; no other state is reset.
        shareText!!.text = getLanguageString(
            "lang_200508_093118_fy72"
        )
    }

    /**
     * Checks the storage permission and saves the QR code image when it is granted.
     */
    private fun onSaveClick(view: View) {
        // The tap is reported before the permission check, so it is counted even when permission
        // is missing.
        EventTracker.with(this)
            .event("SETTINGSAREA_THIRDACCOUNT_GZACCOUNT_SAVEQR_BUTTON")
            .put("entrance_id", "contact_us")
            .report()
        // The tip text comes from the language table, falling back to the gallery theme attribute
        // or its default string.
        val checkPermission: Boolean = PermissionHelper.checkStoragePermission(
            this,
            LanguageHelper.getStringOrDefault(
                "gallery_default_request_storage_access_permission_tips",
                ResourceHelper.getAttrString(
                    hostActivity,
                    GalleryResources.attr.gallery_request_storage_access_permission_tips,
                    GalleryResources.string.gallery_default_request_storage_access_permission_tips
                )
            ),
            103
        )
        // With permission the download starts at once; without it, a long toast is shown and
        // nothing is downloaded here.
        if (checkPermission) {
            downloadQrImage(imageUrl)
        } else {
            ToastUtils(this).showSystemToast(
                this, getLanguageString(
                    "lang_200508_093119_Bz8a"
                ),
                ToastUtils.DURATION_LONG
            )
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun copyToGallery(sourceFile: File?) {
        // The target is always DCIM/Acmebot/ with one fixed file name, so every save writes to the
        // same path.
        val localFileDirPath: String = (Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).getPath() + File.separator + "Acmebot" + File.separator)
        val file = File(localFileDirPath, "Acmebot公众号.jpg")
        FileUtils2.createFile(file)
        FileUtils2.copyFile(sourceFile, file)
        // Only the MediaStore insert and the scanner broadcast are guarded; their exceptions are
        // printed and swallowed, while createFile and copyFile run outside the try.
        try {
            MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath, file.name, file.getName()
            )

            // The scan broadcast makes the copied file itself visible to gallery apps, next to the
            // entry insertImage adds.
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.setData(Uri.fromFile(file))
            sendBroadcast(scannerIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeSaveEvent() {
        busSubscription =
            RxBus.getDefault().ofType<ResultEvent?>(ResultEvent::class.java)
                .subscribeWith(object : RxObserver<ResultEvent?>() {
                    override fun onEvent(event: ResultEvent?) {
                        // Only events of type 1 are acted on: success retries the download with
                        // the current imageUrl, failure shows a fixed-text toast.
                        if (event!!.getType() == 1) {
                            if (event.isSuccess()) {
                                downloadQrImage(imageUrl)
                            } else {
                                ToastUtils(this@EcoOfficialAccountActivity).showSystemToast(
                                    this@EcoOfficialAccountActivity,
                                    "保存失败",
                                    ToastUtils.DURATION_SHORT
                                )
                            }
                        }
                    }
                })

        // Registering with RxBus is what lets destroy find and remove this same disposable.
        RxBus.getDefault().addDisposable(busSubscription)
    }
}
