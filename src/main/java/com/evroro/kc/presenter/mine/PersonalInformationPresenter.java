/*
 * Loads a user's info and submits a ModifyRealReq built by the caller. Unlike the other
 * presenters, it creates its CompositeDisposable in onCreate rather than in the constructor.
 * onCreate must therefore run before getUserInfo or modifyReal, or dises.add throws a
 * NullPointerException. onDestroy checks for null.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.ModifyRealReq;
import com.evroro.kc.contract.mine.PersonalInformationContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PersonalInformationPresenter implements PersonalInformationContract.Presenter {

    CompositeDisposable dises;
    PersonalInformationContract.View view;

    public PersonalInformationPresenter(PersonalInformationContract.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        // If onCreate runs again after onDestroy, the disposed container is replaced with a fresh
        // one, so requests can be tracked again.
        dises = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void getUserInfo(String userId) {
        // Only a success callback is passed, so a failed reply reaches no view method here, and
        // thrown errors are just printed.
        Disposable disposable = ServiceManager.getKcUserService()
                .getUserInfo(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(
                        () -> view.loadUserInfoSuccess(result.getData())
                ), e -> e.printStackTrace(), () -> {});

        dises.add(disposable);
    }

    @Override
    public void modifyReal(ModifyRealReq req) {
        // On success the view is told before dismissProgress runs; on failure the toast comes
        // first.
        Disposable disposable = ServiceManager.getKcUserService()
                .modifyReal(req)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> {
                    view.modifyRealSuccess();
                    view.dismissProgress();
                }, () -> {
                    CommonUtil.showToast(result.getErrMsg());
                    view.dismissProgress();
                }), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
        dises.add(disposable);
    }
}
