/*
 * Connects PersonalInformationActivity's fields to the views found under a given root view, and
 * sends clicks on five of them to the activity's onClick through debouncing listeners. The
 * constructor does all lookups at once and fails if a required view is missing. unbind reverses
 * this by nulling every field and detaching every listener, and it may run only once.
 */
package com.evroro.kc.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalInformationActivity target;

  /**
   * These five fields keep the views that received click listeners, in declaration order:
   * icCardLayout, drivingLayout, driversLayout, carLayout and actionRight. unbind uses them to
   * detach those listeners.
   */
  private View view2131165383;

  private View view2131165329;

  private View view2131165325;

  private View view2131165273;

  private View view2131165204;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * installed the layout.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is by id and throws if the view is absent or of the wrong type; the quoted field
   * descriptions appear in those errors.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    // The view is looked up once so that the same instance is cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.actionRight, "field 'actionRight' and method 'onClick'");
    target.actionRight = Utils.castView(view, R.id.actionRight, "field 'actionRight'", TextView.class);
    view2131165204 = view;
    // Forwards the click to the activity's onClick, which switches on the view id. Rapid repeat
    // clicks are filtered out first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nameAndStatus = Utils.findRequiredViewAsType(source, R.id.nameAndStatus, "field 'nameAndStatus'", TextView.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobilePhone, "field 'mobilePhone'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.carNumber, "field 'carNumber'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextView.class);
    target.icCardImage = Utils.findRequiredViewAsType(source, R.id.icCardImage, "field 'icCardImage'", ImageView.class);
    target.drivingImage = Utils.findRequiredViewAsType(source, R.id.drivingImage, "field 'drivingImage'", ImageView.class);
    target.driversImage = Utils.findRequiredViewAsType(source, R.id.driversImage, "field 'driversImage'", ImageView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icCardLayout, "field 'icCardLayout' and method 'onClick'");
    target.icCardLayout = Utils.castView(view, R.id.icCardLayout, "field 'icCardLayout'", RelativeLayout.class);
    view2131165383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driversLayout, "field 'driversLayout' and method 'onClick'");
    target.driversLayout = Utils.castView(view, R.id.driversLayout, "field 'driversLayout'", RelativeLayout.class);
    view2131165325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLayout, "field 'drivingLayout' and method 'onClick'");
    target.drivingLayout = Utils.castView(view, R.id.drivingLayout, "field 'drivingLayout'", RelativeLayout.class);
    view2131165329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carLayout, "field 'carLayout' and method 'onClick'");
    target.carLayout = Utils.castView(view, R.id.carLayout, "field 'carLayout'", RelativeLayout.class);
    view2131165273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These captions get no listener; they only receive text in loadUserInfoSuccess.
    target.icCardTv = Utils.findRequiredViewAsType(source, R.id.icCardTv, "field 'icCardTv'", TextView.class);
    target.drivingTv = Utils.findRequiredViewAsType(source, R.id.drivingTv, "field 'drivingTv'", TextView.class);
    target.driversTv = Utils.findRequiredViewAsType(source, R.id.driversTv, "field 'driversTv'", TextView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.carTv, "field 'carTv'", TextView.class);
  }

  /**
   * Clearing target before anything else makes a repeated call throw instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.actionRight = null;
    target.avatar = null;
    target.nameAndStatus = null;
    target.mobilePhone = null;
    target.carNumber = null;
    target.carType = null;
    target.special = null;
    target.icCardImage = null;
    target.drivingImage = null;
    target.driversImage = null;
    target.carImage = null;
    target.icCardLayout = null;
    target.driversLayout = null;
    target.drivingLayout = null;
    target.carLayout = null;
    target.icCardTv = null;
    target.drivingTv = null;
    target.driversTv = null;
    target.carTv = null;

    // Each listener captured target, so removing them drops the last references these views hold
    // to the activity.
    view2131165204.setOnClickListener(null);
    view2131165204 = null;
    view2131165383.setOnClickListener(null);
    view2131165383 = null;
    view2131165325.setOnClickListener(null);
    view2131165325 = null;
    view2131165329.setOnClickListener(null);
    view2131165329 = null;
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
  }
}
