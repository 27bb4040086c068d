/*
 * Shows a name and a specification per car type and passes the clicked row's item to the listener;
 * it keeps no selection state. data is the caller's list by reference. Refilling it through
 * getData and calling notifyDataSetChanged switches to another main type's cars without a new
 * adapter.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetCarListReturnInfo;

import java.util.List;

/**
 * Right list of the car type picker: the car types of the chosen main type. The list passed in is
 * held as is, so getData returns it for in-place refills.
 */
public class CarTypeListRightAdapter extends RecyclerView.Adapter<CarTypeListRightAdapter.ViewHolder> {
    /**
     * Never replaced after construction; new contents must go into this same list.
     */
    List<GetCarListReturnInfo> data;
    LayoutInflater inflater;
    OnItemClickListener listener;

    public CarTypeListRightAdapter(Context context, List<GetCarListReturnInfo> data, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_car_type_right, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetCarListReturnInfo info = data.get(position);
        holder.name.setText(info.getName());
        holder.specifications.setText(info.getSpecifications());
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at click time rather than bind time, so a click after
            // items moved still maps to the right item. NO_POSITION clicks are dropped.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            listener.onItemClick(data.get(index));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the live list, not a copy; after changing it the caller must call
     * notifyDataSetChanged.
     */
    public List<GetCarListReturnInfo> getData() {
        return data;
    }

    public interface OnItemClickListener {
        void onItemClick(GetCarListReturnInfo info);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView specifications;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            specifications = (TextView) view.findViewById(R.id.specifications);
        }
    }
}
