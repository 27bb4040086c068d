/*
 * Lets JVM tests run the app's screens as a device would: each AppHost keeps its own stack of
 * activity controllers, and step() moves the main looper forward, then turns the start and finish
 * requests Robolectric recorded into lifecycle changes on that stack. Screens opened for a result
 * remember their caller, and when they finish closeFinished delivers their result back. Intents
 * aimed outside the app land in outside, where pick() and shoot() read them to answer the
 * selector. Static helpers prepare server-side state through StubServer, and constructing a new
 * AppHost closes the screens of the one before.
 */
package com.evroro.kc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evroro.kc.bean.PayPwdKeyboardItem;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.PreferenceUtil;
import com.evroro.kc.view.MainActivity;
import com.evroro.kc.view.widget.LoadMoreListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The host's part of a run: starts the server stand-in, starts the app from its manifest's launcher, runs the
 * main looper, starts the activities and services the app asks for, closes the ones it finishes and hands
 * results back, as a phone would. Intents for other apps (dial, share) are kept in {@link #outside}.
 */
public class AppHost {

    /** How long the helpers below wait for what a tap or a server answer brings, on a loaded machine. */
    public static final long WAIT = 10000;

    /**
     * Created once per JVM and shared by all tests; it is also the object tests synchronize on.
     */
    private static StubServer server;
    /**
     * The last AppHost built, whose screens the next constructor closes.
     */
    private static AppHost previous;

    /**
     * Bottom to top; the last entry is the screen in front.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Started intents with no component, or with a component outside the app's package that is not
     * an im.lepu class.
     */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * One opened activity; caller and a non-negative requestCode are set only when it was started
     * for a result.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode = -1;
    }

    /**
     * Synchronized so two threads starting it lazily cannot start two servers on the same port.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(18080);
        }
        return server;
    }

    public AppHost() {
        // Order matters: earlier screens closed, FileProvider roots cleared, server started, then
        // permissions granted, so the first screen opened finds them granted.
        closePrevious();
        forgetFileProviderRoots();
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
            // Top down, as a back stack unwinds; a failing destroy is ignored so one broken screen
            // does not stop the rest.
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

    /** FileProvider keeps an authority's roots in a static map, but each test's app has directories of its own. */
    private static void forgetFileProviderRoots() {
        try {
            // If the field cannot be found the run fails at once, instead of keeping roots that
            // point at another test's directories.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the server stand-in in process and returns the answer's data; fails on a failed answer. */
    public static JsonObject call(String path, String json) {
        // StubServer.call returns the raw answer text; anything but returnValue 1 becomes an
        // AssertionError naming the path and the whole answer.
        JsonObject answer = JsonParser.parseString(StubServer.call(path, json)).getAsJsonObject();
        if (answer.get("returnValue").getAsInt() != 1) {
            throw new AssertionError(path + ": " + answer);
        }
        // Only data is kept, wrapped as {data: ...}, so callers read "data" whatever its JSON
        // type; place, for one, gets a plain string.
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
        // Any status other than 200 throws, so setup never goes on with an image the server does
        // not hold.
        if (c.getResponseCode() != 200) {
            throw new IOException("upload failed: " + c.getResponseCode());
        }
        return key;
    }

    /** A driver registered on the server only (password abc123, not certified, not stored): its userId. */
    public static String register(String phone) {
        // Code kind 0 is the registration code, read back from StubServer.
        call("user/sendVerificationCode", "{mobilephone:'" + phone + "',type:0}");
        String code = StubServer.lastCode(phone, 0);
        // The password is sent as its uppercase MD5, the form the server keeps.
        return call("user/register", "{mobilephone:'" + phone + "',password:'" + CommonUtil.md5UpperCase("abc123")
                + "',code:'" + code + "'}").getAsJsonObject("data").get("userId").getAsString();
    }

    /**
     * A driver registered and certified on the server (password abc123), and stored as the app's user, as
     * after a login: the launcher then connects IM and opens the main screen.
     */
    public UserInfo signIn(String phone) throws IOException {
        String userId = register(phone);
        JsonObject cert = new JsonObject();
        cert.addProperty("userId", userId);
        cert.addProperty("realName", "张三");
        cert.addProperty("name", "李四");
        cert.addProperty("tel", "13900000000");
        cert.addProperty("idNumber", "11010519491231002X");
        cert.addProperty("licensePlate", "浙B12345");
        cert.addProperty("carType", 51);
        cert.addProperty("mainCarType", 2);
        // Each image key is phone plus field name, so drivers in different tests never share an
        // upload.
        for (String image : new String[]{"idCardImage", "carImage", "drivingLicenseImage", "driversLicenseImage"}) {
            cert.addProperty(image, upload(phone + image));
        }
        call("user/certification", cert.toString());
        // The admin call sets isReal 1 directly, without the pending state the app's own
        // certification leaves.
        call("admin/review", "{userId:'" + userId + "',isReal:1}");
        // The stored UserInfo is the server's own record of the driver, token included, so the app
        // starts as if it had just logged in.
        UserInfo user = new Gson().fromJson(call("user/getUserInfo", "{userId:'" + userId + "'}").get("data"), UserInfo.class);
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        return user;
    }

    /** Signs a driver in ({@link #signIn}) and starts the app from the launcher: its main screen. */
    public MainActivity mainScreen(String phone) throws IOException {
        signIn(phone);
        launch();
        return runUntil(MainActivity.class, WAIT);
    }

    /**
     * A passenger's order from 西湖 to 东站 (passenger 13912345678) placed on the server, assigned to the driver
     * if one is given: its number.
     */
    public static String place(int orderType, long fen, String driverId) {
        // fen is sent as totalPrice; with driverId null the order is unassigned. The answer's data
        // is the order number as a string.
        return call("passenger/placeOrder", "{orderType:" + orderType + ",totalPrice:" + fen + ",customerMobilephone:'13912345678',"
                + "startPlace:'西湖',startInfoPlace:'断桥',startLatitude:30.26,startLongitude:120.15,"
                + "endPlace:'东站',endInfoPlace:'东广场',endLatitude:30.29,endLongitude:120.21"
                + (driverId == null ? "}" : ",driverId:'" + driverId + "'}")).get("data").getAsString();
    }

    /** An order assigned to the driver and taken to the destination on the server: picked up, arrived. */
    public static String arrived(String userId, long fen) {
        String no = place(0, fen, userId);
        String json = "{userId:'" + userId + "',orderNo:'" + no + "',lon:120.2,lat:30.3}";
        // receiveGoal and then sureArrive are called with the same body.
        call("driverOrder/receiveGoal", json);
        call("driverOrder/sureArrive", json);
        return no;
    }

    /** Binds the driver's one bank card on the server. */
    public static void bindCard(String userId) {
        call("cash/addBindBank", "{userId:'" + userId + "',name:'张三',cardNo:'6222020200112233445',"
                + "bankName:'工商银行',city:'宁波',branchName:'江东支行'}");
    }

    /** Starts the activity the launcher would start. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the first screen is whatever the app declares.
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
            // Only intents with an explicit component can be opened; the class is loaded by its
            // name.
            cls = (Class<? extends Activity>) Class.forName(screen.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Follows Android's order: the screen below pauses, setup creates, starts and resumes the
        // new one, and only then does the one below stop, unless it is already finishing, since
        // closeFinished destroys it.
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
        // Null when every screen has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper for about ms milliseconds of real time (worker threads and timers go on). */
    public Activity run(long ms) {
        // At least one step runs even for ms of 0, and a last step after the deadline picks up
        // work that arrived during the final sleep.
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
        // Checks after each step, so a screen already on top returns at once; the 20 ms sleeps let
        // worker threads and server answers progress in real time.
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
        // Due main-thread work runs first so the start and finish requests it makes are seen in
        // this same turn.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent service;
        // Each started service is built fresh and given one start command.
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
        }
        // All for-result starts are drained first, because each also turns up in the plain started
        // list below and is matched there.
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
                // filterEquals ignores extras; a match copies the request code and makes the
                // current top the caller.
                if (r.intent.filterEquals(intent)) {
                    screen.requestCode = r.requestCode;
                    screen.caller = top();
                }
            }
            // Such intents are only recorded, so a chooser or a dial intent never opens a screen.
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())
                    && !intent.getComponent().getClassName().startsWith("im.lepu")) {
                outside.add(intent);
            } else {
                open(screen);
            }
        }
        // Opening comes before closing, so a screen that starts another and finishes in the same
        // turn is destroyed only after the new one is up; the second idle runs what the lifecycle
        // changes posted.
        closeFinished();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeFinished() {
        boolean topClosed = false;
        // Scans from the top so removals do not shift indexes still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            // Only the top screen's closing brings another screen to the front.
            if (i == stack.size() - 1) {
                topClosed = true;
            }
            screen.controller.pause().stop().destroy();
            stack.remove(i);
            if (screen.caller != null && screen.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                // receiveResult finds the request by the intent that started this screen, so the
                // caller's onActivityResult gets the code recorded in step.
                shadowOf(screen.caller).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
        }
        if (topClosed && !stack.isEmpty()) {
            // The new top goes through restart and resume, as a screen uncovered by back does.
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

    /** Taps a view of the top screen and runs one turn (ButterKnife takes one click per turn of the looper). */
    public void click(int id) {
        // An id absent from the top screen fails here with a NullPointerException.
        top().findViewById(id).performClick();
        step();
    }

    /** Taps a view of the top screen and waits for the screen it opens. */
    public <T extends Activity> T tap(int id, Class<T> opens) {
        click(id);
        return runUntil(opens, WAIT);
    }

    /** Finishes the top screen, as its back arrow does, and runs one turn. */
    public void close() {
        top().finish();
        step();
    }

    /** Types into a field of the top screen key by key, in place of what it held. */
    public void type(int id, String text) {
        EditText field = top().findViewById(id);
        // Clearing first and appending one character at a time lets text watchers see each
        // keystroke as typing would.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** The text of a TextView of the top screen. */
    public String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /** Taps a tab of the main screen's bottom bar (the records tab shows a bar of the same id inside its page). */
    public void tab(int index) {
        // The bar is looked up among fragmentContent's siblings, so a bar with the same id inside
        // a page is not used.
        ViewGroup root = (ViewGroup) top().findViewById(R.id.fragmentContent).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.bottomBar) {
                ((ViewGroup) root.getChildAt(i)).getChildAt(index).performClick();
            }
        }
        step();
    }

    /** Confirms the alert dialog shown last. */
    public void confirm() {
        // Only the positive button is pressed; one step then lets the dialog's handler run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
    }

    /** The content of the popup window shown last, once it shows. */
    public View popup() {
        // Waits until a popup is showing, so a pad opened by an earlier tap is found once it
        // appears.
        runUntil(() -> latestPopup() != null && latestPopup().isShowing(), WAIT);
        return latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the key with this label on the pay pad shown ("删除" delete, "" the blank key), then waits out its 120 ms guard against a double tap. */
    public void key(String label) {
        GridView pad = popup().findViewById(R.id.gridView);
        for (int i = 0; i < pad.getCount(); i++) {
            PayPwdKeyboardItem item = (PayPwdKeyboardItem) pad.getItemAtPosition(i);
            // Type 1 keys carry an image: image 1 is the delete key and any other the blank key;
            // other keys go by their text, so pay("123") taps the keys whose text is 1, 2 and 3.
            String text = item.getType() == 1 ? item.getImage() == 1 ? "删除" : "" : item.getText();
            if (label.equals(text)) {
                // Every key with the label is tapped, with a null view and the position as id.
                pad.performItemClick(null, i, i);
            }
        }
        run(150);
    }

    /** Types the digits on the pay pad shown, key by key. */
    public void pay(String digits) {
        for (char c : digits.toCharArray()) {
            key(String.valueOf(c));
        }
    }

    /**
     * Plays Android's picker for the image selector the app opened, or the picker the driver chooses beside the
     * camera: it hands back these photos (one as data, more as a clip).
     */
    public void pick(Uri... photos) {
        Activity picker = runUntil(MultiImageSelectorActivity.class, WAIT);
        // The selector's request is the last outside intent: a chooser when the camera is offered,
        // the bare GET_CONTENT otherwise.
        Intent asked = outside.get(outside.size() - 1);
        // A chooser carries the picker as EXTRA_INTENT, which is unwrapped before the action is
        // checked.
        Intent get = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        if (!Intent.ACTION_GET_CONTENT.equals(get.getAction())) {
            throw new AssertionError("expected the system's picker, but got " + get);
        }
        Intent picked = new Intent();
        // One photo goes as data and several as a clip, the two shapes the selector's pickedUris
        // reads.
        if (photos.length == 1) {
            picked.setData(photos[0]);
        } else {
            ClipData clip = ClipData.newRawUri("", photos[0]);
            for (int i = 1; i < photos.length; i++) {
                clip.addItem(new ClipData.Item(photos[i]));
            }
            picked.setClipData(clip);
        }
        // The result goes straight to the selector under the intent it started, so its
        // onActivityResult runs as if the picker had returned.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, picked);
    }

    /** Plays the camera the driver chooses beside the picker: it writes a photo into the capture's output and returns. */
    public void shoot() throws IOException {
        Activity picker = runUntil(MultiImageSelectorActivity.class, WAIT);
        Intent chooser = outside.get(outside.size() - 1);
        // The capture is the first of the chooser's initial intents, the one the selector put
        // beside the picker.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("expected the camera beside the picker, but got " + chooser);
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes through the FileProvider Uri into the selector's cameraFile; a small JPEG gives
        // it the nonzero length onActivityResult requires.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // No data intent comes back, so the selector copies nothing and falls back to cameraFile.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    /** A small real image on the device, as a picker would hand it over. */
    public static Uri photo(String name) throws IOException {
        // A 16 by 16 PNG in the app's cache, handed over as a file Uri; the selector copies it, so
        // the same Uri can be picked again.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x1E88E5);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Scrolls the list to its end and lets it settle there, as a driver's fling does (the list then loads its next page). */
    public void scrollToEnd(LoadMoreListView list) {
        // Selecting the last item moves the list to its end; the idle scroll state is then
        // reported directly instead of waiting for a fling to settle.
        list.setSelection(list.getCount() - 1);
        step();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        step();
    }

    /**
     * Scrolls the layout's list back to its top, pulls it down and lets go. Robolectric draws no frames, so the end
     * of the spinner's animation, which tells the layout's listener, is reported as a frame would.
     */
    public void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only ListView children are scrolled to the top, since the layout starts a pull only
            // when its list cannot scroll up.
            if (layout.getChildAt(i) instanceof ListView) {
                ((ListView) layout.getChildAt(i)).setSelection(0);
            }
        }
        step();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the finger goes down at y 10, moves in steps of 100 from
        // 30 to 930 and lifts at 1000.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1000; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // A pull that did not start a refresh fails here rather than as a later timeout.
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not set the layout refreshing");
        }
        // View.onAnimationEnd is protected, hence reflection; it is called on every child that is
        // not the list.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof ListView)) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        step();
    }

    /** The phrases given to the TTS stand-in, in order. */
    public static List<String> spoken() {
        // Reads log tag SpeechSynthesizer for messages starting with "speak: ".
        return logged("SpeechSynthesizer", "speak: ");
    }

    /** The messages a stand-in logged under this tag that start with the prefix, without it, in order. */
    public static List<String> logged(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        // ShadowLog holds every message logged during the test, so earlier phrases stay in the
        // list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg.substring(prefix.length()));
            }
        }
        return out;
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
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            // Only an empty EditText shows its hint: an empty field with hint h gives "[h]";
            // whitespace-only texts are dropped.
            if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.trim().isEmpty()) {
                out.add(text);
            }
        }
        // Depth first in child order, so the list follows the view tree.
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
        // Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, which
        // an unmeasured window would have.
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
            // Restores the interrupt flag instead of dropping it, so a caller's wait loop can
            // still notice.
            Thread.currentThread().interrupt();
        }
    }
}
