/*
 * Pairs two ints fixed at construction, the picked pop item and the photo slot's request code, so
 * one listener can serve several slots.
 */
package com.evroro.kc.event;

/**
 * The choice made in the photo pop: item 1 camera, 2 album; type is the request code of the photo
 * slot.
 */
public class InformationTypeEvent {
    private int item;
    private int type;

    public InformationTypeEvent(int item, int type) {
        this.item = item;
        this.type = type;
    }

    public int getItem() {
        return item;
    }

    public int getType() {
        return type;
    }
}
