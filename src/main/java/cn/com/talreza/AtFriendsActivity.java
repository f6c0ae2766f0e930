/*
 * Shows a picker of people to @-mention: an expandable list whose first group is a mention history
 * read locally through AtDao and whose later group, added when the follows request returns, holds
 * followed users sorted by their pinyin initial. Tapping a child returns it as the "bean" extra
 * with RESULT_OK and finishes. For a child in a group whose name contains "@", a user-detail
 * request runs first so the newest nickname is returned. A side bar of initials jumps within the
 * last group, and a floating group header follows the scroll using indicatorGroupHeight,
 * count_expand and the_group_expand_position, which the expand and collapse callbacks keep
 * current. Search opens another activity with request code 89, whose OK result is passed straight
 * back as this screen's result.
 */
package cn.com.talreza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.adpter.AtFriendAdapter;
import cn.com.talreza.model.AtFriendBean;
import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.model.Vo.AtFriendVo;
import cn.com.talreza.model.Vo.InputFollowsVo;
import cn.com.talreza.model.Vo.InputUserDetailVo;
import cn.com.talreza.model.Vo.OutputUserDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.util.AtDao;
import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.talreza.util.StrToPinYin;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.SideBar;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for every list event and for both HTTP tasks, so both responses
 * arrive in onSuccess and are told apart by the task id.
 */
