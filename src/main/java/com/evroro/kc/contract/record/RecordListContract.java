/*
 * Pairs a Presenter that fetches one page of order records with a View that receives either the
 * list or a bare failure.
 */
package com.evroro.kc.contract.record;

import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 记录列表界面
 */
public interface RecordListContract {

    /**
     * pageSize and page pick the slice to load, and dataTypes is passed to the server as given.
     */
    interface Presenter extends BasePresenter {
        // 获取订单记录
        void loadRecordList(String userId, int dataTypes, int pageSize, int page);
    }

    interface View extends BaseView {
        // 获取订单记录成功
        void loadRecordListSuccess(List<GetDriverOrderListReturnInfo> data);

        // 获取订单记录失败
        void loadRecordListError();
    }
}
