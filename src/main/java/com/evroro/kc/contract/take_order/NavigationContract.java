/*
 * Pairs the navigation screen with its presenter: each report sends the user, the order and the
 * current position to the server, and the matching view method follows a successful report.
 */
package com.evroro.kc.contract.take_order;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 导航界面
 * 1，接到乘客
 * 2，到达目的地
 */
public interface NavigationContract {

    /**
     * Longitude comes before latitude in both methods.
     */
    interface Presenter extends BasePresenter {
        // 已接客
        void receiveGoal(String userId, String orderNo, double lon, double lat);

        // 确认到达
        void sureArrive(String userId, String orderNo, double lon, double lat);
    }

    interface View extends BaseView {
        // 接客成功
        void receiveGoalSuccess();

        // 到达成功
        void sureArriveSuccess();
    }
}
