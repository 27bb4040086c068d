package com.evroro.kc.bean;

/**
 * Gathers the fields of a real-name update request: a user id and four image strings, described by
 * the comments beside them. The class only stores and returns values, with no checks on format or
 * presence, so any field not set stays null.
 */
public class ModifyRealReq {
    private String userId;//	String	用户id
    private String idCardImage;//String	身份证照片
    private String carImage;//	String	车辆照片
    private String drivingLicenseImage;//	String	行驶证照片
    private String driversLicenseImage;//	String	驾驶证照片

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getDrivingLicenseImage() {
        return drivingLicenseImage;
    }

    public void setDrivingLicenseImage(String drivingLicenseImage) {
        this.drivingLicenseImage = drivingLicenseImage;
    }

    public String getDriversLicenseImage() {
        return driversLicenseImage;
    }

    public void setDriversLicenseImage(String driversLicenseImage) {
        this.driversLicenseImage = driversLicenseImage;
    }
}
