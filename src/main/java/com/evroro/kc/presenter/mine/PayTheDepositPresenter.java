/*
 * Handles paying a deposit. It loads the current deposit and the pay-password status, then submits
 * a payment with the chosen payType, userId and amount through newPayDeposit. The reply data goes
 * to payDepositCallBack. All three requests go into one CompositeDisposable built in the
 * constructor and disposed in onDestroy.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.PayDepositReq;
import com.evroro.kc.contract.mine.PayTheDepositContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PayTheDepositPresenter implements PayTheDepositContract.Presenter {

    PayTheDepositContract.View view;
    CompositeDisposable dises;

    public PayTheDepositPresenter(PayTheDepositContract.View view) {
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
    public void getDeposit(String userId) {
        // This call passes handleResult only a success callback, so nothing here reacts to a
        // failed reply, and thrown errors are only printed.
        Disposable disposable = ServiceManager.getKcUserService()
                .getDeposit(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.getDepositSuccess(result.getData())),
                        e -> e.printStackTrace(), () -> {});
        dises.add(disposable);
    }

    @Override
    public void getPayPasswordStatus(String userId) {
        // A failure shows only a toast, with no dismissProgress, because this call never calls
        // showProgress.
        Disposable disposable = ServiceManager.getKcUserService()
                .getPayPasswordStatus(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.getPayPasswordStatusSuccess(result.getData()),
                        () -> CommonUtil.showToast(result.getErrMsg())),
                        e -> e.printStackTrace());
        dises.add(disposable);
    }

    @Override
    public void payDeposit(int payType, String userId, long money) {
        // money is passed to PayDepositReq unchanged as a long. Progress is shown on subscribe and
        // dismissed on every outcome; on a server failure the toast comes before dismissProgress.
        Disposable disposable = ServiceManager.getKcUserService()
                .newPayDeposit(new PayDepositReq(payType, userId, money))
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable1 -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.payDepositCallBack(result.getData());
                }, () -> {
                    CommonUtil.showToast(result.getErrMsg());
                    view.dismissProgress();
                }), e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                }, () -> {
                });

        dises.add(disposable);
    }
}
