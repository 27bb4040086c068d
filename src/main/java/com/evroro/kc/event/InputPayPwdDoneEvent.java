/*
 * Carries the typed password as plain text from the pad to whichever screen listens; both values
 * are fixed when the event is built.
 */
package com.evroro.kc.event;

/**
 * The pay password typed on the pad. isInDetail tells whether the pad was opened from a detail
 * screen.
 */
public class InputPayPwdDoneEvent {
    private String inputPayPwd;
    private boolean isInDetail;

    public InputPayPwdDoneEvent(String inputPayPwd, boolean isInDetail) {
        this.inputPayPwd = inputPayPwd;
        this.isInDetail = isInDetail;
    }

    public String getInputPayPwd() {
        return inputPayPwd;
    }
}
