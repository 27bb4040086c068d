/*
 * Carries the phone number and password hash for a sign-in, both given to the constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body of a login. password is the MD5 of the password.
 */
public class LoginReq {
    private String mobilephone;
    /**
     * This is the stored hash, so it has to be computed the same way as in RegisterReq, or the two
     * values will not match.
     */
    private String password;

    public LoginReq(String mobilephone, String password) {
        this.mobilephone = mobilephone;
        this.password = password;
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
}
