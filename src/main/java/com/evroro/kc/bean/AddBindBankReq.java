/*
 * Request bean for binding a bank card, with one getter and setter per field and no checks. Every
 * field starts null until the caller sets it.
 */
package com.evroro.kc.bean;

/**
 * Request body that binds the driver's bank card. name is the account holder.
 */
public class AddBindBankReq {
    /**
     * Set by the caller; nothing in this class links it to a logged-in user.
     */
    private String userId;
    private String name;//开户人
    private String cardNo;//卡号
    private String bankName;//银行
    private String city;//开户地区
    private String branchName;//支行

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
