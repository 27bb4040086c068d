/*
 * Drives the password-reset screen. getVerificationCode asks the server to send a code to the
 * phone. modifyPassword submits the phone, the hashed new password and the code. Both
 * subscriptions join a CompositeDisposable that onDestroy disposes, so no callback reaches a
 * destroyed view.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.ForgetPasswordReq;
import com.evroro.kc.bean.SendVerificationCodeReq;
import com.evroro.kc.contract.ForgetPasswordContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    ForgetPasswordContract.View view;

    CompositeDisposable dises;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {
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
        // The request's second argument is 1 here, unlike the 0 the driver registration sends. A
        // transport error is only printed, and the view hears nothing.
        Disposable disposable = ServiceManager.getKcUserService()
                .sendVerificationCode(new SendVerificationCodeReq(phone, 1))
                .compose(new ThreadCompose<>())
                .subscribe(
                        result -> result.handleResult(() -> view.getVerificationCodeSuccess()),
                        e -> e.printStackTrace(),
                        () -> {
                        }
                );
        dises.add(disposable);
    }

    @Override
    public void modifyPassword(String phone, String password, String code) {
        // The password leaves the device only as CommonUtil.md5UpperCase output. Registration and
        // login hash the same way, so the server's comparison depends on all three staying
        // identical.
        Disposable disposable = ServiceManager.getKcUserService()
                .forgetPassword(new ForgetPasswordReq(phone, CommonUtil.md5UpperCase(password), code))
                .compose(new ThreadCompose<>())
                .doOnSubscribe(subscription -> view.showProgress("正在提交..."))
                .subscribe(
                        result -> result.handleResult(
                                () -> {
                                    view.dismissProgress();
                                    view.modifySuccess();
                                },
                                () -> {
                                    view.dismissProgress();
                                    CommonUtil.showToast(result.getErrMsg());
                                }
                        ),
                        e -> {
                            view.dismissProgress();
                            e.printStackTrace();
                        },
                        () -> {
                        }
                );
        dises.add(disposable);

    }
}
