/*
 * Contract for the splash screen: the presenter connects to IM with a token and user id, and the
 * view hears of a connection by user id or receives a new token.
 */
package com.evroro.kc.contract;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface SplashContract {
    interface Presenter extends BasePresenter{
        void connectIm(String token,String userId);
    }

    interface View extends BaseView{
        /**
         * im连接成功
         * @param userId
         */
        void connectSuccess(String userId);

        /**
         * 重新获取token成功
         * @param newToken
         */
        void resetTokenSuccess(String newToken);
    }
}
