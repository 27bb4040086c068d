/*
 * Pairs the order-taking screen with its presenter: the presenter switches and reads the work
 * status, loads hitchhiking orders and checks whether the driver is online, and each request has
 * one success method on the view that carries the server's integer code or list.
 */
package com.evroro.kc.contract.take_order;

import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 接单界面
 * 1，切换工作状态（0 休息，1 工作）
 * 2，获取顺风单列表
 * 3，获取工作状态
 * 4，检查是否在线
 */
public interface TakeOrderContract {

    interface Presenter extends BasePresenter {
        // 切换工作状态
        void switchWorkingState(int status, String userId);

        // 获取顺风单列表
        void getHitchhikingOrderList(String userId);

        // 获取工作状态
        void getWorkStatus(String userId);

        // 检查是否在线
        void checkOnline(String userId);
    }

    interface View extends BaseView {
        // 获取工作状态成功
        void getWorkStatusSuccess(int status);

        // 切换工作状态成功
        void switchWorkingStateSuccess(int status);

        // 获取顺风单列表成功
        void getHitchhikingOrderListSuccess(List<HitchhikingOrderInfo> list);

        // 检查在线成功，0 表示已掉线
        void checkOnlineSuccess(int status);
    }
}
