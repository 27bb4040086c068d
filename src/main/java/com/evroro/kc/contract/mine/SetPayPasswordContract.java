package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 设置支付密码界面
 * 1，获取验证码
 * 2，设置密码
 */

public interface SetPayPasswordContract {

    /**
     * The login password goes to the server along with the new pay password.
     */
    interface Presenter extends BasePresenter{

        // 获取验证码
        void sendVCode(String phone,int vCodeType);
        // 设置密码
        void setPayPassword(String userId,String phone,String loginPassword, String payPassword,String vCode);
    }

    interface View extends BaseView{
        // 获取验证码成功
        void sendVCodeSuccess();

        // 设置密码成功
        void setPayPasswordSuccess();

    }
}
