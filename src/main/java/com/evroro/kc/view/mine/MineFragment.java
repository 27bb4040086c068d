/*
 * Shows the user's profile summary, balance, rankings and verification status, and opens the
 * related screens. On view creation it asks the presenter for the data and subscribes to the
 * RxBus. getMineDataSuccess fills the views, saves the invite code into stored user info, and
 * caches wallet and password values that later clicks pass as Intent extras. The wallet entry
 * stays disabled until that data arrives.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.bean.MineReturnInfo;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.mine.MineContract;
import com.evroro.kc.event.BindingBankEvent;
import com.evroro.kc.presenter.mine.MinePresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseFragment;

import io.reactivex.disposables.Disposable;

public class MineFragment extends BaseFragment implements MineContract.View {

    @BindView(R.id.head_picture)
    ImageView head_picture;

    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.mbPhone)
    TextView mbPhone;

    @BindView(R.id.balance)
    TextView balance;

    @BindView(R.id.monthNum)
    TextView monthNum;

    @BindView(R.id.tv_rzzt)
    TextView tv_rzzt;

    @BindView(R.id.weekNum)
    TextView weekNum;

    @BindView(R.id.dayNum)
    TextView dayNum;

    @BindView(R.id.my_wallet)
    RelativeLayout my_wallet;

    @BindView(R.id.tv_bczl)
    TextView tv_bczl;

    MinePresenter presenter;
    Disposable disposable;
    /**
     * Cached from the last getMineData response and passed to MyWalletActivity; 0 until then.
     */
    long auditWealth;
    long cashWealth;
    /**
     * Set by getMineDataSuccess and updated by BindingBankEvent, whichever comes later.
     */
    int isBindingBank;
    int isSetPayPassword = -1;//-1:失败  0:未设置 1:已经设置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        presenter = new MinePresenter(this);
        // Kept disabled so the wallet can't open with the zero defaults before data loads;
        // getMineDataSuccess enables it.
        my_wallet.setEnabled(false);
        presenter.getMineData(pref.getUserInfo().getUserId());
        // A BindingBankEvent updates the binding state, so the next wallet launch sees it without
        // reloading. Disposed in onDestroy, or here when the view is made again.
        if (disposable != null) disposable.dispose();
        disposable = RxBus.get().toObservable().subscribe(rxBusBaseMessage -> {
            if (rxBusBaseMessage instanceof BindingBankEvent) {
                isBindingBank = ((BindingBankEvent) rxBusBaseMessage).getIsBindingBank();
            }
        });
        return view;
    }

    @Override
    public void showProgress(String loadMsg) {
        showProgressDialog(loadMsg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @OnClick({R.id.informationLayout, R.id.setting, R.id.call_center, R.id.dayLayout, R.id.weekLayout, R.id.monthLayout, R.id.my_wallet, R.id.p_t})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.informationLayout:
                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                // Passes -1 if the settings screen opens before data has loaded.
                intent.putExtra("isSetPayPassword", isSetPayPassword);
                startActivity(intent);
                break;
            case R.id.call_center:
                startActivity(new Intent(getActivity(), CallCenterActivity.class));
                break;
            case R.id.dayLayout:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("ranking", "day");
                startActivity(intent);
                break;
            case R.id.weekLayout:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("ranking", "week");
                startActivity(intent);
                break;
            case R.id.monthLayout:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("ranking", "month");
                startActivity(intent);
                break;
            case R.id.my_wallet:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                // These extras are the values from the latest response, or from a later
                // BindingBankEvent for the binding flag.
                intent.putExtra("auditWealth", auditWealth);
                intent.putExtra("cashWealth", cashWealth);
                intent.putExtra("isBindingBank", isBindingBank);
                startActivity(intent);
                break;
            case R.id.p_t://交保证金
                startActivity(new Intent(getActivity(), PayTheDepositActivity.class));
                break;
        }

    }

    @Override
    public void getMineDataSuccess(MineReturnInfo mineReturnInfo) {
        // The invite code is written into the stored user info and saved back, so other screens
        // reading pref get it.
        UserInfo userInfo = pref.getUserInfo();
        userInfo.setInviteCode(mineReturnInfo.getInviteCode());
        pref.setUserInfo(userInfo);
        my_wallet.setEnabled(true);
        nickName.setText(mineReturnInfo.getName());
        mbPhone.setText(mineReturnInfo.getMobilephone());
        balance.setText(AmountUtils.changeF2Y(mineReturnInfo.getWealth()));
        // Concatenating with "" makes a String, so the CharSequence form of setText is used and
        // not the resource-id form.
        dayNum.setText(mineReturnInfo.getDayRank() + "");
        weekNum.setText(mineReturnInfo.getWeekRank() + "");
        monthNum.setText(mineReturnInfo.getMonthRank() + "");
        auditWealth = mineReturnInfo.getAuditWealth();
        cashWealth = mineReturnInfo.getCashWealth();
        isBindingBank = mineReturnInfo.getIsBindingBank();
        isSetPayPassword = mineReturnInfo.getIsSetPayPassword();
        // 0, 1 and 2 each map to a status string; any other value shows the rzsb string.
        if (mineReturnInfo.getIsReal() == 0) {
            tv_rzzt.setText(getResources().getString(R.string.wrz));
        } else if (mineReturnInfo.getIsReal() == 1) {
            tv_rzzt.setText(getResources().getString(R.string.yrz));
        } else if (mineReturnInfo.getIsReal() == 2) {
            tv_rzzt.setText(getResources().getString(R.string.dsh));
        } else {
            tv_rzzt.setText(getResources().getString(R.string.rzsb));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter teardown comes first; the bus subscription is then released if still active.
        presenter.onDestroy();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

}
