/*
 * Wraps an already inflated row view in a RecyclerView holder, with no view lookups of its own.
 */
package com.evroro.kc.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder for a ready-made row view.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The context is not used; each call returns a new holder around the given view.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(itemView);
    }
}
