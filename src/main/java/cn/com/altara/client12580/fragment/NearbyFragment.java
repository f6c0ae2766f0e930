/*
 * Hosts the nearby screen: a two-page ViewPager holding a shop list and a group-buy list, with a
 * switch bar, search and map buttons, and the current address. The hideTitle argument swaps the
 * switch bar for a search title and back button, and stops swiping between pages. Each location
 * callback updates the address line. When the address differs from the last one used, or the user
 * asked to relocate, both lists rebuild their filters and search again; the group-buy list only
 * does so when the city is found in the local city database.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SearchActivity;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ScrollSetViewPager;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 周边主页商家和团购切换
 */
public class NearbyFragment extends BaseFragment implements BaiduLocationBackListener,ViewPagerSelectListener {
	private static final String LOG_TAG = "NearbyFragment";
	public View view;
	/**定位图标动画*/
	private AnimationDrawable locationAnim;
	/**定位图标*/
	private ImageView locationIcon;
	/**重新定位按钮的动画*/
	private Animation animation;

	private int currentIndex = 0;
	/**团购/商家切换器*/
	public ViewPager viewPager;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public NearbyShopListFragment shopListFragment;
	public TeamBuyListFragment teambuyListFragment;
	private MyOrderViewPagerAdapter viewPagerAdapter;
	/**
	 * Holds the address that last triggered a list refresh, or the cached address shown at start.
	 * A callback with the same address does not refresh again.
	 */
	private String tempAddress = "";// 当前地址
	/**
	 * Set by a manual relocate to force one refresh even if the address is unchanged. It is only
	 * cleared when that refresh happens, so a failed fix leaves it pending.
	 */
	private boolean needRefresh = false;// 是否刷新列表，

	// 开关
	protected TextView btnShop, btnTuan;
	protected LinearLayout btnMap, btnSearch;
	/** 重新定位*/
	private ImageView relocate;
	/**当前位置*/
	private TextView myLocation;
	/** 是否隐藏顶部切换栏 */
	private boolean hideTitleFlag; 
	/**
	 * Passed to both child lists when getFragments creates them. setFromNearby therefore only has
	 * an effect if it is called before the view is created.
	 */
	private boolean isFromNearby=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, the title bar stays shown and swiping stays enabled.
		if(getArguments()!=null){
			 hideTitleFlag = getArguments().getBoolean("hideTitle",false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearby, null);
		initView();
		return view;
	}

