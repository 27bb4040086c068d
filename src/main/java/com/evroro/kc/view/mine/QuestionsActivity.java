/*
 * Lists the question articles of one category and opens a detail screen for the tapped entry. The
 * "questionType" extra picks the title and, unless it is -1, is passed to QuestionsPresenter,
 * which reports back through the View callbacks. getArticalListSuccess fills the list, and
 * onItemClick forwards the entry's title and content to QAActivity. The presenter is created in
 * onCreate and released in onDestroy.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.evroro.kc.R;
import com.evroro.kc.adapter.QuestionAdapter;
import com.evroro.kc.bean.GetArticalListReturnInfo;
import com.evroro.kc.contract.mine.QuestionsContract;
import com.evroro.kc.presenter.mine.QuestionsPresenter;
import com.evroro.kc.view.BaseActivity;

import java.util.List;

public class QuestionsActivity extends BaseActivity implements QuestionsContract.View {
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.listView)
    ListView listView;
    QuestionAdapter adapter;
    QuestionsPresenter presenter;
    int questionType =-1; //1=常见问题  其他=订单问题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        questionType = getIntent().getIntExtra("questionType",-1);
        presenter = new QuestionsPresenter(this);
        // Any value other than 1, including the -1 default, gets the order-questions title.
        if (questionType == 1){
            actionTitle.setText(getResources().getString(R.string.b340_b341_common_questions));
        }else {
            actionTitle.setText(getResources().getString(R.string.b340_order_questions));
        }

        // When the extra is absent the screen keeps its title but never requests data, so the list
        // stays empty.
        if (questionType!=-1)
        presenter.getArticalList(questionType);
    }


    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getArticalListSuccess(List<GetArticalListReturnInfo> returnInfos) {
        // The adapter is built from the first result only. Later calls reattach that same adapter
        // without passing it the new list.
        if (adapter==null){
            adapter = new QuestionAdapter(this, returnInfos);
        }
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No header is added to this list, so position i maps straight to the adapter item, which
        // is cast to the bean.
        GetArticalListReturnInfo info = (GetArticalListReturnInfo) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this, QAActivity.class);
        intent.putExtra("questionTitle",info.getTitle());
        intent.putExtra("questionContent",info.getContent());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
