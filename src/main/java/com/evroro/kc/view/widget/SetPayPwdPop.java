/*
 * Shows a full-width popup at the bottom of the screen that displays a total amount and offers a
 * commit button and a close button. Commit posts a SetPayPwdEvent on the RxBus singleton and then
 * dismisses, so whoever subscribes there reacts to the tap; close only dismisses. Construct it
 * with the text to show, then call show with the host activity.
 */
package com.evroro.kc.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.event.SetPayPwdEvent;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;

public class SetPayPwdPop extends PopupWindow {

    public SetPayPwdPop(Context mContext, String total) {
        super(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_set_pay_pwd, null);
        contentView.findViewById(R.id.commit).setOnClickListener(v -> {
            // The event carries no data, so a subscriber learns only that commit was tapped.
            RxBus.get().send(new SetPayPwdEvent());
            dismiss();
        });

        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });

        TextView totalTv = (TextView) contentView.findViewById(R.id.total);
        totalTv.setText(total);


        this.setContentView(contentView);

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        // getSize fills the Point with the display's width and height in pixels; only the width is
        // used below.
        display.getSize(point);

        // 宽度占满屏幕，高度自适应
        this.setWidth(point.x);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input such as the back key, and outside-touchable lets
        // touches outside the content reach the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindowAnimation);

    }

    public void show(Activity activity) {
        // Passes 0.65f to CommonUtil.setBackAlpha for the activity first, then anchors the popup
        // to the decor view at the bottom edge with no offset.
        CommonUtil.setBackAlpha(activity, 0.65f);
        this.showAtLocation(activity.getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
