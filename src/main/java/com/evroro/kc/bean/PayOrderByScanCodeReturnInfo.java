package com.evroro.kc.bean;

/**
 * Holds two payment link strings, wx_url and alipay_url, through plain getter/setter pairs; either
 * is null until set.
 */
public class PayOrderByScanCodeReturnInfo {
    private String wx_url;
    private String alipay_url;

    public String getWx_url() {
        return wx_url;
    }

    public void setWx_url(String wx_url) {
        this.wx_url = wx_url;
    }

    public String getAlipay_url() {
        return alipay_url;
    }

    public void setAlipay_url(String alipay_url) {
        this.alipay_url = alipay_url;
    }
}
