/*
 * Extends ListView with a hidden footer that starts a page load when scrolling stops at the end of
 * the list. onScroll records how far down the list is shown. onScrollStateChanged then sets
 * isLoading, shows the footer and calls the listener. The caller must call loadComplete() when its
 * data arrives, or no further scroll-triggered load starts. A tap on the footer also calls
 * loadData() while isLoading is false.
 */
package com.evroro.kc.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evroro.kc.R;

/**
 * 加载更多listview
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private int lastVisibleItem;
    private int totalCount;
    private boolean isLoading;
    private LoadDataListener listener;
    private View footView;

    public LoadDataListener getListener() {
        return listener;
    }

    public void setLoadMoreListener(LoadDataListener listener) {
        this.listener = listener;
        // footView exists here because every constructor calls addFooter.
        footView.setOnClickListener(view -> {
            if (!isLoading) {
                listener.loadData();
            }
        });
    }

    public LoadMoreListView(Context context) {
        super(context);
        addFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addFooter(context);
    }

    private void addFooter(Context context) {
        footView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, null);
        footView.setVisibility(GONE);
        this.addFooterView(footView);
        this.setOnScrollListener(this);
        this.setFooterDividersEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // lastVisibleItem is one past the last visible position, so equality means the final row,
        // the footer included, is on screen. For example, a first position of 10 plus 5 visible
        // gives 15, which matches a total of 15.
        if (totalCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (isLoading == false) {
                isLoading = true;
                //需要更多数据，执行查询更多操作
                footView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.loadData();
                }
            }
        }
    }

    public void loadComplete() {
        // Clears the guard set in onScrollStateChanged; until this runs, no further
        // scroll-triggered load happens.
        isLoading = false;
        footView.setVisibility(GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        totalCount = totalItemCount;
    }

    public interface LoadDataListener {
        void loadData();
    }
}
