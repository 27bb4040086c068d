/*
 * Wraps WeChat's result code unchanged, so listeners branch on it themselves.
 */
package com.evroro.kc.event;

/**
 * The result of a WeChat payment: WeChat's errCode, 0 success, -2 cancelled, else failure.
 */
public class WeChatPayEvent {
    private int code;

    public WeChatPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
