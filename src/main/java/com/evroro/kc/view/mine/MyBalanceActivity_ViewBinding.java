/*
 * Binds MyBalanceActivity's annotated view fields and its withdraw click handler by looking up
 * each id in a source view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that source. Lookups go through findRequiredView, which takes a
 * description naming the field or method being bound. The click listener is debounced and calls
 * target.onClick.
 */
package com.evroro.kc.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.view.widget.LoadMoreListView;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  private View view2131165639;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTv'", TextView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreListView.class);
    // The withdraw view is kept in view2131165639 so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.withdrawButton, "method 'onClick'");
    view2131165639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.balanceTv = null;
    target.pullRefreshLayout = null;
    target.listView = null;

    // Removing the listener drops the anonymous class that holds a reference to the activity.
    view2131165639.setOnClickListener(null);
    view2131165639 = null;
  }
}
