/*
 * Shows two QR code images for collecting payment on one order, and changes the status text once a
 * paid event arrives. onCreate binds the views, reads the order number from the intent and creates
 * the presenter. It then waits for layout, measures the space left for the codes and asks the
 * presenter for them. The presenter answers through payOrderByScanCodeSuccess with two bitmaps. A
 * bus subscription updates the status, and onDestroy ends both the subscription and the presenter.
 */
package com.evroro.kc.view.take_order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.contract.take_order.GatheringContract;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.presenter.take_order.GatheringPresenter;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * Description: 收款二维码
 */

public class GatheringActivity extends BaseActivity implements GatheringContract.View {

    GatheringPresenter presenter;

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.qrCode)
    ImageView qrCode;

    @BindView(R.id.qrCodeW)
    ImageView qrCodeW;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.qrCodeLayout)
    RelativeLayout groupLayout;

    @BindView(R.id.qrView)
    View view;

    @BindView(R.id.zfbLayout)
    RelativeLayout zfbLayout;

    Disposable disposable;

    String orderNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.gathering));
        // The value is null when the extra "oderNoKey" is absent, and it is passed to the
        // presenter unchecked.
        orderNumber = getIntent().getStringExtra("oderNoKey");

        presenter = new GatheringPresenter(this);

        // Posting defers the request until after the first layout pass, since before it getHeight
        // returns 0 for all three views. Example: a group of 1200, qrView of 100 and zfbLayout of
        // 400 pass 700.
        zfbLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.payOrderByScanCode(pref.getUserInfo().getUserId(),orderNumber,groupLayout.getHeight() - view.getHeight() - zfbLayout.getHeight());
            }
        });
        // Every bus event reaches this lambda, but only ImHavePayOrderEvent changes the status.
        // With no scheduler set, the lambda runs on the emitting thread, so the text change is
        // posted to the UI thread.
        disposable = RxBus.get().toObservable().subscribe(o-> {
            if(o instanceof ImHavePayOrderEvent) {
                runOnUiThread(()-> status.setText("已收款"));
            }
        });
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void payOrderByScanCodeSuccess(Bitmap zfs, Bitmap wx) {
        // zfs goes to qrCode and wx goes to qrCodeW.
        qrCode.setImageBitmap(zfs);
        qrCodeW.setImageBitmap(wx);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops later bus events from touching views of a destroyed activity.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if(presenter != null) {
            presenter.onDestroy();
        }
    }
}
