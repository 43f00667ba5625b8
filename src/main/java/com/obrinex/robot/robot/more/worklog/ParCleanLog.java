/*
 * Parcelable copy of one cleaning log entry for passing between Android components. It is built
 * from a record-backed CleanLogModel and written with writeToParcel. It is rebuilt through CREATOR
 * and the Parcel constructor, which must read the fields in exactly the order they were written.
 * The clean type travels as its string value and the status as the record's reasonType.
 */
package com.obrinex.robot.robot.more.worklog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParCleanLog implements Parcelable {
    /**
     * Android uses this to rebuild instances; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<ParCleanLog> CREATOR = new Parcelable.Creator<ParCleanLog>() {

        @Override
        public ParCleanLog createFromParcel(Parcel parcel) {
            return new ParCleanLog(parcel);
        }

        @Override
        public ParCleanLog[] newArray(int i) {
            return new ParCleanLog[i];
        }
    };
    public int aiavoid;
    public List<Integer> aiTypes;
    public int aiopen;
    protected int cleanedArea;
    protected String cleanType;
    protected String imageUrl;
    protected long lastTime;
    protected int status;
    protected long startTimestamp;

    /**
     * Private, so outside code can't make an empty instance; aiTypes starts as an empty list.
     */
    private ParCleanLog() {
        this.aiTypes = new ArrayList<>();
    }

    /**
     * The model must come from a CleanLogRecord, because getCleanLog returns null otherwise and
     * the first field read would throw NullPointerException. aiTypes ends up as the model's own
     * list object, replacing the empty list made on the line before.
     */
    public ParCleanLog(CleanLogModel cleanLogModel) {
        this.aiTypes = new ArrayList<>();
        this.startTimestamp = cleanLogModel.getCleanLog().ts;
        this.lastTime = cleanLogModel.getCleanLog().last;
        this.cleanedArea = cleanLogModel.getCleanLog().area;
        this.imageUrl = cleanLogModel.getCleanLog().imageUrl;
        this.cleanType = cleanLogModel.getCleanLog().cleanType.getValue();
        this.aiavoid = cleanLogModel.getAiavoid();
        this.aiTypes = cleanLogModel.getAitypes();
        this.aiopen = cleanLogModel.getAiopen();
        this.status = cleanLogModel.getCleanLog().reasonType;
    }

    /**
     * 0 means no file descriptors are written.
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

    public List<Integer> getAiTypes() {
        return this.aiTypes;
    }

    public int getCleanedArea() {
        return this.cleanedArea;
    }

    public String getCleanType() {
        return this.cleanType;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAiopen(int aiopen) {
        this.aiopen = aiopen;
    }

    public void setCleanedArea(int cleanedArea) {
        this.cleanedArea = cleanedArea;
    }

    public void setCleanType(String cleanType) {
        this.cleanType = cleanType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * The field order here is the wire format: startTimestamp, lastTime, cleanedArea, imageUrl,
     * cleanType, aiavoid, aiTypes, aiopen, status. Reordering or adding a field means changing the
     * Parcel constructor to match.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.startTimestamp);
        parcel.writeLong(this.lastTime);
        parcel.writeInt(this.cleanedArea);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.cleanType);
        parcel.writeInt(this.aiavoid);
        parcel.writeList(this.aiTypes);
        parcel.writeInt(this.aiopen);
        parcel.writeInt(this.status);
    }

    protected ParCleanLog(Parcel parcel) {
        this.aiTypes = new ArrayList<>();
        this.startTimestamp = parcel.readLong();
        this.lastTime = parcel.readLong();
        this.cleanedArea = parcel.readInt();
        this.imageUrl = parcel.readString();
        this.cleanType = parcel.readString();
        this.aiavoid = parcel.readInt();
        // readList appends into the fresh list created above, resolving elements with Integer's
        // class loader.
        parcel.readList(this.aiTypes, Integer.class.getClassLoader());
        this.aiopen = parcel.readInt();
        this.status = parcel.readInt();
    }
}
