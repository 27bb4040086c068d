/*
 * Contract for feedback: the presenter submits text, an image list and a user id through option or
 * optionImages, and the view can upload images or hear of success.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

public interface FeedbackContract {

    interface Presenter extends BasePresenter{

        // 意见反馈
        void option(String content, List<String> images,String userId);
        // 意见反馈
        void optionImages(String content, List<String> images,String userId);
    }

    interface View extends BaseView{

        // 上传图片
        void uploadImages(String content,List<String> images);
        // 提交成功
        void feedBackSuccess();
    }
}
