/*
 * Filters the user's contacts as they type. initnumarg copies the application's contact list into
 * gCB and, on its first call, attaches a filtering adapter to the list view. Each text change
 * filters that adapter and broadcasts the current input on a fixed action. If no cached preload
 * exists and MainActivity reports contacts are still being read, a progress dialog shows until
 * RECEIVER_GET_CONTACT_SUCCESS arrives. Its receiver then hides the dialog and posts message 0 to
 * mHandler, which calls initnumarg.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.SearchContactsResultAdpater;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class SearchConactsActivity extends BaseActivity{
	// 1代表已有输入内容,0代表无输入内容
	private static int status = 0;
	public static String RECEIVER_GET_CONTACT_SUCCESS="SearchConactsActivity.GET_CONTACT_SUCCESS";

	private RefreshListBroadReceiver refreshReceiver;
	private ListView searchListView;
	private LinearLayout ll_searchListView;
	private TextView cancel;
	private EditText  nums;
	
	private SearchContactsResultAdpater adapter=null;
    /**
     * initnumarg clears and refills this list in place rather than replacing it.
     */
    public List<ContactsModel> gCB=new ArrayList<ContactsModel>();
	private StoreAllianceApp application;
    private ACache mCache;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_contact);

		status = 0;
		application = (StoreAllianceApp) getApplication();
		mCache=ACache.get(this);
		
		initView();
		refreshReceiver=new RefreshListBroadReceiver();
		registerReceiver(refreshReceiver, new IntentFilter(RECEIVER_GET_CONTACT_SUCCESS));
        // Unchecked cast of whatever ACache stored under "contactsPreload"; it is null when
        // nothing was cached.
        List<ContactsModel> listPreload=(List<ContactsModel>) mCache.getAsObject("contactsPreload");
        // The progress dialog is shown only when both hold: no preload in the cache and the
        // contact read flag is set. Otherwise contacts are loaded at once.
        if(listPreload==null&&MainActivity.isAreadyGetContact){//正在读取联系人
        	showInfoProgressDialog(new String []{"联系人数据读取中..."});
        }else{
        	initnumarg();
        }
	}

	
	/**
	 * 初始化视图
	 */
	private void initView() {
		searchListView = (ListView) findViewById(R.id.contact_list);
		ll_searchListView = (LinearLayout) findViewById(R.id.ll_contact_list);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		nums = (EditText) findViewById(R.id.nums);
		nums.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// With no contacts or empty input, the panel is hidden; status becomes 1 if some
				// text exists and 0 otherwise.
				if (gCB == null
						|| gCB.size() < 1 || "".equals(s.toString())
						|| s == null) {
					if (s != null && s.length() > 0) {
						ll_searchListView.setVisibility(View.GONE);
						status = 1;
					} else {
						ll_searchListView.setVisibility(View.GONE);
						status = 0;
					}
				} else {
					// Reaching this branch means gCB is non-empty, which only initnumarg makes
					// happen, and that same call creates adapter, so adapter is set here.
					if (status == 0) {
						ll_searchListView.setVisibility(View.VISIBLE);
						status = 1;
					}
					adapter.getFilter().filter(s);
				}
				// 广播当前输入内容
				String bgss = "NA";
				if (s == null || "".equals(s.toString().trim())) {
				} else {
					bgss = s.toString();
				}
				Intent intent = new Intent("com.roya.voipapp1");
				intent.putExtra("type", 0);
				intent.putExtra("nums", bgss);
				sendBroadcast(intent);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}
	public void initnumarg(){ 
		List<ContactsModel> cblisttmp = application.getContactBeanList();
		gCB.clear();
		gCB.addAll(cblisttmp);
				// Only the first call builds and wires the adapter; later calls just refill gCB.
				if(adapter==null){
					adapter = new SearchContactsResultAdpater(this);
				adapter.assignment(gCB);
				searchListView.setAdapter(adapter);
				searchListView.setTextFilterEnabled(true);
				searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// A touch-driven scroll while results are visible broadcasts type 1 with
						// isFlag 0.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL&&ll_searchListView.getVisibility()==View.VISIBLE) {
							if(nums.getText()!=null&&!"".equals(nums.getText().toString())){
								
							}
							Intent intent=new Intent("com.roya.voipapp1");
							intent.putExtra("type", 1);
							intent.putExtra("isFlag", 0);
							sendBroadcast(intent);
						}
						
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});	
				}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	
	public class RefreshListBroadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent != null) {
				final String action = intent.getAction();
				if(SearchConactsActivity.RECEIVER_GET_CONTACT_SUCCESS.equals(action)){
					hideInfoProgressDialog();	
					// Posts message 0 so that initnumarg runs from mHandler, on the thread whose
					// looper the handler was created on.
					mHandler.sendEmptyMessage(0);
				}
			}
		}
	};
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initnumarg();
				break;
			default:
				break;
			}
		};
	};
}
