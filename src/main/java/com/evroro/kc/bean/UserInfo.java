/*
 * Extends LoginReturnInfo with the driver's certification profile: emergency contact, ID number,
 * vehicle, the four certification images, the invite code and whether the deposit is paid. Its
 * profile fields match those CertificationReq sends, with carName, inviteCode and isDeposit added.
 * Everything is set through setters, so unset strings stay null and unset ints stay 0.
 */
package com.evroro.kc.bean;

/**
 * The signed-in driver as the app keeps it: the login answer's fields and the profile. token is the IM token; isReal 0 = not certified, 1 = certified,
 * 2 = under review, other = refused; carType 50 is the special type without a plate.
 */
public class UserInfo extends LoginReturnInfo {
    /**
     * name and tel are the emergency contact's details, not the driver's own.
     */
    private String name;//紧急联系人
    private String tel;//紧急联系人电话
    private String idNumber;
    /**
     * When carType is 50, no plate applies, so this field may hold no plate at all.
     */
    private String licensePlate;
    /**
     * carType is the car type id, and carName is its display name carried alongside it, so no
     * lookup is needed to show it.
     */
    private int carType;
    private String carName;
    /**
     * Keeps the 0/1 flag that was sent with certification.
     */
    private int isSpecialStandard;
    /**
     * These four fields correspond to the four images sent with certification.
     */
    private String idCardImage;
    private String carImage;
    private String drivingLicenseImage;
    private String driversLicenseImage;
    /**
     * inviteCode is the code stored through SaveInviteCodeReq.
     */
    private String inviteCode;
    /**
     * isDeposit is an int flag, 0 until set, and not a boolean.
     */
    private int isDeposit;//是否缴纳保证金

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

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getIsSpecialStandard() {
        return isSpecialStandard;
    }

    public void setIsSpecialStandard(int isSpecialStandard) {
        this.isSpecialStandard = isSpecialStandard;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }
}
