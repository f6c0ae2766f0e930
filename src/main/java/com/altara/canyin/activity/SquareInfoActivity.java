/*
 * Shows the detail page for one shopping square. The square's id and name arrive as intent extras,
 * and a background request fetches its info for the current city. The response fills an image
 * carousel, the address and phone, a horizontal floor picker, a per-floor merchant grid and a grid
 * of up to ten featured merchants. The progress dialog opened in onCreate stays up until the
 * request returns. Floor names and per-floor merchant lists are kept in mLoucengStrArr and
 * loucengBusinessesMap, so tapping a floor swaps the grid's contents without another request.
 */
package com.altara.canyin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.altara.R;
import com.altara.canyin.adapter.LoucengAdapter;
import com.altara.canyin.adapter.LoucengBusinessGridviewAdapter;
import com.altara.canyin.adapter.StarMerchantGridviewAdapter;
import com.altara.canyin.bean.ADInfo;
import com.altara.canyin.bean.StarBusinessBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.alertdialog.AlertDialog;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.ShawnYangUtils;
import com.altara.common.utils.ViewFactory;
import com.altara.common.view.HorizontalListView;
import com.altara.common.view.MainGridView;
import com.altara.common.view.MyScrollView;
import com.altara.common.viewpager.CycleViewPager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareInfoActivity extends BaseActivity {

	// 快捷店铺
	private MainGridView starMainGridView;
	private StarMerchantGridviewAdapter starMerchantGridviewAdapter;
	// 广场信息
	private String squareId;
	private String squareName;
	private TextView squareAddrTextView;
	private TextView squareContactTextView;
	// 楼层的商户
	private MainGridView loucengBusinessMainGridView;
	private LoucengBusinessGridviewAdapter loucengBusinessGridviewAdapter;

	private HorizontalListView loucengListView;
	private LoucengAdapter loucengAdapter;

	private CycleViewPager cycleViewPager;

	private MyScrollView myScrollView;

	/**
	 * Floor names in server order. Index i here is also the floor picker position and the index
	 * into the "floorBusiness" array, so all three must stay aligned. The field is null until a
	 * response with a non-empty "floors" array arrives.
	 */
	private String[] mLoucengStrArr;

	private String cityId;

	/**
	 * Filled from the square's "longitude_latitude" field, and left null when that field has no
	 * comma, which makes the navigation button show an error toast.
	 */
	private String lat;
	private String lon;

	// 楼层的商户
	private List<StarBusinessBean> loucengBusinessBeanList = new ArrayList<StarBusinessBean>();
	/**
	 * Maps each floor name to that floor's merchants; it is built once per response and read by
	 * the floor picker's click handler.
	 */
	private Map<String, List<StarBusinessBean>> loucengBusinessesMap = new HashMap<String, List<StarBusinessBean>>();
	// 快捷店铺
	private List<StarBusinessBean> starBusinessBeanList = new ArrayList<StarBusinessBean>();

	/**
	 * Carousel pages, with one extra copy of the last image at the front and one of the first
	 * image at the end; see initialize.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_canyin_activity_square_info);
		// Closed in GetSquareInfoTask.onPostExecute on every outcome, including errors.
		showCustomProgrssDialog("加载中...");

		configImageLoader();

		Intent intent = getIntent();
		cityId = ConstantParameters.getCityId();
		squareId = intent.getStringExtra("ID");
		squareName = intent.getStringExtra("NAME");

		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Only the stored city id is refreshed; the square request started from initView is not
		// sent again here.
		cityId = ConstantParameters.getCityId();
	}

	private void initView() {
		initTitle();
		tvTitle.setText(squareName);

		myScrollView = (MyScrollView) findViewById(R.id.umessage_square_info_scroll);

		loucengListView = (HorizontalListView) findViewById(R.id.louceng_list);
		loucengListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped floor and swaps in its merchants. The position indexes
				// mLoucengStrArr directly, so the picker's adapter must hold the same array. A
				// floor with no merchants has no map entry, so get returns null and that null is
				// passed to refreshUi.
				loucengAdapter.setSelectIndex(position);

				String key = mLoucengStrArr[position];
				List<StarBusinessBean> beans = loucengBusinessesMap.get(key);
				loucengBusinessGridviewAdapter.refreshUi(beans);
			}

		});

		loucengBusinessMainGridView = (MainGridView) findViewById(R.id.louceng_business_gd);

		loucengBusinessGridviewAdapter = new LoucengBusinessGridviewAdapter(
				this, loucengBusinessBeanList);
		loucengBusinessMainGridView.setAdapter(loucengBusinessGridviewAdapter);
		loucengBusinessMainGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StarBusinessBean bean = loucengBusinessBeanList
								.get(position);

						Intent toBusinessInfoIntet = new Intent(
								SquareInfoActivity.this,
								BusinessInfoActivity.class);
						toBusinessInfoIntet.putExtra("ID", bean.getId());
						startActivity(toBusinessInfoIntet);
					}
				});
		loucengBusinessMainGridView.setFocusable(false);

		starMainGridView = (MainGridView) findViewById(R.id.star_merchant_gd);

		starMerchantGridviewAdapter = new StarMerchantGridviewAdapter(this,
				starBusinessBeanList);
		starMainGridView.setAdapter(starMerchantGridviewAdapter);
		starMainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StarBusinessBean bean = starBusinessBeanList.get(position);

				Intent toBusinessInfoIntet = new Intent(
						SquareInfoActivity.this, BusinessInfoActivity.class);
				toBusinessInfoIntet.putExtra("ID", bean.getId());
				startActivity(toBusinessInfoIntet);
			}
		});
		starMainGridView.setFocusable(false);

		squareAddrTextView = (TextView) findViewById(R.id.addr_tv);
		squareContactTextView = (TextView) findViewById(R.id.contact_tv);
		squareContactTextView.setOnClickListener(this);
		findViewById(R.id.contact_call_btn).setOnClickListener(this);
		findViewById(R.id.square_location_guide).setOnClickListener(this);

		// Parameters are positional: index 0 is the square id and index 1 the city id, as read in
		// doInBackground.
		new GetSquareInfoTask()
				.execute(new String[] { this.squareId, this.cityId });
	}

	/**
	 * Builds the carousel from a URL array; callers always pass at least one entry. With one
	 * entry, paging is turned off, and if the pager fragment is absent the method returns before
	 * touching infos or views. With more entries and no fragment, the lists are still filled but
	 * never handed to a pager.
	 */
	private void initialize(String[] imageUrls) {
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content_square);

		if (imageUrls.length <= 1) {
			if (cycleViewPager == null) {
				return;
			}
			cycleViewPager.setScrollable(false);
		}

		for (int i = 0; i < imageUrls.length; i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls[i]);
			info.setContent("图片-->" + i);
			infos.add(info);
		}

		// Pages are padded at both ends for setCycle(true): for URLs A, B, C the list becomes C,
		// A, B, C, A, while infos stays A, B, C.
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
				.getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

		if (cycleViewPager != null) {
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, infos, null);
			// Auto-advances every 2000 ms only when there is more than one real image; a single
			// image stays still.
			if (imageUrls.length > 1) {
				cycleViewPager.setWheel(true);
				cycleViewPager.setTime(2000);
			} else {
				cycleViewPager.setWheel(false);
			}
			cycleViewPager.setIndicatorCenter();
		}
	}

	private void configImageLoader() {
		// Every image state (stub, empty URI, failure, loading) shows the same default banner
		// drawable, and images are cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.umessage_lunbo_default)
				.showImageForEmptyUri(R.drawable.umessage_lunbo_default)
				.showImageOnFail(R.drawable.umessage_lunbo_default)
				.showImageOnLoading(R.drawable.umessage_lunbo_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Disk cache file names are MD5 hashes of the URL and loader threads run below normal
		// priority. Only one size of each image is kept in memory, and LIFO ordering serves the
		// most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Configures the shared ImageLoader singleton, which happens on every onCreate of this
		// activity.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();
		// The dial confirmation shows the number currently in the contact TextView, which is empty
		// until the square info has loaded.
		if (id == R.id.contact_call_btn) {
			new AlertDialog(SquareInfoActivity.this)
					.builder()
					.setTitle("您是否确认拨打?")
					.setMsg(squareContactTextView.getText().toString())
					.setPositiveButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					})
					.setNegativeButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String phoneNumber = squareContactTextView
									.getText().toString();
							// An empty number, as before loading or when the response had no
							// "tel", opens nothing. ACTION_CALL dials directly, which on Android
							// requires the CALL_PHONE permission.
							if (!phoneNumber.isEmpty()) {
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + phoneNumber));
								startActivity(intent);
							}

						}
					}).show();
		} else if (id == R.id.square_location_guide) {
			// lat and lon stay null until a response with a comma-separated coordinate arrives,
			// and either half may be empty after the split.
			if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
				Toast.makeText(SquareInfoActivity.this, "经纬度信息有误,无法导航!",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// Builds a driving-route intent URI with the square's latitude and longitude
					// as destination and its name as label. Intent.getIntent throws
					// URISyntaxException if the string cannot be parsed, and that exception is
					// only logged.
					Intent mapIntent = Intent
							.getIntent("intent://map/direction?origin=latlng:1"
									+ ",1|name:我的位置&destination=latlng:"
									+ lat
									+ ","
									+ lon
									+ "|name:"
									+ squareName
									+ "&mode=driving&src=thirdapp.navi.example.DemoAndroid#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
					// The intent is started only when the map app's package is installed;
					// otherwise a toast says it is missing.
					if (ShawnYangUtils
							.isInstallByPackageName("com.baidu.BaiduMap")) {
						startActivity(mapIntent); // 启动调用
						Log.e("GasStation", "百度地图客户端已经安装");
					} else {
						Toast.makeText(SquareInfoActivity.this,
								"没有安装百度地图客户端!", Toast.LENGTH_SHORT).show();
					}
				} catch (URISyntaxException e1) {
					Log.e("context", e1.toString());
				}
			}

		}
	}

	/**
	 * Runs the network request off the main thread and parses the JSON reply on the main thread in
	 * onPostExecute.
	 */
	private class GetSquareInfoTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String id = params[0];
			String cityId = params[1];

			// Returns the raw response body; onPostExecute reports a null or empty result as a
			// load error.
			return CanyinOkHttpData.getInstance().getSquareInfo(id, cityId);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			hideCustomProgressDialog();

			if (data == null || data.isEmpty()) {
				showMsg("获取广场信息有误!");
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(data);

					String status = JSONUtils.getString(jsonObject, "status",
							"");
					// Status "1" marks success. Any other value, including a missing status, shows
					// the server's "message" text instead and leaves the scroll view's visibility
					// unchanged.
					if ("1".equals(status)) {
						myScrollView.setVisibility(View.VISIBLE);

						JSONArray slidersArr = JSONUtils.getJSONArray(
								jsonObject, "sliders");
						if (slidersArr != null && slidersArr.length() > 0) {
							int length = slidersArr.length();
							String[] imgUrls = new String[length];
							for (int i = 0; i < length; i++) {

								JSONObject itemObject = slidersArr
										.getJSONObject(i);
								// Each slider's "pic_name" is appended to a fixed upload directory
								// to form the image URL; a missing name gives the bare directory
								// path.
								String url = "http://203.0.113.10/uploadimg/picStorage/"
										+ JSONUtils.getString(itemObject,
												"pic_name", "");
								imgUrls[i] = url;
							}
							initialize(imgUrls);
						} else {
							// 1.默认图片
							String[] imgUrls = { "123123123" };
							// With no sliders, a single entry is passed so the page still gets a
							// one-page carousel with paging and auto-advance turned off.
							initialize(imgUrls);
						}

						JSONObject squareObject = JSONUtils.getJSONObject(
								jsonObject, "square");
						String longitude_latitude = JSONUtils.getString(
								squareObject, "longitude_latitude", "");

						// The value holds longitude first, then latitude: "116.40,39.90" gives lon
						// "116.40" and lat "39.90". The -1 limit keeps trailing empty parts, so
						// "116.40," yields an empty lat, which the navigation check rejects.
						if (longitude_latitude.contains(",")) {
							String[] latLon = longitude_latitude.split(",", -1);

							lon = latLon[0];
							lat = latLon[1];
						}

						String addr = JSONUtils.getString(squareObject,
								"detailed", "");
						squareAddrTextView.setText(addr);

						String tel = JSONUtils.getString(squareObject, "tel", "");
						squareContactTextView.setText(tel);
						squareContactTextView.setTextColor(getResources()
								.getColor(R.color.xq_text_blue));

						JSONArray loucengArr = JSONUtils.getJSONArray(
								jsonObject, "floors");
						if (loucengArr != null && loucengArr.length() > 0) {
							int length = loucengArr.length();
							String[] loucengStrArr = new String[length];
							for (int i = 0; i < length; i++) {
								String louceng = String.valueOf(loucengArr
										.get(i));
								loucengStrArr[i] = louceng;
							}

							// Kept for the floor click handler and for the floorBusiness loop
							// below. If "floors" is absent or empty, the previous value remains,
							// which is null on first load.
							mLoucengStrArr = loucengStrArr;

							if (loucengAdapter == null) {
								loucengAdapter = new LoucengAdapter(
										SquareInfoActivity.this, loucengStrArr);
								loucengListView.setAdapter(loucengAdapter);
							} else {
								loucengAdapter.refreshUi(loucengStrArr);
							}

							// Highlights the first floor to match the i == 0 list that the
							// merchant grid shows below.
							loucengAdapter.setSelectIndex(0);
						}

						JSONArray floorBusinessesArr = JSONUtils
								.getJSONArray(jsonObject, "floorBusiness");
						if (floorBusinessesArr != null
								&& floorBusinessesArr.length() > 0) {
							int length = floorBusinessesArr.length();
							for (int i = 0; i < length; i++) {
								// The i-th merchant array belongs to the i-th floor name, so
								// floorBusiness must not have more entries than floors or this
								// index runs past the array. Floors whose array is empty get no
								// map entry.
								String key = mLoucengStrArr[i];
								JSONArray itemArr = floorBusinessesArr
										.getJSONArray(i);
								if (itemArr.length() > 0) {
									int itemLength = itemArr.length();
									List<StarBusinessBean> beans = new ArrayList<StarBusinessBean>();
									for (int j = 0; j < itemLength; j++) {

										JSONObject itemObject = itemArr
												.getJSONObject(j);

										StarBusinessBean bean = new StarBusinessBean();
										bean.setId(JSONUtils.getString(
												itemObject, "id", ""));
										bean.setBname(JSONUtils.getString(
												itemObject, "bname", ""));
										bean.setDes(JSONUtils.getString(
												itemObject, "des", ""));
										bean.setLogo(JSONUtils.getString(
												itemObject, "logo", ""));

										beans.add(bean);
										loucengBusinessesMap.put(key, beans);

										// Only the first floor's list goes to the grid, since that
										// floor is selected on load. refreshUi runs once per
										// merchant added, each time with the same growing list.
										if (i == 0) {
											loucengBusinessGridviewAdapter
													.refreshUi(beans);
										}

									}
								}

							}
						}

						JSONArray businessesArr = JSONUtils.getJSONArray(
								jsonObject, "businesses");
						if (businessesArr != null && businessesArr.length() > 0) {
							int length = businessesArr.length();
							List<StarBusinessBean> beans = new ArrayList<StarBusinessBean>();
							for (int i = 0; i < length; i++) {
								// Only the first ten merchants are read; the loop stops at index
								// 10.
								if (i < 10) {
									JSONObject itemObject = businessesArr
											.getJSONObject(i);
									StarBusinessBean bean = new StarBusinessBean();
									bean.setId(JSONUtils.getString(
											itemObject, "id", ""));
									bean.setBname(JSONUtils.getString(
											itemObject, "bname", ""));
									bean.setDes(JSONUtils.getString(
											itemObject, "des", ""));
									bean.setCoverPic(JSONUtils
											.getString(itemObject,
													"coverPic", ""));

									beans.add(bean);
								} else {
									break;
								}

							}
							// Replaces the featured grid's contents; when "businesses" is absent
							// or empty, the grid keeps what it showed before.
							starMerchantGridviewAdapter.refreshUi(beans);
							
						}
					} else {
						String message = JSONUtils.getString(jsonObject,
								"message", "");
						showMsg(message);
					}

				} catch (JSONException e) {
					// A malformed reply or a wrongly typed element, such as a non-object in
					// "sliders", lands here and shows the generic load-error message. Views
					// already filled before the failure keep their content.
					Log.e("debuginfo", e.toString());
					showMsg("获取广场信息有误!");
				}
			}
		}

	}

}
