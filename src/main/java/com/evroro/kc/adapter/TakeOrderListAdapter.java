/*
 * Fills list rows for an AdapterView from a caller-supplied list of orders. When getView receives
 * a recycled row it reuses it; otherwise it inflates item_take_order and stores a new ViewHolder
 * in the row's tag. Each call then rewrites the row from the order at that position: a type label
 * with a background color, time, distance, addresses, car name, price, notes, an optional extra
 * fee and an optional waypoint block. Because rows are reused, the two optional blocks are set to
 * VISIBLE or GONE on every call rather than only when they have data.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;

import java.util.List;

public class TakeOrderListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, so getCount and getView read whatever it holds at
     * call time. It must be non-null, or getCount throws.
     */
    List<HitchhikingOrderInfo> data;
    LayoutInflater inflater;
    Context context;

    /**
     * The context is kept for the adapter's lifetime and supplies the inflater, the string
     * resources and the colors.
     */
    public TakeOrderListAdapter(Context context, List<HitchhikingOrderInfo> data) {
        this.inflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() { // 该Adapter的数据长度
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // position must lie within the list; the AdapterView only asks for positions below
        // getCount.
        HitchhikingOrderInfo order = data.get(position);
        ViewHolder holder;

        if (convertView == null)// 通过判断convertView是否为空决定是否重新创建视图
        {

            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to the AdapterView.
            convertView = inflater.inflate(R.layout.item_take_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);// 为View设置标签
        } else {
            holder = (ViewHolder) convertView.getTag(); // 否则直接从标签中取出ViewHolder
        }


        // Only types 0 to 6 set the label; any other value leaves the text and background the
        // reused row already had. Types 0 and 2 share js_color, and types 5 and 6 share dj_color.
        switch (order.getOrderType()) {
            case 0:    //即时
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.b100_b110_now));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.js_color));
                break;
            case 1:    //顺风
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.b100_b110_by_the_way));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.sf_color));
                break;
            case 2:
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.b100_b110_fast));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.js_color));
                break;
            case 3:
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.gd));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.gd_color));
                break;
            case 4:
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.yy));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.yy_color));
                break;
            case 5:
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.dj));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.dj_color));
                break;
            case 6:
                holder.appointmentTimetv.setText(context.getResources().getString(R.string.ky));
                holder.appointmentTimetv.setBackgroundColor(ContextCompat.getColor(context, R.color.dj_color));
                break;
        }

        holder.timeTv.setText(CommonUtil.get_MD_DateTimeStringA(order.getCreateTime()));
        // distanceByDriver is a String appended as-is after the label, so a null value appears as
        // the text null.
        holder.distance.setText(context.getResources().getString(R.string.distance) + order.getDistanceByDriver());
        holder.start_address.setText(order.getStartPlace());
        holder.start_address_detail.setText(order.getStartInfoPlace());
        holder.end_address.setText(order.getEndPlace());
        holder.end_address_detail.setText(order.getEndInfoPlace());
        holder.carType.setText(order.getMainCarName());
        // TextUtils.isEmpty treats null and "" alike, so either shows the literal 无 after the
        // label. The talkMsg and additional-needs lines below use the same fallback.
        holder.remark.setText(context.getResources().getString(R.string.remark) + (TextUtils.isEmpty(order.getRemark()) ? "无" : order.getRemark()));
        // totalPrice is held in fen, and the converted result gets a ￥ prefix.
        holder.money.setText("￥" + AmountUtils.changeF2Y(order.getTotalPrice()));

        holder.talkMsg.setText(context.getResources().getString(R.string.talkMsg) + (TextUtils.isEmpty(order.getTalkMsg()) ? "无" : order.getTalkMsg()));
        holder.other.setText(context.getResources().getString(R.string.ewxq) + (TextUtils.isEmpty(order.getAdditionalNeeds()) ? "无" : order.getAdditionalNeeds()));

        // Any nonzero amount, negative included, shows the fee line; 0 hides it with GONE so it
        // takes no space. For example, additionMoney 500 shows the xf label followed by the
        // converted 500.
        if (order.getAdditionMoney() != 0) {
            holder.fee.setVisibility(View.VISIBLE);
            holder.fee.setText(context.getResources().getString(R.string.xf) + AmountUtils.changeF2Y(order.getAdditionMoney()));
        } else {
            holder.fee.setVisibility(View.GONE);
        }

        // Both coordinates must be nonzero. For example, latitude 31.2 with longitude 0 counts as
        // no waypoint and hides the block.
        if (order.getWaypointLatitude() != 0 && order.getWaypointLongitude() != 0) {
            holder.centerLayout.setVisibility(View.VISIBLE);
            holder.centerAddress.setText(order.getWaypointPlace());
            holder.centerAddressDetail.setText(order.getWaypointInfoPlace());

        } else {
            // 复用的视图可能仍显示上一条订单的途经点
            holder.centerLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns the same list the adapter reads, so edits made through it appear in later getView
     * calls once the view refreshes.
     */
    public List<HitchhikingOrderInfo> getData() {
        return data;
    }

    /**
     * Caches one row's child views so a recycled row skips repeated lookups. Its fields are filled
     * by TakeOrderListAdapter$ViewHolder_ViewBinding, which centerAddress binds to the id
     * cStart_address.
     */
    static class ViewHolder {
        @BindView(R.id.appointmentTimetv)
        TextView appointmentTimetv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.start_address)
        TextView start_address;
        @BindView(R.id.end_address)
        TextView end_address;
        @BindView(R.id.carType)
        TextView carType;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.remark)
        TextView remark;

        @BindView(R.id.start_address_detail)
        TextView start_address_detail;
        @BindView(R.id.end_address_detail)
        TextView end_address_detail;

        @BindView(R.id.cStart_address)
        TextView centerAddress;
        @BindView(R.id.cStart_address_detail)
        TextView centerAddressDetail;
        @BindView(R.id.centerLayout)
        View centerLayout;

        @BindView(R.id.talkMsg)
        TextView talkMsg;
        @BindView(R.id.other)
        TextView other;
        @BindView(R.id.fee)
        TextView fee;

        ViewHolder(View view) {
            // Fills every annotated field from view and throws if any required id is missing. The
            // returned unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
