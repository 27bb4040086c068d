/*
 * Loads the user's mine data for a userId with showProgress on subscribe. It forwards
 * result.getData() to getMineDataSuccess or shows result.getErrMsg() as a toast. Every outcome
 * calls dismissProgress first.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.MineContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class MinePresenter implements MineContract.Presenter {

    MineContract.View view;
    Disposable disposable;

    public MinePresenter(MineContract.View view) {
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
    public void getMineData(String userId) {
        // Each call overwrites the field, so onDestroy can dispose only the most recent request.
        disposable = ServiceManager.getKcUserService()
                .mine(userId)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.getMineDataSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                });
    }
}
