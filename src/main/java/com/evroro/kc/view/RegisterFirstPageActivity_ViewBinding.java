/*
 * Binds RegisterFirstPageActivity: the constructor fills six view fields from source by id and
 * attaches a debouncing click listener to the commit view, which calls the activity's no-argument
 * onClick. Commit has no field in the activity. It is looked up only for its listener and kept in
 * commitView so that unbind can detach it. unbind clears the six fields and the listener, and a
 * second call throws.
 */
package com.evroro.kc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.view.widget.StepView;

public class RegisterFirstPageActivity_ViewBinding implements Unbinder {
  private RegisterFirstPageActivity target;

  private View commitView;

  @UiThread
  public RegisterFirstPageActivity_ViewBinding(RegisterFirstPageActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFirstPageActivity_ViewBinding(final RegisterFirstPageActivity target, View source) {
    this.target = target;

    View view;
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EmojiconEditText.class);
    target.idCardEditText = Utils.findRequiredViewAsType(source, R.id.idCardEditText, "field 'idCardEditText'", EmojiconEditText.class);
    target.eContactEditText = Utils.findRequiredViewAsType(source, R.id.eContactEditText, "field 'eContactEditText'", EmojiconEditText.class);
    target.eContactMpEditText = Utils.findRequiredViewAsType(source, R.id.eContactMpEditText, "field 'eContactMpEditText'", EmojiconEditText.class);
    // The description names only the method because no field receives this view; a missing commit
    // id fails here.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFirstPageActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.stepView = null;
    target.nameEditText = null;
    target.idCardEditText = null;
    target.eContactEditText = null;
    target.eContactMpEditText = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
