/*
 * Grid adapter over local image paths with a trailing add cell. getCount adds one cell while fewer
 * than MAX_IMAGES paths are held. getView and getItem tell a photo from the add cell by comparing
 * the position with the number of paths. Photos are loaded from files with Glide.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evroro.kc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picked feedback photos (local file paths) followed by an add tile while fewer than 3 are held.
 * The list passed in is held as is, so getImages returns the caller's own list.
 */
public class FeedBackPhotoAdapter extends BaseAdapter {
    private static final int MAX_IMAGES = 3;

    ArrayList<String> images;
    LayoutInflater inflater;
    Context context;

    public FeedBackPhotoAdapter(Context context, ArrayList<String> images) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The add tile takes the last cell until the limit is reached.
        return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path and returns null. Example: with 2 paths, positions 0 and 1
        // return paths and position 2 returns null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell keeps its ViewHolder in its tag, so the child views are looked up once
        // per cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback_photo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both visibilities, because a recycled cell may have been the add cell
        // or a photo before.
        if (position < images.size()) {
            holder.add.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // Glide loads the file asynchronously into this ImageView, and a new load into a
            // recycled view replaces the earlier request.
            Glide.with(context).load(new File(images.get(position))).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The same list object passed to the constructor, so it includes paths added through addData.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Appends the picked paths and redraws the grid.
     */
    public void addData(ArrayList<String> paths) {
        images.addAll(paths);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView image;
        TextView add;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            add = (TextView) view.findViewById(R.id.add);
        }
    }
}
