package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.TopInfo;

import java.util.List;

/**
 * Ranking rows: place, driver name and order count. The list comes in ranked order and is held as
 * is, so getData returns it for in-place refills.
 */
public class RankingListAdapter extends BaseAdapter {
    List<TopInfo> data;
    LayoutInflater inflater;

    public RankingListAdapter(Context context, List<TopInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ranking, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopInfo info = data.get(position);
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(info.getDriverName());
        holder.count.setText(String.valueOf(info.getCounts()));
        return convertView;
    }

    public List<TopInfo> getData() {
        return data;
    }

    static class ViewHolder {
        TextView rank;
        TextView name;
        TextView count;

        ViewHolder(View view) {
            rank = (TextView) view.findViewById(R.id.rank);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
        }
    }
}
