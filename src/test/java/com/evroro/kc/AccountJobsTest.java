package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evroro.kc.view.LoginActivity;
import com.evroro.kc.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
