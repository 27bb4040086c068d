package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.ModifyRealReq;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 个人信息界面
 */

public interface PersonalInformationContract {

    /**
     * modifyReal takes one request object with no separate user id, while getUserInfo takes the
     * user id.
     */
    interface Presenter extends BasePresenter{

        // 获取个人信息
        void getUserInfo(String userId);
        // 修改个人信息
        void modifyReal(ModifyRealReq req);
    }

    interface View extends BaseView{

        // 获取个人信息
        void loadUserInfoSuccess(UserInfo info);
        // 修改个人信息成功
        void modifyRealSuccess();
    }
}
