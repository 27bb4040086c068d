/*
 * Contract for the main screen: the presenter logs out by user id and reports the user's position,
 * and each request has a success callback with no data.
 */
package com.evroro.kc.contract;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter{

        /**
         * 退出登录
         * @param userId
         */
        void logout(String userId);

        /**
         * Latitude comes before longitude, and swapping the two doubles still compiles.
         */
        void reportToGeographicalPosition(String userId,double latitude,double longitude);
    }

    interface View extends BaseView{

        /**
         * 退出登录成功
         */
        void logoutSuccess();

        void reportToGeographicalPositionSuccess();
    }
}
