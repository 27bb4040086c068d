/*
 * Wires the registration last-page activity's views. The constructor looks up each required view
 * in the source hierarchy and stores it in the activity's fields. It also hooks five clickable
 * views (commit and the four document layouts) to the activity's single onClick through debouncing
 * listeners. The binding keeps its own references to those five views so unbind can detach their
 * listeners later. unbind works once per binding; a second call throws because the target has
 * already been cleared.
 */
package com.evroro.kc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroro.kc.R;
import com.evroro.kc.view.widget.StepView;

public class RegisterLastPageActivity_ViewBinding implements Unbinder
{
  private RegisterLastPageActivity target;
  private View icCardLayoutView;
  private View driversLayoutView;
  private View drivingLayoutView;
  private View carLayoutView;
  private View commitView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public RegisterLastPageActivity_ViewBinding(RegisterLastPageActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterLastPageActivity_ViewBinding(final RegisterLastPageActivity target, View source)
  {
    this.target = target;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
    target.driversImage = Utils.findRequiredViewAsType(source, R.id.driversImage, "field 'driversImage'", ImageView.class);
    target.drivingImage = Utils.findRequiredViewAsType(source, R.id.drivingImage, "field 'drivingImage'", ImageView.class);
    target.icCardImage = Utils.findRequiredViewAsType(source, R.id.icCardImage, "field 'icCardImage'", ImageView.class);
    // commit is both a field and a click target, so it is found once as a plain View, cast for the
    // field and kept in commitView for unbind.
    View view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    this.commitView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    target.drivingCardTv = Utils.findRequiredViewAsType(source, R.id.drivingCardTv, "field 'drivingCardTv'", TextView.class);
    target.driversTv = Utils.findRequiredViewAsType(source, R.id.driversTv, "field 'driversTv'", TextView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.carTv, "field 'carTv'", TextView.class);
    // The four layouts have no activity field; they are clickable only, and this binding holds the
    // only references used to unhook them.
    view = Utils.findRequiredView(source, R.id.icCardLayout, "method 'onClick'");
    this.icCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.driversLayout, "method 'onClick'");
    this.driversLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLayout, "method 'onClick'");
    this.drivingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.carLayout, "method 'onClick'");
    this.carLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  public void unbind()
  {
    // Copying target to a local lets the field be cleared first while the activity's view fields
    // are still nulled below.
    RegisterLastPageActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.actionTitle = null;
    target.stepView = null;
    target.carImage = null;
    target.driversImage = null;
    target.drivingImage = null;
    target.icCardImage = null;
    target.commit = null;
    target.idCardTv = null;
    target.drivingCardTv = null;
    target.driversTv = null;
    target.carTv = null;
    // Listeners are removed before the references are dropped, so these views stop calling into
    // the unbound activity.
    this.commitView.setOnClickListener(null);
    this.commitView = null;
    this.icCardLayoutView.setOnClickListener(null);
    this.icCardLayoutView = null;
    this.driversLayoutView.setOnClickListener(null);
    this.driversLayoutView = null;
    this.drivingLayoutView.setOnClickListener(null);
    this.drivingLayoutView = null;
    this.carLayoutView.setOnClickListener(null);
    this.carLayoutView = null;
  }
}
