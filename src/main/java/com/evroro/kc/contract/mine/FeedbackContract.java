package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

public interface FeedbackContract {

    /**
     * option and optionImages have identical signatures, so only the method name decides which
     * request runs.
     */
    interface Presenter extends BasePresenter{

        // 意见反馈
        void option(String token, List<String> images,String content);
        // 意见反馈
        void optionImages(String token, List<String> images,String content);
    }

    interface View extends BaseView{

        // 上传图片
        void uploadImages(String token,List<String> images);
        // 提交成功
        void feedBackSuccess();
    }
}
