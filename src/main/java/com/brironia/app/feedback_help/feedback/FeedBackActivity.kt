/*
 * Collects a feedback report made of text, a robot model, a contact phone, pictures and an
 * optional video, and posts it as JSON. onCreate wires the views and fills in the robot model from
 * the first product in the IOT product list, or from the selection screen's result in
 * onActivityResult. Gallery pictures and recorded videos go through uploadPhoto, and they reach
 * the adapter only after the upload succeeds and their createRequest is set. Submitting validates
 * the form, may look up a material number through robotCode, then calls the local sendFeedback.
 * The two Rx subscriptions are kept in fields so that onDestroy can release them.
 */
package com.brironia.app.feedback_help.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.econetwork.retrofit.error.ApiError
import com.obrinex.permissions.callback.PermissionCallback
import com.obrinex.base.component.IntentLauncher
import com.obrinex.bigdata.EventId
import com.obrinex.common_ui.dialog.IosStyleDialog
import com.obrinex.common_utils.utils.rxbus.RxBus
import com.obrinex.common_utils.utils.rx.RxEvent
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.FeedbackCreateData
import com.obrinex.econetwork.bean.FeedbackCreateFileRequest
import com.obrinex.econetwork.file.upload.DefaultFileUploader
import com.obrinex.econetwork.file.upload.UploadCallback
import com.obrinex.econetwork.file.upload.UploadError
import com.obrinex.econetwork.file.upload.UploadParams
import com.obrinex.econetwork.file.upload.UploadResult
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.module_sdk.robotbase.LanguageProvider
import com.obrinex.permissions.dialog.PermissionDialogs
import com.obrinex.permissions.utils.PermissionHelper
import com.obrinex.utils.ImageUtils
import com.obrinex.utils.NetworkUtils
import com.obrinex.utils.SpUtils
import com.obrinex.utils.StringUtils
import com.obrinex.utils.ToolAlert
import com.elnolor.lib_iot_client.IOTClient
import com.elnolor.lib_iot_client.IOTProductInfo
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener
import com.elnolor.rxgallery.RxGallery
import com.elnolor.rxgallery.imageloader.ImageLoaderType
import com.elnolor.rxgallery.rxbus.RxBusResultSubscriber
import com.elnolor.takevideo.TakeVideoActivity
import com.elnolor.takevideo.VideoViewActivity
import com.google.common.io.Files
import com.google.gson.Gson
import com.jakewharton.rxbinding.widget.RxTextView
import com.brironia.app.feedback_help.AppResourceIds
import com.brironia.app.feedback_help.databinding.ActivityFeedbackBinding
import com.brironia.app.feedback_help.feedback.bean.FeedBackPhoto
import app.config3.UserSession
import constants.ConfigConstants
import com.elnolor.rxgallery.bus.event.ImageResultEvent
import java.io.File
import java.util.ArrayList
import rx.Observer
import rx.Subscription
import scheduler.SchedulerProvider
import analytics.EventTracker

/**
 * Implements the adapter's PhotoClickListener, so taps on thumbnails, delete icons and empty slots
 * all arrive in onPhotoClick.
 */
class FeedBackActivity : AppCompatActivity(), FeedBackPhotoAdapter.PhotoClickListener {

    /**
     * Extras are put on this launcher before calling start, so the put calls must come right
     * before the start they belong to.
     */
    private var navigator: IntentLauncher? = null

    private lateinit var binding: ActivityFeedbackBinding
    private var photoAdapter: FeedBackPhotoAdapter? = null

    /**
     * Both subscriptions are kept only so onDestroy can unsubscribe them.
     */
    private var textSubscription: Subscription? = null
    private var readStatusSubscription: Subscription? = null

    /**
     * Matched in onActivityResult for the robot selection screen, while the video capture uses the
     * literal 2002.
     */
    private val selectRobotRequestCode = 1
    /**
     * An empty robotModel means no model is chosen, and submit refuses to continue while it is
     * empty; robotCode comes only from the selection screen's "robotClass" extra.
     */
    private var robotModel = ""
    private var robotCode = ""

