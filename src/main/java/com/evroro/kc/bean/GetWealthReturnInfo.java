package com.evroro.kc.bean;

/**
 * Holds two long amounts, a withdrawable balance and a single-withdrawal minimum, through plain
 * getter/setter pairs with no checks.
 */
public class GetWealthReturnInfo {
    private long wealth;//当前司机可提现金额
    private long cashMoney;//单次提现最低限额

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public long getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(long cashMoney) {
        this.cashMoney = cashMoney;
    }
}
