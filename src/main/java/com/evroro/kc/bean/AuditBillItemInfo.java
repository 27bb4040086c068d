/*
 * Bean for one bill under review, read by UnderReviewAdapter for its order number, amount and
 * creation time.
 */
package com.evroro.kc.bean;

/**
 * One order whose money is still under settlement. money is in fen.
 */
public class AuditBillItemInfo {
    private String orderNo;
    private long money;//金额，单位：分
    /**
     * The raw time value that every row adapter here passes to CommonUtil.get_MD_DateTimeStringA.
     */
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
