/*
 * Drives the withdrawal flow. It loads the deposit info, the pay-password status and the list of
 * bound cards, then submits a withdrawal with the amount, the chosen bankId and a pay password
 * hashed by CommonUtil.md5UpperCase. All subscriptions share one CompositeDisposable built in the
 * constructor and disposed in onDestroy. The three loads never call showProgress, yet they call
 * dismissProgress on failure and error. Only depositCash both shows and dismisses its own
 * progress.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.DepositCashReq;
import com.evroro.kc.contract.mine.ExtractTheDepositContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExtractTheDepositPresenter implements ExtractTheDepositContract.Presenter {

    ExtractTheDepositContract.View view;
    CompositeDisposable dises;

    public ExtractTheDepositPresenter(ExtractTheDepositContract.View view) {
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
    public void getPayDepositInfo(String userId) {
        // On success only the data is forwarded, with no dismissProgress, because this call never
        // calls showProgress.
        Disposable disposable = ServiceManager.getKcCashService()
                .getPayDepositInfo(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.getPayDepositInfoSuccess(result.getData()),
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
    public void getPayPasswordStatus(String userId) {
        // Follows the same shape as getPayDepositInfo. Data goes to getPayPasswordStatusSuccess; a
        // failed reply dismisses progress and toasts the server message; a thrown error is printed
        // and then dismissProgress runs.
        Disposable disposable = ServiceManager.getKcUserService()
                .getPayPasswordStatus(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> {
                    result.handleResult(() -> view.getPayPasswordStatusSuccess(result.getData()),
                            () -> {
                                view.dismissProgress();
                                CommonUtil.showToast(result.getErrMsg());
                            }
                    );
                }, e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                });
        dises.add(disposable);
    }

    @Override
    public void depositCash(String userId, long money, long bankId, String payPassword) {
        // money and bankId go into the request unchanged as longs. The pay password is hashed with
        // md5UpperCase, so the plain value the caller passed is not what this request carries.
        DepositCashReq req = new DepositCashReq();
        req.setUserId(userId);
        req.setMoney(money);
        req.setBankId(bankId);
        req.setPayPassword(CommonUtil.md5UpperCase(payPassword));
        // showProgress runs on subscribe and every path dismisses it. On success, dismissProgress
        // runs before depositCashSuccess, so the view is notified after the progress has closed.
        Disposable disposable = ServiceManager.getKcCashService()
                .depositCash(req)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable1 -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.depositCashSuccess();
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                });
        dises.add(disposable);
    }

    @Override
    public void getBindBankList(String userId) {
        Disposable disposable = ServiceManager.getKcCashService()
                .getBindBankList(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.getBindBankListSuccess(result.getData()),
                        () -> {
                            // A returnValue of 99 additionally calls view.unBindBankCard before
                            // the toast. Any other failure code only shows the toast and dismisses
                            // progress.
                            if (result.getReturnValue() == 99){
                                view.unBindBankCard();
                            }
                            CommonUtil.showToast(result.getErrMsg());
                            view.dismissProgress();
                        }),
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }
}
