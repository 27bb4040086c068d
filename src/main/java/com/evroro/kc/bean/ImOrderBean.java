package com.evroro.kc.bean;

/**
 * An order offered to the driver through IM. Money is in fen; templeId is echoed back by pushOrderMsg.
 */
public class ImOrderBean {
    private String orderNo;
    private long templeId;//消息模板id
    private long appointmentTime;
    private String distance;//公里
    private int orderType;//0..6
    private String startPlace;
    private String startInfoPlace;
    private String endPlace;
    private String endInfoPlace;
    private String mainCarName;
    private String remark;
    private long totalPrice;//单位：分
    private String talkMsg;
    private String additionalNeeds;
    private String customerName;
    private String customerMobilephone;
    private long additionMoney;//单位：分
    private String waypointPlace;
    private String waypointInfoPlace;
    private double waypointLatitude;//0 = 无途经点
    private double waypointLongitude;
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTempleId() {
        return templeId;
    }

    public void setTempleId(long templeId) {
        this.templeId = templeId;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getStartInfoPlace() {
        return startInfoPlace;
    }

    public void setStartInfoPlace(String startInfoPlace) {
        this.startInfoPlace = startInfoPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getEndInfoPlace() {
        return endInfoPlace;
    }

    public void setEndInfoPlace(String endInfoPlace) {
        this.endInfoPlace = endInfoPlace;
    }

    public String getMainCarName() {
        return mainCarName;
    }

    public void setMainCarName(String mainCarName) {
        this.mainCarName = mainCarName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTalkMsg() {
        return talkMsg;
    }

    public void setTalkMsg(String talkMsg) {
        this.talkMsg = talkMsg;
    }

    public String getAdditionalNeeds() {
        return additionalNeeds;
    }

    public void setAdditionalNeeds(String additionalNeeds) {
        this.additionalNeeds = additionalNeeds;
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

    public long getAdditionMoney() {
        return additionMoney;
    }

    public void setAdditionMoney(long additionMoney) {
        this.additionMoney = additionMoney;
    }

    public String getWaypointPlace() {
        return waypointPlace;
    }

    public void setWaypointPlace(String waypointPlace) {
        this.waypointPlace = waypointPlace;
    }

    public String getWaypointInfoPlace() {
        return waypointInfoPlace;
    }

    public void setWaypointInfoPlace(String waypointInfoPlace) {
        this.waypointInfoPlace = waypointInfoPlace;
    }

    public double getWaypointLatitude() {
        return waypointLatitude;
    }

    public void setWaypointLatitude(double waypointLatitude) {
        this.waypointLatitude = waypointLatitude;
    }

    public double getWaypointLongitude() {
        return waypointLongitude;
    }

    public void setWaypointLongitude(double waypointLongitude) {
        this.waypointLongitude = waypointLongitude;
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
}
