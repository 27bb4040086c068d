/*
 * Looks up each view that GatheringActivity uses under a root view and stores it in the activity's
 * fields, then nulls them again in unbind. Two fields differ from their ids: groupLayout comes
 * from qrCodeLayout and view comes from qrView.
 */
package com.evroro.kc.view.take_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class GatheringActivity_ViewBinding implements Unbinder {
  private GatheringActivity target;

  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target) {
    // The window's decor view is the root, so this constructor works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.qrCodeW = Utils.findRequiredViewAsType(source, R.id.qrCodeW, "field 'qrCodeW'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.qrCodeLayout, "field 'groupLayout'", RelativeLayout.class);
    // qrView is stored as a plain View with no type check.
    target.view = Utils.findRequiredView(source, R.id.qrView, "field 'view'");
    target.zfbLayout = Utils.findRequiredViewAsType(source, R.id.zfbLayout, "field 'zfbLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatheringActivity target = this.target;
    // Unbinding works once, because target is cleared before the fields and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.qrCode = null;
    target.qrCodeW = null;
    target.status = null;
    target.groupLayout = null;
    target.view = null;
    target.zfbLayout = null;
  }
}
