/*
 * Carries a new account's phone number, password hash and SMS code, set through setters because it
 * has only the default constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body of a registration. password is the MD5 of the password, code the SMS code.
 */
public class RegisterReq {
    private String mobilephone;
    private String password;
    /**
     * The code has to come from a type 0 SendVerificationCodeReq sent to the same mobilephone.
     */
    private String code;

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
