package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.AuditBillReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 转发订单规格审核处理
 *
 */

public interface UnderReviewContract {

    /**
     * Pages count from 1, and each comes back as one AuditBillReturnInfo.
     */
    interface Presenter extends BasePresenter{
        // 同意转单
        void auditBill(String userId,int page);

    }

    interface View extends BaseView{
        // 同意转单成功
        void auditBillSuccess(AuditBillReturnInfo auditInfo);
    }
}
