package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetDepositReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 缴纳保证金
 *
 * 1，获取保证金状态
 * 2，获取支付密码设置状态
 * 3,APP支付
 * 4，获取保证金支付结果（callback）
 */

public interface PayTheDepositContract {

    /**
     * payType is an int, and amount is a long placed after the user id.
     */
    interface Presenter extends BasePresenter{

        // 获取保证金支付状态
        void getDeposit(String userId);
        // 查询支付密码设置状态
        void getPayPasswordStatus(String userId);

        // 支付
        void payDeposit(int payType,String userId, long amount);

    }

    /**
     * The payment result comes back as a signData string, not as a status.
     */
    interface View extends BaseView{

        // 获取保证金支付 状态成功
        void getDepositSuccess(GetDepositReturnInfo depositInfo);
        // 查询支付密码设置状态成功
        void getPayPasswordStatusSuccess(int status);

        // 支付
        void payDepositCallBack(String signData);

    }
}
