/*
 * Balance bill rows: RowAdapter inflates item_my_balance once per row and hands its ViewHolder to
 * bind. bind fills the title, the time formatted by CommonUtil.get_MD_DateTimeStringA and the
 * money formatted by AmountUtils.changeF2Y.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.BillItemInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Balance bill rows: what the entry was, when, and its amount.
 */
public class MyBalanceAdapter extends RowAdapter<BillItemInfo, MyBalanceAdapter.ViewHolder> {

    public MyBalanceAdapter(Context context, List<BillItemInfo> data) {
        super(context, data, R.layout.item_my_balance);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, BillItemInfo info, int position) {
        // Every field is set on each bind, so a recycled row shows only the current item's values.
        holder.title.setText(info.getTitle());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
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
