// Stand-in for AMap Navigation's AMapServiceAreaInfo (a service area on the route): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
