package com.evroro.kc.contract;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface LoginContract {
    /**
     * connectIm takes the token and user id, separately from the phone and password used by login.
     */
    interface Presenter extends BasePresenter{

        /**
         * 登录
         * @param phone
         * @param password
         */
        void login(String phone,String password);

        /**
         * 连接im
         * @param token
         * @param userId
         */
        void connectIm(String token, String userId);
    }

    /**
     * resetTokenSuccess hands over a replacement token string, and isEnabled lets the presenter
     * switch the screen's controls on or off.
     */
    interface View extends BaseView{
        /**
         * 登录成功
         * @param userInfo
         */
        void loadLoginDataSuccess(UserInfo userInfo);

        /**
         * 是否可用
         * @param isEnabled
         */
        void isEnabled(boolean isEnabled);

        /**
         * IM 连接成功
         * @param userId
         */
        void connectSuccess(String userId);

        /**
         * 重新获取token成功
         * @param token
         */
        void resetTokenSuccess(String token);
    }
}
