/*
 * Opens the IM connection at launch with the token it is given. If the connection rejects the
 * token with RongTokenIncorrectException, it requests a new token via resetToken and passes it to
 * resetTokenSuccess. Any other connection error only shows its message. Both subscriptions share a
 * CompositeDisposable disposed in onDestroy.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.contract.SplashContract;
import com.evroro.kc.network.RongConnectOnSubscribe;
import com.evroro.kc.network.RongTokenIncorrectException;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SplashPresenter implements SplashContract.Presenter {

    SplashContract.View view;

    CompositeDisposable dises;

    public SplashPresenter(SplashContract.View view) {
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

    /**
     * 连接融云
     */
    @Override
    public void connectIm(String rongToken, String userId) {
        Disposable disposable = Observable.create(new RongConnectOnSubscribe(rongToken))
                .compose(new ThreadCompose<>()).subscribe(s -> {
                    view.connectSuccess(s);
                }, e -> {
                    // Unlike the login flow, this path touches no progress dialog or input state;
                    // it only toasts.
                    if (!(e instanceof RongTokenIncorrectException)) {
                        CommonUtil.showToast(e.getMessage());
                        return;
                    }
                    // The reset is started inside the error handler and added to the same
                    // composite, so onDestroy cancels it too. It does not reconnect with the new
                    // token itself.
                    Disposable disposable1 = ServiceManager
                            .getKcUserService()
                            .resetToken(userId)
                            .compose(new ThreadCompose<>())
                            .subscribe(
                                    result -> {
                                        result.handleResult(() -> view.resetTokenSuccess(result.getData()), () -> {
                                            CommonUtil.showToast(result.getErrMsg());
                                        });
                                    },
                                    e1 -> {
                                        // Transport errors on the reset are only printed, leaving
                                        // the view without any callback.
                                        e1.printStackTrace();
                                    }
                            );
                    dises.add(disposable1);
                });
        dises.add(disposable);
    }
}
