package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 修改密码界面
 *
 */

public interface ChangePasswordContract {

    /**
     * The password is changed by username, unlike the pay-password change, which uses a token.
     */
    interface Presenter extends BasePresenter{

        // 修改密码
        void modifyPassword(String username,String oldPwd,String newPwd);
    }

    interface View extends BaseView{
        // 修改密码成功
        void modifyPasswordSucces();
    }
}
