/*
 * Lets the user bind an invite code once. onCreate checks the stored user info: if it already
 * holds an invite code, the field is disabled and shows that code, and the submit button is
 * hidden. Otherwise onClick sends the trimmed code and the user id to SaveInviteCodePresenter.
 * saveInviteCodeSuccess then copies the same text into the stored user info and closes the screen.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.mine.SaveInviteCodeContract;
import com.evroro.kc.presenter.mine.SaveInviteCodePresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;

public class SaveInviteCodeActivity extends BaseActivity implements  SaveInviteCodeContract.View{
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    SaveInviteCodePresenter presenter;
    @BindView(R.id.et_invite_code)
    EmojiconEditText et_invite_code;
    @BindView(R.id.submit)
    TextView submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_invite_code);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b355_title));
        presenter=new SaveInviteCodePresenter(this);
        // A null user and an empty stored code both leave the form editable.
        if(pref.getUserInfo()!=null&&!TextUtils.isEmpty(pref.getUserInfo().getInviteCode())){
            submit.setVisibility(View.GONE);
            et_invite_code.setEnabled(false);
            et_invite_code.setText("已绑定邀请码："+pref.getUserInfo().getInviteCode());
            et_invite_code.setTextColor(ContextCompat.getColor(this,R.color.title_or_text_color));
        }
    }

    /**
     * Both progress callbacks are empty, so no dialog appears while the code is being saved.
     */
    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void saveInviteCodeSuccess() {
        CommonUtil.showToast("设置邀请码成功");
        UserInfo userInfo = pref.getUserInfo();
        // The value saved locally is read again from the field rather than taken from the request,
        // and it is trimmed the same way as in onClick.
        userInfo.setInviteCode(et_invite_code.getText().toString().trim());
        pref.setUserInfo(userInfo);
        finish();
    }

    @OnClick(R.id.submit)
    public void onClick() {
        String inviteCode = et_invite_code.getText().toString().trim();
        // Blank or whitespace-only input is ignored without any message.
        if(!TextUtils.isEmpty(inviteCode)){
            presenter.saveInviteCode(pref.getUserInfo().getUserId(),inviteCode);
        }
    }
}
