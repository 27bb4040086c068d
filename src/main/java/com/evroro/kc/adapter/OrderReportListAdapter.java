/*
 * Fills each item_order_report row from a report bean through RowAdapter's bind. The order number
 * gets a fixed label prefix, and the time goes through CommonUtil.get_MD_DateTimeStringA.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Reports about the driver's orders: order number, time, what was reported and whether it has
 * been handled (status 1).
 */
public class OrderReportListAdapter extends RowAdapter<GetOrderReportListReturnInfo, OrderReportListAdapter.ViewHolder> {

    public OrderReportListAdapter(Context context, List<GetOrderReportListReturnInfo> data) {
        super(context, data, R.layout.item_order_report);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, GetOrderReportListReturnInfo info, int position) {
        // Joined by string concatenation, so a null order number shows as the text null after the
        // label.
        holder.orderNumber.setText("订单号：" + info.getOrderNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.content.setText(info.getContent());
        // Only 1 shows the handled label; 0, 2 or any other code shows the pending label.
        holder.status.setText(info.getStatus() == 1 ? "已处理" : "待处理");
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
