/*
 * Starts a deposit payment by naming the channel, the payer and the amount, all fixed through the
 * constructor.
 */
package com.evroro.kc.bean;

/**
 * Request body that starts paying the deposit. payType 0 = Alipay, 1 = WeChat; money is in fen.
 */
public class PayDepositReq {
    /**
     * Any payType other than 0 or 1 is outside the codes given.
     */
    private int payType;
    private String userId;
    /**
     * For example, 20000 pays a 200 yuan deposit.
     */
    private long money;

    public PayDepositReq(int payType, String userId, long money) {
        this.payType = payType;
        this.userId = userId;
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
