/*
 * Serves both the login-password change and the pay-password change, since it holds only an old
 * value, a new value and the user's id.
 */
package com.evroro.kc.bean;

/**
 * Request body that changes a password (the login one or the pay one). Both passwords are MD5 values.
 */
public class ModifyPasswordReq {
    private String oldPassword;
    private String newPassword;
    private String userId;

    /**
     * The argument order is old, then new, then userId; swapping the two password strings still
     * compiles but sends them reversed.
     */
    public ModifyPasswordReq(String oldPassword, String newPassword, String userId) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.userId = userId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
