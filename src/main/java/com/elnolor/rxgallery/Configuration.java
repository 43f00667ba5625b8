/*
 * Holds the settings of an image picker and carries them between Android components as a
 * Parcelable. Setters store values as given, without checks. Mode, compression, loader type,
 * context, enabled state and media list have protected setters, so only this package or subclasses
 * can set them, and the picker reads all values back through getters. bitmapConfig and loaderType
 * are kept as int codes and decoded on demand, by getBitmapConfig and createImageLoader.
 * writeToParcel and the Parcel constructor move every field except context in one shared order, so
 * an unparcelled copy has a null context.
 */
package com.elnolor.rxgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.elnolor.rxgallery.bean.MediaBean;
import com.elnolor.rxgallery.imageloader.CustomImageLoader;
import com.elnolor.rxgallery.imageloader.DefaultImageLoader;
import com.elnolor.rxgallery.imageloader.GlideImageLoader;
import com.elnolor.rxgallery.imageloader.ImageLoader;
import com.elnolor.rxgallery.imageloader.UILImageLoader;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.List;

/**
 * 图片选择器配置类
 */
public class Configuration implements Parcelable {

    private boolean enabled = true;//选择器是否启用

    private int mode = 1;//选择模式
    private boolean showCamera;//是否显示拍照按钮
    private boolean showVideo;//是否显示视频
    private boolean showGif;//是否显示GIF
    private boolean enableCrop;//是否裁剪
    private boolean compressImage;//是否压缩图片
    /**
     * Default of 90 until setQuality runs; stored without a range check.
     */
    private int quality = 90;//图片压缩质量
    private boolean showRotate;//旋转
    private boolean showGrid;//网格
    private boolean showScale;//缩放

    private int[] selectedIds;//已选择的id
    /**
     * Stays 0 until setMaxCount is called.
     */
    private int maxCount = 0;//最大可选择数量

    private float ratioX;//宽高比--X
    private float ratioY;//宽高比--Y
    private int selectedRatio;//默认选中的宽高比索引
    /**
     * Default of 10; like the other ratio fields, it is only stored and handed back.
     */
    private float ratioTolerance = 10f;//宽高比误差

    private int cropWidth;//固定裁剪的宽
    private int cropHeight;//固定裁剪的高

    /**
     * Not parcelled, so it does not survive a trip through writeToParcel.
     */
    private Context context;

    /**
     * Int code decoded by createImageLoader; the unset default is 0.
     */
    private int loaderType;//图片加载器类型
    /**
     * Int code decoded by getBitmapConfig; the unset default is 0.
     */
    private int bitmapConfig;//Bitmap质量

    private AspectRatio[] aspectRatios;//宽高比

    private boolean enableOrientation;

    private List<MediaBean> mediaList;//媒体列表

