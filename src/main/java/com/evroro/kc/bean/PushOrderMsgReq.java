package com.evroro.kc.bean;

/**
 * Carries a push-message request: order number and driver id strings, a long template id and an
 * int accept flag. Plain getter/setter pairs, no validation; unset fields stay null or 0.
 */
public class PushOrderMsgReq {
    private String orderNo;//订单编号
    private String driverId;//司机id
    private long templeId;//消息模板id
    private int isAccept;//是否接单

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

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

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }
}
