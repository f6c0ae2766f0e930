/*
 * Shows the utility payment accounts of one address group in a swipeable list. The list's header
 * shows the group's city and address, and its footer opens a popup of further fees. The host must
 * call setGroupModel before the view is created, because onCreateView builds the list and at once
 * queries the account service with the group id. Responses arrive through onSuccess and
 * onException, which rebuild mUtilitiesModelList and pass it through doFilter so that types 1, 2
 * and 3 each appear at least once. Tapping a row opens either the add-account screen or the
 * pay-bill screen, depending on whether the row has a homeId, and swiping a row reveals a delete
 * button that sends a delete request for it.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.AddPayAccountActivity;
import cn.com.altara.client12580.PayBillActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UpdateFamilyActivity;
import cn.com.altara.client12580.adapter.UtilitiesListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.model.UtilitiesListModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.UtilitiesMorePop;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UtilitiesListBaseFragment extends  BaseFragment implements View.OnClickListener, HttpTaskListener, SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener,
	SwipeMenuListView.OnSwipeListener, SwipeMenuListView.OnMenuStateChangeListener {
	public static final String TAG = UtilitiesListBaseFragment.class.getSimpleName();
	
	@Bind(R.id.smlvAddress) SwipeMenuListView smlvAddress;
	/**
	 * The same instance is handed to the adapter and to morePop. After creation it is only mutated
	 * in place (clear, add, remove) and is never reassigned.
	 */
	private List<UtilitiesListModel> mUtilitiesModelList;
	
	View head; //列表头
	View foot; //列表尾
	private TextView tvAddress;
	private TextView tvCity;
	
	/**
	 * Kept so that a new loadData call can cancel the previous query; delete requests use their
	 * own local task instead.
	 */
	private HttpTask mHttpTask;
	/**
	 * onSuccess dispatches on this id for query responses and on DELETE for delete responses.
	 */
	private final int REQUESTID = 2; 
	
	private final int DELETE = 100;
	
	private UtilitiesMorePop morePop;
	private UtilitiesListAdapter adapter;
	
	public UtilitiesGroupModel getGroupModel() {
		return groupModel;
	}

	public void setGroupModel(UtilitiesGroupModel groupModel) {
		this.groupModel = groupModel;
	}

	/**
	 * The group this page shows: its id is the query key, and it is forwarded to the popup and to
	 * every screen this fragment launches.
	 */
	private UtilitiesGroupModel groupModel;
	
	public int getCurrentPostion() {
		return currentPostion;
	}

	public void setCurrentPostion(int currentPostion) {
		this.currentPostion = currentPostion;
	}

	/**
	 * Index of this page within its host; it is only stored here and forwarded to launched screens
	 * and to morePop as the current position.
	 */
	private int currentPostion;
		
	/**
	 * Row of the latest delete request. Both deleteUtilitiesData and the DELETE response read it,
	 * so a second delete started before the first answer arrives overwrites it.
	 */
	private int delPosition;
	private final String enterType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.utilities_viewpager_item, null);
		// initView must run before loadData, because the response handlers use the list, adapter
		// and header views that initView creates.
		initView(rootView);
		loadData();
		return rootView;
	}
	
	private void loadData(){
		// Cancelling the earlier query means only the newest response updates the list.
		if(mHttpTask != null){
			mHttpTask.cancel(true);
		}
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
		mHttpTask = new HttpTask(REQUESTID, this);
		JSONObject jsong = new JSONObject();
		// Any exception here, such as a null groupModel, is swallowed and no request is sent, so
		// the list keeps the three placeholder rows from initView.
		try {
			jsong.put("userId", AccountInfo.mallUserId);
			jsong.put("id", groupModel.getId());
			// Before Honeycomb, execute already ran tasks in parallel; from Honeycomb on it runs
			// them serially, so the thread-pool executor is requested explicitly.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				mHttpTask.execute("http://api.example:8080/client-utility/v1/account/query",
						jsong.toString(), kw, sid);
			}else{
				mHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client-utility/v1/account/query",
						jsong.toString(), kw, sid);
			}
		} catch (Exception e) {
		}
		
	}
	
	private void initView(View rootView) {
		ButterKnife.bind(this, rootView);
		morePop = new UtilitiesMorePop(getActivity(), groupModel);
		mUtilitiesModelList = new ArrayList<UtilitiesListModel>();
		// Filling in the three placeholder rows before the adapter is created means the page is
		// never empty while the query runs.
		setDefaultListData();
		adapter  = new UtilitiesListAdapter(getActivity(), mUtilitiesModelList);
		head = LayoutInflater.from(getActivity()).inflate(R.layout.utilities_head_view, null);
		tvCity = (TextView) head.findViewById(R.id.tvCity);
		tvAddress = (TextView) head.findViewById(R.id.tvAddress);
		head.setOnClickListener(this);
		
 		foot = LayoutInflater.from(getActivity()).inflate(R.layout.utilities_foot_view, null);
 		foot.setOnClickListener(this);
		// This must follow the findViewById calls above, since setCityAndAddress writes into
		// tvCity and tvAddress.
		setCityAndAddress();
		// Header and footer are added as non-selectable, so they never fire item clicks; they
		// react only through their own listener, onClick.
		smlvAddress.addHeaderView(head, null, false);
		smlvAddress.addFooterView(foot, null, false);
		smlvAddress.setAdapter(adapter);
		smlvAddress.setMenuCreator(this);
		smlvAddress.setOnMenuItemClickListener(this);
		smlvAddress.setOnSwipeListener(this);
		smlvAddress.setOnMenuStateChangeListener(this);
		smlvAddress.setDivider(null);
		smlvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the header-wrapping adapter, so getItem already accounts
				// for the header row in position.
				UtilitiesListModel model = (UtilitiesListModel) parent.getAdapter().getItem(position);
				// Without a bound terminal id, the user is only asked to bind a phone.
				if (Util.isEmpty(AccountInfo.terminalId)) {
					activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
				} else {
					Intent intent;
					// A row without a homeId has no account yet, so it opens the add-account
					// screen in "add" mode; otherwise it opens the bill screen for that account
					// id.
					if (StringUtils.isEmpty(model.getHomeId())) {
						intent = new Intent(getActivity(), AddPayAccountActivity.class);
						intent.putExtra("kind", model.getType());
						intent.putExtra("groupModel", groupModel);
						intent.putExtra("currentPosition", currentPostion);
						intent.putExtra("enterType", "add");
						// The row id picks which analytics event to log; ids other than 0, 1 and 2
						// log nothing.
						switch ((int)id) {
						case 0:
							Util.uMengLog("wec_waterfee", activity, "水费");
							break;
						case 1:
							Util.uMengLog("wec_elecfee", activity, "电费");
							break;
						case 2:
							Util.uMengLog("wec_gas", activity, "煤气费");
							break;
						default:
							break;
						}
					} else {
						intent = new Intent(getActivity(), PayBillActivity.class);
						intent.putExtra("accountId", Long.parseLong(String.valueOf(model.getId()))); //账户编号	
						intent.putExtra("kind", model.getType());
						intent.putExtra("currentPosition", currentPostion);
						intent.putExtra("groupModel", groupModel);
						Util.uMengLog("wec_elecfee", activity, "电费");
					}
						startActivity(intent);
				} 
			}
		});
	}

	/**
	 * 显示的条目
	 */
	private void analyseUtilitiesData() {
		// Refreshes the header, then either restores the placeholders when the list is empty or
		// tops up missing types, and finally redraws the list.
		setCityAndAddress();
		if (mUtilitiesModelList.size() <= 0) {
			setDefaultListData();
		} else {
			doFilter();
		}
		adapter.notifyDataSetChanged();
	}
	
	private void setDefaultListData(){
		// Replaces the whole list with exactly one empty model of each type 1, 2 and 3, in that
		// order.
		mUtilitiesModelList.clear();
		UtilitiesListModel model1 = new UtilitiesListModel();
		model1.setType(1);
		UtilitiesListModel model2 = new UtilitiesListModel();
		model2.setType(2);
		UtilitiesListModel model3 = new UtilitiesListModel();
		model3.setType(3);
		mUtilitiesModelList.add(model1);
		mUtilitiesModelList.add(model2);
		mUtilitiesModelList.add(model3);
		 
	}
	
	public void setCityAndAddress() {
		// With no groupModel, the header texts stay as inflated.
		if (groupModel != null) {
			// With no city, the prompt goes in the city slot and the address line is hidden; with
			// a city but no address, the prompt goes in the address line.
			if(StringUtils.isEmpty(groupModel.getCity())){
				tvCity.setText("请补全地址");
				tvAddress.setText("");
				tvAddress.setVisibility(View.GONE);
			} else {
				tvCity.setText(groupModel.getCity());
				tvAddress.setVisibility(View.VISIBLE);
				if(StringUtils.isEmpty(groupModel.getAddress())){
					tvAddress.setText("请补全地址");
				}else{
					tvAddress.setText(groupModel.getAddress());
				}
			}
		}
	}
	
	/**
	 * 补全条目，如果投有缴纳水煤电的业务
	 */
	private void doFilter(){
		List<Integer> type = new ArrayList<Integer>();
		UtilitiesListModel modelt;
		// hasCount becomes true at the first row with a non-empty homeId and stays true. For
		// example, a list holding only a type 2 row with a homeId gives hasCount true and types
		// [2], so empty rows of types 1 and 3 are appended, making three rows. Rows of types 1 and
		// 2 that both lack a homeId give hasCount false and are replaced by the placeholders.
		boolean hasCount = false;
		for(int i = 0;i<mUtilitiesModelList.size();i++){
			modelt = mUtilitiesModelList.get(i);
			type.add(modelt.getType());
			if(Util.isEmpty(modelt.getHomeId()) && !hasCount){
				hasCount = false;
			}else{
				hasCount = true;
			}
		}
		if (!hasCount) {
			setDefaultListData();
		} else {
			// Missing types are appended after the existing rows in order 1, 2, 3; extra rows of a
			// type that is already present are kept.
			if (!type.contains(1)) {
				UtilitiesListModel model = new UtilitiesListModel();
				model.setType(1);
				mUtilitiesModelList.add(model);
			}
			if (!type.contains(2)) {
				UtilitiesListModel model = new UtilitiesListModel();
				model.setType(2);
				mUtilitiesModelList.add(model);
			}
			if (!type.contains(3)) {
				UtilitiesListModel model = new UtilitiesListModel();
				model.setType(3);
				mUtilitiesModelList.add(model);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llUtilitiesMore:
			// When not logged in, login starts if the network is up and a no-network toast shows
			// otherwise; the analytics event below is logged in every branch.
			if(isLogon()){
				if(Util.isEmpty(AccountInfo.terminalId)){
					activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
				}else{
				// The popup receives the current position and the live list before it is shown at
				// the bottom centre over the footer.
				morePop.setCurrentPosition(currentPostion);
				morePop.setListModels(mUtilitiesModelList);
				morePop.getPop().showAtLocation(foot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0 , 0);
				}
			}else{				
					if(UtilCommon.isNetworkAvailable(getActivity())){
						activity.doLogin();
					}else{
						showToast("无网络连接，请检查网络");
					}
			}
			Util.uMengLog("wec_morefee", activity, "水煤电-更多费用");
			break;
		case R.id.llAddress: //跳转地址编辑页面
			if(Util.isEmpty(AccountInfo.terminalId)){
				activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
			}else{
			Intent intent = new Intent(getActivity(), UpdateFamilyActivity.class);
			intent.putExtra("groupModel", groupModel);
			intent.putExtra("currentIndex", currentPostion);
			startActivity(intent);
			}
			Util.uMengLog("wec_adress", activity, "水煤电-地址");
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case REQUESTID:
			// Only the flag "00-00" counts as success; any other flag takes the onException path.
			String flag = jsonObject.optString("flag");
			if("00-00".equals(flag)){
				JSONArray array = jsonObject.optJSONArray("datas");
				int count = array == null ? 0 : array.length();
				// The list is cleared before parsing, so an empty or missing datas array makes
				// analyseUtilitiesData restore the three placeholders.
				mUtilitiesModelList.clear();
				if (null != array && count != 0) {
					JSONObject objt;
					for (int i = 0; i < count; i++) {
						objt  = array.optJSONObject(i);
						mUtilitiesModelList.add(new UtilitiesListModel(objt));
					}
				}
				analyseUtilitiesData();
				activity.hideInfoProgressDialog();
			}else{
				// On this path the list is not cleared; onException re-analyses whatever rows it
				// already held.
				onException(id);
			}
			
			break;
		case DELETE: //删除条目
			if("00-00".equals(jsonObject.optString("flag"))){
				activity.hideInfoProgressDialog();
				// The row is removed only after the server confirms. For example, rows [type 1
				// with homeId, type 2, type 3] minus row 0 leave no homeId, so doFilter resets the
				// list to the three placeholders.
				mUtilitiesModelList.remove(delPosition);
				doFilter(); // 存在删除一类水煤电业务的情况下会出现，3个条目不足的情况下需要补齐
				adapter.notifyDataSetChanged();
			}else{
				activity.hideInfoProgressDialog();
				// On failure the row stays and the server's msg is shown.
				showToast(jsonObject.optString("msg"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		// All UI work is skipped once the fragment is detached or its activity is finishing.
		if (getActivity()==null||getActivity().isFinishing()) {
			return;
		}
		// Redrawing from the current list keeps the placeholders visible after a failed first
		// load.
		analyseUtilitiesData();
		activity.hideInfoProgressDialog();
		boolean isNetwork = UtilCommon.isNetworkAvailable(getActivity());
		if (!isNetwork) {
			showToast("无网络连接，请检查网络");
		} else {
			showToast("服务器忙，请稍后再来");
		}
	}
	
	/**
	 * 删除水煤电fee明细
	 */
	private void deleteUtilitiesData(){
		// A fresh local task is used, so loadData's cancel never affects a delete.
		HttpTask task = new HttpTask(DELETE, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
		JSONObject jsong = new JSONObject();
		try {
			jsong.put("userId", AccountInfo.mallUserId);
			// The id comes from the row at delPosition, which onMenuItemClick sets just before
			// this call.
			jsong.put("id", mUtilitiesModelList.get(delPosition).getId());
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				task.execute("http://api.example:8080/client-utility/v1/account/delete",
						jsong.toString(), kw, sid);
			}else{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client-utility/v1/account/delete",
						jsong.toString(), kw, sid);
			}
		} catch (Exception e) {
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener#onMenuItemClick(int, com.baoyz.swipemenulistview.SwipeMenu, int)
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The progress dialog stays up until the DELETE response is handled in onSuccess or
		// onException.
		activity.showInfoProgressDialog();
		delPosition = position;
		deleteUtilitiesData();
		return false;
	}
	/*
	 * (non-Javadoc)
	 * @see com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuStateChangeListener#onMenuOpen(int)
	 */
	@Override
	public void onMenuOpen(int position) {
	}
	/*
	 * (non-Javadoc)
	 * @see com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuStateChangeListener#onMenuClose(int)
	 */
	@Override
	public void onMenuClose(int position) {
	}
	
	@Override
	public void onSwipeStart(int position) {
	}
	
	@Override
	public void onSwipeEnd(int position) {
	}
	
	@Override
	public void create(SwipeMenu menu) {
		// Each row's swipe menu gets a single 90dp-wide delete item, so any menu click is treated
		// as a delete.
		SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
		deleteItem.setBackground(R.color.friends_confirm);
		deleteItem.setWidth(cn.com.dravevio.service.util.Util.dp2px(getActivity(), 90));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}
}
