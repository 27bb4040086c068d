/*
 * Loads one page of bills under audit for a user and passes the page data to the view, with a
 * progress dialog that every outcome closes. A non-success result also shows its error message as
 * a toast, and a thrown error is only printed. The latest request's Disposable is kept so
 * onDestroy can cancel it.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.UnderReviewContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class UnderReviewPresenter implements UnderReviewContract.Presenter {
    UnderReviewContract.View view;
    Disposable disposable;
    public UnderReviewPresenter(UnderReviewContract.View view){
        this.view=view;
    }
    @Override
    public void auditBill(String userId, int page) {
        // Page size is fixed at 20 here. The presenter stores no page number, so the caller keeps
        // track of which page comes next.
        disposable= ServiceManager.getKcUserService().auditBill(userId,20,page)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result->{
                    result.handleResult(()->{
                        view.dismissProgress();
                        view.auditBillSuccess(result.getData());
                    },()->{
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                },e->{
                    view.dismissProgress();
                    e.printStackTrace();
                });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (disposable!=null&&!disposable.isDisposed())disposable.dispose();
    }
}
