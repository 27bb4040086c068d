package com.evroro.kc.event;

/**
 * Posted when the pay password pad is closed without a password.
 */
public class InputPayPwdCancelEvent {
}
