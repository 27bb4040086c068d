/*
 * Bank card screen that either shows the user's bound card read-only or collects a new one. The
 * intent extra isBindingBank picks the mode in onCreate. In view mode the card comes from the
 * cached pref value or, when nothing is cached, from the presenter's getBindBankList callback,
 * which also caches it. In add mode onClick checks and trims the five fields, stores them in
 * fields and asks the presenter to add the card. addBindBankSuccess then rebuilds a card object
 * from those stored fields plus the returned id, caches it, posts a BindingBankEvent and closes
 * the screen.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.contract.mine.CardsContract;
import com.evroro.kc.event.BindingBankEvent;
import com.evroro.kc.presenter.mine.CardsPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;

public class CardsActivity extends BaseActivity implements CardsContract.View {
    /**
     * Receives this activity as its view in onCreate; onDestroy passes the teardown on to it.
     */
    CardsPresenter presenter;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.bankNameEt)
    EditText bankNameEt;
    @BindView(R.id.areaEt)
    EditText areaEt;
    @BindView(R.id.branchEt)
    EditText branchEt;
    @BindView(R.id.accountEt)
    EditText accountEt;
    @BindView(R.id.cardNumberEt)
    EditText cardNumberEt;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.hintText)
    TextView hintText;

    /**
     * Trimmed copies of the inputs, taken at submit time; addBindBankSuccess reads them later, so
     * they must be set before addBindBank is called.
     */
    String bankName;
    String area;
    String branchName;
    String account;
    String cardNumber;
    //界面类型，0新增页面，1 查看页面
    int isBindingBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        ButterKnife.bind(this);
        presenter = new CardsPresenter(this);
        actionTitle.setText(getResources().getString(R.string.b330_b333_cards));

        // A missing extra defaults to 0, the add mode; any value other than 1 also lands in the
        // add branch.
        isBindingBank = getIntent().getIntExtra("isBindingBank", 0);
        if (isBindingBank == 1) {
            bankNameEt.setEnabled(false);
            areaEt.setEnabled(false);
            branchEt.setEnabled(false);
            accountEt.setEnabled(false);
            cardNumberEt.setEnabled(false);
            commit.setVisibility(View.GONE);

            // A cached card is shown without a request; only when nothing is cached is the list
            // fetched for the logged-in user's id.
            if (pref.getCardsInfo() == null) {
                presenter.getBindBankList(pref.getUserInfo().getUserId());
            } else {
                bankNameEt.setText(pref.getCardsInfo().getBankName());
                cardNumberEt.setText(pref.getCardsInfo().getCardNo());
                areaEt.setText(pref.getCardsInfo().getCity());
                branchEt.setText(pref.getCardsInfo().getBranchName());
                accountEt.setText(pref.getCardsInfo().getName());
            }
        } else {
            bankNameEt.setEnabled(true);
            areaEt.setEnabled(true);
            branchEt.setEnabled(true);
            accountEt.setEnabled(true);
            cardNumberEt.setEnabled(true);
            commit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        // Re-enables the commit button that onClick disabled, so once the presenter ends its
        // progress the user can submit again.
        commit.setEnabled(true);
        dismissProgressDialog();
    }

    @OnClick(R.id.commit)
    public void onClick() {
        // Fields are checked in screen order, and the first one that is blank after trimming gets
        // its toast and stops the submit; for example, if only the branch is empty, the subbranch
        // message shows.
        if (TextUtils.isEmpty(bankNameEt.getText().toString().trim())) {
            CommonUtil.showToast(getResources().getString(R.string.b333_empty_bank));
            return;
        } else if (TextUtils.isEmpty(areaEt.getText().toString().trim())) {
            CommonUtil.showToast(getResources().getString(R.string.b333_empty_area));
            return;
        } else if (TextUtils.isEmpty(branchEt.getText().toString().trim())) {
            CommonUtil.showToast(getResources().getString(R.string.b333_empty_subbranch));
            return;
        } else if (TextUtils.isEmpty(accountEt.getText().toString().trim())) {
            CommonUtil.showToast(getResources().getString(R.string.b333_empty_account));
            return;
        } else if (TextUtils.isEmpty(cardNumberEt.getText().toString().trim())) {
            CommonUtil.showToast(getResources().getString(R.string.b333_empty_card_number));
            return;
        }

        account = accountEt.getText().toString().trim();
        bankName = bankNameEt.getText().toString().trim();
        branchName = branchEt.getText().toString().trim();
        cardNumber = cardNumberEt.getText().toString().trim();
        area = areaEt.getText().toString().trim();
        // Disabled before the request so repeated taps cannot send duplicate adds; dismissProgress
        // turns it back on.
        commit.setEnabled(false);
        presenter.addBindBank(pref.getUserInfo().getUserId(), account, cardNumber, bankName, area, branchName);
    }

    @Override
    public void addBindBankSuccess(long id) {
        // The cached card is built from the submitted values plus the returned id instead of being
        // fetched again, so it matches what the user entered.
        GetBindBankListReturnInfo get = new GetBindBankListReturnInfo();
        get.setId(id);
        get.setCity(area);
        get.setBankName(bankName);
        get.setName(account);
        get.setCardNo(cardNumber);
        get.setBranchName(branchName);
        get.setUserId(pref.getUserInfo().getUserId());
        pref.setCardsInfo(get);

        // Notifies RxBus subscribers of the new binding before the screen closes.
        RxBus.get().send(new BindingBankEvent(1));
        finish();
    }

    @Override
    public void getBindBankListSuccess(GetBindBankListReturnInfo info) {
        // Caching the fetched card lets the next view-mode open skip the request.
        pref.setCardsInfo(info);
        bankNameEt.setText(info.getBankName());
        cardNumberEt.setText(info.getCardNo());
        areaEt.setText(info.getCity());
        branchEt.setText(info.getBranchName());
        accountEt.setText(info.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
