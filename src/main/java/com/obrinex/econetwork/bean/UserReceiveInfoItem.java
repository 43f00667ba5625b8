/*
 * Holds one delivery-address entry and can be passed between Android components as a Parcelable.
 * The public constructor fills only name, mobile, the default flag and address; the other fields
 * start null until their setters run. writeToParcel and the protected Parcel constructor must
 * handle the same nine fields in the same order. Android uses CREATOR to rebuild an object from
 * that stream.
 */
package com.obrinex.econetwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserReceiveInfoItem implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild objects. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * that holds only nulls.
     */
    public static final Parcelable.Creator<UserReceiveInfoItem> CREATOR = new Parcelable.Creator<UserReceiveInfoItem>() {
        @Override
        public UserReceiveInfoItem createFromParcel(Parcel source) {
            return new UserReceiveInfoItem(source);
        }

        @Override
        public UserReceiveInfoItem[] newArray(int size) {
            return new UserReceiveInfoItem[size];
        }
    };

    private String receiveId;
    /**
     * An int where 1 means default. isDefault() treats any other value, such as 0 or 2, as not
     * default.
     */
    private int isDefault;
    private String receiverName;
    private String receiverMobile;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String pcaInfo;
    private String address;

    public UserReceiveInfoItem(String receiverName, String receiverMobile, boolean isDefault, String address) {
        this.receiverName = receiverName;
        this.receiverMobile = receiverMobile;
        // Maps the boolean to the stored int, true to 1 and false to 0, so isDefault() returns
        // exactly the argument given here.
        this.isDefault = isDefault ? 1 : 0;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getPcaInfo() {
        return pcaInfo;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setPcaInfo(String pcaInfo) {
        this.pcaInfo = pcaInfo;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: receiveId, then isDefault as an int, then seven
        // strings. Reordering, adding or dropping a write without the same change in the Parcel
        // constructor makes every later read pick up the wrong field.
        dest.writeString(this.receiveId);
        dest.writeInt(this.isDefault);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.pcaInfo);
        dest.writeString(this.address);
    }

    protected UserReceiveInfoItem(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. A null string written with writeString
        // comes back as null from readString.
        this.receiveId = in.readString();
        this.isDefault = in.readInt();
        this.receiverName = in.readString();
        this.receiverMobile = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.pcaInfo = in.readString();
        this.address = in.readString();
    }
}
