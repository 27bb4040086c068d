package com.evroro.kc.bean;

/**
 * Holds deposit status: two long amounts and an int flag, with plain getter/setter pairs. Only the
 * field comments define the flag's meaning. Unset fields stay 0.
 */
public class GetDepositReturnInfo {
    private long depositMoney;//已缴纳保证金总额
    private int isDeposit;//是否缴纳保证金
    private long needMoney;//需缴纳保证金金额

    public long getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(long depositMoney) {
        this.depositMoney = depositMoney;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }

    public long getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(long needMoney) {
        this.needMoney = needMoney;
    }
}
