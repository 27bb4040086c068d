/*
 * Checks branches the job tests do not reach. Screens are started directly through open, skipping
 * the navigation, with signIn first where the screen needs a driver. Covered here: the local and
 * server checks on a new password, feedback's blank-text, length and photo limits, the fee table's
 * first and last pages, and a crop of a missing file.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.server.StubServer;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.mine.ChangePasswordActivity;
import com.evroro.kc.view.mine.ChargesTableActivity;
import com.evroro.kc.view.mine.FeedbackActivity;
import com.isseiaoki.simplecropview.CropImageView;

import im.lepu.imageselectorlib.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The rules the settings and help jobs rest on, where the jobs' own tests do not take the branch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final AppHost host = new AppHost();

    private <T extends Activity> T open(Class<T> cls) {
        // The cast confirms the activity host started is of the requested class.
        return cls.cast(host.start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    @Test
    public void newLoginPasswordIsCheckedHereAndTheOldOneByTheServer() throws IOException {
        UserInfo user = host.signIn("13800060101");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        EditText oldPwd = change.findViewById(R.id.oldPassword);
        EditText newPwd = change.findViewById(R.id.newPassword);
        TextView submit = change.findViewById(R.id.submit);

        oldPwd.setText("abc123");
        // With the new password empty, submit does nothing: there is no toast and the button stays
        // enabled.
        submit.performClick();
        host.run(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        // "abc" is 3 characters, under the minimum of 6, so the screen refuses it itself and one
        // step shows the toast.
        newPwd.setText("abc");
        submit.performClick();
        host.step();
        assertEquals("密码只能包含数字和字母,且长度为6到20位", ShadowToast.getTextOfLatestToast());

        oldPwd.setText("wrong1");
        newPwd.setText("new456");
        submit.performClick();
        // A wrong old password is refused by the server; the stored password is unchanged, the
        // progress dialog is closed and submit works again.
        host.runUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(CommonUtil.md5UpperCase("abc123"), StubServer.driver(user.getUserId()).get("password").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void feedbackIgnoresBlankTextKeepsThreePhotosAndDeletesOnConfirm() throws IOException {
        host.signIn("13800060102");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_suggest);
        // The field drops a lone space, so it reads back empty and submit does nothing.
        content.setText(" ");
        assertEquals("", content.getText().toString());
        feedback.findViewById(R.id.submit).performClick();
        host.run(200);
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());
        assertFalse(feedback.isFinishing());
        // Text past the 500 the counter allows is refused by the server: the driver may shorten it.
        content.setText(new String(new char[501]).replace('\0', '字'));
        feedback.findViewById(R.id.submit).performClick();
        host.runUntil(() -> "反馈内容不能超过500字".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());
        content.setText("");

        GridView grid = feedback.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        // Four photos are picked, but only three cells show and the third is filled.
        host.pick(AppHost.photo("p0"), AppHost.photo("p1"), AppHost.photo("p2"), AppHost.photo("p3"));
        host.runUntil(FeedbackActivity.class, 3000);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(2) != null);

        int outside = host.outside.size();
        // Clicking a filled third cell opens nothing outside the app, unlike the empty cell, which
        // opened the picker.
        grid.performItemClick(null, 2, 2);
        host.run(200);
        assertEquals(outside, host.outside.size());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        host.confirm();
        // After a delete the grid still has three cells, and the third is empty again (null).
        assertEquals(3, grid.getAdapter().getCount());
        assertNull(grid.getAdapter().getItem(2));
    }

    @Test
    public void feeTableButtonsStopAtTheFirstAndLastVehicleClass() {
        open(ChargesTableActivity.class);
        host.runUntil(() -> "15.00元".equals(host.text(R.id.price)), 3000);
        // On the first class the left button leaves the page unchanged.
        host.click(R.id.leftButton);
        assertEquals("蜜蜂人", host.text(R.id.car));
        for (int i = 0; i < 5; i++) {
            host.click(R.id.rightButton);
        }
        // After five right clicks the last class's fare and size are shown.
        assertEquals("90.00元", host.text(R.id.price));
        assertEquals("4.2×2.0×0.5米", host.text(R.id.longAndWide));
    }

    @Test
    public void cropOfAnUnreadableImageKeepsDoneOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("CropMode", CropImageView.CropMode.SQUARE);
        // The path does not exist, so loading fails with a toast and Done stays disabled.
        intent.putExtra("CROP_IMAGE_PATH", "/no/such/picture.jpg");
        Activity crop = host.start(intent);
        host.runUntil(() -> "图片加载失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertFalse(crop.findViewById(R.id.actionRight).isEnabled());
    }
}