    /**
     * Filled only when the GetIOTProductInfo lookup in the submit handler succeeds, so otherwise
     * it keeps its earlier value.
     */
    private var robotMaterialNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = IntentLauncher(this)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.actionBar.setLeftImage(AppResourceIds.mipmap.icon_back) { onBackPressed() }
        binding.actionBar.setTitle(translate("user_manual_feedback_btn"))
        binding.selectModelsText.text = translate("myFeedback_robto_type_text")
        binding.phoneText.text = translate("lang_211222_171532_XH9x")
        val feedBackView = FeedBackView(this)
        // The right-hand view reports a tracking event and opens the feedback history list.
        binding.actionBar.setRightView(feedBackView) {
            EventTracker.getInstance(this).event(EventId.FeedbackHelp.HELP_RECORD_BUTTON.toString()).report()
            navigator?.start(FeedBackListActivity::class.java)
        }
        feedBackView.gravity =Gravity.CENTER

        // Listens on the app-wide bus. Any event with another key hides the dot, so the dot stays
        // only after a "getFeedbackReadStatus" event whose value is true.
        readStatusSubscription = RxBus.getInstance().toObservable(RxEvent::class.java)
            .subscribe { rxEvent ->
                if ("getFeedbackReadStatus" == rxEvent.key) {
                    if (rxEvent.value as Boolean) {
                        feedBackView.showDot()
                    } else {
                        feedBackView.hideDot()
                    }
                } else {
                    feedBackView.hideDot()
                }
            }

