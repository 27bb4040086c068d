// Stand-in for AMap Navigation's AimLessModeStat (cruise-mode statistics): used only as a callback parameter type.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
