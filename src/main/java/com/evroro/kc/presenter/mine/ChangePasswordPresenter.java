/*
 * Changes a user's password. The old and new values are both passed through
 * CommonUtil.md5UpperCase before going into a ModifyPasswordReq with the userId. The reply either
 * calls modifyPasswordSuccess or shows the server's error text as a toast. The single subscription
 * is kept in a field that onDestroy disposes.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.ModifyPasswordReq;
import com.evroro.kc.contract.mine.ChangePasswordContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    ChangePasswordContract.View view;
    /**
     * Holds only the latest request; a second modifyPassword call overwrites it, so onDestroy can
     * dispose just that one.
     */
    Disposable disposable;

    public ChangePasswordPresenter(ChangePasswordContract.View view) {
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
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, String userId) {

        // Here the lambda parameter may be named disposable because it only shadows the field, not
        // a local variable. Progress is dismissed before each view call or toast.
        disposable = ServiceManager.getKcUserService()
                .modifyPassword(new ModifyPasswordReq(CommonUtil.md5UpperCase(oldPassword),
                        CommonUtil.md5UpperCase(newPassword), userId))
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在提交"))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.modifyPasswordSuccess();
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                        view.dismissProgress();
                        e.printStackTrace();},
                    () -> {});
    }
}
