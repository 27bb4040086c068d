/*
 * Fetches the getMeterAll data as soon as onCreate runs, with no arguments from the view. It calls
 * showProgress on subscribe, sends the data to loadMeterAllSuccess, and toasts result.getErrMsg()
 * on failure. Progress is dismissed on every outcome.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.ChargesTableContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class ChargesTablePresenter implements ChargesTableContract.Presenter {

    ChargesTableContract.View view;
    Disposable disposable;

    public ChargesTablePresenter(ChargesTableContract.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

        // onCreate is the only trigger. Calling it again starts a second request and overwrites
        // the field, so onDestroy disposes only the newer one.
        disposable = ServiceManager.getOtherService()
                .getMeterAll()
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.loadMeterAllSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
