/*
 * Loads one page of a driver's order records from the driver-order service, with the record type,
 * page size and page number chosen by the caller. The page data goes to the view on success. A
 * progress dialog opens on subscribe. A non-success result additionally toasts the server's error
 * message, while a thrown error only prints its trace.
 */
package com.evroro.kc.presenter.record;

import com.evroro.kc.contract.record.RecordListContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.Disposable;

public class RecordListPresenter implements RecordListContract.Presenter{
    RecordListContract.View view;
    /**
     * This holds only the latest request, and onDestroy disposes it if it is still running.
     */
    Disposable disposable;
    public RecordListPresenter(RecordListContract.View view){
        this.view=view;
    }
    @Override
    public void loadRecordList(String userId,int dataTypes, int pageSize, int page) {
        // dataTypes, pageSize and page are passed straight through. The view always gets either
        // loadRecordListSuccess or loadRecordListError, each after the progress closes.
        disposable= ServiceManager.getDriverOrderService()
                .getDriverOrderList(userId,dataTypes,pageSize,page)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable -> view.showProgress("正在加载"))
                .subscribe(result->{
                    result.handleResult(()->{
                        view.dismissProgress();
                        view.loadRecordListSuccess(result.getData());
                    },()->{
                        view.dismissProgress();
                        // loadRecordListError is called before the toast. On a thrown error the
                        // same callback runs with no toast, so this call alone does not tell the
                        // view which kind of failure happened.
                        view.loadRecordListError();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                },e->{
                    e.printStackTrace();
                    view.dismissProgress();
                    view.loadRecordListError();
                });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (disposable!=null&&!disposable.isDisposed())disposable.dispose();
    }
}
