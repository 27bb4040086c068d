/*
 * Loads the article list for a given pid, with showProgress on subscribe. It forwards
 * result.getData() to getArticalListSuccess or toasts result.getErrMsg(). Progress is dismissed on
 * every outcome.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.contract.mine.QuestionsContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class QuestionsPresenter implements QuestionsContract.Presenter{

    QuestionsContract.View view;
    /**
     * Stays null until getArticalList runs, which is why onDestroy checks it before disposing.
     */
    Disposable disposable;

    public QuestionsPresenter(QuestionsContract.View view) {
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
    public void getArticalList(int pid) {
        // pid is passed through unchanged. The field holds only the latest request, so a new call
        // replaces the one onDestroy would dispose.
        disposable = ServiceManager.getKcUserService()
                .getArticalList(pid)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.getArticalListSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
    }
}
