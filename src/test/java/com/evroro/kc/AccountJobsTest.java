package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import javax.imageio.ImageIO;

/** The account jobs, each from where the driver starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
        AppHost.call("user/resetToken", "{userId:'" + user.getUserId() + "'}");
        host.launch();
        host.runUntil(MainActivity.class, 8000);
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
        click(host, login, R.id.loginButton);
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.phoneNumber, "13800030002");
        type(login, R.id.password, "abc124");
        click(host, login, R.id.loginButton);
        host.runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertNull(stored());
        type(login, R.id.password, "abc123");
        click(host, login, R.id.loginButton);
        host.runUntil(MainActivity.class, 8000);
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
        click(host, host.runUntil(LoginActivity.class, 3000), R.id.forgetPass);
        ForgetPasswordActivity forget = host.runUntil(ForgetPasswordActivity.class, 2000);
        type(forget, R.id.phoneNumber, phone);
        click(host, forget, R.id.getVCodeButton);
        TextView codeButton = forget.findViewById(R.id.getVCodeButton);
        host.runUntil(() -> codeButton.getText().toString().matches("\\d+秒"), 5000);
        assertFalse(codeButton.isEnabled());
        type(forget, R.id.checkCode, StubServer.lastCode(phone, 1));
        type(forget, R.id.password, "new456");
        click(host, forget, R.id.commit);
        LoginActivity login = host.runUntil(LoginActivity.class, 5000);
        assertEquals(CommonUtil.md5UpperCase("new456"), StubServer.driver(userId).get("password").getAsString());
        type(login, R.id.phoneNumber, phone);
        type(login, R.id.password, "new456");
        click(host, login, R.id.loginButton);
        host.runUntil(MainActivity.class, 8000);
    }

    @Test
    public void registerAndCertifyOpensMainWithTheServerHoldingThePendingDriver() throws Exception {
        AppHost host = new AppHost();
        String phone = "13800030004";
        host.launch();
        click(host, host.runUntil(LoginActivity.class, 3000), R.id.registerButton);
        RegisterDriverActivity register = host.runUntil(RegisterDriverActivity.class, 2000);
        type(register, R.id.phoneNumber, phone);
        click(host, register, R.id.getVCodeButton);
        host.runUntil(() -> StubServer.lastCode(phone, 0) != null, 5000);
        type(register, R.id.checkCode, StubServer.lastCode(phone, 0));
        type(register, R.id.password, "pass99");
        click(host, register, R.id.commit);

        RegisterFirstPageActivity first = host.runUntil(RegisterFirstPageActivity.class, 5000);
        type(first, R.id.nameEditText, "王五");
        type(first, R.id.idCardEditText, "11010519491231002X");
        type(first, R.id.eContactEditText, "赵六");
        type(first, R.id.eContactMpEditText, "1390000000");
        click(host, first, R.id.commit);
        assertEquals("请填写正确的紧急联系人联系电话", ShadowToast.getTextOfLatestToast());
        type(first, R.id.eContactMpEditText, "13900000000");
        click(host, first, R.id.commit);

        RegisterSecondActivity second = host.runUntil(RegisterSecondActivity.class, 2000);
        pickCar(host, second, 0);
        assertEquals(View.GONE, second.findViewById(R.id.carNumLayout).getVisibility());
        pickCar(host, second, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.carNumLayout).getVisibility());
        type(second, R.id.carNumEditText, "浙B54321");
        click(host, second, R.id.checkLayout);
        click(host, second, R.id.commit);

        RegisterLastPageActivity last = host.runUntil(RegisterLastPageActivity.class, 2000);
        Uri photo = Uri.fromFile(photo());
        for (int slot : new int[]{R.id.icCardLayout, R.id.drivingLayout, R.id.driversLayout, R.id.carLayout}) {
            click(host, last, slot);
            MultiImageSelectorActivity picker = host.runUntil(MultiImageSelectorActivity.class, 2000);
            host.step();
            Intent get = host.outside.remove(host.outside.size() - 1);
            assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
            shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(photo));
            host.runUntil(RegisterLastPageActivity.class, 2000);
        }
        click(host, last, R.id.commit);
        host.runUntil(MainActivity.class, 15000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        JsonObject info = StubServer.driver(phone).getAsJsonObject("info");
        assertEquals(2, info.get("isReal").getAsInt());
        assertEquals("王五", info.get("realName").getAsString());
        assertEquals("赵六", info.get("name").getAsString());
        assertEquals("13900000000", info.get("tel").getAsString());
        assertEquals(51, info.get("carType").getAsInt());
        assertEquals("浙B54321", info.get("licensePlate").getAsString());
        assertEquals(1, info.get("isSpecialStandard").getAsInt());
        for (String image : new String[]{"idCardImage", "carImage", "drivingLicenseImage", "driversLicenseImage"}) {
            assertTrue(info.get(image).getAsString().contains("/oss/wzkc-picture/"));
        }
        assertEquals(CommonUtil.md5UpperCase("pass99"), StubServer.driver(phone).get("password").getAsString());
        assertEquals(info.get("userId").getAsString(), stored().getUserId());
    }

    @Test
    public void logoutFromSettingsClearsTheStoredUser() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = atMain(host, "13800030005");
        String userId = stored().getUserId();
        tab(host, main.findViewById(R.id.bottomBar), 2);
        click(host, main, R.id.setting);
        SettingActivity setting = host.runUntil(SettingActivity.class, 3000);
        synchronized (AppHost.server()) { // the server answers only once the closed screens are gone
            click(host, setting, R.id.logout);
            host.runUntil(LoginActivity.class, 3000);
            assertTrue(setting.isDestroyed());
        }
        host.runUntil(() -> stored() == null, 5000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.driver(userId).get("online").getAsInt());
        Activity login = host.top();
        host.launch();
        assertNotEquals(login, host.runUntil(LoginActivity.class, 3000));
    }

    @Test
    public void aSecondLoginElsewhereKicksTheFirstSession() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = atMain(host, "13800030006");
        String userId = stored().getUserId();
        String token = AppHost.call("user/login", "{mobilephone:'13800030006',password:'"
                + CommonUtil.md5UpperCase("abc123") + "'}").getAsJsonObject("data").get("token").getAsString();
        AppHost.call("im/connect", "{token:'" + token + "',clientId:'second-phone'}");
        while (StubServer.driver(userId).getAsJsonArray("kicked").size() > 0) {
            Thread.sleep(2); // until the app's IM client has heard of the kick
        }
        synchronized (AppHost.server()) { // the server answers only once the closed screens are gone
            host.runUntil(LoginActivity.class, 5000);
            assertTrue(main.isDestroyed());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.other_login), ShadowToast.getTextOfLatestToast());
        host.runUntil(() -> stored() == null, 5000);
        assertEquals("second-phone", StubServer.driver(userId).get("imSession").getAsString());
    }

    @Test
    public void onlineCheckAnsweredZeroOpensLogin() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = atMain(host, "13800030007");
        String userId = stored().getUserId();
        AppHost.call("user/loginOut", "{userId:'" + userId + "'}");
        ViewGroup tabs = main.findViewById(R.id.bottomBar);
        tab(host, tabs, 1);
        tab(host, tabs, 0);
        host.runUntil(LoginActivity.class, 5000);
        assertNull(stored());
    }

    @Test
    public void twoBackPressesOnMainLeaveTheApp() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = atMain(host, "13800030008");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        host.step();
        assertNull(host.top());
        assertEquals(-1, PreferenceUtil.getInstance(main).getWorkStatus());
    }

    /** A driver registered on the server (password abc123) with no stored user, at the launcher; its userId. */
    private static String registered(AppHost host, String phone) throws IOException {
        String userId = host.signIn(phone).getUserId();
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).removeUserInfo();
        host.launch();
        return userId;
    }

    /** A registered, certified driver stored as the app's user, started from the launcher: the main screen. */
    private static MainActivity atMain(AppHost host, String phone) throws IOException {
        host.signIn(phone);
        host.launch();
        return host.runUntil(MainActivity.class, 8000);
    }

    private static UserInfo stored() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(AppHost host, Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.step();
    }

    /** Taps a tab of the main screen's bottom bar (found before the record tab adds a bar of its own). */
    private static void tab(AppHost host, ViewGroup bottomBar, int index) {
        bottomBar.getChildAt(index).performClick();
        host.step();
    }

    /** Opens the car type list and taps the first model of the main type at that row. */
    private static void pickCar(AppHost host, RegisterSecondActivity second, int mainRow) {
        click(host, second, R.id.carTypeLayout);
        CarTypeListActivity list = host.runUntil(CarTypeListActivity.class, 2000);
        RecyclerView left = list.findViewById(R.id.leftListView);
        RecyclerView right = list.findViewById(R.id.rightListView);
        host.runUntil(() -> right.getChildCount() > 0 && left.getChildCount() > mainRow, 5000);
        left.getChildAt(mainRow).performClick();
        host.run(500);
        right.getChildAt(0).performClick();
        host.runUntil(RegisterSecondActivity.class, 2000);
    }

    /** A small real image on the device, as the picker would hand it over. */
    private static File photo() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x1E88E5);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
