// Stand-in for AMap Navigation's NaviType: the guidance kind passed to AMapNavi.startNavi.
package com.amap.api.navi.enums;

public class NaviType {
    /**
     * Only GPS is defined in this stub; AMap's NaviType also has EMULATOR.
     */
    public static final int GPS = 1;
}
