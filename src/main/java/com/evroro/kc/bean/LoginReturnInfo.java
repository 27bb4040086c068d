package com.evroro.kc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends BaseUserInfo with five login fields and makes them travel through a Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order: the base class part
 * first through super, then int, three strings and int. Swapping or adding a field on one side
 * only would shift every later value. CREATOR is what Android uses to rebuild instances from a
 * parcel.
 */
public class LoginReturnInfo extends BaseUserInfo {
    private int isImeiTrue;
    private String alipayAccount;
    private String alipayName;
    private String realName;
    private int isReal;

    /**
     * Lets code create an empty instance and fill it through the setters.
     */
    public LoginReturnInfo() {
    }

    public int getIsImeiTrue() {
        return isImeiTrue;
    }

    public void setIsImeiTrue(int isImeiTrue) {
        this.isImeiTrue = isImeiTrue;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }


    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    /**
     * Calling super(in) first consumes the base class's data so the reads below line up with what
     * writeToParcel wrote after its own super call.
     */
    public LoginReturnInfo(Parcel in) {
        super(in);
        isImeiTrue = in.readInt();
        alipayAccount=in.readString();
        alipayName=in.readString();
        realName=in.readString();
        isReal=in.readInt();
    }

    public static final Parcelable.Creator<LoginReturnInfo> CREATOR = new Parcelable.Creator<LoginReturnInfo>() {
        public LoginReturnInfo createFromParcel(Parcel in) {
            return new LoginReturnInfo(in);
        }

        public LoginReturnInfo[] newArray(int size) {
            return new LoginReturnInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isImeiTrue);
        dest.writeString(alipayAccount);
        dest.writeString(alipayName);
        dest.writeString(realName);
        dest.writeInt(isReal);
    }

    @Override
    public int describeContents() {
        // Zero declares no special objects such as file descriptors in the parcel.
        return 0;
    }
}
