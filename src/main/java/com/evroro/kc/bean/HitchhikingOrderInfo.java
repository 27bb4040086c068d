package com.evroro.kc.bean;

/**
 * Carries one order as a set of fields with getter/setter pairs and no logic. TakeOrderListAdapter
 * reads it to fill a list row: orderType picks the row label, createTime is formatted for the time
 * line, and the place strings, car name, remark, talk message and additional needs are shown as
 * text. totalPrice and additionMoney are converted for display, and the waypoint coordinates
 * decide whether a waypoint block appears. Unset numbers stay 0 and unset strings stay null, and
 * that 0 or null is what the adapter then sees.
 */
public class HitchhikingOrderInfo {
    private String orderNo;
    private long createTime;//下单时间
    private String startPlace;//开始地址
    private String endPlace;//结束地址
    private int mainCarId;//车型
    /**
     * Displayed after a ￥ sign once converted by AmountUtils.changeF2Y.
     */
    private long totalPrice;//本次预算费用，单位：分
    private String mainCarName;
    private String remark;//备注
    private long appointmentTime;
    /**
     * Kept as text rather than a number, so the adapter appends it unparsed.
     */
    private String distanceByDriver;
    private String endInfoPlace;
    private String startInfoPlace;
    /**
     * The adapter labels values 0 through 6 and ignores any other.
     */
    private int orderType;
    private String additionalNeeds;
    private String talkMsg;
    /**
     * Zero hides the adapter's fee line; any other value shows it.
     */
    private long additionMoney;
    private String waypointPlace;
    private String waypointInfoPlace;
    /**
     * The adapter shows the waypoint only when this and waypointLongitude are both nonzero, so an
     * unset pair of 0 and 0 means no waypoint.
     */
    private double waypointLatitude;
    private double waypointLongitude;


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAdditionalNeeds() {
        return additionalNeeds;
    }

    public void setAdditionalNeeds(String additionalNeeds) {
        this.additionalNeeds = additionalNeeds;
    }

    public String getTalkMsg() {
        return talkMsg;
    }

    public void setTalkMsg(String talkMsg) {
        this.talkMsg = talkMsg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public int getMainCarId() {
        return mainCarId;
    }

    public void setMainCarId(int mainCarId) {
        this.mainCarId = mainCarId;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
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

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getDistanceByDriver() {
        return distanceByDriver;
    }

    public void setDistanceByDriver(String distanceByDriver) {
        this.distanceByDriver = distanceByDriver;
    }

    public String getEndInfoPlace() {
        return endInfoPlace;
    }

    public void setEndInfoPlace(String endInfoPlace) {
        this.endInfoPlace = endInfoPlace;
    }

    public String getStartInfoPlace() {
        return startInfoPlace;
    }

    public void setStartInfoPlace(String startInfoPlace) {
        this.startInfoPlace = startInfoPlace;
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
}
