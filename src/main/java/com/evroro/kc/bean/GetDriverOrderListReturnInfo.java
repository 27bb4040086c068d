package com.evroro.kc.bean;

/**
 * One order of the driver's records: the detail's fields, its number and the reward. Money is in fen; the
 * longs travel as long Intent extras.
 */
public class GetDriverOrderListReturnInfo extends GetOrderInfoReturnInfo {
    private String orderNo;
    private long rewardMoney;//单位：分

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(long rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
