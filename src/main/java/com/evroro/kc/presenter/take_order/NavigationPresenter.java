/*
 * Sends the driver's pickup and arrival reports for an order, each with a longitude and latitude,
 * and passes the outcome to the navigation view. Both calls have the same shape: progress on
 * subscribe, a success method on the view, a toast with the server's message on refusal, and only
 * a stack trace on a network error. Every subscription is collected in one CompositeDisposable
 * that onDestroy disposes, so no view method runs after the screen is gone.
 */
package com.evroro.kc.presenter.take_order;

import com.evroro.kc.contract.take_order.NavigationContract;
import com.evroro.kc.event.SureArriveEvent;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Reports pickup and arrival. The view's dismissProgress re-enables its buttons, so every path
 * calls it. A confirmed arrival is announced with SureArriveEvent, which refreshes the records.
 */
public class NavigationPresenter implements NavigationContract.Presenter {

    NavigationContract.View view;
    /**
     * After onDestroy disposes it, add cancels each new request at once.
     */
    CompositeDisposable dises;

    public NavigationPresenter(NavigationContract.View view) {
        this.view = view;
        dises = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void receiveGoal(String userId, String orderNo, double lon, double lat) {
        // The coordinates pass through unchanged; the service also takes lon before lat, so
        // nothing is swapped here.
        Disposable disposable = ServiceManager.getDriverOrderService()
                .receiveGoal(userId, orderNo, lon, lat)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            view.receiveGoalSuccess();
                        },
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            // No toast on a network error, so the view learns of the failure only
                            // through dismissProgress and gets no success call.
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }

    @Override
    public void sureArrive(String userId, String orderNo, double lon, double lat) {
        Disposable disposable = ServiceManager.getDriverOrderService()
                .sureArrive(userId, orderNo, lon, lat)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            // Sent only after the server confirms, so a refused or failed arrival
                            // posts no event.
                            RxBus.get().send(new SureArriveEvent());
                            view.sureArriveSuccess();
                        },
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }
}