        binding.feedbackEditText.hint = translate("feedback_input_content_hint_text")
        // The mapped Boolean is ignored and onNext rewrites the counter from the current length,
        // so 37 typed characters show "37/500"; the 500 is only text here and is not enforced.
        textSubscription = RxTextView.textChanges(binding.feedbackEditText)
            .map {
                it.length > 0
            }
            .subscribe(object : Observer<Boolean> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(b: Boolean?) {
                    binding.feedbackText.text =
                        String.format("%d/500", binding.feedbackEditText.text.length)
                }
            })

        photoAdapter = FeedBackPhotoAdapter(this, true)
        // Setting the listener routes adapter clicks back to onPhotoClick.
        photoAdapter!!.listener = this
        binding.picVideoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.picVideoList.addItemDecoration(FeedBackDecoration(resources.getDimension(AppResourceIds.dimen.x10), resources.getDimension(AppResourceIds.dimen.y10)))
        binding.picVideoList.adapter = photoAdapter
        binding.selectRobotText.setOnClickListener {
            EventTracker.getInstance(this).event(EventId.FeedbackHelp.FEEDBACK_CHOOSETYPE_BUTTON.toString()).report()
            navigator?.startForResult(FeedBackSelectRobotActivity::class.java, selectRobotRequestCode)
        }

        // Preselects the model only when the first product has isHas set. The view update is
        // wrapped in runOnUiThread so that it runs on the main thread whatever thread calls the
        // listener.
        IOTClient.getInstance(this, LanguageProvider.getCurrentLanguage())
            .GetProductList(object : EcoRobotResponseListener<ArrayList<IOTProductInfo>> {
                override fun onResult(iotProductInfos: ArrayList<IOTProductInfo>) {
                    if (!iotProductInfos.isEmpty()) {
                        if (iotProductInfos[0].isHas) {
                            val iotProductInfo = iotProductInfos[0]
                            robotModel = iotProductInfo.deviceName
                            runOnUiThread {
                                binding.selectRobotText.text = robotModel
                                binding.selectRobotText.setTextColor(ContextCompat.getColor(this@FeedBackActivity, AppResourceIds.color.c_8da9c0))
                            }
                        }
                    }
                }

                override fun onErr(code: Int, error: String) {
                }
            })
        // Runs straight after the product request is made, so it shows the grey placeholder while
        // robotModel is still empty; the callback above may replace the text later.
        if (!TextUtils.isEmpty(robotModel)) {
            binding.selectRobotText.text = robotModel
            binding.selectRobotText.setTextColor(ContextCompat.getColor(this, AppResourceIds.color.c_8da9c0))
        } else {
            binding.selectRobotText.text = translate("feedback_select_robot_type_button")
            binding.selectRobotText.setTextColor(ContextCompat.getColor(this, AppResourceIds.color.c_d1dce5))
        }

        binding.phoneEditText.setText(loadContactMobile())

        binding.submitButton.text = translate("feedbcak_submit_button")
        // Checks run in a fixed order: content, then model, then phone. The first empty field
        // shows a toast and stops the submit.
        binding.submitButton.setOnClickListener {
            if (TextUtils.isEmpty(binding.feedbackEditText.text)) {
                ToolAlert.showToast(this, translate("feedback_content_empty_hint_text"))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(robotModel)) {
                ToolAlert.showToast(this, translate("feedback_select_robot_type_text"))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.phoneEditText.text)) {
                ToolAlert.showToast(this, translate("feedback_input_phone_hint_text"))
                return@setOnClickListener
            }

            // A local function reads the fields when it is called, not when it is defined, so a
            // material number set by the lookup below is included.
            fun sendFeedback() {
            val data = FeedbackCreateData()
            data.robotModel = robotModel
            data.robotCode = robotCode
            data.robotMaterialNo = robotMaterialNo
            data.content = binding.feedbackEditText.text.toString()
            data.contactMobile = binding.phoneEditText.text.toString()
            data.netType = NetworkUtils.getNetworkTypeName(this)
            // Entries added through uploadPhoto always have createRequest set before they enter
            // the adapter, which is what the !! below relies on.
            val photoList = photoAdapter!!.photos
            if (photoList.isNotEmpty()) {
                data.imgList = ArrayList<FeedbackCreateFileRequest>()
                for (photo in photoList) {
                    data.imgList!!.add(photo.createRequest!!)
                    val fileId = photo.createRequest!!.fileId
                }
            }
            // With no video, the video field is left null.
            data.video = photoAdapter!!.video?.createRequest

            // Sends the user id, the token and the JSON body, and maps the response on the UI
            // thread. On success it opens the history list and finishes, so going back does not
            // return to the filled form.
            ApiFactory.createNormalApi()
                .createFeedback(UserSession.userId, UserSession.accessToken, Gson().toJson(data))
                .observeOn(SchedulerProvider.ui())
                .map(ResponseDataMapper())
                .subscribe(object : ToastErrorSubscriber<String>(this, true, false) {
                    override fun showError(apiError: ApiError?) {
                        ToolAlert.showToast(this@FeedBackActivity,apiError?.message)
                    }

                    override fun onSuccess(msg: String?) {
                        ToolAlert.showToast(this@FeedBackActivity,translate("service_feedback_submit_succeed_hint"))
                        navigator?.start(FeedBackListActivity::class.java)
                        finish()
                    }
                })
            }
            // The lookup runs only when a robotCode is set. Both its success and its error call
            // sendFeedback, so a failed lookup still submits, only without a new material number.
            if (!TextUtils.isEmpty(robotCode)) {
                IOTClient.getInstance(this).GetIOTProductInfo(
                    robotCode, object : EcoRobotResponseListener<IOTProductInfo> {
                        override fun onResult(iotProductInfo: IOTProductInfo) {
                            robotMaterialNo = iotProductInfo.materialNo
                            runOnUiThread { sendFeedback() }
                        }

                        override fun onErr(code: Int, error: String) {
                            runOnUiThread { sendFeedback() }
                        }
                    })
            } else {
                sendFeedback()
            }
        }
    }

    /**
     * Unsubscribes only live subscriptions, so the bus listener and the text watcher stop updating
     * views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (textSubscription != null && !textSubscription!!.isUnsubscribed) {
            textSubscription!!.unsubscribe()
        }
        if (readStatusSubscription != null && !readStatusSubscription!!.isUnsubscribed) {
            readStatusSubscription!!.unsubscribe()
        }
    }

    /**
     * A tap on the delete icon takes priority over the photo-type dispatch below.
     */
    override fun onPhotoClick(v: View?, photo: FeedBackPhoto?) {
        if (v != null && v.id == AppResourceIds.id.img_del) {
            confirmDeletePhoto(photo)
            return
        }
        when (photo?.type) {
            FeedBackPhoto.Type.PICTURE -> {
                // The viewer gets the tapped picture's index plus the paths of all pictures.
                navigator?.putSerializable("index", photoAdapter?.indexOfPhoto(photo!!))
                navigator?.putStringList("urlList", photoAdapter?.picturePaths)
                navigator?.start(GalleryImageActivity::class.java)
            }

            FeedBackPhoto.Type.VIDEO -> {
                navigator?.putString("url", photo!!.remark)
                navigator?.start(VideoViewActivity::class.java)
            }

            // An empty picture slot asks for storage permission and then opens the gallery. A
            // plain denial does nothing, and a permanent denial shows the permission dialog.
            FeedBackPhoto.Type.PICTURE_UNSELECT -> PermissionHelper.request(
                this,
                ConfigConstants.STORAGE_PERMISSION,
                object : PermissionCallback {
                    override fun onGrant() {
                        openGallery()
                    }

                    override fun onDenyAsk() {
                    }

                    override fun onDenyNotAsk() {
                        PermissionDialogs.showPermissions(
                            this@FeedBackActivity,
                            ConfigConstants.STORAGE_PERMISSION
                        )
                    }
                })

            // An empty video slot asks for camera permission and then starts capture with request
            // code 2002, which onActivityResult handles.
            FeedBackPhoto.Type.VIDEO_UNSELECT -> PermissionHelper.request(
                this,
                ConfigConstants.CAMERA_PERMISSION,
                object : PermissionCallback {
                    override fun onGrant() {
                        navigator?.startForResult(
                            TakeVideoActivity::class.java,
                            2002
                        )
                    }

                    override fun onDenyAsk() {
                    }

                    override fun onDenyNotAsk() {
                        PermissionDialogs.showPermissions(
                            this@FeedBackActivity,
                            ConfigConstants.CAMERA_PERMISSION
                        )
                    }
                })

            else -> Unit
        }
    }

    /**
     * Only PICTURE and VIDEO items get a dialog; any other type returns without one. Cancel does
     * nothing, and the center button removes the item.
     */
    private fun confirmDeletePhoto(photo: FeedBackPhoto?) {
        val message: String?
        if (photo?.type == FeedBackPhoto.Type.PICTURE) {
            message = translate("service_feedback_delete_img_hint")
        }  else if (photo?.type == FeedBackPhoto.Type.VIDEO) {
            message = translate("service_feedback_delete_vedio_hint")
        } else {
            return
        }
        val iosStyleDialog = IosStyleDialog()
        iosStyleDialog.setMessage(message)
        iosStyleDialog.setLeftButton(translate("service_feedback_delete_img_cancel")) { }
        iosStyleDialog.setCenterButton(translate("robot_share_delete")) {
            photoAdapter?.removePhoto(photo!!)
        }
        iosStyleDialog.show2(this)
    }

    /**
     * Reads the local file named by remark. Pictures are downsampled while decoding and then
     * turned into JPEG bytes, and videos are read whole into memory; a read failure returns
     * without any message.
     */
    private fun uploadPhoto(photo: FeedBackPhoto) {
        val file = File(photo.remark)
        val bytes: ByteArray
        val fileScene: UploadParams.FileScene
        if (photo.type == FeedBackPhoto.Type.PICTURE) {
            fileScene = UploadParams.FileScene.FEED_BACK_IMG
            val options = BitmapFactory.Options()
            // Android rounds inSampleSize down to a power of two, so 3 acts like 2 and a 4000x3000
            // image decodes at about 2000x1500.
            options.inSampleSize = 3
            bytes = ImageUtils.compressToJpegBytes(
                BitmapFactory.decodeFile(file.path, options)
            )
        } else if (photo.type == FeedBackPhoto.Type.VIDEO) {
            fileScene = UploadParams.FileScene.FEED_BACK_VIDEO
            try {
                bytes = Files.toByteArray(file)
            } catch (e: Exception) {
                return
            }
        } else {
            return
        }
        // On success the returned fileId and fileNo are stored on the photo, which is then added
        // as a picture or replaces the single video slot. Progress and errors are ignored, so a
        // failed upload adds no item.
        DefaultFileUploader.getInstance()
            .uploadBytes(this, bytes, object : UploadCallback {
                override fun onSuccess(fileResult: UploadResult) {
                    val createRequest = FeedbackCreateFileRequest()
                    createRequest.fileId = fileResult.fileId
                    createRequest.fileNo = fileResult.fileNo
                    photo.createRequest = createRequest
                    if (photo.type == FeedBackPhoto.Type.PICTURE) {
                        photoAdapter?.addPicture(photo)
                    } else {
                        photoAdapter?.video = photo
                    }
                    photoAdapter?.refreshItems()
                }

                override fun onProgress(uploadFileName: String, percent: Int) {
                }

                override fun onError(uploaderError: UploadError) {
                }
            }, UploadParams(UserSession.accessToken, UserSession.userId, file.name, fileScene))
    }

    /**
     * Reads the stored "mobile" value, defaulting to the user name, and falls back to the user
     * name when it is empty. For example, "+86-12345" becomes "12345".
     */
    private fun loadContactMobile(): String? {
        var userName =
            SpUtils.getString2(this, "mobile", UserSession.userName)
        if (!TextUtils.isEmpty(userName)) {
            // Drop the mainland China dialing prefix stored with the number
            if (userName!!.startsWith("+86-")) {
                userName = userName.substring("+86-".length)
            }
        } else {
            userName = UserSession.userName
        }
        return userName
    }

    /**
     * Opens a single-image picker. A null result returns early; otherwise the path becomes a
     * PICTURE item, and it shows up in the list only once its upload succeeds.
     */
    fun openGallery() {
        RxGallery.with(this)
            .image()
            .singleSelect()
            .imageLoader(ImageLoaderType.GLIDE)
            .subscribe(object : RxBusResultSubscriber<ImageResultEvent?>() {
                override fun onEvent(loaderEvent: ImageResultEvent?) {
                    val result = loaderEvent?.result ?: return
                    val photo = FeedBackPhoto()
                    photo.remark = result.path
                    photo.type = FeedBackPhoto.Type.PICTURE
                    uploadPhoto(photo)
                }
            }).openGallery()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selection screen returns "robotModel" and "robotClass"; the label and its colour are
        // updated the same way onCreate does it.
        if (requestCode == selectRobotRequestCode && resultCode == Activity.RESULT_OK) {
            robotModel = data?.extras?.getString("robotModel").toString()
            robotCode= data?.extras?.getString("robotClass").toString()
            if (!TextUtils.isEmpty(robotModel)) {
                binding.selectRobotText.text = robotModel
                binding.selectRobotText.setTextColor(ContextCompat.getColor(this, AppResourceIds.color.c_8da9c0))
            } else {
                binding.selectRobotText.text = translate("feedback_select_robot_type_button")
                binding.selectRobotText.setTextColor(ContextCompat.getColor(this, AppResourceIds.color.c_d1dce5))
            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            val videoUrl = data!!.getStringExtra("url")
            val photo = FeedBackPhoto()
            photo.remark = videoUrl!!
            photo.type = FeedBackPhoto.Type.VIDEO
            uploadPhoto(photo)
        }
    }

    /**
     * Looks the key up in the current translations map, casts the hit to String, and passes it,
     * null when the key is missing, through StringUtils.emptyIfNull.
     */
    fun translate(key: String?): String? {
        return StringUtils.emptyIfNull(LanguageManager.getInstance().getTranslations().get(key) as String?)
    }
}
