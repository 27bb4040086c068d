/*
 * Carries a withdrawal as mutable fields filled through setters, since it has only the default
 * constructor; every field is null or 0 until set.
 */
package com.evroro.kc.bean;

/**
 * Request body of a withdrawal from the wallet. money is in fen; payPassword is the MD5 of the pay password.
 */
public class CashReq {
    private String userId;
    /**
     * For example, 100 withdraws 1 yuan.
     */
    private long money;//提现金额，单位：分
    /**
     * bankId is the id that the bound-card answer returns, so that answer has to be read before
     * this request is built.
     */
    private long bankId;//绑定银行卡id
    private String payPassword;//支付密码(MD5)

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

    public long getBankId() {
        return bankId;
    }

    public void setBankId(long bankId) {
        this.bankId = bankId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
