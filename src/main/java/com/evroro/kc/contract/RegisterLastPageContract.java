package com.evroro.kc.contract;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface RegisterLastPageContract {
    /**
     * Picture arguments are the uploaded images' object keys rather than files, and the String
     * parameters sit side by side, so a swapped argument still compiles.
     */
    interface Presenter extends BasePresenter{

        /**
         * 认证
         * @param userInfo
         * @param realName
         * @param name 紧急联系人
         * @param tel 紧急联系人电话
         * @param idNumber
         * @param licensePlate
         * @param carType
         * @param mainCarType
         * @param idCardImage
         * @param carImage
         * @param drivingLicenseImage
         * @param driversLicenseImage
         * @param isSpecialStandard
         */
        void certification(UserInfo userInfo,
                           String realName,
                           String name,
                           String tel,
                           String idNumber,
                           String licensePlate,
                           int carType,
                           int mainCarType,
                           String idCardImage,
                           String carImage,
                           String drivingLicenseImage,
                           String driversLicenseImage,
                           int isSpecialStandard);
    }

    /**
     * success carries no data, and isEnabled lets the presenter switch the screen's controls on or
     * off.
     */
    interface View extends BaseView{
        /**
         * 认证成功
         */
        void success();

        /**
         * 能否可用
         * @param isEnabled
         */
        void isEnabled(boolean isEnabled);
    }
}
