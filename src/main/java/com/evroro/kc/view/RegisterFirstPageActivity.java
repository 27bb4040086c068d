/*
 * First registration screen: reads name, ID card number, emergency contact and that contact's
 * phone from four inputs. It checks them in order, and if all pass it starts
 * RegisterSecondActivity with the four values as string extras.
 */
package com.evroro.kc.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.IdcardUtils;
import com.evroro.kc.view.widget.StepView;

public class RegisterFirstPageActivity extends BaseActivity {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.nameEditText)
    EmojiconEditText nameEditText;
    @BindView(R.id.idCardEditText)
    EmojiconEditText idCardEditText;
    @BindView(R.id.eContactEditText)
    EmojiconEditText eContactEditText;
    @BindView(R.id.eContactMpEditText)
    EmojiconEditText eContactMpEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first_page);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b001_register));
        // Step index 1 here; the last registration page passes 3.
        stepView.setStepColor(1);
    }

    /**
     * Checks stop at the first failure, so each tap shows at most one toast and starts nothing.
     * Values are trimmed first, so a field holding only spaces counts as empty.
     */
    @OnClick(R.id.commit)
    public void onClick() {
        String name = nameEditText.getText().toString().trim();
        String idCard = idCardEditText.getText().toString().trim();
        String eContact = eContactEditText.getText().toString().trim();
        String eContactMp = eContactMpEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtil.showToast("请填写姓名");
            return;
        }
        // The number must be non-empty and must also pass IdcardUtils.validateCard; either failure
        // gives the same message.
        if (TextUtils.isEmpty(idCard) || !IdcardUtils.validateCard(idCard)) {
            CommonUtil.showToast("请填写正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(eContact)) {
            CommonUtil.showToast("请填写紧急联系人");
            return;
        }
        // The phone goes through CommonUtil.isChinaPhoneLegal after the empty check.
        if (TextUtils.isEmpty(eContactMp)||!CommonUtil.isChinaPhoneLegal(eContactMp)) {
            CommonUtil.showToast("请填写正确的紧急联系人联系电话");
            return;
        }

        // The keys name, idCard, eContact and eContactMp are the same keys
        // RegisterLastPageActivity reads, so renaming one here needs the matching change there.
        Intent intent = new Intent(this, RegisterSecondActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("idCard",idCard);
        intent.putExtra("eContact",eContact);
        intent.putExtra("eContactMp",eContactMp);
        startActivity(intent);
    }
}
