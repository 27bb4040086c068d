package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 提现列表界面
 *
 */

public interface WithdrawalsListContract {

    /**
     * Only the page is passed; the page size is fixed.
     */
    interface Presenter extends BasePresenter{
        // 获取提现记录
        void getCashRecord(String userId,int page);
    }

    interface View extends BaseView{

        // 获取提现记录成功
        void getCashRecordSuccess(List<GetCashRecordReturnInfo> recordList);
    }
}
