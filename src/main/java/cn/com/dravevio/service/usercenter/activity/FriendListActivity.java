/*
 * Shows the signed-in user's friends as an expandable list grouped by first letter, with a letter
 * side bar and a floating group header. onCreate binds the views, wires the listeners and sends
 * the friend list request. onSuccess then sorts the friends, builds one FriendsSortModel per first
 * letter in sortModels, hands those letters to the side bar and expands every group. The adapter,
 * the side bar jump and child clicks all read sortModels by group position, while onScroll uses
 * the expanded-group count kept by onGroupExpand and onGroupCollapse to show, title and push up
 * view_flotage.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.usercenter.adapter.MyFriendListAdapter;
import cn.com.dravevio.service.util.AZComparatorFriends;
import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.dravevio.service.weibo.model.entity.FriendsSortModel;
import cn.com.dravevio.service.weibo.model.vo.InputMyFriendsVo;
import cn.com.dravevio.service.weibo.presenter.AtFriendPresenter;
import cn.com.dravevio.service.weibo.presenter.impl.AtFriendPresenterImpl;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.SideBar;

import com.altara.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表界面
 */
public class FriendListActivity extends CommunityBaseActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener, View.OnClickListener,
        ExpandableListView.OnGroupCollapseListener, HttpTaskListener{
    @Bind(cn.com.altara.client12580.R.id.elvTheatre)
    AnimatedExpandableListView mFriendsListView;
    private MyFriendListAdapter mAdapter;
    @Bind(cn.com.altara.client12580.R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(cn.com.altara.client12580.R.id.topGroup)
    FrameLayout view_flotage;
    @Bind(cn.com.altara.client12580.R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(cn.com.altara.client12580.R.id.tvFilmitemTitle)
    TextView mTopItem;
    @Bind(cn.com.altara.client12580.R.id.flElvTheatre)
    FrameLayout mDataShowView;
    @Bind(cn.com.altara.client12580.R.id.tvEmpty)
    TextView tvEmpty;
    @Bind(cn.com.altara.client12580.R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * Starts at -1, the value of AdapterView.INVALID_POSITION, which onScroll checks before moving
     * the floating header.
     */
    private int the_group_expand_position = -1;
    /**
     * Used as a set of expanded group positions: key and value are equal, so expanding a group
     * twice does not grow it, and count_expand copies its size after each change.
     */
    private Map<Integer, Integer> ids = new HashMap<>();
    private int count_expand = 0;
    /**
     * Height of a group row, measured in onScroll when a group row is at the top; while it is 0,
     * onScroll returns before touching the floating header.
     */
    private int indicatorGroupHeight;
    private AtFriendPresenter mAtFriendPresenter;
    private List<FriendsSortModel> sortModels;
    private List<String> mSortList;
    private AZComparatorFriends mComparatorFriends;
    private String[] sideBarLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "W", "X", "Y", "Z", "#"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.altara.client12580.R.layout.activity_friend_list);
        ButterKnife.bind(this);
        // The progress dialog stays up until onSuccess or onException hides it.
        showInfoProgressDialog();
        bind();
        initData();
    }

    private void initData() {
        tvEmpty.setText("您还没有好友，去喜欢的用户主页添加好友吧");
        sortModels = new ArrayList<>();
        mSortList = new ArrayList<>();
        mComparatorFriends = new AZComparatorFriends();
        sideBar.setFilterData(sideBarLetters);
        sideBar.setTestSize(12, 12);
        // The adapter is built over sortModels, which is still empty here; onSuccess fills that
        // list and calls notifyDataSetChanged.
        mAdapter = new MyFriendListAdapter(this, sortModels);
        mFriendsListView.setAdapter(mAdapter);
        mAtFriendPresenter = new AtFriendPresenterImpl();
        InputMyFriendsVo vo = new InputMyFriendsVo();
        vo.setUserId(Long.valueOf(AccountInfo.mallUserId));
        // The result comes back through this activity's onSuccess or onException, since it passes
        // itself as the listener.
        mAtFriendPresenter.requestFriendList(0, vo, this);
    }

    /**
     * Collects one letter per group in group order, so mSortList has as many entries as
     * sortModels.
     */
    private void getSortList() {
        mSortList.clear();
        for(int i = 0; i < sortModels.size(); i++) {
            String sort = sortModels.get(i).getSortLetters();
            mSortList.add(sort);
        }
    }

    private void bind() {
        ButterKnife.bind(this);
        headerLayout.showTitle("我的好友");
        headerLayout.setLeftBtnListener(this);
        sideBar.setTextView(dialog);
        view_flotage.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no group starts with the touched letter, so the list stays where it is.
                if(position != -1){
                    mFriendsListView.setSelectedGroup(position);
                }
            }
        });
        // This empty header takes flat position 0, so onScroll sees firstVisibleItem 0 only at the
        // very top and hides the floating header there.
        View v = new View(this);
        mFriendsListView.addHeaderView(v);
        mFriendsListView.setGroupIndicator(null);
        mFriendsListView.setOnGroupExpandListener(this);
        mFriendsListView.setOnGroupClickListener(this);
        mFriendsListView.setOnChildClickListener(this);
        mFriendsListView.setOnScrollListener(this);
        mFriendsListView.setOnGroupCollapseListener(this);
        view_flotage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.com.altara.client12580.R.id.btn_return:
                finish();
                break;
            // Tapping the floating header hides it, collapses the group it stands for and puts
            // that group's row at the top.
            case cn.com.altara.client12580.R.id.topGroup:
                view_flotage.setVisibility(View.GONE);
                mFriendsListView.collapseGroupWithAnimation(the_group_expand_position);
                mFriendsListView.setSelectedGroup(the_group_expand_position);
                break;
        }
    }

    private void expandAll() {
        for(int i = mAdapter.getGroupCount() - 1; i >= 0; i--) {
            mFriendsListView.expandGroup((int)mAdapter.getGroupId(i));
        }
    }


    /**
     * Sorts the friends, then records in positionList each index whose first spell differs,
     * ignoring case, from the one before. Each group takes the friends from its start up to the
     * next start, and the last group takes the rest. Example: spells a, a, b, c, c give starts 0,
     * 2, 3 and groups A = 0–1, B = 2, C = 3–4. An empty list gives no groups.
     */
    private void getFriendList(List<FriendModel> list) {
        List<FriendModel> listFriends = list;
        //对取出的list进行排序
        Collections.sort(listFriends, mComparatorFriends);

        List<Integer> positionList = new ArrayList<>();
        //用来存放第一个字母的位置
        for (int i = 0; i < listFriends.size(); i++) {
            String sortString = listFriends.get(i).getFirstSpell();
            if (i == 0) {
                //首字母
                positionList.add(i);
            } else {
                String previousSpell = listFriends.get(i - 1).getFirstSpell();
                if (!sortString.equalsIgnoreCase(previousSpell)) {
                    //当前首字母与前一个字母不同
                    positionList.add(i);
                }
            }
        }
        for (int j = 0; j < positionList.size(); j++) {//对象化FriendsSortModel
            int groupStart = positionList.get(j);
            FriendsSortModel SortModel = new FriendsSortModel();
            List<FriendModel>groupFriends = new ArrayList<>();
            String sortString = listFriends.get(positionList.get(j)).getFirstSpell().toUpperCase();
            SortModel.setName(sortString);
            SortModel.setSortLetters(sortString);
            // For the last start, j+1 is not below the start count, so this loop adds nothing and
            // the check below adds that group's members.
            for (int l = groupStart; j+1 < positionList.size() && l < positionList.get(j + 1);l++) {
                groupFriends.add(listFriends.get(l));
            }
            //最后一个字母后的
            if(groupStart == positionList.get(positionList.size()-1)){
                for (int l = groupStart; l < listFriends.size();l++) {
                    groupFriends.add(listFriends.get(l));
                }
            }
            SortModel.setmChild(groupFriends);
            sortModels.add(SortModel);
        }
    }

    /**
     * Finds the row just under the floating header's bottom edge. If that row belongs to another
     * group, only the part above that row's top stays visible. Example: header height 40 and next
     * group row top 25 give 25, so onScroll sets topMargin to -(40-25) = -15 and the header moves
     * up by 15 pixels. Otherwise the full height is returned and the margin is 0.
     */
    private int getHeight() {
        int showHeight = indicatorGroupHeight;
        int nEndPos = mFriendsListView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != AdapterView.INVALID_POSITION) {
            long pos = mFriendsListView.getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
            if (groupPos != the_group_expand_position) {
                View viewNext = mFriendsListView.getChildAt(nEndPos
                        - mFriendsListView.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        ids.remove(groupPosition);
        count_expand = ids.size();
    }

    /**
     * If the row at the top edge is a group row, its height becomes the header height. Once a
     * height is known and some group is expanded, the top row's group becomes the current group
     * and its name goes into the floating header. The header shows only while that group is
     * expanded and hides when no group is expanded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (view.equals(mFriendsListView)) {
            if (firstVisibleItem == 0)
                view_flotage.setVisibility(View.GONE);
            int npos = view.pointToPosition(0, 0);
            if (npos != AdapterView.INVALID_POSITION) {
                long pos = mFriendsListView.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                if (childPos == AdapterView.INVALID_POSITION) {
                    View groupView = mFriendsListView.getChildAt(npos
                            - mFriendsListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }
                if (indicatorGroupHeight == 0)
                    return;

                if (count_expand > 0) {
                    the_group_expand_position = groupPos;
                    mTopItem.setText(sortModels.get(the_group_expand_position).getName());
                    if (the_group_expand_position == groupPos
                            && mFriendsListView.isGroupExpanded(groupPos))
                        view_flotage.setVisibility(View.VISIBLE);
                    else
                        view_flotage.setVisibility(View.GONE);
                }
                if (count_expand == 0)
                    view_flotage.setVisibility(View.GONE);
            }
            // The top margin comes from getHeight, so the next group's row pushes the header up
            // instead of overlapping it.
            if (the_group_expand_position != AdapterView.INVALID_POSITION) {
                int showHeight = getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage
                        .getLayoutParams();
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
                view_flotage.setLayoutParams(layoutParams);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The newly expanded group becomes the current group for the floating header.
        the_group_expand_position = groupPosition;
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true stops the list's own toggle, so each click expands or collapses once,
        // with animation.
        if( mFriendsListView.isGroupExpanded(groupPosition) )
            mFriendsListView.collapseGroupWithAnimation(groupPosition);
        else
            mFriendsListView.expandGroupWithAnimation(groupPosition);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index straight into sortModels and each group's child list.
        Intent intent = HomepageActivity.getIntent(this,
                Long.valueOf(sortModels.get(groupPosition).getmChild().get(childPosition).getId()).longValue());
        startActivity(intent);
        return false;
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        OutBaseListVo<FriendModel> vo = (OutBaseListVo<FriendModel>) object;
        // Groups must exist before getSortList reads their letters and before expandAll asks the
        // adapter for its group count, which is why notifyDataSetChanged runs before expandAll.
        getFriendList(vo.getDatas());
        getSortList();
        sideBar.setSortList(mSortList);
        sideBar.invalidate();
        mAdapter.notifyDataSetChanged();
        expandAll();
        // Size 0 means the response held no friends, so the empty hint replaces the list.
        if(mSortList.size() > 0) {
            mDataShowView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            mDataShowView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onException(int requestId) {
        // A failed request only closes the progress dialog; the list and the empty view keep the
        // visibility the layout gave them.
        hideInfoProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
