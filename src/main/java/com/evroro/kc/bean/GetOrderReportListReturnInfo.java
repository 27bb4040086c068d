/*
 * Holds one complaint filed against an order: orderNo ties it to the order, content is the
 * complaint text and createTime is when it was filed.
 */
package com.evroro.kc.bean;

/**
 * One order report (complaint) about the driver. status 0 = pending, 1 = handled.
 */
public class GetOrderReportListReturnInfo {
    private String orderNo;
    private String content;
    private long createTime;
    /**
     * A status other than 0 or 1 has no meaning given here.
     */
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
