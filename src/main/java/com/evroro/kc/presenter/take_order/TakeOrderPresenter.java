/*
 * Sends the take-order screen's requests through the services from ServiceManager and hands each
 * answer back to the view. Every request takes the same path. The call is composed with
 * ThreadCompose, and handleResult then gets two actions: one passes result.getData() to the
 * matching view callback, and the other dismisses progress and toasts getErrMsg(). A thrown error
 * only prints its trace and dismisses progress. Each subscription is added to dises, so the
 * presenter needs its view from the constructor on, and onDestroy must be called when the view
 * goes away.
 */
package com.evroro.kc.presenter.take_order;

import com.evroro.kc.contract.take_order.TakeOrderContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Work status, online check and the open-order list of the take-order screen. All requests share
 * one CompositeDisposable, so onDestroy cancels every pending call.
 */
public class TakeOrderPresenter implements TakeOrderContract.Presenter {

    /**
     * Set once in the constructor; every success, failure and error branch below calls into it.
     */
    TakeOrderContract.View view;
    /**
     * Collects every request's Disposable so that onDestroy can cancel them all in one call.
     */
    CompositeDisposable dises;

    public TakeOrderPresenter(TakeOrderContract.View view) {
        this.view = view;
        dises = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // After dispose, RxJava disposes any Disposable later added to a disposed
        // CompositeDisposable straight away, so a request started after onDestroy never reaches
        // the view.
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void switchWorkingState(int status, String userId) {
        // The server answers with the status it now holds.
        Disposable disposable = ServiceManager.getKcUserService()
                .switchWorkingState(userId, status)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.switchWorkingStateSuccess(result.getData()),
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

    @Override
    public void getHitchhikingOrderList(String userId) {
        // The only request here that shows progress itself: doOnSubscribe opens it as the
        // subscription starts, and each of the three branches closes it again.
        Disposable disposable = ServiceManager.getDriverOrderService()
                .getHitchhikingOrderList(userId)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                            // Progress is closed before the list reaches the view, so nothing the
                            // view shows in its success callback is followed by this dismiss.
                            view.dismissProgress();
                            view.getHitchhikingOrderListSuccess(result.getData());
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

    @Override
    public void getWorkStatus(String userId) {
        // Opens no progress of its own, yet the failure and error branches still call
        // dismissProgress, as in every request of this presenter.
        Disposable disposable = ServiceManager.getKcUserService()
                .getWorkStatus(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.getWorkStatusSuccess(result.getData()),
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

    @Override
    public void checkOnline(String userId) {
        // 0 means the session was dropped; the view handles both answers.
        Disposable disposable = ServiceManager.getKcUserService()
                .checkOnline(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.checkOnlineSuccess(result.getData()),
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
