package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.MineReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface MineContract {

    /**
     * The profile is fetched by user id and arrives as one MineReturnInfo.
     */
    interface Presenter extends BasePresenter {

        // 获取个人信息
        void getMineData(String userId);
    }

    interface View extends BaseView{

        // 获取个人信息成功
        void getMineDataSuccess(MineReturnInfo mineInfo);
    }
}
