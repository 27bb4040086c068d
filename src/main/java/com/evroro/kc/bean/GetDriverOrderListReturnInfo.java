/*
 * Extends the order detail with rewardMoney, so one list row holds everything the detail screen
 * shows and can be passed along as it is.
 */
package com.evroro.kc.bean;

/**
 * One order of the driver's records: the detail's fields (its number among them) and the reward. Money is in fen; the
 * longs travel as long Intent extras.
 */
public class GetDriverOrderListReturnInfo extends GetOrderInfoReturnInfo {
    /**
     * For example, 300 is a reward of 3 yuan.
     */
    private long rewardMoney;//单位：分

    public long getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(long rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
