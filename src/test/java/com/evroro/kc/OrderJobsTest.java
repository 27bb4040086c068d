/*
 * Runs a driver's order work end to end from the main screen: going on and off duty, listing and
 * grabbing open orders, and pushed, assigned and cancelled orders. It also covers the trip from
 * pickup to arrival, calling the passenger, collecting the fare and paging trip records. Each test
 * signs a driver in through AppHost, launches to MainActivity and acts on views. It then checks
 * what the app shows, speaks or plays, and what StubServer holds for the driver and the order. The
 * helpers share userId and main, which signIn and open set before anything reads them. The order
 * status codes seen are 1 once grabbed, 2 after pickup, 3 on arrival, 4 once paid and 5 once
 * cancelled.
 */
package com.evroro.kc;

import static com.evroro.kc.AppHost.spoken;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.view.MainActivity;
import com.evroro.kc.view.mine.PayTheDepositActivity;
import com.evroro.kc.view.record.RecordDetailActivity;
import com.evroro.kc.view.take_order.GatheringActivity;
import com.evroro.kc.view.take_order.NavigationActivity;
import com.evroro.kc.view.take_order.OrderDetailActivity;
import com.evroro.kc.view.widget.LoadMoreListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The order jobs, each from the main screen as a driver uses it, against the server and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private final AppHost host = new AppHost();
    /**
     * Set by signIn, either in open or in the test itself; server, completed and the status checks
     * need it set first.
     */
    private String userId;
    /**
     * The main screen found by open; records, recordTab and rang read it, so they need open to
     * have run.
     */
    private MainActivity main;

    @Test
    public void goOnAndOffDutyWithTheTakeOrderButton() throws Exception {
        open("13800040001");
        View button = main.findViewById(R.id.takeOrderButton);
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = net.getActiveNetworkInfo();
        // Removes the active network for the first click and restores the saved one afterwards, so
        // only the missing-network branch is hit.
        shadowOf(net).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
        host.step();
        shadowOf(net).setActiveNetworkInfo(network);
        gps(false);
        button.performClick();
        assertEquals("GPS未开启，请打开GPS", ShadowToast.getTextOfLatestToast());
        host.step();
        // Both refused clicks leave the server's work flag at 0; it turns 1 only after GPS is on.
        assertEquals(0, server("work"));
        gps(true);
        button.performClick();
        host.runUntil(() -> server("work") == 1 && spoken().contains("开始听单"), 3000);
        // Working with no deposit: the reminder shows when the tab opens, until it is tapped once.
        host.tab(1);
        // Leaving the tab and coming back reopens it, which is when the reminder is shown.
        host.tab(0);
        assertTrue(host.texts().contains("您还未缴纳保证金，点击前往缴纳"));
        main.findViewById(R.id.reminder).performClick();
        // Tapping the reminder opens the deposit screen; after finishing it and another round of
        // tabs, the reminder stays gone.
        host.runUntil(PayTheDepositActivity.class, 3000).finish();
        host.runUntil(MainActivity.class, 3000);
        host.tab(1);
        host.tab(0);
        assertFalse(host.texts().contains("您还未缴纳保证金，点击前往缴纳"));
        main.findViewById(R.id.takeOrderButton).performClick();
        // A second click turns work back to 0, and the last spoken line is the resting message.
        host.runUntil(() -> server("work") == 0 && last(spoken()).equals("已关闭接单，您已休息"), 3000);
        assertTrue(host.texts().contains("张三，您已收车休息"));
    }

    @Test
    public void openOrdersAreListedAndGrabbed() throws Exception {
        open("13800040002");
        onDuty();
        // Both orders are type 1 at 2350 fen with no driver, so they are open to anyone; the later
        // one is listed first.
        String lost = AppHost.place(1, 2350, null);
        String no = AppHost.place(1, 2350, null);
        host.runUntil(() -> spoken().containsAll(asList("有", "新的顺风单")), 3000);
        assertTrue(rang(R.raw.ring));
        ListView list = main.findViewById(R.id.listView);
        host.runUntil(() -> rows(list).indexOf(no) == 0 && rows(list).indexOf(lost) == 1, 3000);
        tapRow(list, 1);
        OrderDetailActivity detail = host.runUntil(OrderDetailActivity.class, 3000);
        host.runUntil(() -> spoken().containsAll(asList("顺风单", "从西湖", "到东站", "订单金额23.50元")), 3000);
        // A second driver takes the first order on the server while its detail is open, so the
        // grab that follows fails with the taken-by-another toast.
        AppHost.call("driverOrder/receiveOrder", "{userId:'" + AppHost.register("13800040092") + "',orderNo:'" + lost + "'}");
        detail.findViewById(R.id.commit).performClick();
        host.runUntil(() -> "订单已被其他司机抢走".equals(ShadowToast.getTextOfLatestToast()), 3000);
        detail.onBackPressed();
        // Going back leaves a list without the taken order and with the other one first.
        host.runUntil(() -> main == host.top() && rows(list).indexOf(no) == 0 && !rows(list).contains(lost), 3000);
        tapRow(list, 0);
        host.runUntil(OrderDetailActivity.class, 3000);
        // Waits for the grab button to be enabled before pressing it.
        host.runUntil(() -> host.top().findViewById(R.id.commit).isEnabled(), 3000);
        host.top().findViewById(R.id.commit).performClick();
        taken(no);
    }

    @Test
    public void pushedOrderRingsSpeaksAndIsAccepted() throws Exception {
        open("13800040003");
        onDuty();
        // A type 0 order with no driver is pushed: its detail opens on its own, rings, and
        // announces the route and the price.
        String no = AppHost.place(0, 2350, null);
        OrderDetailActivity detail = host.runUntil(OrderDetailActivity.class, 5000);
        assertTrue(rang(R.raw.ring));
        host.runUntil(() -> spoken().containsAll(asList("新的订单", "从西湖", "到东站", "订单金额23.50元")), 3000);
        // 2350 fen shows as ￥23.50, and the grab button carries a countdown that reads 14 when
        // checked.
        assertTrue(host.texts().containsAll(asList("西湖", "东站", "￥23.50", "13912345678", "抢单(14)")));
        detail.findViewById(R.id.commit).performClick();
        taken(no);
    }

    @Test
    public void assignedAndCancelledOrdersAreAnnounced() throws Exception {
        open("13800040004");
        host.tab(1);
        // Passing the driver's id assigns the order directly; it appears at the top of the records
        // tab with the second ring sound.
        String no = AppHost.place(0, 2350, userId);
        host.runUntil(() -> rows(records()).indexOf(no) == 0, 5000);
        assertTrue(rang(R.raw.ring2));
        assertTrue(spoken().containsAll(asList("分配到一个新订单", "请到订单页面及时处理")));
        tapRow(records(), 0);
        OrderDetailActivity detail = host.runUntil(OrderDetailActivity.class, 3000);
        // Cancelling on the server while the detail is open makes the app speak the cancel with
        // the order number and show a dialog; confirming the dialog finishes the detail, and the
        // order ends in status 5.
        AppHost.call("passenger/cancelOrder", "{orderNo:'" + no + "'}");
        host.runUntil(() -> spoken().contains("订单" + no + "已取消"), 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该订单已取消", shadowOf(dialog).getMessage().toString());
        host.confirm();
        assertTrue(detail.isFinishing());
        assertEquals(5, order(no, "status"));
    }

    @Test
    public void tripFromPickupToArrival() throws Exception {
        userId = host.signIn("13800040005").getUserId();
        String no = AppHost.place(0, 2350, userId);
        openInProgress(no).findViewById(R.id.commit).performClick();
        host.runUntil(NavigationActivity.class, 3000);
        // The first route runs from MainActivity's static lat and lon through the pickup at
        // 30.26,120.15 to the destination at 30.29,120.21, with strategy 1.
        host.runUntil(() -> last(routes()).endsWith("[" + MainActivity.lat + "," + MainActivity.lon + ", 30.26,120.15, 30.29,120.21] strategy 1"), 3000);
        host.click(R.id.take_customer_commit);
        host.confirm();
        // After the pickup is confirmed, the order is status 2 and the route is recalculated with
        // strategy 0 and without the pickup point.
        host.runUntil(() -> order(no, "status") == 2 && last(routes()).contains(", 30.29,120.21] strategy 0"), 3000);
        assertFalse(last(routes()).contains("30.26,120.15"));
        assertTrue(host.texts().contains("￥23.50"));
        // Confirming arrival returns to the main screen with a toast and sets status 3; the top
        // record row then carries status 3 as well.
        host.click(R.id.arrive_commit);
        host.confirm();
        host.runUntil(MainActivity.class, 3000);
        assertEquals("到达目的地，导航结束", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(no, "status"));
        host.runUntil(() -> records().getItemAtPosition(0) instanceof GetDriverOrderListReturnInfo
                && ((GetDriverOrderListReturnInfo) records().getItemAtPosition(0)).getStatus() == 3, 3000);
    }

    @Test
    public void callThePassengerFromDetailNavigationAndRecord() throws Exception {
        userId = host.signIn("13800040006").getUserId();
        // A completed, cash-paid order is prepared for the record part of the test.
        String done = completed();
        String no = AppHost.place(0, 2350, userId);
        openInProgress(no);
        // The three calls come from the detail, the navigation screen's right icon and the record
        // detail. The host collects each outside intent, and all three only open the dialer on the
        // passenger's number.
        host.click(R.id.callCustomerLayout);
        host.tap(R.id.commit, NavigationActivity.class);
        host.click(R.id.actionRightIcon);
        host.click(R.id.actionBack);
        host.runUntil(MainActivity.class, 3000);
        // Completed orders are listed under record tab 1.
        recordTab(1);
        host.runUntil(() -> rows(records()).indexOf(done) == 0, 3000);
        tapRow(records(), 0);
        host.runUntil(RecordDetailActivity.class, 3000);
        host.click(R.id.callLayout);
        assertEquals(3, host.outside.size());
        for (Intent dial : host.outside) {
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13912345678", dial.getDataString());
        }
    }

    @Test
    public void collectTheFareByQrCode() throws Exception {
        userId = host.signIn("13800040007").getUserId();
        // The order has reached the destination and is still unpaid.
        String no = AppHost.arrived(userId, 2350);
        openArrived(no).findViewById(R.id.commit).performClick();
        GatheringActivity pay = host.runUntil(GatheringActivity.class, 3000);
        ImageView alipay = pay.findViewById(R.id.qrCode);
        ImageView wechat = pay.findViewById(R.id.qrCodeW);
        host.runUntil(() -> alipay.getDrawable() instanceof BitmapDrawable && wechat.getDrawable() instanceof BitmapDrawable, 5000);
        // The Alipay code is sized to the height left in qrCodeLayout after subtracting qrView and
        // zfbLayout, and the bitmap's width must equal it exactly.
        int size = pay.findViewById(R.id.qrCodeLayout).getHeight() - pay.findViewById(R.id.qrView).getHeight()
                - pay.findViewById(R.id.zfbLayout).getHeight();
        assertTrue(size > 0);
        assertEquals(size, ((BitmapDrawable) alipay.getDrawable()).getBitmap().getWidth());
        // Both codes are decoded from their pixels; each encodes a pay link with the order number
        // and the amount 23.50.
        assertTrue(scan(wechat).contains("pay/wxpay?orderNo=" + no + "&amount=23.50"));
        String link = scan(alipay);
        assertTrue(link.contains("pay/alipay?orderNo=" + no + "&amount=23.50"));
        // The passenger scans the Alipay code and pays.
        try (InputStream in = new URL(link).openStream()) {
            in.read();
        }
        host.runUntil(() -> host.texts().contains("已收款") && spoken().contains("支付成功"), 5000);
        // A paid order ends in status 4 with its pay way recorded.
        settled(no, "alipay");
    }

    @Test
    public void settleInCashFromTheDetail() throws Exception {
        userId = host.signIn("13800040008").getUserId();
        String no = AppHost.arrived(userId, 2350);
        openArrived(no);
        // The action on the right settles in cash after a confirm, returning to the main screen
        // with status 4 and pay way cash.
        host.click(R.id.actionRight);
        host.confirm();
        host.runUntil(MainActivity.class, 3000);
        settled(no, "cash");
    }

    @Test
    public void tripRecordsByTabPageAndRefresh() throws Exception {
        userId = host.signIn("13800040009").getUserId();
        String done = completed();
        String cancelled = AppHost.place(0, 2350, userId);
        AppHost.call("passenger/cancelOrder", "{orderNo:'" + cancelled + "'}");
        List<String> going = new ArrayList<>();
        // going is kept newest first because each new order is inserted at index 0, which matches
        // the list's order.
        for (int i = 0; i < 21; i++) {
            going.add(0, AppHost.place(0, 2350, userId));
        }
        open(null);
        host.tab(1);
        // Of the 21 orders, the first load shows 20, and scrolling to the end loads the 21st.
        host.runUntil(() -> rows(records()).equals(going.subList(0, 20)), 3000);
        host.scrollToEnd(records());
        host.runUntil(() -> rows(records()).equals(going), 3000);
        // The newest order is cancelled on the server, and a pull refresh drops it, leaving the
        // other 20.
        AppHost.call("passenger/cancelOrder", "{orderNo:'" + going.get(0) + "'}");
        host.pull(main.findViewById(R.id.pullRefreshLayout));
        host.runUntil(() -> rows(records()).equals(going.subList(1, 21)), 3000);
        tapRow(records(), 0);
        // An in-progress record opens the detail with type "jxz".
        assertEquals("jxz", host.runUntil(OrderDetailActivity.class, 3000).getIntent().getStringExtra("type"));
        host.top().onBackPressed();
        host.runUntil(MainActivity.class, 3000);
        // Record tab 2 lists cancelled orders newest first, the just-cancelled one and then the
        // earlier one; tab 1 lists only the completed order.
        recordTab(2);
        host.runUntil(() -> rows(records()).equals(asList(going.get(0), cancelled)), 3000);
        recordTab(1);
        host.runUntil(() -> rows(records()).equals(asList(done)), 3000);
        tapRow(records(), 0);
        host.runUntil(RecordDetailActivity.class, 3000);
        // The record detail shows the completed state, the order number, the fare and the
        // passenger line.
        assertTrue(host.texts().containsAll(asList("已完成", "订单号：" + done, "￥23.50", "乘客  13912345678")));
    }

    @Test
    public void positionIsReportedWhileTheMainScreenLives() throws Exception {
        open("13800040010");
        // A fresh GPS fix at 30.25,120.16 with 5 m accuracy, stamped with the current wall and
        // elapsed times.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
        // Advances the clock one second at a time, for at most 30 rounds, until the server marks
        // the driver located.
        for (int i = 0; i < 30 && !StubServer.driver(userId).get("located").getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.run(200);
        }
        double lat = StubServer.driver(userId).get("lat").getAsDouble();
        double lon = StubServer.driver(userId).get("lon").getAsDouble();
        assertEquals(30.25, lat, 0.01);
        assertEquals(120.16, lon, 0.01);
        // The reported position matches the fix within 0.01 and equals MainActivity's static lat
        // and lon exactly.
        assertEquals(MainActivity.lat, lat, 1e-9);
        assertEquals(MainActivity.lon, lon, 1e-9);
    }

    // ---------------------------------------------------------------- helpers

    /** The launcher with the stored driver (signed in first when a phone is given), up to the main screen. */
    private void open(String phone) throws Exception {
        // Without a phone, the driver from an earlier signIn is used and userId keeps its value.
        if (phone != null) {
            userId = host.signIn(phone).getUserId();
        }
        host.launch();
        main = host.runUntil(MainActivity.class, 5000);
        // The take-order tab sets an unknown work status to resting first.
        host.runUntil(() -> spoken().contains("已关闭接单，您已休息"), 3000);
    }

    private void onDuty() {
        // Needs open first and a resting driver; waits for server work 1 and the start line.
        main.findViewById(R.id.takeOrderButton).performClick();
        host.runUntil(() -> server("work") == 1 && spoken().contains("开始听单"), 3000);
    }

    /** The order detail of an order in progress, from the main screen's records. */
    private OrderDetailActivity openInProgress(String no) throws Exception {
        // Launches afresh, then requires the order to be the first row of the records tab.
        open(null);
        host.tab(1);
        host.runUntil(() -> rows(records()).indexOf(no) == 0, 3000);
        tapRow(records(), 0);
        return host.runUntil(OrderDetailActivity.class, 3000);
    }

    /** The order detail of an arrived order: it asks for the fare. */
    private OrderDetailActivity openArrived(String no) throws Exception {
        OrderDetailActivity detail = openInProgress(no);
        // An arrived order shows as unpaid in its detail.
        assertTrue(host.texts().contains("未付款"));
        return detail;
    }

    /** Navigation opens, "抢单成功" is spoken, and the server gives the order to this driver. */
    private void taken(String no) {
        host.runUntil(NavigationActivity.class, 3000);
        host.runUntil(() -> spoken().contains("抢单成功"), 3000);
        // Grabbed means status 1, with the order's driverId equal to this driver.
        assertEquals(1, order(no, "status"));
        assertEquals(userId, StubServer.order(no).get("driverId").getAsString());
    }

    private void recordTab(int index) {
        // The record tabs sit in the bottomBar of the fragment in fragmentContent; index picks the
        // child view to click.
        ViewGroup tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getView().findViewById(R.id.bottomBar);
        tabs.getChildAt(index).performClick();
        host.step();
    }

    private LoadMoreListView records() {
        return main.findViewById(R.id.listView);
    }

    /**
     * Collects order numbers from both row types, open orders and driver records, and skips any
     * other item, so the result compares directly with lists of order numbers.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof HitchhikingOrderInfo) {
                out.add(((HitchhikingOrderInfo) item).getOrderNo());
            } else if (item instanceof GetDriverOrderListReturnInfo) {
                out.add(((GetDriverOrderListReturnInfo) item).getOrderNo());
            }
        }
        return out;
    }

    private static void tapRow(ListView list, int position) {
        // The row view is built from the adapter so the click listener gets a real view; the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** What a QR code on screen says. */
    private static String scan(ImageView view) throws Exception {
        // Copies the bitmap into ARGB pixels and decodes it with ZXing; decode throws when no code
        // is found.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Reads an int field of this driver's server record, so userId must be set.
     */
    private int server(String field) {
        return StubServer.driver(userId).get(field).getAsInt();
    }

    private static int order(String no, String field) {
        return StubServer.order(no).get(field).getAsInt();
    }

    /** An order of the driver completed on the server, paid in cash. */
    private String completed() {
        // A 2350-fen order is brought to arrival and then paid out of pocket on the server, so it
        // lists as completed.
        String no = AppHost.arrived(userId, 2350);
        AppHost.call("driverOrder/payOrderByOutOfPocketExpense", "{userId:'" + userId + "',orderNo:'" + no + "'}");
        return no;
    }

    private static void settled(String no, String payWay) {
        assertEquals(4, order(no, "status"));
        assertEquals(payWay, StubServer.order(no).get("payWay").getAsString());
    }

    /** The routes the navigation stand-in calculated, in order. */
    private static List<String> routes() {
        // Log entries under AMapNavi that start with "route ", in the order they were written.
        return AppHost.logged("AMapNavi", "route ");
    }

    private static String last(List<String> list) {
        // Returns an empty string when there are no entries, so the endsWith and equals checks
        // simply fail and waiting goes on.
        return list.isEmpty() ? "" : list.get(list.size() - 1);
    }

    private boolean rang(int raw) throws Exception {
        // Reads MainActivity's private soundPool by reflection; the shadow tells whether that raw
        // sound was played.
        Field pool = MainActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(main)).wasResourcePlayed(raw);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void gps(boolean on) {
        // Turns the GPS provider on or off for the duty checks.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }
}
