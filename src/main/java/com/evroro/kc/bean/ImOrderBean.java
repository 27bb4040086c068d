package com.evroro.kc.bean;

/**
 * An order offered to the driver through IM: the detail's fields, its number, the message template id
 * (echoed back by pushOrderMsg) and the appointment time.
 */
public class ImOrderBean extends GetOrderInfoReturnInfo {
    private String orderNo;
    private long templeId;//消息模板id
    private long appointmentTime;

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
}
