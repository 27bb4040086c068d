/*
 * Carries the raw message JSON unparsed, so any parsing and any parse failure happen in the
 * receiver.
 */
package com.evroro.kc.event;

/**
 * An order was cancelled (IM message "cancel"). imContent is the ImCancelOrderBean JSON.
 */
public class ImCancelOrderEvent {
    private String imContent;

    public ImCancelOrderEvent(String imContent) {
        this.imContent = imContent;
    }

    public String getImContent() {
        return imContent;
    }
}
