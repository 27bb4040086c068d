/*
 * Holds one past withdrawal together with where the money went (bankName and cardNo) and when
 * (createTime), for a read-only record list.
 */
package com.evroro.kc.bean;

/**
 * One withdrawal record. money is in fen; status 0 = under review, 1 = paid out, 2 = refused.
 */
public class GetCashRecordReturnInfo {
    private long id;
    /**
     * For example, 50000 is a withdrawal of 500 yuan.
     */
    private long money;
    /**
     * status is a raw int; values other than 0, 1 and 2 have no meaning given here.
     */
    private int status;
    private long createTime;
    private String bankName;
    /**
     * cardNo is a String, so it is kept exactly as sent, leading zeros included.
     */
    private String cardNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
