/*
 * Ranking rows for TopInfo items; the rank shown comes from the row position, not from any field
 * of the bean.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.TopInfo;

import java.util.List;

/**
 * Ranking rows: place, driver name and order count. The list comes in ranked order.
 */
public class RankingListAdapter extends RowAdapter<TopInfo, RankingListAdapter.ViewHolder> {

    public RankingListAdapter(Context context, List<TopInfo> data) {
        super(context, data, R.layout.item_ranking);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, TopInfo info, int position) {
        // Positions start at 0, so the first row shows 1 and the item at position 4 shows 5. The
        // order of data alone decides the ranks.
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(info.getDriverName());
        // String.valueOf is needed because setText with an int is taken as a string resource id.
        holder.count.setText(String.valueOf(info.getCounts()));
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
