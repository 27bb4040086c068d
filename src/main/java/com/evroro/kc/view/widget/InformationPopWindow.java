/*
 * Builds a screen-wide bottom popup that asks whether to take a photo with the camera, pick one
 * from the album, or cancel, for one document type given at construction. Each choice view gets an
 * OnItemChoiceListener holding the choice and the type. Camera and album post an
 * InformationTypeEvent on RxBus for the caller to handle, and every choice closes the popup.
 * show(Activity) dims the activity and places the popup at the bottom.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.event.InformationTypeEvent;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;

/**
 * 拍照选择的选项框
 */
public class InformationPopWindow extends PopupWindow {
	public static final int FromCamera = 1;//拍照
	public static final int FromAlbum = 2;//图库
	public static final int CANCEL = 3;//取消
	private ImageView image;
	private TextView imageType;
	/**
	 * Document codes passed in as type and echoed back in InformationTypeEvent; inside this class
	 * they only pick the header image and label.
	 */
	public static final int SFZ = 101;
	public static final int JSZ = 102;
	public static final int XSZ = 103;
	public static final int CAR = 104;
	public static final int MSFZA = 105;
	public static final int MSFZB = 106;
	public static final int MSSFZ = 107;
	public static final int MZP = 108;

	public InformationPopWindow(Context context, final int type) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View pop_information_view = layoutInflater.inflate(R.layout.pop_information, null);
		pop_information_view.findViewById(R.id.fromCamera).setOnClickListener(new OnItemChoiceListener(FromCamera, type));
		pop_information_view.findViewById(R.id.fromAlbum).setOnClickListener(new OnItemChoiceListener(FromAlbum, type));
		pop_information_view.findViewById(R.id.cancel).setOnClickListener(new OnItemChoiceListener(CANCEL, type));
		// A tap on the relativeLayout view counts as cancel, so it closes the popup without an
		// event.
		pop_information_view.findViewById(R.id.relativeLayout).setOnClickListener(new OnItemChoiceListener(CANCEL, type));
		image = (ImageView) pop_information_view.findViewById(R.id.image);
		imageType = (TextView) pop_information_view.findViewById(R.id.imageType);
		// The first four codes show a sample image with a fixed label. The codes from MSFZA on
		// hide the image and take the label from string resources. Any other type lands in the
		// last branch, and that includes MZP, which has no branch of its own.
		if (type == SFZ) {//身份证
			image.setImageResource(R.drawable.sfzzm_img);
			imageType.setText("身份证");
		} else if (type == JSZ) {//驾驶证
			image.setImageResource(R.drawable.jsz_img);
			imageType.setText("驾驶证");
		} else if (type == XSZ) {//行驶证
			image.setImageResource(R.drawable.xsz_img);
			imageType.setText("行驶证");
		} else if (type == CAR) {//车辆45度角侧面照片
			image.setImageResource(R.drawable.cx_img);
			imageType.setText("车辆45度角侧面照片");
		} else if (type == MSFZA) {
			// INVISIBLE, unlike GONE, keeps the space the image takes in the layout.
			image.setVisibility(View.INVISIBLE);
			imageType.setText(context.getString(R.string.b001_b310_ic_photo_m));
		} else if (type == MSFZB) {
			image.setVisibility(View.INVISIBLE);
			imageType.setText(context.getString(R.string.b001_b310_t_l_photo_m));
		} else if (type == MSSFZ) {
			image.setVisibility(View.INVISIBLE);
			imageType.setText(context.getString(R.string.b001_b310_d_l_photo_m));
		} else {
			image.setVisibility(View.INVISIBLE);
			imageType.setText(context.getString(R.string.b001_b310_45_m));
		}

		// 设置PopupWindow的View
		this.setContentView(pop_information_view);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// 获取屏幕尺寸
		Point point = new Point();
		// The width is the default display's width in pixels, so the popup spans the screen.
		display.getSize(point);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(point.x);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可获取焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);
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
	 * @param activity 当前Activity
	 */
	public void show(Activity activity) {
		// The activity is dimmed to 0.65 alpha before the popup is shown at the bottom of the
		// decor view.
		CommonUtil.setBackAlpha(activity, 0.65f);
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}


	/**
	 * One listener per choice view: item is FromCamera, FromAlbum or CANCEL, and type is the
	 * document code from the constructor.
	 */
	class OnItemChoiceListener implements View.OnClickListener {
		private int item;
		private int type;

		public OnItemChoiceListener(int item, int type) {
			this.item = item;
			this.type = type;
		}

		@Override
		public void onClick(View view) {
			if (item != CANCEL)//不是取消
				RxBus.get().send(new InformationTypeEvent(item, type));
			// Dismisses on every choice, whether or not an event was sent.
			dismiss();
		}
	}

}
