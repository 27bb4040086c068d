/*
 * Binds UnderReviewActivity's view fields. The constructor finds each view by id inside a source
 * view and assigns it to the activity's package-visible field, and unbind sets those fields back
 * to null. The one-argument constructor uses the window's decor view as the source, so it must run
 * after setContentView.
 */
package com.evroro.kc.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.evroro.kc.R;
import com.evroro.kc.view.widget.LoadMoreListView;

/**
 * - 待审核订单
 */
public class UnderReviewActivity_ViewBinding implements Unbinder {
    private UnderReviewActivity target;

    @UiThread
    public UnderReviewActivity_ViewBinding(UnderReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnderReviewActivity_ViewBinding(UnderReviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class. The
        // quoted field name appears in that error message.
        target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        UnderReviewActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionTitle = null;
        target.action = null;
        target.priceTv = null;
        target.pullRefreshLayout = null;
        target.listView = null;

    }
}
