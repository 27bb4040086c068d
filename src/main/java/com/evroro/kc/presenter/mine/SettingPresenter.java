/*
 * Backs the settings screen with three user-service calls: logging out, reading the auto-receive
 * status and switching that status. Each call's Disposable is added to one shared
 * CompositeDisposable, which onDestroy disposes so pending callbacks are dropped. logout and
 * switchAutoReceived show a progress dialog on subscribe and close it on every outcome.
 * getAutoReceivedStatus runs with no dialog and calls the view only for a successful result.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.LoginOutReq;
import com.evroro.kc.bean.Result;
import com.evroro.kc.bean.SwitchAutoReceivedReq;
import com.evroro.kc.contract.mine.SettingContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SettingPresenter implements SettingContract.Presenter {
    SettingContract.View view;
    CompositeDisposable compositeDisposable;

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.dispose();
    }

    @Override
    public void logout(String userId) {
        Disposable dis = ServiceManager.getKcUserService().loginOut(new LoginOutReq(userId))
                .compose(new ThreadCompose<Result>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.logoutSuccess();
                    view.dismissProgress();
                }, () -> view.dismissProgress()), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
        compositeDisposable.add(dis);
    }

    @Override
    public void getAutoReceivedStatus(String userId) {
        Disposable dis = ServiceManager.getKcUserService().getAutoReceivedStatus(userId)
                .compose(new ThreadCompose<Result<Integer>>())
                .subscribe(result -> result.handleResult(() -> {
                            // result.getData() carries the current status as an Integer. On a
                            // non-success result or an error the view gets no call, so it keeps
                            // whatever it showed before.
                            view.getAutoReceivedStatusSuccess(result.getData());
                        }),
                        e -> e.printStackTrace(), () -> {
                        });
        compositeDisposable.add(dis);
    }

    @Override
    public void switchAutoReceived(String userId, int status) {
        Disposable dis = ServiceManager.getKcUserService().switchAutoReceived(new SwitchAutoReceivedReq(userId, status))
                .compose(new ThreadCompose<Result>())
                .doOnSubscribe(disposable -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.switchAutoReceivedSuccess();
                    view.dismissProgress();
                }, () -> view.dismissProgress()), e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                });
        compositeDisposable.add(dis);
    }
}
