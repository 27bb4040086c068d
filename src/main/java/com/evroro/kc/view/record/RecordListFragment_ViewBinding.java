/*
 * Looks up RecordListFragment's three views from the fragment's root, failing if an id is missing
 * or has the wrong type, and routes the list's item clicks to onItemClick. The list is found once
 * and serves both as the listView field and as the click source. It is kept in a field so unbind
 * can detach the item-click listener after nulling the fragment's fields.
 */
package com.evroro.kc.view.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.view.widget.LoadMoreListView;

public class RecordListFragment_ViewBinding implements Unbinder {
  private RecordListFragment target;

  private View view2131165428;

  @UiThread
  public RecordListFragment_ViewBinding(final RecordListFragment target, View source) {
    this.target = target;

    View view;
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    // castView checks that the view found on the previous line is a LoadMoreListView before
    // assigning it to the field.
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", LoadMoreListView.class);
    view2131165428 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the parent, row view, position and row id through unchanged, so onItemClick can
        // read the item with getItemAtPosition.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListFragment target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshLayout = null;
    target.listView = null;
    target.empty_layout = null;

    ((AdapterView<?>) view2131165428).setOnItemClickListener(null);
    view2131165428 = null;
  }
}
