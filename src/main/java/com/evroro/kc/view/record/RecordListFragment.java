/*
 * Lists one category of the driver's orders, chosen by the recordKey argument, in pages of 20
 * fetched through RecordListPresenter. loadRecordList bumps pageIndex before each request. The
 * presenter answers through loadRecordListSuccess or loadRecordListError, and the error path steps
 * pageIndex back so the next load retries the same page. Pull-to-refresh and two RxBus events
 * clear the rows and restart from page 1. Tapping a row opens OrderDetailActivity for key 1 and
 * RecordDetailActivity for any other key.
 */
package com.evroro.kc.view.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.evroro.kc.R;
import com.evroro.kc.adapter.RecordListAdapter;
import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.contract.record.RecordListContract;
import com.evroro.kc.event.ImConstraintOrderEvent;
import com.evroro.kc.event.SureArriveEvent;
import com.evroro.kc.presenter.record.RecordListPresenter;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseFragment;
import com.evroro.kc.view.take_order.OrderDetailActivity;
import com.evroro.kc.view.widget.LoadMoreListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 记录列表Fragment
 */
public class RecordListFragment extends BaseFragment implements RecordListContract.View {


    @BindView(R.id.listView)
    LoadMoreListView listView;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    RecordListAdapter adapter;
    /**
     * The recordKey argument. It is sent with every page request and forwarded to
     * RecordDetailActivity, whose title depends on it.
     */
    int recordType;
    /**
     * The last page requested, starting at 0 before any load, so the first request asks for page
     * 1.
     */
    int pageIndex;


    RecordListPresenter presenter;
    Disposable disposable;


    /**
     * The key is stored in the arguments Bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static RecordListFragment newInstance(int recordKey) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("recordKey", recordKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        ButterKnife.bind(this, view);

        recordType = getArguments().getInt("recordKey");

        // The presenter has to exist before the first load. The adapter, by contrast, is created
        // lazily on the first success.
        presenter = new RecordListPresenter(this);
        loadRecordList();

        // Reaching the end of the list requests the next page, and loadRecordListSuccess appends
        // its rows.
        listView.setLoadMoreListener(() -> loadRecordList());

        pullRefreshLayout.setOnRefreshListener(() -> refresh());

        // ImConstraintOrderEvent is moved onto the UI thread before the refresh. SureArriveEvent
        // calls refresh on whatever thread delivers the event.
        disposable = RxBus.get().toObservable().subscribe(event -> {
            if (event instanceof ImConstraintOrderEvent) {
                getActivity().runOnUiThread(() -> refresh());

            } else if (event instanceof SureArriveEvent) {
                refresh();

            }
        });

        return view;
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetDriverOrderListReturnInfo item = (GetDriverOrderListReturnInfo) parent.getItemAtPosition(position);

        // Key-1 rows send the whole item to the order detail screen as Gson JSON. Other keys copy
        // individual fields into extras whose names RecordDetailActivity reads back.
        if (recordType != 1) {
            Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
            intent.putExtra("recordKey", recordType);
            intent.putExtra("customerName", item.getCustomerName());
            intent.putExtra("customerPhone", item.getCustomerMobilephone());
            intent.putExtra("carType", item.getMainCarName());
            intent.putExtra("time", item.getCreateTime());
            intent.putExtra("orderNumber", item.getOrderNo());
            intent.putExtra("startAddress", item.getStartPlace());
            intent.putExtra("startDetailAddress", item.getStartInfoPlace());
            intent.putExtra("endAddress", item.getEndPlace());
            intent.putExtra("endDetailAddress", item.getEndInfoPlace());
            intent.putExtra("center_address", item.getWaypointPlace());
            intent.putExtra("center_address_detail", item.getWaypointInfoPlace());
            intent.putExtra("remark", item.getRemark());
            intent.putExtra("money", item.getTotalPrice());
            intent.putExtra("fee", item.getAdditionMoney());
            intent.putExtra("other", item.getRewardMoney());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("type", "jxz");
            intent.putExtra("keyJsonString", new Gson().toJson(item));
            startActivity(intent);
        }


    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        // Besides the dialog, this ends the load-more footer and the pull-to-refresh spinner, so
        // one call resets whichever indicator the request started.
        listView.loadComplete();
        pullRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void loadRecordListSuccess(List<GetDriverOrderListReturnInfo> data) {

        // The list is hidden only when the first page comes back empty, for example pageIndex 1
        // with 0 rows. An empty later page leaves the rows already shown.
        if (pageIndex == 1 && data.size() == 0) {
            pullRefreshLayout.setVisibility(View.GONE);
        } else {
            pullRefreshLayout.setVisibility(View.VISIBLE);
        }

        // The first success builds the adapter around the returned list, and later pages are
        // appended to its data. After refresh the adapter already exists but is empty, so the new
        // page 1 is appended into it.
        if (adapter == null) {

            adapter = new RecordListAdapter(getActivity(), data);
            listView.setAdapter(adapter);

        } else {
            adapter.getData().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadRecordListError() {
        // Example: page 1 fails, pageIndex drops from 1 to 0 and is below 1, so the list is
        // hidden, and the next load asks for page 1 again. A failing page 3 only returns pageIndex
        // to 2 and keeps the rows.
        pageIndex--;
        if (pageIndex < 1) {
            pullRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        presenter.onDestroy();
    }


    private void loadRecordList() {
        // Pre-increment: from 0 this sends page 1 and leaves pageIndex at 1, the value
        // loadRecordListSuccess checks for a first page.
        presenter.loadRecordList(pref.getUserInfo().getUserId(), recordType, 20, ++pageIndex);
    }

    private void refresh() {
        // The adapter is still null until the first success. Clearing it here keeps old rows off
        // screen while page 1 reloads.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        pageIndex = 0;
        loadRecordList();
    }
}
