/*
 * Two-pane car type picker. The presenter fills the left list with main categories. Tapping a
 * category asks the presenter for that category's cars, which then fill the right list. Picking a
 * car posts a CarTypeEvent on RxBus with the car's id, main car id, main car name and
 * specifications, then closes the screen. The presenter is created and started in onCreate and
 * released in onDestroy, and the progress callbacks do nothing.
 */
package com.evroro.kc.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.adapter.CarTypeListLeftAdapter;
import com.evroro.kc.adapter.CarTypeListRightAdapter;
import com.evroro.kc.bean.GetCarListReturnInfo;
import com.evroro.kc.bean.GetMainCarListReturnInfo;
import com.evroro.kc.contract.CarTypeListContract;
import com.evroro.kc.event.CarTypeEvent;
import com.evroro.kc.presenter.CarTypeListPresenter;
import com.evroro.kc.util.RxBus;

import java.util.List;

public class CarTypeListActivity extends BaseActivity implements CarTypeListContract.View{
    
    @BindView(R.id.actionTitle)
    TextView  actionTitle;
    @BindView(R.id.actionBack)
    ImageView actionBack;
    @BindView(R.id.leftListView)
    RecyclerView  leftListView;
    @BindView(R.id.rightListView)
    RecyclerView rightListView;
    
    CarTypeListLeftAdapter  leftAdapter;
    CarTypeListRightAdapter rightAdapter;
    CarTypeListPresenter    presenter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_list);
        ButterKnife.bind(this);
        
        actionTitle.setText(this.getResources().getString(R.string.b001_b003_car_type));
        actionBack.setImageResource(R.drawable.close_icon);
        
        presenter = new CarTypeListPresenter(this);
        presenter.onCreate();
        
        
        leftListView.setLayoutManager(new LinearLayoutManager(this));
        rightListView.setLayoutManager(new LinearLayoutManager(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with presenter.onCreate() so the presenter's lifetime matches this activity's.
        presenter.onDestroy();
    }
    
    @Override
    public void showProgress(String title) {
        //do nothing
    }
    
    @Override
    public void dismissProgress() {
        //do nothing
    }
    
    
    @Override
    public void showLeftData(List<GetMainCarListReturnInfo> info) {
        // Each call builds a new adapter and replaces the old one, so the left list shows only the
        // latest data.
        leftAdapter = new CarTypeListLeftAdapter(this, info, new CarTypeListLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GetMainCarListReturnInfo info) {
                // Only the tapped category's id is sent; its cars arrive later through
                // showRightData.
                presenter.loadCarList(info.getId());
            }
        });
        leftListView.setAdapter(leftAdapter);
    }
    
    @Override
    public void showRightData(List<GetCarListReturnInfo> data) {
        // The right adapter is created once. Later loads reuse it and swap its contents in place,
        // so the click listener and the RecyclerView binding stay the same.
        if (rightAdapter == null) {
            rightAdapter = new CarTypeListRightAdapter(this, data, new CarTypeListRightAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GetCarListReturnInfo info) {
                    // Subscribers receive the chosen car's id, main car id, main car name and
                    // specifications; finish() then returns to the screen that opened this picker.
                    RxBus.get().send(new CarTypeEvent(info.getId(), info.getMainCarId(), info.getMainCarName(), info.getSpecifications()));
                    finish();
                }
            });
            rightListView.setAdapter(rightAdapter);
        } else {
            // Clearing and then adding all items replaces the previous category's cars, and
            // notifyDataSetChanged redraws every row.
            rightAdapter.getData().clear();
            rightAdapter.getData().addAll(data);
            rightAdapter.notifyDataSetChanged();
        }
    }
}
