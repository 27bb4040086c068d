/*
 * Sets up temp file paths and logging in every process, and starts the IM client, its receive
 * listener and the speech utility only in the main process. IM text messages from the receive
 * listener go through toEvent, and each mapped event is sent on the bus from the main thread
 * through mainHandler. Screens add and remove themselves in the activities list. exitApp and
 * removeActivity copy that list under its lock, finish the matching screens on the main thread and
 * then send their event. me is assigned in onCreate, so it is null until the system creates the
 * Application.
 */
package com.evroro.kc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evroro.kc.event.CloseActivityEvent;
import com.evroro.kc.event.ExitAppEvent;
import com.evroro.kc.event.ImCancelOrderEvent;
import com.evroro.kc.event.ImConstraintOrderEvent;
import com.evroro.kc.event.ImHaveNewOrderEvent;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.event.ImOrderEvent;
import com.evroro.kc.util.RxBus;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import im.lepu.imageselectorlib.utils.FileUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open screens (BaseActivity registers each one), starts IM and speech
 * in the main process, and turns the server's IM messages into bus events.
 */
public class App extends Application {
    /**
     * The iFlytek app id. Placeholder: put the id registered for this app here.
     */
    private static final String IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID";

    /**
     * Assigned once in onCreate; any use before the Application is created sees null.
     */
    public static App me;

    /**
     * Every access holds synchronized(activities), because finishOpen can be called from a thread
     * other than the main one while screens register or unregister.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted from the IM thread or a worker runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
        FileUtils.initTempDirPath(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // getCurProcessName returns null when the process is not listed, and equals(null) is
        // false. So any other process, or an unlisted one, skips IM and speech setup entirely.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIMClient.init(this);
            // Called on an IM worker thread; the events are posted on the main thread.
            RongIMClient.setOnReceiveMessageListener((message, left) -> {
                // toEvent gives null for anything except a text message with a known extra; then
                // the listener returns false and posts nothing.
                Object event = toEvent(message);
                if (event == null) {
                    return false;
                }
                // The listener returns true right away; the bus send runs later, when the main
                // looper reaches the posted runnable.
                mainHandler.post(() -> RxBus.get().send(event));
                return true;
            });
            SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
        }
    }

    /**
     * The server's messages to a driver are text messages whose extra names the kind and whose
     * content is the JSON payload. Null for any other message.
     */
    private static Object toEvent(Message message) {
        if (!(message.getContent() instanceof TextMessage)) {
            return null;
        }
        TextMessage textMessage = (TextMessage) message.getContent();
        String extra = textMessage.getExtra();
        // A switch on a null String throws NullPointerException, so a missing extra is filtered
        // out before the switch.
        if (extra == null) {
            return null;
        }
        // Matching is exact and case-sensitive, and any other extra returns null. Example: extra
        // "cancel" with the order JSON as content becomes ImCancelOrderEvent(content).
        // "constraint", "newOrder" and "paid" carry no payload, so their content is ignored.
        switch (extra) {
            case "order":
                return new ImOrderEvent(textMessage.getContent());
            case "cancel":
                return new ImCancelOrderEvent(textMessage.getContent());
            case "constraint":
                return new ImConstraintOrderEvent();
            case "newOrder":
                return new ImHaveNewOrderEvent();
            case "paid":
                return new ImHavePayOrderEvent();
            default:
                return null;
        }
    }

    public void registerActivity(Activity activity) {
        synchronized (activities) {
            // Duplicates are kept, so a screen added twice stays tracked until it has been removed
            // twice.
            activities.add(activity);
        }
    }

    public void unregisterActivity(Activity activity) {
        synchronized (activities) {
            // Removes only the first equal entry; removing a screen that was never added changes
            // nothing.
            activities.remove(activity);
        }
    }

    /**
     * Finishes every open screen, and tells the untracked ones (ExitAppEvent) to close too. Only
     * the screens open now are finished: one started just before (e.g. login) stays.
     */
    public void exitApp() {
        finishOpen(null, new ExitAppEvent());
    }

    /**
     * Finishes the open screens of the class with this full name, and tells an untracked one
     * (CloseActivityEvent) to close too.
     */
    public void removeActivity(String className) {
        finishOpen(className, new CloseActivityEvent(className));
    }

    /**
     * On the main thread: finishes the open screens of the class with this full name (all of them
     * for null), then posts the event.
     */
    private void finishOpen(String className, Object event) {
        List<Activity> open;
        synchronized (activities) {
            // The copy lets the loop below run without the lock, unaffected by screens registering
            // or unregistering meanwhile. Iterating the live list during such changes would risk
            // ConcurrentModificationException.
            open = new ArrayList<>(activities);
        }
        runOnMain(() -> {
            for (Activity activity : open) {
                // getName is compared exactly, so a subclass's name does not match the given
                // class; a null className matches every screen. Screens already finishing are
                // skipped so finish is not called on them again.
                if ((className == null || activity.getClass().getName().equals(className)) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Sent after the finish calls, so bus listeners get the event once the tracked screens
            // have started finishing.
            RxBus.get().send(event);
        });
    }

    public void imLogout() {
        // Ends only the IM session; the tracked screens stay open.
        RongIMClient.getInstance().logout();
    }

    /**
     * The name of the process this code runs in, or null if the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        // Scans the running processes for the entry whose pid equals this process's pid and
        // returns its processName.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main thread, so a UI-thread caller has its screens finished before
        // the call returns. Otherwise the work is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
