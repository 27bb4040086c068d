// Stand-in for Flyco's RoundTextView: a TextView (the layout gives its background) that fades while disabled.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    /**
     * This stub ignores the rv_ background attributes, unlike Flyco's RoundTextView.
     */
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
