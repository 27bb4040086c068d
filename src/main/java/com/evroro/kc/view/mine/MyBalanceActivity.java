/*
 * Shows the balance passed in by the caller and a paged bill list fetched through
 * MyBalancePresenter with a page size of 20. getBillListSuccess is the callback that appends each
 * page and advances pageIndex. Pull-to-refresh therefore resets to page 1, and load-more just
 * requests the current pageIndex. The withdraw button passes the same balance on to
 * WithdrawalsActivity.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.adapter.MyBalanceAdapter;
import com.evroro.kc.bean.GetBillListReturnInfo;
import com.evroro.kc.contract.mine.MyBalanceContract;
import com.evroro.kc.presenter.mine.MyBalancePresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.LoadMoreListView;

/**
 * 我的余额
 */
public class MyBalanceActivity extends BaseActivity implements MyBalanceContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.balance)
    TextView balanceTv;

    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;

    @BindView(R.id.listView)
    LoadMoreListView listView;

    MyBalanceAdapter adapter;

    MyBalancePresenter presenter;

    /**
     * Next page to request, starting at 1. Only getBillListSuccess advances it, so a request that
     * never succeeds leaves it unchanged and the next load-more asks for the same page.
     */
    int pageIndex = 1;

    /**
     * Raw value of the "cashWealth" extra, 0 when absent. It is formatted only for display and is
     * passed unchanged to the withdrawal screen.
     */
    long balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b332_my_balance));

        balance = getIntent().getLongExtra("cashWealth", 0);
        balanceTv.setText("￥" + AmountUtils.changeF2Y(balance));

        presenter = new MyBalancePresenter(this);

        presenter.getBillList(pref.getUserInfo().getUserId(), 20, pageIndex);

        // Existing rows are cleared before resetting to page 1, so the first page's results are
        // appended to an empty list and not after stale rows.
        pullRefreshLayout.setOnRefreshListener(() -> {
            if (adapter != null && adapter.getData().size() != 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            presenter.getBillList(pref.getUserInfo().getUserId(), 20, pageIndex);
        });

        listView.setLoadMoreListener(() -> presenter.getBillList(pref.getUserInfo().getUserId(), 20, pageIndex));
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        // Stops the pull-refresh spinner and the list's load-more state as well as the dialog, so
        // neither indicator stays active after a request ends.
        pullRefreshLayout.setRefreshing(false);
        listView.loadComplete();
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.withdrawButton)
    public void onClick() {
        Intent intent = new Intent(this, WithdrawalsActivity.class);
        intent.putExtra("cashWealth", balance);
        startActivity(intent);
    }

    @Override
    public void getBillListSuccess(GetBillListReturnInfo getBillListReturnInfo) {
        // The page only advances once data has arrived. The first response creates the adapter,
        // and later ones append to its data list.
        pageIndex++;
        pullRefreshLayout.setRefreshing(false);
        listView.loadComplete();
        if (adapter == null) {
            adapter = new MyBalanceAdapter(this, getBillListReturnInfo.getList());
            listView.setAdapter(adapter);
        } else {
            adapter.getData().addAll(getBillListReturnInfo.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
