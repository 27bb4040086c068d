/*
 * Wraps another RecyclerView adapter and can add one status row after its items, either a loading
 * footer or a no-more-data text. isHaveStatesView says whether that row exists, and
 * mCurrentItemType picks its view type. showLoadMore, showNoMore and disableLoadMore change both
 * and notify the list at the inner adapter's count. All other positions, holders and bindings go
 * to the inner adapter.
 */
package com.evroro.kc.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evroro.kc.R;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Reserved view types: the inner adapter must not use 2, 3 or 4, because these belong to the
     * status row and are left unbound. Type 4 is current only while isHaveStatesView is false, so
     * getItemViewType never returns it.
     */
    public static final int ITEM_TYPE_NO_MORE = 2;
    public static final int ITEM_TYPE_LOAD_MORE = 3;
    public static final int ITEM_TYPE_NO_VIEW = 4;
    private int mCurrentItemType = ITEM_TYPE_NO_VIEW;
    private boolean isHaveStatesView = false;

    private Context mContext;
    private LinearLayout mLoadMoreView;
    private View mNoMoreView;

    public LoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
    }

    // The status row sits at the inner adapter's count: it is inserted, changed or removed there.
    public void showLoadMore() {
        boolean had = isHaveStatesView;
        mCurrentItemType = ITEM_TYPE_LOAD_MORE;
        isHaveStatesView = true;
        if (had) notifyItemChanged(mInnerAdapter.getItemCount()); else notifyItemInserted(mInnerAdapter.getItemCount());
    }

    public void showNoMore() {
        boolean had = isHaveStatesView;
        mCurrentItemType = ITEM_TYPE_NO_MORE;
        isHaveStatesView = true;
        if (had) notifyItemChanged(mInnerAdapter.getItemCount()); else notifyItemInserted(mInnerAdapter.getItemCount());
    }

    public void disableLoadMore() {
        boolean had = isHaveStatesView;
        mCurrentItemType = ITEM_TYPE_NO_VIEW;
        isHaveStatesView = false;
        // Nothing is notified when there was no row to remove.
        if (had) notifyItemRemoved(mInnerAdapter.getItemCount());
    }

    private ViewHolder getLoadMoreViewHolder() {
        if (mLoadMoreView == null) {
            // Inflated once and reused by every holder made for the loading row.
            mLoadMoreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.load_more_footer, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mLoadMoreView.setLayoutParams(layoutParams);
        }
        return ViewHolder.createViewHolder(mContext, mLoadMoreView);
    }

    private ViewHolder getNoMoreViewHolder() {
        if (mNoMoreView == null) {
            mNoMoreView = new TextView(mContext);
            // Padding is in pixels, 20 on each side.
            mNoMoreView.setPadding(20, 20, 20, 20);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mNoMoreView.setLayoutParams(layoutParams);

            ((TextView) mNoMoreView).setText("--已没有数据--");
            ((TextView) mNoMoreView).setGravity(Gravity.CENTER);
        }
        return ViewHolder.createViewHolder(mContext, mNoMoreView);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 inner items and a status row, getItemCount is 11 and position 10 gets
        // mCurrentItemType; every other position keeps the inner adapter's type.
        if (position == getItemCount() - 1 && isHaveStatesView) {
            return mCurrentItemType;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NO_MORE) {
            return getNoMoreViewHolder();
        } else if (viewType == ITEM_TYPE_LOAD_MORE) {
            return getLoadMoreViewHolder();
        }

        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Status rows have fixed views and need no binding.
        if (!isFooterType(holder.getItemViewType())) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The status row adds exactly one position when present.
        return mInnerAdapter.getItemCount() + (isHaveStatesView ? 1 : 0);
    }

    public boolean isFooterType(int itemViewType) {
        return (itemViewType == ITEM_TYPE_NO_VIEW || itemViewType == ITEM_TYPE_NO_MORE || itemViewType == ITEM_TYPE_LOAD_MORE);
    }
}
