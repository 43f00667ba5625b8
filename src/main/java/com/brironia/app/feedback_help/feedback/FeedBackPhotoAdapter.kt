/*
 * Shows the feedback form's attachments as a grid of up to three pictures, at most one video, and
 * "add picture" and "add video" placeholder cells. Callers put data in through addPicture or the
 * video property and then call refreshItems, which rebuilds displayList; displayList is the only
 * list the RecyclerView reads. Each bound cell and its delete button carry their FeedBackPhoto as
 * the view tag, and onClick passes that photo to listener. Files whose strategy is PRIVATE are
 * fetched through PrivateFileCache before they are shown; other pictures load from remark with
 * Glide.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obrinex.econetwork.bean.UplSingleFileResponse
import com.obrinex.econetwork.file.download.PrivateFileCache
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.ImageUtils
import com.obrinex.utils.StringUtils
import com.elnolor.takevideo.VideoThumbLoader
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.feedback.bean.FeedBackPhoto
import java.io.File

class FeedBackPhotoAdapter(
    private val context: Context, private var editable: Boolean
) : RecyclerView.Adapter<FeedBackPhotoAdapter.Holder>(),
    View.OnClickListener {

    /**
     * Caps the number of pictures only; the video is kept in video and is not counted here.
     */
    private val maxCount = 3
    /**
     * Rows exactly as bound, in order: pictures, the video and any placeholders, rebuilt by
     * refreshItems.
     */
    private val displayList = ArrayList<FeedBackPhoto>()
    /**
     * Holds the selected pictures only, never the video or a placeholder.
     */
    private val photoList = ArrayList<FeedBackPhoto>()
    /**
     * One shared placeholder instance each, so the same objects are reinserted on every rebuild.
     */
    private val addPictureItem = FeedBackPhoto().apply {
        type = FeedBackPhoto.Type.PICTURE_UNSELECT
    }
    private val addVideoItem = FeedBackPhoto().apply {
        type = FeedBackPhoto.Type.VIDEO_UNSELECT
    }

    var listener: PhotoClickListener? = null

    /**
     * Until the first refreshItems, an editable grid shows only the two placeholders and a
     * read-only grid is empty.
     */
    init {
        if (editable) {
            displayList.add(addPictureItem)
            displayList.add(addVideoItem)
        }
    }

    /**
     * 已添加的图片
     */
    val photos: List<FeedBackPhoto>
        get() = photoList

    /**
     * Collects each picture's remark in photoList order; for a private file, bindLocalFile has
     * replaced remark with the cached local path once that cell was bound.
     */
    val picturePaths: ArrayList<String>
        get() {
            val paths = ArrayList<String>()
            for (fp in photoList) {
                paths.add(fp.remark)
            }
            return paths
        }

    /**
     * Setting this does not update the grid; refreshItems must run afterwards.
     */
    var video: FeedBackPhoto? = null

    override fun getItemCount(): Int {
        return displayList.size
    }


    /**
     * 添加图片
     */
    fun addPicture(picture: FeedBackPhoto) {
        // A fourth picture is dropped without notice, and the grid is not refreshed here.
        if (photoList.size < maxCount) {
            photoList.add(picture)
        }
    }

    /**
     * Index into photoList, not displayList; -1 when the photo is null or absent.
     */
    fun indexOfPhoto(photo: FeedBackPhoto?): Int {
        return photoList.indexOf(photo)
    }

    override fun onClick(v: View) {
        // The same photo is tagged on the cell and on its delete button, so the listener has to
        // tell taps apart by the view it receives.
        listener ?: return
        listener!!.onPhotoClick(v, v.tag as FeedBackPhoto)
    }

    interface PhotoClickListener {
        fun onPhotoClick(v: View?, photo: FeedBackPhoto?)
    }

    /**
     * Looks the key up in the current language's translations and passes the result through
     * StringUtils.trimNull.
     */
    fun getText(key: String?): String {
        return StringUtils.trimNull(LanguageManager.getInstance().translations[key])
    }


    /**
     * 刷新显示列表
     */
    fun refreshItems() {
        // Example: editable, video set, two pictures gives [p1, p2, video, add picture]; no video
        // and three pictures gives [p1, p2, p3, add video]; a read-only grid never gets
        // placeholders.
        displayList.clear()
        if (video != null) {
            // 要不要显示图片添加按钮
            if (photoList.size > 0) {
                // 有图片
                if (editable && photoList.size < maxCount) {
                    displayList.addAll(photoList)
                    displayList.add(video!!)
                    displayList.add(addPictureItem)
                } else {
                    // 不能添加图片
                    displayList.addAll(photoList)
                    displayList.add(video!!)
                }
            } else {
                // 没图片
                displayList.add(video!!)
                displayList.addAll(photoList)
                if (editable && photoList.size < maxCount) {
                    displayList.add(addPictureItem)
                }
            }
        } else {
            // 要不要显示图片添加按钮
            displayList.addAll(photoList)
            if (editable && photoList.size < maxCount) {
                displayList.add(addPictureItem)
            }
            if (editable) {
                // 要不要显示视频添加按钮
                displayList.add(addVideoItem)
            }
        }
        // A full rebind is used because the rows can be reordered as a whole, for example the
        // video moving from first to after the pictures.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val photo = displayList[position]
        val fileResponse = photo.feedbackFile
        // Reset on every bind because a recycled holder may have shown a video before.
        holder.playIcon.visibility = View.GONE
        when (photo.type) {
            FeedBackPhoto.Type.PICTURE -> {
                val fileStrategy = fileResponse?.fileStrategy
                // The strategy string is matched by enum constant name; only PRIVATE goes through
                // the file cache, and all other pictures load straight from remark.
                if (fileResponse != null && fileStrategy?.let { UplSingleFileResponse.FileStrategy.valueOf(it) } == UplSingleFileResponse.FileStrategy.PRIVATE) {
                    PrivateFileCache.loadPrivateFile(context, fileResponse.fileNo) {
                        // The callback passes the adapter explicitly, since the companion helpers
                        // have no outer instance.
                        bindLocalFile(holder, this, photo, it)
                    }
                } else {
                    Glide.with(context)
                        .asBitmap()
                        .load(photo.remark)
                        .centerCrop()
                        .error(context.resources.getDrawable(R.drawable.feedback_image_default))
                        .placeholder(context.resources.getDrawable(R.drawable.feedback_image_default))
                        .into(holder.photoView)
                }
                if (!editable) {
                    holder.deleteView.visibility = View.GONE
                } else {
                    holder.deleteView.visibility = View.VISIBLE
                }
                // With three pictures the add cell is gone, so the count caption moves under the
                // third picture (position 2, as pictures come first when there are any); for
                // example it reads "(3/3)".
                if (editable && position == 2 && photoList.size == maxCount) {
                    holder.chooseText.text = String.format("${getText("gallery_media_grid_image_title")}(%1\$d/3)", maxCount)
                } else {
                    holder.chooseText.text = ""
                }
            }
            FeedBackPhoto.Type.VIDEO -> {
                holder.playIcon.visibility = View.VISIBLE
                // video
                val fileStrategy = fileResponse?.fileStrategy
                if (fileResponse != null && fileStrategy?.let { UplSingleFileResponse.FileStrategy.valueOf(it) } == UplSingleFileResponse.FileStrategy.PRIVATE) {
                    PrivateFileCache.loadPrivateFile(context, fileResponse.fileNo) {
                        loadPrivateImage(this, holder, it)
                    }
                } else if (!TextUtils.isEmpty(photo.remark)) {
                    VideoThumbLoader.loadThumbnail(context, photo.remark, holder.photoView)
                }
                if (!editable) {
                    holder.deleteView.visibility = View.GONE
                } else {
                    holder.deleteView.visibility = View.VISIBLE
                }
                if (editable) {
                    // In edit mode the video cell shows "(1/1)", matching the one-video limit.
                    holder.chooseText.text = String.format("${getText("feedback_vedio_button")}(%1\$d/1)", 1)
                } else {
                    holder.chooseText.text = ""
                }
            }
            FeedBackPhoto.Type.PICTURE_UNSELECT -> {
                holder.photoView.setImageResource(R.mipmap.bg_add_picture)
                holder.deleteView.visibility = View.INVISIBLE
                // The add cell shows the current count, for example "(2/3)" with two pictures.
                holder.chooseText.text = String.format("${getText("gallery_media_grid_image_title")}(%1\$d/3)", photoList.size)
            }
            FeedBackPhoto.Type.VIDEO_UNSELECT -> {
                holder.photoView.setImageResource(R.mipmap.bg_add_video)
                holder.deleteView.visibility = View.INVISIBLE
                // The add-video cell always reads "(0/1)", because it only appears when no video
                // is set.
                holder.chooseText.text = String.format("${getText("feedback_vedio_button")}(%1\$d/1)", 0)
            }
            null -> {}
        }
        // These tags are what onClick reads back.
        holder.itemView.tag = photo
        holder.deleteView.tag = photo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_feedback_item_phone, parent, false)
        return Holder(view)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(R.id.img_photo)!!
        val playIcon: ImageView = itemView.findViewById(R.id.iv_play)!!
        var deleteView: View = itemView.findViewById(R.id.img_del)!!
        var chooseText: TextView = itemView.findViewById(R.id.tv_choose)!!

        init {
            // Registered once per holder; which photo a tap refers to comes only from the tag set
            // at bind time.
            itemView.setOnClickListener(this@FeedBackPhotoAdapter)
            deleteView.setOnClickListener(this@FeedBackPhotoAdapter)
        }
    }

    /**
     * 移除图片
     */
    fun removePhoto(photo: FeedBackPhoto) {
        // The photo must be the video or a member of photoList; otherwise indexOf returns -1 and
        // removeAt throws. In both branches the final rows come from refreshItems, which clears
        // displayList and calls notifyDataSetChanged after the partial edits and the
        // notifyItemRemoved call.
        if (photo == video) {
            // 删除视频
            video = null
            if (photoList.size > 0) {
                val index = displayList.size - 1
                displayList.removeAt(index)
                notifyItemRemoved(index)
                displayList.add(0, addVideoItem)
                refreshItems()
            } else {
                displayList.removeAt(0)
                notifyItemRemoved(0)
                displayList.add(1, addVideoItem)
                refreshItems()
            }
        } else {
            // 删除图片
            val index = photoList.indexOf(photo)
            photoList.removeAt(index)
            displayList.removeAt(index)
            this.notifyItemRemoved(index)
            // Going from three pictures to two brings back the add-picture cell right after the
            // remaining pictures.
            if (photoList.size == maxCount - 1) {
                displayList.add(photoList.size, addPictureItem)
            }
            refreshItems()
        }
    }

    companion object {
        /**
         * 绑定本地文件
         */
        private fun bindLocalFile(
            holder: Holder,
            adapter: FeedBackPhotoAdapter,
            photo: FeedBackPhoto,
            file: File
        ) {
            // Shows a cached private picture from its local path, using the default image both as
            // placeholder and on error.
            ImageUtils.loadImage(
                holder.photoView,
                file.absolutePath,
                adapter.context,
                R.drawable.feedback_image_default,
                R.drawable.feedback_image_default
            )
            // Later reads of picturePaths return this local path in place of the earlier remark.
            photo.remark = file.absolutePath
        }

        /**
         * 加载私有文件
         */
        private fun loadPrivateImage(
            adapter: FeedBackPhotoAdapter,
            holder: Holder,
            file: File
        ) {
            // Decodes the cached private video file as a centre-cropped bitmap for the thumbnail,
            // using the add-picture image as placeholder and on error.
            Glide.with(adapter.context)
                .asBitmap()
                .load(file.absoluteFile)
                .centerCrop()
                .error(adapter.context.resources.getDrawable(R.mipmap.bg_add_picture))
                .placeholder(adapter.context.resources.getDrawable(R.mipmap.bg_add_picture))
                .into(holder.photoView)
        }
    }
}
