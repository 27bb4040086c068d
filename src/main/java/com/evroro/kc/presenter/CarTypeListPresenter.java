/*
 * Fills two linked car lists on a view. onCreate fetches the main car list, marks its first entry
 * checked and shows it on the left. It then chains a second request for that entry's cars and
 * shows them on the right. loadCarList repeats only the second request, for another id. Every
 * subscription joins one CompositeDisposable, and onDestroy disposes it so no late result reaches
 * the view.
 */
package com.evroro.kc.presenter;

import com.evroro.kc.bean.GetMainCarListReturnInfo;
import com.evroro.kc.contract.CarTypeListContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CarTypeListPresenter implements CarTypeListContract.Presenter {

    CarTypeListContract.View view;

    CompositeDisposable dises;

    /**
     * Latest main car list. It is assigned inside the flatMap before the emptiness check, so it
     * may hold null or an empty list.
     */
    List<GetMainCarListReturnInfo> infoList;

    public CarTypeListPresenter(CarTypeListContract.View view) {
        this.view = view;
        dises = new CompositeDisposable();
    }

    @Override
    public void onCreate() {
        Disposable disposable = ServiceManager.getKcUserService()
                .getMainCarList()
                .compose(new ThreadCompose<>())
                .flatMap(result -> {
                    infoList = result.getData();
                    if (infoList == null || infoList.isEmpty()) {
                        // A failed answer toasts the server's message; an empty list leaves both lists empty.
                        result.handleResult(() -> {
                        });
                        return Observable.empty();
                    }
                    // Checking the first entry before showing it makes the left list open on the
                    // same entry whose cars the chained request loads.
                    infoList.get(0).setChecked(true);
                    view.showLeftData(infoList);
                    return ServiceManager.getKcUserService()
                            .getCarList(result.getData().get(0).getId())
                            .compose(new ThreadCompose<>());
                }).subscribe(

                        result -> result.handleResult(() -> view.showRightData(result.getData())),
                        e -> {
                            // Transport or stream errors from either chained request end here with
                            // a generic retry toast; the view gets no callback.
                            CommonUtil.showToast("网络异常，请稍后重试");
                            e.printStackTrace();
                        },
                        () -> {
                        }
                );
        dises.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void loadCarList(int id) {
        Disposable disposable = ServiceManager.getKcUserService()
                .getCarList(id)
                .compose(new ThreadCompose<>())
                .subscribe(
                        result -> result.handleResult(() -> view.showRightData(result.getData())),
                        e -> {
                            CommonUtil.showToast("网络异常，请稍后重试");
                            e.printStackTrace();
                        },
                        () -> {
                        }
                );
        dises.add(disposable);
    }
}
