package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetBillListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 我的余额界面
 *
 */

public interface MyBalanceContract {

    /**
     * pageSize and page are adjacent ints, so swapping them still compiles, and the result is one
     * object.
     */
    interface Presenter extends  BasePresenter{

        // 获取账单列表
        void getBillList(String userId,int pageSize, int page);
    }

    interface View extends BaseView{

        // 获取账单列表成功
        void getBillListSuccess(GetBillListReturnInfo billList);
    }
}
