/*
 * Pairs the order detail screen with its presenter: loading, taking, replying to a pushed order
 * and taking cash each have a success method on the view, and the reply and the cash payment also
 * have failure methods, so the view can react beyond a toast.
 */
package com.evroro.kc.contract.take_order;

import com.evroro.kc.bean.GetOrderInfoReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 订单详情界面
 * 1，获取订单详情
 * 2，接单（列表中的订单）
 * 3，回复推送的订单（isAccept 2 接单，0 超时）
 * 4，现金收款
 */
public interface OrderDetailContract {

    /**
     * The two String ids do not come in the same order in every method.
     */
    interface Presenter extends BasePresenter {
        // 获取订单详情
        void getOrderInfo(String orderNo, String userId);

        // 接单
        void receiveOrder(String userId, String orderNo);

        // 回复推送的订单
        void pushOrderMsg(String userId, String orderNo, long templeId, int isAccept);

        // 现金收款
        void payOrderByOutOfPocketExpense(String orderNo, String userId);
    }

    /**
     * The cash failure method carries the message to show, while the other calls give the view no
     * failure detail.
     */
    interface View extends BaseView {
        // 获取订单详情成功
        void getOrderInfoSuccess(GetOrderInfoReturnInfo returnInfo);

        // 接单成功
        void receiveOrderSuccess(String orderNo);

        // 回复推送的订单成功
        void pushOrderMsgSuccess();

        // 回复推送的订单失败
        void pushOrderFailed();

        // 现金收款成功
        void payOrderByOutOfPocketExpenseSuccess();

        // 现金收款失败
        void payOrderByOutOfPocketExpenseFailed(String errorMsg);
    }
}
