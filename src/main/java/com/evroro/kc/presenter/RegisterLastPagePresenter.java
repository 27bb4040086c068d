/*
 * Submits the final registration step: identity data, vehicle data and image references. Once the
 * server accepts it, the IM connection is opened with the user's token before the view is told it
 * succeeded. flatMap chains the two steps, so the connection only starts after a return value of
 * 1. One Disposable field holds the whole chain, and onDestroy disposes it.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.CertificationReq;
import com.evroro.kc.bean.Result;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.RegisterLastPageContract;
import com.evroro.kc.network.RongConnectOnSubscribe;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class RegisterLastPagePresenter implements RegisterLastPageContract.Presenter {

    Disposable disposable;

    RegisterLastPageContract.View view;

    public RegisterLastPagePresenter(RegisterLastPageContract.View view) {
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
    public void certification(UserInfo userInfo, String realName, String name, String tel, String idNumber,
                              String licensePlate, int carType, int mainCarType,
                              String idCardImage, String carImage, String drivingLicenseImage, String driversLicenseImage
            , int isSpecialStandard) {
        // userInfo must be non-null: its user id goes into the request, and its token drives the
        // connection step.
        CertificationReq req = new CertificationReq();
        req.setUserId(userInfo.getUserId());
        req.setRealName(realName);
        req.setName(name);
        req.setTel(tel);
        req.setIdNumber(idNumber);
        req.setLicensePlate(licensePlate);
        req.setCarType(carType);
        req.setMainCarType(mainCarType);
        req.setIdCardImage(idCardImage);
        req.setCarImage(carImage);
        req.setDrivingLicenseImage(drivingLicenseImage);
        req.setDriversLicenseImage(driversLicenseImage);
        req.setIsSpecialStandard(isSpecialStandard);
        disposable = ServiceManager.getKcUserService()
                .certification(req)
                .compose(new ThreadCompose<>())
                .flatMap(new Function<Result, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Result result) throws Exception {
                        // Any return value other than 1 toasts the message and becomes an error.
                        // That skips the connection step and lands in the error consumer below.
                        if (result.getReturnValue() != 1) {
                            CommonUtil.showToast(result.getErrMsg());
                            return Observable.error(new Exception(result.getErrMsg()));
                        }
                        // The token is read from userInfo when the certification response arrives,
                        // not when certification was called.
                        return Observable.create(new RongConnectOnSubscribe(userInfo.getToken()))
                                .compose(new ThreadCompose<>());
                    }
                })
                .subscribe(
                        imUserId -> {
                            // Success, dismissing progress and re-enabling input all wait for the
                            // connection step, not just the certification answer.
                            view.success();
                            view.dismissProgress();
                            view.isEnabled(true);
                        },
                        e -> {
                            // Errors from either step, including a rejected return value,
                            // re-enable input and close progress.
                            view.isEnabled(true);
                            view.dismissProgress();
                            e.printStackTrace();
                        },
                        () -> {
                        });

    }
}
