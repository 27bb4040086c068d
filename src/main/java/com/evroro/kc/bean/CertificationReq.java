package com.evroro.kc.bean;

/**
 * Request body of the driver's certification. name and tel are the emergency contact's; the four images are
 * OSS object keys.
 */
public class CertificationReq {
    private String userId;
    private String realName;//司机姓名
    private String name;//紧急联系人
    private String tel;//紧急联系人电话
    private String idNumber;//身份证号
    private String licensePlate;//车牌号
    private int carType;//车型id
    private int mainCarType;//主车型id
    private String idCardImage;
    private String carImage;
    private String drivingLicenseImage;//行驶证
    private String driversLicenseImage;//驾驶证
    private int isSpecialStandard;//是否特殊标准 0/1

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getMainCarType() {
        return mainCarType;
    }

    public void setMainCarType(int mainCarType) {
        this.mainCarType = mainCarType;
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

    public int getIsSpecialStandard() {
        return isSpecialStandard;
    }

    public void setIsSpecialStandard(int isSpecialStandard) {
        this.isSpecialStandard = isSpecialStandard;
    }
}
