/*
 * Call center menu screen where each of four tappable rows opens another screen; two rows open the
 * same questions screen and tell it which list to show with an integer extra.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.view.BaseActivity;

public class CallCenterActivity extends BaseActivity {
    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b300_b340_call_center));
    }

    /**
     * One handler serves all four rows bound here; the switch on the clicked view's id picks the
     * target screen, and any id not listed falls through and does nothing.
     */
    @OnClick({R.id.recordLayout, R.id.commonQuestionsLayout, R.id.orderQuestionsLayout, R.id.feedbackLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordLayout:
                startActivity(new Intent(this, OrderReportListActivity.class));
                break;
            case R.id.commonQuestionsLayout:
                Intent intent1 = new Intent(this, QuestionsActivity.class);
                // Under the key "questionType", value 1 goes with the common-questions row and
                // value 2 with the order-questions row.
                intent1.putExtra("questionType", 1);
                startActivity(intent1);
                break;
            case R.id.orderQuestionsLayout:
                Intent intent = new Intent(this, QuestionsActivity.class);
                intent.putExtra("questionType", 2);
                startActivity(intent);
                break;
            case R.id.feedbackLayout:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