    protected void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    protected void setCompressImage(boolean compressImage) {
        this.compressImage = compressImage;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setShowRotate(boolean showRotate) {
        this.showRotate = showRotate;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowScale(boolean showScale) {
        this.showScale = showScale;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through getSelectedIds.
     */
    public void setSelectedIds(int[] selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRatioX(float ratioX) {
        this.ratioX = ratioX;
    }

    public void setRatioY(float ratioY) {
        this.ratioY = ratioY;
    }

    public void setSelectedRatio(int selectedRatio) {
        this.selectedRatio = selectedRatio;
    }

    public void setRatioTolerance(float ratioTolerance) {
        this.ratioTolerance = ratioTolerance;
    }

    /**
     * The lower bound of 100 is a lint annotation only; smaller values are still stored.
     */
    public void setCropSize(@IntRange(from = 100) int cropWidth, @IntRange(from = 100) int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isCompressImage() {
        return compressImage;
    }

    public boolean isShowRotate() {
        return showRotate;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public boolean isShowScale() {
        return showScale;
    }

    public int[] getSelectedIds() {
        return selectedIds;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setBitmapConfig(int bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    /**
     * Sets the selected index and the ratios together; index is not checked against the array
     * length, and calling with no ratios stores an empty array.
     */
    public void setAspectRatioWithIndex(int index, AspectRatio... aspectRatios) {
        this.selectedRatio = index;
        this.aspectRatios = aspectRatios;
    }

    public void setAspectRatios(AspectRatio[] aspectRatios) {
        this.aspectRatios = aspectRatios;
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }

    public boolean isEnableOrientation() {
        return enableOrientation;
    }

    /**
     * Get the {@link android.graphics.Bitmap} by user config.
     *
     * @return the bitmap.
     */
    public Bitmap.Config getBitmapConfig() {
        // default shares the case 3 branch, so the unset 0 and any unlisted code give ARGB_8888;
        // 4, 2 and 1 select RGB_565, ARGB_4444 and ALPHA_8.
        switch (bitmapConfig) {
            default:
            case 3:
                return Bitmap.Config.ARGB_8888;
            case 4:
                return Bitmap.Config.RGB_565;
            case 2:
                return Bitmap.Config.ARGB_4444;
            case 1:
                return Bitmap.Config.ALPHA_8;
        }
    }

    /**
     * 创建图片加载器
     */
    public ImageLoader createImageLoader() {
        // Builds a new loader on each call; a loaderType outside 1 to 4, including the unset 0,
        // returns null, so a type must be set first.
        ImageLoader imageLoader = null;
        switch (loaderType) {
            case 1:
                imageLoader = new DefaultImageLoader();
                break;
            case 2:
                imageLoader = new GlideImageLoader();
                break;
            case 3:
                imageLoader = new UILImageLoader();
                break;
            case 4:
                imageLoader = new CustomImageLoader();
                break;
        }
        return imageLoader;
    }

    protected void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public int getLoaderType() {
        return loaderType;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void setMediaList(List<MediaBean> mediaList) {
        this.mediaList = mediaList;
    }

    protected Configuration() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read.
     */
    protected Configuration(Parcel in) {
        enabled = in.readByte() != 0;
        mediaList = in.createTypedArrayList(MediaBean.CREATOR);
        compressImage = in.readByte() != 0;
        enableCrop = in.readByte() != 0;
        mode = in.readInt();
        showGif = in.readByte() != 0;
        quality = in.readInt();
        selectedIds = in.createIntArray();
        maxCount = in.readInt();
        ratioTolerance = in.readFloat();
        ratioX = in.readFloat();
        ratioY = in.readFloat();
        selectedRatio = in.readInt();
        aspectRatios = in.createTypedArray(AspectRatio.CREATOR);
        showCamera = in.readByte() != 0;
        showVideo = in.readByte() != 0;
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        loaderType = in.readInt();
        bitmapConfig = in.readInt();
        showGrid = in.readByte() != 0;
        showRotate = in.readByte() != 0;
        showScale = in.readByte() != 0;
        enableOrientation = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public Context getContext() {
        return context;
    }

    public AspectRatio[] getAspectRatios() {
        return aspectRatios;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public int getSelectedRatio() {
        return selectedRatio;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public int getQuality() {
        return quality;
    }

    public List<MediaBean> getMediaList() {
        return mediaList;
    }

    public float getRatioTolerance() {
        return ratioTolerance;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field; context is left out.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeTypedList(mediaList);
        dest.writeByte((byte) (compressImage ? 1 : 0));
        dest.writeByte((byte) (enableCrop ? 1 : 0));
        dest.writeInt(mode);
        dest.writeByte((byte) (showGif ? 1 : 0));
        dest.writeInt(quality);
        dest.writeIntArray(selectedIds);
        dest.writeInt(maxCount);
        dest.writeFloat(ratioTolerance);
        dest.writeFloat(ratioX);
        dest.writeFloat(ratioY);
        dest.writeInt(selectedRatio);
        // flags are passed through to each AspectRatio as it writes itself.
        dest.writeTypedArray(aspectRatios, flags);
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeByte((byte) (showVideo ? 1 : 0));
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(loaderType);
        dest.writeInt(bitmapConfig);
        dest.writeByte((byte) (showGrid ? 1 : 0));
        dest.writeByte((byte) (showRotate ? 1 : 0));
        dest.writeByte((byte) (showScale ? 1 : 0));
        dest.writeByte((byte) (enableOrientation ? 1 : 0));
    }
}
