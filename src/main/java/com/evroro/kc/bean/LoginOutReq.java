/*
 * Names the user to sign out; userId is taken in the constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body of a logout.
 */
public class LoginOutReq {
    private String userId;

    public LoginOutReq(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
