/*
 * Combines the driver's own standing with the leaderboard in one answer, so the screen can show
 * both from a single request.
 */
package com.evroro.kc.bean;

import java.util.List;

/**
 * The ranking of one period: the driver's own name, rank and order count, and the top list.
 */
public class GetTopListReturnInfo {
    private String name;
    /**
     * rank and count describe the signed-in driver, not the entries of topList.
     */
    private int rank;
    private int count;
    /**
     * topList is stored as given and may be null or empty.
     */
    private List<TopInfo> topList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<TopInfo> topList) {
        this.topList = topList;
    }
}
