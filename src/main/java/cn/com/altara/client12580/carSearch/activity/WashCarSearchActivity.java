/*
 * Search screen for car wash shops. With an empty box it lists shops saved in the local FinalDb
 * store as history; with text it pages through search results from the presenter. Every text
 * change, search key press or refresh routes to either initShopHistory or getShopsList, and
 * isHistory records which mode is showing and whether a refresh searches again. homeIndexModelList
 * backs the adapter and is cleared and refilled in place, with viewType marking header, history
 * and placeholder rows. Responses arrive in onSuccess, and setShopListData appends a page and may
 * fetch a second one.
 */
package cn.com.altara.client12580.carSearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.presenter.CarServicePresenter;
import cn.com.dravevio.service.home.presenter.impl.CarServicePresenterImpl;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.carSearch.adapter.CarShopAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.ResponseCarServiceListVo;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

// 10元洗车搜索
public class WashCarSearchActivity extends BaseRecyclerViewActivity implements
		TextView.OnEditorActionListener {

	private final static String WASHCAR_LOG_TAG = "WashCarSearchActivity";

	@Bind(R.id.btn_return)
	LinearLayout btnReturn;
	@Bind(R.id.pop_edit)
	EditText popEdit;
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.imgGameClear)
	ImageView imgGameClear;

	CarServicePresenter carServicePresenter;

	/**
	 * The list is mutated in place because the adapter holds this same list, so each change needs
	 * a matching adapter notify.
	 */
	private List<BaseRecyclerModel> homeIndexModelList;
	/**
	 * 百度定位到的纬度
	 */
	private String ucoordy = "0";
	/**
	 * 百度定位到的经度
	 */
	private String ucoordx = "0";

	private Boolean isLoading = false;
	/**
	 * 是否是历史记录
	 */
	private Boolean isHistory = true;
	/**
	 * 数据库操作
	 */
	private FinalDb finalDb;

    /**
     * Copied into every search request; it starts at 1.
     */
    public int sort = 1;

	/**
	 * 搜索框是否变化
	 */
	private boolean isTextChanged = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_car_search);
		ButterKnife.bind(this);
		carServicePresenter = new CarServicePresenterImpl();
		finalDb = FinalDb.create(activity);
		popEdit.requestFocus();
		popEdit.setOnEditorActionListener(this);
		popEdit.addTextChangedListener(tvWatcher);
		
		btnReturn.setOnClickListener(this);
		imgGameClear.setOnClickListener(this);
		init();
		requestServiceList(0,-1);
	}

	private void init() {
		homeIndexModelList = new ArrayList<>();
		// The grid has 2 columns, and span sizes come from GridSpanSizeLookUp built on the layout
		// manager and the adapter.
		adapter = new CarShopAdapter(this, this, homeIndexModelList);
		mLayoutManager = new GridLayoutManager(this, 2);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLayoutManager
				.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager,
						adapter));
		recyclerview.setLayoutManager(mLayoutManager);
		setRecycleViewRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Util.uMengLog(this, "10元洗车搜索页返回按钮", WASHCAR_LOG_TAG);
			finish();
			break;
		case R.id.imgGameClear:
			Util.uMengLog(this, "10元洗车搜索输入框内容清除按钮", WASHCAR_LOG_TAG);
			popEdit.setText("");
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void requestServiceList(int pageNo,int paramActionType) {
		actionType = paramActionType;
		this.pageNo = pageNo;
		// Only the first load (-1) rebuilds history. A pull refresh passes 0 and goes on to the
		// mode check below.
		if (actionType == -1) {
			showInfoProgressDialog();
			isLoading = true;
			initShopHistory();
		}
		// In history mode a refresh has nothing to fetch, so only the spinner is stopped. After a
		// successful search isHistory is false, so the refresh runs the search again.
		if (true == isHistory) {
			swipeRefreshLayout.setRefreshing(false);
		}
		if (!isHistory) {
			getShopsList();
		}
	}

	@Override
	public void onRefresh() {
		requestServiceList(0,0);
	}

	private void initShopHistory() {
		isHistory = true;
		hideInfoProgressDialog();
		List<EnterpriseInfo> historyShopList = finalDb
				.findAll(EnterpriseInfo.class);
		// A first load or a refresh replaces the list; other action types append below the current
		// rows.
		if (actionType == 0 || actionType == -1) {
			homeIndexModelList.clear();
			adapter.notifyDataSetChanged();
		}

		if (historyShopList != null && historyShopList.size() > 0) {
			// A header row (viewType 3) comes first, then history rows (viewType 4) in the reverse
			// of the order findAll returns.
			homeIndexModelList.add(0,getTitleHistoryShopInfo());
			Collections.reverse(historyShopList);
			for (EnterpriseInfo enterpriseInfo : historyShopList) {
				enterpriseInfo.viewType = 4;
				homeIndexModelList.add(enterpriseInfo);
			}
			adapter.notifyDataSetChanged();
		} else {
			// 显示空白页
			if(pageNo ==0) {
				// The placeholder row (viewType 5) is added only on page 0. Message 11 is sent to
				// the base class handler whatever the page.
				BaseRecyclerModel carShopModuleModel = new BaseRecyclerModel();
				carShopModuleModel.viewType = 5;
				homeIndexModelList.add(carShopModuleModel);
			}
			mHandler.sendEmptyMessage(11);
		}
	}

	private EnterpriseInfo getTitleHistoryShopInfo() {
		EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
		enterpriseInfo.viewType = 3;
		return enterpriseInfo;
	}

	/**
	 * 不同搜索建获取不同的列表
	 * 
	 */
	private void getShopsList() {
		// The text is trimmed, so a box holding only spaces counts as empty and clears the list
		// instead of searching.
		String key = popEdit.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			// 显示空白页
			homeIndexModelList.clear();
			adapter.notifyDataSetChanged();
			hideInfoProgressDialog();
		} else {
			RequestCarServiceListVo vo = new RequestCarServiceListVo();
			vo.pageindex = pageNo;
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			// Without a successful fix the previous coordinates are reused; they stay "0" until
			// the first fix.
			if (Util.isLocationSuccess(bdLocation)) {
				ucoordy = String.valueOf(bdLocation.getLatitude());
				ucoordx = String.valueOf(bdLocation.getLongitude());
			}
			vo.ucoordy = ucoordy;
			vo.ucoordx = ucoordx;
			String curCityName = Util.getCityName(setting.getString("city", ""));
			vo.cityid = curCityName;
			vo.sort = sort;
			vo.keyword = key;
			// onSuccess dispatches on this request id, 0.
			carServicePresenter.requestCarShopListByKeyWord(0, vo, this);
		}
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		// Any successful response switches to search mode, so later refreshes repeat the search.
		isHistory = false;
		hideInfoProgressDialog();
		isLoading = false;
		switch (requestId) {
		case 0:
			ResponseCarServiceListVo vo=(ResponseCarServiceListVo)object;
			setShopListData(vo);
			break;
		default:
			break;
		}
	}

	private void setShopListData(ResponseCarServiceListVo vo) {
		mHandler.sendEmptyMessage(10);
		String flag = vo.flag;
		String msg = vo.msg;
		// Only the flag "00-00" counts as success; any other flag shows the server's message.
		if ("00-00".equals(flag)) {
			if (actionType == 0 || actionType == -1) {
				// Keeps the first page when the automatic follow-up for page 1 returns. For
				// example, page 0 returns 10 shops, so pageNo becomes 1 and the list holds 10, and
				// the second page is appended instead of replacing them.
				if (!(homeIndexModelList.size() == 10 && pageNo == 1)) {
					homeIndexModelList.clear();
					adapter.notifyDataSetChanged();
					pageNo = 0;
				}
			}
			if (vo.listMd != null && vo.listMd.size() > 0) {
				List<EnterpriseInfo> resultList = vo.listMd;
				// The count is taken before the append, so the inserted range starts at the old
				// end of the list.
				int count = adapter.getItemCount();
				int size = resultList.size();
				homeIndexModelList.addAll(resultList);
				adapter.notifyItemRangeInserted(count, size);
				pageNo++;
				// A full first page of 10 triggers one immediate fetch of page 1; a first page of
				// 7 does not.
				if (pageNo == 1 && homeIndexModelList.size() == 10) {
					getShopsList();
				}
			} else {
				// 显示无搜索到商家页面
				if (pageNo == 0) {
					// An empty first page adds a no-results row (viewType 2). An empty later page
					// sends message 11 and resets pageNo to 0.
					BaseRecyclerModel carShopModuleModel = new BaseRecyclerModel();
					carShopModuleModel.viewType = 2;
					homeIndexModelList.add(carShopModuleModel);
				}else {
					mHandler.sendEmptyMessage(11);
					pageNo = 0;
				}
			}
		} else {
			Util.showToast(this, msg);
		}
	}

	@Override
	public void onException(int id) {
		super.onException(id);
		mHandler.sendEmptyMessage(11);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent keyEvent) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			isTextChanged = false;
			// 判断网络
			if (Util.isNetworkAvailable(this)) {
				// An empty box falls back to history; otherwise the search starts from page 0 with
				// the progress dialog shown.
				if (TextUtils.isEmpty(popEdit.getText().toString().trim())) {
					initShopHistory();
				} else {
					showInfoProgressDialog();
					pageNo = 0;
					getShopsList();
				}
			} else {
				Util.showToast(this, "您的当前网络不太给力，请稍后尝试");
			}
			break;
		default:
			break;
		}
		// Returning false leaves the editor action unconsumed, so default handling still runs.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		switch (requestCode){
			case 101:
				// Request code 101 clears the list and reloads history; other codes go to the base
				// class.
				homeIndexModelList.clear();
				adapter.notifyDataSetChanged();
				initShopHistory();
				break;

			default:
				super.onActivityResult(requestCode,resultCode,data);
		}
	}

	TextWatcher tvWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, including setText("") from the clear button, which takes the
			// empty branch and restores history. Each non-empty change shows the clear button and
			// starts a new search from page 0.
			if(s.length()>0) {
            pageNo = 0;
			isTextChanged = true;
			imgGameClear.setVisibility(View.VISIBLE);
			homeIndexModelList.clear();
			adapter.notifyDataSetChanged();
			getShopsList();
			}else {
				imgGameClear.setVisibility(View.GONE);
				homeIndexModelList.clear();
				adapter.notifyDataSetChanged();
				pageNo = 0;
				initShopHistory();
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
}
