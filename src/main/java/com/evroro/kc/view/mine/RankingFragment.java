/*
 * Shows one ranking list with a header holding the user's own name, rank and count. newInstance
 * stores the ranking type in the arguments, and onCreateView reads it back and asks
 * RankingPresenter to load the list for the current user. onCreateView also prepares the header
 * and empty views, which loadRankingSuccess fills later. The presenter lives from onCreateView
 * until onDestroy.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.adapter.RankingListAdapter;
import com.evroro.kc.bean.GetTopListReturnInfo;
import com.evroro.kc.contract.mine.RankingContract;
import com.evroro.kc.presenter.mine.RankingPresenter;
import com.evroro.kc.view.BaseFragment;

public class RankingFragment extends BaseFragment implements RankingContract.View {
    @BindView(R.id.listView)
    ListView listView;

    TextView name;
    TextView rank;
    TextView count;
    RelativeLayout gl;
    RankingListAdapter adapter;
    RankingPresenter presenter;
    int rankingType ;
    View headView;
    View emptyView;
    /**
     * The type is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static RankingFragment newInstance(int rankingType){




        RankingFragment fragment=new RankingFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("ranking",rankingType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ButterKnife.bind(this, view);
        rankingType = getArguments().getInt("ranking");
        presenter = new RankingPresenter(this);
        // loadRankingSuccess writes to the header views that are looked up below, so the result
        // must not arrive before this method finishes.
        presenter.loadRankingList(pref.getUserInfo().getUserId(),rankingType);
        // Inflating with listView as the parent but attachToRoot set to false gives the header the
        // list's layout params without attaching it twice.
        headView= inflater.inflate(R.layout.headerview_ranking, listView, false);
        emptyView=inflater.inflate(R.layout.empty_ranking,listView,false);
        name= (TextView) headView.findViewById(R.id.name);
        rank= (TextView) headView.findViewById(R.id.mc);
        count= (TextView) headView.findViewById(R.id.count);
        gl= (RelativeLayout) headView.findViewById(R.id.gl);
        listView.addHeaderView(headView);
        listView.setEmptyView(emptyView);
        return view;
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
    public void loadRankingSuccess(GetTopListReturnInfo returnInfo) {
        if(returnInfo==null){
            return;
        }
        name.setText(returnInfo.getName());
        // The rank is wrapped in fixed text on both sides, so rank 3 becomes 第3名. Concatenating ""
        // turns the count into a String, because an int passed to setText would be treated as a
        // resource id.
        rank.setText("第"+returnInfo.getRank()+"名") ;
        count.setText(returnInfo.getCount()+"");
        // An empty top list hides gl, and nothing here shows it again when a later result is
        // non-empty.
        if (returnInfo.getTopList().size()==0){
            gl.setVisibility(View.GONE);
        }



        // The first result creates and attaches the adapter. Later results replace the contents of
        // the adapter's own list in place and then notify, so the ListView keeps the same adapter.
        if (adapter==null){
            adapter = new RankingListAdapter(getActivity(), returnInfo.getTopList());
            listView.setAdapter(adapter);
        }else{
            adapter.getData().clear();
            adapter.getData().addAll(returnInfo.getTopList()) ;
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
