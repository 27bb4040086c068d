package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.BillItemInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Balance bill rows: what the entry was, when, and its amount. The list passed in is held as is,
 * so getData returns it for in-place paging.
 */
public class MyBalanceAdapter extends BaseAdapter {
    List<BillItemInfo> data;
    LayoutInflater inflater;

    public MyBalanceAdapter(Context context, List<BillItemInfo> data) {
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
            convertView = inflater.inflate(R.layout.item_my_balance, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillItemInfo info = data.get(position);
        holder.title.setText(info.getTitle());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
        return convertView;
    }

    public List<BillItemInfo> getData() {
        return data;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
        TextView money;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
        }
    }
}