public class AtFriendsActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnGroupExpandListener,ExpandableListView.OnChildClickListener,AbsListView.OnScrollListener,android.view.View.OnClickListener,ExpandableListView.OnGroupCollapseListener,HttpTaskListener{
    private final String LOG_TAG = "AtFriendsActivity";
    private AnimatedExpandableListView mExpandableListView;
    private AtFriendAdapter adapter;
    private List<AtFriendBean> list;
    /**
     * Sent as the begin value of the follows request, and nothing here changes it, so one call
     * asks for the first MAX_SIZE follows.
     */
    private int pageNum = 1;
    private HttpTask task;
    /**
     * getData does nothing while this is true; it is set when the follows request starts.
     */
    private boolean isLoading;
    private LinearLayout llNoFriends;
    private LinearLayout llHasFriends;
    private final int MAX_SIZE = 1000;
    private FrameLayout view_flotage;
    private TextView mTopItem;
    /** 组标题的高度，用于计算悬浮标题的位置 */
    private int indicatorGroupHeight;
    /***
     * 处于展开状态的组的数量，以及当前悬浮标题对应的组
     */
    private int count_expand = 0;
    private int the_group_expand_position = -1;
    /**
     * Holds one entry per expanded group position, so a repeated expand event for the same group
     * does not raise count_expand.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private TextView mSearchBtn;
	private SideBar sideBar;
	private TextView dialog;
	private StrToPinYin strToPinYin;
	private CharacterParser characterParser;
	private List<String> mSortList;
	private List<AtFriendFollowBean> mFriendModelList;
	/**
	 * Task ids passed to HttpTask and matched in onSuccess to tell the follows response from the
	 * user-detail response.
	 */
	private static final int MY_ATTENTION_TASK = 1;
	/**
	 * The child tapped last, which receiveFriend returns once the detail request for it succeeds.
	 */
	AtFriendFollowBean friendBean = null;
	private static final int GETHEADER_ID = 999;
	private HttpTask headerTask;
	private AtDao atDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_activity_at_friends);
        setHeadTitle("@好友");
        list = new ArrayList<AtFriendBean>();
        mExpandableListView = (AnimatedExpandableListView) findViewById(R.id.elvTheatre);
        adapter = new AtFriendAdapter(this,list);
        view_flotage = (FrameLayout) findViewById(R.id.topGroup);
        mTopItem = (TextView) findViewById(R.id.tvFilmitemTitle);
        sideBar = (SideBar)findViewById(R.id.sidrbar);
        sideBar.setDefaultColor(getResources().getColor(R.color.search_bus_header));
        sideBar.setSameSizeFlag(false);
        dialog = (TextView)findViewById(com.altara.R.id.dialog);
        sideBar.setTextView(dialog);
        view_flotage.setOnClickListener(this);
     	mSearchBtn = (TextView) findViewById(R.id.search_hint);
		mSearchBtn.setOnClickListener(this);
		findViewById(R.id.llSearch).setOnClickListener(this);
		mFriendModelList = new ArrayList<AtFriendFollowBean>();
		findViewById(R.id.btn_return).setOnClickListener(this);
		llNoFriends = (LinearLayout)findViewById(R.id.llNoFriends);
		llHasFriends = (LinearLayout)findViewById(R.id.llHasFriends);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection gives -1 when no entry has that initial; otherwise the
				// list selects child position-1 of the last group, where onSuccess appends the
				// followed group, so position 3 selects child 2.
				int position = adapter.getPositionForSection(s.charAt(0));
		         if(position != -1){
		        	 int size = adapter.getGroupCount();
		        	 mExpandableListView.setSelectedChild(size-1, position-1, true);
		         }
			}
		});
        // The empty header takes flat position 0, so firstVisibleItem == 0 in onScroll means the
        // top of the list is showing; it is added before setAdapter.
        View v=new View(this);  
        mExpandableListView.addHeaderView(v);
        // Removes the default expand arrow from group rows.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnGroupExpandListener(this);
        mExpandableListView.setOnGroupClickListener(this);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnScrollListener(this);
        mExpandableListView.setOnGroupCollapseListener(this);
        view_flotage.setOnClickListener(this);
        mExpandableListView.setAdapter(adapter);
        strToPinYin = StrToPinYin.getInstance();	
        mSortList = new ArrayList<String>(); 
        // The history is read synchronously first so it becomes group 0; getData's response later
        // appends the followed group after it.
        getRecent();
        getData();
    }
    private void getRecent(){
    	if(atDao == null){
    		atDao = new AtDao(this);
    	}
    	AtFriendBean bean = atDao.getHistory();
    	// The history group is added only when it has children, with repeated userIds removed;
    	// either branch leaves it at index 0.
    	if(bean.getChildList() != null && bean.getChildList().size() > 0){
    		bean.setChildList(filterFrientList(bean.getChildList()));
    		if(list.size() > 0){
    			list.add(0, bean);
    		}else{
    			list.add(bean);
    		}
    		
    	}
    }
    /**
     * Keeps the first entry for each userId and preserves order, so userIds 5, 7, 5 become 5, 7.
     */
    private List<AtFriendFollowBean> filterFrientList(List<AtFriendFollowBean> lists){
    	List<AtFriendFollowBean> result = new ArrayList<AtFriendFollowBean>();
    	for(int i = 0 ; i < lists.size(); i++){
    		if(!checkIsExist(lists.get(i), result)){
    			result.add(lists.get(i));
    		}
    	}
    	return result;
    }
    private boolean checkIsExist(AtFriendFollowBean bean ,List<AtFriendFollowBean> childList){
    	for(int i = 0; i < childList.size(); i++){
    		if((childList.get(i).getUserId() == bean.getUserId())){
    			return true;
    		}
    	}
    	return false;
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.llSearch:
    	case R.id.search_hint:
    		Intent intent = new Intent();
            intent.setClass(this, AddFriendsSearchActivity.class);
            intent.putExtra("from", "atFriend");
            // Request code 89 is matched in onActivityResult, and the "from" extra tells the
            // search screen which caller opened it.
            startActivityForResult(intent,89);
    		break;
    	case R.id.search_pop_cancel:
    		hindeSoftInput();
    		break;

    	default:
    		// All other ids, such as btn_return, fall through to BaseActivity.onClick.
    		super.onClick(v);
    		break;
    	}
    }
    protected void getData(){
    	if (!isLoading) {
        	showInfoProgressDialog();
            isLoading = true;
            // Any earlier follows task is cancelled before the new one replaces it.
            if(task != null) task.cancel(true);
            task = new HttpTask(this, MY_ATTENTION_TASK, this);
            InputFollowsVo vo = new InputFollowsVo();
            vo.setCount(MAX_SIZE);
            vo.setBegin(pageNum);
            // Before Honeycomb, execute already runs tasks in parallel; from Honeycomb on, execute
            // is serial, so executeOnExecutor with the thread pool keeps this request from waiting
            // behind other AsyncTasks.
            if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB){
    			task.execute(new String[]{"http://api.example:8080/client-life-circle/v1/user/follows",vo.toString()});
    		}else{
    			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{"http://api.example:8080/client-life-circle/v1/user/follows",vo.toString()});
    		}
        }
    }
    /**
     * 展开所有的组
     */
    private void expandAll() {
        // Expands every group, last first, passing each group's adapter id to expandGroup.
        for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
        	mExpandableListView.expandGroup((int)adapter.getGroupId(i));
        }
    }

 // showHeight是实际的可视高度
    private int getHeight(){
        int showHeight = indicatorGroupHeight;
        int nEndPos = mExpandableListView.pointToPosition(0, indicatorGroupHeight);
        if(nEndPos != AdapterView.INVALID_POSITION) {
            long endPos = mExpandableListView.getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView.getPackedPositionGroup(endPos);
            if(groupPos != the_group_expand_position) {
                View viewNext = mExpandableListView.getChildAt(nEndPos - mExpandableListView.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }
	@Override
	public void onSuccess(int id, String result) {
		switch (id) {
		case MY_ATTENTION_TASK:
			try {
				AtFriendVo vo = JSON.parseObject(result, AtFriendVo.class);
				// "00-00" is the success flag of the follows response.
				if("00-00".equals(vo.getFlag())){
					// A non-empty result becomes a type "1" group named 我的关注, appended after any
					// history group, and all groups are then expanded.
					if(vo.getDatas().size()>0){
						llHasFriends.setVisibility(View.VISIBLE);
						llNoFriends.setVisibility(View.GONE);
						AtFriendBean bean = new AtFriendBean();
						bean.setType("1");
						bean.setGroupName("我的关注");
						bean.setChildList(resetData(vo.getDatas()));
						list.add(bean);
						adapter.notifyDataSetChanged();
						expandAll();
					}else{
						hideInfoProgressDialog();
						llHasFriends.setVisibility(View.GONE);
						llNoFriends.setVisibility(View.VISIBLE);
						break;
					}
				}else {
					showToast(vo.getMsg());
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess", e);
			}
			hideInfoProgressDialog();
			break;
		case GETHEADER_ID:
			OutputUserDetailVo vo = JSON.parseObject(result, OutputUserDetailVo.class);
			String flag = vo.getFlag();
			String msg = vo.getMsg();
			// On a failed detail lookup the message is shown and the screen stays open with no
			// result set.
			if(!ErrorCode.SUCCESS.getCode().equals(flag)){
				showToast(msg);
				return;
			}
			receiveFriend(vo.getNickName());
			break;
		default:
			break;
		}
	}
	private void receiveFriend(String nickName){
		// When the server nickname differs from the stored one, the user is told and the bean
		// takes the new nickname before it is returned.
		if(!nickName.equals(friendBean.getNickName())){
			showToast("该用户昵称已变，将启用他的新昵称");
			friendBean.setNickName(nickName);
		}
		// The launching intent is reused to carry the chosen bean back.
		Intent intent = getIntent();
		intent.putExtra("bean", friendBean);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	@Override
	public void onException(int id) {
		// A failed request only hides the progress dialog; nothing is retried.
		hideInfoProgressDialog();
	}
	/**
	 * The getSort array is read as short letters [0], full letters [1] and sort letter [2]. A
	 * missing nickname falls back to "用户_" plus the userId, and a sort key that is not an English
	 * letter becomes "#". The passed list is sorted in place, copied into mFriendModelList and
	 * returned.
	 */
	private List<AtFriendFollowBean> resetData(List<AtFriendFollowBean> list) {
		for (int i = 0; i < list.size(); i++) {
			AtFriendFollowBean bean = list.get(i);
			String temp = bean.getNickName();
			if(Util.isEmpty(temp)){
				temp= "用户_" +bean.getUserId();
			}
			String[] letters = strToPinYin.getSort(temp);
			bean.setLetters(letters[1]);
			bean.setShortLetters(letters[0]);
			bean.setSortLetter(letters[2]);
			// Each new initial joins mSortList in first-seen order, and every non-letter initial
			// maps to the single "#" entry.
			if(Util.isEnglishLetter(letters[2])){
				if(!mSortList.contains(letters[2])){
					mSortList.add(letters[2].toUpperCase());
				}
			}else {
				bean.setSortLetter("#");
				if(!mSortList.contains("#")){
					mSortList.add("#");
				}
			}
		}
		// mSortList keeps growing across calls, and the side bar redraws with the full set.
		sideBar.setSortList(mSortList);
		sideBar.invalidate();
		// 根据a-z进行排序源数据
		AToZComparator azComparator = new AToZComparator();
		Collections.sort(list, azComparator);
		mFriendModelList.clear();
		mFriendModelList.addAll(list);
		return list;
	}
    /**
     * Orders by sort letter with "@" first and "#" last, and compares other letters as strings;
     * "B" against "#" gives -1, "#" against "A" gives 1, and "@" against "#" gives -1 because that
     * check comes first.
     */
    private class AToZComparator implements Comparator<AtFriendFollowBean> {
		public int compare(AtFriendFollowBean o1, AtFriendFollowBean o2) {
			if (o1.getSortLetter().equals(o2.getSortLetter())) {
				return 0;
			}
			if (o1.getSortLetter().equals("@")|| o2.getSortLetter().equals("#")) {
				return -1;
			} else if (o1.getSortLetter().equals("#")|| o2.getSortLetter().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetter().compareTo(o2.getSortLetter());
			}
		}
	}
	@Override
	public void onGroupCollapse(int groupPosition) {
		// 根据groupPosition 代表刚被点击的Group ， 从ids中删除控制列表。
		ids.remove(groupPosition);
		// count_expand mirrors ids so onScroll knows whether any group is still open.
		count_expand = ids.size();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        // Only the picker list drives the floating header.
        if (view.equals(mExpandableListView)) {
            if (firstVisibleItem == 0)
            	view_flotage.setVisibility(View.GONE);

            // 计算出一个Group的高度
            int npos = view.pointToPosition(0, 0);
            if (npos != AdapterView.INVALID_POSITION) {
                long pos = mExpandableListView.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);

                // When the top row is a group header, its height becomes the floating header's
                // height.
                if (childPos == AdapterView.INVALID_POSITION) {
                    View groupView = mExpandableListView.getChildAt(npos - mExpandableListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }

                // Until a group header has been measured, the floating header cannot be placed, so
                // nothing further happens.
                if (indicatorGroupHeight == 0) {
                    return;
                }

                // With any group open, the floating header takes the top row's group name and
                // shows only if that group is expanded.
                if (count_expand > 0) {
                    the_group_expand_position = groupPos;
                    // 当处于展开状态时
                    mTopItem.setText(list.get(the_group_expand_position).getGroupName());
                    if (the_group_expand_position == groupPos && mExpandableListView.isGroupExpanded(groupPos)) {
                    	view_flotage.setVisibility(View.VISIBLE);
                    } else {
                    	view_flotage.setVisibility(View.GONE);
                    }
                }
                if (count_expand == 0) {
                	view_flotage.setVisibility(View.GONE);
                }
            }

            // Moves the floating header up by the part covered by the next group, as worked out in
            // getHeight.
            if (the_group_expand_position != -1) {
                int showHeight = getHeight();  // 实际的可视高度
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);  // 设置他的距离屏幕顶部的高度
                view_flotage.setLayoutParams(layoutParams);
            }
        }
    
		
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		friendBean = list.get(groupPosition).getChildList().get(childPosition);
		// Groups named with "@" hold the history, whose nicknames may be stale, so the user detail
		// is fetched before returning.
		if(list.get(groupPosition).getGroupName().contains("@")){
			//这个类型为最近@,根据userId获取用户详细信息，如果最新的用户昵称和原来的不一样，以最新的用户昵称为准，否则以返回的昵称为准
			requestFriendDetails(friendBean.getUserId());
		}else{
			Intent intent = getIntent();
			intent.putExtra("bean", friendBean);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		// Returning false leaves the list's default click handling in place.
		return false;
	}
	@SuppressLint("NewApi")
	private void requestFriendDetails(long userId){
		InputUserDetailVo vo = new InputUserDetailVo();
		vo.setTargetUserId(userId);
		// Only the latest detail request is kept; an earlier one is cancelled.
		if(headerTask != null){
			headerTask.cancel(true);
		}
		headerTask = new HttpTask(this, GETHEADER_ID, this);
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB){
			headerTask.execute(new String[]{"http://api.example:8080/client-life-circle/v1/user/userDetail",vo.toString()});
		}else{
			headerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{"http://api.example:8080/client-life-circle/v1/user/userDetail",vo.toString()});
		}
	}
	@Override
	public void onGroupExpand(int groupPosition) {
		// Each expanded group is recorded in ids, and the floating header tracks the one expanded
		// last.
		the_group_expand_position = groupPosition;
		ids.put(groupPosition, groupPosition);
		count_expand = ids.size();
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		// 以编程方式控制组项的展开和折叠，请返回 true
		// 因为当返回时 false 时，不管你是否处理了 OnGroupClick 事件，OnGroupExpand 事件总是会被触发
		return true;
	}
	/**
	 * Hides the keyboard attached to the window of the currently focused view.
	 */
	private void hindeSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from search (code 89) becomes this screen's result and closes it; cancelled
		// or other results are ignored.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 89:
				setResult(Activity.RESULT_OK,data);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
