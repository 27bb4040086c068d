/*
 * Runs each settings, help and secondary screen's job end to end under Robolectric. AppHost signs
 * a driver in, and the test reaches the mine tab and taps through to the screen as a driver would.
 * Results are checked on screen (texts, toasts, view states) and in the records StubServer keeps.
 * mine and settings are the shared entry paths. A test that needs server state changes it with
 * AppHost.call before opening the screen, so the screen reads that state when it loads. Intents
 * the app sends outside itself are read from host.outside.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.view.LoginActivity;
import com.evroro.kc.view.MainActivity;
import com.evroro.kc.view.WebViewActivity;
import com.evroro.kc.view.mine.AboutActivity;
import com.evroro.kc.view.mine.CallCenterActivity;
import com.evroro.kc.view.mine.ChangePasswordActivity;
import com.evroro.kc.view.mine.ChargesTableActivity;
import com.evroro.kc.view.mine.FeedbackActivity;
import com.evroro.kc.view.mine.ImageFragment;
import com.evroro.kc.view.mine.OrderReportListActivity;
import com.evroro.kc.view.mine.QAActivity;
import com.evroro.kc.view.mine.QuestionsActivity;
import com.evroro.kc.view.mine.SaveInviteCodeActivity;
import com.evroro.kc.view.mine.SettingActivity;
import com.evroro.kc.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.isseiaoki.simplecropview.CropImageView;

import im.lepu.imageselectorlib.CropActivity;
import im.lepu.imageselectorlib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/** The settings, help and remaining screens' jobs, each from where the driver opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final AppHost host = new AppHost();
    /**
     * Set only by mine, so every test calls mine or settings before it reads user's id to seed or
     * query the server.
     */
    private UserInfo user;

    /** A signed-in driver on the main screen's mine tab. */
    private void mine(String phone) throws IOException {
        // Signing in before launch makes the app open on the main screen rather than the login
        // screen.
        user = host.signIn(phone);
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        host.tab(2);
        // The tab's content appears after the switch, so the test waits for the setting row
        // instead of checking at once.
        host.runUntil(() -> main.findViewById(R.id.setting) != null, 3000);
    }

    /** A signed-in driver on the settings screen, opened from the mine tab. */
    private void settings(String phone) throws IOException {
        mine(phone);
        // tap clicks the view and waits until the given activity is on top, returning it.
        host.tap(R.id.setting, SettingActivity.class);
    }

    @Test
    public void changeLoginPasswordThenLogInWithTheNewOne() throws IOException {
        settings("13800060001");
        host.tap(R.id.modifyPasswordLayout, ChangePasswordActivity.class);
        // Drivers from signIn start with password abc123; SettingsRulesTest shows its MD5 stored
        // on the server.
        host.type(R.id.oldPassword, "abc123");
        host.type(R.id.newPassword, "new456");
        host.click(R.id.submit);
        host.runUntil(SettingActivity.class, 3000);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Logging out and back in with the new password proves the server stored it, not just the
        // screen.
        host.tap(R.id.logout, LoginActivity.class);
        host.type(R.id.phoneNumber, "13800060001");
        host.type(R.id.password, "new456");
        host.click(R.id.loginButton);
        host.runUntil(MainActivity.class, 5000);
    }

    @Test
    public void autoAcceptSwitchShowsAndChangesTheServersSetting() throws IOException {
        mine("13800060002");
        // Auto-accept is switched on at the server before the settings screen opens, so the Switch
        // must pick up that state when it loads.
        AppHost.call("user/switchAutoReceived", "{userId:'" + user.getUserId() + "',status:1}");
        SettingActivity setting = host.tap(R.id.setting, SettingActivity.class);
        Switch onOff = setting.findViewById(R.id.switchButton);
        // The state loads asynchronously, so the test waits for the Switch rather than asserting
        // at once.
        host.runUntil(onOff::isChecked, 3000);

        // The whole row is clicked, not the Switch; after the success toast both the Switch and
        // the server's autoReceived read off (0).
        setting.findViewById(R.id.zdjdLayout).performClick();
        host.runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertFalse(onOff.isChecked());
        assertEquals(0, StubServer.driver(user.getUserId()).get("autoReceived").getAsInt());
    }

    @Test
    public void inviteCodeIsBoundOnceThenOnlyShown() throws IOException {
        settings("13800060003");
        host.tap(R.id.saveInviteCodeLayout, SaveInviteCodeActivity.class);
        // The spaces around the code are typed on purpose: the stored code comes back as "KC2024"
        // without them.
        host.type(R.id.et_invite_code, " KC2024 ");
        host.click(R.id.submit);
        host.runUntil(SettingActivity.class, 3000);
        assertEquals("设置邀请码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("KC2024", StubServer.driver(user.getUserId()).getAsJsonObject("info").get("inviteCode").getAsString());

        // Reopened after binding, the screen shows the bound code in a disabled field and hides
        // submit, so a code can be bound only once.
        SaveInviteCodeActivity invite = host.tap(R.id.saveInviteCodeLayout, SaveInviteCodeActivity.class);
        assertEquals("已绑定邀请码：KC2024", host.text(R.id.et_invite_code));
        assertFalse(invite.findViewById(R.id.et_invite_code).isEnabled());
        assertFalse(invite.findViewById(R.id.submit).isShown());
    }

    @Test
    public void driverRulesOpenTheRulesPage() throws IOException {
        settings("13800060004");
        WebViewActivity web = host.tap(R.id.driverRuleLayout, WebViewActivity.class);
        assertEquals("司机规则", host.text(R.id.actionTitle));
        // The URL is read through Robolectric's WebView shadow, which records the last URL loaded.
        assertEquals("https://driver-rules.example/rules/driver.jsp",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void feeScheduleShowsEachVehicleClassFares() throws IOException {
        settings("13800060005");
        ChargesTableActivity fees = host.tap(R.id.s_o_cLayout, ChargesTableActivity.class);
        // The meter list is fetched from the server here so that page count and second-page fields
        // can be compared with what the screen received.
        JsonArray meters = AppHost.call("other/getMeterAll", "{}").getAsJsonArray("data");
        // "15.00元" on the first page's price is the sign that the meters have loaded.
        host.runUntil(() -> "15.00元".equals(host.text(R.id.price)), 3000);
        ViewPager pager = fees.findViewById(R.id.viewPager);
        assertEquals(meters.size(), pager.getAdapter().getCount());
        assertTrue(fees.findViewById(R.id.indicator).isShown());

        // The right button moves to page 1; 300 ms lets the page change and the text fields
        // update.
        fees.findViewById(R.id.rightButton).performClick();
        host.run(300);
        JsonObject second = meters.get(1).getAsJsonObject();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(second.get("name").getAsString(), host.text(R.id.car));
        // Fares show two decimals followed by 元, as changeF2Y formats them.
        assertEquals("30.00元", host.text(R.id.price));
        assertEquals("3.00元", host.text(R.id.price_r));
        assertEquals("每5公里起步价", host.text(R.id.content));
        assertEquals(second.get("load").getAsString(), host.text(R.id.load));
        // instantiateItem returns the fragment shown at page 1, whose image view must hold a
        // drawable.
        ImageFragment page = (ImageFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertNotNull(((ImageView) page.getView().findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void shareHandsTheDownloadTextToTheShareSheet() throws IOException {
        settings("13800060006");
        // The row is clicked directly rather than through tap because no new screen of the app
        // opens; settings must stay on top.
        host.top().findViewById(R.id.shareLayout).performClick();
        host.run(300);
        assertTrue(host.top() instanceof SettingActivity);
        // The newest outside intent is the chooser, which wraps the ACTION_SEND intent carrying
        // the share text.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我在用KC司机接单，快来下载KC司机司机端，一起赚钱吧！", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsVersionAndDescription() throws Exception {
        settings("13800060007");
        AboutActivity about = host.tap(R.id.aboutLayout, AboutActivity.class);
        // The version comes from PackageManager as Robolectric reports it; the not-null check
        // keeps the next comparison meaningful.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals("KC司机 " + version, host.text(R.id.versionInfo));
        assertEquals(about.getString(R.string.about_string), host.text(R.id.description));
    }

    @Test
    public void helpCentreListsQuestionsAndOpensAnArticle() throws IOException {
        mine("13800060008");
        host.tap(R.id.call_center, CallCenterActivity.class);
        // Type 1 opens common questions and type 2 order questions, and each type is also the pid
        // of its article list.
        for (int type = 1; type <= 2; type++) {
            QuestionsActivity questions = host.tap(type == 1 ? R.id.commonQuestionsLayout : R.id.orderQuestionsLayout, QuestionsActivity.class);
            JsonArray articles = AppHost.call("user/getArticalList", "{pid:" + type + "}").getAsJsonArray("data");
            JsonObject last = articles.get(articles.size() - 1).getAsJsonObject();
            ListView list = questions.findViewById(R.id.listView);
            // getChildCount counts only rows laid out, so the wait ends when every article's row
            // exists and the last title is among the screen texts.
            host.runUntil(() -> list.getAdapter() != null && list.getChildCount() == articles.size(), 3000);
            assertTrue(host.texts().contains(last.get("title").getAsString()));

            // Clicking the last position opens QAActivity with that article's title and content.
            list.performItemClick(null, articles.size() - 1, 0);
            QAActivity qa = host.runUntil(QAActivity.class, 3000);
            assertEquals(last.get("title").getAsString(), host.text(R.id.title));
            assertEquals(last.get("content").getAsString(), host.text(R.id.content));
            // Finishing both screens returns to the call centre for the next type.
            qa.finish();
            questions.finish();
            host.runUntil(CallCenterActivity.class, 3000);
        }
    }

    @Test
    public void orderReportListShowsThePassengersReport() throws IOException {
        mine("13800060009");
        // A passenger order naming this driver, reported at once, gives the report list exactly
        // one row.
        String orderNo = AppHost.call("passenger/placeOrder", "{driverId:'" + user.getUserId()
                + "',startPlace:'A',endPlace:'B',startLatitude:30,startLongitude:120,endLatitude:30.1,endLongitude:120.1}")
                .get("data").getAsString();
        AppHost.call("passenger/reportOrder", "{orderNo:'" + orderNo + "',content:'司机迟到'}");
        host.tap(R.id.call_center, CallCenterActivity.class);
        OrderReportListActivity reports = host.tap(R.id.recordLayout, OrderReportListActivity.class);
        ListView list = reports.findViewById(R.id.listView);
        host.runUntil(() -> list.getChildCount() == 1, 3000);
        List<String> texts = host.texts();
        // The screen texts serve as the failure message, showing what the row held instead.
        assertTrue(texts.toString(), texts.contains("订单号：" + orderNo));
        assertTrue(texts.contains("司机迟到"));
        assertTrue(texts.contains("待处理"));
    }

    @Test
    public void feedbackWithTwoPhotosIsKeptByTheServer() throws IOException {
        mine("13800060010");
        host.tap(R.id.call_center, CallCenterActivity.class);
        FeedbackActivity feedback = host.tap(R.id.feedbackLayout, FeedbackActivity.class);
        host.type(R.id.et_suggest, "导航偶尔卡顿");
        // The counter starts at 500, and the six characters typed leave 494.
        assertEquals("余494字", host.text(R.id.wordCount));

        GridView grid = feedback.findViewById(R.id.gridView);
        // A photo gone before its upload: nothing is sent, the driver deletes it and picks again.
        int sent = StubServer.feedbacks().size();
        grid.performItemClick(null, 0, 0);
        host.pick(AppHost.photo("gone"));
        host.runUntil(FeedbackActivity.class, 3000);
        // Emptying FileUtils.TempDirPath removes the picked photo's file before submit tries to
        // upload it.
        for (File copy : new File(FileUtils.TempDirPath).listFiles()) {
            assertTrue(copy.delete());
        }
        feedback.findViewById(R.id.submit).performClick();
        host.runUntil(() -> "上传文件失败,请重试!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(sent, StubServer.feedbacks().size());
        // After the failure the submit button is enabled again, so the driver can retry.
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());
        // A long click on cell 0 and a confirm delete the lost photo before new ones are picked.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        host.confirm();

        grid.performItemClick(null, 0, 0);
        host.pick(AppHost.photo("a"), AppHost.photo("b"));
        host.runUntil(FeedbackActivity.class, 3000);
        // Two photos plus the empty cell at the end make three cells.
        assertEquals(3, grid.getAdapter().getCount());

        feedback.findViewById(R.id.submit).performClick();
        host.runUntil(CallCenterActivity.class, 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = StubServer.feedbacks().get(StubServer.feedbacks().size() - 1);
        assertEquals(user.getUserId(), kept.get("userId").getAsString());
        assertEquals("导航偶尔卡顿", kept.get("content").getAsString());
        assertEquals(2, kept.getAsJsonArray("images").size());
    }

    @Test
    public void cropReturnsTheImageCroppedToItsMode() throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        // ImageIO writes a blank 60 by 30 PNG straight to the cache folder.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // In SQUARE mode a 60 by 30 image crops to its shorter side, 30 by 30, as asserted below.
        intent.putExtra("CropMode", CropImageView.CropMode.SQUARE);
        intent.putExtra("CROP_IMAGE_PATH", source.getAbsolutePath());
        Activity crop = host.start(intent);
        View done = crop.findViewById(R.id.actionRight);
        // Done is enabled only once the image has loaded into the crop view.
        host.runUntil(done::isEnabled, 3000);
        assertNotNull(((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable());

        done.performClick();
        // The result carries RESULT_OK and, under CROP_IMAGE_PATH, the path of the cropped file.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("CROP_IMAGE_PATH"));
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        // A single step of the looper finishes the crop screen, so no activity is left.
        host.step();
        assertNull(host.top());
    }

    @Test
    public void weChatCallbackScreenOpensAndCloses() {
        Activity wx = host.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // WXEntryActivity finishes during its own start, and one step later nothing is on top.
        assertTrue(wx.isFinishing());
        host.step();
        assertNull(host.top());
    }
}
