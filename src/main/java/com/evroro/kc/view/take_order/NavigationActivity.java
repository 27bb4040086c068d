/*
 * Runs turn-by-turn driving navigation for one order: first to the customer's pickup point, then
 * to the destination. onCreate reads the order's coordinates, price, number, phone and status from
 * the launching Intent and fills the start, end and waypoint lists. The navigation SDK calls back
 * into the activity: init success plans the route, and route success starts GPS guidance. The
 * pickup and arrival buttons go through NavigationPresenter, which answers via the View methods.
 * receiveGoalSuccess drops the pickup waypoint and replans, and it arms autoWayPoint so that
 * reaching any further waypoint replans straight to the destination.
 */
package com.evroro.kc.view.take_order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.evroro.kc.R;
import com.evroro.kc.contract.take_order.NavigationContract;
import com.evroro.kc.event.CloseActivityEvent;
import com.evroro.kc.event.CloseGPSEvent;
import com.evroro.kc.event.CloseNetEvent;
import com.evroro.kc.event.ExitAppEvent;
import com.evroro.kc.event.ImCancelOrderEvent;
import com.evroro.kc.presenter.take_order.NavigationPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.NaviErrorInfo;
import com.evroro.kc.util.PreferenceUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.util.TTSController;
import com.evroro.kc.view.MainActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//我要去接人
public class NavigationActivity extends Activity implements AMapNaviListener,AMapNaviViewListener, NavigationContract.View {
    @BindView(R.id.aMapNaviView)
    AMapNaviView aMapNaviView;
    @BindView(R.id.actionRightIcon)
    ImageView actionRightIcon;
    @BindView(R.id.actionRight)
    TextView actionRight;
    @BindView(R.id.actionText)
    TextView actionText;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.s_distance)
    TextView s_distance;
    @BindView(R.id.avtar)
    ImageView avtar;
    @BindView(R.id.actionText2)
    TextView actionText2;
    @BindView(R.id.take_customer_commit)
    TextView take_customer_commit;
    @BindView(R.id.arrive_commit)
    TextView arrive_commit;
    @BindView(R.id.arrive_layout)
    RelativeLayout arrive_layout;
    static final String TAG = "NAVI";
    /**
     * Shared navigation engine from AMapNavi.getInstance; this activity registers itself and the
     * TTS controller as listeners and stops and destroys it in onDestroy.
     */
    AMapNavi mAMapNavi;
    TTSController mTtsManager;
    PreferenceUtil pref;
    Disposable disposable;
    ProgressDialog pd;
    NavigationPresenter presenter;
    double startLat;//当前位置纬度
    double startLon;//当前位置经度
    double goPastLat;//起点纬度(用于路线规划)
    double goPastLng;//起点经度(用于路线规划)
    double endLat;//终点纬度
    double endLon;//终点经度
    double centerLat;//中途点纬度
    double centerLon;//中途点经度
    long total;//订单总价格
    String orderNo;//订单编号
    String customerMobilePhone;//客户手机号
    /**
     * Order status from the Intent, -1 when absent; only the value 2 is checked, and it means the
     * customer is already on board.
     */
    int orderStatus;
    /**
     * isTakeCustomer picks which bottom bar is shown and which button may call the presenter;
     * autoWayPoint becomes true only after a successful pickup and makes onArrivedWayPoint replan.
     */
    boolean autoWayPoint,isTakeCustomer;
    //起点
    NaviLatLng startPoint;
    //接人时的起点
    NaviLatLng goPastPoint;
    //终点
    NaviLatLng endPoint;
    //起点经纬度集合
    List<NaviLatLng> sList = new ArrayList<>();
    //终点经纬度集合
    List<NaviLatLng> eList = new ArrayList<>();
    //途经点经纬度集合
    List<NaviLatLng> gList = new ArrayList<>();

    /**
     * Only prepares state and route lists; route planning itself starts later, in
     * onInitNaviSuccess, once the navigation engine reports it is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        actionRight.setVisibility(View.INVISIBLE);
        actionRightIcon.setImageResource(R.drawable.telphone_icon);
        // One bus subscription handles close, exit, network-off, GPS-off and order-cancelled
        // events; it is kept in disposable so onDestroy can end it.
        disposable = RxBus.get().toObservable().subscribe(e -> {
            if (e instanceof CloseActivityEvent) {
                // A close request finishes this screen only when its name matches this class's
                // full name, ignoring case, so close events aimed at other activities are ignored
                // here.
                if (((CloseActivityEvent) e).getActivityName().equalsIgnoreCase(this.getClass().getName())) {
                    finish();
                }
            } else if (e instanceof ExitAppEvent) {
                finish();
            }else if (e instanceof CloseNetEvent){
                CommonUtil.showToast(getResources().getString(R.string.network_un_enabled));
            }else if (e instanceof CloseGPSEvent){
                CommonUtil.showToast(getResources().getString(R.string.gps_un_enabled));
            }else if (e instanceof ImCancelOrderEvent){
                // The cancel dialog is built inside runOnUiThread, so it is created on the UI
                // thread whichever thread delivers the event; its only button dismisses it and
                // closes navigation.
                runOnUiThread(()->{
                    new AlertDialog.Builder(this)
                            .setMessage("该订单已取消")
                            .setPositiveButton("退出", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).create().show();
                });
            }
        });
        pref = PreferenceUtil.getInstance(this);
        presenter = new NavigationPresenter(this);
        // The TTS controller is initialised and then added as a second navigation listener, so
        // spoken prompts come from the same engine events this activity receives.
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
        // The navigation view must get these lifecycle calls itself; onResume, onPause and
        // onDestroy forward to it the same way.
        aMapNaviView.onCreate(savedInstanceState);
        aMapNaviView.setAMapNaviViewListener(this);
        //获取当前位置经纬度
        startLat = MainActivity.lat;
        startLon = MainActivity.lon;

        //获取接人的起始点经纬度
        goPastLat = getIntent().getDoubleExtra("startLat", -1);
        goPastLng = getIntent().getDoubleExtra("startLng", -1);
        //获取终点经纬度
        endLat = getIntent().getDoubleExtra("endLat", -1);
        endLon = getIntent().getDoubleExtra("endLng", -1);
        //获取中途点的经纬度
        centerLat = getIntent().getDoubleExtra("centerLat", -1);
        centerLon = getIntent().getDoubleExtra("centerLon", -1);
        //获取订单总价
        total = getIntent().getLongExtra("price", -1);
        //获取订单编号
        orderNo = getIntent().getStringExtra("orderNo");
        //获取客人手机号
        customerMobilePhone = getIntent().getStringExtra("phone");
        //获取订单状态
        orderStatus = getIntent().getIntExtra("status", -1);

        if (!TextUtils.isEmpty(customerMobilePhone)){
            // Shows only the last four characters of the phone number: a number ending in 1234
            // displays as "尾号1234".
            actionText2.setText("尾号"+customerMobilePhone.substring(customerMobilePhone.length()-4,customerMobilePhone.length()));
        }
        //起终点
        startPoint = new NaviLatLng(startLat, startLon);
        goPastPoint = new NaviLatLng(goPastLat, goPastLng);
        endPoint = new NaviLatLng(endLat, endLon);
        eList.add(endPoint);

        // With status 2 the pickup is already done, so the pickup leg is skipped.
        if (orderStatus==2){
           isTakeCustomer=true;
        }

        if (!isTakeCustomer) {
            sList.add(startPoint);
            gList.add(goPastPoint);
            // The midpoint is added only if both coordinates differ from -1 (missing extra) and
            // from 0. With the pickup point already at index 0, the midpoint is always the second
            // waypoint, which receiveGoalSuccess relies on when it removes index 0.
            if (centerLat != -1 && centerLat != 0 && centerLon != -1 && centerLon != 0){
                gList.add(new NaviLatLng(centerLat, centerLon));
            }
            take_customer_commit.setVisibility(View.VISIBLE);
            arrive_layout.setVisibility(View.GONE);
        }  else {
            // After pickup the route is the current position to the destination with no waypoints,
            // and the arrival bar replaces the pickup button.
            sList.add(new NaviLatLng(MainActivity.lat, MainActivity.lon));
            arrive_layout.setVisibility(View.VISIBLE);
            take_customer_commit.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (aMapNaviView != null) {
            aMapNaviView.onResume();
        }

    }

    @Override
    protected void onPause() {
        // Speech is stopped while the screen is paused, so prompts do not keep playing in the
        // background.
        super.onPause();
        if (aMapNaviView != null) {
            aMapNaviView.onPause();
        }
        if (mTtsManager != null) {
            mTtsManager.stopSpeaking();
        }
    }

    @Override
    protected void onDestroy() {
        // Guidance is stopped before the engine is destroyed, then TTS is released and the bus
        // subscription is ended, so later events can no longer finish or show dialogs on a
        // destroyed activity.
        super.onDestroy();
        if (aMapNaviView != null) {
            aMapNaviView.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }

        if (mTtsManager != null) {
            mTtsManager.destroy();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }



    //导航初始化失败时回调函数
    @Override
    public void onInitNaviFailure() {
        Log.e(TAG, "onInitNaviFailure-->初始化导航失败");
    }
    //导航初始化成功后的回调函数
    @Override
    public void onInitNaviSuccess() {
        Log.e(TAG, "onInitNaviSuccess-->初始化导航成功");
        // strategyConvert is asked with only its first flag set; if it throws, strategy stays 0,
        // the same value the later replans pass directly.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plans the route from the lists built in onCreate: before pickup the current position
        // goes via the pickup point (and optional midpoint) to the destination, and after pickup
        // it goes directly to the destination.
        mAMapNavi.calculateDriveRoute(sList, eList, gList, strategy);
    }


    //启动导航后的回调函数
    @Override
    public void onStartNavi(int i) {
        Log.e(TAG, "onStartNavi.param-->" + i);
    }
    //当前方路况光柱信息有更新时回调函数
    @Override
    public void onTrafficStatusUpdate() {
        Log.e(TAG, "onTrafficStatusUpdate-->当前方路况光柱信息有更新时回调函数");
    }
    //当GPS位置有更新时的回调函数
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.e(TAG, "onLocationChange-->当GPS位置有更新时的回调函数" + aMapNaviLocation.getCoord());
    }

    //导航播报信息回调函数
    @Override
    public void onGetNavigationText(int i, String s) {
        Log.e(TAG, "onGetNavigationText-->导航播报信息回调函数-->播报类型：" + i + ",内容：" + s);
    }

    //模拟导航停止后回调函数
    @Override
    public void onEndEmulatorNavi() {
        Log.e(TAG, "onEndEmulatorNavi-->模拟导航停止后回调函数");
    }

    //到达目的地后回调函数
    @Override
    public void onArriveDestination() {
        Log.e(TAG, "onArriveDestination-->到达目的地后回调函数");
    }

    //步行,驾车,骑行路径规划成功后的回调函数
    @Override
    public void onCalculateRouteSuccess() {
        Log.e(TAG, "onCalculateRouteSuccess-->步行,驾车,骑行路径规划成功后的回调函数");
        // Every successful plan, including the replans after pickup or at a waypoint, hides any
        // progress dialog and restarts real GPS guidance, not emulated guidance.
        dismissProgressDialog();
        mAMapNavi.startNavi(NaviType.GPS);
    }

    //步行或者驾车路径规划失败后的回调函数
    @Override
    public void onCalculateRouteFailure(int i) {
        // Only logs the error text from NaviErrorInfo; guidance does not start and no message is
        // shown to the driver.
        Log.e(TAG, "onCalculateRouteFailure-->步行或者驾车路径规划失败后的回调函数:" + NaviErrorInfo.getError(i));
    }
    //步行或驾车导航时,出现偏航后需要重新计算路径的回调函数
    @Override
    public void onReCalculateRouteForYaw() {
        Log.e(TAG, "onReCalculateRouteForYaw-->步行或驾车导航时,出现偏航后需要重新计算路径的回调函数");
    }
    //驾车导航时，如果前方遇到拥堵时需要重新计算路径的回调
    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.e(TAG, "onReCalculateRouteForTrafficJam-->驾车导航时，如果前方遇到拥堵时需要重新计算路径的回调");
    }
    //驾车路径导航到达某个途经点的回调函数
    @Override
    public void onArrivedWayPoint(int i) {
        Log.e(TAG, "onArrivedWayPoint-->驾车路径导航到达某个途经点的回调函数:" + i);
        // Before pickup autoWayPoint is false, so reaching the pickup waypoint does nothing. After
        // pickup, reaching a waypoint such as the midpoint clears all waypoints and replans from
        // the current position straight to the destination with strategy 0.
        if (autoWayPoint){
            sList.clear();
            gList.clear();
            sList.add(new NaviLatLng(MainActivity.lat, MainActivity.lon));
            mAMapNavi.stopNavi();
            mAMapNavi.calculateDriveRoute(sList, eList, gList, 0);
        }
    }
    //用户手机GPS设置是否开启的回调函数
    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.e(TAG, "onGpsOpenStatus-->用户手机GPS设置是否开启的回调函数,是否开启：" + b);
    }
    //导航引导信息回调
    @Override
    public void onNaviInfoUpdate(final NaviInfo naviinfo) {
        // Guidance updates are only logged; none of these values reach the screen.
        Log.e(TAG, "总长度：" + naviinfo.getPathRetainDistance() + "米");
        Log.e(TAG, "总时间：" + naviinfo.getPathRetainTime());
        Log.e(TAG, "当前路段:" + naviinfo.getCurrentRoadName());
        Log.e(TAG, "当前路段长度：" + naviinfo.getCurStepRetainDistance() + "米");
        Log.e(TAG, "当前路段时间：" + naviinfo.getCurStepRetainTime());

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
    //导航过程中的摄像头信息回调函数
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        Log.e(TAG, "updateCameraInfo-->导航过程中的摄像头信息回调函数:" + aMapNaviCameraInfos.toString());
    }
    //服务区信息回调函数
    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        Log.e(TAG, "onServiceAreaUpdate-->服务区信息回调函数" + aMapServiceAreaInfos.toString());
    }


    //显示路口放大图的回调
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.e(TAG, "showCross-->显示路口放大图回调:" + aMapNaviCross.getPicFormat());
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }
    //关闭路口放大图的回调
    @Override
    public void hideCross() {
        Log.e(TAG, "hideCross-->关闭路口放大图回调");
    }
    //显示道路信息回调
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        Log.e(TAG, "showLaneInfo-->显示道路信息回调");
    }
    //隐藏道路信息回调
    @Override
    public void hideLaneInfo() {
        Log.e(TAG, "hideLaneInfo-->显示道路信息回调");
    }
    //多路线算路成功回调
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
        Log.e(TAG, "onCalculateMultipleRoutesSuccess-->多路线算路成功回调:" + ints);
    }
    //通知当前是否显示平行路切换
    @Override
    public void notifyParallelRoad(int i) {
        Log.e(TAG, "notifyParallelRoad-->通知当前是否显示平行路切换");
        // Logs codes 0, 1 and 2 as main/side-road transition, main road and side road; any other
        // value is ignored.
        switch (i) {
            case 0:
                Log.e(TAG, "notifyParallelRoad-->当前在主辅路过渡");
                break;

            case 1:
                Log.e(TAG, "notifyParallelRoad-->当前在主路");
                break;

            case 2:
                Log.e(TAG, "notifyParallelRoad-->当前在辅路");
                break;

            default:

                break;
        }
    }

    //道路设施信息更新回调
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.e(TAG, "OnUpdateTrafficFacility-->道路设施信息更新回调");
    }
    //巡航模式的统计信息回调
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.e(TAG, "updateAimlessModeStatistics-->统计信息更新回调 连续5个点大于15km/h后开始回调");
    }

    //巡航模式的拥堵信息回调
    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.e(TAG, "updateAimlessModeCongestionInfo-->当拥堵长度大于500米且拥堵时间大于5分钟时回调");
    }

    @Override
    public void onPlayRing(int i) {
        Log.e(TAG, "onPlayRing-->onPlayRing:" + i);
    }

    @Override
    public void onNaviSetting() {
        Log.e(TAG, "onNaviSetting-->界面右下角功能设置按钮的回调接口");
    }

    @Override
    public void onNaviCancel() {
        Log.e(TAG, "onNaviCancel-->导航页面左下角返回按钮点击后弹出的『退出导航对话框』中选择『确定』后的回调接口");
        // Reached after the driver confirms the SDK's own exit dialog, which appears because
        // onNaviBackClick returns false.
        finish();
    }
    //界面左下角返回按钮的回调接口
    @Override
    public boolean onNaviBackClick() {
        Log.e(TAG, "onNaviBackClick-->导航页面左下角返回按钮的回调接口 false-由SDK主动弹出『退出导航』对话框，true-SDK不主动弹出『退出导航对话框』，由用户自定义");
        // Returning false leaves the exit confirmation to the SDK; returning true would require
        // this activity to show its own dialog.
        return false;
    }
    //界面地图模式切换的回调
    @Override
    public void onNaviMapMode(int i) {
        Log.e(TAG, "onNaviMapMode-->" + i);
    }
    //界面左上角转向操作的点击回调
    @Override
    public void onNaviTurnClick() {
        Log.e(TAG, "onNaviTurnClick-->界面左上角转向操作的点击回调");
    }
    //界面下一道路名称的点击回调
    @Override
    public void onNextRoadClick() {
        Log.e(TAG, "onNextRoadClick-->界面下一道路名称的点击回调");
    }
    //界面全览按钮的点击回调
    @Override
    public void onScanViewButtonClick() {
        Log.e(TAG, "onScanViewButtonClick-->界面全览按钮的点击回调");
    }
    //是否锁定地图的回调
    @Override
    public void onLockMap(boolean b) {
        Log.e(TAG, "onLockMap-->是否锁定地图的回调" + b);
    }

    //导航view加载完成回调
    @Override
    public void onNaviViewLoaded() {
        Log.e(TAG, "onNaviViewLoaded-->导航view加载完成回调");
    }

    @Override
    public void showProgress(String msg) {
        // Called by the presenter while a pickup or arrival request runs; the dialog can be
        // cancelled by the user.
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        //恢复接客／到达按钮
        take_customer_commit.setEnabled(true);
        arrive_commit.setEnabled(true);
        dismissProgressDialog();
    }

    @Override
    public void receiveGoalSuccess() {
        // Runs when the presenter reports a successful pickup: it switches the bottom bar to the
        // price and arrival view and replans for the second leg.
        take_customer_commit.setEnabled(true);
        //已接客
        isTakeCustomer = true;
        //变化底部显示
        take_customer_commit.setVisibility(View.GONE);
        arrive_layout.setVisibility(View.VISIBLE);
        //设置订单价格
        price.setText("￥"+ AmountUtils.changeF2Y(total));
        //去除起点
        mAMapNavi.stopNavi();
        sList.clear();
        //去除途经点
        gList.remove(0);
        //改变起始点为当前位置
        sList.add(new NaviLatLng(MainActivity.lat, MainActivity.lon));
        mAMapNavi.stopNavi();
        mAMapNavi.calculateDriveRoute(sList, eList, gList, 0);
        // Set after the replan call, so the next waypoint arrival (the midpoint) triggers a direct
        // replan to the destination.
        autoWayPoint = true;
    }

    @Override
    public void sureArriveSuccess() {
        // The presenter calls this after confirming arrival; it ends navigation by closing the
        // screen.
        CommonUtil.showToast("到达目的地，导航结束");
        finish();
    }

    @OnClick({R.id.actionBack, R.id.actionRightIcon, R.id.take_customer_commit,R.id.arrive_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionBack:
                finish();
                break;
            case R.id.actionRightIcon:
                // With no phone number the icon does nothing; otherwise it opens the dialer with
                // the number filled in, without placing the call.
                if (TextUtils.isEmpty(customerMobilePhone)) return;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerMobilePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.take_customer_commit://接客
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.sfqrcz))
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                            // The button is disabled on confirmation to block repeated requests;
                            // dismissProgress or receiveGoalSuccess enables it again.
                            take_customer_commit.setEnabled(false);
                            if (!isTakeCustomer) {
                                // The presenter receives longitude before latitude, both read from
                                // MainActivity's current position.
                                presenter.receiveGoal(pref.getUserInfo().getUserId(),orderNo,MainActivity.lon,MainActivity.lat);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                            take_customer_commit.setEnabled(true);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case R.id.arrive_commit://到达
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.sfqrcz))
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                            arrive_commit.setEnabled(false);
                            // The arrival request is sent only after pickup; before that, the
                            // button is disabled but no request is made.
                            if (isTakeCustomer) {
                                presenter.sureArrive(pref.getUserInfo().getUserId(),orderNo,MainActivity.lon,MainActivity.lat);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                            arrive_commit.setEnabled(true);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
        }
    }

    private void showProgressDialog(String msg) {
        // The dialog is indeterminate and cancelable; each call replaces pd, so only the newest
        // dialog is tracked for dismissal.
        pd = ProgressDialog.show(this, null, msg, true, true);
    }

    private void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown or it is already closed, so route success may
        // call it at any time.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }


}
