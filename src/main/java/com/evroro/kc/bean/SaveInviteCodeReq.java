/*
 * Pairs the driver's userId with the invite code to store, both fixed through the constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body that stores the invite code the driver was given.
 */
public class SaveInviteCodeReq {
    private String userId;
    /**
     * inviteCode is sent as given; no format check is made here.
     */
    private String inviteCode;

    public SaveInviteCodeReq(String userId, String inviteCode) {
        this.userId = userId;
        this.inviteCode = inviteCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
