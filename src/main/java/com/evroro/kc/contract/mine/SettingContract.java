/*
 * Contract for settings: the presenter reads and switches a user's auto-accept status and logs
 * out, and the view gets the status as an int while switching and logout report success without
 * data.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 系统设置界面
 * 1,获取自动接单状态
 * 2,切换接单状态
 * 3，退出登录
 *
 */

public interface SettingContract {

    interface Presenter extends BasePresenter{

        // 获取自动接单状态
        void getAutoReceivedStatus(String userId);
        // 切换接单状态
        void switchAutoReceived(String userId,int autoAcceptType);
        // 退出
        void logout(String userId);
    }

    interface View extends BaseView{

        // 获取自动接单状态成功
        void getAutoReceivedStatusSuccess(int type);

        // 切换自动接单状态成功
        void switchAutoReceivedSuccess();

        // 退出登录成功
        void logoutSuccess();
    }
}
