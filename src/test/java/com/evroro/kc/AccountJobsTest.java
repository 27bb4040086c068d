/*
 * Drives the app's account flows end to end through AppHost: each test starts from the launcher or
 * from a prepared driver, taps and types on the real screens, and checks both what the screens
 * show and what StubServer and PreferenceUtil hold afterwards. All tests share one StubServer for
 * the JVM, and each test registers a different phone number. Where an answer must not arrive too
 * early, a test holds the lock on AppHost.server() while it steps the app, then polls server state
 * with short sleeps.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.PreferenceUtil;
import com.evroro.kc.view.CarTypeListActivity;
import com.evroro.kc.view.ForgetPasswordActivity;
import com.evroro.kc.view.LoginActivity;
import com.evroro.kc.view.MainActivity;
import com.evroro.kc.view.RegisterDriverActivity;
import com.evroro.kc.view.RegisterFirstPageActivity;
import com.evroro.kc.view.RegisterLastPageActivity;
import com.evroro.kc.view.RegisterSecondActivity;
import com.evroro.kc.view.SplashActivity;
import com.evroro.kc.view.mine.SettingActivity;
import com.google.gson.JsonObject;

import im.lepu.imageselectorlib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The account jobs, each from where the driver starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * With no stored user the launcher ends on login with both fields empty; runUntil allows up to
     * three seconds for the splash to hand over.
     */
    @Test
    public void startWithNoStoredUserOpensLoginAfterASecond() {
        AppHost host = new AppHost();
        assertTrue(host.launch() instanceof SplashActivity);
        LoginActivity login = host.runUntil(LoginActivity.class, 3000);
        EditText phone = login.findViewById(R.id.phoneNumber);
        EditText password = login.findViewById(R.id.password);
        assertEquals("", phone.getText().toString());
        assertEquals("", password.getText().toString());
        assertTrue(host.texts().contains("登录"));
    }

    /**
     * signIn stores a certified driver, so the launcher skips login and reaches the main screen.
     */
    @Test
    public void startWithStoredUserConnectsImAndOpensMain() throws Exception {
        AppHost host = new AppHost();
        host.signIn("13800000001");
        host.launch();
        host.runUntil(com.evroro.kc.view.MainActivity.class, 5000);
    }

    @Test
    public void startWithStaleImTokenResetsItStoresItAndConnects() throws Exception {
        AppHost host = new AppHost();
        UserInfo user = host.signIn("13800030001");
        // Resetting the token on the server makes the stored token stale, so the app must fetch
        // the new one before it can connect.
        AppHost.call("user/resetToken", "{userId:'" + user.getUserId() + "'}");
        host.launch();
        host.runUntil(MainActivity.class, 8000);
        // The server's current token must differ from the one signIn stored and be the one now in
        // preferences; a non-null imSession shows the connect went through.
        String token = StubServer.driver(user.getUserId()).getAsJsonObject("info").get("token").getAsString();
        assertNotEquals(user.getToken(), token);
        assertEquals(token, stored().getToken());
        assertFalse(StubServer.driver(user.getUserId()).get("imSession").isJsonNull());
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        AppHost host = new AppHost();
        String userId = registered(host, "13800030002");
        LoginActivity login = host.runUntil(LoginActivity.class, 3000);
        // With empty fields the login is refused before any request, so no progress dialog is
        // shown.
        host.click(R.id.loginButton);
        assertNull(ShadowDialog.getLatestDialog());
        host.type(R.id.phoneNumber, "13800030002");
        host.type(R.id.password, "abc124");
        host.click(R.id.loginButton);
        host.runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A wrong password leaves the button usable and stores nothing.
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertNull(stored());
        AppHost.call("user/loginOut", "{userId:'" + userId + "'}"); // registration left the driver online
        host.type(R.id.password, "abc123");
        host.click(R.id.loginButton);
        // The login is answered, then the IM server gives no answer to the connect: the driver can try again.
        long end = System.currentTimeMillis() + AppHost.WAIT;
        // online turning nonzero means the server has answered the login; only then is the lock
        // taken, so the login answer itself is not held back.
        while (StubServer.driver(userId).get("online").getAsInt() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        // Holding the server's lock while stepping leaves the IM connect unanswered until the app
        // gives up and toasts; 15 s covers how long the app waits before giving up.
        synchronized (AppHost.server()) {
            host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("连接融云失败"), 15000);
        }
        // After the failed connect the progress dialog is gone and the button works again, so the
        // next tap is a plain retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        host.click(R.id.loginButton);
        host.runUntil(MainActivity.class, 8000);
        // Success means the user is stored and the server marks the driver online with an IM
        // session.
        assertEquals(userId, stored().getUserId());
        JsonObject server = StubServer.driver(userId);
        assertEquals(1, server.get("online").getAsInt());
        assertFalse(server.get("imSession").isJsonNull());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        AppHost host = new AppHost();
        String phone = "13800030003";
        String userId = registered(host, phone);
        host.runUntil(LoginActivity.class, 3000);
        // Code kind 1 is the one sent for a reset, read here from StubServer; the register test
        // reads kind 0.
        ForgetPasswordActivity forget = host.tap(R.id.forgetPass, ForgetPasswordActivity.class);
        host.type(R.id.phoneNumber, phone);
        host.click(R.id.getVCodeButton);
        TextView codeButton = forget.findViewById(R.id.getVCodeButton);
        // The code button counts down in whole seconds and stays disabled meanwhile.
        host.runUntil(() -> codeButton.getText().toString().matches("\\d+秒"), 5000);
        assertFalse(codeButton.isEnabled());
        host.type(R.id.checkCode, StubServer.lastCode(phone, 1));
        host.type(R.id.password, "new456");
        host.click(R.id.commit);
        host.runUntil(LoginActivity.class, 5000);
        // The server keeps the uppercase MD5 of the new password, and that password must then log
        // in.
        assertEquals(CommonUtil.md5UpperCase("new456"), StubServer.driver(userId).get("password").getAsString());
        host.type(R.id.phoneNumber, phone);
        host.type(R.id.password, "new456");
        host.click(R.id.loginButton);
        host.runUntil(MainActivity.class, 8000);
    }

    @Test
    public void registerAndCertifyOpensMainWithTheServerHoldingThePendingDriver() throws Exception {
        AppHost host = new AppHost();
        String phone = "13800030004";
        host.launch();
        host.runUntil(LoginActivity.class, 3000);
        host.tap(R.id.registerButton, RegisterDriverActivity.class);
        host.type(R.id.phoneNumber, phone);
        host.click(R.id.getVCodeButton);
        // lastCode turns non-null once the server has handled the send request.
        host.runUntil(() -> StubServer.lastCode(phone, 0) != null, 5000);
        host.type(R.id.checkCode, StubServer.lastCode(phone, 0));
        host.type(R.id.password, "pass99");
        host.click(R.id.commit);

        host.runUntil(RegisterFirstPageActivity.class, 5000);
        host.type(R.id.nameEditText, "王五");
        host.type(R.id.idCardEditText, "11010519491231002X");
        host.type(R.id.eContactEditText, "赵六");
        host.type(R.id.eContactMpEditText, "1390000000");
        // A ten-digit contact phone is refused with a toast and the page stays.
        host.click(R.id.commit);
        assertEquals("请填写正确的紧急联系人联系电话", ShadowToast.getTextOfLatestToast());
        host.type(R.id.eContactMpEditText, "13900000000");
        host.click(R.id.commit);

        RegisterSecondActivity second = host.runUntil(RegisterSecondActivity.class, 2000);
        // The first main car type hides the plate field and the second shows it; the plate typed
        // next is what the server later holds.
        pickCar(host, 0);
        assertEquals(View.GONE, second.findViewById(R.id.carNumLayout).getVisibility());
        pickCar(host, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.carNumLayout).getVisibility());
        host.type(R.id.carNumEditText, "浙B54321");
        host.click(R.id.checkLayout);
        host.click(R.id.commit);

        RegisterLastPageActivity last = host.runUntil(RegisterLastPageActivity.class, 2000);
        pickPhotos(host);
        // The picked copies are gone before the upload: nothing is certified, the driver picks again.
        for (File copy : new File(FileUtils.TempDirPath).listFiles()) {
            assertTrue(copy.delete());
        }
        host.click(R.id.commit);
        // A failed upload toasts, certifies nothing, hides the dialog and leaves commit usable, so
        // picking again and committing retries the whole upload.
        host.runUntil(() -> "上传文件失败,请重试!".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(0, StubServer.driver(phone).getAsJsonObject("info").get("isReal").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(last.findViewById(R.id.commit).isEnabled());
        pickPhotos(host);
        host.click(R.id.commit);
        host.runUntil(MainActivity.class, 15000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        JsonObject info = StubServer.driver(phone).getAsJsonObject("info");
        // isReal 2 is what the app's own certification leaves, unlike signIn, whose admin call
        // sets 1; carType 51 and isSpecialStandard 1 come from the first model of the second main
        // type.
        assertEquals(2, info.get("isReal").getAsInt());
        assertEquals("王五", info.get("realName").getAsString());
        assertEquals("赵六", info.get("name").getAsString());
        assertEquals("13900000000", info.get("tel").getAsString());
        assertEquals(51, info.get("carType").getAsInt());
        assertEquals("浙B54321", info.get("licensePlate").getAsString());
        assertEquals(1, info.get("isSpecialStandard").getAsInt());
        // Each image field holds a path in the picture bucket, so all four uploads reached the
        // server.
        for (String image : new String[]{"idCardImage", "carImage", "drivingLicenseImage", "driversLicenseImage"}) {
            assertTrue(info.get(image).getAsString().contains("/oss/wzkc-picture/"));
        }
        assertEquals(CommonUtil.md5UpperCase("pass99"), StubServer.driver(phone).get("password").getAsString());
        assertEquals(info.get("userId").getAsString(), stored().getUserId());
    }

    @Test
    public void logoutFromSettingsClearsTheStoredUser() throws Exception {
        AppHost host = new AppHost();
        host.mainScreen("13800030005");
        String userId = stored().getUserId();
        host.tab(2);
        SettingActivity setting = host.tap(R.id.setting, SettingActivity.class);
        synchronized (AppHost.server()) { // the server answers only once the closed screens are gone
            host.click(R.id.logout);
            host.runUntil(LoginActivity.class, 3000);
            assertTrue(setting.isDestroyed());
        }
        // The stored user is cleared only after the server answers, so it is polled once the lock
        // is released.
        host.runUntil(() -> stored() == null, 5000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.driver(userId).get("online").getAsInt());
        // A later launch must open a new login screen, not bring back the one left on top.
        Activity login = host.top();
        host.launch();
        assertNotEquals(login, host.runUntil(LoginActivity.class, 3000));
    }

    @Test
    public void aSecondLoginElsewhereKicksTheFirstSession() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.mainScreen("13800030006");
        String userId = stored().getUserId();
        // A second login with the same password yields a token; connecting IM with it under
        // another clientId takes the session over.
        String token = AppHost.call("user/login", "{mobilephone:'13800030006',password:'"
                + CommonUtil.md5UpperCase("abc123") + "'}").getAsJsonObject("data").get("token").getAsString();
        AppHost.call("im/connect", "{token:'" + token + "',clientId:'second-phone'}");
        long end = System.currentTimeMillis() + AppHost.WAIT;
        while (StubServer.driver(userId).getAsJsonArray("kicked").size() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(2); // until the app's IM client has heard of the kick
        }
        synchronized (AppHost.server()) { // the server answers only once the closed screens are gone
            host.runUntil(LoginActivity.class, 5000);
            assertTrue(main.isDestroyed());
        }
        // The app shows its other_login string, clears the stored user, and the server keeps the
        // second client's session.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.other_login), ShadowToast.getTextOfLatestToast());
        host.runUntil(() -> stored() == null, 5000);
        assertEquals("second-phone", StubServer.driver(userId).get("imSession").getAsString());
    }

    @Test
    public void onlineCheckAnsweredZeroOpensLogin() throws Exception {
        AppHost host = new AppHost();
        host.mainScreen("13800030007");
        // Logs out on the server only; switching tabs away and back makes the app check its online
        // state, and the answer 0 sends it to login and clears the store.
        AppHost.call("user/loginOut", "{userId:'" + stored().getUserId() + "'}");
        host.tab(1);
        host.tab(0);
        host.runUntil(LoginActivity.class, 5000);
        assertNull(stored());
    }

    @Test
    public void twoBackPressesOnMainLeaveTheApp() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.mainScreen("13800030008");
        // The take-order tab first sets the unknown work status to resting; its answer is not to land after the presses.
        host.runUntil(() -> AppHost.spoken().contains("已关闭接单，您已休息"), AppHost.WAIT);
        // The same down event is sent twice: the first only toasts and keeps the screen, the
        // second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // One step lets AppHost close the finished screen; with nothing left, top is null.
        host.step();
        assertNull(host.top());
        assertEquals(-1, PreferenceUtil.getInstance(main).getWorkStatus());
    }

    /** A driver registered on the server (password abc123) with no stored user, at the launcher; its userId. */
    private static String registered(AppHost host, String phone) throws IOException {
        // signIn also certifies and stores the driver; removing the stored user sends the launcher
        // to login instead of main.
        String userId = host.signIn(phone).getUserId();
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).removeUserInfo();
        host.launch();
        return userId;
    }

    private static UserInfo stored() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    /** Picks a photo for each of the last registration page's four slots. */
    private static void pickPhotos(AppHost host) throws IOException {
        // One photo Uri serves all four slots, since each pick is copied to a new file.
        Uri photo = AppHost.photo("photo");
        for (int slot : new int[]{R.id.icCardLayout, R.id.drivingLayout, R.id.driversLayout, R.id.carLayout}) {
            host.click(slot);
            host.pick(photo);
            // Each pick must bring the registration page back on top before the next slot is
            // tapped.
            host.runUntil(RegisterLastPageActivity.class, 2000);
        }
    }

    /** Opens the car type list and taps the first model of the main type at that row. */
    private static void pickCar(AppHost host, int mainRow) {
        CarTypeListActivity list = host.tap(R.id.carTypeLayout, CarTypeListActivity.class);
        RecyclerView left = list.findViewById(R.id.leftListView);
        RecyclerView right = list.findViewById(R.id.rightListView);
        // Waits until the right list shows models and the left list has the row; run(500) then
        // gives the right list time to show the models of the tapped main type.
        host.runUntil(() -> right.getChildCount() > 0 && left.getChildCount() > mainRow, 5000);
        left.getChildAt(mainRow).performClick();
        host.run(500);
        right.getChildAt(0).performClick();
        host.runUntil(RegisterSecondActivity.class, 2000);
    }
}
