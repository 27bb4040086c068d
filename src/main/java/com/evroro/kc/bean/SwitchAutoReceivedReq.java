/*
 * Sends the auto-accept switch state for one user, with both values set by the constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body that turns auto-accept on (status 1) or off (status 0).
 */
public class SwitchAutoReceivedReq {
    private String userId;
    /**
     * status is an int, not a boolean, so values other than 0 and 1 can be built.
     */
    private int status;

    public SwitchAutoReceivedReq(String userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
