/*
 * Holds one full class name, fixed at construction and read back unchanged.
 */
package com.evroro.kc.event;

/**
 * Asks the screen whose full class name is activityName to close. Posted by App.removeActivity.
 */
public class CloseActivityEvent {
    private String activityName;

    public CloseActivityEvent(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
