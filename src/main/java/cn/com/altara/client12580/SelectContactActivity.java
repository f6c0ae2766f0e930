/*
 * Lets the user pick an existing contact to receive the phone number passed in the "PhoneNum"
 * extra, then hands that contact to AddContactsActivity and finishes with RESULT_OK once that
 * screen reports success. Contacts come from the "contactsPreload" cache entry; when that entry is
 * absent a loading view stays up until a RECEIVER_GET_CONTACT_SUCCESS broadcast triggers a reload.
 * Loading reads the cache on a worker thread, then on the main thread sorts the flat contact list
 * and splits it into one expandable group per sort letter, which backs both the adapter and the
 * two letter side bars. Scroll callbacks keep a floating header showing the letter of the group at
 * the top of the list and slide it up as the next group arrives.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ContactsListAdapter;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.utils.ACache;
import cn.com.altara.client12580.utils.AZComparator;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.SideBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener,ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener,AbsListView.OnScrollListener,ExpandableListView.OnGroupCollapseListener {

	/**
	 * Number of groups currently expanded, kept equal to ids.size() by the expand and collapse
	 * callbacks; onScroll hides the floating header while it is zero.
	 */
	private int count_expand = 0;
	/**
	 * Starts at -1 so no header offset is applied before any group expands; onGroupExpand stores a
	 * raw group index here, while onScroll stores the top group's index plus two, the same form
	 * getHeight compares against.
	 */
	private int the_group_expand_position = -1;
	/**
	 * Used as a set of expanded group positions, each key mapping to itself, so expanding the same
	 * group twice still counts once.
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();

	/**
	 * Height of a group header row, measured in onScroll whenever a header sits at the top of the
	 * list; it stays 0 until then, which makes onScroll return early.
	 */
	private int indicatorGroupHeight ;
	private FrameLayout view_flotage;
	private TextView dialog;
	private TextView mTopItem;
	// 城市列表view的adapter
	private ContactsListAdapter mAdapter;
	private AnimatedExpandableListView mCityListView;
	private SideBar sideBar;
	private SideBar sideBarHot;
	private ACache mCache;
	private List<String> mSortList;
    private String phoneNum;
    private FrameLayout mDataShowView;
    private View loading_ll;
      /**
       * Flat contact list; sortAllData sorts it in place and slices it into the groups of
       * sortContactsList.
       */
      private List<ContactsModel> contactsModelList=new ArrayList<ContactsModel>();
	
	/**
	 * 通知刷新联系人列表的广播action
	 */
	public static String RECEIVER_GET_CONTACT_SUCCESS = "SelectContactActivity.GET_CONTACT_SUCCESS";
	private RefreshListByAppBroadReceiver refreshReceiver;

	/**
	 * 联系人的完整信息
	 */
	
	private StoreAllianceApp allianceApp;
	private AZComparator azComparator;
	/**
	 * Groups shown by mAdapter, one per sort letter, each holding its contacts as children; it is
	 * cleared and refilled in place, never reassigned, after being passed to the adapter.
	 */
	private List<SortModel> sortContactsList;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contactlist);
		setHeadTitle("联系人列表");
		allianceApp = (StoreAllianceApp)getApplicationContext();
		mCache = ACache.get(SelectContactActivity.this);
		initView();
		initData();
		
		// The receiver is registered even when initData has already called finish, and onDestroy
		// unregisters it.
		refreshReceiver = new RefreshListByAppBroadReceiver();
		registerReceiver(refreshReceiver, new IntentFilter(RECEIVER_GET_CONTACT_SUCCESS));
	}

	/**
	 * Binds the views and installs this activity as the list's expand, click, scroll and collapse
	 * listener; both side bars share the dialog TextView and the same jump logic.
	 */
	private void initView() {
		loading_ll=findViewById(R.id.loading_ll);
		mCityListView = (AnimatedExpandableListView) findViewById(R.id.elvTheatre);
		view_flotage = (FrameLayout) findViewById(R.id.topGroup);
		mTopItem = (TextView) findViewById(R.id.tvFilmitemTitle);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBarHot = (SideBar) findViewById(R.id.sidrbarHot);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBarHot.setTextView(dialog);
		mDataShowView = (FrameLayout) findViewById(R.id.flElvTheatre);

		view_flotage.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                try {
                    // Any exception here, such as a NullPointerException while mAdapter is still
                    // unset, is swallowed and the list stays where it is.
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    Log.d("contacts", "position:" + position + ",s:" + s.charAt(0));
                            mCityListView.setSelectedGroup(position);
                } catch (Exception e) {
                }
            }
        });
        sideBarHot.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                try {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    Log.d("contacts", "position:" + position + ",s:" + s.charAt(0));
                    mCityListView.setSelectedGroup(position);
                } catch (Exception e) {
                }
            }
        });
		
		 // Null removes the default expand arrow from group rows.
		 mCityListView.setGroupIndicator(null);

	     mCityListView.setOnGroupExpandListener(this);

		 mCityListView.setOnGroupClickListener(this);
		 
		 mCityListView.setOnChildClickListener(this);

		 mCityListView.setOnScrollListener(this);
		 
		 mCityListView.setOnGroupCollapseListener(this);
		
		view_flotage.setOnClickListener(this);
		
	}

	private void initData() {
	    // A missing or empty number ends the screen at once, because every child click adds this
	    // number to the chosen contact.
	    phoneNum = getIntent().getStringExtra("PhoneNum");
	    if(Util.isEmpty(phoneNum)){
	        showToast("号码为空，数据异常");
	        finish();
	    } else {
	        mSortList = new ArrayList<String>();
	        azComparator = new AZComparator();
	        sortContactsList = new ArrayList<SortModel>();
	        // 初始化二级列表的Adapter
	        mAdapter = new ContactsListAdapter(this,sortContactsList);
	        mCityListView.setAdapter(mAdapter);

	        // Unchecked cast of the cached object; null means the cache holds no contact list yet,
	        // which decides between waiting for the broadcast and loading now.
	        List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject("contactsPreload");
	        if (MainActivity.isAreadyGetContact && (listPreload==null || listPreload.size() == 0)) {
	            // 已经取过通讯录但是没有任何元素，不必请求通讯录了，否则还是每次都会去请求通讯录
	            showToast("您还没有联系人数据");
	            finish();
	        } else if (listPreload == null) {
	            // 联系人为空，显示loadingDialog给用户提示
	            loading_ll.setVisibility(View.VISIBLE);
	        } else {
	            // 联系人不为空
	            getContacts();
	        }
	    }
	}
	
	
