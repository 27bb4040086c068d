/*
 * Holds only the number of the order being cancelled, which is null until set.
 */
package com.evroro.kc.bean;

/**
 * An order cancellation sent through IM.
 */
public class ImCancelOrderBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
