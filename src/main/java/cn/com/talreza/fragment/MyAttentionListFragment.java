/*
 * Lists the users the account follows, paged 10 at a time, with pull-down refresh and pull-up
 * load-more. `initData` creates `beans` and the adapter, registers the pull listener and starts
 * the first fetch. `getData` sends a follows request through `HttpTask` with `begin` set to
 * `pageNum`, and `onSuccess` parses the reply into `beans` or restores state on failure.
 * `isLoading` stops a new pull while a request runs, and `TOUCH_TYPE` records which gesture
 * started it, so the reply knows whether to replace or append.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.adpter.MyAttentionAdapter;
import cn.com.talreza.model.MyAttentionModel;
import cn.com.talreza.model.Vo.InputFollowsVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionListFragment extends PetFriendBaseFragment{

    // 列表数据
    protected List<OutputUsersByAreaCodeVo> beans;
    /**
     * Kept so that `getData` can cancel the previous request before starting a new one.
     */
    private HttpTask task;
    private static final int MY_ATTENTION_TASK = 200;
    private MyAttentionAdapter mAdapter;
    /**
     * This is an item offset sent as `begin`, not a page index. It goes 1, 11, 21 as pages load.
     */
    private int pageNum = 1;

    private boolean isLoading = false;

    /**
     * Set by the pull listener. Its initial 0 matches neither gesture, so the first load relies on
     * the `pageNum == 1` checks.
     */
    private int TOUCH_TYPE;

    private int DOWN_REFRESH = 1;
    private int UP_LOAD = 2;
    private boolean isHasEmptyView = false;

    private static final String LOG_TAG = "MyAttentionListFragment";

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 10:
                mListView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initData() {
        // 设置适配器
    	LogUtil.e("MyAttentionListFragment", "initData");
    	beans = new ArrayList<OutputUsersByAreaCodeVo>();
        // The request is asynchronous, so the adapter created next exists before the reply
        // arrives.
        getData();
    	mAdapter = new MyAttentionAdapter(activity, beans);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
        	
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignores the pull while a request is still running, which stops overlapping
                // fetches.
                if(!isLoading){
                    TOUCH_TYPE = DOWN_REFRESH;
                    pageNum = 1;
                    getData();
                }
                
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isLoading){
                    TOUCH_TYPE = UP_LOAD;
                    // Moves the offset forward by one page of 10, for example from 1 to 11.
                    pageNum = pageNum + 10;
                    getData();
                }
            }
        });
    }
	@Override
	protected void initView() {
		
	}
	
	protected void getData() {
		// Set before the request and cleared in both `onSuccess` and `onException`.
		isLoading = true;
        if (task != null) {
            task.cancel(true);
        }
        
         task = new HttpTask(activity, MY_ATTENTION_TASK, MyAttentionListFragment.this);

         InputFollowsVo vo = new InputFollowsVo();
         vo.setCount(10);
         vo.setBegin(pageNum);
         task.execute(new String[] {
                 "http://api.lifecircle.example:8080/client-life-circle/v1/user/follows",
                 vo.toString() });
        
        LogUtil.e("MyAttentionListFragment", "initData");
        
    }

    @Override
    public void onSuccess(int id, String result) {
        activity.hideInfoProgressDialog();
        isLoading = false;
        switch (id) {
        case MY_ATTENTION_TASK:
        	MyAttentionModel vo = JSON
                    .parseObject(result, MyAttentionModel.class);
            String flag = vo.getFlag();
            String msg = vo.getMsg();
            if (ErrorCode.SUCCESS.getCode().equals(flag)) {
                if (vo.getDatas().size() > 0) {
                    // Replaces the list on pull-down or on the first load, when `TOUCH_TYPE` is
                    // still 0 and `pageNum` is 1. Otherwise it appends.
                    if (TOUCH_TYPE == DOWN_REFRESH || pageNum == 1) {
                        beans.clear();
                    }
                    beans.addAll(vo.getDatas());
                  //去掉自己
                    for(int i = 0;i<beans.size();i++){
                    	if(String.valueOf(beans.get(i).getUserId()).equals(AccountInfo.mallUserId)){
                    		beans.remove(i);
                    	}
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();
                    if(vo.getDatas().size()!=10&&pageNum!=1){
                        
                    }
                } else {
                	// Only a pull-down clears the list on an empty reply, so load-more keeps what
                	// is shown.
                	if (TOUCH_TYPE == DOWN_REFRESH) {
                        beans.clear();
                    }
                	mAdapter.notifyDataSetChanged();
                	mListView.onRefreshComplete();
                	// The empty view is configured only once, guarded by `isHasEmptyView`.
                	if(pageNum==1&&TOUCH_TYPE!=UP_LOAD){
                			if(!isHasEmptyView){
                				isHasEmptyView = true;
                				emptyMsg.setVisibility(View.VISIBLE);
                				emptyMsg.setText("这里什么也没有，多去关注几个人吧~");
                				emptyImg.setVisibility(View.VISIBLE);
                				emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.shq_no_atfriends_icon));
                    			mListView.setEmptyView(emptyView);
                			}
                    }
                }
            } else {
            	mListView.onRefreshComplete();
                activity.showToast(msg);
                // Rolls the offset back after a failed load-more, for example from 21 to 11, so
                // the next pull asks for the same page again.
                if (TOUCH_TYPE == UP_LOAD) {
                    pageNum = pageNum - 10;
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void refreshData() {
        // Clears and reloads from offset 1. `TOUCH_TYPE` is left unchanged.
        beans.clear();
        pageNum = 1;
        getData();
    };

    @Override
    public void onException(int id) {
        // UI is touched only while the activity is alive.
        if (activity != null && !activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            mListView.onRefreshComplete();
            isLoading = false;
            activity.showToast(getString(R.string.error_msg_26));
            if (TOUCH_TYPE == UP_LOAD) {
                pageNum = pageNum - 10;
            }
        }
    }
    
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	Intent intent = new Intent(activity,PetFriendDetailActivity.class);
    	// List positions are one ahead of `beans` indexes, so position 1 maps to `beans[0]`.
    	intent.putExtra("userId", beans.get((position - 1)).getUserId());
    	startActivity(intent);		
	}
}
