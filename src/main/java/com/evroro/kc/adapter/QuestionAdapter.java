/*
 * Question list adapter whose holder is the title TextView itself, found once per row by
 * createHolder; bind sets only the title from GetArticalListReturnInfo.
 */
package com.evroro.kc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetArticalListReturnInfo;

import java.util.List;

/**
 * Question titles; the content is shown on the next screen.
 */
public class QuestionAdapter extends RowAdapter<GetArticalListReturnInfo, TextView> {

    public QuestionAdapter(Context context, List<GetArticalListReturnInfo> data) {
        super(context, data, R.layout.item_question);
    }

    @Override
    protected TextView createHolder(View row) {
        return (TextView) row.findViewById(R.id.title);
    }

    @Override
    protected void bind(TextView title, GetArticalListReturnInfo info, int position) {
        // Only the title is read, so nothing else from the item reaches the row.
        title.setText(info.getTitle());
    }
}
