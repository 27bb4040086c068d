/*
 * Wires a row view's children into the fields of a TakeOrderListAdapter.ViewHolder and later
 * releases them. The constructor looks up each child by its layout id in the row view and stores
 * it in the matching holder field. unbind() reverses this by clearing the holder reference and
 * every field. After the first unbind the binding is spent, so it must not be unbound twice.
 */
package com.evroro.kc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class TakeOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null on unbind, which both releases it and marks this
   * binding as cleared.
   */
  private TakeOrderListAdapter.ViewHolder target;

  /**
   * Each required lookup fails with an exception whose message names the field, if the id is
   * absent from source or the view is not a TextView. Its argument source must therefore be a row
   * inflated from the layout that holds all sixteen ids.
   */
  @UiThread
  public TakeOrderListAdapter$ViewHolder_ViewBinding(TakeOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.appointmentTimetv = Utils.findRequiredViewAsType(source, R.id.appointmentTimetv, "field 'appointmentTimetv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", TextView.class);
    target.end_address = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'end_address'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.start_address_detail = Utils.findRequiredViewAsType(source, R.id.start_address_detail, "field 'start_address_detail'", TextView.class);
    target.end_address_detail = Utils.findRequiredViewAsType(source, R.id.end_address_detail, "field 'end_address_detail'", TextView.class);
    target.talkMsg = Utils.findRequiredViewAsType(source, R.id.talkMsg, "field 'talkMsg'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    // centerLayout is typed as a plain View, so the untyped lookup is used and no cast is needed.
    target.centerLayout = Utils.findRequiredView(source, R.id.centerLayout, "field 'centerLayout'");
    // The field name differs from its id cStart_address, and the description string carries the
    // field name so an error points at the holder field.
    target.centerAddress = Utils.findRequiredViewAsType(source, R.id.cStart_address, "field 'centerAddress'", TextView.class);
    target.centerAddressDetail = Utils.findRequiredViewAsType(source, R.id.cStart_address_detail, "field 'centerAddressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before this.target is nulled, so a second call finds null
    // and throws instead of silently passing.
    TakeOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.appointmentTimetv = null;
    target.timeTv = null;
    target.distance = null;
    target.start_address = null;
    target.end_address = null;
    target.carType = null;
    target.money = null;
    target.remark = null;
    target.start_address_detail = null;
    target.end_address_detail = null;
    target.talkMsg = null;
    target.other = null;
    target.fee = null;
    target.centerLayout = null;
    target.centerAddress = null;
    target.centerAddressDetail = null;
  }
}
