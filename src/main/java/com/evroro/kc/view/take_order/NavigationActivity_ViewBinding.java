/*
 * Looks up NavigationActivity's views, including the map navigation view, under a root view and
 * stores them in the activity's fields. Four views get click listeners that all call the
 * activity's onClick: the right icon, the take-customer and arrive buttons, and the back button.
 * Each clickable view is also kept in this object so unbind can remove its listener later. unbind
 * nulls the activity's fields, detaches the four listeners and leaves the binding unusable for a
 * second call.
 */
package com.evroro.kc.view.take_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.evroro.kc.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View actionRightIconView;
  private View takeCustomerCommitView;
  private View arriveCommitView;
  private View actionBackView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Using the decor view as the root means the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    target.avtar = Utils.findRequiredViewAsType(source, R.id.avtar, "field 'avtar'", ImageView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.actionText, "field 'actionText'", TextView.class);
    target.actionText2 = Utils.findRequiredViewAsType(source, R.id.actionText2, "field 'actionText2'", TextView.class);
    target.actionRight = Utils.findRequiredViewAsType(source, R.id.actionRight, "field 'actionRight'", TextView.class);
    // One local variable is reused for each clickable lookup so that the view can be both cast
    // into a field and given a listener.
    View view;
    // The message names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.actionRightIcon, "field 'actionRightIcon' and method 'onClick'");
    target.actionRightIcon = Utils.castView(view, R.id.actionRightIcon, "field 'actionRightIcon'", ImageView.class);
    actionRightIconView = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset from the previous
    // click has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the clicked view passed in is the only thing
        // that tells them apart.
        target.onClick(p0);
      }
    });
    target.s_distance = Utils.findRequiredViewAsType(source, R.id.s_distance, "field 's_distance'", TextView.class);
    target.aMapNaviView = Utils.findRequiredViewAsType(source, R.id.aMapNaviView, "field 'aMapNaviView'", AMapNaviView.class);
    view = Utils.findRequiredView(source, R.id.take_customer_commit, "field 'take_customer_commit' and method 'onClick'");
    target.take_customer_commit = Utils.castView(view, R.id.take_customer_commit, "field 'take_customer_commit'", TextView.class);
    takeCustomerCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrive_layout = Utils.findRequiredViewAsType(source, R.id.arrive_layout, "field 'arrive_layout'", RelativeLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arrive_commit, "field 'arrive_commit' and method 'onClick'");
    target.arrive_commit = Utils.castView(view, R.id.arrive_commit, "field 'arrive_commit'", TextView.class);
    arriveCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // actionBack has no field in the activity, so only the listener holder is kept.
    view = Utils.findRequiredView(source, R.id.actionBack, "method 'onClick'");
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.avtar = null;
    target.actionText = null;
    target.actionText2 = null;
    target.actionRight = null;
    target.actionRightIcon = null;
    target.s_distance = null;
    target.aMapNaviView = null;
    target.take_customer_commit = null;
    target.arrive_layout = null;
    target.price = null;
    target.arrive_commit = null;

    // Removing the listeners stops the views from holding lambdas that reference the activity
    // after unbind.
    actionRightIconView.setOnClickListener(null);
    actionRightIconView = null;
    takeCustomerCommitView.setOnClickListener(null);
    takeCustomerCommitView = null;
    arriveCommitView.setOnClickListener(null);
    arriveCommitView = null;
    actionBackView.setOnClickListener(null);
    actionBackView = null;
  }
}
