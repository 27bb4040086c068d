/*
 * Sets QAActivity's three TextView fields from the layout by id and clears them again in unbind,
 * so those fields hold views only between construction and unbind.
 */
package com.evroro.kc.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class QAActivity_ViewBinding implements Unbinder {
  private QAActivity target;

  @UiThread
  public QAActivity_ViewBinding(QAActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAActivity_ViewBinding(QAActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name is used in that error.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'questionTitle'", TextView.class);
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'questionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.questionTitle = null;
    target.questionContent = null;
  }
}
