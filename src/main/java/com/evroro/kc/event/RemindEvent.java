/*
 * Immutable holder of one status int, read back unchanged.
 */
package com.evroro.kc.event;

/**
 * The driver's new work status after switching: 0 resting, 1 working.
 */
public class RemindEvent {
    private int status;

    public RemindEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
