package com.evroro.kc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetArticalListReturnInfo;

import java.util.List;

/**
 * Question titles; the content is shown on the next screen.
 */
public class QuestionAdapter extends BaseAdapter {
    List<GetArticalListReturnInfo> data;
    LayoutInflater inflater;

    public QuestionAdapter(Context context, List<GetArticalListReturnInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(data.get(position).getTitle());
        return convertView;
    }
}
