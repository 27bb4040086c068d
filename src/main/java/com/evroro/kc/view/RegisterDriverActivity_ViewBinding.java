/*
 * Binds RegisterDriverActivity's views to its fields: the constructor looks up eight views by id,
 * stores each in the matching activity field, and routes clicks on getVCodeButton, pwdEye and
 * commit to the activity's single onClick(View) through debouncing listeners. It keeps its own
 * references to those three clickable views, because unbind must detach their listeners after the
 * activity fields are cleared. Binding runs once on the UI thread. unbind may run only once, and
 * after it the activity's bound fields are null.
 */
package com.evroro.kc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;

public class RegisterDriverActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which uses that as its already-cleared check.
   */
  private RegisterDriverActivity target;

  private View vCodeButtonView;

  private View pwdEyeView;

  private View commitView;

  @UiThread
  public RegisterDriverActivity_ViewBinding(RegisterDriverActivity target) {
    // Searching from the window's decor view means any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDriverActivity_ViewBinding(final RegisterDriverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent under source
    // or the view is not of the given class.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EmojiconEditText.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.checkCode, "field 'checkCode'", EmojiconEditText.class);
    // Clickable views are fetched and then cast in two steps, so the same View object becomes both
    // the field value and the listener holder kept for unbind.
    view = Utils.findRequiredView(source, R.id.getVCodeButton, "field 'getVCodeButton' and method 'onClick'");
    target.getVCodeButton = Utils.castView(view, R.id.getVCodeButton, "field 'getVCodeButton'", RoundTextView.class);
    vCodeButtonView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwdEye, "field 'pwdEye' and method 'onClick'");
    target.pwdEye = Utils.castView(view, R.id.pwdEye, "field 'pwdEye'", ImageView.class);
    pwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreements = Utils.findRequiredViewAsType(source, R.id.agreements, "field 'agreements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    commitView = view;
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
    RegisterDriverActivity target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.phoneNumber = null;
    target.checkCode = null;
    target.getVCodeButton = null;
    target.passwordET = null;
    target.pwdEye = null;
    target.agreements = null;
    target.commit = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    vCodeButtonView.setOnClickListener(null);
    vCodeButtonView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
