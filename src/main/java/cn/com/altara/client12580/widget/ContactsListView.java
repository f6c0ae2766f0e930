/*
 * Builds the contacts tab: it inflates a layout, fills an animated expandable list with contacts
 * grouped by sort letter, and keeps a floating group header and two letter side bars in step with
 * it. Data comes from a cached preload list plus a family-network list fetched over HTTP for the
 * current AccountInfo.terminalId, both merged into contactsModelList. After a change, SORT_DATA is
 * posted so sortAllData rebuilds the groups through mHandler. getContent must run first, since it
 * sets the activity, cache and views that the other methods use, and the owner must later call
 * unRegisterReceiver to undo its broadcast registrations.
 */
package cn.com.altara.client12580.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ContactsDetailActicity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.ContactsListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.search.SearchService;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ACache;
import cn.com.altara.client12580.utils.AsynContactNameLoader;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsCompartor;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListView implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnGroupExpandListener,ExpandableListView.OnChildClickListener,AbsListView.OnScrollListener,View.OnClickListener,ExpandableListView.OnGroupCollapseListener,HttpTaskListener{
    private final String LOG_TAG = "ContactsActivity";
    private AnimatedExpandableListView mCityListView;
    private TextView mTopItem;
    private SideBar sideBar;
    private SideBar sideBarHot;
    private TextView dialog;
    private FrameLayout mDataShowView;
    private FrameLayout view_flotage;
    /**
     * Sort letters of the built groups in display order, handed to both side bars.
     */
    private List<String> mSortList;
    private ContactsListAdapter mAdapter;
    private int indicatorGroupHeight;
    /**
     * Number of distinct group positions recorded in ids; onGroupCollapse leaves ids untouched, so
     * this value only grows.
     */
    private int count_expand = 0;
    /**
     * Stays -1 until a group expands; after that onScroll overwrites it with the top visible group
     * index plus two.
     */
    private int the_group_expand_position = -1;
    private View loading_ll;
    /**
     * Used as a set of expanded group positions, key and value being the same position.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    private List<SortModel> sortContactsList;
    private ContactsCompartor azComparator;
    private ACache mCache;
    private StoreAllianceApp application;
    /**
     * Flat merged list of family entries and cached contacts that sortAllData sorts in place and
     * splits into groups.
     */
    private List<ContactsModel> contactsModelList = new ArrayList<ContactsModel>();
    private final int SORT_DATA = 2;
    private final int REFRESH_LIST = 1;
    private final int REFRESH_LIST_BY_APP = 3;
    public static String RECEIVER_REFRESH_LIST = "refresh.ContactsListViewByApp";//刷新联系人数据
    public static String RECEIVER_GET_CONTACT_SUCCESS = "ContactsListView.GET_CONTACT_SUCCESS";//获取通讯录成功
    private MainActivity baseActivity;
    private RefreshListByAppBroadReceiver refreshReceiver;
    private HttpTask httpTask;
    private final int NET_REQUEST_GET_FAMILY = 11;//亲情网数据请求id
	/**
	 * Terminal id the family list was last requested for; show compares it with
	 * AccountInfo.terminalId to decide whether to refetch.
	 */
	public String terminalId="";
    /**
     * Family-network entries from the last successful response, kept apart so they can be stripped
     * from contactsModelList and from the cached copy.
     */
    private List<ContactsModel> familyList = new ArrayList<ContactsModel>();

    /**
     * application and mCache are set before initData because initData reads the cache, and
     * initView runs first because initData binds the adapter to mCityListView. The one receiver is
     * registered twice with separate filters so both actions reach it; a single unregisterReceiver
     * call removes both registrations.
     */
    public View getContent(BaseActivity conx){
        baseActivity = (MainActivity) conx;
        View contentView =  LayoutInflater.from(baseActivity).inflate(R.layout.activity_contact, null, false);
        application = (StoreAllianceApp) conx.getApplication();
        mCache = ACache.get(conx);
        initView(contentView);
        initData();
        //使用动态广播
        refreshReceiver = new RefreshListByAppBroadReceiver();
        conx.registerReceiver(refreshReceiver, new IntentFilter(RECEIVER_REFRESH_LIST));
        conx.registerReceiver(refreshReceiver, new IntentFilter(RECEIVER_GET_CONTACT_SUCCESS));
        return contentView;
    }

    /**
     * When the account is unchanged and both lists have entries, family display names are resolved
     * again against the phonebook: first by the long number (phoneN2), then by the short number
     * (phoneN), otherwise the long number itself. The family entries are removed and appended
     * again around that. If the account has changed, the family list is fetched anew.
     */
    public void show(){
        Log.e("show", "terminalId: " + terminalId + " account: " + AccountInfo.terminalId);
        if (terminalId != null && terminalId.equals(AccountInfo.terminalId)) {
            if (terminalId.equals(AccountInfo.terminalId) && (familyList != null && familyList.size() > 0)
                    && (contactsModelList != null && contactsModelList.size() > 0)){
                contactsModelList.removeAll(familyList);
                for (ContactsModel c : familyList){
                    String name = ContactsOperatorUtils.getContactName(baseActivity, c.getPhoneN2());
                    if (Util.isNotEmpty(name)) {
                        c.setName(name);
                    } else {
                        name = ContactsOperatorUtils.getContactName(baseActivity, c.getPhoneN());
                        if (Util.isNotEmpty(name)) {
                            c.setName(name);
                        } else {
                            c.setName(c.getPhoneN2());
                        }
                    }
                }
                contactsModelList.addAll(familyList);
            }
        }else {
            requestFamilyNum();
        }
    }

    public void unRegisterReceiver(){
        baseActivity.unregisterReceiver(refreshReceiver);
    }

    /**
     * Created with the default constructor, so it runs messages on the looper of the thread that
     * constructs this object; the list and view updates in sortAllData run there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST: {
                    Intent intent = (Intent) msg.obj;
                    refreshContactsListBySystem(intent);
                }
                    break;
                case SORT_DATA:
                    sortAllData();
                    break;
                case REFRESH_LIST_BY_APP: {
                    Intent intent = (Intent) msg.obj;
                    refreshContactsList(intent);
                }
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshContactsListBySystem(Intent intent){
    }

    /**
     * Wraps the broadcast intent in a message so the refresh runs on the handler's thread rather
     * than inside onReceive.
     */
    public void refreshContactsListByApp(Intent intent){
        Message msg = new Message();
        msg.what = REFRESH_LIST_BY_APP;
        msg.obj = intent;
        mHandler.sendMessage(msg);
    }

    /**
     * Starts a background rebuild of the search index, then applies the change named by the
     * modify-type extra: 3 reloads the whole list through the activity, 1 deletes by contact id
     * and 2 replaces the entry with oldContactsId. A delete or replace that succeeds shows the
     * loader and posts SORT_DATA. For example, type 1 with id 42 found gives result true and a
     * re-sort. The update broadcast is sent whatever the outcome, carrying the id and type; the
     * "type" extra is set only for add and successful delete.
     */
    private void refreshContactsList(Intent intent){
        if(intent != null){
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                }
                @Override
                protected void onPostExecute(Void result) {

                }
                @Override
                protected Void doInBackground(Void... params) {
                    SearchService.getInstance(baseActivity).asyncRebuild(true);
                    SearchService.getInstance(baseActivity).asyncCheckRebuildData(true, baseActivity);
                    return null;
                }
            }.execute();
            Intent updateIntent = new Intent(CallLogListView.ACTION_UPDATE_CONTACTS);
            //通讯录修改信息
            int modifyType = intent.getIntExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 0);
            int contactsId = intent.getIntExtra(UserContractsChangeUtil.CONTACTS_ID, 0);
            //用于标识通讯录是否有变化
            boolean result = false;
            if (modifyType == 3) {//添加
                updateIntent.putExtra("type", "add");
                baseActivity.reloadContactsList();
            } else if (modifyType == 1) {//删除
                if (contactsId != 0) {
                    result = removeContactFromList(contactsId);
                    if (result) {
                        updateIntent.putExtra("type", "delete");
                        loading_ll.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessage(SORT_DATA);
                    }
                }
            } else if (modifyType == 2) {//修改
                if (contactsId != 0) {
                    int oldContactsId = intent.getIntExtra("oldContactsId", 0);
                    int type = intent.getIntExtra("type", 0);
                    if (oldContactsId != 0) {
                        result = updateContactList(contactsId, oldContactsId, type);
                        if (result) {
                            loading_ll.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessage(SORT_DATA);
                        }
                    }
                }
            }
            updateIntent.putExtra(UserContractsChangeUtil.CONTACTS_ID, contactsId);
            updateIntent.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, modifyType);
            baseActivity.sendBroadcast(updateIntent);
        }
    }

    /**
     * Removes the first model whose id matches and drops its numbers from the image and name
     * loaders. It then stores a copy without family entries in the application and under
     * "contactsPreload", so a later getContacts does not load family entries twice. Returning
     * straight after remove keeps the for-each loop from stepping over the modified list. Returns
     * false when no id matches.
     */
    private boolean removeContactFromList(int contactsId){
        if (contactsModelList != null) {
            for (ContactsModel model : contactsModelList) {
                if (model.getContactId()==(contactsId)) {
                    contactsModelList.remove(model);
                    if (model.getPhoneList() != null) {
                        for (String number : model.getPhoneList()) {
                            AsyncContactsImageLoader.getInstance(baseActivity).removeItem(number);
                            AsynContactNameLoader.getInstance(baseActivity).removeItem(number);//处理头像相关
                        }
                    }
                    List<ContactsModel> cacheList = new ArrayList<ContactsModel>(contactsModelList);
                    cacheList.removeAll(familyList);
                    application.setContactBeanList(cacheList);
                    mCache.put("contactsPreload", (Serializable)cacheList);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the new contact from the phonebook by its new id and puts it in place of the model
     * with the old id, appended at the end, since the next sort restores order. The family-free
     * copy is cached as in removeContactFromList. Returns false if the new contact cannot be read
     * or the old id is not found.
     */
    private boolean updateContactList(int contactsId, int oldContactsId, int type) {
        final ContactsModel addModel = ContactsOperatorUtils.readContactsById(baseActivity, contactsId + "");
        if (addModel != null) {
            if (contactsModelList != null) {
                for (ContactsModel model : contactsModelList) {
                    if (model.getContactId()==(oldContactsId)) {
                        contactsModelList.remove(model);
                        contactsModelList.add(addModel);
                        List<ContactsModel> cacheList = new ArrayList<ContactsModel>(contactsModelList);
                        cacheList.removeAll(familyList);
                        application.setContactBeanList(cacheList);
                        mCache.put("contactsPreload", (Serializable) cacheList);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The adapter keeps the sortContactsList object, so sortAllData must refill that same list
     * instead of replacing it. With no cached list and MainActivity.isAreadyGetContact true, only
     * the loader is shown and the list waits for RECEIVER_GET_CONTACT_SUCCESS, which calls
     * getContacts; otherwise the cache is loaded now. The family request runs in both cases.
     */
    private void initData(){
        mSortList = new ArrayList<String>();
        azComparator = new ContactsCompartor();
        sortContactsList = new ArrayList<SortModel>();
        mAdapter = new ContactsListAdapter(baseActivity,sortContactsList);
        mCityListView.setAdapter(mAdapter);
        List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject("contactsPreload");
        if (listPreload == null && MainActivity.isAreadyGetContact) {//判断数据是否加载成功，还是正在加载，
            loading_ll.setVisibility(View.VISIBLE);// 展示加载View
        } else {
            getContacts();
        }
        requestFamilyNum();
    }

    /**
     * Both side bars share one popup TextView and the same handler, which maps the touched letter
     * to a group through the adapter and jumps there. Any exception, such as from an empty letter
     * string, is swallowed so a touch on a missing letter does nothing.
     */
    private void initView(View contentView){
        loading_ll = contentView.findViewById(R.id.loading_ll);
        mCityListView = (AnimatedExpandableListView) contentView.findViewById(R.id.elvTheatre);
        view_flotage = (FrameLayout) contentView.findViewById(R.id.topGroup);
        mTopItem = (TextView) contentView.findViewById(R.id.tvFilmitemTitle);
        sideBar = (SideBar)  contentView.findViewById(R.id.sidrbar);
        sideBarHot = (SideBar)  contentView.findViewById(R.id.sidrbarHot);
        dialog = (TextView)  contentView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBarHot.setTextView(dialog);
        mDataShowView = (FrameLayout) contentView.findViewById(R.id.flElvTheatre);
        view_flotage.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressWarnings("unused")
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    Log.d("sidebar","position:"+position+",s:"+s.charAt(0));
                    mCityListView.setSelectedGroup(position);
                }catch (Exception e){

                }
            }
        });
        sideBarHot.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressWarnings("unused")
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    Log.d("sidebar","position:"+position+",s:"+s.charAt(0));
                    mCityListView.setSelectedGroup(position);
                }catch (Exception e){

                }
            }
        });
        // Removes the default expand arrow from group rows.
        mCityListView.setGroupIndicator(null);
        mCityListView.setOnGroupExpandListener(this);
        mCityListView.setOnGroupClickListener(this);
        mCityListView.setOnChildClickListener(this);
        mCityListView.setOnScrollListener(this);
        mCityListView.setOnGroupCollapseListener(this);
        view_flotage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            default:
                break;
        }
    }

    /**
     * Expands every group, last to first, using each group id cast to int as the position.
     */
    private void expandAll() {
        int count = mAdapter.getGroupCount();
        for (int i = count - 1; i >=0 ; i--) {
            mCityListView.expandGroup((int) mAdapter.getGroupId(i));
        }
    }

    /**
     * Records the terminal id, strips the old family entries from the merged list and re-sorts so
     * stale entries vanish at once. An empty terminal id clears familyList and sends no request.
     * Any earlier task is cancelled before a new one is started under NET_REQUEST_GET_FAMILY. The
     * body carries the terminal id, plus the verify string and the stored session id, which
     * defaults to empty.
     */
    private void requestFamilyNum(){
        terminalId=AccountInfo.terminalId;
        if (contactsModelList != null && familyList != null && familyList.size()>0) {
            contactsModelList.removeAll(familyList);
            mHandler.sendEmptyMessage(SORT_DATA);
        }
        if(Util.isEmpty(AccountInfo.terminalId)){
        	familyList.clear();
            return;
        }

        try{
            if (httpTask != null) {
                httpTask.cancel(true);
            }
            httpTask = new HttpTask(NET_REQUEST_GET_FAMILY, this);
            JSONObject json = new JSONObject();
            json.put("terminalId", AccountInfo.terminalId);
            String verify = Util.getVerifyString();
            String sessionId = PreferenceUtil.getValue(baseActivity, "store_alliance", "SID", "");
            httpTask.execute("https://api.service.example:8080/client-call/v1/call/sysnaddrs", json.toString(), verify, sessionId);
        }catch (Exception ex){
            LogUtil.w(LOG_TAG,ex.toString());
        }
    }

    /**
     * Acts only for the family request when the response flag equals the expected value. Each
     * "addrs" entry becomes a model named by a phonebook lookup of terminalId, then of
     * shortTerminalId, otherwise terminalId itself. Its phone list holds only the short number,
     * which onChildClick dials. The shared sort letter "亲" puts all family entries in one group. A
     * JSONException part-way leaves familyList partly filled and not merged.
     */
    @Override
    public void onSuccess(int requestCode, JSONObject obj) {
        if(requestCode == NET_REQUEST_GET_FAMILY && obj!=null && "00-00".equals(obj.optString("flag"))){
            try {
                familyList.clear();
                JSONArray jsons = obj.getJSONArray("addrs");
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject json = jsons.getJSONObject(i);
                    ContactsModel c = new ContactsModel();
                    String phoneNum = json.optString("terminalId");
                    String name = ContactsOperatorUtils.getContactName(baseActivity, phoneNum);
                    if (Util.isNotEmpty(name)) {
                        c.setName(name);
                    } else {
                        name = ContactsOperatorUtils.getContactName(baseActivity, json.optString("shortTerminalId"));
                        if (Util.isNotEmpty(name)) {
                            c.setName(name);
                        } else {
                            c.setName(phoneNum);
                        }
                    }
                    List<String> phoneList = new ArrayList<String>();
                    phoneList.add(json.optString("shortTerminalId"));
                    c.setPhoneN(json.optString("shortTerminalId"));
                    c.setPhoneN2(phoneNum);
                    c.setPhoneList(phoneList);
                    c.setSortLetters("亲");
                    familyList.add(c);
                }
                contactsModelList.addAll(familyList);
                mHandler.sendEmptyMessage(SORT_DATA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onException(int requestCode) {
    }

    /**
     * Sorts the merged list, splits it into one SortModel per run of equal sort letters, then
     * refreshes the side bars, adapter, expansion and visibility.
     */
    private void sortAllData() {
    	Log.e("12580", "sortAllData start");
       //使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        	Collections.sort(contactsModelList, azComparator);

        	if (sortContactsList != null) {
				sortContactsList.clear();
			}
			// positionList collects the start index of each run of sort letters compared without
			// case; letters must not be null. For letters A, A, B, 亲 it becomes [0, 2, 3].
			int i = 0;
			List<Integer> positionList = new ArrayList<Integer>();
			for (; i < contactsModelList.size(); i++) {

				String letters = contactsModelList.get(i).getSortLetters();
				if (i == 0) {
					positionList.add(i);
				} else {
					String previousLetters = contactsModelList.get(i - 1).getSortLetters();
					if (!letters.equalsIgnoreCase(previousLetters)) {
						positionList.add(i);
					}
				}
			}
			for (int j = 0; j < positionList.size(); j++) {
				int groupStart = positionList.get(j);
				SortModel sortModel = new SortModel();
				List<CityModel> listStr = new ArrayList<CityModel>();
				String groupLetter = contactsModelList.get(positionList.get(j)
						.intValue()).getSortLetters().toUpperCase();
				sortModel.setName(groupLetter);
				sortModel.setSortLetters(groupLetter);
				// Copies elements up to the next group start; the j + 1 bound stops this loop for
				// the last group, so with [0, 2, 3] group 0 gets 0 to 1 and group 1 gets 2.
				for (int k = groupStart; j + 1 < positionList.size()
						&& k < positionList.get(j + 1); k++) {
					listStr.add(contactsModelList.get(k));
				}
				// The last group runs to the end of the list, so with [0, 2, 3] group 2 gets index
				// 3 and anything after it.
				if (groupStart == positionList.get(positionList.size() - 1)) {
					for (int k = groupStart; k < contactsModelList.size(); k++) {
						listStr.add(contactsModelList.get(k));
					}
				}
				sortModel.setmChild(listStr);
				sortContactsList.add(sortModel);
			}

       // mSortList is cleared and rebuilt so it matches the new groups one to one.
       if(sortContactsList != null && mSortList != null){
            mSortList.clear();//每次刷新前把现有的数据删除，然后重新添加

            for (i  = 0; i < sortContactsList.size(); i++) {
                String sort = sortContactsList.get(i).getSortLetters();
                mSortList.add(sort);
            }
        }
        sideBar.setSortList(mSortList);
        sideBarHot.setSortList(mSortList);
        sideBar.invalidate();
        sideBarHot.invalidate();
        mAdapter.notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged so their positions match the new data.
        expandAll();
        
        if (sortContactsList.size() > 0)
        	mDataShowView.setVisibility(View.VISIBLE);
        else
        	mDataShowView.setVisibility(View.GONE);
        
        loading_ll.setVisibility(View.GONE);
        Log.e("12580", "sortAllData end");
    }

    /**
     * Rebuilds the merged list from the cache, family entries first. When the cache is empty or
     * missing, the list stays empty and no sort is posted.
     */
    private void getContacts(){
        Log.e("12580", "getContacts start");
        if(contactsModelList != null){
            contactsModelList.clear();
            List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject("contactsPreload");
            if (listPreload != null && listPreload.size() > 0) {
                application.setContactBeanList(listPreload);
                if (familyList != null){
                	contactsModelList.addAll(familyList);
                }
                contactsModelList.addAll(listPreload);
                mHandler.sendEmptyMessage(SORT_DATA);
            } else {
                System.out.println("First login need to load data!");
            }
        }
        Log.e("12580", "getContacts end");
    }

    /**
     * Finds the row just below the floating header, at y equal to indicatorGroupHeight. The +2
     * offset matches onScroll's; when that row belongs to another group, its top becomes the
     * visible header height. For example, header height 60 and next group row top 40 give 40, so
     * onScroll sets topMargin to -(60 - 40) = -20 and the header slides up 20 pixels.
     */
    private int getHeight(){
        int showHeight = indicatorGroupHeight;
        int nEndPos = mCityListView.pointToPosition(0,indicatorGroupHeight);
        if(nEndPos != AdapterView.INVALID_POSITION){
            long pos = mCityListView.getExpandableListPosition(nEndPos);
            int groudPos = ExpandableListView.getPackedPositionGroup(pos)+2;
            if(groudPos != the_group_expand_position){
                View viewnext = mCityListView.getChildAt(nEndPos - mCityListView.getFirstVisiblePosition());
                showHeight = viewnext.getTop();
            }
        }
        return showHeight;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
    }
    /**
     * Drives the floating header: hidden at the top of the list, otherwise titled with the group
     * of the top row and shown when that group is expanded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view.equals(mCityListView)){
            if(firstVisibleItem == 0){
                view_flotage.setVisibility(View.GONE);
            }
            // When the top row is a group row, its height is kept as indicatorGroupHeight; while
            // that is still zero, the header is not touched.
            int npos = view.pointToPosition(0, 0);
            if (npos != AdapterView.INVALID_POSITION) {
                long pos = mCityListView.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 1;
                if (childPos == AdapterView.INVALID_POSITION) {
                    View groupView = mCityListView.getChildAt(npos - mCityListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }
                if (indicatorGroupHeight == 0)
                    return;
                // With the top row in group 3, groupPos is 4, the_group_expand_position becomes 5,
                // the title comes from index 3 and isGroupExpanded(3) decides visibility.
                if (count_expand > 0 && groupPos >= 1) {
                    the_group_expand_position = groupPos + 1;
                    if(sortContactsList.size() > 0){
                        mTopItem.setText(sortContactsList.get(the_group_expand_position - 2).getName());
                    }
                    if (the_group_expand_position == (groupPos + 1)&& mCityListView.isGroupExpanded(groupPos - 1)) {
                        view_flotage.setVisibility(View.VISIBLE);
                    } else {
                        view_flotage.setVisibility(View.GONE);
                    }
                }
                if (count_expand == 0){
                    view_flotage.setVisibility(View.GONE);
                }
            }
            // Shifts the header up by the part covered by the next group's row, as worked through
            // in getHeight.
            if (the_group_expand_position != -1) {
                int showHeight = getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
                view_flotage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Recorded positions feed count_expand, which onScroll checks before showing the header.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        the_group_expand_position = groupPosition;
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();
    }

    /**
     * Consuming the click stops taps from collapsing groups, so the groups opened by expandAll
     * stay open.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }



    /**
     * Entries in the "亲" group are dialled straight away on the first number in their phone list,
     * trimmed, which is the short number. Other contacts open the detail screen with the model
     * serialised to a string; a serialisation failure is only logged.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        ContactsModel model = null;
        model = (ContactsModel) sortContactsList.get(groupPosition).getmChild().get(childPosition);
        if(model != null){
            if (sortContactsList.get(groupPosition).getSortLetters()
                    .equals("亲")) {
                Util.call(baseActivity, model.getPhoneList().get(0).trim());
            } else {
                Intent intent = new Intent(v.getContext(), ContactsDetailActicity.class);
                try {
                    intent.putExtra("ContactsModel", SerializableUtil.obj2Str(model));
                    baseActivity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
            }
        }
        return false;
    }

    /**
     * Edit notices are passed through the handler; a finished contact load hides the loader and
     * reloads the list from the cache.
     */
    public class RefreshListByAppBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (RECEIVER_REFRESH_LIST.equals(action)) {
                    refreshContactsListByApp(intent);
                }
                if(RECEIVER_GET_CONTACT_SUCCESS.equals(action)){
                    loading_ll.setVisibility(View.GONE);
                    getContacts();
                }
            }
        }
    }
}
