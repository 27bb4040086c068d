/*
 * Contract for the car-type screen: the presenter loads cars for a main car id, and the view shows
 * main car entries on the left and cars on the right.
 */
package com.evroro.kc.contract;

import com.evroro.kc.bean.GetCarListReturnInfo;
import com.evroro.kc.bean.GetMainCarListReturnInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

import java.util.List;

/**
 * 车种列表界面
 */

public interface CarTypeListContract {
    interface Presenter extends BasePresenter{

        /**
         * 获取车型列表
         * @param mainCarId 主车型id
         */
        void loadCarList(int mainCarId);
    }

    /**
     * Each side of the screen takes its own bean type.
     */
    interface View extends BaseView{

        /**
         * 显示左侧数据
         * @param mainCarList
         */
        void showLeftData(List<GetMainCarListReturnInfo> mainCarList);

        /**
         * 显示右侧数据
         * @param carList
         */
        void showRightData(List<GetCarListReturnInfo> carList);
    }
}
