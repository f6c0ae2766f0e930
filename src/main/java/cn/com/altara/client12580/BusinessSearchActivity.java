/*
 * Searches the goods of one shop by keyword and shows the results in a pull-to-refresh grid. The
 * search button or the keyboard search action resets to page one and calls doSearch, which sends
 * the area code, page number, keyword and shop id through an HttpTask. onSuccess appends the
 * parsed goods, and onException rolls the page number back. Pull-down reloads page one and
 * reaching the last item loads the next page. The shared fields isLoading, hasNextPage, pageNo and
 * touchType decide whether a request may start and how its result is merged, while layout helpers
 * switch between the grid, the empty view and the network-error view.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.BusinessSeacherListGridViewAdapter;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessSearchActivity extends BaseActivity 
implements HttpTaskListener, OnItemClickListener, OnEditorActionListener{
	private static final String TAG = "BusinessSearchActivity";

	/**
	 * Request id passed to HttpTask and matched again in onSuccess to route the response.
	 */
	private static final int TASK_SEARCH = 101;
	
	private BusinessSeacherListGridViewAdapter adapter;

	/**
	 * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged
	 * so the grid stays in step.
	 */
	protected List<Good> myOrderList;
	
	protected PullToRefreshGridView mPullRefreshGridView;
	
	protected GridView mGridView;
	
	/**
	 * Set true when a request starts and false in requestOver. While it is true, a pull is ended
	 * at once and load-more is ignored. It starts true, so neither gesture does anything before
	 * the first search completes.
	 */
	protected boolean isLoading = true;
	// 控制翻页
	private int pageNo = 1;
	/**
	 * Page number saved before a pull-down refresh, so onException can restore it if the reload of
	 * page one fails.
	 */
	private int pageReNo;
	// 是否可以加载
	private boolean hasNextPage = true;
	
	private LinearLayout netErrLayout;
	
	private LinearLayout conEmpLayout;
	
	private LinearLayout mFootLayout;
	
	/**
	 * Gesture that started the current request, one of UP_LOAD, DOWN_UPDATA or SEARCH. onSuccess
	 * clears the list only for DOWN_UPDATA, and doSearch shows the progress dialog only for
	 * SEARCH.
	 */
	private int touchType;
	
	private int UP_LOAD = 0;
	
	private int DOWN_UPDATA = 1;
	
	private int SEARCH = 3;
	
	private Button mToTopBtn;
	private ImageView mProgressBar;
	private TextView mFootHintView;
	
	/**
	 * Latest request; doSearch calls cancel(true) on it before creating a replacement.
	 */
	private HttpTask searchTask;
	
	private EditText searchEdit;
	
	private String searchKeyString;
	
	private String  shopId;
	
	private LinearLayout deleteImg;
	
	/**
	 * Total reported by the server, compared with the list size to decide hasNextPage.
	 */
	private int totalResult;
	
	private LinearLayout gridLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_search_list);
		this.myOrderList = new ArrayList<Good>();
		this.adapter = new BusinessSeacherListGridViewAdapter(this, myOrderList);
		initUI();
	}

	/**
	 * Reads the shop id and entry source from the intent, wires views and listeners, and focuses
	 * the search field; no request is sent until the user searches. A missing storeId calls
	 * finish, but the rest of this setup still runs.
	 */
	private void initUI(){
		Intent intent = getIntent();
		shopId = intent.getStringExtra("storeId");
		if(shopId==null)
			finish();
		
		String comeFrom=intent.getStringExtra("COMEFROM");
		
		this.searchEdit = (EditText)findViewById(R.id.search_edit);
		// The hint depends on the COMEFROM extra; any other or absent value uses the string
		// resource.
		if("japan".equals(comeFrom)){
			searchEdit.setHint("搜索店内商品");
		}else{
			searchEdit.setHint(R.string.search_business_keyword_hint);
		}
		
		searchEdit.setOnEditorActionListener(this);
		
		netErrLayout = (LinearLayout) findViewById(R.id.llLoading);
		
		conEmpLayout = (LinearLayout) findViewById(R.id.xlistview_empty_ll);
		gridLayout=(LinearLayout)findViewById(R.id.gridLayout);
		
		this.mFootLayout = (LinearLayout)findViewById(R.id.xlistview_footer_ll);
		this.deleteImg =(LinearLayout)findViewById(R.id.delete_edit);
		deleteImg.setOnClickListener(this);
		initFootView();
		
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
		mPullRefreshGridView.setOnRefreshListener(new MyOnRefreshListener());
		mPullRefreshGridView.setOnLastItemVisibleListener(new MyOnLastItemVisibleListener());
		mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());
		
		mGridView = mPullRefreshGridView.getRefreshableView();
		
		mGridView.setAdapter(adapter);
		// A transparent selector removes the default highlight on pressed grid items.
		mGridView.setSelector(new ColorDrawable(0));
		mGridView.setOnItemClickListener(this);
		
		
		findViewById(R.id.btn_retry).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.search_text).setOnClickListener(this);
		this.mToTopBtn = (Button) findViewById(R.id.top_blue);
		this.mToTopBtn.setOnClickListener(this);
		
		hideAllLayout();
		
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		searchEdit.addTextChangedListener(watcher);
	}
	
	/**
	 * Shows the clear button only while the field holds text, and makes it unclickable while
	 * hidden.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s.length()>0){
				deleteImg.setVisibility(View.VISIBLE);
				deleteImg.setClickable(true);
			}else{
				deleteImg.setClickable(false);
				deleteImg.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Handles the keyboard search action exactly like the search button: back to page one, an
	 * emptied list and SEARCH mode. It returns false in every case, so the event is not reported
	 * as consumed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			pageNo = 1;
			searchKeyString = searchEdit.getText().toString().trim();
			hideSoftInput(v.getWindowToken());
			myOrderList.clear();
			myOrderList.removeAll(myOrderList);
			adapter.notifyDataSetChanged();
			touchType = SEARCH;
			doSearch();
			break;
		default:
			break;
		}
		return false;
	}
	
	
	/**
	 * Builds a looping animation of four frames at 150 ms each and sets it as the footer progress
	 * image.
	 */
	private void initFootView(){
		this.mProgressBar = (ImageView) findViewById(R.id.xlistview_footer_progressbar);
        this.mFootHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        this.mFootHintView.setText(R.string.xlistview_header_hint_loading);
 
        // 动画 
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading1), 150);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading2), 150);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading3), 150);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading4), 150);
        frameAnimation.setOneShot(false);
        this.mProgressBar.setImageDrawable(frameAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			BusinessSearchActivity.this.finish();
			break;
		// Fades the button out and jumps the grid back to the first item.
		case R.id.top_blue:
			// 移回到最上面
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mGridView.setSelection(0);
			break;
		case R.id.btn_retry:
			// Retry reloads page one with the current keyword, and touchType is left as it was.
			netErrLayout.setVisibility(View.GONE);
			refresh();
			break;
		case R.id.delete_edit:
			// Clearing the error first removes any empty-keyword message set by isSuccessString.
			searchEdit.setError(null);
			searchEdit.setText("");
			break;
		case R.id.search_text:
			pageNo = 1;
			searchKeyString = searchEdit.getText().toString().trim();
			hideSoftInput(v.getWindowToken());
			myOrderList.clear();
			myOrderList.removeAll(myOrderList);
			adapter.notifyDataSetChanged();
			touchType = SEARCH;
			doSearch();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Shows the grid, then sends one page request for the current keyword and pageNo; the answer
	 * arrives in onSuccess or onException, tagged with TASK_SEARCH.
	 */
	private void doSearch() {
		conEmpLayout.setVisibility(View.GONE);
		netErrLayout.setVisibility(View.GONE);
		gridLayout.setVisibility(View.VISIBLE);
		
		isLoading = true;
		// An empty keyword stops here after isLoading has been set true and an error shown on the
		// field, so pull and load-more stay idle until a request completes.
		if (!isSuccessString(searchKeyString))
			return;

		adapter.setKeyWord(searchKeyString);
		if (touchType == SEARCH) {
			showInfoProgressDialog();
		}

		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new HttpTask(TASK_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			// The area code comes from stored settings with a fixed default, and the page number
			// is sent as a string.
			json.put("AREA_CODE", setting.getString("areacodeMall",
					"320500"));
			json.put("PAGE_NO", String.valueOf(pageNo));
			json.put("KEY_WORD", searchKeyString);
			json.put("SORT", "0");
			json.put("SHOP_ID", shopId);

			String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// execute receives the JSON body, a verification string from Util and the stored SID,
			// which defaults to an empty string.
			searchTask.execute("http://api.shop.example:8080/client_new/v1/goods/getGoodsList", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(TAG, "doSearch()", e);
		}

	}

		/**
		 * Marks the tapped good as coming from search and passes it to the detail screen. Any
		 * exception, such as a position outside the list, is only printed.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				Good good = myOrderList.get(position);		
				good.source="search";
				good.remark="search";
				
				Intent intent = new Intent(this,B2CDetailActivity.class);
				intent.putExtra("GOOD", good);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onSuccess(int id, JSONObject jsonObject) {
			// Responses that arrive while the activity is finishing are dropped.
			if (isFinishing())
				return;

			switch (id) {
			case TASK_SEARCH:
				this.hideInfoProgressDialog();
				try {
					// Only a response whose flag equals this value is read as data. Anything else
					// goes to onException, which restores the page number.
					if ("00-00".equals(jsonObject.opt("flag"))) {
						JSONArray array = jsonObject.optJSONArray("datas");
						
						totalResult=jsonObject.optInt("totalcount");
						// An empty page shows the empty view only when nothing is listed yet; a
						// later empty page just ends loading.
						if (array == null || array.length() == 0) {
							if(myOrderList.size()==0){
								showEmptyLayout();
							}
						} else {	
							int len = array.length();
							// 如果是下拉刷新，清空数据
							if (touchType == DOWN_UPDATA) {
								this.myOrderList.clear();
								this.myOrderList.removeAll(myOrderList);
							}
							for (int i = 0; i < len; i++) {
								Good shop = ModelUtil.readBusinessGood(array
										.optJSONObject(i));
								// Entries that ModelUtil cannot read are skipped, so the list may
								// grow by fewer than len items.
								if (shop != null) {
									this.myOrderList.add(shop);
								}
							}
							// Another page is assumed only if this one held at least 10 items and
							// the list is still below the server total. For example, len 10 with
							// list 20 and total 35 gives true, while len 7 or a list of 35 gives
							// false.
							if(len>=10&&myOrderList.size()<totalResult){
								hasNextPage = true;
							}else{
								hasNextPage = false;
							}
							adapter.notifyDataSetChanged();	
							
						}
						
						onRefreshComplete();
						requestOver();
					} else {
						onException(id);
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "Exception", e);
				}
				break;
			default:
				break;
			}
		}

		protected void showEmptyLayout() {
			if (myOrderList.size() == 0) {
				gridLayout.setVisibility(View.GONE);
				conEmpLayout.setVisibility(View.VISIBLE);
				netErrLayout.setVisibility(View.GONE);
			}
		}
		protected void onRefreshComplete() {
			this.mPullRefreshGridView.onRefreshComplete();
		}

		/**
		 * Ends each request: clears isLoading so the listeners may start another, stops the pull
		 * animation and hides the footer.
		 */
		private void requestOver() {
			isLoading = false;
			onRefreshComplete();
			showListLayout();
		}

		protected void showListLayout() {
			mPullRefreshGridView.setVisibility(View.VISIBLE);
			hideFootView();
		}

		/**
		 * The footer appears only below existing items, so a first page never shows it.
		 */
		protected void showFootView() {
			if (myOrderList.size() > 0) {
				mFootLayout.setVisibility(View.VISIBLE);
	            this.mProgressBar.setVisibility(View.VISIBLE);
			}
		}
		
		protected void hideFootView() {
			mFootLayout.setVisibility(View.GONE);
			this.mProgressBar.setVisibility(View.GONE);
		}

		/**
		 * Runs on a failed request and also on a response with an unexpected flag. With nothing
		 * loaded on page one, the error view is shown; otherwise the page number is rolled back
		 * and a toast is shown.
		 */
		@Override
		public void onException(int id) {
			// 请求结束，刷新界面
			this.hideInfoProgressDialog();
			// 刷新完毕，界面！
			requestOver();
			if (pageNo == 1 && myOrderList.size() == 0) {
				// 显示错误界面
				showErrorEmptyLayout();
			} else {
				// 回退页码
				if (touchType == DOWN_UPDATA) {
					// For example, a refresh from page 3 saved pageReNo 3 and set pageNo to 1; on
					// failure pageNo returns to 3, so the next load-more asks for page 4.
					this.pageNo = this.pageReNo;
				} else {
					// Load-more had raised pageNo, for example from 2 to 3; on failure it drops
					// back to 2, so the same page is requested next time.
					pageNo--;
				}
				Toast.makeText(this, R.string.connect_server_failed,Toast.LENGTH_SHORT).show();
			}
		}
		
		public void refresh() {
			this.pageNo = 1;
			doSearch();
		}

		/**
		 * pageNo is raised before the request is sent, and onException lowers it again on failure.
		 */
		public void loadMore() {
			this.pageNo++;
			showFootView();
			doSearch();
		}
		
		protected void showErrorEmptyLayout() {
			if (myOrderList.size() == 0) {
				gridLayout.setVisibility(View.GONE);
				netErrLayout.setVisibility(View.VISIBLE);
				conEmpLayout.setVisibility(View.GONE);
			}
		}
		
		private void hideSoftInput(IBinder token){
		    if (token != null) {  
		        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  
		    } 
		}
		
		private void hideAllLayout(){
			netErrLayout.setVisibility(View.GONE);
			conEmpLayout.setVisibility(View.GONE);
			mFootLayout.setVisibility(View.GONE);
		}
		
		/**
		 * A null or empty keyword sets an error on the field and returns false.
		 */
		private boolean isSuccessString(String keyword){
			if(TextUtils.isEmpty(keyword)){
				searchEdit.setError(Util.getTextError(getString(R.string.null_keyword)));
				return false;
			}
			return true;
		}
		
		/**
		 * On pull-down, saves the current page and reloads from page one; while a request is
		 * running, the pull is ended at once instead.
		 */
		class MyOnRefreshListener implements OnRefreshListener<GridView>{
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				if (!isLoading) {
					touchType = DOWN_UPDATA;
					pageReNo = pageNo;
					refresh();
				} else {
					onRefreshComplete();
				}
			}
			
		}
		
		class MyOnLastItemVisibleListener implements OnLastItemVisibleListener{

			@Override
			public void onLastItemVisible() {
				// Requires a next page and no running request, so reaching the end of the grid
				// starts at most one load.
				if (hasNextPage && !isLoading) {
					touchType = UP_LOAD;
					loadMore();
				}
			}
			
		}
		
		class MyOnScrollListener implements OnScrollListener{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			/**
			 * Shows the button only when the first visible item is exactly 2 and hides it only at
			 * 0. Positions 1 and 3 onwards leave it unchanged, so a fling that skips past 2 does
			 * not show it.
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
	           
	            // 滚动到一定位置时显示回到顶部
	            if (firstVisibleItem == 2) {
	            	if (mToTopBtn.getVisibility() == View.GONE) {
	            		mToTopBtn.startAnimation(Util.getFadeInAnimation());
	            		mToTopBtn.setVisibility(View.VISIBLE);
	            	}
	            } else {
	            	if (firstVisibleItem == 0) {
	            		if (mToTopBtn.getVisibility() == View.VISIBLE) {
	            			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
	            			mToTopBtn.setVisibility(View.GONE);
	            		}
	            	}
	            }
			}
		}

}
