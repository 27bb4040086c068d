// Stand-in for AMap Navigation's AMapLaneInfo (the lanes at a junction): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
