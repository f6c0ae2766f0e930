/*
 * Shows the user's friends grouped by first letter in an expandable list, lets the user pick
 * several, and returns the picks to the caller. getCurrentIntent packs any earlier selection.
 * onCreate reads it back, binds the views and asks the presenter for the friend list. onSuccess
 * builds the letter groups, marks earlier picks, feeds the side index and expands every group.
 * Child clicks and the select-all box rebuild mSelectList from the selected flags, the confirm
 * button returns it, and scroll callbacks keep a floating header naming the group at the top of
 * the list.
 */
package cn.com.dravevio.service.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.util.AZComparatorFriends;
import cn.com.dravevio.service.weibo.adapter.FriendListAdapter;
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

public class AtFriendsActivity extends CommunityBaseActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener,
        View.OnClickListener, ExpandableListView.OnGroupCollapseListener, HttpTaskListener {

    @Bind(cn.com.altara.client12580.R.id.elvTheatre)
    AnimatedExpandableListView mFriendsListView;// 主View
    @Bind(cn.com.altara.client12580.R.id.headerLayout)
    HeaderLayout headerLayout;// 头部View
    @Bind(cn.com.altara.client12580.R.id.topGroup)
    FrameLayout view_flotage;// 悬浮窗View
    @Bind(cn.com.altara.client12580.R.id.sidrbar)
    SideBar sideBar;// 右侧索引View
    /**
     * Handed to the side bar in bind through setTextView.
     */
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(cn.com.altara.client12580.R.id.tvFilmitemTitle)
    TextView mTopItem;// 悬浮窗显示文字View
    @Bind(cn.com.altara.client12580.R.id.flElvTheatre)
    FrameLayout mDataShowView;// 数据显示View
    @Bind(cn.com.altara.client12580.R.id.no_data)
    TextView mNoDataView;// 无数据View
    @Bind(cn.com.altara.client12580.R.id.chkSelectAll) CheckBox mChkSelectAll;// 全选

    private FriendListAdapter mAdapter;// 适配器
    /**
     * Number of expanded groups, kept equal to ids.size() by onGroupExpand and onGroupCollapse;
     * onScroll shows the floating header only while this is above zero.
     */
    private int count_expand = 0; // 统计expandgroup数目
    /**
     * Group the floating header refers to: the last expanded group, then the group of the top row
     * while scrolling; while it is -1, onScroll does not reposition the header.
     */
    private int the_group_expand_position = -1;// 某个扩展
    /**
     * Used as a set of expanded group positions with key equal to value, so expanding the same
     * group twice still counts it once.
     */
    private Map<Integer, Integer> ids = new HashMap<>();
    /**
     * Created in onSuccess; holds one letter per group, in group order, for the side bar.
     */
    private List<String> mSortList;// 存放右侧索引标签数据
    /**
     * Stays null until the first successful response; the select-all box and the confirm button
     * check for null to tell that no data has loaded.
     */
    private List<FriendsSortModel> sortModels;// 排序数据源
    /**
     * Height of a group row, measured in onScroll when a group row is at the top; while it is 0,
     * onScroll returns before touching the header.
     */
    private int indicatorGroupHeight;// 分组View的高度
    private String[] sectionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "W", "X", "Y", "Z", "#"};// 索引Sec
    /**
     * Current selection: it starts from the intent extra and is rebuilt from the selected flags on
     * each child click or select-all click.
     */
    private ArrayList<FriendModel> mSelectList = new ArrayList<>();
    private AZComparatorFriends mComparatorFriends;
    private AtFriendPresenter mAtFriendPresenter;
    /**
     * Full sorted list from the last response; onChildClick compares its size with the selection
     * to decide the select-all state.
     */
    private List<FriendModel> mFriendModelList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.altara.client12580.R.layout.activity_at_friends);

        // Hidden again in onSuccess or in onException.
        showInfoProgressDialog();

        Intent intent = getIntent();
        // Without this extra the selection starts empty.
        if (intent != null && intent.getSerializableExtra("SELECT_FRIEND_LIST") != null) {
            this.mSelectList = (ArrayList<FriendModel>) intent.getSerializableExtra("SELECT_FRIEND_LIST");
        }

        // Must run before any bound field is used.
        bind();

        initData();
    }

    private void initData() {
        // The activity passes itself as listener, so the result arrives in onSuccess or
        // onException.
        mAtFriendPresenter = new AtFriendPresenterImpl();

        InputMyFriendsVo inputMyFriendsVo = new InputMyFriendsVo();
        inputMyFriendsVo.setUserId(Long.valueOf(AccountInfo.mallUserId));
        // 发送请求，获取好友列表
        this.mAtFriendPresenter.requestFriendList(0, inputMyFriendsVo, this);
    }

    /**
     * Runs only from onSuccess after getFriendList, because it needs both sortModels and mSortList
     * to exist.
     */
    private void getSortList() {
        mSortList.clear();
        for (int i = 0; i < sortModels.size(); i++) {
            String sort = sortModels.get(i).getSortLetters();
            mSortList.add(sort);
        }
    }

    private void bind() {
        ButterKnife.bind(this);
        headerLayout.showTitle("选择好友");
        headerLayout.setLeftBtnListener(this);
        headerLayout.setRightTextButton(cn.com.altara.client12580.R.string.confirm,
                cn.com.altara.client12580.R.color.friends_confirm, this);
        sideBar.setTextView(dialog);
        view_flotage.setOnClickListener(this);

        // 右侧字母索引触摸监听，跳转到该字母对应的分组
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no group has that letter, so the list stays where it is.
                if (position != -1) {
                    mFriendsListView.setSelectedGroup(position);
                }
            }
        });

        mChkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is the box's state after this click has already toggled it.
                boolean isChecked = ((CheckBox)v).isChecked();
                // Before data arrives, the toggle is undone, so the box never shows a state that
                // matches no list.
                if (null == sortModels) {
                    ((CheckBox)v).setChecked(!isChecked);
                    return;
                }
                mSelectList.clear();
                for (int i = 0; i < sortModels.size(); i++) {
                    for (int j = 0; j < sortModels.get(i).getmChild().size(); j++) {
                        FriendModel cm = sortModels.get(i).getmChild().get(j);
                        // Unchecking clears only friends that were selected; checking selects
                        // every friend. For example, with 5 friends of which 2 are selected,
                        // unchecking clears those 2 and leaves the selection empty, while checking
                        // selects all 5 and the header shows 5.
                        if (cm.isSelected() && !isChecked) {
                            cm.setSelected(isChecked);
                            mSelectList.add(cm);
                        } else if (isChecked) {
                            cm.setSelected(isChecked);
                            mSelectList.add(cm);
                        }
                    }
                }

                if (isChecked) {
                    headerLayout.setRightText(String.format(getResources().getString(
                            cn.com.altara.client12580.R.string.btn_confirm), mSelectList.size()));
                } else {
                    // Emptied here because the loop above also collected the friends it had just
                    // deselected.
                    mSelectList.clear();
                    headerLayout.setRightText(getResources().getString(cn.com.altara.client12580.R.string.confirm));
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        // This empty header view takes flat position 0, so onScroll sees firstVisibleItem 0 only
        // while the list is at its very top.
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
            // 返回
            case cn.com.altara.client12580.R.id.btn_return:
                finish();
                break;

            // 置顶按钮
            case cn.com.altara.client12580.R.id.topGroup:
                // Tapping the floating header hides it, collapses the group it names and moves
                // that group to the top.
                view_flotage.setVisibility(View.GONE);
                mFriendsListView.collapseGroupWithAnimation(the_group_expand_position);
                mFriendsListView.setSelectedGroup(the_group_expand_position);
                break;

            case cn.com.altara.client12580.R.id.llRightLayout:
                // Confirming before data loads is refused, so no result is returned for an
                // unloaded list.
                if (null == sortModels) {
                    showToast("未加载到数据，请等待");
                    return;
                }

                Intent intent = new Intent();
                Bundle bd = new Bundle();
                // The result uses a different key from the input extra: callers read
                // friendListInfo.
                bd.putSerializable("friendListInfo", mSelectList);
                intent.putExtras(bd);

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 展开所有
     */
    private void expandAll() {
        // expandGroup takes a position, so this relies on the adapter's group ids matching
        // positions. Each expansion fires onGroupExpand, so afterwards count_expand equals the
        // group count and the_group_expand_position is group 0.
        for (int i = mAdapter.getGroupCount() - 1; i >= 0; i--) {
            mFriendsListView.expandGroup((int) mAdapter.getGroupId(i));
        }
    }

    private void getFriendList(List<FriendModel> list) {
        List<FriendModel> listFriends = list;
        // Sorts the response list in place, and mFriendModelList then refers to that same list.
        Collections.sort(listFriends, mComparatorFriends);
        mFriendModelList = listFriends;

        List<Integer> positionList = new ArrayList<>();
        int i = 0;

        // 获取字母的位置
        while (i < listFriends.size()) {
            String sortString = listFriends.get(i).getFirstSpell();
            // A new group starts at index 0 and wherever the first spelling differs from the
            // previous one, ignoring case. For example, the spellings a, A, b, c, c give the
            // starts 0, 2, 3.
            if (i == 0) {
                positionList.add(i);
            } else {
                String previousSpell = listFriends.get(i - 1).getFirstSpell();
                if (!sortString.equalsIgnoreCase(previousSpell)) {
                    positionList.add(i);
                }
            }

            i++;
        }

        // 将该字母下的数据添加到集合中
        for (int j = 0; j < positionList.size(); j++) {
            int groupStart = positionList.get(j);
            FriendsSortModel sortModel = new FriendsSortModel();
            List<FriendModel> groupFriends = new ArrayList<>();
            // The upper-cased letter serves as both the group name and the sort letter.
            String groupLetter = listFriends.get(positionList.get(j)).getFirstSpell().toUpperCase();

            sortModel.setName(groupLetter);
            sortModel.setSortLetters(groupLetter);

            int m = groupStart;
            // Every group except the last copies up to the next group's start; in the example, A
            // gets items 0–1 and B gets item 2.
            while ((j + 1 < positionList.size())
                    && (m < positionList.get(j + 1))) {
                groupFriends.add(listFriends.get(m));
                m++;
            }

            // The last group has no next start, so it takes everything to the end of the list (C
            // gets items 3–4). An empty list produces no groups.
            if (groupStart == positionList.get(positionList.size() - 1)) {
                int n = groupStart;
                while (n < listFriends.size()) {
                    groupFriends.add(listFriends.get(n));
                    n++;
                }
            }

            sortModel.setmChild(groupFriends);
            sortModels.add(sortModel);
        }

        // 标记已选中的好友
        if (mSelectList.size() > 0) {
            // Matches by id against the incoming selection. mSelectList itself still holds the
            // incoming objects until a click rebuilds it.
            for (i = 0; i < sortModels.size(); i++) {
                for (int k = 0; k < sortModels.get(i).getmChild().size(); k++) {
                    for (int j = 0; j < mSelectList.size(); j++) {
                        if (sortModels.get(i).getmChild().get(k).getId().equals(mSelectList.get(j).getId())) {
                            sortModels.get(i).getmChild().get(k).setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns how much of the floating header should show: the full group height, unless the row
     * at that height belongs to another group, in which case it returns that row's top. For
     * example, with a height of 60 and the next group's row at 40, the result is 40, and onScroll
     * lifts the header by 20.
     */
    private int getHeight() {
        int showHeight = this.indicatorGroupHeight;
        int nEndPos = mFriendsListView.pointToPosition(0, this.indicatorGroupHeight);
        if (nEndPos != AdapterView.INVALID_POSITION) {
            long pos = mFriendsListView.getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);

            if (groupPos != the_group_expand_position) {
                // getChildAt takes an index relative to the first visible row.
                View viewNext = mFriendsListView.getChildAt(nEndPos - mFriendsListView.getFirstVisiblePosition());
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.equals(mFriendsListView)) {
            if (firstVisibleItem == 0) {
                view_flotage.setVisibility(View.GONE);
            }

            int npos = view.pointToPosition(0, 0);
            if (npos != AdapterView.INVALID_POSITION) {
                long pos = mFriendsListView.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                // A child index of -1 means the top row is a group row, the only case in which its
                // height is measured.
                if (childPos == AdapterView.INVALID_POSITION) {
                    View groupView = mFriendsListView.getChildAt(npos - mFriendsListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }

                if (indicatorGroupHeight == 0) {
                    return;
                }

                // While any group is expanded, the header names the top row's group and is visible
                // only if that group is expanded.
                if (count_expand > 0) {
                    the_group_expand_position = groupPos;
                    mTopItem.setText(sortModels.get(the_group_expand_position).getName());
                    if (the_group_expand_position == groupPos && this.mFriendsListView.isGroupExpanded(groupPos)) {
                        view_flotage.setVisibility(View.VISIBLE);
                    } else {
                        view_flotage.setVisibility(View.GONE);
                    }
                }

                if (count_expand == 0) {
                    view_flotage.setVisibility(View.GONE);
                }
            }

            if (the_group_expand_position != -1) {
                int showHeight = getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
                // Places the header at the px88 offset, raised by the part of the group height
                // that the next group has pushed into.
                layoutParams.topMargin = -(this.indicatorGroupHeight - showHeight) + getResources().getDimensionPixelSize(cn.com.alrirel.lib.R
                        .dimen.px88);
                view_flotage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding a group also makes it the group the floating header refers to.
        the_group_expand_position = groupPosition;
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so only the animated expand or collapse happens.
        if (mFriendsListView.isGroupExpanded(groupPosition)) {
            mFriendsListView.collapseGroupWithAnimation(groupPosition);
        } else {
            mFriendsListView.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
        boolean isAllSelected = true;
        // The box still shows the old state, so the friend gets the opposite state, and the
        // adapter redraw then shows it.
        sortModels.get(groupPosition).getmChild().get(childPosition).setSelected(!cb.isChecked());
        mSelectList.clear();
        for (int i = 0; i < sortModels.size(); i++) {
            for (int j = 0; j < sortModels.get(i).getmChild().size(); j++) {
                if (sortModels.get(i).getmChild().get(j).isSelected()) {
                    mSelectList.add(sortModels.get(i).getmChild().get(j));
                }
            }
        }

        // Each friend appears in exactly one group, so counts are equal only when every friend is
        // selected.
        if (mSelectList.size() < mFriendModelList.size()) {
            isAllSelected = false;
        }

        mChkSelectAll.setChecked(isAllSelected);
        setSelectedNum();
        mAdapter.notifyDataSetChanged();

        // Returning false leaves the click to the list's default handling.
        return false;
    }

    @Override
    public void onSuccess(int requestId, Object object) {

        hideInfoProgressDialog();
        // A new list, side-index list and adapter are made on each success; sortModels must exist
        // before getFriendList fills it, and the adapter shares that list.
        this.sortModels = new ArrayList<FriendsSortModel>();
        this.mSortList = new ArrayList<>();
        this.mComparatorFriends = new AZComparatorFriends();

        sideBar.setFilterData(sectionLetters);
        sideBar.setTestSize(12, 12);
        mAdapter = new FriendListAdapter(this, sortModels);
        mFriendsListView.setAdapter(mAdapter);

        // The response must be an OutBaseListVo of FriendModel, or the cast throws
        // ClassCastException.
        getFriendList(((OutBaseListVo<FriendModel>) object).getDatas());
        getSortList();
        // Shows the count of selections carried in from the intent.
        setSelectedNum();
        sideBar.setSortList(mSortList);
        sideBar.invalidate();

        mAdapter.notifyDataSetChanged();
        // Runs after the adapter refresh, so the group count is current.
        expandAll();

        // An empty mSortList means there are no groups, so the no-data view shows.
        if (mSortList.size() > 0) {
            mDataShowView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mDataShowView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onException(int requestId) {
        // sortModels stays null, so confirm and select-all keep refusing.
        hideInfoProgressDialog();
        showToast("好友列表加载失败");
    }

    private void setSelectedNum() {
        // btn_confirm is formatted with the count, so 3 selected friends fills it with 3; with no
        // selection the plain confirm text shows.
        headerLayout.setRightText(mSelectList.size() > 0 ? String.format(getResources().getString(
                cn.com.altara.client12580.R.string.btn_confirm), mSelectList
                .size()) : getResources().getString(cn.com.altara.client12580.R.string.confirm));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转
     */
    public static Intent getCurrentIntent(Context context, ArrayList<FriendModel> mSelectList) {
        // The list goes under SELECT_FRIEND_LIST, which onCreate reads back; if it is null,
        // onCreate starts with an empty selection.
        Intent intent = new Intent(context, AtFriendsActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("SELECT_FRIEND_LIST", mSelectList);
        intent.putExtras(bd);

        return intent;
    }
}
