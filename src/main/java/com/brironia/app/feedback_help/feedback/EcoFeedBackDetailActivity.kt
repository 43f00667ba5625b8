/*
 * Shows one feedback record and its attached media. onCreate reads feedbackId from the intent,
 * builds the presenter, sets up a horizontal photo list, and asks the presenter for the detail. On
 * success, renderDetail fills the labels and the reply state, and turns each picture and the
 * optional video into a FeedBackPhoto in the adapter. Tapping an entry reaches onPhotoClick. A
 * video is fetched through PrivateFileCache and played in VideoViewActivity. A picture opens
 * GalleryImageActivity with every picture path and the tapped index. All fixed text comes from
 * translate.
 */
package com.brironia.app.feedback_help.feedback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import callback.RequestCallback
import com.obrinex.base.component.IntentLauncher
import com.obrinex.common_ui.dialog.LoadingDialog
import com.obrinex.econetwork.bean.FeedbackDetailResponse
import com.obrinex.econetwork.bean.UplSingleFileResponse
import com.obrinex.econetwork.file.download.PrivateFileCache
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.elnolor.takevideo.VideoThumbLoader
import com.elnolor.takevideo.VideoViewActivity
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityFeedbackDetailBinding
import com.brironia.app.feedback_help.feedback.bean.FeedBackPhoto
import com.brironia.app.main.presenter.AppDataPresenter
import com.obrinex.econetwork.retrofit.error.ApiError

class EcoFeedBackDetailActivity : AppCompatActivity(), FeedBackPhotoAdapter.PhotoClickListener {

    private lateinit var operation: IntentLauncher

    private lateinit var feedbackId: String
    private var presenter: AppDataPresenter? = null

    private lateinit var binding: ActivityFeedbackDetailBinding

    private lateinit var photoAdapter: FeedBackPhotoAdapter

    fun setPresenter(presenter: AppDataPresenter?) {
        this.presenter = presenter
    }

