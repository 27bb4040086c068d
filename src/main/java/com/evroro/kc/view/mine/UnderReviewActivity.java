/*
 * Paged list of bills awaiting review, with their total amount shown at the top. onCreate requests
 * page 1, load-more requests the current pageIndex, and pull-to-refresh empties the adapter and
 * restarts at page 1. Each success converts the audit total with AmountUtils.changeF2Y, advances
 * pageIndex, and either builds the adapter from the first page or appends to its list.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.adapter.UnderReviewAdapter;
import com.evroro.kc.bean.AuditBillReturnInfo;
import com.evroro.kc.contract.mine.UnderReviewContract;
import com.evroro.kc.presenter.mine.UnderReviewPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.LoadMoreListView;

/**
 * - 待审核订单
 */
public class UnderReviewActivity extends BaseActivity implements UnderReviewContract.View{

    @BindView(R.id.actionTitle) TextView actionTitle;
    @BindView(R.id.action) ImageView action;
    @BindView(R.id.price) TextView priceTv;

    @BindView(R.id.pullRefreshLayout) PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.listView) LoadMoreListView listView;

    /**
     * Next page to request. It starts at 1 and grows only in auditBillSuccess, so a load that
     * never succeeds asks for the same page again.
     */
    int pageIndex=1;
    UnderReviewAdapter adapter;
    UnderReviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_under_review);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b334_title));

        presenter = new UnderReviewPresenter(this);
        presenter.auditBill(pref.getUserInfo().getUserId(), pageIndex);

        // The lambda reads pageIndex when it runs, so each load-more asks for whatever page is
        // next at that moment.
        listView.setLoadMoreListener(() -> presenter.auditBill(pref.getUserInfo().getUserId(), pageIndex));

        pullRefreshLayout.setOnRefreshListener(()->{
            // Old rows are removed first so that page 1 does not append to them; the guard skips
            // this when no adapter exists yet or it is already empty.
            if (adapter != null && adapter.getData().size() != 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex=1;
            presenter.auditBill(pref.getUserInfo().getUserId(), pageIndex);
        });

    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        // Both indicators are stopped here too, so whichever of load-more or refresh started the
        // request stops spinning when the presenter ends its progress.
        listView.loadComplete();
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void auditBillSuccess(AuditBillReturnInfo returnInfo) {
        // The total is replaced on every page rather than added up.
        priceTv.setText(AmountUtils.changeF2Y(returnInfo.getAuditMoney()));
        listView.loadComplete();
        pullRefreshLayout.setRefreshing(false);

        pageIndex++;
        // The adapter is created only once. Later pages, including page 1 after a refresh, are
        // appended to its existing list.
        if (null == adapter) {
            adapter = new UnderReviewAdapter(this,returnInfo.getBillList());
            listView.setAdapter(adapter);
        } else {
            adapter.getData().addAll(returnInfo.getBillList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

}
