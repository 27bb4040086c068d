/*
 * Shows one ride order's details to a driver and lets the driver take it, continue it, collect
 * payment on it or call the customer. The intent's "type" extra picks the source: "jd" loads the
 * order through OrderDetailPresenter and fills the views later in getOrderInfoSuccess, while "qd"
 * and "jxz" parse a JSON extra with Gson into ImOrderBean or GetDriverOrderListReturnInfo and fill
 * the views at once. Each path copies coordinates, price, order number, phone and status into
 * shared fields, which the NavigationActivity launches read afterwards. The presenter reports back
 * through the OrderDetailContract.View callbacks, and an RxBus subscription reacts to cancel and
 * paid events until onDestroy disposes it and cancels the 15-second countdown used in "qd" mode.
 */
package com.evroro.kc.view.take_order;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evroro.kc.R;
import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.bean.GetOrderInfoReturnInfo;
import com.evroro.kc.bean.ImOrderBean;
import com.evroro.kc.contract.take_order.OrderDetailContract;
import com.evroro.kc.event.HaveNewOrderSpeechEvent;
import com.evroro.kc.event.ImCancelOrderEvent;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.event.TakeOrderSuccessEvent;
import com.evroro.kc.presenter.take_order.OrderDetailPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.LocationAndNetworkUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * Implements the view side of OrderDetailContract; after each request the presenter's callbacks
 * (getOrderInfoSuccess, receiveOrderSuccess, pushOrderMsgSuccess, pushOrderFailed and the two pay
 * callbacks) decide whether the screen navigates, closes or stays.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.actionRight)
    TextView actionRight;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.start_address)
    TextView start_address;
    @BindView(R.id.start_address_detail)
    TextView start_address_detail;
    @BindView(R.id.end_address)
    TextView end_address;
    @BindView(R.id.end_address_detail)
    TextView end_address_detail;

    /**
     * The single action button, whose text and enabled state track the current step: disabled
     * until "jd" details load, showing the countdown in "qd" mode, showing unpaid or
     * continue-navigation text in "jxz" mode, and disabled once a paid event arrives.
     */
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.talkMsg)
    TextView talkMsg;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.customerName)
    TextView customerNameTv;//客户姓名
    @BindView(R.id.customerNumber)
    TextView customerNumberTv;//客户电话
    @BindView(R.id.fee)
    TextView fee;//费用
    @BindView(R.id.distanceRight)
    TextView distanceRight;//距离
    @BindView(R.id.appointmentTimetv)
    TextView appointmentTimetv;//订单类型


    /**
     * Waypoint row; the code only ever makes it visible and never hides it, so for an order
     * without a waypoint it keeps the visibility the layout gives it.
     */
    @BindView(R.id.centerLayout)
    View centerLayout;
    @BindView(R.id.cStart_address)
    TextView center_address;
    @BindView(R.id.cStart_address_detail)
    TextView center_address_detail;





    /**
     * Created in onCreate before any mode branch runs, because "jd" mode calls it immediately;
     * onDestroy releases it.
     */
    OrderDetailPresenter presenter;

    /**
     * Mode from the "type" intent extra, compared with "jd", "qd" and "jxz" both in onCreate and
     * in the commit click handler; a value matching none of them fills no order details.
     */
    String type;
    /**
     * Read straight from the "keyOrderNo" extra in "jd" mode and from the parsed JSON in the other
     * modes; receiveOrderSuccess compares the server's reply against it.
     */
    String orderNo;
    String customerMobilePhone;
    /**
     * These coordinates, together with keyPrice, orderNo, customerMobilePhone and orderStatus, are
     * the payload copied into each NavigationActivity intent; they keep their defaults (0, null,
     * -1) until a branch of onCreate or getOrderInfoSuccess fills them.
     */
    double startLatitude;
    double startLongitude;
    double endLatitude;
    double endLongitude;
    long keyPrice ;
    /**
     * Remaining countdown seconds as text, written by onTick for the commit label.
     */
    String time;
    /**
     * -1 means no status is known; only "jxz" mode and getOrderInfoSuccess assign it. Status 3
     * makes the commit button open GatheringActivity instead of navigation.
     */
    int orderStatus=-1;

    double centerLatitude;
    double centerLongitude;
    //订单详情对象
    Gson gson;
    ImOrderBean imOrderBean;
    /**
     * Only one of imOrderBean and gInfo is set, depending on whether the mode is "qd" or "jxz";
     * "jd" mode sets neither.
     */
    GetDriverOrderListReturnInfo gInfo;

    /**
     * Created only in "qd" mode and null in the others, which is why onDestroy checks it before
     * cancelling.
     */
    CountDownTimer countDownTimer;
    /**
     * Passed to pushOrderMsg from onFinish and read by pushOrderMsgSuccess to choose between
     * closing the screen and starting navigation.
     */
    int isAccept;

    /**
     * Kept so onDestroy can dispose the RxBus subscription and stop event callbacks from reaching
     * a destroyed activity.
     */
    Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every later view access relies on it.
        ButterKnife.bind(this);
        //初始化标题栏
        actionTitle.setText(getResources().getString(R.string.b110_order_detail));
        actionRight.setText(getResources().getString(R.string.xjsk));
        //初始化界面
        type=getIntent().getStringExtra("type");
        presenter=new OrderDetailPresenter(this);
        // In "jd" mode the details come from the server, so commit starts disabled and
        // getOrderInfoSuccess enables it; the driver cannot act on an order whose fields are still
        // empty.
        if (type.equals("jd")){
            commit.setText(getResources().getString(R.string.jd));
            commit.setEnabled(false);
            orderNo=getIntent().getStringExtra("keyOrderNo");
            // Asynchronous; the result arrives in getOrderInfoSuccess.
            presenter.getOrderInfo(orderNo,pref.getUserInfo().getUserId());

        }else if (type.equals("qd")){
            //初始化Gson对象
            gson=new Gson();
            String jsStr=getIntent().getStringExtra("keyJsonString");
            // The order arrives as JSON in the "keyJsonString" extra, so the screen fills
            // synchronously without a server call.
            imOrderBean=gson.fromJson(jsStr,ImOrderBean.class);
            // Maps order type 0 to 6 to a label and background colour; 0 and 2 share js_color, 5
            // and 6 share dj_color, and any other value leaves the label as the layout sets it.
            // The same table is repeated for "jxz" mode and in getOrderInfoSuccess, so a change
            // must be made in all three.
            switch (imOrderBean.getOrderType()){
                case 0:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_now));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                    break;
                case 1:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_by_the_way));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.sf_color));
                    break;
                case 2:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_fast));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                    break;
                case 3:
                    appointmentTimetv.setText(getResources().getString(R.string.gd));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.gd_color));
                    break;
                case 4:
                    appointmentTimetv.setText(getResources().getString(R.string.yy));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.yy_color));
                    break;
                case 5:
                    appointmentTimetv.setText(getResources().getString(R.string.dj));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                    break;
                case 6:
                    appointmentTimetv.setText(getResources().getString(R.string.ky));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                    break;
            }
            orderTime.setText(CommonUtil.get_MD_DateTimeStringA(imOrderBean.getAppointmentTime()));
            distanceRight.setText(imOrderBean.getDistance()+getResources().getString(R.string.km));
            start_address.setText(imOrderBean.getStartPlace());
            start_address_detail.setText(imOrderBean.getStartInfoPlace());
            end_address.setText(imOrderBean.getEndPlace());
            end_address_detail.setText(imOrderBean.getEndInfoPlace());
            // TextUtils.isEmpty treats null and "" alike, so a missing remark shows "无" after the
            // label; talk message and additional needs below follow the same pattern.
            remark.setText(getResources().getString(R.string.remark)+(TextUtils.isEmpty(imOrderBean.getRemark())?"无":imOrderBean.getRemark()));
            carType.setText(imOrderBean.getMainCarName());
            // The total is passed through AmountUtils.changeF2Y for display only; the raw value is
            // kept unconverted in keyPrice for navigation.
            price.setText("￥"+AmountUtils.changeF2Y(imOrderBean.getTotalPrice()));
            talkMsg.setText(getResources().getString(R.string.talkMsg)+(TextUtils.isEmpty(imOrderBean.getTalkMsg())?"无":imOrderBean.getTalkMsg()));
            other.setText(getResources().getString(R.string.ewxq)+(TextUtils.isEmpty(imOrderBean.getAdditionalNeeds())?"无":imOrderBean.getAdditionalNeeds()));

            customerNameTv.setText(imOrderBean.getCustomerName());
            customerNumberTv.setText(imOrderBean.getCustomerMobilephone());
            // The extra fee row is shown only for a nonzero amount; zero hides it with GONE so it
            // takes no space.
            if (imOrderBean.getAdditionMoney()!=0){
                fee.setVisibility(View.VISIBLE);
                fee.setText(getResources().getString(R.string.xf)+AmountUtils.changeF2Y(imOrderBean.getAdditionMoney()));
            }else {
                fee.setVisibility(View.GONE);
            }
            // The waypoint is shown only when both coordinates are nonzero, so latitude 0 with
            // longitude 30 is not shown. The coordinates are still copied into centerLatitude and
            // centerLongitude below, so navigation receives 0 for a missing waypoint.
            if (imOrderBean.getWaypointLatitude()!=0&&imOrderBean.getWaypointLongitude()!=0){
                centerLayout.setVisibility(View.VISIBLE);
                center_address.setText(imOrderBean.getWaypointPlace());
                center_address_detail.setText(imOrderBean.getWaypointInfoPlace());
            }
            startLatitude=imOrderBean.getStartLatitude();
            startLongitude=imOrderBean.getStartLongitude();
            endLatitude=imOrderBean.getEndLatitude();
            endLongitude=imOrderBean.getEndLongitude();
            centerLatitude=imOrderBean.getWaypointLatitude();
            centerLongitude=imOrderBean.getWaypointLongitude();
            keyPrice=imOrderBean.getTotalPrice();
            orderNo=imOrderBean.getOrderNo();
            customerMobilePhone=imOrderBean.getCustomerMobilephone();
            commit.setText(getResources().getString(R.string.take_order)+"("+time+")");

            // 15000 ms in total with a tick every 1000 ms; millisUntilFinished/1000 is integer
            // division, so 14987 ms remaining shows as 14. If the driver does not tap before it
            // ends, onFinish sends the reply instead.
            countDownTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long l=millisUntilFinished/1000;
                    time=""+l;
                    commit.setText(getResources().getString(R.string.take_order)+"("+time+")");
                    // isAccept is 2 while the countdown runs and 0 only after onFinish.
                    // pushOrderMsgSuccess reads this to tell an acceptance reply from a timeout
                    // reply.
                    isAccept=2;
                }

                @Override
                public void onFinish() {
                    isAccept=0;
                    // Timeout reply: the 0 sent here also stays in isAccept, so
                    // pushOrderMsgSuccess closes the screen rather than navigating.
                    presenter.pushOrderMsg(pref.getUserInfo().getUserId(),imOrderBean.getOrderNo(),imOrderBean.getTempleId(),isAccept);
                }
            };
            // Started only after imOrderBean and the fields above are set, since onFinish reads
            // imOrderBean.
            countDownTimer.start();
        }else if (type.equals("jxz")){
            gson=new Gson();
            String jsStr=getIntent().getStringExtra("keyJsonString");
            // "jxz" mode parses a driver order list entry instead of ImOrderBean; unlike "qd" it
            // starts no countdown.
            gInfo=gson.fromJson(jsStr,GetDriverOrderListReturnInfo.class);
            switch (gInfo.getOrderType()){
                case 0:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_now));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                    break;
                case 1:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_by_the_way));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.sf_color));
                    break;
                case 2:
                    appointmentTimetv.setText(getResources().getString(R.string.b100_b110_fast));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                    break;
                case 3:
                    appointmentTimetv.setText(getResources().getString(R.string.gd));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.gd_color));
                    break;
                case 4:
                    appointmentTimetv.setText(getResources().getString(R.string.yy));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.yy_color));
                    break;
                case 5:
                    appointmentTimetv.setText(getResources().getString(R.string.dj));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                    break;
                case 6:
                    appointmentTimetv.setText(getResources().getString(R.string.ky));
                    appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                    break;
            }
            // This mode shows the creation time where "qd" shows the appointment time, and it sets
            // no distance text.
            orderTime.setText(CommonUtil.get_MD_DateTimeStringA(gInfo.getCreateTime()));
            start_address.setText(gInfo.getStartPlace());
            start_address_detail.setText(gInfo.getStartInfoPlace());
            end_address.setText(gInfo.getEndPlace());
            end_address_detail.setText(gInfo.getEndInfoPlace());
            remark.setText(getResources().getString(R.string.remark)+(TextUtils.isEmpty(gInfo.getRemark())?"无":gInfo.getRemark()));
            carType.setText(gInfo.getMainCarName());
            price.setText("￥"+AmountUtils.changeF2Y(gInfo.getTotalPrice()));
            talkMsg.setText(getResources().getString(R.string.talkMsg)+(TextUtils.isEmpty(gInfo.getTalkMsg())?"无":gInfo.getTalkMsg()));
            other.setText(getResources().getString(R.string.ewxq)+(TextUtils.isEmpty(gInfo.getAdditionalNeeds())?"无":gInfo.getAdditionalNeeds()));

            customerNameTv.setText(gInfo.getCustomerName());
            customerNumberTv.setText(gInfo.getCustomerMobilephone());
            if (gInfo.getAdditionMoney()!=0){
                fee.setVisibility(View.VISIBLE);
                fee.setText(getResources().getString(R.string.xf)+AmountUtils.changeF2Y(gInfo.getAdditionMoney()));
            }else {
                fee.setVisibility(View.GONE);
            }
            if (gInfo.getWaypointLatitude()!=0&&gInfo.getWaypointLongitude()!=0){
                centerLayout.setVisibility(View.VISIBLE);
                center_address.setText(gInfo.getWaypointPlace());
                center_address_detail.setText(gInfo.getWaypointInfoPlace());
            }
            startLatitude=gInfo.getStartLatitude();
            startLongitude=gInfo.getStartLongitude();
            endLatitude=gInfo.getEndLatitude();
            endLongitude=gInfo.getEndLongitude();
            centerLongitude=gInfo.getWaypointLongitude();
            centerLatitude=gInfo.getWaypointLatitude();
            keyPrice=gInfo.getTotalPrice();
            orderNo=gInfo.getOrderNo();
            customerMobilePhone=gInfo.getCustomerMobilephone();
            // The stored status decides the commit action: 3 labels the button unpaid and later
            // opens GatheringActivity, any other value labels it for continuing navigation.
            orderStatus=gInfo.getStatus();
            if (orderStatus==3){
                commit.setText(getResources().getString(R.string.unpaid));
            }else {
                commit.setText(getResources().getString(R.string.go_on_nav));
            }
        }

        //接收订单取消和已付款的事件
        disposable = RxBus.get().toObservable().subscribe(o -> {
            // A cancel event shows a dialog whose only button closes the screen; both event
            // branches wrap their view work in runOnUiThread so it runs on the main thread
            // whatever thread sent the event. Any other event type is ignored.
            if (o instanceof ImCancelOrderEvent){
                runOnUiThread(() -> new AlertDialog.Builder(OrderDetailActivity.this).setMessage("该订单已取消")
                        .setPositiveButton("退出", (dialog, i) -> {
                            dialog.dismiss();
                            finish();
                        }).create().show());
            }else if (o instanceof ImHavePayOrderEvent){
                // A paid event disables commit for the rest of this screen's life; nothing below
                // enables it again except the presenter callbacks.
                runOnUiThread(()->{
                    commit.setText(getResources().getString(R.string.ysk));
                    commit.setEnabled(false);
                });
            }
        });
    }

    /**
     * Fills the same views as the JSON branches from the server reply and enables commit first.
     * Unlike those branches it does not assign orderNo, which stays as read from the intent.
     */
    @Override
    public void getOrderInfoSuccess(GetOrderInfoReturnInfo returnInfo) {
        commit.setEnabled(true);
        orderTime.setText(CommonUtil.get_MD_DateTimeStringA(returnInfo.getCreateTime()));
        distanceRight.setText(returnInfo.getDistance()+getResources().getString(R.string.km));
        start_address.setText(returnInfo.getStartPlace());
        start_address_detail.setText(returnInfo.getStartInfoPlace());
        end_address.setText(returnInfo.getEndPlace());
        end_address_detail.setText(returnInfo.getEndInfoPlace());
        carType.setText(returnInfo.getMainCarName());
        remark.setText(getResources().getString(R.string.remark)+(TextUtils.isEmpty(returnInfo.getRemark())?"无":returnInfo.getRemark()));
        price.setText("￥"+AmountUtils.changeF2Y(returnInfo.getTotalPrice()));
        talkMsg.setText(getResources().getString(R.string.talkMsg)+(TextUtils.isEmpty(returnInfo.getTalkMsg())?"无":returnInfo.getTalkMsg()));
        other.setText(getResources().getString(R.string.ewxq)+(TextUtils.isEmpty(returnInfo.getAdditionalNeeds())?"无":returnInfo.getAdditionalNeeds()));
        customerNameTv.setText(returnInfo.getCustomerName());
        customerNumberTv.setText(returnInfo.getCustomerMobilephone());
        if (returnInfo.getAdditionMoney()!=0){
            fee.setVisibility(View.VISIBLE);
            fee.setText(getResources().getString(R.string.xf)+AmountUtils.changeF2Y(returnInfo.getAdditionMoney()));
        }else {
            fee.setVisibility(View.GONE);
        }
        // Same waypoint rule as in onCreate: both coordinates must be nonzero for the row to
        // appear.
        if (returnInfo.getWaypointLatitude()!=0&&returnInfo.getWaypointLongitude()!=0){
            centerLayout.setVisibility(View.VISIBLE);
            center_address.setText(returnInfo.getWaypointPlace());
            center_address_detail.setText(returnInfo.getWaypointInfoPlace());
        }
        switch (returnInfo.getOrderType()){
            case 0:
                appointmentTimetv.setText(getResources().getString(R.string.b100_b110_now));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                break;
            case 1:
                appointmentTimetv.setText(getResources().getString(R.string.b100_b110_by_the_way));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.sf_color));
                break;
            case 2:
                appointmentTimetv.setText(getResources().getString(R.string.b100_b110_fast));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.js_color));
                break;
            case 3:
                appointmentTimetv.setText(getResources().getString(R.string.gd));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.gd_color));
                break;
            case 4:
                appointmentTimetv.setText(getResources().getString(R.string.yy));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.yy_color));
                break;
            case 5:
                appointmentTimetv.setText(getResources().getString(R.string.dj));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                break;
            case 6:
                appointmentTimetv.setText(getResources().getString(R.string.ky));
                appointmentTimetv.setBackgroundColor(ContextCompat.getColor(this,R.color.dj_color));
                break;
        }
        // The fields are copied after the views are filled; the speech event sent last reads
        // appointmentTimetv's text, so it must stay after the switch above sets that label, then
        // appends "单" to it.
        startLatitude=returnInfo.getStartLatitude();
        startLongitude=returnInfo.getStartLongitude();
        endLatitude=returnInfo.getEndLatitude();
        endLongitude=returnInfo.getEndLongitude();
        centerLatitude=returnInfo.getWaypointLatitude();
        centerLongitude=returnInfo.getWaypointLongitude();
        keyPrice=returnInfo.getTotalPrice();
        customerMobilePhone=returnInfo.getCustomerMobilephone();
        // Stored so that a status of 3 routes the commit button to GatheringActivity.
        orderStatus=returnInfo.getStatus();
        //语音播报新订单
        RxBus.get().send(new HaveNewOrderSpeechEvent(appointmentTimetv.getText()+"单",returnInfo.getStartPlace(),returnInfo.getEndPlace(),AmountUtils.changeF2Y(returnInfo.getTotalPrice())));
    }

    /**
     * The server echoes an order number; only an exact match with this.orderNo proceeds, and an
     * empty or different number just re-enables the button. With GPS on it announces
     * TakeOrderSuccessEvent, opens navigation and closes this screen; with GPS off it shows a
     * toast and stays.
     */
    @Override
    public void receiveOrderSuccess(String orderNo) {
        if (!TextUtils.isEmpty(orderNo)&&orderNo.equals(this.orderNo)){
            //判断用GPS
                if (LocationAndNetworkUtil.isGpsEnabled(OrderDetailActivity.this)){
                    //发送一个订单抢到成功的事件
                    RxBus.get().send(new TakeOrderSuccessEvent());
                    Intent intent = new Intent(OrderDetailActivity.this,NavigationActivity.class);
                    intent.putExtra("startLat",startLatitude);
                    intent.putExtra("startLng",startLongitude);
                    intent.putExtra("endLat",endLatitude);
                    intent.putExtra("endLng",endLongitude);
                    intent.putExtra("centerLat",centerLatitude);
                    intent.putExtra("centerLon",centerLongitude);
                    intent.putExtra("price",keyPrice);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("phone",customerMobilePhone);
                    intent.putExtra("status",orderStatus);
                    startActivity(intent);
                    finish();
                }else {
                    CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
                }
        }
        // Runs on every outcome, so the driver can retry after a GPS toast or a mismatched reply.
        commit.setEnabled(true);


    }

    /**
     * Handles both replies pushOrderMsg can produce: an accept sent by the commit tap with 2, or a
     * timeout sent by onFinish with 0. isAccept is 0 only after the timer finished, so that case
     * just closes the screen; otherwise it navigates under the same GPS check as
     * receiveOrderSuccess.
     */
    @Override
    public void pushOrderMsgSuccess() {
        commit.setEnabled(true);
        if (isAccept==0){
            finish();
        }else {
            //判断用GPS
            if (LocationAndNetworkUtil.isGpsEnabled(OrderDetailActivity.this)){
                //发送一个订单抢到成功的事件
                RxBus.get().send(new TakeOrderSuccessEvent());
                Intent intent = new Intent(OrderDetailActivity.this,NavigationActivity.class);
                intent.putExtra("startLat",startLatitude);
                intent.putExtra("startLng",startLongitude);
                intent.putExtra("endLat",endLatitude);
                intent.putExtra("endLng",endLongitude);
                intent.putExtra("centerLat",centerLatitude);
                intent.putExtra("centerLon",centerLongitude);
                intent.putExtra("price",keyPrice);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("phone",customerMobilePhone);
                // In "qd" mode orderStatus is never assigned and stays at -1, so a fixed status of
                // 1 is passed here instead.
                intent.putExtra("status",1);
                startActivity(intent);
                finish();
            }else {
                CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
            }
        }
    }

    /**
     * Any failure of pushOrderMsg closes the screen, whether the request came from a tap or from
     * the timeout.
     */
    @Override
    public void pushOrderFailed() {
        finish();
    }

    /**
     * A confirmed out-of-pocket payment ends this screen's work.
     */
    @Override
    public void payOrderByOutOfPocketExpenseSuccess() {
        finish();
    }

    @Override
    public void payOrderByOutOfPocketExpenseFailed(String errorMsg) {
        // On failure the server's message is shown and the screen stays open, so the driver can
        // try again.
        CommonUtil.showToast(errorMsg);
    }

    /**
     * Cancelling the timer keeps onFinish from calling pushOrderMsg after the screen is gone, and
     * disposing the subscription stops cancel and paid events from touching released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /**
     * Progress display is a no-op on this screen.
     */
    @Override
    public void showProgress(String m) {
    }

    @Override
    public void dismissProgress() {

    }


    /**
     * One handler for the three clickable ids; ButterKnife wires it during bind in onCreate.
     */
    @OnClick({R.id.actionRight, R.id.callCustomerLayout, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionRight: {
                // Asks for confirmation first; only "yes" sends the payment request with orderNo
                // and the user id, and the result comes back through the
                // payOrderByOutOfPocketExpense callbacks.
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.sfqrcz))
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> presenter.payOrderByOutOfPocketExpense(orderNo,pref.getUserInfo().getUserId()))
                        .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> dialog.dismiss()).create().show();
                break;
            }
            case R.id.callCustomerLayout: {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerMobilePhone)));
                break;
            }
            case R.id.commit: {
                //抢单
                if (LocationAndNetworkUtil.isNetworkEnabled(OrderDetailActivity.this)){
                    // Status 3 opens the collection screen in any mode, and the button is left
                    // enabled on this path.
                    if (orderStatus==3){
                        Intent intent=new Intent(this, GatheringActivity.class);
                        intent.putExtra("oderNoKey",orderNo);
                        startActivity(intent);
                    }else {
                        if (LocationAndNetworkUtil.isGpsEnabled(OrderDetailActivity.this)){
                            // The button is disabled before the request to block repeated taps.
                            // receiveOrderSuccess or pushOrderMsgSuccess enables it again.
                            commit.setEnabled(false);
                            //抢单
                            if (type.equals("jd")){
                                // The reply comes back through receiveOrderSuccess, which
                                // re-enables the button.
                                presenter.receiveOrder(pref.getUserInfo().getUserId(),orderNo);
                            }else if (type.equals("qd")){
                                //推送订单信息到服务端
                                countDownTimer.cancel();
                                // The timer is cancelled first so onFinish cannot send a second,
                                // timeout reply; this call sends 2 as the accept flag, and the
                                // last tick has already left isAccept at 2 for
                                // pushOrderMsgSuccess.
                                presenter.pushOrderMsg(pref.getUserInfo().getUserId(),imOrderBean.getOrderNo(),imOrderBean.getTempleId(),2);
                            }else if (type.equals("jxz")){
                                // No server call in this mode: navigation starts straight from the
                                // stored fields and passes the real orderStatus, unlike the fixed
                                // status used after pushOrderMsg.
                                Intent intent = new Intent(OrderDetailActivity.this,NavigationActivity.class);
                                intent.putExtra("startLat",startLatitude);
                                intent.putExtra("startLng",startLongitude);
                                intent.putExtra("endLat",endLatitude);
                                intent.putExtra("endLng",endLongitude);
                                intent.putExtra("centerLat",centerLatitude);
                                intent.putExtra("centerLon",centerLongitude);
                                intent.putExtra("price",keyPrice);
                                intent.putExtra("orderNo",orderNo);
                                intent.putExtra("phone",customerMobilePhone);
                                intent.putExtra("status",orderStatus);
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
                        }
                    }
                }else {
                    // Without a network nothing is sent and the button state is unchanged.
                    CommonUtil.showToast(getResources().getString(R.string.network_un_enabled));
                }


                break;
            }
        }
    }


}
