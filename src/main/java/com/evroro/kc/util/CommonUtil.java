/*
 * Static helpers the screens share: toasts, input checks, MD5 hashing, keyboard closing, window
 * dimming and date text. Apart from the three compiled patterns they keep no state, so any method
 * can be called without setup, though showToast needs App.me to exist.
 */
package com.evroro.kc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evroro.kc.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Compiled once and reused; matches() must cover the whole string, so "abc123" passes while
     * "abc12" and "abc_123" fail.
     */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    private static final Pattern PAY_PWD = Pattern.compile("^[0-9]{6}$");
    /**
     * The second digit must be 3 to 9, so an 11-digit number starting with 12 fails.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9][0-9]{9}$");

    /**
     * Shows a short toast with the application's context. Callable from any thread: off the main
     * thread the toast is posted to the main looper.
     */
    public static void showToast(String message) {
        // Comparing loopers tells whether the caller is on the main thread, where the toast can be
        // shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.me, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.me, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 upper-case hex digits.
     */
    public static String md5UpperCase(String text) {
        try {
            // text must not be null; MD5 and UTF-8 are required on every Java platform, so the
            // catch below is not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255 and %02X pads it to two digits, so
                // -1 prints as FF and 10 as 0A.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登录密码: 6 to 20 letters or digits.
     */
    public static boolean isPwdValidate(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * 支付密码: exactly 6 digits.
     */
    public static boolean isPayPwdValidate(String pwd) {
        return pwd != null && PAY_PWD.matcher(pwd).matches();
    }

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    public static void closeSoftKeyboard(Activity activity, View view) {
        // Only the view's window token is used, to tell the input method which window's keyboard
        // to close.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dims (alpha < 1) or restores (1.0f) the activity's window behind a pop window.
     */
    public static void setBackAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Formats milliseconds as "MM-dd HH:mm".
     */
    public static String get_MD_DateTimeStringA(long millis) {
        // A new formatter per call, because SimpleDateFormat instances must not be shared between
        // threads; the device's default time zone applies and the year is left out.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
