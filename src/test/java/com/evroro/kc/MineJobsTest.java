/*
 * Drives the app's "mine" tab and the wallet, ranking, card, deposit and pay-password screens
 * under Robolectric, and checks each screen against what StubServer holds for the same driver.
 * Every test first calls mine, which signs a driver in, runs a setup lambda that acts on the
 * server directly, and only then launches the app. That way the first load already sees the
 * prepared state. The helpers earn, server, first, setPayPassword and driver all read the shared
 * user field, so they work only once mine has set it. Money goes to the server in fen and shows on
 * screen in yuan with two decimals.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.MainActivity;
import com.evroro.kc.view.mine.CardsActivity;
import com.evroro.kc.view.mine.ExtractTheDepositActivity;
import com.evroro.kc.view.mine.ModifyPayPasswordActivity;
import com.evroro.kc.view.mine.MyBalanceActivity;
import com.evroro.kc.view.mine.MyWalletActivity;
import com.evroro.kc.view.mine.PayTheDepositActivity;
import com.evroro.kc.view.mine.PersonalInformationActivity;
import com.evroro.kc.view.mine.RankingActivity;
import com.evroro.kc.view.mine.SetPayPasswordActivity;
import com.evroro.kc.view.mine.SettingActivity;
import com.evroro.kc.view.mine.UnderReviewActivity;
import com.evroro.kc.view.mine.WithdrawalsActivity;
import com.evroro.kc.view.mine.WithdrawalsListActivity;
import com.evroro.kc.view.widget.LoadMoreListView;
import com.evroro.kc.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import im.lepu.imageselectorlib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The mine, wallet and money jobs, each from the main screen's "mine" tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private final AppHost host = new AppHost();
    /**
     * Set by mine before the setup lambda runs, so that lambda and every later helper call address
     * this driver's userId and phone.
     */
    private UserInfo user;

    /** Signs in a driver, lets the server side play its part, then opens the mine tab. */
    private void mine(String phone, Runnable serverSide) throws Exception {
        // Sign-in comes first because the setup lambda calls helpers that need user; the lambda
        // runs before launch so the app's first requests already see its orders, cards or
        // passwords.
        user = host.signIn(phone);
        serverSide.run();
        host.launch();
        host.runUntil(MainActivity.class, 5000);
        // Tab index 2 is the mine tab; waiting for the phone number to show means the mine data
        // has arrived and its views are filled.
        host.tab(2);
        host.runUntil(() -> host.texts().contains(phone), 3000);
    }

    /** Plays orders through the passenger's and the driver's endpoints up to the passenger's payment. */
    private void earn(int orders, long fen) {
        // Each pass makes one order for this driver worth fen, via AppHost.arrived, then pays it
        // as the passenger; for example, earn(21, 12000) gives 21 orders of 120.00, 2520.00 in
        // all.
        for (int i = 0; i < orders; i++) {
            AppHost.call("passenger/payOrder", "{orderNo:'" + AppHost.arrived(user.getUserId(), fen) + "'}");
        }
    }

    /** A server endpoint called for this driver (userId added); returns its data. */
    private JsonObject server(String path, String fields) {
        // Wrapping fields in braces makes it a lenient JSON object, so single quotes and unquoted
        // names work, and an empty string gives {}; addProperty then sets userId, replacing any
        // userId the caller passed.
        JsonObject body = JsonParser.parseString("{" + fields + "}").getAsJsonObject();
        body.addProperty("userId", user.getUserId());
        return AppHost.call(path, body.toString());
    }

    /** A field of the first item of a page of one of the driver's lists (list: its name in the answer, or null), as the server holds it. */
    private String first(String path, String list, int page, String field) {
        // Page size is fixed at 20, so page 2 starts at the 21st item, which is why the paging
        // tests make 21 records.
        JsonElement data = server(path, "pageSize:20,page:" + page).get("data");
        // A null list name means data is itself the array, as for cash/getCashRecord; otherwise
        // data is an object holding the named array. An empty page throws from get(0).
        JsonArray items = list == null ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray(list);
        return items.get(0).getAsJsonObject().get(field).getAsString();
    }

    private void setPayPassword(String payPassword) {
        // Type 2 is the code kind used for the pay password; the code is read back from
        // StubServer.lastCode instead of being typed in.
        AppHost.call("user/sendVerificationCode", "{mobilephone:'" + user.getMobilephone() + "',type:2}");
        // Both passwords are sent as CommonUtil.md5UpperCase hashes, the same form
        // setThenChangePayPassword later compares driver().get("payPassword") against.
        server("user/setpayPassword", "mobilephone:'" + user.getMobilephone() + "',code:'" + StubServer.lastCode(user.getMobilephone(), 2)
                + "',loginPassword:'" + CommonUtil.md5UpperCase("abc123") + "',payPassword:'" + CommonUtil.md5UpperCase(payPassword) + "'");
    }

    private String toast() {
        // Null when no toast has been shown since the last ShadowToast.reset, which the Alipay
        // step relies on to wait for a fresh one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Pulls the top screen's list to refresh: it lays out again, with the footer alone, before the first page comes back. */
    private void pullToEmpty(LoadMoreListView list) throws ReflectiveOperationException {
        // The pull and the child-count check happen while this thread holds the monitor of
        // AppHost.server(), so anything else that synchronizes on that object waits until the
        // check is done; the one child left is the list's footer.
        synchronized (AppHost.server()) {
            host.pull(host.top().findViewById(R.id.pullRefreshLayout));
            host.run(100);
            assertEquals(1, list.getChildCount());
        }
    }

    private JsonObject driver() {
        // The driver's full record as StubServer stores it, holding fields such as info, card,
        // deposit, cashWealth and payPassword.
        return StubServer.driver(user.getUserId());
    }

    @Test
    public void mineSummaryShowsWhatTheServerHolds() throws Exception {
        // A single unsettled order of 12000 fen is expected to show as 120.00 in the balance.
        mine("13800005001", () -> earn(1, 12000));
        // The ranks are read from the server's own answer rather than fixed, so the check holds
        // whatever rank this driver gets.
        JsonObject m = server("user/mine", "").getAsJsonObject("data");
        assertEquals("张三", host.text(R.id.nickName));
        assertEquals("13800005001", host.text(R.id.mbPhone));
        assertEquals("120.00", host.text(R.id.balance));
        assertEquals(m.get("dayRank").getAsString(), host.text(R.id.dayNum));
        assertEquals(m.get("weekRank").getAsString(), host.text(R.id.weekNum));
        assertEquals(m.get("monthRank").getAsString(), host.text(R.id.monthNum));
        assertEquals("已认证", host.text(R.id.tv_rzzt));
        assertTrue(host.top().findViewById(R.id.my_wallet).isEnabled());
    }

    @Test
    public void personalInformationResubmitsAPhotoWhenNotCertified() throws Exception {
        // The setup certifies the driver with mainCarType 2 and then has the review set isReal to
        // 3, the state shown as a failed certification.
        mine("13800005002", () -> {
            JsonObject cert = new Gson().toJsonTree(user).getAsJsonObject();
            cert.addProperty("mainCarType", 2);
            AppHost.call("user/certification", cert.toString());
            server("admin/review", "isReal:3");
        });
        assertEquals("认证失败", host.text(R.id.tv_rzzt));
        host.tap(R.id.informationLayout, PersonalInformationActivity.class);
        host.runUntil(() -> host.texts().containsAll(Arrays.asList("张三(未交纳保证金)", "13800005002", "浙B12345", "小面包车", "无", "提交")),
                AppHost.WAIT);
        String oldCar = driver().getAsJsonObject("info").get("carImage").getAsString();
        PersonalInformationActivity screen = null;
        // Take 0 loses its photo before upload and must leave the record unchanged; take 1 is the
        // real retake, and its image is what gets submitted afterwards.
        for (int take = 0; take < 2; take++) {
            host.click(R.id.icCardLayout);
            View pop = host.popup();
            assertEquals("身份证", ((TextView) pop.findViewById(R.id.imageType)).getText().toString());
            pop.findViewById(R.id.fromCamera).performClick();
            host.shoot();
            screen = host.runUntil(PersonalInformationActivity.class, 3000);
            ImageView shown = screen.findViewById(R.id.icCardImage);
            host.runUntil(() -> shown.getDrawable() != null, AppHost.WAIT);
            if (take == 0) { // the photo is gone before the upload: nothing is sent, the driver takes it again
                // Deleting every copy in FileUtils.TempDirPath removes the picked file, so the
                // upload on submit has nothing to send.
                for (File copy : new File(FileUtils.TempDirPath).listFiles()) {
                    assertTrue(copy.delete());
                }
                screen.findViewById(R.id.actionRight).performClick();
                host.runUntil(() -> "上传文件失败,请重试!".equals(toast()), 5000);
                // isReal stays 3 and the submit action stays enabled, so a failed upload neither
                // changes the record nor blocks a retry.
                assertEquals(3, driver().getAsJsonObject("info").get("isReal").getAsInt());
                assertTrue(screen.findViewById(R.id.actionRight).isEnabled());
            }
        }
        screen.findViewById(R.id.actionRight).performClick();
        host.runUntil(() -> "提交成功".equals(toast()), 5000);
        JsonObject info = driver().getAsJsonObject("info");
        assertEquals(2, info.get("isReal").getAsInt());
        // The new ID-card image is a stored upload URL, not a name built from the phone number,
        // and the stream check below confirms it holds the camera's bytes.
        assertFalse(info.get("idCardImage").getAsString().contains("13800005002idCardImage"));
        assertTrue(info.get("idCardImage").getAsString().contains("/oss/wzkc-picture/"));
        try (InputStream kept = new URL(info.get("idCardImage").getAsString()).openStream()) {
            // The two reads are joined big-endian, high byte first, into one 16-bit value.
            assertEquals("the camera's JPEG", 0xFFD8, kept.read() << 8 | kept.read());
        }
        // Only the ID card was retaken, so the car image must still be the URL from before.
        assertEquals(oldCar, info.get("carImage").getAsString());
    }

    @Test
    public void rankingShowsDayWeekMonthListsWithOwnRank() throws Exception {
        mine("13800005003", () -> earn(2, 12000));
        RankingActivity ranking = host.tap(R.id.weekLayout, RankingActivity.class);
        CommonTabLayout tabs = ranking.findViewById(R.id.bottomBar);
        // Maps a tab index to the server's list type: tab 0 asks for type 2, tab 1 for type 0 and
        // tab 2 for type 1. The tabs are visited in the order 1, 0, 2.
        int[] types = {2, 0, 1};
        for (int tab : new int[]{1, 0, 2}) {
            tabs.getChildAt(tab).performClick();
            host.run(300);
            JsonObject top = server("user/getTopList", "type:" + types[tab]).getAsJsonObject("data");
            List<String> texts = host.texts();
            assertTrue(texts.toString(), texts.contains("第" + top.get("rank").getAsInt() + "名"));
            assertTrue(texts.contains("张三"));
            // Two orders were earned, so the driver's own row shows a count of 2.
            assertTrue(texts.contains("2"));
            ListView list = ranking.findViewById(R.id.listView);
            // The adapter holds one row more than the server's topList, hence the minus one.
            assertEquals(top.getAsJsonArray("topList").size(), list.getAdapter().getCount() - 1);
        }
    }

    @Test
    public void balanceListsBillsPageByPageWithPullToRefresh() throws Exception {
        mine("13800005005", () -> {
            // Settling 21 orders of 12000 fen makes 21 bills and a balance of 2520.00: 21 × 12000
            // = 252000 fen.
            earn(21, 12000);
            server("admin/settle", "");
        });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        MyBalanceActivity balance = host.tap(R.id.balanceLayout, MyBalanceActivity.class);
        assertEquals("￥2520.00", host.text(R.id.balance));
        LoadMoreListView list = balance.findViewById(R.id.listView);
        // Counts drop the footer: the first page gives 20 rows, and scrolling to the end loads
        // page 2 with the 21st.
        host.runUntil(() -> list.getCount() - 1 == 20, AppHost.WAIT);
        host.scrollToEnd(list);
        host.runUntil(() -> list.getCount() - 1 == 21, AppHost.WAIT);
        assertTrue(host.texts().contains(first("user/getBillList", "list", 2, "title")));
        // A new 50.00 order arrives after the list loaded; only the pull-to-refresh below can show
        // it, as a reload of page 1 back to 20 rows.
        earn(1, 5000);
        pullToEmpty(list);
        host.runUntil(() -> list.getCount() - 1 == 20 && host.texts().contains("50.00"), AppHost.WAIT);
    }

    @Test
    public void withdrawLeadsThroughCardAndPayPasswordToThePayPad() throws Exception {
        mine("13800005006", () -> {
            earn(1, 12000);
            server("admin/settle", "");
        });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        host.tap(R.id.withdrawLayout, WithdrawalsActivity.class);
        assertEquals("可提现金额120.00元", host.text(R.id.paid));
        host.type(R.id.mEt, "100");
        // Without a bound card, submitting opens the card screen with its commit button shown,
        // plus a toast.
        assertTrue(host.tap(R.id.submit, CardsActivity.class).findViewById(R.id.commit).isShown());
        assertEquals("未绑定银行卡", toast());
        host.close();
        AppHost.bindCard(user.getUserId());
        host.click(R.id.submit);
        // With a card but no pay password, submitting shows a popup whose commit leads to setting
        // one; the password is then set on the server directly.
        View setPop = host.popup();
        assertEquals("提现金额100.00", ((TextView) setPop.findViewById(R.id.total)).getText().toString());
        setPop.findViewById(R.id.commit).performClick();
        host.runUntil(SetPayPasswordActivity.class, 3000);
        host.close();
        setPayPassword("123456");
        host.click(R.id.submit);
        assertEquals("提现金额100.00", ((TextView) host.popup().findViewById(R.id.total)).getText().toString());
        host.pay("123456");
        host.runUntil(MyWalletActivity.class, 3000);
        assertEquals("提交成功...", toast());
        // 12000 fen earned minus a 10000 fen withdrawal leaves 2000 fen; the record keeps the
        // amount in fen as "10000".
        assertEquals(2000, driver().get("cashWealth").getAsLong());
        assertEquals("10000", first("cash/getCashRecord", null, 1, "money"));
    }

    @Test
    public void withdrawalRecordsListPageByPage() throws Exception {
        mine("13800005007", () -> {
            // 300000 fen covers the 21 withdrawals below, 10000 to 12000 fen each, 231000 fen in
            // all.
            earn(1, 300000);
            server("admin/settle", "");
            AppHost.bindCard(user.getUserId());
            setPayPassword("123456");
            long bankId = driver().getAsJsonObject("card").get("id").getAsLong();
            for (int i = 0; i < 21; i++) {
                server("cash/cash", "money:" + (10000 + i * 100) + ",bankId:" + bankId + ",payPassword:'" + CommonUtil.md5UpperCase("123456") + "'");
            }
        });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        host.tap(R.id.withdrawLayout, WithdrawalsActivity.class);
        LoadMoreListView list = host.tap(R.id.actionRight, WithdrawalsListActivity.class).findViewById(R.id.listView);
        host.runUntil(() -> list.getCount() - 1 == 20, AppHost.WAIT);
        // 120.00 is the largest withdrawal (i = 20, 12000 fen) and is on page 1; page 2's only
        // record is the first one made, 10000 fen, shown as 100.00.
        assertTrue(host.texts().containsAll(Arrays.asList("工商银行 6222020200112233445", "120.00", "审核中")));
        host.scrollToEnd(list);
        host.runUntil(() -> list.getCount() - 1 == 21, AppHost.WAIT);
        assertEquals("10000", first("cash/getCashRecord", null, 2, "money"));
        assertTrue(host.texts().contains("100.00"));
        pullToEmpty(list);
        host.runUntil(() -> list.getCount() - 1 == 20, AppHost.WAIT);
    }

    @Test
    public void earningsUnderReviewListPageByPage() throws Exception {
        // Without a settle, all 21 orders stay under review, totalling 2520.00.
        mine("13800005008", () -> earn(21, 12000));
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        LoadMoreListView list = host.tap(R.id.checkBalance, UnderReviewActivity.class).findViewById(R.id.listView);
        host.runUntil(() -> list.getCount() - 1 == 20, AppHost.WAIT);
        assertEquals("2520.00", host.text(R.id.price));
        host.scrollToEnd(list);
        host.runUntil(() -> list.getCount() - 1 == 21, AppHost.WAIT);
        assertTrue(host.texts().contains("订单号：" + first("user/auditBill", "billList", 2, "orderNo")));
        pullToEmpty(list);
        host.runUntil(() -> list.getCount() - 1 == 20, AppHost.WAIT);
    }

    @Test
    public void bindACardThenSeeItReadOnly() throws Exception {
        mine("13800005009", () -> { });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        host.tap(R.id.cardLayout, CardsActivity.class);
        int[] fields = {R.id.bankNameEt, R.id.areaEt, R.id.branchEt, R.id.accountEt, R.id.cardNumberEt};
        String[] values = {"工商银行", "宁波", "江东支行", "张三", "6222020200112233445"};
        for (int i = 0; i < fields.length; i++) {
            host.type(fields[i], values[i]);
        }
        // Committing the form returns to the wallet; the stored card is then checked field by
        // field.
        host.tap(R.id.commit, MyWalletActivity.class);
        JsonObject card = driver().getAsJsonObject("card");
        assertEquals("6222020200112233445", card.get("cardNo").getAsString());
        assertEquals("江东支行", card.get("branchName").getAsString());
        seeCardReadOnly(fields, values);
        host.close();
        // The second look follows closing and reopening the wallet, so the read-only state must
        // come from a fresh load, not from the screen that did the binding.
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        seeCardReadOnly(fields, values);
    }

    /** Opens the card from the wallet and finds it read-only with these values. */
    private void seeCardReadOnly(int[] fields, String[] values) {
        CardsActivity cards = host.tap(R.id.cardLayout, CardsActivity.class);
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], host.text(fields[i]));
            assertFalse(cards.findViewById(fields[i]).isEnabled());
        }
        // A bound card hides commit, so it can't be submitted again.
        assertFalse(cards.findViewById(R.id.commit).isShown());
        host.close();
    }

    @Test
    public void depositPaymentByAlipayOrWeChatStaysUnpaid() throws Exception {
        // A pay password is needed so that both payment attempts reach the pay pad.
        mine("13800005010", () -> setPayPassword("123456"));
        host.tap(R.id.p_t, PayTheDepositActivity.class);
        host.runUntil(() -> "500.00".equals(host.text(R.id.money)), AppHost.WAIT);
        // A deposit of 500.00 is asked for and none has been paid yet.
        assertEquals("已缴纳保证金0.00元", host.text(R.id.paid));
        host.click(R.id.submit);
        // Submitting before a method is picked only shows a toast.
        assertEquals("请选择支付方式", toast());
        host.click(R.id.zfbLayout);
        host.click(R.id.submit);
        host.run(500);
        // The Alipay SDK takes a second payment within 3 s of the phone's start for a repeat: this phone has been on longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Clearing toasts first lets the wait below catch only the SDK's answer.
        ShadowToast.reset();
        host.pay("123456");
        // The SDK's answer with no Alipay app: here 4000 "系统繁忙，请稍后再试", shown as its memo.
        host.runUntil(() -> toast() != null, 10000);
        assertNotEquals("缴纳保证金成功", toast());
        host.click(R.id.wxLayout);
        host.click(R.id.submit);
        host.run(500);
        host.pay("123456");
        host.run(500);
        // Builds the reply the WeChat app would send: a cancelled PayResp, written into a bundle
        // together with the token extra. It is delivered through MMessageActV2 to
        // WXPayEntryActivity in this app's package.
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.top().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = extras;
        MMessageActV2.send(host.top(), args);
        host.runUntil(() -> "取消缴纳保证金".equals(toast()), 3000);
        // A cancelled payment keeps the user on the deposit screen, and the server still records
        // no deposit.
        assertTrue(host.top() instanceof PayTheDepositActivity);
        assertEquals(0, driver().get("deposit").getAsLong());
        assertEquals(0, server("user/getDeposit", "").getAsJsonObject("data").get("isDeposit").getAsInt());
    }

    @Test
    public void depositRefundGoesToTheBoundCard() throws Exception {
        mine("13800005011", () -> {
            AppHost.bindCard(user.getUserId());
            setPayPassword("123456");
        });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        host.tap(R.id.bzjLayout, ExtractTheDepositActivity.class);
        host.run(300);
        // With no deposit, the refund screen shows 0.00 and refuses to submit.
        assertEquals("0.00", host.text(R.id.money));
        host.click(R.id.submit);
        assertEquals("未缴纳保证金", toast());
        host.close();
        // Pays 50000 fen (500.00) on the server and confirms it through pay/notify before the
        // screen is reopened.
        server("user/newPayDeposit", "payType:0,money:50000");
        server("pay/notify", "");
        host.tap(R.id.bzjLayout, ExtractTheDepositActivity.class);
        host.runUntil(() -> "500.00".equals(host.text(R.id.money)), AppHost.WAIT);
        host.click(R.id.submit);
        assertEquals("退还金额500.00", ((TextView) host.popup().findViewById(R.id.total)).getText().toString());
        host.pay("123456");
        host.runUntil(MyWalletActivity.class, 3000);
        assertEquals("提交成功..", toast());
        // The refund brings the stored deposit back to zero.
        assertEquals(0, driver().get("deposit").getAsLong());
    }

    @Test
    public void setThenChangePayPassword() throws Exception {
        mine("13800005012", () -> { });
        host.tap(R.id.setting, SettingActivity.class);
        // Shown while no pay password has been set; once one is set, the same row opens the change
        // screen instead.
        assertEquals("设置支付密码", host.text(R.id.payPasswordStatus));
        host.tap(R.id.payPasswordLayout, SetPayPasswordActivity.class);
        host.type(R.id.phoneNumber, "13800005012");
        host.click(R.id.getVCodeButton);
        host.runUntil(() -> StubServer.lastCode("13800005012", 2) != null, 3000);
        host.type(R.id.checkCode, StubServer.lastCode("13800005012", 2));
        host.type(R.id.loginPassword, "abc123");
        host.type(R.id.payPassword, "123456");
        host.tap(R.id.commit, SettingActivity.class);
        assertEquals("支付密码设置成功", toast());
        assertEquals(CommonUtil.md5UpperCase("123456"), driver().get("payPassword").getAsString());
        host.close();
        // Switching away and back reloads the mine data, so the settings screen learns that a pay
        // password now exists.
        host.tab(0);
        host.tab(2);
        host.runUntil(() -> host.texts().contains("13800005012"), 3000);
        host.tap(R.id.setting, SettingActivity.class);
        host.tap(R.id.payPasswordLayout, ModifyPayPasswordActivity.class);
        host.type(R.id.oldPassword, "123456");
        host.type(R.id.newPassword, "654321");
        host.tap(R.id.submit, SettingActivity.class);
        assertEquals("修改支付密码成功", toast());
        assertEquals(CommonUtil.md5UpperCase("654321"), driver().get("payPassword").getAsString());
    }

    @Test
    public void walletShowsAmountsAndOpensItsScreens() throws Exception {
        mine("13800005004", () -> {
            earn(1, 12000);
            server("admin/settle", "");
            earn(1, 3000);
        });
        host.tap(R.id.my_wallet, MyWalletActivity.class);
        assertEquals("￥120.00", host.text(R.id.withdraw));
        assertEquals("审核中 ￥30.00", host.text(R.id.checkBalance));
        // Each row pairs a wallet view with the screen tapping it must open; the cast below is
        // unchecked but holds for every row.
        Object[][] buttons = {{R.id.withdrawLayout, WithdrawalsActivity.class}, {R.id.balanceLayout, MyBalanceActivity.class},
                {R.id.bzjLayout, ExtractTheDepositActivity.class}, {R.id.cardLayout, CardsActivity.class},
                {R.id.checkBalance, UnderReviewActivity.class}};
        for (Object[] b : buttons) {
            host.tap((Integer) b[0], (Class<? extends Activity>) b[1]);
            host.close();
        }
        // Every screen was closed after opening, so the wallet is on top again.
        assertTrue(host.top() instanceof MyWalletActivity);
    }
}
