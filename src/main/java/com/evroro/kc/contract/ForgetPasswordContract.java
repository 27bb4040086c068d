/*
 * Contract for the password-reset screen: the presenter sends a verification code to a phone and
 * then changes the password, and the view is told of each success.
 */
package com.evroro.kc.contract;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface ForgetPasswordContract {
    /**
     * modifyPassword takes three adjacent Strings, so phone, password and code must be passed in
     * that order.
     */
    interface Presenter extends BasePresenter{
        /**
         * 修改密码
         * @param phone
         * @param password
         * @param code
         */
        void modifyPassword(String phone,String password,String code);

        /**
         * 获取验证码
         * @param phone
         */
        void getVerificationCode(String phone);
    }

    interface View extends BaseView{
        /**
         * 修改密码成功
         */
        void modifySuccess();

        /**
         * 获取验证码成功
         */
        void getVerificationCodeSuccess();
    }
}
