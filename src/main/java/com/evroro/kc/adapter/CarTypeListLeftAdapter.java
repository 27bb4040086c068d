/*
 * The checked flag lives on the GetMainCarListReturnInfo items, not in the adapter, so the
 * caller's list carries the selection and each bind only reads it. A click clears every flag, sets
 * the clicked item's flag, refreshes all rows and only then calls the listener, so the listener
 * sees the new selection already stored.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetMainCarListReturnInfo;

import java.util.List;

/**
 * Left list of the car type picker: one row per main car type. The checked row is highlighted;
 * tapping a row moves the check to it and hands the row to the listener.
 */
public class CarTypeListLeftAdapter extends RecyclerView.Adapter<CarTypeListLeftAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference; the click handler changes its items' checked flags in
     * place.
     */
    List<GetMainCarListReturnInfo> data;
    LayoutInflater inflater;
    Context context;
    OnItemClickListener listener;

    public CarTypeListLeftAdapter(Context context, List<GetMainCarListReturnInfo> data, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_car_type_left, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMainCarListReturnInfo info = data.get(position);
        holder.name.setText(info.getName());
        if (info.isChecked()) {
            // Both branches set both background and text color, so a recycled row never keeps the
            // previous item's look.
            holder.name.setBackgroundColor(0xFFFFFFFF);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.name.setBackgroundColor(0xFFEEEEEE);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.title_or_text_color));
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since a position captured at bind goes stale
            // when items change. NO_POSITION means the holder no longer maps to an item, and the
            // click is dropped.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            GetMainCarListReturnInfo clicked = data.get(index);
            for (GetMainCarListReturnInfo item : data) {
                item.setChecked(false);
            }
            clicked.setChecked(true);
            // Refreshes every row, because the adapter does not track which row was checked
            // before.
            notifyDataSetChanged();
            listener.onItemClick(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(GetMainCarListReturnInfo info);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
