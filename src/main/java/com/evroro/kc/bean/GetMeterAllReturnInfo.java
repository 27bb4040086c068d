/*
 * Holds one vehicle's fare rule: a fixed startFare covers the first startDistance kilometres, and
 * beyondFare is charged for each kilometre past that. The other fields are text to display.
 */
package com.evroro.kc.bean;

/**
 * One row of the fare table. The fares are in fen; load, volume and size are display texts.
 */
public class GetMeterAllReturnInfo {
    private String name;
    private long startFare;//起步价，单位：分
    /**
     * Read together: with startFare 3000, startDistance 5 and beyondFare 400, an 8 km trip costs
     * 3000 + 3 × 400 = 4200 fen, or 42 yuan.
     */
    private long beyondFare;//超出每公里价格，单位：分
    private int startDistance;//起步公里数
    private String load;//载重
    private String volume;//体积
    /**
     * size packs length, width and height into one string, so it cannot be compared as a number.
     */
    private String size;//长宽高

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartFare() {
        return startFare;
    }

    public void setStartFare(long startFare) {
        this.startFare = startFare;
    }

    public long getBeyondFare() {
        return beyondFare;
    }

    public void setBeyondFare(long beyondFare) {
        this.beyondFare = beyondFare;
    }

    public int getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