	private void initView() {
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Hidden-title mode shows the search and back views and locks the pager. The layout's
		// pager must be a ScrollSetViewPager for these casts to work.
		if (hideTitleFlag) {
			view.findViewById(R.id.llSwitch).setVisibility(View.GONE);// 顶部 开关
			view.findViewById(R.id.llNearTitle).setVisibility(View.VISIBLE);// 顶部 搜索
			view.findViewById(R.id.llBackView).setVisibility(View.VISIBLE);// 顶部 返回
			((ScrollSetViewPager)viewPager).setIsCanScroll(false);
		} else {
			((ScrollSetViewPager)viewPager).setIsCanScroll(true);
			view.findViewById(R.id.llSwitch).setVisibility(View.VISIBLE);// 顶部  开关
		}
		btnShop = (TextView) view.findViewById(R.id.btnShop);
		btnTuan = (TextView) view.findViewById(R.id.btnTuan);
		btnMap = (LinearLayout) view.findViewById(R.id.btnMap);
		btnSearch = (LinearLayout) view.findViewById(R.id.btnSearch);
		locationIcon = (ImageView) view.findViewById(R.id.locationIcon);
		// 定位地址
		myLocation = (TextView) view.findViewById(R.id.mylocation);
		// 重新定位
		relocate = (ImageView) view.findViewById(R.id.relocate);
		// 点击重新定位
		view.findViewById(R.id.locationLayout).setOnClickListener(this);

		btnShop.setOnClickListener(this);
		btnTuan.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		relocate.setOnClickListener(this);
		view.findViewById(R.id.llBackView).setOnClickListener(this);// 返回
		
		getFragments();// 获取商家和团购列表的实例
		
		// This fragment implements ViewPagerSelectListener, and its onPageSelected restyles the
		// switch buttons.
		viewPagerAdapter = new MyOrderViewPagerAdapter(activity.getSupportFragmentManager(), viewPager, fragments);
		viewPagerAdapter.setListener(this);
		BDLocation location = BaiduLocationService.bdLocation;
		// A location cached from an earlier fix is shown at once and its address is stored. As a
		// result, the first callback with the same address does not trigger a refresh.
		if (Util.isLocationSuccess(location) && Util.isNotEmpty(location.getProvince())) {
			myLocation.setText(location.getProvince() + location.getCity()
					+ location.getDistrict() + location.getStreet());// 获取地址
			tempAddress = location.getAddrStr();
		}
		startLoc();
		animation = AnimationUtils.loadAnimation(activity,
				R.anim.nearby_location_anim);
	}

	
	/**得到fragments  商家和团购列表的实例*/
	public final List<Fragment> getFragments() {
		// Clearing first keeps the list at exactly two pages if this is called again. Each call
		// creates new fragment instances.
		fragments.clear();
		shopListFragment = new NearbyShopListFragment();
		teambuyListFragment = new TeamBuyListFragment();
		shopListFragment.setIsFromNearby(isFromNearby);
		teambuyListFragment.setIsFromNearby(isFromNearby);
		fragments.add(shopListFragment);
		fragments.add(teambuyListFragment);
		return fragments;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			String province_code = "";
			String city_code = "";
			// The stored city is the fallback. A successful location overrides it, cut before its
			// last 市, so 苏州市 becomes 苏州.
			String cityName = setting.getString("city", "南京");
			BDLocation location = BaiduLocationService.bdLocation;
			if (Util.isLocationSuccess(location) && Util.isNotEmpty(location.getCity())) {
				if (location.getCity().contains("市")) {
					cityName = location.getCity().substring(0, location.getCity().lastIndexOf("市"));
				} else {
					cityName = location.getCity();
				}
			}
			if (Util.isNotEmpty(cityName)) {
				CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
				// Only the province region code found here is sent to search. A city missing from
				// the database leaves it empty.
				CityModel model = cityDbAdapter.getParentRegionCode(Util.getCityName(cityName));
				if (model != null) {
					if (Util.isNotEmpty(model.getAreaCode())) {
						city_code = model.getAreaCode();
					}
					if (Util.isNotEmpty(model.getRegionCode())) {
						province_code = model.getRegionCode();
					}
				}
			}
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The page extra tells the search screen which list to search: 2 for shops on page 0,
			// and 3 for group buys on page 1.
			if (viewPager.getCurrentItem()==0) {
				// 列表商家搜索
				intent.putExtra("page", "2");
			}else if (viewPager.getCurrentItem()==1) {
				// 列表团购搜索
				intent.putExtra("page", "3");
			}
			intent.putExtra("regionCode", province_code);
			startActivity(intent);
			break;
		case R.id.llBackView:// 返回
			getActivity().finish();
			break;
		case R.id.btnShop:// 商家
			viewPager.setCurrentItem(0);
			break;
		case R.id.btnTuan:// 团购
			viewPager.setCurrentItem(1);
			break;
		case R.id.btnMap:// 地图
			// The map opens only from the shop page and is passed the address text currently
			// shown.
			if(viewPager.getCurrentItem()==0){
				shopListFragment.goToMap(myLocation.getText().toString());// 传递当前位置
			}
			break;
		// Both the location row and the relocate icon start a manual relocate. The icon frames
		// loop and the icon spins until baiduLocationBack stops them.
		case R.id.locationLayout:// 重新定位
		case R.id.relocate:
			locationIcon.setBackgroundResource(R.anim.location_anim);
			locationAnim = (AnimationDrawable) locationIcon.getBackground();
			locationAnim.setOneShot(false);
			locationAnim.start();
			myLocation.setText("正在定位，请稍后");
			relocate.startAnimation(animation);
			needRefresh = true;
			startLoc();
			break;
		default:
			// Ids not handled here are passed to the host activity's onClick.
			activity.onClick(v);
			break;
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.e(LOG_TAG, "onDestroy()");
		super.onDestroy();
	}

