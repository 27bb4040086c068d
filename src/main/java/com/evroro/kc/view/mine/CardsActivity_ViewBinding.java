/*
 * Wires CardsActivity's view fields to the views under a given root and routes taps on the commit
 * view to its onClick. The constructor looks up each view by id, failing on a missing or wrongly
 * typed one, and keeps the commit view so unbind can detach its listener. unbind then clears every
 * field and may run only once.
 */
package com.evroro.kc.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroro.kc.R;

public class CardsActivity_ViewBinding implements Unbinder {
    private CardsActivity target;

    private View view2131165301;

    @UiThread
    public CardsActivity_ViewBinding(CardsActivity target) {
        // The single-argument form binds against the activity window's decor view, which holds the
        // whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardsActivity_ViewBinding(final CardsActivity target, View source) {
        this.target = target;

        View view;
        target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
        target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bankNameEt, "field 'bankNameEt'", EditText.class);
        target.areaEt = Utils.findRequiredViewAsType(source, R.id.areaEt, "field 'areaEt'", EditText.class);
        target.branchEt = Utils.findRequiredViewAsType(source, R.id.branchEt, "field 'branchEt'", EditText.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
        target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.cardNumberEt, "field 'cardNumberEt'", EditText.class);
        // Commit needs both a field and a click listener, so it is looked up once, cast
        // separately, and kept in view2131165301 for unbind.
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
        view2131165301 = view;
        // The debouncing listener ignores further taps that come in before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardsActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionTitle = null;
        target.bankNameEt = null;
        target.areaEt = null;
        target.branchEt = null;
        target.accountEt = null;
        target.cardNumberEt = null;
        target.commit = null;
        target.hintText = null;

        // Detaching the listener stops a later tap from calling onClick on an activity whose
        // fields are now null.
        view2131165301.setOnClickListener(null);
        view2131165301 = null;
    }
}
