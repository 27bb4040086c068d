/*
 * Checks the rules the order screens rest on, under Robolectric. AmountUtils.changeF2Y formats fen
 * as yuan. TakeOrderListAdapter gives each order type 0 to 6 its label text and background colour.
 * The offer on OrderDetailActivity is declined or accepted by its countdown, and order events
 * reach the speech list in a set order. The offer test moves the paused main looper's clock by
 * hand through idle, so the countdown's seconds pass without real waiting, and it reads each
 * outcome from the order record StubServer keeps.
 */
package com.evroro.kc;

import static com.evroro.kc.AppHost.spoken;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evroro.kc.adapter.TakeOrderListAdapter;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.event.ImCancelOrderEvent;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.event.RemindEvent;
import com.evroro.kc.event.TakeOrderSuccessEvent;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.take_order.NavigationActivity;
import com.evroro.kc.view.take_order.OrderDetailActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The rules the order jobs rest on: money shown in yuan, order-type labels, the offer countdown, the phrase queue. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void fenAreShownAsYuanWithTwoDecimals() {
        // Worked: 1234 fen is 12 yuan 34 fen, giving "12.34"; 5 fen needs a leading "0." and
        // padding to two decimals.
        assertEquals("12.34", AmountUtils.changeF2Y(1234));
        assertEquals("0.05", AmountUtils.changeF2Y(5));
        assertEquals("0.00", AmountUtils.changeF2Y(0));
        assertEquals("100.00", AmountUtils.changeF2Y(10000));
        // A negative amount keeps its sign ahead of the padded yuan: -150 fen gives "-1.50".
        assertEquals("-1.50", AmountUtils.changeF2Y(-150));
    }

    @Test
    public void orderTypesHaveTheirLabelsAndColours() {
        Context context = RuntimeEnvironment.getApplication();
        List<HitchhikingOrderInfo> orders = new ArrayList<>();
        // Types 0 to 6 inclusive make seven orders, in the same order as the seven labels asserted
        // below.
        for (int type = 0; type <= 6; type++) {
            HitchhikingOrderInfo order = new HitchhikingOrderInfo();
            order.setOrderType(type);
            orders.add(order);
        }
        TakeOrderListAdapter adapter = new TakeOrderListAdapter(context, orders);
        List<String> labels = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            // A null convertView makes each row inflate fresh, so no recycled label carries an
            // earlier type's text or colour; the FrameLayout only serves as a parent for
            // inflation.
            TextView label = adapter.getView(i, null, new FrameLayout(context)).findViewById(R.id.appointmentTimetv);
            labels.add(label.getText().toString());
            // The cast assumes each label's background is a plain ColorDrawable; any other
            // drawable fails here with ClassCastException.
            colours.add(((ColorDrawable) label.getBackground()).getColor());
        }
        assertEquals(asList("即时", "顺风", "快速", "跟单", "预约", "代驾", "快运"), labels);
        // Now and fast share a colour, as do the two last types; ride-share, follow and booking stand apart.
        assertEquals(colours.get(0), colours.get(2));
        assertEquals(colours.get(5), colours.get(6));
        // Seven colours with two shared pairs leave 7 - 2 = 5 distinct values, so types 1, 3 and 4
        // each have a colour of their own.
        assertEquals(5, new HashSet<>(colours).size());
        assertNotEquals(colours.get(0), colours.get(1));
    }

    @Test
    public void offerIsDeclinedWhenTheCountdownRunsOutAndAcceptedUntilThen() throws Exception {
        String userId = host.signIn("13800040021").getUserId();
        // The driver's working state is set to 1 on the server before the offer is opened.
        AppHost.call("user/switchWorkingState", "{userId:'" + userId + "',status:1}");
        // Gives the number of a new order; the offer screen is opened on that order's server
        // record.
        String missed = AppHost.place(0, 2350, null);
        host.start(offer(missed));
        // Fifteen seconds pass in one step, running every task due, so the countdown ends; the
        // screen then has up to 3000 ms to close.
        idle(15);
        host.runUntil(() -> host.top() == null, 3000);
        // Status 0 on the server means the missed order is still unassigned.
        assertEquals(0, StubServer.order(missed).get("status").getAsInt());
        // Declined: the offer is withdrawn, a late accept is refused.
        String late = "{orderNo:'" + missed + "',driverId:'" + userId + "',templeId:"
                + StubServer.order(missed).get("templeId") + ",isAccept:2}";
        // An accept sent after the decline, built from the server's own templeId, gets returnValue
        // 0.
        assertEquals(0, JsonParser.parseString(StubServer.call("driverOrder/pushOrderMsg", late)).getAsJsonObject()
                .get("returnValue").getAsInt());

        // Accepted in the last second: the countdown ends while the answer is on its way.
        String taken = AppHost.place(0, 2350, null);
        host.start(offer(taken));
        // The first case shows the countdown is over by 15 seconds; at 14 seconds the commit
        // button still works.
        idle(14);
        host.top().findViewById(R.id.commit).performClick();
        // These two seconds carry the countdown past its end while the accept is in flight, and
        // the accept still wins: status 1 and this driver's id.
        idle(2);
        host.runUntil(NavigationActivity.class, 3000);
        assertEquals(1, StubServer.order(taken).get("status").getAsInt());
        assertEquals(userId, StubServer.order(taken).get("driverId").getAsString());
    }

    @Test
    public void phrasesAreSpokenInTurnAndOrderNewsDropsStaleOnes() throws Exception {
        host.mainScreen("13800040022");
        // The test waits for this phrase so the queue has settled, and `before` marks where this
        // test's phrases begin.
        host.runUntil(() -> spoken().contains("已关闭接单，您已休息"), 3000);
        int before = spoken().size();
        // Sent together: the cancellation clears what waits before it; later news queues after it.
        RxBus.get().send(new RemindEvent(1));
        RxBus.get().send(new TakeOrderSuccessEvent());
        RxBus.get().send(new ImCancelOrderEvent("{orderNo:'KC1'}"));
        RxBus.get().send(new TakeOrderSuccessEvent());
        RxBus.get().send(new ImHavePayOrderEvent());
        // 500 ms of main-looper time lets the bus deliver the events and the queue speak them.
        host.run(500);
        List<String> said = spoken();
        assertEquals(asList("订单KC1已取消", "抢单成功", "支付成功"), said.subList(before, said.size()));
    }

    private void idle(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The order detail of a pushed offer, as the main screen opens it. */
    private static Intent offer(String orderNo) {
        // The order JSON is read from StubServer when the intent is built, so the screen opens on
        // the record as the server holds it at that moment.
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("type", "qd")
                .putExtra("keyJsonString", StubServer.order(orderNo).toString());
    }
}