	/** 百度定位*/
	public void startLoc() {
		startLocationService(this);
	}
	
	@Override
	public void baiduLocationBack(BDLocation location) {
		LogUtil.e(LOG_TAG, "baiduLocationBack");
		// Callbacks that arrive once the host activity is finishing are ignored.
		if (activity.isFinishing()) {
			return;
		} 
		// Animations are stopped and the normal icon is restored whatever the result. Errors here
		// are swallowed so the address handling below still runs.
		try {
			relocate.clearAnimation();
			if (locationAnim != null) {
				locationAnim.stop();
			}
			locationIcon.setBackgroundResource(R.drawable.nearby_location_icon);
		} catch (Exception e) {
		}
		try {
			if (Util.isLocationSuccess(location)
					&& Util.isNotEmpty(location.getAddrStr())) {
				locationIcon.setBackgroundResource(R.drawable.nearby_location_icon_highlight);
				myLocation.setText(location.getProvince() + location.getCity()
						+ location.getDistrict() + location.getStreet());

				String nowAddress = location.getAddrStr();
				String nowCity = location.getCity();
				LogUtil.e(LOG_TAG,
						"location.getLongitude() = "
								+ location.getLongitude());
				LogUtil.e(LOG_TAG,
						"location.getLatitude() = " + location.getLatitude());

				LogUtil.e(LOG_TAG, "nowCity = " + nowCity);
				LogUtil.e(LOG_TAG, "nowAddress = " + nowAddress);
				LogUtil.e(LOG_TAG, "tempAddress = " + tempAddress);
				// After a manual relocate needRefresh is true, so even an unchanged address
				// triggers a refresh. Without it, only a new address does.
				if (Util.isNotEmpty(nowCity) && Util.isNotEmpty(nowAddress)
						&& (needRefresh || !nowAddress.equals(tempAddress))) {
					LogUtil.e(LOG_TAG, "refresh");
					needRefresh = false;
					tempAddress = nowAddress;
					// A trailing 市 is dropped before the city lookup, much like the search
					// handling in onClick.
					if (nowCity.endsWith("市")) {
						nowCity = nowCity.substring(0, nowCity.length() - 1);
					}

					shopListFragment.initPopupWindow();
					shopListFragment.reSearch();
					CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
					CityModel model = cityDbAdapter.getParentRegionCode(Util
							.getCityName(nowCity));
					if (model != null) {
						teambuyListFragment.initPopupWindow();
						teambuyListFragment.reSearch();
					}
				}
			} else {
				// A failed fix or an empty address leaves needRefresh set, so the next good fix
				// still refreshes.
				myLocation.setText("定位失败，点击刷新重新定位！");
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "baiduLocationBack error: " + e.toString());
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		// Page 0 highlights the shop button and shows the map button. Page 1 highlights group buy,
		// hides the map button and removes its listener. Other positions change nothing.
		switch (position) {
		case 0:
			btnShop.setBackgroundResource(R.drawable.nearby_shop_select_icon);
			btnTuan.setBackgroundResource(R.drawable.nearby_shop_normal_icon);
			btnShop.setTextColor(getResources().getColor(R.color.white));
			btnTuan.setTextColor(getResources().getColor(R.color.nearby_gray));
			btnMap.setVisibility(View.VISIBLE);
			btnMap.setOnClickListener(this);
			break;
		case 1:
			btnShop.setBackgroundResource(R.drawable.nearby_shop_normal_icon);
			btnTuan.setBackgroundResource(R.drawable.nearby_shop_select_icon);
			btnShop.setTextColor(getResources().getColor(R.color.nearby_gray));
			btnTuan.setTextColor(getResources().getColor(R.color.white));
			btnMap.setVisibility(View.INVISIBLE);
			btnMap.setOnClickListener(null);
			// 团购不需要地图按钮。
			break;
		}
		
	}

	public boolean isFromNearby() {
		return isFromNearby;
	}

	public void setFromNearby(boolean isFromNearby) {
		this.isFromNearby = isFromNearby;
	}
	
}
