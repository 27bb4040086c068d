package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 订单审核列表
 *
 */

public interface OrderReportListContract {

    /**
     * Here page comes before the user id, the reverse of the order in the other contracts.
     */
    interface Presenter extends BasePresenter{

        // 获取订单列表
        void getOrderReportList(int page ,String userId);
    }

    interface View extends BaseView{

        // 获取订单列表成功
        void getOrderReportListSuccess(List<GetOrderReportListReturnInfo> orderList);
    }
}
