/*
 * Full-screen popup that holds two horizontal topic lists sharing one item-click listener. setInfo
 * refills both backing lists, which the adapters were built on, and refreshes them. Releasing a
 * touch above or below the selection panel closes the popup, and touches inside it are consumed.
 * Callers show the popup through getPop.
 */
package cn.com.talreza.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.talreza.adpter.ShqSelectListAdapter;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.task.PopItemClickListener;
import cn.com.altara.client12580.R;

import java.util.ArrayList;
import java.util.List;

public class ShqSelectPop implements View.OnClickListener {
    private final String TAG = "ShqSelectPop";
    private Context context;
    private PopupWindow pop;
    /**
     * These list instances are handed to the adapters in initPopView, so they are only cleared and
     * refilled, never reassigned.
     */
    private List<TopicInfo> selectListData = new ArrayList<>();
    private List<TopicInfo> TopicListData = new ArrayList<>();
    private PopItemClickListener popItemClickListener;
    private RecyclerView listView,recyclerView;
    private ShqSelectListAdapter adapter,shqSelectListAdapter;

    public ShqSelectPop(Context context, PopItemClickListener popItemClickListener) {
        this.context = context;
        this.popItemClickListener = popItemClickListener;
        initPopView();
    }

    /**
     * Copies the given lists into the owned ones; a null argument throws from addAll.
     */
    public void setInfo(List<TopicInfo> selectListDatas,List<TopicInfo> TopicListDatas){
        selectListData.clear();

        TopicListData.clear();
        selectListData.addAll(selectListDatas);
        TopicListData.addAll(TopicListDatas);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        if (adapter!=null){
            shqSelectListAdapter.notifyDataSetChanged();
        }

    }

    private void initPopView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popview_shq_select, null);
        listView = (RecyclerView) view.findViewById(R.id.rlvSelect);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlvTopic);
        // Covers the whole window with a translucent dark background and takes focus.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Both adapters forward clicks to the same listener, so it receives items from either
        // list.
        adapter = new ShqSelectListAdapter(context, selectListData, popItemClickListener);
        shqSelectListAdapter = new ShqSelectListAdapter(context, TopicListData, popItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagers);
        recyclerView.setAdapter(shqSelectListAdapter);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top and bottom are read on every touch, in the same root-view
                // coordinates as the event's y. Only a release outside that vertical band closes
                // the popup, and returning true consumes every touch on the root.
                int height = view.findViewById(R.id.llSelect).getTop();
                int bottom = view.findViewById(R.id.llSelect).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void dismiss() {
        pop.dismiss();
    }

    public PopupWindow getPop() {
        return pop;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
