/*
 * Bundles the three values of a password reset into one request, all given at once through the
 * constructor; the setters allow changing them afterwards.
 */
package com.evroro.kc.bean;

/**
 * Request body that resets the login password with an SMS code. password is the MD5 of the new password.
 */
public class ForgetPasswordReq {
    private String mobilephone;
    /**
     * This holds the new password's hash; there is no old-password field, and the SMS code is sent
     * instead.
     */
    private String password;
    private String code;//短信验证码

    public ForgetPasswordReq(String mobilephone, String password, String code) {
        this.mobilephone = mobilephone;
        this.password = password;
        this.code = code;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
