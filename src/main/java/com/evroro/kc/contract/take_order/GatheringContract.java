/*
 * Pairs the QR collection screen with its presenter: the presenter asks for an order's pay links
 * at a pixel size, and the view receives one Alipay and one WeChat bitmap.
 */
package com.evroro.kc.contract.take_order;

import android.graphics.Bitmap;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 收款二维码界面
 */
public interface GatheringContract {

    interface Presenter extends BasePresenter {
        // 获取扫码支付的二维码，size 为二维码边长（像素）
        void payOrderByScanCode(String userId, String orderNo, int size);
    }

    interface View extends BaseView {
        // 获取二维码成功：支付宝、微信
        void payOrderByScanCodeSuccess(Bitmap alipayQr, Bitmap wxQr);
    }
}
