// Stand-in for AMap Navigation's AMapNaviInfo (a guidance summary): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
