/*
 * Describes one selectable car type and links it to its main type through mainCarId and
 * mainCarName, so the types can be grouped under the main type chosen on the left.
 */
package com.evroro.kc.bean;

/**
 * One car type of the right list. id 50 is the special type that needs no plate.
 */
public class GetCarListReturnInfo {
    /**
     * This int id is the value a certification sends as carType, and it is the value to test
     * against 50.
     */
    private int id;
    private int mainCarId;
    private String mainCarName;
    private String name;
    /**
     * specifications is free display text shown with the type.
     */
    private String specifications;//规格说明

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMainCarId() {
        return mainCarId;
    }

    public void setMainCarId(int mainCarId) {
        this.mainCarId = mainCarId;
    }

    public String getMainCarName() {
        return mainCarName;
    }

    public void setMainCarName(String mainCarName) {
        this.mainCarName = mainCarName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }
}
