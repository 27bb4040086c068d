/*
 * Connects RecordDetailActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id and assigns it to the target's field, and unbind undoes
 * every assignment. The one-argument constructor searches from the window's decor view, so it must
 * run after setContentView. The call row is kept in a field so unbind can detach its listener.
 */
package com.evroro.kc.view.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where it also serves as the marker that the bindings were already
   * cleared.
   */
  private RecordDetailActivity target;

  /**
   * Holds the call row so that unbind can still remove its listener after the activity's own
   * fields are nulled.
   */
  private View view2131165264;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found in source or the view cannot be cast to
    // TextView. The quoted text names the field in that error.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumberTv'", TextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", TextView.class);
    target.start_address_detail = Utils.findRequiredViewAsType(source, R.id.start_address_detail, "field 'start_address_detail'", TextView.class);
    target.end_address_detail = Utils.findRequiredViewAsType(source, R.id.end_address_detail, "field 'end_address_detail'", TextView.class);
    target.end_address = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'end_address'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carTypeTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.customerNameAndPhone = Utils.findRequiredViewAsType(source, R.id.customerNameAndPhone, "field 'customerNameAndPhone'", TextView.class);
    // Looked up as a plain View because the activity only changes its visibility.
    target.centerLayout = Utils.findRequiredView(source, R.id.centerLayout, "field 'centerLayout'");
    target.centerAddressTv = Utils.findRequiredViewAsType(source, R.id.cStart_address, "field 'centerAddressTv'", TextView.class);
    target.centerAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.cStart_address_detail, "field 'centerAddressDetailTv'", TextView.class);
    // The description names the method rather than a field because no field receives this view;
    // only the listener uses it.
    view = Utils.findRequiredView(source, R.id.callLayout, "method 'onClick'");
    view2131165264 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // leads to a single onClick.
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
    RecordDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.timeTv = null;
    target.orderNumberTv = null;
    target.start_address = null;
    target.start_address_detail = null;
    target.end_address_detail = null;
    target.end_address = null;
    target.carTypeTv = null;
    target.remarkTv = null;
    target.moneyTv = null;
    target.customerNameAndPhone = null;
    target.centerLayout = null;
    target.centerAddressTv = null;
    target.centerAddressDetailTv = null;

    // The listener holds the activity through target, so it is removed here along with the stored
    // view.
    view2131165264.setOnClickListener(null);
    view2131165264 = null;
  }
}
