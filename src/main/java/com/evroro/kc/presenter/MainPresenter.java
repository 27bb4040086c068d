/*
 * Reports the device position and logs out for the main screen. Each call keeps its Disposable in
 * its own field rather than a CompositeDisposable, and onDestroy disposes whichever one is still
 * live. A repeated call overwrites its field, so only the latest subscription of each kind is
 * disposed there.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.LoginOutReq;
import com.evroro.kc.bean.ReportToGeographicalPositionReq;
import com.evroro.kc.contract.MainContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class MainPresenter implements MainContract.Presenter {

    MainContract.View view;

    Disposable disposable;

    Disposable logoutDis;

    public MainPresenter(MainContract.View view) {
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
        if (logoutDis != null && !logoutDis.isDisposed()) {
            logoutDis.dispose();
        }
    }

    @Override
    public void reportToGeographicalPosition(String userId, double latitude, double longitude) {
        // The fourth subscribe argument stores the Disposable in the field as soon as subscription
        // starts, before this assignment returns. The result, error and completion branches can
        // therefore reach it, and each disposes it when it runs.
        disposable = ServiceManager.getKcUserService()
                .reportToGeographicalPosition(new ReportToGeographicalPositionReq(userId, latitude, longitude))
                .compose(new ThreadCompose<>())
                .subscribe(
                        result -> result.handleResult(
                                () -> view.reportToGeographicalPositionSuccess(),
                                () -> {
                                    // A server-side failure toasts the message and disposes the
                                    // subscription, so the completion branch does not run after
                                    // it.
                                    CommonUtil.showToast(result.getErrMsg());
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }),
                        e -> {
                            e.printStackTrace();
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        },
                        () -> {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        },
                        subscription -> this.disposable = subscription
                );
    }

    @Override
    public void logout(String userId) {
        // Errors are only printed and the view gets no callback, so a failed logout leaves the
        // screen unchanged.
        logoutDis = ServiceManager.getKcUserService().loginOut(new LoginOutReq(userId))
                .compose(new ThreadCompose<>())
                .subscribe(
                        result -> result.handleResult(() -> view.logoutSuccess(), () -> CommonUtil.showToast(result.getErrMsg())),
                        e -> e.printStackTrace()
                );
    }
}
