// Stand-in for AMap Navigation's AMapNaviCameraInfo (a road camera on the route): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
