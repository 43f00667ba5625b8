/*
 * Only the path crosses a Parcel: writeToParcel writes it and the Parcel constructor reads it
 * back, and any further field must be written and read in the same order in both.
 */
package com.elnolor.rxgallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image or video: the path of its file on this device.
 */
public class MediaBean implements Parcelable {

    private final String path;

    public MediaBean(String path) {
        this.path = path;
    }

    protected MediaBean(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    /**
     * Android looks up this static CREATOR to rebuild beans from a Parcel.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
