package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Order record rows: time, car type, start, end and total price. The list passed in is held as
 * is, so getData returns it for in-place paging.
 */
public class RecordListAdapter extends BaseAdapter {
    List<GetDriverOrderListReturnInfo> data;
    LayoutInflater inflater;

    public RecordListAdapter(Context context, List<GetDriverOrderListReturnInfo> data) {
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
            convertView = inflater.inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetDriverOrderListReturnInfo info = data.get(position);
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.carType.setText(info.getMainCarName());
        holder.startAddress.setText(info.getStartPlace());
        holder.endAddress.setText(info.getEndPlace());
        holder.money.setText("￥" + AmountUtils.changeF2Y(info.getTotalPrice()));
        return convertView;
    }

    public List<GetDriverOrderListReturnInfo> getData() {
        return data;
    }

    static class ViewHolder {
        TextView time;
        TextView carType;
        TextView startAddress;
        TextView endAddress;
        TextView money;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.time);
            carType = (TextView) view.findViewById(R.id.carType);
            startAddress = (TextView) view.findViewById(R.id.start_address);
            endAddress = (TextView) view.findViewById(R.id.end_address);
            money = (TextView) view.findViewById(R.id.money);
        }
    }
}
