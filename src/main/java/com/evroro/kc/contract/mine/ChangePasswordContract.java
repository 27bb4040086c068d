package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 修改密码界面
 *
 */

public interface ChangePasswordContract {

    /**
     * The user id comes last here, unlike the pay-password change, where it comes first.
     */
    interface Presenter extends BasePresenter{

        // 修改密码
        void modifyPassword(String oldPwd,String newPwd,String userId);
    }

    interface View extends BaseView{
        // 修改密码成功
        void modifyPasswordSuccess();
    }
}
