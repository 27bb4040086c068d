// Stand-in for AMap Navigation's AimLessModeCongestionInfo (cruise-mode congestion): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
