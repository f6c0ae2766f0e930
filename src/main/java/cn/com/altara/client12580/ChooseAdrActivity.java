/*
 * Lets the user pick a province, then a city, then a district, and returns the chosen names and
 * ids to the caller. All three levels share one container that holds a single list at a time.
 * getInfo first looks for a cached JSON reply in preferences, keyed by the chosen parent names. On
 * a miss it sends a request whose reply reaches onSuccess, which parses it through initList and
 * caches it. initList fills that level's name and id lists, creates or refreshes its RecyclerView
 * and moves the tab underline. The adapter's doEvent handles taps, clearing lower levels when a
 * higher choice changes; picking a district finishes with result code 10.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ChoseAdapter;
import cn.com.altara.client12580.layout.ItemDivider;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseAdrActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {

	/**
	 * Request ids given to HttpTask and handed back to onSuccess, which switches on the literal
	 * values 1, 2 and 3, so the two must stay in step.
	 */
	private static final int TASK_GET_PROVINCE = 1;
	private static final int TASK_GET_CITY = 2;
	private static final int TASK_GET_COUNTY = 3;

	/**
	 * contain shows either one level's list or an empty placeholder; btPrevious is the tab now
	 * selected, which onClick uses to ignore repeat taps.
	 */
	private LinearLayout contain, btProvince, btCity, btArea, btPrevious;
	private TextView tvProvince, tvCity, tvArea;
	private View vSlec1, vSlec2, vSlec3;
	/**
	 * Only a scratch reference: initList reassigns it from the target RecyclerView on every call.
	 */
	private ChoseAdapter myAdapter;
	/**
	 * Built in code rather than inflated; each gets its layout manager, divider and adapter in
	 * initListView on its first load.
	 */
	private RecyclerView provinceView,cityView,areaView;
	//省id、名称列表
	private ArrayList<String> provinceName,provinceId;
	//城市id、名称列表
	private ArrayList<String> cityName,cityId;
	//区域id、名称列表
	private ArrayList<String> areaName,areaId;
	//省市区id
	private String idProvince,idCity,idArea;
	//省市区名字
	private String txtProvince,txtCity,txtArea;
	private static final String LOG_TAG = "ChooseAdrActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_adress);
		setHeadTitle("选择地址");

		initUi();
		initVariable();
		// Root request: id "0" at level 0 loads the province list, from the cache when one is
		// stored.
		getInfo("0",0);
	}
	
	public void initUi() {
		btProvince = (LinearLayout) findViewById(R.id.ll_aca_province);
		btCity = (LinearLayout) findViewById(R.id.ll_aca_city);
		btArea = (LinearLayout) findViewById(R.id.ll_aca_area);
		contain = (LinearLayout) findViewById(R.id.ll_aca_contain);
		tvProvince = (TextView) findViewById(R.id.tv_aca_province);
		tvCity = (TextView) findViewById(R.id.tv_aca_city);
		tvArea = (TextView) findViewById(R.id.tv_aca_area);
		vSlec1 = findViewById(R.id.v_aca_select1);
		vSlec2 = findViewById(R.id.v_aca_select2);
		vSlec3 = findViewById(R.id.v_aca_select3);

		// changSelect reads these tags to pick which of the three underline views is visible;
		// btPrevious starts on the province tab to match the first load.
		btProvince.setTag(0);
		btCity.setTag(1);
		btArea.setTag(2);
		btProvince.setOnClickListener(this);
		btCity.setOnClickListener(this);
		btArea.setOnClickListener(this);
		btPrevious = btProvince;
	}
	
	public void initVariable(){
		provinceView = new RecyclerView(this);
		cityView = new RecyclerView(this);
		areaView = new RecyclerView(this);
		provinceName = new ArrayList<String>();
		provinceId = new ArrayList<String>();
		cityName = new ArrayList<String>();
		cityId = new ArrayList<String>();
		areaName = new ArrayList<String>();
		areaId = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A tap on the tab already shown does nothing, so the current list is not removed and
		// re-added.
		if(btPrevious == v){
			return;
		}
		switch (v.getId()) {
		case R.id.ll_aca_province:
			changeView(provinceView,btProvince);
			break;
		case R.id.ll_aca_city:
			changeView(cityView,btCity);
			break;
		case R.id.ll_aca_area:
			changeView(areaView,btArea);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 切换显示界面
	 * @param view 要显示的RecycleView
	 * @param layout 要显示的省市区
	 */
	private void changeView(RecyclerView view,LinearLayout layout){		
		// A level with no adapter yet, or one emptied by clerList after a higher choice changed,
		// shows a placeholder asking for the upper level first; the tab is still switched.
		if (view.getAdapter() != null
				&& view.getAdapter().getItemCount() > 0) {
			contain.removeAllViews();
			contain.addView(view);
		} else{
			contain.removeAllViews();
			contain.addView(Util.getEmptyView("请先选择上一级",this));
		}
		changSelect(layout);
	}

	/**
	 * 改变省市区选择状态
	 * 
	 * @param layout
	 *            新选中的省市区
	 */
	private void changSelect(LinearLayout layout) {
		// Any tag other than 0 or 1 falls to the district branch.
		int index = (Integer) layout.getTag();
		if (index == 0) {
			vSlec1.setVisibility(View.VISIBLE);
			vSlec2.setVisibility(View.INVISIBLE);
			vSlec3.setVisibility(View.INVISIBLE);
		} else if (index == 1) {
			vSlec1.setVisibility(View.INVISIBLE);
			vSlec2.setVisibility(View.VISIBLE);
			vSlec3.setVisibility(View.INVISIBLE);
		} else {
			vSlec1.setVisibility(View.INVISIBLE);
			vSlec2.setVisibility(View.INVISIBLE);
			vSlec3.setVisibility(View.VISIBLE);
		}
		// Updated whether the switch came from a tap or from a list load, keeping onClick's
		// repeat-tap check accurate.
		btPrevious = layout;
	}
	
	/**
	 * 联网获取城市信息
	 * @param id 省/市id
	 * @param level 等级，0省，1市，2区
	 */
	private void getInfo(String id,int level) {
		// 如果有缓存，则使用缓存数据
		if (level == 0) {
			// Cache keys are built from names, not from the id argument: "PROVINCE_ALL" for
			// provinces, the province name appended for cities, and province and city names joined
			// by "_" for districts. A stored string that fails to parse falls through to a network
			// request.
			String data = PreferenceUtil.getValue(this, "store_alliance",
					"PROVINCE_" + "ALL", null);
			if (data != null) {
				try {
					initList(new JSONObject(data), provinceName,provinceId,provinceView,0);
					return;
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			}
		} else if (level == 1) {
			String data = PreferenceUtil.getValue(this, "store_alliance",
					"PROVINCE_" + txtProvince, null);
			if (data != null) {
				try {
					initList(new JSONObject(data), cityName,cityId, cityView,1);
					return;
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			}
		} else if (level == 2) {
			String data = PreferenceUtil.getValue(this, "store_alliance",
					"PROVINCE_" + txtProvince+"_"+txtCity, null);
			if (data != null) {
				try {
					initList(new JSONObject(data), areaName,areaId, areaView,2);
					return;
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			}
		}
		// Reached only when no cached reply exists or the cached one could not be used.
		String uuid = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

		JSONObject data = new JSONObject();
		try {
			data.put("VERSION", version);
			data.put("ID", id);
			HttpTask task = null;
			if (level == 0) {
				task = new HttpTask(TASK_GET_PROVINCE, this);
			} else if (level == 1) {
				task = new HttpTask(TASK_GET_CITY, this);
			} else {
				task = new HttpTask(TASK_GET_COUNTY, this);				
			}
			// Level 2 is sent as LEVEL 1, so city and district requests differ only in ID; task id
			// 3 is what routes the reply into the district list. For example, getInfo(cityId, 2)
			// sends LEVEL 1 with that city's ID.
			data.put("LEVEL", level==2?1:level);
			task.execute(new String[] { "http://api.example:8080/client/getAddressInfo",
					data.toString(), uuid, sid });
			// Closed again in onSuccess or onException.
			showInfoProgressDialog();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString(), e);
			hideInfoProgressDialog();
			showToast("网络不给力，请稍后尝试");
		}

	}
	/**
	 * 初始化城市列表
	 * @param after 请求到的服务器数据
	 * @param name 城市名列表
	 * @param id 城市id列表
	 * @param recy 需要显示的内容
	 * @param n 等级，0-省，1-市，2-区
	 * @throws Exception 该方法可能抛出的异常
	 */
	private void initList(JSONObject after,ArrayList<String> name,ArrayList<String> id,RecyclerView recy,int n) throws Exception{
		// initData clears and refills the lists in place. Each level always passes its own member
		// lists, so an existing adapter already holds these same objects and only needs a refresh.
		initData(after,name,id);
		myAdapter = (ChoseAdapter) recy.getAdapter();
		if(myAdapter == null){
			initListView(recy,name,id,n);
		}else {
			myAdapter.name = name;
			myAdapter.id = id;
			myAdapter.notifyDataSetChanged();
			contain.removeAllViews();
			contain.addView(recy);
		}
		// City and district loads select their tab; a province load leaves the tab as it is.
		if(n == 1){
			changSelect(btCity);
		}else if(n == 2){
			changSelect(btArea);
		}
	}

	/**
	 * 初始化列表
	 * @param recy 需要显示的内容
	 * @param name 地址名称集合
	 * @param id 地址id集合
	 * @param n 等级，0-省，1-市，2-区
	 */
	private void initListView(RecyclerView recy,final ArrayList<String> name,final ArrayList<String> id,final int n){
		final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recy.setLayoutManager(llm);
		recy.setBackgroundColor(Color.WHITE);
		// Runs once per RecyclerView, since initListView is only called while that view has no
		// adapter.
		recy.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
		ChoseAdapter adapter = new ChoseAdapter(name,id) {			
			@Override
			public void doEvent(String txt,String id) {
				// Tapping the current province again reuses its city list, refetching only if that
				// list is empty. Choosing a different province resets the city and district labels
				// and lists before fetching cities.
				if(n == 0){
					if(txt.equals(txtProvince)){
						if(cityView.getAdapter() == null||cityView.getAdapter().getItemCount() == 0){
							getInfo(id,1);
						}else {
							changeView(cityView, btCity);
						}
					}else {
						txtProvince = txt;
						idProvince = id;
						tvProvince.setText(txt);
						tvCity.setText("市");
						tvArea.setText("区");
						// Empties the lower levels so changeView shows the placeholder until their
						// new data arrives.
						clerList(cityView);
						clerList(areaView);
						getInfo(id,1);
					}
				}else if(n == 1){
					if(txt.equals(txtCity)){
						if(areaView.getAdapter() == null||areaView.getAdapter().getItemCount() == 0){
							getInfo(id,2);
						}else {
							changeView(areaView, btArea);
						}
					}else {
						txtCity = txt;
						idCity = id;
						tvCity.setText(txt);
						tvArea.setText("区");
						clerList(areaView);
						getInfo(id,2);
					}
				}else if(n == 2){
					// A district pick ends the flow: all six names and ids go back to the caller
					// with result code 10.
					tvArea.setText(txt);
					txtArea = txt;
					idArea = id;
					Intent intent = new Intent();
					intent.putExtra("pName", txtProvince);
					intent.putExtra("cName", txtCity);
					intent.putExtra("aName", txtArea);
					intent.putExtra("pId", idProvince);
					intent.putExtra("cId", idCity);
					intent.putExtra("aId", idArea);
					setResult(10, intent);
					finish();
				}
			}
		};
		recy.setAdapter(adapter);
		contain.removeAllViews();
		contain.addView(recy);
	}
	
	/**
	 * 清空指定的城市列表
	 * @param recy 需要清空的列表
	 */
	public void clerList(RecyclerView recy) {
		// The adapter's lists are the level's member lists, so clearing them here also empties
		// cityName, areaId and the rest, ready for the next initList.
		ChoseAdapter adapter = (ChoseAdapter) recy.getAdapter();
		if (adapter != null) {
			adapter.name.clear();
			adapter.id.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 从获取到的JSON数据中取出数据
	 * @param jData 请求到的服务器数据
	 * @param name 城市名列表
	 * @param id 城市id列表
	 * @throws Exception 该方法可能抛出的异常
	 */
	private void initData(JSONObject jData,ArrayList<String> name,ArrayList<String> id) throws Exception {
		// Cleared first, so a reply with no DATA array or an empty one leaves an empty list on
		// screen, with a toast naming which case occurred.
		name.clear();
		id.clear();
		JSONArray array = jData.optJSONArray("DATA");
		if (array == null) {
			showToast("出错了！请退出重试。。");
			return;
		} else if (array.length() == 0) {
			showToast("暂不支持该城市");
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			// NAME and ID are added at the same index, keeping the two lists parallel.
			name.add(object.optString("NAME"));
			id.add(object.optString("ID"));
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jObject) {
		hideInfoProgressDialog();
		switch (id) {
		case 1:
				try {
					initList(jObject, provinceName, provinceId, provinceView,0);
					// Replies without a DATA array are not cached, so the next visit asks the
					// server again; an empty array is still cached. The keys match those read in
					// getInfo and use the names doEvent set before the request.
					if (jObject.optJSONArray("DATA") != null)
					PreferenceUtil.saveValue(this, "store_alliance",
							"PROVINCE_" + "ALL", jObject.toString());
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			break;
		case 2:
				try {
					initList(jObject,	cityName,cityId, cityView,1);
					if (jObject.optJSONArray("DATA") != null)
					PreferenceUtil.saveValue(this, "store_alliance",
							"PROVINCE_" + txtProvince, jObject.toString());
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			break;
		case 3:
				try {
					initList(jObject, areaName, areaId, areaView,2);
					if (jObject.optJSONArray("DATA") != null)
					PreferenceUtil.saveValue(this, "store_alliance",
							"PROVINCE_" + txtProvince +"_"+txtCity, jObject.toString());
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString(), e);
				}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		// On failure only the dialog closes; lists keep whatever they held before.
		hideInfoProgressDialog();
	}

}
