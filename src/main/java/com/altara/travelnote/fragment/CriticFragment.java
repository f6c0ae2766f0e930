/*
 * Shows a list of DetailCriticBean reviews, or a no-data text when the list is null or empty. The
 * list can be set through setCriticList before or after the view exists, because the field keeps
 * it and onViewCreated builds the adapter from it. Both paths end in initNoData, which swaps
 * visibility between the list and the text.
 */
package com.altara.travelnote.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;
import com.altara.travelnote.adapter.CriticCommentAdapter;
import com.altara.travelnote.bean.DetailCriticBean;

import java.util.ArrayList;
import java.util.List;

public class CriticFragment extends Fragment {
    private static final String TAG = CriticFragment.class.getSimpleName();
    private ListView listView;
    private TextView nodataView;
    private CriticCommentAdapter mAdapter;
    /**
     * Starts empty, so if setCriticList has not run, onViewCreated builds the adapter on an empty
     * list and shows the no-data text.
     */
    private List<DetailCriticBean> mList = new ArrayList<DetailCriticBean>();
    public static final String KEY_ARGUEMENT_CRITIC = "url_critic";
    public static CriticFragment getInstance() {
        return new CriticFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.umessage_layout_critic_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView_critic_fragment);
        nodataView = (TextView) view.findViewById(R.id.listView_critic_nodata);
        mAdapter = new CriticCommentAdapter(getActivity(), mList);
        listView.setAdapter(mAdapter);
        initNoData();
    }

    /**
     * 点评
     */
    public void setCriticList(List<DetailCriticBean> mList) {
        if (mAdapter != null) {
            mAdapter.updateList(mList);
        }
        this.mList = mList;
        initNoData();
    }

    private void initNoData() {
        // listView is set only in onViewCreated, so an earlier call skips the visibility step and
        // onViewCreated repeats it.
        if (listView != null) {
            // Example: an empty list makes nodataView VISIBLE and the list GONE, so the list takes
            // no layout space.
            if (mList == null || mList.size() == 0) {
                nodataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                nodataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        }
    }

}
