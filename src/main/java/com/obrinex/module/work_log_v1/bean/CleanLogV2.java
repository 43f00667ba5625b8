/*
 * Holds one cleaning-run record as shown in the work log, adding obstacle-avoidance, stop-reason
 * and mop settings to the base fields. The whole record is Parcelable, so lists of records can
 * travel between Android components. writeToParcel and the Parcel constructor must write and read
 * fields in exactly the same order, and CREATOR is what the platform uses to rebuild records from
 * a parcel.
 */
package com.obrinex.module.work_log_v1.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CleanLogV2 extends CleanLogBase implements Parcelable {

    public static final int TYPE_STANDARD = 1;
    public static final int TYPE_POWER = 2;

    public int aiAvoid;

    public int aiOpen;
    /**
     * Initialised to an empty list because the Parcel constructor reads into it in place.
     */
    public ArrayList<Integer> aiTypes = new ArrayList<>();
    /**
     * These defaults of 1 and 2 hold only for records not built by the presenter's parser, which
     * sets both fields for every entry it accepts.
     */
    public int enablePowerMop = TYPE_STANDARD;
    public int powerMopType = TYPE_POWER;
    public int stopReason;

    public CleanLogV2() {
    }

    protected CleanLogV2(Parcel in) {
        this.startTime = in.readLong();
        this.duration = in.readLong();
        this.cleanArea = in.readInt();
        this.imageUrl = in.readString();
        this.type = in.readString();
        this.aiAvoid = in.readInt();
        // readList appends to the existing list, so the result matches the written entries because
        // the list starts empty.
        in.readList(this.aiTypes, Integer.class.getClassLoader());
        this.aiOpen = in.readInt();
        this.stopReason = in.readInt();
        this.enablePowerMop = in.readInt();
        this.powerMopType = in.readInt();
        // id is read last to match its position at the end of writeToParcel.
        this.id = in.readString();

    }

    public static final Creator<CleanLogV2> CREATOR = new Creator<CleanLogV2>() {
        @Override
        public CleanLogV2 createFromParcel(Parcel in) {
            return new CleanLogV2(in);
        }

        @Override
        public CleanLogV2[] newArray(int size) {
            return new CleanLogV2[size];
        }
    };

    public int getAiAvoid() {
        return aiAvoid;
    }

    public int getAiOpen() {
        return aiOpen;
    }

    public ArrayList<Integer> getAiTypes() {
        return aiTypes;
    }

    public int getEnablePowerMop() {
        return enablePowerMop;
    }

    public int getPowerMopType() {
        return powerMopType;
    }

    public int getStopReason() {
        return stopReason;
    }

    public void setAiAvoid(int aiAvoid) {
        this.aiAvoid = aiAvoid;
    }

    public void setAiOpen(int aiOpen) {
        this.aiOpen = aiOpen;
    }

    public void setAiTypes(ArrayList<Integer> aiTypes) {
        this.aiTypes = aiTypes;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.duration);
        dest.writeInt(this.cleanArea);
        dest.writeString(this.imageUrl);
        dest.writeString(this.type);
        dest.writeInt(this.aiAvoid);
        dest.writeList(this.aiTypes);
        dest.writeInt(this.aiOpen);
        dest.writeInt(this.stopReason);
        dest.writeInt(this.enablePowerMop);
        dest.writeInt(this.powerMopType);
        dest.writeString(this.id);
    }
}
