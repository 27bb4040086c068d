/*
 * Runs sign-in in two stages. login posts the phone and MD5-hashed password, copies the returned
 * profile field by field into the UserInfo it was given (or a new one if that was null), and
 * passes it to loadLoginDataSuccess. connectIm then opens the IM connection through
 * RongConnectOnSubscribe; on success it closes progress and reports the connection. If the token
 * is rejected with RongTokenIncorrectException, it asks the server for a new one via resetToken
 * and hands that to the view. Any other connect failure closes progress, re-enables input and
 * toasts the message. All subscriptions share one CompositeDisposable disposed in onDestroy.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.LoginReq;
import com.evroro.kc.bean.LoginReturnInfo;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.LoginContract;
import com.evroro.kc.network.RongConnectOnSubscribe;
import com.evroro.kc.network.RongTokenIncorrectException;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPresenter implements LoginContract.Presenter {

    LoginContract.View view;

    CompositeDisposable dises;

    /**
     * May be null when passed in; login then creates one. The same object is mutated in place and
     * handed to the view.
     */
    UserInfo userInfo;

    public LoginPresenter(LoginContract.View view, UserInfo userInfo) {
        this.view = view;
        this.userInfo = userInfo;
        dises = new CompositeDisposable();
    }


    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void login(String phone, String password) {
        Disposable disposable = ServiceManager.getKcUserService()
                .login(new LoginReq(phone, CommonUtil.md5UpperCase(password)))
                .compose(new ThreadCompose<>())
                .doOnSubscribe(subscription -> view.showProgress("正在登录..."))
                .subscribe(
                        result -> result.handleResult(() -> {
                                    LoginReturnInfo data = result.getData();
                                    if (userInfo == null) {
                                        userInfo = new UserInfo();
                                    }
                                    userInfo.setNickName(data.getNickName());
                                    userInfo.setHeadPicture(data.getHeadPicture());
                                    userInfo.setMobilephone(data.getMobilephone());
                                    userInfo.setAddress(data.getAddress());
                                    userInfo.setCity(data.getCity());
                                    userInfo.setToken(data.getToken());
                                    userInfo.setSex(data.getSex());
                                    userInfo.setIsImeiTrue(data.getIsImeiTrue());
                                    userInfo.setUserId(data.getUserId());
                                    userInfo.setAlipayAccount(data.getAlipayAccount());
                                    userInfo.setAlipayName(data.getAlipayName());
                                    userInfo.setCreateTime(data.getCreateTime());
                                    userInfo.setStatus(data.getStatus());
                                    userInfo.setRealName(data.getRealName());
                                    userInfo.setIsReal(data.getIsReal());
                                    // Progress is not dismissed on this path. Only the failure
                                    // branches here and the callbacks in connectIm close it.
                                    view.loadLoginDataSuccess(userInfo);
                                },
                                () -> {
                                    view.dismissProgress();
                                    // Failure branches pair dismissProgress with isEnabled(true)
                                    // so the user can try again.
                                    view.isEnabled(true);
                                    CommonUtil.showToast(result.getErrMsg());
                                }),
                        e -> {
                            view.dismissProgress();
                            view.isEnabled(true);
                            e.printStackTrace();
                        }
                );
        dises.add(disposable);
    }

    /**
     * 连接融云
     */
    @Override
    public void connectIm(String rongToken, String userId) {
        Disposable disposable = Observable.create(new RongConnectOnSubscribe(rongToken))
                .compose(new ThreadCompose<>()).subscribe(s -> {
                    view.dismissProgress();
                    view.connectSuccess(s);
                }, e -> {
                    // Only a rejected token is recovered. Any other connect error ends the flow
                    // here, showing the exception message.
                    if (!(e instanceof RongTokenIncorrectException)) {
                        view.dismissProgress();
                        view.isEnabled(true);
                        CommonUtil.showToast(e.getMessage());
                        return;
                    }
                    // The token reset is started inside the error handler and added to the same
                    // CompositeDisposable, so onDestroy cancels it too. It does not reconnect
                    // itself; the new token only goes to resetTokenSuccess.
                    Disposable disposable1 = ServiceManager.getKcUserService()
                            .resetToken(userId)
                            .compose(new ThreadCompose<>())
                            .subscribe(
                                    result -> {
                                        // On a successful reset, progress stays shown and input
                                        // stays disabled; only the failure branch restores them.
                                        result.handleResult(() -> view.resetTokenSuccess(result.getData()), () -> {
                                            view.isEnabled(true);
                                            view.dismissProgress();
                                            CommonUtil.showToast(result.getErrMsg());
                                        });
                                    },
                                    e1 -> {
                                        view.dismissProgress();
                                        view.isEnabled(true);
                                        e1.printStackTrace();
                                    }
                            );
                    dises.add(disposable1);
                });
        dises.add(disposable);
    }


    @Override
    public void onCreate() {

    }
}