    fun getPresenter(): AppDataPresenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        operation = IntentLauncher(activity)
        // If the extra is absent, calling toString() on the null result gives the text "null", so
        // feedbackId is never null and that text is what gets sent to loadFeedbackDetail.
        feedbackId = intent?.extras?.getString("feedbackId").toString()
        presenter = AppDataPresenter(activity)
        binding = ActivityFeedbackDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)


        photoAdapter = FeedBackPhotoAdapter(activity, false)
        // Taps on list items come back to this activity through onPhotoClick.
        photoAdapter.listener = activity
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = photoAdapter

        binding.actionBar.setTitle(translate("lang_211222_171533_YBe4"))
        binding.actionBar.setLeftImage(R.mipmap.icon_back) {
            onBackPressed()
        }
        // presenter was assigned just above, so the !! cannot fail here. onError and refresh do
        // nothing, so after a failed request the labels keep their layout defaults.
        presenter!!.loadFeedbackDetail(feedbackId, object : RequestCallback<FeedbackDetailResponse> {
            override fun onSuccess(feedbackDetail: FeedbackDetailResponse) {
                renderDetail(feedbackDetail)
            }

            override fun onError(error: ApiError) {

            }

            override fun refresh(data: FeedbackDetailResponse) {

            }
        })
    }

    private fun renderDetail(feedbackDetail: FeedbackDetailResponse) {
        // These two captions are set only here, after a successful load.
        binding.robotModelDesc.text = translate("myFeedback_robto_type_text")
        binding.feedbackTimeDesc.text = translate("myFeedback_record_time_text")

        // Only the exact value "Y" counts as replied. Any other value, including null, shows the
        // waiting colour and text, hides the reply time, and puts a hint in place of the reply
        // content.
        if ("Y" == feedbackDetail.replyStatus) {
            binding.replyStatusText.setTextColor(ContextCompat.getColor(this, R.color.c_38dbf0))
            binding.replyStatusText.text = translate("myFeedback_state_replied_text")
            binding.replyTimeText.visibility = View.VISIBLE
            binding.replyTimeText.text = feedbackDetail.replyTime
            binding.replyContentText.text = feedbackDetail.replyContent
        } else {
            binding.replyStatusText.setTextColor(ContextCompat.getColor(this, R.color.c_f95786))
            binding.replyStatusText.text = translate("myFeedback_state_wating_reply_text")
            binding.replyTimeText.visibility = View.GONE
            binding.replyContentText.text = translate("myFeedback_wait_reply_hint_text")
        }
        // One fixed robotModel value is swapped for the translated "service_other_robot_text"
        // label; any other value is shown as received.
        if ("其他机器人" == feedbackDetail.robotModel) {
            binding.deviceModelText.text = translate("service_other_robot_text")
        } else {
            binding.deviceModelText.text = feedbackDetail.robotModel
        }
        binding.feedbackTimeText.text = feedbackDetail.createTime
        binding.feedbackContentText.text = feedbackDetail.content
        var hasMedia = false
        // 处理多图
        val files = feedbackDetail.imgList
        if (!files.isNullOrEmpty()) {
            hasMedia = true
            // Pictures are appended in list order, so the gallery index later matches this order.
            for (file in files) {
                val photo = FeedBackPhoto()
                // Enum valueOf throws IllegalArgumentException when fileStrategy names no
                // FileStrategy constant.
                if (UplSingleFileResponse.FileStrategy.valueOf(file.fileStrategy) == UplSingleFileResponse.FileStrategy.PRIVATE) {
                    // Inside this lambda, file is the callback's file with an absolutePath, not
                    // the loop element it shadows; remark gets the local path only when the
                    // callback runs.
                    PrivateFileCache.loadPrivateFile(this, file.fileNo) { file ->
                        photo.remark = file.absolutePath
                    }
                } else {
                    photo.remark = file.fileUrl
                }
                photo.type = FeedBackPhoto.Type.PICTURE
                photo.feedbackFile = file
                photoAdapter.addPicture(photo)
            }
        }
        val videoFile = feedbackDetail.video
        // A video counts only when the object exists and its fileNo is non-empty; there is at most
        // one, kept in adapter.video rather than added as a picture.
        if (videoFile != null && !TextUtils.isEmpty(videoFile.fileNo)) {
            hasMedia = true
            val photo = FeedBackPhoto()
            if (UplSingleFileResponse.FileStrategy.valueOf(videoFile.fileStrategy) == UplSingleFileResponse.FileStrategy.PRIVATE) {
                PrivateFileCache.loadPrivateFile(this, videoFile.fileNo) { file ->
                    photo.remark = file.absolutePath
                }
            } else {
                photo.remark = videoFile.fileUrl
            }
            photo.type = FeedBackPhoto.Type.VIDEO
            photo.feedbackFile = videoFile
            photoAdapter.video = photo
        }
        // For example, with an empty imgList and a null video, hasMedia stays false and the whole
        // list is hidden instead of refreshed.
        if (hasMedia) {
            photoAdapter.refreshItems()
        } else {
            binding.recyclerView.visibility = View.GONE
        }

    }

    /**
     * Every label on this screen goes through this lookup of the key in LanguageManager's current
     * translations, passed through StringUtils.trimNull.
     */
    fun translate(key: String?): String {
        return StringUtils.trimNull(LanguageManager.getInstance().translations.get(key))
    }

    /**
     * The video branch always fetches through PrivateFileCache by fileNo, whatever the file's
     * strategy. The loading dialog is dismissed only inside that callback. The callback also needs
     * v to be non-null, because the thumbnail goes into the tapped view's img_photo.
     */
    override fun onPhotoClick(v: View?, feedBackPhoto: FeedBackPhoto?) {
        if (feedBackPhoto?.type == FeedBackPhoto.Type.VIDEO) {
            val pd = LoadingDialog()
            pd.showDialog(this)
            PrivateFileCache.loadPrivateFile(this, feedBackPhoto.feedbackFile?.fileNo) { file ->
                VideoThumbLoader.loadThumbnail(this, file.absolutePath, v!!.findViewById<ImageView>(R.id.img_photo))
                // Extras must be put on operation before start, which launches the player with the
                // local path as "url".
                operation.putString("url", file.absolutePath)
                operation.start(VideoViewActivity::class.java)
                feedBackPhoto.remark = file.absolutePath
                pd.dismiss()
            }
        } else if (feedBackPhoto?.type == FeedBackPhoto.Type.PICTURE) {
            // The gallery gets the tapped picture's position from indexOfPhoto together with the
            // adapter's full picturePaths list.
            operation.putInt("index", photoAdapter.indexOfPhoto(feedBackPhoto))
            operation.putStringList("urlList", photoAdapter.picturePaths)
            operation.start(GalleryImageActivity::class.java)
        }
    }
}
