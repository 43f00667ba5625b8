/*
 * Extends a clean log with AI obstacle-avoidance and power-mop fields and makes it Parcelable, so
 * logs can be passed between Android components. writeToParcel and the Parcel constructor must
 * keep one shared field order, and Android rebuilds instances through CREATOR.
 */
package com.obrinex.module.work_log_v2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CleanLogV2 extends CleanLog implements Parcelable {
    public static final Parcelable.Creator<CleanLogV2> CREATOR = new Parcelable.Creator<CleanLogV2>() {
        @Override
        public CleanLogV2 createFromParcel(Parcel parcel) {
            return new CleanLogV2(parcel);
        }

        @Override
        public CleanLogV2[] newArray(int i) {
            return new CleanLogV2[i];
        }
    };
    /**
     * powerMopType starts at MOP_TYPE_2 and enablePowerMop at 1, but only for objects built with
     * the no-argument constructor and never overwritten; the presenter's parsing sets 0 when the
     * keys are missing.
     */
    public static final int MOP_TYPE_1 = 1;
    public static final int MOP_TYPE_2 = 2;
    /**
     * AI避障
     */
    public int aiavoid;
    /**
     * AI避障对象类型
     */
    public ArrayList<Integer> aitypes = new ArrayList<>();
    public int aiopen;
    /**
     * 是否开启自动强拖
     */
    public int enablePowerMop = 1;
    /**
     * 自动强拖类型
     */
    public int powerMopType = 2;
    /**
     * 结束原因
     */
    public int stopReason;

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAiavoid() {
        return this.aiavoid;
    }

    public int getAiopen() {
        return this.aiopen;
    }

    public ArrayList<Integer> getAitypes() {
        return this.aitypes;
    }

    public int getEnablePowerMop() {
        return this.enablePowerMop;
    }

    public int getPowerMopType() {
        return this.powerMopType;
    }

    public int getStopReason() {
        return this.stopReason;
    }

    public void setAiavoid(int aiavoid) {
        this.aiavoid = aiavoid;
    }

    public void setAiopen(int aiopen) {
        this.aiopen = aiopen;
    }

    public void setAitypes(ArrayList<Integer> arrayList) {
        this.aitypes = arrayList;
    }

    public void setEnablePowerMop(int enablePowerMop) {
        this.enablePowerMop = enablePowerMop;
    }

    public void setPowerMopType(int powerMopType) {
        this.powerMopType = powerMopType;
    }

    public void setStopReason(int stopReason) {
        this.stopReason = stopReason;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one.
     * Adding or moving a field means changing both, or every later read gets the wrong value.
     * cleanId and id go last through writeValue, which records their type and keeps null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.lastTime);
        parcel.writeInt(this.area);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.cleanType);
        parcel.writeInt(this.aiavoid);
        parcel.writeList(this.aitypes);
        parcel.writeInt(this.aiopen);
        parcel.writeInt(this.stopReason);
        parcel.writeInt(this.enablePowerMop);
        parcel.writeInt(this.powerMopType);
        parcel.writeValue(this.cleanId);
        parcel.writeValue(this.id);
    }

    /**
     * Reads a value stored by writeValue using this class's loader and casts it to whatever type
     * the caller assigns; a stored null comes back as null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T readField(Parcel parcel) {
        return (T) parcel.readValue(CleanLogV2.class.getClassLoader());
    }

    public CleanLogV2() {
    }

    /**
     * readList appends into the list built by the field initializer, which is why aitypes starts
     * non-null; a parcelled [1, 3] comes back as [1, 3] in the fresh object.
     */
    protected CleanLogV2(Parcel parcel) {
        this.startTime = parcel.readLong();
        this.lastTime = parcel.readLong();
        this.area = parcel.readInt();
        this.imageUrl = parcel.readString();
        this.cleanType = parcel.readString();
        this.aiavoid = parcel.readInt();
        parcel.readList(this.aitypes, Integer.class.getClassLoader());
        this.aiopen = parcel.readInt();
        this.stopReason = parcel.readInt();
        this.enablePowerMop = parcel.readInt();
        this.powerMopType = parcel.readInt();
        this.cleanId = readField(parcel);
        this.id = readField(parcel);
    }
}
