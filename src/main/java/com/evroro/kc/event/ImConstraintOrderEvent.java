package com.evroro.kc.event;

/**
 * An order was assigned to this driver by the platform (IM message "constraint").
 */
public class ImConstraintOrderEvent {
}
