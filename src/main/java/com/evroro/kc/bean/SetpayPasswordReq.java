/*
 * Gathers what setting a pay password needs: the user, their phone, the login password hash, the
 * new pay password hash and an SMS code, all set through setters.
 */
package com.evroro.kc.bean;

/**
 * Request body that sets the pay password. Both passwords are MD5 values, code the SMS code.
 */
public class SetpayPasswordReq {
    private String userId;
    private String mobilephone;
    /**
     * loginPassword and payPassword are separate hashes; filling them the wrong way round still
     * compiles.
     */
    private String loginPassword;
    private String payPassword;
    /**
     * The code goes with a type 2 SendVerificationCodeReq sent to the same mobilephone.
     */
    private String code;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
