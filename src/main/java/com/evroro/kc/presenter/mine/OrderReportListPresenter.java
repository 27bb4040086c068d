/*
 * Requests one page of the user's order reports, with the page number passed before the userId. It
 * hands the data to getOrderReportListSuccess or shows the error text as a toast. Progress starts
 * on subscribe and is dismissed on success, server failure and thrown error.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.OrderReportListContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class OrderReportListPresenter implements OrderReportListContract.Presenter {

    OrderReportListContract.View view;
    Disposable disposable;

    public OrderReportListPresenter(OrderReportListContract.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getOrderReportList(int page, String userId) {
        // Each call overwrites the field, so onDestroy disposes only the most recent page request.
        disposable = ServiceManager.getKcUserService()
                .getOrderReportList(page, userId)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.getOrderReportListSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                });
    }
}
