package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/*
保存邀请码 contract
 */

public interface SaveInviteCodeContract {

    /**
     * The token and the invitation code are both strings, and the success callback carries no
     * data.
     */
    interface Presenter extends BasePresenter {
        /**
         *保存邀请码接口
         * @param token
         * @param invitation
         */
        void saveInviteCode(String token, String invitation);
    }

    interface View extends BaseView {

        /**
         * 保存邀请码成功
         */
        void saveInviteCodeSuccess();
    }
}
