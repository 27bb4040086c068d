/*
 * Shows the driver's take-order screen and keeps it in step with a work status stored in pref,
 * where -1 is unknown, 0 is resting and 1 is working. onResume asks the presenter to check the
 * session. The presenter answers through the Success callbacks, which log out, fetch the status,
 * or run check() to test GPS and load the hitchhiking order list. The take button, the GPS test in
 * check() and new-order events on RxBus all lead to presenter.switchWorkingState or
 * presenter.getHitchhikingOrderList. Where the layouts change, one of take_layout (the list) and
 * getOffLayout (the closed message) is shown and the other hidden.
 */
package com.evroro.kc.view.take_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.evroro.kc.App;
import com.evroro.kc.R;
import com.evroro.kc.adapter.TakeOrderListAdapter;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.contract.take_order.TakeOrderContract;
import com.evroro.kc.event.ImHaveNewOrderEvent;
import com.evroro.kc.event.RemindEvent;
import com.evroro.kc.presenter.take_order.TakeOrderPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.LocationAndNetworkUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseFragment;
import com.evroro.kc.view.LoginActivity;
import com.evroro.kc.view.mine.PayTheDepositActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TakeOrderFragment extends BaseFragment implements TakeOrderContract.View {

    @BindView(R.id.actionTitle)
    EmojiconTextView actionTitle;
    @BindView(R.id.reminder)
    TextView reminder;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.takeOrderButton)
    ImageView takeOrderButton;
    @BindView(R.id.getOffLayout)
    RelativeLayout getOffLayout;
    @BindView(R.id.take_layout)
    LinearLayout take_layout;
    @BindView(R.id.getOffTextView)
    TextView getOffTextView;

    /**
     * Created in onCreateView; it reports back through the TakeOrderContract.View callbacks below
     * and is released in onDestroy.
     */
    TakeOrderPresenter presenter;
    /**
     * Built on the first order-list result and refilled in place on later results.
     */
    TakeOrderListAdapter adapter;
    /**
     * Holds the RxBus subscription made in onCreateView.
     */
    Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order, container, false);
        ButterKnife.bind(this, view);
        actionTitle.setText(getActivity().getResources().getString(R.string.take_order));
        presenter = new TakeOrderPresenter(this);
        // An unknown status (-1) is forced to resting: the icon and pref change at once and the
        // server is asked to switch to 0, while the layouts keep their inflated state.
        if (pref.getWorkStatus() == -1) {
            //工作状态未知，直接切换为休息状态
            takeOrderButton.setImageResource(R.drawable.xbl_icon);
            pref.setworkStatus(0);
            presenter.switchWorkingState(0, pref.getUserInfo().getUserId());
        } else {
            takeOrderButton.setImageResource(pref.getWorkStatus() == 0 ? R.drawable.xbl_icon : R.drawable.gzz_icon);
            // Working: if the deposit is unpaid (isDeposit 0) and the reminder has not been tapped
            // yet (isFirst 0), only the reminder is shown and check() is skipped; otherwise
            // check() tests GPS and loads orders.
            if (pref.getWorkStatus() != 0) {
                if (pref.getUserInfo().getIsDeposit() == 0 && pref.getIsFirst() == 0) {
                    reminder.setVisibility(View.VISIBLE);
                } else {
                    reminder.setVisibility(View.GONE);
                    check();
                }
            } else {
                // Resting: hide the list and show the closed message, built from the driver's real
                // name.
                take_layout.setVisibility(View.GONE);
                getOffLayout.setVisibility(View.VISIBLE);
                getOffTextView.setText(pref.getUserInfo().getRealName() + getResources().getString(R.string.b100_closed_text));
            }
        }

        // Each new-order event re-runs check() while the driver is working, so the GPS test and
        // list refresh happen on every push. The subscription lives until onDestroy, or until the
        // view is made again.
        if (disposable != null) disposable.dispose();
        disposable = RxBus.get().toObservable().subscribe(o -> {
            if (o instanceof ImHaveNewOrderEvent && pref.getWorkStatus() == 1) {
                check();
            }
        });
        return view;
    }

    /**
     * With GPS on, shows the list and requests the orders. With GPS off, it puts the view into the
     * resting state and asks the server to switch to 0; pref is written later by
     * switchWorkingStateSuccess.
     */
    private void check() {
        if (LocationAndNetworkUtil.isGpsEnabled(getActivity())) {
            take_layout.setVisibility(View.VISIBLE);
            getOffLayout.setVisibility(View.GONE);
            presenter.getHitchhikingOrderList(pref.getUserInfo().getUserId());
        } else {
            CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
            take_layout.setVisibility(View.GONE);
            getOffLayout.setVisibility(View.VISIBLE);
            takeOrderButton.setImageResource(R.drawable.xbl_icon);
            getOffTextView.setText(pref.getUserInfo().getRealName() + getResources().getString(R.string.b100_closed_text));
            presenter.switchWorkingState(0, pref.getUserInfo().getUserId());
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds HitchhikingOrderInfo rows, so the tapped row's order number is passed
        // to OrderDetailActivity together with the type "jd".
        HitchhikingOrderInfo item = (HitchhikingOrderInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("type", "jd");
        intent.putExtra("keyOrderNo", item.getOrderNo());
        startActivity(intent);
    }

    @Override
    public void showProgress(String tip) {

    }

    @Override
    public void dismissProgress() {

    }

    /**
     * Answer to getWorkStatus, which is asked only when pref holds -1. Status 0 shows the resting
     * view; any other value shows the working view and loads orders. pref is written last, once
     * the view matches the server.
     */
    @Override
    public void getWorkStatusSuccess(int status) {
        if (status == 0) {
            takeOrderButton.setImageResource(R.drawable.xbl_icon);
            take_layout.setVisibility(View.GONE);
            getOffLayout.setVisibility(View.VISIBLE);
            getOffTextView.setText(pref.getUserInfo().getRealName() + getResources().getString(R.string.b100_closed_text));
        } else {
            takeOrderButton.setImageResource(R.drawable.gzz_icon);
            take_layout.setVisibility(View.VISIBLE);
            getOffLayout.setVisibility(View.GONE);
            presenter.getHitchhikingOrderList(pref.getUserInfo().getUserId());
        }
        pref.setworkStatus(status);
    }

    /**
     * pref learns the new status only here, after the server confirms it. A switch to working
     * leaves the view as the tap set it, and a switch to resting redraws the resting view. The
     * RemindEvent lets other RxBus listeners follow the change.
     */
    @Override
    public void switchWorkingStateSuccess(int status) {
        pref.setworkStatus(status);
        if (status == 0) {
            take_layout.setVisibility(View.GONE);
            getOffLayout.setVisibility(View.VISIBLE);
            takeOrderButton.setImageResource(R.drawable.xbl_icon);
            getOffTextView.setText(pref.getUserInfo().getRealName() + getResources().getString(R.string.b100_closed_text));
        }
        RxBus.get().send(new RemindEvent(status));
    }

    @Override
    public void getHitchhikingOrderListSuccess(List<HitchhikingOrderInfo> list) {
        // The first result becomes the adapter's data. Later results are copied into getData(), so
        // the same adapter stays attached to the ListView.
        if (adapter == null) {
            adapter = new TakeOrderListAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.getData().clear();
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkOnlineSuccess(int status) {
        // Session lost: open the login screen, leave the app and clear the stored user and card
        // data. Setting status -1 makes the next onCreateView treat the work status as unknown.
        if (status == 0) {//掉线了
            startActivity(new Intent(getActivity(), LoginActivity.class));
            App.me.exitApp();
            pref.removeUserInfo();
            pref.removeCardsInfo();
            pref.setworkStatus(-1);
        } else {//没掉线
            // Still online: an unknown status is fetched from the server and a working status
            // re-runs check(); a resting status needs nothing.
            if (pref.getWorkStatus() == -1) {
                presenter.getWorkStatus(pref.getUserInfo().getUserId());
            } else if (pref.getWorkStatus() == 1) {
                check();
            }
        }
    }

    @OnClick({R.id.reminder, R.id.takeOrderButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reminder: {//保证金
                startActivity(new Intent(getActivity(), PayTheDepositActivity.class));
                // Setting isFirst to 1 keeps the reminder hidden on later onCreateView runs, even
                // while the deposit is still unpaid.
                reminder.setVisibility(View.GONE);
                pref.setIsfirst(1);
            }
            break;
            case R.id.takeOrderButton: {//接单

                // Without network there is only a toast and nothing changes. With network, a
                // resting driver may start only with GPS on, while a working driver can stop at
                // any time.
                if (LocationAndNetworkUtil.isNetworkEnabled(getActivity())) { //连网
                    if (pref.getWorkStatus() == 0) {//休息状态
                        if (LocationAndNetworkUtil.isGpsEnabled(getActivity())) {
                            // The view switches to working at once, before the server answers, and
                            // pref still reads 0 until switchWorkingStateSuccess runs.
                            presenter.switchWorkingState(1, pref.getUserInfo().getUserId());
                            takeOrderButton.setImageResource(R.drawable.gzz_icon);
                            take_layout.setVisibility(View.VISIBLE);
                            getOffLayout.setVisibility(View.GONE);
                            presenter.getHitchhikingOrderList(pref.getUserInfo().getUserId());
                        } else {
                            CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
                        }
                    } else {
                        presenter.switchWorkingState(0, pref.getUserInfo().getUserId());
                        takeOrderButton.setImageResource(R.drawable.xbl_icon);
                        take_layout.setVisibility(View.GONE);
                        getOffLayout.setVisibility(View.VISIBLE);
                        getOffTextView.setText(pref.getUserInfo().getRealName() + getResources().getString(R.string.b100_closed_text));
                    }
                } else {
                    CommonUtil.showToast(getResources().getString(R.string.network_un_enabled));
                }

            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-checks the session, and checkOnlineSuccess then drives the
        // status and list refresh.
        presenter.checkOnline(pref.getUserInfo().getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and disposes the RxBus subscription, so new-order events stop
        // calling check().
        presenter.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
