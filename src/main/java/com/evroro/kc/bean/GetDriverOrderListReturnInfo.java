package com.evroro.kc.bean;

/**
 * One order of the driver's records. Money is in fen; the longs travel as long Intent extras.
 */
public class GetDriverOrderListReturnInfo {
    private String orderNo;
    private long createTime;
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
    private long rewardMoney;//单位：分
    private int status;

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

    public long getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(long rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
