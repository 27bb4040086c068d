// Stand-in for AMap Navigation's AMapNaviTrafficFacilityInfo (a traffic facility on the route): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
