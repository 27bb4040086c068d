package com.evroro.kc.contract;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

public interface RegisterLastPageContract {
    /**
     * Picture arguments are URL strings rather than files, and the ten String parameters sit side
     * by side, so a swapped argument still compiles.
     */
    interface Presenter extends BasePresenter{

        /**
         * 认证
         * @param usr
         * @param realName
         * @param cardNo
         * @param frontCardPicUrl
         * @param backCardPicUrl
         * @param carLicencePicUrl
         * @param carTypeId
         * @param carLengthId
         * @param carNo
         * @param address
         * @param emergencyPartnerContact
         * @param emergencyPartnerPhone
         * @param sex
         */
        void certification(UserInfo usr,
                           String realName,
                           String cardNo,
                           String frontCardPicUrl,
                           String backCardPicUrl,
                           String carLicencePicUrl,
                           int carTypeId,
                           int carLengthId,
                           String carNo,
                           String address,
                           String emergencyPartnerContact,
                           String emergencyPartnerPhone,
                           int sex);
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
