/*
 * Maps an integer error code to Chinese message text with one switch; it keeps no table or state.
 */
package com.evroro.kc.util;

/**
 * Readable text for the error codes of a failed route calculation.
 */
public class NaviErrorInfo {

    public static String getError(int code) {
        // Codes not listed, such as 0, 1, 5 or 19, fall to the default, which appends the number
        // to the text so it still shows to the user.
        switch (code) {
            case 2:
                return "网络超时或网络连接失败";
            case 3:
                return "起点错误";
            case 4:
                return "协议解析错误";
            case 6:
                return "终点错误";
            case 7:
                return "算路服务端编码失败";
            case 8:
                return "数据缺乏预览数据";
            case 9:
                return "数据格式错误";
            case 10:
                return "起点附近没有找到道路";
            case 11:
                return "终点附近没有找到道路";
            case 12:
                return "途经点附近没有找到道路";
            case 13:
                return "用户Key非法或过期";
            case 14:
                return "请求的服务不存在";
            case 15:
                return "请求服务响应错误";
            case 16:
                return "无权限访问此服务";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 20:
                return "起点、终点或途经点距离过长";
            case 21:
                return "途经点错误";
            default:
                return "未知错误(错误码:" + code + ")";
        }
    }
}
