/*
 * Order record rows: each item_record row is filled from GetDriverOrderListReturnInfo. The time
 * goes through CommonUtil.get_MD_DateTimeStringA, and the total price goes through
 * AmountUtils.changeF2Y with a currency sign in front.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Order record rows: time, car type, start, end and total price.
 */
public class RecordListAdapter extends RowAdapter<GetDriverOrderListReturnInfo, RecordListAdapter.ViewHolder> {

    public RecordListAdapter(Context context, List<GetDriverOrderListReturnInfo> data) {
        super(context, data, R.layout.item_record);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, GetDriverOrderListReturnInfo info, int position) {
        // The same time formatter as every other list here, so all rows show times alike.
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.carType.setText(info.getMainCarName());
        holder.startAddress.setText(info.getStartPlace());
        holder.endAddress.setText(info.getEndPlace());
        // Only this adapter adds the currency sign; the balance, review and withdraw rows show the
        // changeF2Y text alone.
        holder.money.setText("￥" + AmountUtils.changeF2Y(info.getTotalPrice()));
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
