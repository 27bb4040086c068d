package com.evroro.kc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run: starts the server stand-in, starts the app from its manifest's launcher, runs the
 * main looper, starts the activities and services the app asks for, closes the ones it finishes and hands
 * results back, as a phone would. Intents for other apps (dial, share) are kept in {@link #outside}.
 */
public class AppHost {

    private static StubServer server;
    private static AppHost previous;

    private final List<Screen> stack = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode = -1;
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(18080);
        }
        return server;
    }

    public AppHost() {
        closePrevious();
        server();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screens an earlier test left open would still hear the app's bus (a JVM-wide static): close them. */
    private void closePrevious() {
        if (previous != null) {
            for (int i = previous.stack.size() - 1; i >= 0; i--) {
                try {
                    previous.stack.get(i).controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // a screen of a finished test: it is gone either way
                }
            }
        }
        previous = this;
    }

    /** Calls the server stand-in in process and returns the answer's data; fails on a failed answer. */
    public static JsonObject call(String path, String json) {
        JsonObject answer = JsonParser.parseString(StubServer.call(path, json)).getAsJsonObject();
        if (answer.get("returnValue").getAsInt() != 1) {
            throw new AssertionError(path + ": " + answer);
        }
        JsonObject out = new JsonObject();
        out.add("data", answer.get("data"));
        return out;
    }

    /** Uploads bytes to the OSS stand-in under the picture bucket, as the app's uploads do; returns the key. */
    public static String upload(String key) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/oss/wzkc-picture/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[]{1, 2, 3});
        }
        if (c.getResponseCode() != 200) {
            throw new IOException("upload failed: " + c.getResponseCode());
        }
        return key;
    }

    /**
     * A driver registered and certified on the server (password abc123), and stored as the app's user, as
     * after a login: the launcher then connects IM and opens the main screen.
     */
    public UserInfo signIn(String phone) throws IOException {
        call("user/sendVerificationCode", "{mobilephone:'" + phone + "',type:0}");
        String code = StubServer.lastCode(phone, 0);
        String userId = call("user/register", "{mobilephone:'" + phone + "',password:'"
                + CommonUtil.md5UpperCase("abc123") + "',code:'" + code + "'}").getAsJsonObject("data").get("userId").getAsString();
        JsonObject cert = new JsonObject();
        cert.addProperty("userId", userId);
        cert.addProperty("realName", "张三");
        cert.addProperty("name", "李四");
        cert.addProperty("tel", "13900000000");
        cert.addProperty("idNumber", "11010519491231002X");
        cert.addProperty("licensePlate", "浙B12345");
        cert.addProperty("carType", 51);
        cert.addProperty("mainCarType", 2);
        for (String image : new String[]{"idCardImage", "carImage", "drivingLicenseImage", "driversLicenseImage"}) {
            cert.addProperty(image, upload(phone + image));
        }
        call("user/certification", cert.toString());
        call("admin/review", "{userId:'" + userId + "',isReal:1}");
        UserInfo user = new Gson().fromJson(call("user/getUserInfo", "{userId:'" + userId + "'}").get("data"), UserInfo.class);
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        return user;
    }

    /** Starts the activity the launcher would start. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        Screen screen = new Screen();
        screen.intent = intent;
        return open(screen);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Screen screen) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(screen.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        stack.add(screen);
        screen.controller = Robolectric.buildActivity(cls, screen.intent).setup();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
        return screen.controller.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper for about ms milliseconds of real time (worker threads and timers go on). */
    public Activity run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        step();
        return top();
    }

    /** Runs until an activity of the given class is on top, or fails after timeoutMs. */
    public <T extends Activity> T runUntil(Class<T> cls, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (cls.isInstance(top())) {
                return cls.cast(top());
            }
            sleep(20);
        }
        throw new AssertionError("expected " + cls.getSimpleName() + " on top, but it is " + top());
    }

    /** Runs until the condition holds, or fails after timeoutMs. */
    public void runUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        throw new AssertionError("condition not met within " + timeoutMs + " ms; top is " + top());
    }

    /** One turn: the main looper's due work, then the activities and services the app started or finished. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
        }
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowApp.getNextStartedActivityForResult()) != null) {
            forResult.add(next);
        }
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            Screen screen = new Screen();
            screen.intent = intent;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent.filterEquals(intent)) {
                    screen.requestCode = r.requestCode;
                    screen.caller = top();
                }
            }
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())
                    && !intent.getComponent().getClassName().startsWith("im.lepu")) {
                outside.add(intent);
            } else {
                open(screen);
            }
        }
        closeFinished();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeFinished() {
        boolean topClosed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            if (i == stack.size() - 1) {
                topClosed = true;
            }
            screen.controller.pause().stop().destroy();
            stack.remove(i);
            if (screen.caller != null && screen.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(screen.caller).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
        }
        if (topClosed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
    }

    private void startService(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the top screen shows: each shown TextView's text, or an empty field's hint in brackets. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.trim().isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the top screen. */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
