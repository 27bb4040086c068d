/*
 * Defines no Presenter, only an empty View extending BaseView.
 */
package com.evroro.kc.contract.record;

import com.evroro.kc.view.BaseView;

/**
 * 记录详情界面，数据全部来自 Intent，不请求服务端
 */
public interface RecordDetailContract {

    interface View extends BaseView {
    }
}
