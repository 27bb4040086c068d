// Stand-in for AMap TBT's TrafficFacilityInfo (a traffic facility on the route): used only as a callback parameter type.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
