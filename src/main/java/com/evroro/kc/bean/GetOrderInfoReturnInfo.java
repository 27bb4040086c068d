/*
 * Extends HitchhikingOrderInfo with what an open order adds: who the customer is, where the trip
 * starts and ends, how far it goes and where the order stands. The driver's record rows and the IM
 * order offers both reuse all of these fields by extending this class.
 */
package com.evroro.kc.bean;

/**
 * The detail of an open order: the listed order's fields, the customer, the coordinates and the status.
 * Money is in fen; distance is the text shown before km.
 */
public class GetOrderInfoReturnInfo extends HitchhikingOrderInfo {
    /**
     * distance is a String, not a number, so it is shown as given and has to be parsed before it
     * can be summed or compared.
     */
    private String distance;//公里
    private String customerName;
    /**
     * The customer's number is a String, so its digits and formatting are kept as sent.
     */
    private String customerMobilephone;
    /**
     * The four coordinates are separate doubles that are 0.0 until set, so an unset end looks the
     * same as a real point at 0.0, 0.0.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * status is a raw int whose values are not defined here.
     */
    private int status;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobilephone() {
        return customerMobilephone;
    }

    public void setCustomerMobilephone(String customerMobilephone) {
        this.customerMobilephone = customerMobilephone;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
