/*
 * Extends ModifyRealReq, so it keeps whatever that request holds, and adds the driver's personal,
 * contact and vehicle details as settable fields, so one object carries the whole certification
 * form. It has only the default constructor, so ints stay 0 and strings null until they are set.
 */
package com.evroro.kc.bean;

/**
 * Request body of the driver's certification: the real-name request's user and four images (OSS object keys),
 * and the driver's details. name and tel are the emergency contact's.
 */
public class CertificationReq extends ModifyRealReq {
    /**
     * realName holds the driver's own name, while name below holds the contact's; swapping them
     * still compiles but sends the wrong person.
     */
    private String realName;//司机姓名
    private String name;//紧急联系人
    private String tel;//紧急联系人电话
    private String idNumber;//身份证号
    private String licensePlate;//车牌号
    /**
     * carType and mainCarType are plain int ids with no check here; 0 is what is sent if they are
     * never set.
     */
    private int carType;//车型id
    private int mainCarType;//主车型id
    /**
     * Sent as an int flag, 0 or 1, rather than a boolean.
     */
    private int isSpecialStandard;//是否特殊标准 0/1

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

    public int getIsSpecialStandard() {
        return isSpecialStandard;
    }

    public void setIsSpecialStandard(int isSpecialStandard) {
        this.isSpecialStandard = isSpecialStandard;
    }
}
