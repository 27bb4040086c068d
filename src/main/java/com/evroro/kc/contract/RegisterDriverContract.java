/*
 * Contract for driver sign-up: the presenter requests a verification code for a phone and then
 * registers with phone, password and code, and the view hears of each success.
 */
package com.evroro.kc.contract;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface RegisterDriverContract {
    interface Presenter extends BasePresenter{

        /**
         * 获取验证码
         * @param phone
         */
        void getVerificationCode(String phone);

        /**
         * 注册
         * @param phone
         * @param pwd
         * @param vCode
         */
        void register(String phone,String pwd,String vCode);
    }

    /**
     * Only registration success carries data, as a UserInfo.
     */
    interface View extends BaseView{
        /**
         * 注册成功
         * @param userInfo
         */
        void registerSuccess(UserInfo userInfo);

        /**
         * 获取验证码成功
         */
        void getVerificationCodeSuccess();
    }
}
