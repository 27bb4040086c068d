/*
 * Loads a ranking list for a userId and a type value. It shows progress while the request runs,
 * then passes result.getData() to loadRankingSuccess or shows the error text as a toast.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.RankingContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class RankingPresenter implements RankingContract.Presenter{

    RankingContract.View view;
    /**
     * Replaced on every loadRankingList call, so onDestroy disposes only the newest request.
     */
    Disposable disposable;

    public RankingPresenter(RankingContract.View view) {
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
    public void loadRankingList(String userId, int type) {
        // type is sent to getTopList as given. An empty onComplete is supplied along with the
        // success and error handlers, and progress is dismissed on success, server failure and
        // thrown error.
        disposable = ServiceManager.getKcUserService()
                .getTopList(userId, type)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> {
                    result.handleResult(() -> {
                        view.dismissProgress();
                        view.loadRankingSuccess(result.getData());
                    }, () -> {
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                }, e -> {
                    e.printStackTrace();
                    view.dismissProgress();
                }, () -> {
                });
    }
}
