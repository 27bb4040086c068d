/*
 * Contract for the ranking screen: the presenter requests a leaderboard by user id and an int
 * type, and the view receives it as one GetTopListReturnInfo.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.bean.GetTopListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 排行榜界面
 */
public interface RankingContract {
    interface Presenter extends BasePresenter{

        // 获取排行榜
        void loadRankingList(String userId,int type);
    }

    interface View extends BaseView{

        // 获取排行榜成功
        void loadRankingSuccess(GetTopListReturnInfo rankingInfo);
    }
}
