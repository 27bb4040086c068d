package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 修改支付密码界面
 */

public interface ModifyPayPasswordContract {

    /**
     * The user id comes first here, unlike ChangePasswordContract, where it comes last.
     */
    interface Presenter extends BasePresenter{

        // 修改密码
        void modifyPayPassword(String userId,String oldPwd,String newPwd);
    }

    interface View extends BaseView{
        // 修改密码成功
        void modifyPayPasswordSuccess();
    }
}
