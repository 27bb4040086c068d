package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.AuditBillItemInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Bills still under review: order number, time and amount. The list passed in is held as is, so
 * getData returns it for in-place paging.
 */
public class UnderReviewAdapter extends BaseAdapter {
    List<AuditBillItemInfo> data;
    LayoutInflater inflater;

    public UnderReviewAdapter(Context context, List<AuditBillItemInfo> data) {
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
            convertView = inflater.inflate(R.layout.item_under_review, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AuditBillItemInfo info = data.get(position);
        holder.orderNumber.setText("订单号：" + info.getOrderNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
        return convertView;
    }

    public List<AuditBillItemInfo> getData() {
        return data;
    }

    static class ViewHolder {
        TextView orderNumber;
        TextView time;
        TextView money;

        ViewHolder(View view) {
            orderNumber = (TextView) view.findViewById(R.id.orderNumber);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
        }
    }
}
