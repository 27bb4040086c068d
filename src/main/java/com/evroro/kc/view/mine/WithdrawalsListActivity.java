/*
 * Paged list of the user's withdrawal records. onCreate fetches page 1, load-more fetches the
 * current pageIndex, and pull-to-refresh empties the adapter and restarts at page 1. Each
 * getCashRecordSuccess stops both loading indicators, advances pageIndex, and either builds the
 * adapter from the first result or appends the new records to its list.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.adapter.WithdrawListAdapter;
import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.contract.mine.WithdrawalsListContract;
import com.evroro.kc.presenter.mine.WithdrawalsListPresenter;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.LoadMoreListView;

import java.util.List;

/**
 * - 帐户提现 - 提现记录列表
 */
public class WithdrawalsListActivity extends BaseActivity implements WithdrawalsListContract.View {

    @BindView(R.id.actionTitle) TextView actionTitle;
    @BindView(R.id.pullRefreshLayout) PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.listView) LoadMoreListView listView;

    WithdrawListAdapter adapter;
    WithdrawalsListPresenter presenter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and grows only when a page
     * arrives.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawals_list);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b331_b336_withdraw_list));

        presenter = new WithdrawalsListPresenter(this);
        presenter.getCashRecord(pref.getUserInfo().getUserId(),pageIndex);

        // The lambda reads pageIndex at call time, so each load-more asks for the page after the
        // last one received.
        listView.setLoadMoreListener(() -> presenter.getCashRecord(pref.getUserInfo().getUserId(),pageIndex));

        pullRefreshLayout.setOnRefreshListener(() -> {
            // Clearing first keeps refreshed rows from stacking on old ones; the guard skips this
            // when there is no adapter or it is already empty.
            if (adapter != null && adapter.getData().size() != 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            presenter.getCashRecord(pref.getUserInfo().getUserId(),pageIndex);
        });

    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        // Stops both indicators whenever the presenter ends its progress, whichever one started
        // the request.
        listView.loadComplete();
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getCashRecordSuccess(List<GetCashRecordReturnInfo> infoList) {
        listView.loadComplete();
        pullRefreshLayout.setRefreshing(false);

        pageIndex++;
        // The first result creates the adapter. Every later page, including one after a refresh,
        // is appended because the adapter is kept.
        if (null == adapter) {
            adapter = new WithdrawListAdapter(this,infoList);
            listView.setAdapter(adapter);
        } else {
            adapter.getData().addAll(infoList);
            adapter.notifyDataSetChanged();
        }
    }


}
