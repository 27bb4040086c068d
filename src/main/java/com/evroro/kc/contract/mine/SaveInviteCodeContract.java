package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/*
保存邀请码 contract
 */

public interface SaveInviteCodeContract {

    /**
     * The user id and the invitation code are both strings, and the success callback carries no
     * data.
     */
    interface Presenter extends BasePresenter {
        /**
         *保存邀请码接口
         * @param userId
         * @param invitation
         */
        void saveInviteCode(String userId, String invitation);
    }

    interface View extends BaseView {

        /**
         * 保存邀请码成功
         */
        void saveInviteCodeSuccess();
    }
}
