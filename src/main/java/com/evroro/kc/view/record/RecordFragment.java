/*
 * Hosts three record tabs (in progress, done and cancelled) above a container that holds one
 * RecordListFragment at a time. Tab positions 0, 1 and 2 map to record keys 1, 2 and 3. Each
 * selection replaces the child with a fresh list for that key, which starts again from page 1. An
 * RxBus subscription moves to the done tab when an ImHavePayOrderEvent is posted, and onDestroy
 * disposes that subscription.
 */
package com.evroro.kc.view.record;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evroro.kc.R;
import com.evroro.kc.bean.TextTabEntity;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 记录Fragment
 */
public class RecordFragment extends BaseFragment {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.bottomBar)
    CommonTabLayout tabBar;
    @BindView(R.id.fragmentContent)
    FrameLayout fragmentContent;

    Disposable disposable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);
        // The tab labels below reuse the same string resources that RecordDetailActivity picks as
        // its title for keys 1, 2 and 3.
        actionTitle.setText(getResources().getString(R.string.record));

        TextTabEntity tab1 = new TextTabEntity(getResources().getString(R.string.ing));
        TextTabEntity tab2 = new TextTabEntity(getResources().getString(R.string.b200_b230_done));
        TextTabEntity tab3 = new TextTabEntity(getResources().getString(R.string.b200_b230_cancel));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(tab1);
        tabEntities.add(tab2);
        tabEntities.add(tab3);
        // Tab order here decides position numbers: index 0 is in progress, 1 done, 2 cancelled.
        tabBar.setTabData(tabEntities);

        FragmentManager manager = getChildFragmentManager();
        // The listener is only registered after this line, so the initial key-1 list is attached
        // here directly.
        manager.beginTransaction().replace(R.id.fragmentContent, RecordListFragment.newInstance(1)).commit();
        tabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each branch builds a new instance, so the previous list's pages and scroll
                // position are dropped. Position 2, or any higher value, maps to key 3.
                if (position == 0) {
                    manager.beginTransaction().replace(R.id.fragmentContent, RecordListFragment.newInstance(1)).commit();
                } else if (position == 1) {
                    manager.beginTransaction().replace(R.id.fragmentContent, RecordListFragment.newInstance(2)).commit();
                } else {
                    manager.beginTransaction().replace(R.id.fragmentContent, RecordListFragment.newInstance(3)).commit();
                }
            }

            // Left empty, so tapping the current tab again does not reload its list.
            @Override
            public void onTabReselect(int position) {

            }
        });
        // Bus events may arrive off the main thread, so the tab change is posted with
        // runOnUiThread. Position 1 is the finished-records tab. An earlier view's subscription goes.
        if (disposable != null) disposable.dispose();
        disposable = RxBus.get().toObservable().subscribe(event -> {
            if (event instanceof ImHavePayOrderEvent) {
                getActivity().runOnUiThread(() -> tabBar.setCurrentTab(1));
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this fragment once it is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
