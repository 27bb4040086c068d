/*
 * Contract for deposit withdrawal: the presenter looks up a user's pay-password status, deposit
 * amount and bound bank cards, then withdraws with an amount, card id and pay password, and each
 * lookup reports back through its own view callback.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 提取保证金
 * 1，获取支付密码状态
 * 2，获取保证金信息
 * 3，获取银行卡信息
 * 4，提取保证金
 *
 */

public interface ExtractTheDepositContract {

    interface Presenter extends BasePresenter{

        // 获取支付密码设置状态
        void getPayPasswordStatus(String userId);
        // 获取保证金信息
        void getPayDepositInfo(String userId);
        // 获取银行卡
        void getBindBankList(String userId);
        // 提现
        void depositCash(String userId,long amount,long bankCardId,String password);
    }

    /**
     * unBindBankCard is a separate callback for a user with no bound card.
     */
    interface View extends BaseView{

        // 查询支付密码设置状态成功
        void getPayPasswordStatusSuccess(int status);
        // 获取保证金成功
        void getPayDepositInfoSuccess(long deposit);
        // 获取银行卡成功
        void getBindBankListSuccess(GetBindBankListReturnInfo bankList);

        // 没有绑定银行卡
        void unBindBankCard();

        // 提现成功
        void depositCashSuccess();
    }
}
