package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 我的卡界面
 *
 */

public interface CardsContract {

    interface Presenter extends BasePresenter {

        /**
         * addBindBank takes five adjacent strings after the user id, so their order must match
         * exactly.
         */
        void getBindBankList(String userId);
        // 绑定银行卡
        void addBindBank(String userId,String name,String cardNo,String bankName,String city,String branchName);
    }

    /**
     * The long bankCardId is the same kind of id that the withdrawal requests take.
     */
    interface View extends BaseView{
        // 获取银行卡列表
        void getBindBankListSuccess(GetBindBankListReturnInfo bankList);
        // 绑定银行卡成功
        void addBindBankSuccess(long bankCardId);

    }
}
