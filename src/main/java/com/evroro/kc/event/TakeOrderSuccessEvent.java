package com.evroro.kc.event;

/**
 * Posted when the driver took an order.
 */
public class TakeOrderSuccessEvent {
}
