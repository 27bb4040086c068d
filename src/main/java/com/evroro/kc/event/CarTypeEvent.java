/*
 * Immutable value posted from the car type list: the constructor fixes all four values in the
 * order id, parentId, des, detail, and the getters return them with no checks or defaults.
 */
package com.evroro.kc.event;

/**
 * The car type chosen on the car type list: id is the car model, parentId its main type, des the
 * main type's name and detail the model's specifications.
 */
public class CarTypeEvent {
    private int id;
    private int parentId;
    private String des;
    private String detail;

    public CarTypeEvent(int id, int parentId, String des, String detail) {
        this.id = id;
        this.parentId = parentId;
        this.des = des;
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getDes() {
        return des;
    }

    public String getDetail() {
        return detail;
    }
}
