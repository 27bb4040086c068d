package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

/**
 * Withdrawal records: card, time, amount and state (0 under review, 1 paid out, 2 refused). The
 * list passed in is held as is, so getData returns it for in-place paging.
 */
public class WithdrawListAdapter extends BaseAdapter {
    List<GetCashRecordReturnInfo> data;
    LayoutInflater inflater;

    public WithdrawListAdapter(Context context, List<GetCashRecordReturnInfo> data) {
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
            convertView = inflater.inflate(R.layout.item_withdraw, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetCashRecordReturnInfo info = data.get(position);
        holder.bank.setText(info.getBankName() + " " + info.getCardNo());
        holder.time.setText(CommonUtil.get_MD_DateTimeStringA(info.getCreateTime()));
        holder.money.setText(AmountUtils.changeF2Y(info.getMoney()));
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
        return convertView;
    }

    public List<GetCashRecordReturnInfo> getData() {
        return data;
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
