/*
 * Second registration step: collects the vehicle type and plate number and forwards everything to
 * RegisterLastPageActivity. Name, id card and emergency contact arrive as intent extras in
 * onCreate and are passed on unchanged. The vehicle type comes back over RxBus as a CarTypeEvent
 * after the user opens CarTypeListActivity. That subscription lives from onCreate until onDestroy
 * disposes it, and type 50 hides the plate and special-standard rows and sends "无" as the plate.
 */
package com.evroro.kc.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.event.CarTypeEvent;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.widget.StepView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegisterSecondActivity extends BaseActivity
{
  /**
   * carType and mainCarType stay 0 until a CarTypeEvent sets them; commit refuses while either is
   * 0.
   */
  int carType;
  Disposable disposable;
  String eContact;
  String eContactMp;
  /**
   * 1 while the checkbox row is ticked, 0 otherwise; sent as the "special" extra.
   */
  int isSpecialStandard;
  String licensePlate;
  int mainCarType;
  String name;

  @BindView(R.id.actionTitle)
  TextView actionTitle;

  @BindView(R.id.carNumEditText)
  EmojiconEditText carNumEditText;

  @BindView(R.id.carNumLayout)
  RelativeLayout carNumLayout;

  @BindView(R.id.checkBox)
  CheckBox checkBox;

  @BindView(R.id.checkLayout)
  RelativeLayout checkLayout;

  @BindView(R.id.hintText)
  TextView hintText;
  String idCard;
  /**
   * Mirrors the checkbox state and changes only when checkLayout is tapped.
   */
  boolean isCheck;

  @BindView(R.id.line)
  View line;

  @BindView(R.id.nameEditText)
  TextView nameEditText;

  @BindView(R.id.stepView)
  StepView stepView;

  private void initView()
  {
    this.actionTitle.setText(getResources().getString(R.string.b001_register));
    this.stepView.setStepColor(2);
  }

  @OnClick({R.id.commit, R.id.checkLayout, R.id.carTypeLayout})
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.checkLayout:
      // Each tap flips the box; isCheck is read back from the box so the two cannot drift apart.
      if (this.isCheck)
      {
        this.isSpecialStandard = 0;
        this.checkBox.setChecked(false);
        this.isCheck = this.checkBox.isChecked();
        return;
      }
      this.isSpecialStandard = 1;
      this.checkBox.setChecked(true);
      this.isCheck = this.checkBox.isChecked();
      return;
    case R.id.carTypeLayout:
      startActivity(new Intent(this, CarTypeListActivity.class));
      return;
    // This case is empty and leaves the switch, so only commit reaches the validation below; every
    // other case has already returned.
    case R.id.commit:
    }
    String carNum = this.carNumEditText.getText().toString().trim();
    // Plate is required unless the type is 50. With nothing chosen carType is 0, so an empty plate
    // shows this toast before the type check.
    if ((this.carType != 50) && (TextUtils.isEmpty(carNum)))
    {
      CommonUtil.showToast("请填写车牌号码");
      return;
    }
    // Both ids must be set, e.g. an event with parent 0 still blocks commit.
    if ((this.carType == 0) || (this.mainCarType == 0))
    {
      CommonUtil.showToast("请选择车辆类型");
      return;
    }
    Intent intent = new Intent(this, RegisterLastPageActivity.class);
    intent.putExtra("name", this.name);
    intent.putExtra("idCard", this.idCard);
    intent.putExtra("eContact", this.eContact);
    intent.putExtra("eContactMp", this.eContactMp);
    intent.putExtra("carType", this.carType);
    intent.putExtra("mainCarType", this.mainCarType);
    intent.putExtra("special", this.isSpecialStandard);
    // For type 50 any text left in the plate field is replaced by "无".
    intent.putExtra("carNum", this.carType == 50 ? "无" : carNum);
    startActivity(intent);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_second);
    // Binding must precede initView, which writes to bound views.
    ButterKnife.bind(this);
    initView();
    this.name = getIntent().getStringExtra("name");
    this.idCard = getIntent().getStringExtra("idCard");
    this.eContact = getIntent().getStringExtra("eContact");
    this.eContactMp = getIntent().getStringExtra("eContactMp");
    // Every bus object is delivered here; only CarTypeEvent is acted on.
    this.disposable = RxBus.get().toObservable().subscribe(new Consumer<Object>()
    {
      public void accept(Object object)
        throws Exception
      {
        if (object instanceof CarTypeEvent)
        {
          CarTypeEvent event = (CarTypeEvent)object;
          mainCarType = event.getParentId();
          carType = event.getId();
          // Type 50 shows only the description; other types append the detail after a space.
          nameEditText.setText(carType != 50 ? event.getDes() + " " + event.getDetail() : event.getDes());
          if (carType == 50)
          {
            // For type 50 the plate row, divider, checkbox row and hint are removed. Choosing
            // another type later restores them.
            carNumLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
          }
          else
          {
            carNumLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Disposing ends the bus subscription so later events no longer touch this destroyed
    // activity's views.
    if ((this.disposable != null) && (!this.disposable.isDisposed()))
      this.disposable.dispose();
  }
}
