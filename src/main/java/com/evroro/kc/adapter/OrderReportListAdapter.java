package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Reports about the driver's orders: order number, time, what was reported and whether it has
 * been handled (status 1).
 */
public class OrderReportListAdapter extends BaseAdapter {
    List<GetOrderReportListReturnInfo> data;
    LayoutInflater inflater;

    public OrderReportListAdapter(Context context, List<GetOrderReportListReturnInfo> data) {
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
            convertView = inflater.inflate(R.layout.item_order_report, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetOrderReportListReturnInfo info = data.get(position);
        holder.orderNumber.setText("订单号：" + info.getOrderNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.content.setText(info.getContent());
        holder.status.setText(info.getStatus() == 1 ? "已处理" : "待处理");
        return convertView;
    }

    static class ViewHolder {
        TextView orderNumber;
        TextView time;
        TextView content;
        TextView status;

        ViewHolder(View view) {
            orderNumber = (TextView) view.findViewById(R.id.orderNumber);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}
