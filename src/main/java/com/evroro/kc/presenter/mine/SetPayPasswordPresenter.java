/*
 * Drives pay-password setup in two steps: sendVCode asks the user service to send a verification
 * code to a phone, and setPayPassword submits the new pay password together with the login
 * password and that code. Both subscriptions go into one CompositeDisposable built in the
 * constructor, so onDestroy cancels every request still in flight in one call. A non-success
 * result is shown as a toast with the result's error message, while thrown errors are only
 * printed.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.Result;
import com.evroro.kc.bean.SendVerificationCodeReq;
import com.evroro.kc.bean.SetpayPasswordReq;
import com.evroro.kc.contract.mine.SetPayPasswordContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SetPayPasswordPresenter implements SetPayPasswordContract.Presenter {
    SetPayPasswordContract.View view;
    /**
     * This is created in the constructor, so add never meets null. After onDestroy disposes it,
     * RxJava disposes any Disposable added later straight away.
     */
    CompositeDisposable dises;
    public SetPayPasswordPresenter(SetPayPasswordContract.View view){
        this.view=view;
        dises=new CompositeDisposable();
    }
    @Override
    public void sendVCode(String phone, int type) {
        Disposable dis= ServiceManager.getKcUserService()
                .sendVerificationCode(new SendVerificationCodeReq(phone,type))
                .compose(new ThreadCompose<Result>())
                .subscribe(result -> {
                    result.handleResult(()->{
                        view.sendVCodeSuccess();
                    },()-> CommonUtil.showToast(result.getErrMsg()));
                },e->{
                    e.printStackTrace();
                });
        dises.add(dis);
    }

    @Override
    public void setPayPassword(String userId, String phone, String loginPassword, String payPassword, String vCode) {
        SetpayPasswordReq req=new SetpayPasswordReq();
        req.setUserId(userId);
        req.setMobilephone(phone);
        // Both passwords go through CommonUtil.md5UpperCase before being set on the request, while
        // the phone and the code are sent as given.
        req.setLoginPassword(CommonUtil.md5UpperCase(loginPassword));
        req.setPayPassword(CommonUtil.md5UpperCase(payPassword));
        req.setCode(vCode);
        Disposable dis=ServiceManager.getKcUserService().setpayPassword(req)
                .compose(new ThreadCompose<Result>())
                .doOnSubscribe(disposable -> view.showProgress("正在提交..."))
                .subscribe(result->{
                    result.handleResult(()->{
                        view.dismissProgress();
                        view.setPayPasswordSuccess();
                    },()->{
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                },e->{
                    view.dismissProgress();
                    e.printStackTrace();
                },()->{});
        dises.add(dis);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (dises!=null&&!dises.isDisposed())dises.dispose();
    }
}
