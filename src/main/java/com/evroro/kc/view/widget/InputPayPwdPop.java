/*
 * Shows a bottom popup for entering a six-digit payment password on its own keypad grid, with the
 * amount in the total view. Digit taps build inputPwd and reveal one dot view per character. The
 * sixth digit posts an InputPayPwdDoneEvent carrying the password and the isInDetail flag. The
 * close button dismisses and posts InputPayPwdCancelEvent, and the forget link opens
 * SetPayPasswordActivity; callers learn the outcome only through RxBus.
 */
package com.evroro.kc.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.adapter.PayPwdKeyboardAdapter;
import com.evroro.kc.bean.PayPwdKeyboardItem;
import com.evroro.kc.event.InputPayPwdCancelEvent;
import com.evroro.kc.event.InputPayPwdDoneEvent;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.mine.SetPayPasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class InputPayPwdPop extends PopupWindow {
    /**
     * Typed digits, at most six; its length is also the number of visible dots.
     */
    StringBuilder inputPwd = new StringBuilder();
    /**
     * Passed unchanged in the done event and read at send time, so setInDetail must be called
     * before the sixth digit.
     */
    private boolean isInDetail;

    public void setInDetail(boolean inDetail) {
        isInDetail = inDetail;
    }

    public InputPayPwdPop(Context context, String total) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.pop_input_pay_pwd, null);
        // Dot views in input order: the character at index i of inputPwd is shown by
        // pwdViewItems[i].
        View[] pwdViewItems = {view.findViewById(R.id.iv1), view.findViewById(R.id.iv2), view.findViewById(R.id.iv3), view.findViewById(R.id.iv4), view.findViewById(R.id.iv5), view.findViewById(R.id.iv6)};
        view.findViewById(R.id.close).setOnClickListener(v-> {
            dismiss();
            RxBus.get().send(new InputPayPwdCancelEvent());
        });
        GridView keyboardGrid = (GridView) view.findViewById(R.id.gridView);
        // Keys in grid order: digits 1 to 9, a key without text, 0, and another key without text.
        // The click handler tells the two textless keys apart by getType() and getImage().
        List<PayPwdKeyboardItem> setKeys = new ArrayList<>();
        setKeys.add(new PayPwdKeyboardItem("1", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("2", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("3", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("4", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("5", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("6", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("7", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("8", 0, 0));
        setKeys.add(new PayPwdKeyboardItem("9", 0, 0));
        setKeys.add(new PayPwdKeyboardItem(null, 0, 1));
        setKeys.add(new PayPwdKeyboardItem("0", 0, 0));
        setKeys.add(new PayPwdKeyboardItem(null,1, 1));
        keyboardGrid.setAdapter(new PayPwdKeyboardAdapter(context, setKeys));
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Time of the last handled tap, and whether the current six digits were already sent;
            // both live in this listener.
            long eventTime = 0;
            int clickCount = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 120 ms of the last handled one are ignored. For example, after a tap
                // handled at 1000 ms, a tap at 1100 ms is dropped and one at 1130 ms goes through.
                // The blank key returns before the time is saved, so it does not restart the
                // window.
                if (System.currentTimeMillis() - eventTime > 120) {
                    PayPwdKeyboardItem item = (PayPwdKeyboardItem) parent.getItemAtPosition(position);
                    if (item.getType() == 1 && item.getImage() == 0) {
                        //空白键
                        return;
                    } else if (item.getType() == 1 && item.getImage() == 1) {
                        //删除
                        if (inputPwd.length() > 0) {
                            // The last character is removed and its dot hidden: with "123" the
                            // index is 2, which leaves "12" with iv3 hidden.
                            int index = inputPwd.length() - 1;
                            inputPwd.deleteCharAt(index);
                            pwdViewItems[index].setVisibility(View.INVISIBLE);
                        }
                        // Clearing the sent flag lets the password be sent again once six digits
                        // are typed anew.
                        clickCount = 0;
                    } else {
                        //输入
                        if (inputPwd.length() < 6) {
                            inputPwd.append(item.getText());
                        }
                        // A seventh digit is not stored, so the index stays 5 and iv6 just stays
                        // visible.
                        int index = inputPwd.length() - 1;
                        pwdViewItems[index].setVisibility(View.VISIBLE);
                    }
                    // Sends once per full entry: further digit taps at six do nothing until a
                    // delete resets clickCount.
                    if (inputPwd.length() == 6 && clickCount == 0) {
                        RxBus.get().send(new InputPayPwdDoneEvent(inputPwd.toString(), isInDetail));
                        clickCount++;
                    }
                    eventTime = System.currentTimeMillis();
                }
            }
        });
        ((TextView) view.findViewById(R.id.total)).setText(total);

        //忘记密码
        view.findViewById(R.id.forgetPayPwd).setOnClickListener(v -> {
            context.startActivity(new Intent(context, SetPayPasswordActivity.class));
        });

        // 设置PopupWindow的View
        this.setContentView(view);


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 获取屏幕尺寸
        Point point = new Point();
        display.getSize(point);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(point.x);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体外部不可点击
        this.setOutsideTouchable(false);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindowAnimation);
    }

    /**
     * 对外开放显示控制
     *
     * @param activity 当前Activity
     */
    public void show(Activity activity) {
        // Dims the activity to 0.65 alpha, then shows the popup at the bottom of the decor view.
        CommonUtil.setBackAlpha(activity, 0.65f);
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
