// Stand-in for AMap Navigation's AMapNaviCross: a junction close-up image and its picture format.
package com.amap.api.navi.model;

/**
 * This stub has no junction image; AMap's AMapNaviCross also carries it as a bitmap (getBitmap).
 */
public class AMapNaviCross {
    private final int picFormat;

    public AMapNaviCross(int picFormat) {
        this.picFormat = picFormat;
    }

    public int getPicFormat() {
        return picFormat;
    }
}
