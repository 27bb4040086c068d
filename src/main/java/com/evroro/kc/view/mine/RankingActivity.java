/*
 * Hosts three ranking tabs (day, week and month), and each tab change swaps a new RankingFragment
 * into the fragmentContent container. The "ranking" extra picks the starting tab, and after that
 * onTabSelect replaces the fragment whenever a different tab is chosen. Each tab passes a fixed
 * argument to RankingFragment.newInstance (day 2, week 0, month 1), and the same mapping is used
 * both at start and in the listener.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evroro.kc.R;
import com.evroro.kc.bean.TextTabEntity;
import com.evroro.kc.view.BaseActivity;

import java.util.ArrayList;

public class RankingActivity extends BaseActivity {
    @BindView(R.id.bottomBar)
    CommonTabLayout tabBar;
    @BindView(R.id.fragmentContent)
    FrameLayout fragmentContent;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        // Declared final so the anonymous tab listener below can capture it.
        final FragmentManager manager = getSupportFragmentManager();
        actionTitle.setText(getResources().getString(R.string.b320_ranking_title));
        TextTabEntity dayTab = new TextTabEntity(getResources().getString(R.string.b320_day_ranking));
        TextTabEntity weekTab = new TextTabEntity(getResources().getString(R.string.b320_week_ranking));
        TextTabEntity monthTab = new TextTabEntity(getResources().getString(R.string.b320_month_ranking));

        // Insertion order sets tab positions 0, 1 and 2, and the position checks below rely on
        // that order.
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        tabs.add(dayTab);
        tabs.add(weekTab);
        tabs.add(monthTab);
        tabBar.setTabData(tabs);
        // "day" and "week" select their own tabs, and any other string falls through to the month
        // tab. The extra must be present because equals is called on it.
        type = getIntent().getStringExtra("ranking");
        if (type.equals("day")) {
            // The listener is attached only later, so the fragment for the starting tab has to be
            // added here directly.
            tabBar.setCurrentTab(0);
            manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(2)).commit();
        } else if (type.equals("week")) {
            tabBar.setCurrentTab(1);
            manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(0)).commit();
        } else {
            tabBar.setCurrentTab(2);
            manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(1)).commit();
        }
        tabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(2)).commit();
                } else if (position == 1) {
                    manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(0)).commit();
                } else {
                    manager.beginTransaction().replace(R.id.fragmentContent, RankingFragment.newInstance(1)).commit();
                }

            }

            // Tapping the tab that is already selected does nothing, so the current fragment stays
            // in place.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
