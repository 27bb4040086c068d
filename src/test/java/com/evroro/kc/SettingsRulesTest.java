package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules the settings and help jobs rest on, where the jobs' own tests do not take the branch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final AppHost host = new AppHost();

    private <T extends Activity> T open(Class<T> cls) {
        return cls.cast(host.start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newLoginPasswordIsCheckedHereAndTheOldOneByTheServer() throws IOException {
        UserInfo user = host.signIn("13800060101");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        EditText oldPwd = change.findViewById(R.id.oldPassword);
        EditText newPwd = change.findViewById(R.id.newPassword);
        TextView submit = change.findViewById(R.id.submit);

        oldPwd.setText("abc123");
        submit.performClick();
        host.run(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        newPwd.setText("abc");
        submit.performClick();
        host.step();
        assertEquals("密码只能包含数字和字母,且长度为6到20位", ShadowToast.getTextOfLatestToast());

        oldPwd.setText("wrong1");
        newPwd.setText("new456");
        submit.performClick();
        host.runUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(CommonUtil.md5UpperCase("abc123"), StubServer.driver(user.getUserId()).get("password").getAsString());
    }

    @Test
    public void feedbackIgnoresBlankTextKeepsThreePhotosAndDeletesOnConfirm() throws IOException {
        host.signIn("13800060102");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_suggest);
        content.setText(" ");
        assertEquals("", content.getText().toString());
        feedback.findViewById(R.id.submit).performClick();
        host.run(200);
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());
        assertFalse(feedback.isFinishing());

        GridView grid = feedback.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        MultiImageSelectorActivity picker = host.runUntil(MultiImageSelectorActivity.class, 3000);
        Intent pick = host.outside.get(host.outside.size() - 1);
        ClipData clip = ClipData.newRawUri("", photo("p0.jpg"));
        for (int i = 1; i < 4; i++) {
            clip.addItem(new ClipData.Item(photo("p" + i + ".jpg")));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, picked);
        host.runUntil(FeedbackActivity.class, 3000);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(2) != null);

        int outside = host.outside.size();
        grid.performItemClick(null, 2, 2);
        host.run(200);
        assertEquals(outside, host.outside.size());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertEquals(3, grid.getAdapter().getCount());
        assertNull(grid.getAdapter().getItem(2));
    }

    private static Uri photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return Uri.fromFile(file);
    }

    @Test
    public void feeTableButtonsStopAtTheFirstAndLastVehicleClass() {
        ChargesTableActivity fees = open(ChargesTableActivity.class);
        host.runUntil(() -> "15.00元".equals(text(fees, R.id.price)), 3000);
        fees.findViewById(R.id.leftButton).performClick();
        host.step();
        assertEquals("蜜蜂人", text(fees, R.id.car));
        for (int i = 0; i < 5; i++) {
            fees.findViewById(R.id.rightButton).performClick();
            host.step();
        }
        assertEquals("90.00元", text(fees, R.id.price));
        assertEquals("4.2×2.0×0.5米", text(fees, R.id.longAndWide));
    }

    @Test
    public void cropOfAnUnreadableImageKeepsDoneOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("CropMode", CropImageView.CropMode.SQUARE);
        intent.putExtra("CROP_IMAGE_PATH", "/no/such/picture.jpg");
        Activity crop = host.start(intent);
        host.runUntil(() -> "图片加载失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertFalse(crop.findViewById(R.id.actionRight).isEnabled());
    }
}
