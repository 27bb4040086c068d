/*
 * Drives driver sign-up. getVerificationCode asks the server to send a code to the phone. register
 * sends the phone, the MD5 upper-case password and the code, and hands the returned data to
 * registerSuccess. Both subscriptions join a CompositeDisposable that onDestroy disposes, which
 * stops callbacks once the view is gone.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.RegisterReq;
import com.evroro.kc.bean.SendVerificationCodeReq;
import com.evroro.kc.contract.RegisterDriverContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegisterDriverPresenter implements RegisterDriverContract.Presenter {

    RegisterDriverContract.View view;

    CompositeDisposable dises;

    public RegisterDriverPresenter(RegisterDriverContract.View view) {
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
    public void getVerificationCode(String phone) {
        // The request's second argument is 0 here; the password-reset screen sends the same
        // request with 1.
        Disposable disposable = ServiceManager.getKcUserService()
                .sendVerificationCode(new SendVerificationCodeReq(phone, 0))
                .compose(new ThreadCompose<>())
                .subscribe(
                        result -> result.handleResult(() -> {
                            view.getVerificationCodeSuccess();
                        }),
                        e -> {
                            // A transport error shows a generic "network error, please try again
                            // later" toast; server-side answers go through handleResult instead.
                            CommonUtil.showToast("网络异常，请稍后重试");
                            e.printStackTrace();
                        },
                        () -> {
                        }
                );
        dises.add(disposable);
    }

    @Override
    public void register(String phone, String password, String code) {
        // The request is built with setters. The password is hashed with md5UpperCase exactly as
        // login does, so later logins compare against the same hash.
        RegisterReq req = new RegisterReq();
        req.setMobilephone(phone);
        req.setPassword(CommonUtil.md5UpperCase(password));
        req.setCode(code);
        Disposable disposable = ServiceManager.getKcUserService()
                .register(req)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(subscription -> view.showProgress("正在注册"))
                .subscribe(
                        result -> result.handleResult(
                                () -> {
                                    view.dismissProgress();
                                    view.registerSuccess(result.getData());
                                },
                                () -> {
                                    view.dismissProgress();
                                    CommonUtil.showToast(result.getErrMsg());
                                }
                        ),
                        e -> {
                            view.dismissProgress();
                            CommonUtil.showToast("网络异常，请稍后重试");
                        },
                        () -> {
                        }
                );

        dises.add(disposable);
    }
}
