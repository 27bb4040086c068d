/*
 * Carries one position fix for the driver, with all three values set by the constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body that reports the driver's position.
 */
public class ReportToGeographicalPositionReq {
    private String userId;
    private double latitude;
    private double longitude;

    /**
     * latitude comes before longitude here; both are doubles, so passing them the wrong way round
     * compiles but reports the wrong place.
     */
    public ReportToGeographicalPositionReq(String userId, double latitude, double longitude) {
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
