/*
 * Shows a paged list of users who liked a blog post, whose id arrives as the "blogId" extra.
 * doSearch sends an InputLikesVo page request through HttpTask. onSuccess parses the OutputLikesVo
 * reply and converts each LikeItem into the OutputUsersByAreaCodeVo rows that NearbyMemberAdapter
 * shows, replacing the list for page 1 and appending for later pages. Pull-down resets the page
 * and pull-up advances it, while errors and empty later pages step the page back so the next pull
 * asks for it again. Tapping a row opens the user's own centre or the liker's detail page.
 */
package cn.com.talreza;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talreza.adpter.NearbyMemberAdapter;
import cn.com.talreza.model.LikeItem;
import cn.com.talreza.model.Vo.InputLikesVo;
import cn.com.talreza.model.Vo.NearbyPeopleBean;
import cn.com.talreza.model.Vo.OutputLikesVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LikePeopleActivity extends BaseActivity implements HttpTaskListener,AdapterView.OnItemClickListener {
	public static final String LOG_TAG = "LikePeopleActivity";
	private PullToRefreshListView listView;
	private NearbyMemberAdapter adapter;
	private List<OutputUsersByAreaCodeVo> list;
	public static final int TASK_GET_NEARBY = 1;
	private HttpTask task;
	private LinearLayout mEmptyLayout;
	private View mEmptyView;
	/**
	 * 1-based page number, which doSearch turns into a start offset.
	 */
	private int begin = 1;
	private int PAGE_SIZE = 10;
	private long blogId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_activity_nearby_people);
		setHeadTitle(R.string.shq_like_people_title);
		blogId = getIntent().getLongExtra("blogId",0l);
		initView();
		doSearch();
	}

	private void initView(){
		list = new ArrayList<OutputUsersByAreaCodeVo>();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyOnRefreshListener());
		listView.getFooterLayout().setPullLabel("上拉加载更多");
		listView.getHeaderLayout().setPullLabel("下拉刷新数据");
		listView.setOnItemClickListener(this);
		adapter = new NearbyMemberAdapter(this,list);
		listView.setAdapter(adapter);

		mEmptyView = LayoutInflater.from(this).inflate(R.layout.shq_member_empty_view, null);
		mEmptyLayout = (LinearLayout)mEmptyView.findViewById(R.id.empty_ll);

	}

	private void doSearch(){
		try{
			// The blocking progress dialog is shown only for the first load into an empty list,
			// not for pulls.
			if(begin == 1 && list.size()==0) {
				showInfoProgressDialog();
			}
			// Cancels any running request before a new one starts, so overlapping pulls do not
			// both stay active.
			if(task!=null){
				task.cancel(true);
			}

			task = new HttpTask(this, TASK_GET_NEARBY, this);
			InputLikesVo vo = new InputLikesVo();
			vo.setBlogId(blogId);
			// With ten rows per page, page 3 asks for rows starting at 21, count 10.
			vo.setBegin((begin-1)*PAGE_SIZE+1);
			vo.setCount(PAGE_SIZE);
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread-pool
			// executor is used to keep parallel execution.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute("http://api.example:8080/client-life-circle/v1/like/likes", vo.toString());
			}else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/like/likes", vo.toString());
			}
		}catch (Exception e){
			LogUtil.e(LOG_TAG, "doSearch()", e);
			onException(TASK_GET_NEARBY);
		}
	}

	/**
	 * Copies only the five fields the member adapter uses. The caller must have checked that
	 * getDatas() is not null.
	 */
	private List<OutputUsersByAreaCodeVo> transBeanList(OutputLikesVo lo){
		List<OutputUsersByAreaCodeVo> tempList = new ArrayList<OutputUsersByAreaCodeVo>();
		for(int i=0;i<lo.getDatas().size();i++){
			LikeItem item = lo.getDatas().get(i);
			OutputUsersByAreaCodeVo tempVo = new OutputUsersByAreaCodeVo();
			tempVo.setAreaCode(item.getAreaCode());
			tempVo.setFollowed(item.isFollowed());
			tempVo.setImg(item.getImg());
			tempVo.setNickName(item.getNickName());
			tempVo.setUserId(item.getUserId());
			tempList.add(tempVo);
		}

		return tempList;
	}

	@Override
	public void onSuccess(int id, String result) {
		// Replies that arrive after the activity began finishing are ignored.
		if(!isFinishing()){
			hideInfoProgressDialog();
			switch(id){
				case TASK_GET_NEARBY:{
					try{
						OutputLikesVo lo = JSON.parseObject(result, OutputLikesVo.class);
						if(lo!=null){
							if(ErrorCode.SUCCESS.getCode().equals(lo.getFlag())){
								NearbyPeopleBean bean = new NearbyPeopleBean();
								// A null data list ends the refresh without touching the rows or
								// the page number.
								if(lo.getDatas() == null){
									listView.onRefreshComplete();
									adapter.notifyDataSetChanged();
									break;
								}
								bean.setDatas(transBeanList(lo));
								// Page 1 replaces the rows, so a pull-down shows fresh data
								// instead of duplicates.
								if(begin == 1) {
									list.clear();
								}
								if(bean.getDatas()!=null && bean.getDatas().size()>0){
									showListLayout();
									list.addAll(bean.getDatas());
								}else{
									// An empty later page steps begin back, so the next pull-up
									// asks for the same page again. An empty first page shows the
									// empty view.
									if(begin>1){
										showToast("没有更多了");
										begin--;
									}else {
										showEmptyLayout();
									}
								}
							}else{
								showToast(lo.getMsg());
								if(begin>1) {
									begin--;
								}
							}

							listView.onRefreshComplete();

							adapter.notifyDataSetChanged();
						}
					}catch(Exception e){
						LogUtil.e(LOG_TAG, "onSuccess()", e);
						onException(id);
					}
					break;
				}
			}


		}
	}


	@Override
	public void onException(int id) {
		// Rolls back the page that failed, so the next pull-up retries it, and always ends the
		// refresh spinner and dialog.
		if(!isFinishing()){
			switch(id){
				case TASK_GET_NEARBY:{
						if(begin>1) {
							begin--;
						}
					break;
				}
			}
			listView.onRefreshComplete();
			hideInfoProgressDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one because the pull-to-refresh list places its header row at
		// position 0.
		OutputUsersByAreaCodeVo vo = list.get(position-1);
		// The user id is compared as a string with the logged-in id, to send the user to their own
		// centre instead of a detail page.
		if(String.valueOf(vo.getUserId()).equals(AccountInfo.mallUserId)){
			Intent intent = new Intent(this, UserCenterActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, PetFriendDetailActivity.class);
			intent.putExtra("userId", vo.getUserId());
			startActivity(intent);
		}
	}

	protected void showListLayout() {

		listView.setVisibility(View.VISIBLE);
	}
	public void showEmptyLayout() {

		((ImageView)mEmptyView.findViewById(R.id.img)).setVisibility(View.VISIBLE);
		((ImageView)mEmptyView.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.drawable.shq_no_atfriends_icon));
		((TextView)mEmptyView.findViewById(R.id.show_msg)).setText("抱歉，没有找到符合条件的博友！");
		// The empty view is attached only when the first page comes back empty.
		listView.setEmptyView(mEmptyView);
		mEmptyLayout.setVisibility(View.VISIBLE);
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{


		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			begin = 1;
			doSearch();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page advances only when rows exist; with an empty list, pull-up reloads the
			// current page.
			if(list.size()>0)
				begin++;
			doSearch();
		}
	}
}
