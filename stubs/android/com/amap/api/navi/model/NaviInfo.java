// Stand-in for AMap Navigation's NaviInfo: the remaining distance/time and current road of a guidance update.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final String currentRoadName;
    private final int curStepRetainDistance;
    private final int curStepRetainTime;

    /**
     * Values are fixed once in this constructor, whereas the SDK's NaviInfo is filled by the
     * navigation engine and carries many more guidance fields.
     */
    public NaviInfo(int pathRetainDistance, int pathRetainTime, String currentRoadName,
                    int curStepRetainDistance, int curStepRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.currentRoadName = currentRoadName;
        this.curStepRetainDistance = curStepRetainDistance;
        this.curStepRetainTime = curStepRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }
}
