package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.PayPwdKeyboardItem;

import java.util.List;

/**
 * Keys of the pay password pad. A type 1 key is special: image 0 is the blank key and image 1 the
 * delete key; every other key is a digit showing its text.
 */
public class PayPwdKeyboardAdapter extends BaseAdapter {
    List<PayPwdKeyboardItem> data;
    LayoutInflater inflater;

    public PayPwdKeyboardAdapter(Context context, List<PayPwdKeyboardItem> data) {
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
        TextView key;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_pwd_keyboard, parent, false);
        }
        key = (TextView) convertView.findViewById(R.id.key);
        PayPwdKeyboardItem item = data.get(position);
        if (item.getType() == 1 && item.getImage() == 0) {
            //空白键
            key.setText("");
            key.setBackgroundColor(0xFFD6D6D6);
        } else if (item.getType() == 1 && item.getImage() == 1) {
            //删除键
            key.setText("删除");
            key.setBackgroundColor(0xFFD6D6D6);
        } else {
            key.setText(item.getText());
            key.setBackgroundColor(0xFFFFFFFF);
        }
        return convertView;
    }
}