private void getContacts(){
		
		if(contactsModelList != null){
			// Emptied before the worker starts; the posted task clears it again before refilling.
			contactsModelList.clear();
			// Reading runs off the main thread. The lists are rebuilt on the main thread, and
			// views are touched only after message 100 reaches mHandler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					final List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject("contactsPreload");
					// Posting to mHandler runs the refill and sort on the main thread, so the
					// lists the adapter reads change only there.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
				if(listPreload != null && listPreload.size()>0){
						contactsModelList.clear();
						allianceApp.setContactBeanList(listPreload);
						contactsModelList.addAll(listPreload);
						sortAllData();
					}else{
						// 第一次登录的时候加载的数据
						System.out.println("First login need to load data!");
					}
						}
					});
					// Queued on the same handler after the posted task, so refreshList runs only
					// once sorting is done; it also runs when the cache turned out empty, which
					// still hides the loading view.
					mHandler.sendEmptyMessage(100);
				}
			}).start();
		}
		Log.e("12580", "getContacts end");
	}

	/**
	 * Created during activity construction on the main thread, so it uses the main Looper; message
	 * 100 is the only one acted on.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				refreshList();
			}
		};
	};
	/**
	 * Request code onActivityResult matches to recognise the AddContactsActivity result.
	 */
	private final int REQUEST_EDIT_CONTACTS=200;
	private void sortAllData() {
		Log.e("12580", "sortAllData start");
		// Sorting first puts contacts with the same sort letter next to each other, which the
		// grouping below relies on.
		Collections.sort(contactsModelList,azComparator);
		if(sortContactsList != null){
			sortContactsList.clear();
		}
		 // Collects the index of each contact whose sort letter differs, ignoring case, from the
		 // previous one, that is each group start; for letters A, A, B, C, C it becomes [0, 2, 3].
		 List<Integer> positionList = new ArrayList<Integer>();
 	    for (int i = 0; i < contactsModelList.size(); i++) {
 	    	String sortString = contactsModelList.get(i).getSortLetters();
 	        if (i == 0) {
 	        	positionList.add(i);
 	        } else {
 	        	String sortString2 = contactsModelList.get(i-1).getSortLetters();
 	            if (!sortString.equalsIgnoreCase(sortString2)) {
 	            	positionList.add(i);
 	            }
 	        }
 	    }
 	    for(int j=0; j<positionList.size(); j++){
 	    	int tempInt = positionList.get(j);
 	    	SortModel sortModel = new SortModel();
 	    	List<CityModel>listStr=new ArrayList<CityModel>();
 	    	// The group label is the first contact's letter upper-cased, so a group starting with
 	    	// "a" is shown as "A".
 	    	String sortString3 = contactsModelList.get(positionList.get(j)).getSortLetters().toUpperCase();
 	    	sortModel.setName(sortString3);
 	    	sortModel.setSortLetters(sortString3);
 	    	// Copies contacts from this group's start up to the next group's start; for the last
 	    	// group the condition fails at once and the block below copies the rest. With [0, 2,
 	    	// 3] over five contacts the groups get indices 0 to 1, 2, and 3 to 4.
 	    	for(int m=tempInt; j+1 < positionList.size() && m < positionList.get(j+1); m++){
 	    		listStr.add(contactsModelList.get(m));
 	    	}
 	    	// Start indices strictly increase, so only the last group matches here.
 	    	if(tempInt == positionList.get(positionList.size()-1)){
 	    		for(int n=tempInt; n< contactsModelList.size(); n++){
 	    			listStr.add(contactsModelList.get(n));
 	    		}
 	    	}
 	    	sortModel.setmChild(listStr);
 	    	sortContactsList.add(sortModel);
 	    }
 		// mSortList mirrors the group letters in group order and is handed to both side bars in
 		// refreshList.
 		if(sortContactsList != null && mSortList != null){
 			mSortList.clear();
 			for(int i=0;i< sortContactsList.size();i++){
	 			String sort = sortContactsList.get(i).getSortLetters();
	 			mSortList.add(sort);
	 		}
 		}
 		Log.e("12580", "sortAllData end");
	}
	
	/**
	 * 刷新通讯录列表的方法
	 */
	private void refreshList() {
		sideBar.setSortList(mSortList);
        sideBarHot.setSortList(mSortList);
        sideBar.invalidate(); 
        sideBarHot.invalidate();
		mAdapter.notifyDataSetChanged();
		// Expanding after notifyDataSetChanged lets expandAll see the new group count.
		expandAll();
		if(sortContactsList.size() > 0){
			mDataShowView.setVisibility(View.VISIBLE);
		} else {
			mDataShowView.setVisibility(View.GONE);
		}
		loading_ll.setVisibility(View.GONE);
	}
	
	
	/**
	 * 默认展开全部分组列表
	 */
	private void expandAll() {
		// Expands from last group to first; each call fires onGroupExpand, so ids and count_expand
		// end up counting every group, and the group id cast to int is used as the position.
		for (int i = mAdapter.getGroupCount()-1; i >= 0; i--) {
			mCityListView.expandGroup((int)mAdapter.getGroupId(i));
		}
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		the_group_expand_position = groupPosition;

		ids.put(groupPosition, groupPosition);
		count_expand = ids.size();
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		return true;//让自定义组的点击事件失效
	}



	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Cast back to ContactsModel because groups keep their children in a CityModel list.
		ContactsModel model = (ContactsModel) sortContactsList.get(groupPosition).getmChild().get(childPosition);
		if (model != null) {
		    // 拿到联系人，直接向联系人里添加号码
		    if (!model.getPhoneList().contains(phoneNum)) {
		        model.getPhoneList().add(phoneNum);
		    }
		}
		toEditContact(model);
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}
	/**
	 * 跳转到补全联系人并选择联系人页面
	 */
	public void toEditContact(ContactsModel contactsModel) {
		Intent intent = new Intent(SelectContactActivity.this,
				AddContactsActivity.class);
		if (contactsModel != null) {
			try {
				// The contact travels as a string built by SerializableUtil; if that throws
				// IOException nothing is started and the user stays on this screen.
				intent.putExtra("ContactsModel", SerializableUtil.obj2Str(contactsModel));
				startActivityForResult(intent, REQUEST_EDIT_CONTACTS);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the edit screen with a non-null data Intent closes this
		// one and passes RESULT_OK up; cancels and other requests leave it open.
		if (resultCode==RESULT_OK && requestCode == REQUEST_EDIT_CONTACTS) {
			if (data != null) {
				setResult(RESULT_OK);
				SelectContactActivity.this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	// 以下处理浮动 列表的效果
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if(view.equals(mCityListView)){
			if(firstVisibleItem == 0){
				view_flotage.setVisibility(View.GONE);
			}
			// Row under the list's top-left corner, converted to packed group and child indices;
			// groupPos is the group index plus one.
			int npos = view.pointToPosition(0, 0);
			if (npos != AdapterView.INVALID_POSITION) {
				long pos = mCityListView.getExpandableListPosition(npos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos)+1;
				// A group row at the top has child index -1, and its height is taken as the
				// floating header's height.
				if (childPos == AdapterView.INVALID_POSITION) {
					View groupView = mCityListView.getChildAt(npos - mCityListView.getFirstVisiblePosition());
					indicatorGroupHeight = groupView.getHeight();
				}
				if (indicatorGroupHeight == 0) {  return;  }
				if(count_expand > 0 && groupPos>=1){
				
					// Group index plus two, so the minus two below picks the top group's name;
					// group 3 at the top gives 5 here and the label of sortContactsList.get(3).
					the_group_expand_position = groupPos+1;

					if(sortContactsList.size() > 0){mTopItem.setText(sortContactsList.get(the_group_expand_position - 2).getName());}
					if(the_group_expand_position == groupPos+1){
						// The header is shown only while the group at the top is expanded.
						if(mCityListView.isGroupExpanded(groupPos-1)){
							view_flotage.setVisibility(View.VISIBLE);
						}else{
							view_flotage.setVisibility(View.GONE);
						}

					}else{
						view_flotage.setVisibility(View.GONE);
					}

				}
				if(count_expand == 0){
					view_flotage.setVisibility(View.GONE);
				}
			}
			// Shifts the header up by how far the next group row has entered it; with a 60-pixel
			// header and the next row's top at 45, topMargin becomes -15, and with no next group
			// under it the margin is 0.
			if(the_group_expand_position != -1){
				int showHeight = getHeight();
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
				layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
				view_flotage.setLayoutParams(layoutParams);
			}
		}
	
	}

	/**
	 * listview 的分组view 上升高度处理
	 */ 
	private int getHeight(){
		// Checks the row at the header's bottom edge: if it belongs to another group, its top
		// offset becomes the visible height, otherwise, or when no row is there, the full header
		// height is returned.
		int showHeight = indicatorGroupHeight;
		int nEndPos = mCityListView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AdapterView.INVALID_POSITION) {
			long pos = mCityListView.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 2;

			// Compared in the same index-plus-two form that onScroll stores.
			if(groupPos != the_group_expand_position){

				View viewNext = mCityListView.getChildAt(nEndPos - mCityListView.getFirstVisiblePosition());
				showHeight =  viewNext.getTop();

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
	 * 刷新UI数据的广播接收器
	 *
	 */
	public class RefreshListByAppBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// Any other action is ignored.
				if (RECEIVER_GET_CONTACT_SUCCESS.equals(action)) {
					getContacts();
				}
			}
		}
		
	}   
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}


}
