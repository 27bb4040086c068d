/*
 * Subclasses supply only createHolder and bind. getView calls createHolder once per inflated row
 * and calls bind on every call, with the item and position taken from the held list. Since getData
 * returns that list itself, callers change it and then call notifyDataSetChanged.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row of rowLayout per item. The list passed in is held as is, so getData returns it for
 * in-place refills and paging. A row is inflated once, with the holder from createHolder kept in
 * its tag; bind fills that holder for the item at a position.
 */
public abstract class RowAdapter<T, H> extends BaseAdapter {
    private final List<T> data;
    private final LayoutInflater inflater;
    private final int rowLayout;

    protected RowAdapter(Context context, List<T> data, int rowLayout) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.rowLayout = rowLayout;
    }

    protected abstract H createHolder(View row);

    protected abstract void bind(H holder, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // The position indexes the held list directly, so a position past its end throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, parent, false);
            convertView.setTag(createHolder(convertView));
        }
        // The cast is unchecked, but every row this adapter inflates gets its tag from
        // createHolder, so the tag always has the subclass's holder type.
        bind((H) convertView.getTag(), data.get(position), position);
        return convertView;
    }

    public List<T> getData() {
        return data;
    }
}
