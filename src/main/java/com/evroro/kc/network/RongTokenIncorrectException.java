/*
 * A distinct type with a fixed message, so callers can match it and show it.
 */
package com.evroro.kc.network;

/**
 * The IM server refused the token; a new one has to be fetched with resetToken.
 */
public class RongTokenIncorrectException extends Exception {

    public RongTokenIncorrectException() {
        super("融云token无效");
    }
}
