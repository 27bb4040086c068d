/*
 * Withdrawal record rows: bind fills the bank and card line, the time through
 * CommonUtil.get_MD_DateTimeStringA, the amount through AmountUtils.changeF2Y, and a status label
 * chosen by a switch.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Withdrawal records: card, time, amount and state (0 under review, 1 paid out, 2 refused).
 */
public class WithdrawListAdapter extends RowAdapter<GetCashRecordReturnInfo, WithdrawListAdapter.ViewHolder> {

    public WithdrawListAdapter(Context context, List<GetCashRecordReturnInfo> data) {
        super(context, data, R.layout.item_withdraw);
    }

    @Override
    protected ViewHolder createHolder(View row) {
        return new ViewHolder(row);
    }

    @Override
    protected void bind(ViewHolder holder, GetCashRecordReturnInfo info, int position) {
        // Bank name and card number are joined with one space; a null part shows as the text null.
        holder.bank.setText(info.getBankName() + " " + info.getCardNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
        // Only 0 and 1 have their own labels. The default covers 2 and every other code, so status
        // 5 also shows the refused label.
        switch (info.getStatus()) {
            case 0:
                holder.status.setText("审核中");
                break;
            case 1:
                holder.status.setText("已到账");
                break;
            default:
                holder.status.setText("已拒绝");
                break;
        }
    }

    static class ViewHolder {
        TextView bank;
        TextView time;
        TextView money;
        TextView status;

        ViewHolder(View view) {
            bank = (TextView) view.findViewById(R.id.bank);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}
