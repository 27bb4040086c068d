/*
 * Fetches the user's order records once at creation through OrderReportListPresenter and shows
 * them in a plain list. There is no paging or refresh. The presenter is released in onDestroy.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.adapter.OrderReportListAdapter;
import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.contract.mine.OrderReportListContract;
import com.evroro.kc.presenter.mine.OrderReportListPresenter;
import com.evroro.kc.view.BaseActivity;

import java.util.List;

/**
 * 接单记录列表
 */
public class OrderReportListActivity extends BaseActivity implements OrderReportListContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.listView)
    ListView listView;

    OrderReportListAdapter adapter;

    OrderReportListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_report_list);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b340_record));

        presenter = new OrderReportListPresenter(this);

        // The only request made by this screen. It passes 0 as the first argument together with
        // the stored user's id.
        presenter.getOrderReportList(0, pref.getUserInfo().getUserId());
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
    public void getOrderReportListSuccess(List<GetOrderReportListReturnInfo> list) {
        // A fresh adapter is built for each result instead of appending, so the list always shows
        // exactly the latest response.
        adapter = new OrderReportListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was created in onCreate, so it is non-null by the time this runs.
        presenter.onDestroy();
    }
}
