/*
 * Parcelable user bean. The Parcel constructor and writeToParcel must handle the same ten fields
 * in the same order and with the same types: seven strings, then sex, createTime and status. The
 * Parcel constructor is public, so a subclass can call super(in) and then read its own fields,
 * matching a writeToParcel that calls super first.
 */
package com.evroro.kc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account fields every user payload shares. token is the IM token. LoginReturnInfo writes its
 * own fields to a Parcel after these; UserInfo is kept as JSON and never parcelled.
 */
public class BaseUserInfo implements Parcelable {
    private String userId;
    private String token;
    private String nickName;
    private String headPicture;
    private String mobilephone;
    private String address;
    private String city;
    /**
     * Stored as int codes; this class does not interpret their values.
     */
    private int sex;
    private long createTime;
    private int status;

    public BaseUserInfo() {
    }

    public BaseUserInfo(Parcel in) {
        // Reads follow writeToParcel's order exactly.
        userId = in.readString();
        token = in.readString();
        nickName = in.readString();
        headPicture = in.readString();
        mobilephone = in.readString();
        address = in.readString();
        city = in.readString();
        // The types must match too: sex and status are ints and createTime a long. Reading an int
        // where a long was written would shift every later field.
        sex = in.readInt();
        createTime = in.readLong();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to go in at the same spot here and in the Parcel constructor, or every
        // field after it is read wrong.
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeString(headPicture);
        dest.writeString(mobilephone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeInt(sex);
        dest.writeLong(createTime);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
