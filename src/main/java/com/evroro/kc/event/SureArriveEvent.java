package com.evroro.kc.event;

/**
 * Posted when the driver confirmed arrival at the destination.
 */
public class SureArriveEvent {
}
