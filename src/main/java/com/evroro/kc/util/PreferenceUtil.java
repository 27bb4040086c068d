/*
 * Wraps one private SharedPreferences file behind a process-wide instance. Objects are stored as
 * Gson JSON strings and read back into their classes; the ints are stored directly, each with its
 * own default. Callers get the instance through getInstance and pair each setter with its getter;
 * after a remove method, the matching getter returns null again.
 */
package com.evroro.kc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.bean.UserInfo;
import com.google.gson.Gson;

/**
 * The app's stored state: the logged-in user and bound card (as JSON), the work status and the
 * deposit-reminder flag.
 */
public class PreferenceUtil {
    /**
     * These names are what is on disk; changing one leaves existing values unreachable.
     */
    private static final String NAME = "kc_preference";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_CARDS_INFO = "cardsInfo";
    private static final String KEY_WORK_STATUS = "workStatus";
    private static final String KEY_IS_FIRST = "isFirst";

    private static PreferenceUtil instance;

    private final Context context;
    private final SharedPreferences sp;
    /**
     * One Gson instance serves every read and write.
     */
    private final Gson gson = new Gson();

    private PreferenceUtil(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; a new application (e.g. after a restart) gets a new
     * one.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity, so the instance is rebuilt only when a different
        // application context is passed.
        if (instance == null || instance.context != app) {
            instance = new PreferenceUtil(app);
        }
        return instance;
    }

    /**
     * Null when no user is stored.
     */
    public UserInfo getUserInfo() {
        String json = sp.getString(KEY_USER_INFO, null);
        // A stored string that is not valid JSON for UserInfo makes Gson throw rather than return
        // null.
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        sp.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
    }

    public void removeUserInfo() {
        sp.edit().remove(KEY_USER_INFO).apply();
    }

    /**
     * Null when no card is stored.
     */
    public GetBindBankListReturnInfo getCardsInfo() {
        String json = sp.getString(KEY_CARDS_INFO, null);
        return json == null ? null : gson.fromJson(json, GetBindBankListReturnInfo.class);
    }

    public void setCardsInfo(GetBindBankListReturnInfo cardsInfo) {
        sp.edit().putString(KEY_CARDS_INFO, gson.toJson(cardsInfo)).apply();
    }

    public void removeCardsInfo() {
        sp.edit().remove(KEY_CARDS_INFO).apply();
    }

    /**
     * -1 unknown, 0 resting, 1 working.
     */
    public int getWorkStatus() {
        // -1 is returned until setworkStatus is first called; stored values get no range check.
        return sp.getInt(KEY_WORK_STATUS, -1);
    }

    public void setworkStatus(int workStatus) {
        sp.edit().putInt(KEY_WORK_STATUS, workStatus).apply();
    }

    /**
     * 1 once the deposit reminder was dismissed, else 0.
     */
    public int getIsFirst() {
        return sp.getInt(KEY_IS_FIRST, 0);
    }

    public void setIsfirst(int isFirst) {
        sp.edit().putInt(KEY_IS_FIRST, isFirst).apply();
    }
}
