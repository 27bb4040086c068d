/*
 * Fills CarTypeListActivity's four view fields by looking up each view id under a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the root, and unbind may run only once.
 */
package com.evroro.kc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class CarTypeListActivity_ViewBinding implements Unbinder {
  private CarTypeListActivity target;

  @UiThread
  public CarTypeListActivity_ViewBinding(CarTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTypeListActivity_ViewBinding(CarTypeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.actionBack, "field 'actionBack'", ImageView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'leftListView'", RecyclerView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeListActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.actionBack = null;
    target.leftListView = null;
    target.rightListView = null;
  }
}
