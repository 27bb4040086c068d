/*
 * Fetches one page of the user's cash withdrawal records from the cash service, twenty per page,
 * and hands the page data to the view. Progress opens on subscribe and closes on success, on a
 * non-success result and on an error alike. A non-success result also toasts its error message.
 * Only the latest subscription is stored, and onDestroy disposes it.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.WithdrawalsListContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class WithdrawalsListPresenter implements WithdrawalsListContract.Presenter {
    WithdrawalsListContract.View view;
    Disposable disposable;
    public WithdrawalsListPresenter(WithdrawalsListContract.View view){
        this.view=view;
    }
    @Override
    public void getCashRecord(String userId, int page) {
        disposable=ServiceManager.getKcCashService()
                .getCashRecord(userId,20,page)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> {
                    result.handleResult(()->{
                        view.dismissProgress();
                        view.getCashRecordSuccess(result.getData());
                    },()->{
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                }, e->{
                        e.printStackTrace();
                        view.dismissProgress();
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
