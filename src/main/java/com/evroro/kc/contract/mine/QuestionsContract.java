package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetArticalListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 问题界面
 */

public interface QuestionsContract {

/**
 * The article list is requested by pid alone, with no user id.
 */
public interface Presenter extends BasePresenter{

    // 获取文章列表
    void getArticalList(int pid);

}
public interface View extends BaseView{

    // 获取 文章列表成功
    void getArticalListSuccess(List<GetArticalListReturnInfo> articleList);
}
}
