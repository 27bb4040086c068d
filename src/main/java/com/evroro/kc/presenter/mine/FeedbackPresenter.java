/*
 * Submits user feedback by one of two routes. Text-only feedback is sent directly from option.
 * Feedback with images is handed back to the view through uploadImages, and no request is sent at
 * that point. optionImages sends the request with an images list set. Both sends share one
 * CompositeDisposable created in the constructor and released in onDestroy.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.OptionReq;
import com.evroro.kc.contract.mine.FeedbackContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    FeedbackContract.View view;
    CompositeDisposable compositeDisposable;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void option(String content, List<String> images, String userId) {
        OptionReq req = new OptionReq();
        req.setContent(content);
        req.setUserId(userId);
        // images must not be null, or size() throws. An empty list takes the direct route. A list
        // with any entries goes to view.uploadImages, and the req built above is discarded in that
        // branch.
        if (images.size() == 0) {
            Disposable disposable = ServiceManager.getKcUserService()
                    .option(req)
                    .compose(new ThreadCompose<>())
                    .doOnSubscribe(disposable1 -> view.showProgress("正在提交..."))
                    .subscribe(result -> result.handleResult(() -> {
                        view.dismissProgress();
                        view.feedBackSuccess();
                    }, () -> {
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    }), e -> {
                        view.dismissProgress();
                        e.printStackTrace();
                    }, () -> {
                    });
            compositeDisposable.add(disposable);
        } else {
            //图片上传
            view.uploadImages(content, images);
        }
    }

    @Override
    public void optionImages(String content, List<String> images, String userId) {
        // content and userId are set again because the request built in option is not kept between
        // the two calls.
        OptionReq req = new OptionReq();
        req.setContent(content);
        req.setUserId(userId);
        req.setImages(images);
        // There is no doOnSubscribe here, so this call never calls showProgress. Success calls
        // feedBackSuccess without dismissProgress, while a server failure or a thrown error does
        // dismiss it.
        Disposable disposable = ServiceManager.getKcUserService()
                .option(req)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> view.feedBackSuccess(), () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            view.dismissProgress();
                            e.printStackTrace();
                        }, () -> {
                        });
        compositeDisposable.add(disposable);
    }
}
