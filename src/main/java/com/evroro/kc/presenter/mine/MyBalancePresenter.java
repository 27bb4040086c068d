/*
 * Fetches one page of the user's bill list, passing pageSize and page straight to the service. It
 * calls dismissProgress and then either forwards the data to getBillListSuccess or toasts the
 * error message.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.MyBalanceContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class MyBalancePresenter implements MyBalanceContract.Presenter {

    MyBalanceContract.View view;
    Disposable disposable;

    public MyBalancePresenter(MyBalanceContract.View view) {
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
    public void getBillList(String userId, int pageSize, int page) {
        // No paging state is kept here; the caller chooses page and pageSize. Each call replaces
        // the stored Disposable, so onDestroy cancels only the last page request.
        disposable = ServiceManager.getKcUserService()
                .getBillList(userId, pageSize, page)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.getBillListSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
    }
}
