package com.evroro.kc.bean;

/**
 * Holds one ranking entry: an int count, a driverIds string and a driver name. Plain getter/setter
 * pairs with no logic; unset values stay 0 or null.
 */
public class TopInfo {
    private int counts;
    private String driverIds;
    private String driverName;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getDriverIds() {
        return driverIds;
    }

    public void setDriverIds(String driverIds) {
        this.driverIds = driverIds;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
