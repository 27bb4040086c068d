/*
 * Drives the wallet screens through AppHost to fix the money rules: how a withdrawal amount is
 * filtered and bounded, how the six-digit pay pad posts and cancels over RxBus, and which screen a
 * missing card or a missing pay password leads to. Each test signs a user in and opens a screen
 * with an Intent. It then reads back the latest toast and the popup on show, so popup reads only
 * make sense after a submit has opened one.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.event.InputPayPwdCancelEvent;
import com.evroro.kc.event.InputPayPwdDoneEvent;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.mine.CardsActivity;
import com.evroro.kc.view.mine.ExtractTheDepositActivity;
import com.evroro.kc.view.mine.MyWalletActivity;
import com.evroro.kc.view.mine.PayTheDepositActivity;
import com.evroro.kc.view.mine.SetPayPasswordActivity;
import com.evroro.kc.view.mine.WithdrawalsActivity;
import com.evroro.kc.view.widget.InputPayPwdPop;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the money jobs rest on: the withdrawal amount, the pay pad, the card and pay-password branches. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /**
     * One host per test instance; the helpers below read its top activity and its current popup.
     */
    private final AppHost host = new AppHost();

    private Activity open(Class<? extends Activity> screen, long cashWealth) {
        // The cashWealth extra is the available balance in fen: 15050 makes 150.50 the most that
        // can be withdrawn, as the checks below show.
        host.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cashWealth", cashWealth));
        // Runs 300 ms so the screen has finished starting before it is read.
        host.run(300);
        return host.top();
    }

    private String popupTotal() {
        return ((TextView) host.popup().findViewById(R.id.total)).getText().toString();
    }

    /**
     * Resetting the toast record before the click makes a null expectation mean the submit raised
     * no toast at all; the typed text doubles as the assertion message.
     */
    private void submitAmount(String typed, String toast) {
        host.type(R.id.mEt, typed);
        ShadowToast.reset();
        host.click(R.id.submit);
        assertEquals(typed, toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * With 15050 fen available, "99.99" is 9999 fen, under the 100 minimum. "150.51" is 15051 fen
     * and "1505" is 150500 fen, both over the balance. "150.5" is exactly 15050 and opens the
     * popup as 150.50, while "0.00" counts as no amount.
     */
    @Test
    public void withdrawalAmountIsFilteredConvertedToFenAndChecked() throws Exception {
        AppHost.bindCard(host.signIn("13800005021").getUserId());
        open(WithdrawalsActivity.class, 15050);
        EditText amount = host.top().findViewById(R.id.mEt);
        // A leading point becomes "0.", and of "1", "2", "9" only two decimals are kept, so the
        // field ends at "0.12".
        amount.append(".");
        assertEquals("0.", amount.getText().toString());
        for (char c : "129".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("0.12", amount.getText().toString());
        submitAmount("", "请输入金额");
        submitAmount("0.00", "请输入金额");
        submitAmount("0.129", "最低提现金额为100元");
        submitAmount("99.99", "最低提现金额为100元");
        submitAmount("150.51", "可提现金额不足");
        submitAmount("1505", "可提现金额不足");
        submitAmount("150.5", null);
        assertEquals("提现金额150.50", popupTotal());
        // The popup is closed before the next submit, so the second total comes from a fresh
        // popup; "100." is shown padded as 100.00, and the minimum itself is accepted.
        host.popup().findViewById(R.id.close).performClick();
        submitAmount("100.", null);
        assertEquals("提现金额100.00", popupTotal());
    }

    @Test
    public void payPadPostsSixDigitsOnceDeletesAndCloses() {
        Activity screen = open(MyWalletActivity.class, 0);
        List<Object> events = new ArrayList<>();
        // Every event posted on the bus is collected, so the list size proves how many times the
        // pad posted.
        Disposable bus = RxBus.get().toObservable().subscribe(events::add);
        new InputPayPwdPop(screen, "提现金额100.00").show(screen);
        // The delete label removes the 2 and the empty label adds nothing, leaving 1345.
        for (String label : new String[]{"1", "2", "删除", "", "3", "4", "5"}) {
            host.key(label);
        }
        GridView pad = host.popup().findViewById(R.id.gridView);
        // Two immediate clicks on grid position 5 add a single 6, as the posted "134567" shows;
        // the 150 ms run separates them from the keys that follow.
        pad.performItemClick(null, 5, 5);
        pad.performItemClick(null, 5, 5);
        host.run(150);
        host.key("7");
        // The 8 finds six digits already entered: nothing is added and no second event is posted.
        host.key("8");
        assertEquals(1, events.size());
        assertEquals("134567", ((InputPayPwdDoneEvent) events.get(0)).getInputPayPwd());
        // After posting, the pad stays open with all six dots shown; deleting hides the last dot,
        // and the next digit completes and posts a second entry.
        for (int id : new int[]{R.id.iv1, R.id.iv6}) {
            assertEquals(View.VISIBLE, host.popup().findViewById(id).getVisibility());
        }
        host.key("删除");
        assertEquals(View.INVISIBLE, host.popup().findViewById(R.id.iv6).getVisibility());
        host.key("9");
        assertEquals("134569", ((InputPayPwdDoneEvent) events.get(1)).getInputPayPwd());
        // The forgotten-password link opens the set-password screen while the popup stays; closing
        // that screen leaves the popup to be closed by hand.
        host.popup().findViewById(R.id.forgetPayPwd).performClick();
        host.runUntil(SetPayPasswordActivity.class, 3000);
        host.close();
        host.popup().findViewById(R.id.close).performClick();
        host.step();
        // Closing the pad posts a cancel event as the last event and dismisses the window.
        assertTrue(events.get(events.size() - 1) instanceof InputPayPwdCancelEvent);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Disposing the subscription stops later bus events from landing in this list.
        bus.dispose();
    }

    @Test
    public void noCardLeadsToBindingOneAndNoPayPasswordToSettingOne() throws Exception {
        UserInfo user = host.signIn("13800005022");
        open(PayTheDepositActivity.class, 0);
        // Waits until the screen shows the 500.00 deposit it loaded.
        host.runUntil(() -> "500.00".equals(host.text(R.id.money)), AppHost.WAIT);
        host.click(R.id.wxLayout);
        host.click(R.id.submit);
        assertEquals("缴纳金额500.00", popupTotal());
        // With no pay password set, confirming the popup leads to the set-password screen with a
        // toast instead of asking for a password.
        host.popup().findViewById(R.id.commit).performClick();
        host.runUntil(SetPayPasswordActivity.class, 3000);
        assertEquals("设置支付密码", ShadowToast.getTextOfLatestToast());
        // Closes every started screen so the next open starts on an empty stack.
        while (host.top() != null) {
            host.close();
        }
        // Pays a 50000-fen deposit, 500.00, directly on the server, so the extract screen has an
        // amount to refund.
        AppHost.call("user/newPayDeposit", "{userId:'" + user.getUserId() + "',payType:1,money:50000}");
        AppHost.call("pay/notify", "{userId:'" + user.getUserId() + "'}");
        open(ExtractTheDepositActivity.class, 0);
        host.runUntil(() -> "500.00".equals(host.text(R.id.money)), AppHost.WAIT);
        // Without a bound card, submitting leads to the card screen with a toast.
        host.tap(R.id.submit, CardsActivity.class);
        assertEquals("未绑定银行卡", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.bankNameEt, R.id.areaEt, R.id.branchEt, R.id.accountEt, R.id.cardNumberEt};
        String[] empty = {"请输入开户银行", "请输入开户地区", "请输入开户支行", "请输入开户人姓名", "请输入银行卡号"};
        String[] values = {"工商银行", "宁波", "江东支行", "张三", "6222020200112233445"};
        for (int i = 0; i < fields.length; i++) {
            // A single space counts as empty. Each field in turn, with the earlier ones filled,
            // gives its own toast, so the checks run in this field order.
            host.type(fields[i], " ");
            host.click(R.id.commit);
            assertEquals(empty[i], ShadowToast.getTextOfLatestToast());
            host.type(fields[i], values[i]);
        }
        // A complete form returns to the extract screen, and the card number is stored on the
        // server under the user's card.
        host.tap(R.id.commit, ExtractTheDepositActivity.class);
        assertEquals("6222020200112233445", StubServer.driver(user.getUserId()).getAsJsonObject("card").get("cardNo").getAsString());
        host.click(R.id.submit);
        assertEquals("退还金额500.00", popupTotal());
        // A card is now bound but no pay password is set, so confirming the refund still leads to
        // the set-password screen.
        host.popup().findViewById(R.id.commit).performClick();
        host.runUntil(SetPayPasswordActivity.class, 3000);
    }
}
