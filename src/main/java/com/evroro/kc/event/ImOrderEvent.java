/*
 * Carries the raw order JSON unparsed; the receiver does the parsing.
 */
package com.evroro.kc.event;

/**
 * An order dispatched to this driver (IM message "order"). imOrder is the ImOrderBean JSON.
 */
public class ImOrderEvent {
    private String imOrder;

    public ImOrderEvent(String imOrder) {
        this.imOrder = imOrder;
    }

    public String getImOrder() {
        return imOrder;
    }
}
