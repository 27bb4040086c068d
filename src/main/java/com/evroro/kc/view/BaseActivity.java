/*
 * Gives every screen common setup in onCreate, a default back button once the content view exists,
 * and teardown in onDestroy. Subclasses call super.onCreate first and set their content view in
 * their own onCreate, which is why the back button is wired later, in onPostCreate.
 */
package com.evroro.kc.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evroro.kc.App;
import com.evroro.kc.R;
import com.evroro.kc.util.PreferenceUtil;

/**
 * The app's screens: stored state in pref, a progress dialog, and registration with App so that
 * App.exitApp and App.removeActivity can close them.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Available from super.onCreate until the activity is destroyed.
     */
    protected PreferenceUtil pref;

    /**
     * The location permissions the app asks for at start.
     */
    protected String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The most recently shown dialog; null until showProgressDialog first runs.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass's onCreate body continues, so it can read pref at once.
        pref = PreferenceUtil.getInstance(getApplicationContext());
        App.me.registerActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after the subclass's onCreate, so setContentView has already run and
        // findViewById can reach the title bar.
        super.onPostCreate(savedInstanceState);
        // A title-bar back button that the screen itself does not handle closes the screen.
        View back = findViewById(R.id.actionBack);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists; a dialog left open on a destroyed
        // activity makes Android report a leaked window.
        dismissProgressDialog();
        App.me.unregisterActivity(this);
        super.onDestroy();
    }

    protected void showProgressDialog(String title) {
        // Indeterminate and cancellable by the user. Each call replaces pd, so only the latest
        // dialog can be dismissed.
        pd = ProgressDialog.show(this, null, title, true, true);
    }

    protected void dismissProgressDialog() {
        // Does nothing if no dialog was shown or the user already cancelled it.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }
}
