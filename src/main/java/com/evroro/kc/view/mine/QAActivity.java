/*
 * Shows one question's title and body, both passed in by the caller as the "questionTitle" and
 * "questionContent" Intent extras, under a fixed action-bar title.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.view.BaseActivity;

public class QAActivity extends BaseActivity{

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.content)
    TextView questionContent;
    @BindView(R.id.title)
    TextView questionTitle;
    String title;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        // Binding has to come after setContentView so the annotated TextViews are found in the
        // inflated layout, and every setText below depends on it.
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b342_question_detail));
        // Both extras are read once here. QuestionsActivity.onItemClick supplies them from the
        // tapped list entry.
        title=getIntent().getStringExtra("questionTitle");
        content=getIntent().getStringExtra("questionContent");
        questionTitle.setText(title);
        questionContent.setText(content);
    }
}
