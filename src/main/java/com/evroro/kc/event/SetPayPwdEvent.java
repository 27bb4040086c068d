package com.evroro.kc.event;

/**
 * Posted when the user chooses to set a pay password from the pay password pop.
 */
public class SetPayPwdEvent {
}
