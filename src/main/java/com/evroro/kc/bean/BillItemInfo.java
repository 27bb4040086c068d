/*
 * Holds one balance-bill entry as plain fields with getters and setters and no logic; the sign of
 * money tells income from payouts, and createTime is kept as a raw long.
 */
package com.evroro.kc.bean;

/**
 * One row of the balance bill list. money is in fen: positive for income, negative for money paid out.
 */
public class BillItemInfo {
    private String title;//收支说明
    /**
     * A long in fen keeps amounts exact with no floating-point rounding, e.g. 1250 is 12.50 yuan
     * and -1250 is 12.50 yuan paid out.
     */
    private long money;//金额，单位：分
    private long createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
