/*
 * Pay password pad adapter whose holder is the key TextView itself, found once per inflated row.
 * bind picks the key's label and background from the item's type and image.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.PayPwdKeyboardItem;

import java.util.List;

/**
 * Keys of the pay password pad. A type 1 key is special: image 0 is the blank key and image 1 the
 * delete key; every other key is a digit showing its text.
 */
public class PayPwdKeyboardAdapter extends RowAdapter<PayPwdKeyboardItem, TextView> {

    public PayPwdKeyboardAdapter(Context context, List<PayPwdKeyboardItem> data) {
        super(context, data, R.layout.item_pay_pwd_keyboard);
    }

    @Override
    protected TextView createHolder(View row) {
        return (TextView) row.findViewById(R.id.key);
    }

    @Override
    protected void bind(TextView key, PayPwdKeyboardItem item, int position) {
        // Example: type 1 with image 1 shows the delete label on grey, and type 0 shows the item's
        // text on white. A type 1 key with any other image takes the digit branch.
        if (item.getType() == 1 && item.getImage() == 0) {
            //空白键
            key.setText("");
            // Each branch sets both text and background, because a recycled key may have been a
            // special key before.
            key.setBackgroundColor(0xFFD6D6D6);
        } else if (item.getType() == 1 && item.getImage() == 1) {
            //删除键
            key.setText("删除");
            key.setBackgroundColor(0xFFD6D6D6);
        } else {
            key.setText(item.getText());
            key.setBackgroundColor(0xFFFFFFFF);
        }
    }
}
