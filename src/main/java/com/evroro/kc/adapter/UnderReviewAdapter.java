/*
 * Rows for bills under review: each item_under_review row shows the labelled order number, the
 * time through CommonUtil.get_MD_DateTimeStringA and the amount through AmountUtils.changeF2Y.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.AuditBillItemInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Bills still under review: order number, time and amount.
 */
public class UnderReviewAdapter extends RowAdapter<AuditBillItemInfo, UnderReviewAdapter.ViewHolder> {

    public UnderReviewAdapter(Context context, List<AuditBillItemInfo> data) {
        super(context, data, R.layout.item_under_review);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, AuditBillItemInfo info, int position) {
        // Joined by string concatenation, so a null order number shows as the text null after the
        // label.
        holder.orderNumber.setText("订单号：" + info.getOrderNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        // The bean's amount goes to changeF2Y unchanged, with no currency sign added.
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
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
