/*
 * Asks for an SMS code for one phone number, with type saying which flow the code is for.
 */
package com.evroro.kc.bean;

/**
 * Request body that asks for an SMS code. type 0 = register, 1 = forgotten password, 2 = pay password.
 */
public class SendVerificationCodeReq {
    private String mobilephone;
    /**
     * type has to match the request that later uses the code, e.g. 0 for RegisterReq and 1 for
     * ForgetPasswordReq.
     */
    private int type;

    public SendVerificationCodeReq(String mobilephone, int type) {
        this.mobilephone = mobilephone;
        this.type = type;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
