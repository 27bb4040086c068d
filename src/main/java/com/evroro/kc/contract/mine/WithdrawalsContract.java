/*
 * Contract for withdrawals: the presenter checks pay-password status and bound cards, then
 * requests a cash-out with an amount, card id and pay password.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 提现界面
 * 1，获取绑定的银行卡
 * 2，申请提现
 *
 */

public interface WithdrawalsContract {

    interface Presenter extends BasePresenter{
        // 获取支付密码的状态
        void getPayPasswordStatus(String userId);
        // 获取绑定的银行卡
        void getBindBankList(String userId);
        // 申请提现
        void cash(String userId,long cashAmount,long bankCardId,String payPassword);
    }

    /**
     * unBindBankCard covers a user with no bound card and is separate from the bank-list success
     * callback.
     */
    interface View extends BaseView{
        // 获取支付密码的状态成功
        void getPayPasswordStatusSuccess(int status);
        // 获取绑定的银行卡成功
        void getBindBankListSuccess(GetBindBankListReturnInfo bankList);

        // 没有绑定银行卡
        void unBindBankCard();
        // 申请提现成功
        void cashSuccess();
    }
}
