/*
 * Contract for the charges table: the presenter adds nothing to BasePresenter, and the view
 * receives the whole meter list in one callback.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetMeterAllReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 计费表界面
 *
 */

public interface ChargesTableContract {

    interface Presenter extends BasePresenter{
    }

    interface View extends BaseView{
        // 获取计费表成功
        void loadMeterAllSuccess(List<GetMeterAllReturnInfo> meterList);
    }
}
