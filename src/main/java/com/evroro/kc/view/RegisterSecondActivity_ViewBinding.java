/*
 * Binds the second registration activity's fields to views found in its layout and routes taps on
 * checkLayout, commit and carTypeLayout to its onClick through debouncing listeners. Those three
 * clickable views are held here so unbind can remove their listeners. unbind then nulls every
 * bound field and throws if called a second time.
 */
package com.evroro.kc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.view.widget.StepView;

public class RegisterSecondActivity_ViewBinding implements Unbinder
{
  private RegisterSecondActivity target;
  private View checkLayoutView;
  private View commitView;
  private View carTypeLayoutView;

  @UiThread
  public RegisterSecondActivity_ViewBinding(RegisterSecondActivity activity)
  {
    // Uses the window's decor view as the search root for all ids.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSecondActivity_ViewBinding(final RegisterSecondActivity target, View source)
  {
    this.target = target;
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // checkLayout is both a field and a click target: one lookup, then a cast for the field and a
    // copy kept for unbind.
    View view = Utils.findRequiredView(source, R.id.checkLayout, "field 'checkLayout' and method 'onClick'");
    target.checkLayout = Utils.castView(view, R.id.checkLayout, "field 'checkLayout'", RelativeLayout.class);
    this.checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", TextView.class);
    target.carNumEditText = Utils.findRequiredViewAsType(source, R.id.carNumEditText, "field 'carNumEditText'", EmojiconEditText.class);
    target.carNumLayout = Utils.findRequiredViewAsType(source, R.id.carNumLayout, "field 'carNumLayout'", RelativeLayout.class);
    // line is declared as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // commit and carTypeLayout have no field in the activity; they are only click targets.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    this.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.carTypeLayout, "method 'onClick'");
    this.carTypeLayoutView = view;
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
    RegisterSecondActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind hit the exception above.
    this.target = null;
    target.actionTitle = null;
    target.stepView = null;
    target.checkBox = null;
    target.checkLayout = null;
    target.hintText = null;
    target.nameEditText = null;
    target.carNumEditText = null;
    target.carNumLayout = null;
    target.line = null;
    // Listeners are detached so the views stop calling the unbound activity.
    this.checkLayoutView.setOnClickListener(null);
    this.checkLayoutView = null;
    this.commitView.setOnClickListener(null);
    this.commitView = null;
    this.carTypeLayoutView.setOnClickListener(null);
    this.carTypeLayoutView = null;
  }
}
