/*
 * Shows a paged, pull-to-refresh list of local businesses for the current city, filtered by area,
 * industry and sort order chosen from three dropdown panels. onCreate reads the coordinates, and
 * initView wires the panels and the list, then starts GetIndexPageTask to fetch the city's filter
 * data. praseIndexPage fills the area categories and industry lists and issues the first
 * GetLocalBusinessTask. Each later request, from a filter choice, chooseQuyu, onRefresh or
 * loadMore, sets isRefresh and sends the shared fields page, category, area and orderRule;
 * paraseLocalBusinessList hands the parsed page to the list adapter. The three panels take turns
 * in one container, mainLinearLayout, and the show and close methods keep their header CheckBoxes,
 * arrow images and open flags in step.
 */
package com.altara.canyin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.altara.R;
import com.altara.canyin.adapter.LocalBusinessListAdapter;
import com.altara.canyin.bean.LocalBusinessBean;
import com.altara.canyin.conditionalselection.adapter.FujinAdapter;
import com.altara.canyin.conditionalselection.adapter.GuanzhuduAdapter;
import com.altara.canyin.conditionalselection.adapter.HangYeSecondLevelAdapter;
import com.altara.canyin.conditionalselection.adapter.HangyeFirstLevelAdapter;
import com.altara.canyin.conditionalselection.adapter.QuyuExpandableAdapter;
import com.altara.canyin.conditionalselection.adapter.XqQuyuFenleiAdapter;
import com.altara.canyin.conditionalselection.demo.FirstLevelBean;
import com.altara.canyin.conditionalselection.demo.Guanzhudu;
import com.altara.canyin.conditionalselection.demo.HangyeFirstLevel;
import com.altara.canyin.conditionalselection.demo.HangyeSecondLevle;
import com.altara.canyin.conditionalselection.demo.SecondLevelBean;
import com.altara.canyin.conditionalselection.listener.ChooseQuyuListener;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.SystemUtils;
import com.altara.common.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: LoadMoreListView.OnLoadMore drives loadMore for the next page,
 * SwipeRefreshLayout.OnRefreshListener drives onRefresh for page 1, and ChooseQuyuListener
 * receives chooseQuyu from the area adapter, which is given this activity when initquyuView builds
 * it. The three header rows also pass this activity to setOnClickListener, so their taps arrive in
 * the overridden onClick.
 */
public class LocalBusinessActivity extends BaseActivity implements LoadMoreListView.OnLoadMore,
		SwipeRefreshLayout.OnRefreshListener,ChooseQuyuListener {

	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Built over the list field; refreshUi hands it each parsed page together with isRefresh.
	 */
	private LocalBusinessListAdapter localBusinessListAdapter;
	private LoadMoreListView localBusinessListView;
	private String category = "";//餐厅代码
	private String area = "";//筛选地区的ID
	/**
	 * Sent as the sort parameter of every list request; only a click in the sort panel changes it.
	 */
	private String orderRule = "popular_dis";//排序条件  参数：popular_dis（距离优先）  coupon（优惠券优先） price_desc人均降序  price_asc人均升序  star_desc（评价最好）
	/**
	 * Read once from ConstantParameters in onCreate and sent with every list request except the
	 * one from chooseQuyu, which passes the chosen area's own coordinates instead.
	 */
	private String lat;// latitude
	private String lon;// longitude
	/**
	 * One-based number of the last requested page. loadMore increments it, and every filter change
	 * or pull-to-refresh resets it to 1. It is decremented again when a later page comes back
	 * empty or fails, so a failed page 3 leaves it at 2.
	 */
	private int page = 1;
	/**
	 * Backing list given to localBusinessListAdapter; item clicks and loadMore read it.
	 */
	private List<LocalBusinessBean> list = new ArrayList<>();
	/**
	 * True for a request that starts a new result set at page 1 and false for a load-more page. It
	 * is passed to the adapter with the parsed items and decides whether the list scrolls back to
	 * the top.
	 */
	private boolean isRefresh = true;
	/**
	 * Intent extra key under which the tapped business id is passed to LocalBusinessInfoActivity.
	 */
	public static final String LOCAL_STORE_ID = "id";
	/**
	 * Groups currently shown in the expandable area list; replaced with the map entry of whichever
	 * area category is tapped.
	 */
	private List<FirstLevelBean> firstLevelBeans = new ArrayList<>();
	/**
	 * Area groups keyed by the category labels "商区", "地铁", "地标" and "大学". praseIndexPage fills
	 * them from area.trade_1, trade_3, trade_2 and trade_4 respectively.
	 */
	Map<String, List<FirstLevelBean>> map = new HashMap<>();
	/**
	 * Category labels for the left area list, in the order the parsed categories were found.
	 */
	private List<String> quyuZongfenleiList = new ArrayList<>();
	private XqQuyuFenleiAdapter quyuFenleiAdapter;
	private QuyuExpandableAdapter quyuExpandableAdapter;
	private ExpandableListView quyuExpandableListView;
	private ListView quyuListView;
	private ListView fujinListView;
	private FujinAdapter fujinAdapter;
	/**
	 * Labels of the distance list; a click there indexes this array by the tapped position.
	 */
	private String[] fujinArr = {"0.5Km", "1Km", "3Km", "5Km"};
	private View quyuView;
	private TranslateAnimation mHiddenAction;
	/**
	 * mShowAction is the slide-in animation built in initView and started on whichever panel is
	 * being shown.
	 */
	private TranslateAnimation mShowAction;
	/*是否选择商区*/
	private boolean isChooseShangQu = false;
	/*是否选择行业*/
	private boolean isChooseHangYe = false;
	/*是否选择关注度*/
	private boolean isChooseGuanzhu = false;

	private CheckBox shangquRadioButton;
	private CheckBox hangyeRadioButton;
	private CheckBox guanzhuRadioButton;

	/**
	 * Current header labels. Each starts with a default text, is replaced by the user's choice,
	 * and is written back to its CheckBox whenever a panel closes or a header is tapped.
	 */
	private String shangqu = "商区";
	private String hangye = "行业分类";
	private String guanzhu = "距离优先";


	private ImageView shangquImageView;
	private ImageView hangyeImageView;
	private ImageView guanzhuImageView;

	/**
	 * Shared container for the three dropdown panels. At most one panel is attached at a time,
	 * because each close removes all children and each show is preceded by closing the other two
	 * panels.
	 */
	private LinearLayout mainLinearLayout;
	/**
	 * Group index last chosen within the 商区, 地标 or 地铁 category, recorded by chooseQuyu from the
	 * region type. A value of -1 means nothing was chosen yet, so reopening that category leaves
	 * every group collapsed.
	 */
	private int shangquGroupPosition = -1;
	private int dibiaoGroupPosition = -1;
	private int ditieGroupPosition = -1;

	/**
	 * Lists given to the two industry adapters; the sort click handler checks hangyeFirstLevels to
	 * decide whether a request may be sent.
	 */
	private List<HangyeFirstLevel> hangyeFirstLevels = new ArrayList<>();
	private List<HangyeSecondLevle> hangyeSecondLevles = new ArrayList<>();

	private ListView hangyeFirstListView;
	private ListView hangyeSecondListView;
	private View hangyeView;


	private HangyeFirstLevelAdapter hangyeFirstLevelAdapter;
	private HangYeSecondLevelAdapter hangYeSecondLevelAdapter;

	/**
	 * Second-level industry lists keyed by the first-level name. Entries are added only for
	 * first-level items whose tradelist is non-empty.
	 */
	private Map<String, List<HangyeSecondLevle>> hangyeMap = new HashMap<>();

	/**
	 * List given to GuanzhuduAdapter; a click in the sort panel reads the name and id at the
	 * tapped position from this list.
	 */
	private List<Guanzhudu> guanzhuduList = new ArrayList<>();
	private ListView guanzhuduListView;
	private View guanzhuView;
	private GuanzhuduAdapter guanzhuduAdapter;

	private String hangyeName;
	private String quyuName;
	private String rule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_local_activity_localbusiness);
		showCustomProgrssDialog("加载中...");
		// Coordinates are read before initView, because the index request started there later
		// leads to the first list request, which sends them.
		lat = ConstantParameters.getLat();
		lon = ConstantParameters.getLon();
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Forces portrait on every resume, before the superclass call.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	private void initView() {
		// The three panels are inflated and wired before the header views are looked up. Their
		// item handlers only matter once the index data has arrived.
		initFenLeiView();
		initquyuView();
		initGuanzhuView();
		initTitle();
		tvTitle.setText("商户列表");

		mainLinearLayout = (LinearLayout) findViewById(R.id.choose_main_lv);
		// Stays hidden until a header is tapped; the show methods make it visible and the close
		// methods hide it again.
		mainLinearLayout.setVisibility(View.GONE);

		// Starts the panel one full height of itself above its place (-1.0 relative to itself on
		// Y) and slides it down to 0 over 300 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
		mShowAction.setDuration(300);

		shangquRadioButton = (CheckBox) findViewById(R.id.shangqu_rb);
		hangyeRadioButton = (CheckBox) findViewById(R.id.hangye_rb);
		guanzhuRadioButton = (CheckBox) findViewById(R.id.guanzhu_rb);

		shangquImageView = (ImageView) findViewById(R.id.umessage_shangqu_imge);
		hangyeImageView = (ImageView) findViewById(R.id.umessage_hangye_imge);
		guanzhuImageView = (ImageView) findViewById(R.id.umessage_guanzhu_imge);

		shangquRadioButton.setText(shangqu);
		hangyeRadioButton.setText(hangye);
		guanzhuRadioButton.setText(guanzhu);

		// A tap on one of these rows toggles its panel through onClick.
		findViewById(R.id.umessage_shangqu_lv).setOnClickListener(this);
		findViewById(R.id.umessage_hangye_lv).setOnClickListener(this);
		findViewById(R.id.umessage_guanzhu_lv).setOnClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.umessage_local_business_refresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.xq_text_blue);
		swipeRefreshLayout.setOnRefreshListener(this);

		localBusinessListView = (LoadMoreListView) findViewById(R.id.local_business_list);
		localBusinessListView.setLoadMoreListen(this);
		localBusinessListAdapter = new LocalBusinessListAdapter(this, list);
		localBusinessListView.setAdapter(localBusinessListAdapter);

		localBusinessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores positions at or past the end of list, so only real items open the detail
				// screen.
				if(position < list.size()) {
					LocalBusinessBean localBusinessBean = list.get(position);
					Intent intent = new Intent(LocalBusinessActivity.this, LocalBusinessInfoActivity.class);
					intent.putExtra(LOCAL_STORE_ID, localBusinessBean.getId());
					startActivity(intent);
				}
			}
		});

		// Without a city id no index request is made, so neither filters nor businesses load, and
		// the dialog is dismissed at once.
		if (ConstantParameters.getCityId() != null && !ConstantParameters.getCityId().isEmpty()) {
			new GetIndexPageTask().execute(ConstantParameters.getCityId());
			setConnectChageLister(new ConnecChangeListener() {
				@Override
				public void loadData() {

				}
			});
		} else {
			showMsg("城市id没有获取!");
			hideCustomProgressDialog();
		}
	}


	/**
	 * 初始化行业分类
	 */
	private void initFenLeiView() {
		// Inflation and listener wiring happen only on the first call; later calls leave the
		// existing panel as it is.
		if (hangyeView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			hangyeView = layoutInflater.inflate(R.layout.umessage_view_hangye, null);
			hangyeFirstListView = (ListView) hangyeView.findViewById(R.id.xq_hangye_fenlei_list);
			hangyeSecondListView = (ListView) hangyeView.findViewById(R.id.xq_hangye_fujin_list);
			hangyeFirstLevelAdapter = new HangyeFirstLevelAdapter(this, hangyeFirstLevels);
			hangyeFirstListView.setAdapter(hangyeFirstLevelAdapter);
			hangYeSecondLevelAdapter = new HangYeSecondLevelAdapter(this, hangyeSecondLevles);
			hangyeSecondListView.setAdapter(hangYeSecondLevelAdapter);

			hangyeFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The highlight moves on every tap, but only the "全部" entry below triggers
					// anything more here.
					hangyeFirstLevelAdapter.setHangyeFirstLevelSelect(position);

					/**
					 * 一级行业分类
					 */
					String hangyeFirstLevel = hangyeFirstLevels.get(position).getName();
					/** 行业全部 **/
					if ("全部".equals(hangyeFirstLevel)) {
						hangyeName = "全部";
						hangye = "全部";
						closeHangyeViewupWindow(hangyeView);
						isRefresh = true;
						page = 1;
						// An empty category drops the industry filter. With page 1 and isRefresh
						// set to true, the request replaces the list from the top, and -1 clears
						// the second-level highlight.
						category = "";
						hangYeSecondLevelAdapter.setHangyeFirstLevelSelect(-1);
						showCustomProgrssDialog("加载中...");
						// The list stays hidden while loading; paraseLocalBusinessList makes it
						// visible again 500 ms after items arrive.
						localBusinessListView.setVisibility(View.GONE);
						new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
					}
				}
			});
			hangyeSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Uses the tapped subcategory's name as the header label and its lti as the
					// category of a fresh page-1 request.
					hangye = hangyeSecondLevles.get(position).getName();
					hangyeName = hangye;
					category = hangyeSecondLevles.get(position).getLti();
					closeHangyeViewupWindow(hangyeView);
					isRefresh = true;
					page = 1;
					showCustomProgrssDialog("加载中...");
					localBusinessListView.setVisibility(View.GONE);
					new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
				}
			});

		}
	}

	private void initquyuView() {
		// Only the inflation is guarded; the lookups, adapters and listeners below are recreated
		// on every call.
		if (quyuView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			quyuView = layoutInflater.inflate(R.layout.umessage_view_quyu, null);
		}
		quyuListView = (ListView) quyuView.findViewById(R.id.xq_quyu_fenlei_list);
		quyuFenleiAdapter = new XqQuyuFenleiAdapter(this, quyuZongfenleiList);
		// The first category is highlighted by default, matching the groups praseIndexPage first
		// shows from that category.
		quyuFenleiAdapter.setQuyuFenLeiSelect(0);
		quyuListView.setAdapter(quyuFenleiAdapter);

		fujinListView = (ListView) quyuView.findViewById(R.id.xq_quyu_fujin_list);
		fujinListView.setVisibility(View.GONE);

		quyuExpandableListView = (ExpandableListView) quyuView.findViewById(R.id.xq_quyu_expandlist);
		quyuExpandableListView.setVisibility(View.VISIBLE);

		quyuExpandableAdapter = new QuyuExpandableAdapter(this, firstLevelBeans, this);
		quyuExpandableListView.setAdapter(quyuExpandableAdapter);

		quyuExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group is open at a time.
				for (int i = 0; i < quyuExpandableAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						quyuExpandableListView.collapseGroup(i);
					}
				}
			}
		});

		quyuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				quyuFenleiAdapter.setQuyuFenLeiSelect(position);
				String fenLei = quyuZongfenleiList.get(position);
				// Tapping "附近" swaps the expandable list for the distance list.
				if (fenLei.equals("附近")) {
					fujinListView.setVisibility(View.VISIBLE);
					quyuFenleiAdapter.setQuyuFenLeiSelect(0);
					quyuExpandableListView.setVisibility(View.GONE);
				} else {
					// "大学" always expands its first group. Every other category collapses all
					// groups, then re-expands only the group chooseQuyu remembered for it, for
					// example group 2 when shangquGroupPosition is 2.
					if(fenLei.equals("大学")) {
						quyuExpandableListView.expandGroup(0);
					}else{
						int count = quyuExpandableListView.getExpandableListAdapter().getGroupCount();
						for (int i = 0; i < count; i++) {
							quyuExpandableListView.collapseGroup(i);
						}
						if(fenLei.equals("商区") && shangquGroupPosition != -1) {
							quyuExpandableListView.expandGroup(shangquGroupPosition);
						}
						if(fenLei.equals("地标") && dibiaoGroupPosition != -1) {
							quyuExpandableListView.expandGroup(dibiaoGroupPosition);
						}
						if(fenLei.equals("地铁") && ditieGroupPosition != -1) {
							quyuExpandableListView.expandGroup(ditieGroupPosition);
						}
					}
					quyuExpandableListView.setVisibility(View.VISIBLE);
					fujinListView.setVisibility(View.GONE);

					// The groups for the tapped label are looked up in map and given to the
					// expandable adapter. This happens after the expand and collapse calls above.
					List<FirstLevelBean> beans = map.get(fenLei);
					firstLevelBeans = beans;
					quyuExpandableAdapter.refreshUi(firstLevelBeans);
				}
			}
		});

		fujinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the header label changes and the panel closes. No request is sent, and
				// area, lat and lon keep their values.
				String fujin = fujinArr[position];
				fujinAdapter.setQuyuFuJinSelect(position);
				shangqu = fujin;
				closequyuViewupWindow(quyuView);
			}
		});
		quyuView.setFocusable(true);

	}

	/**
	 * 初始化关注度排序
	 */
	private void initGuanzhuView() {
		if (guanzhuView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			guanzhuView = layoutInflater.inflate(R.layout.umessage_view_guanzhudu, null);
		}
		guanzhuduListView = (ListView) guanzhuView.findViewById(R.id.xq_view_guanzhu);
		guanzhuduAdapter = new GuanzhuduAdapter(this, guanzhuduList);
		guanzhuduListView.setAdapter(guanzhuduAdapter);
		// Six fixed sort options, each id a value sent as orderRule. The pair "距离优先"/"popular_dis"
		// matches the default header label and the default rule.
		List<Guanzhudu> list = new ArrayList<>();
		Guanzhudu guanzhudu1 = new Guanzhudu();
		guanzhudu1.setName("人均最高");
		guanzhudu1.setId("price_desc");
		Guanzhudu guanzhudu2 = new Guanzhudu();
		guanzhudu2.setName("人均最低");
		guanzhudu2.setId("price_asc");
		Guanzhudu guanzhudu3 = new Guanzhudu();
		guanzhudu3.setName("评价最好");
		guanzhudu3.setId("star_desc");
		Guanzhudu guanzhudu4 = new Guanzhudu();
		guanzhudu4.setName("人气最高");
		guanzhudu4.setId("popular");
		Guanzhudu guanzhudu5 = new Guanzhudu();
		guanzhudu5.setName("距离优先");
		guanzhudu5.setId("popular_dis");
		Guanzhudu guanzhudu6 = new Guanzhudu();
		guanzhudu6.setName("优惠券优先");
		guanzhudu6.setId("coupon");
		list.add(guanzhudu1);
		list.add(guanzhudu2);
		list.add(guanzhudu3);
		list.add(guanzhudu4);
		list.add(guanzhudu5);
		list.add(guanzhudu6);
		guanzhuduAdapter.refeshUi(list);

		guanzhuduListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rule = guanzhuduList.get(position).getName();
				guanzhu = rule;
				// The option id becomes orderRule before the check below, so even when no request
				// is sent here, later requests use the new rule.
				orderRule = guanzhuduList.get(position).getId();
				closeGuanZhuViewupWindow(guanzhuView);
				// An empty industry list means the index data is absent, and no list request is
				// sent.
				if (hangyeFirstLevels.size() == 0) {
					showMsg("缺少行业和地域信息!");
					return;
				} else {
					isRefresh = true;
					page = 1;
					showCustomProgrssDialog("加载中...");
					localBusinessListView.setVisibility(View.GONE);
					new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
				}
			}
		});
	}

	/**
	 * 显示商区
	 */
	private void showquyuViewupWindow(View view) {
		// Disables the business list while a panel covers it; each close method enables it again.
		localBusinessListView.setEnabled(false);
		mainLinearLayout.setVisibility(View.VISIBLE);
		// The panel becomes the container's child. Closing any panel removes all children, which
		// lets the same view be added again on the next show.
		mainLinearLayout.addView(view);
		shangquRadioButton.setChecked(true);
		shangquImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_up));
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭商区
	 */
	private void closequyuViewupWindow(View view) {
		localBusinessListView.setEnabled(true);
		view.setVisibility(View.GONE);
		shangquImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_down));
		shangquRadioButton.setChecked(false);
		isChooseShangQu = false;
		shangquRadioButton.setText(shangqu);
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);

	}

	/**
	 * 显示行业
	 */
	private void showHangyeViewupWindow(View view) {
		localBusinessListView.setEnabled(false);
		// closeHangyeViewupWindow does not set its panel GONE, unlike the other close methods. So
		// the panel is hidden here before being added, and made visible after the animation
		// starts.
		view.setVisibility(View.GONE);
		mainLinearLayout.setVisibility(View.VISIBLE);
		mainLinearLayout.addView(view);
		hangyeRadioButton.setChecked(true);
		hangyeImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_up));
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭行业
	 */
	private void closeHangyeViewupWindow(View view) {
		localBusinessListView.setEnabled(true);
		hangyeImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_down));
		hangyeRadioButton.setChecked(false);
		isChooseHangYe = false;
		hangyeRadioButton.setText(hangye);
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示关注度
	 */
	private void showGuanZhuViewupWindow(View view) {
		localBusinessListView.setEnabled(false);
		mainLinearLayout.setVisibility(View.VISIBLE);
		mainLinearLayout.addView(view);
		guanzhuRadioButton.setChecked(true);
		guanzhuImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_up));
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭关注度
	 */
	private void closeGuanZhuViewupWindow(View view) {
		localBusinessListView.setEnabled(true);
		view.setVisibility(View.GONE);
		guanzhuImageView.setImageDrawable(getResources().getDrawable(R.drawable.umessage_choosebar_press_down));
		guanzhuRadioButton.setChecked(false);
		isChooseGuanzhu = false;
		guanzhuRadioButton.setText(guanzhu);
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Each header toggles its own flag. Opening a panel first closes the other two, which also
		// clears their flags and empties the container; a second tap just closes the panel. All
		// three labels are rewritten afterwards, so the headers show the current choices.
		int id = v.getId();
		/**商区**/
		if (id == R.id.umessage_shangqu_lv) {
			isChooseShangQu = !isChooseShangQu;
			if (isChooseShangQu) {
				closeHangyeViewupWindow(hangyeView);
				closeGuanZhuViewupWindow(guanzhuView);
				showquyuViewupWindow(quyuView);
			} else {
				closequyuViewupWindow(quyuView);
			}
			shangquRadioButton.setText(shangqu);
			hangyeRadioButton.setText(hangye);
			guanzhuRadioButton.setText(guanzhu);
		/**行业分类**/
		} else if (id == R.id.umessage_hangye_lv) {
			isChooseHangYe = !isChooseHangYe;
			if (isChooseHangYe) {
				closequyuViewupWindow(quyuView);
				closeGuanZhuViewupWindow(guanzhuView);
				showHangyeViewupWindow(hangyeView);
			} else {
				closeHangyeViewupWindow(hangyeView);
			}
			shangquRadioButton.setText(shangqu);
			hangyeRadioButton.setText(hangye);
			guanzhuRadioButton.setText(guanzhu);
		/**关注度**/
		} else if (id == R.id.umessage_guanzhu_lv) {
			isChooseGuanzhu = !isChooseGuanzhu;
			if (isChooseGuanzhu) {
				closequyuViewupWindow(quyuView);
				closeHangyeViewupWindow(hangyeView);
				showGuanZhuViewupWindow(guanzhuView);
			} else {
				closeGuanZhuViewupWindow(guanzhuView);
			}
			shangquRadioButton.setText(shangqu);
			hangyeRadioButton.setText(hangye);
			guanzhuRadioButton.setText(guanzhu);
		}
	}


	/**
	 * 解析IndexPage的信息
	 */
	private void praseIndexPage(String response) {
		// A null or empty body means the request failed. The dialog closes, an error is shown, and
		// no list request follows, so the screen stays empty.
		if (response == null || response.isEmpty()) {
			showMsg("网络错误!");
			hideCustomProgressDialog();
			showGetIndexError();
			return;
		}

		Log.e("debugInfo", "response===" + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = JSONUtils.getString(jsonObject, "status", "");
			// Only status "1" counts as success; any other value ends loading with an error
			// message.
			if ("1".equals(status)) {

				// Labels are collected in the order 商区, 地铁, 地标, 大学, and only for categories whose
				// array is non-empty. For example, a city with only trade_1 and trade_4 yields
				// ["商区", "大学"].
				List<String> quyuZongfenleis = new ArrayList<>();

				// categoryObject holds the industry data read further down; areaObject holds the
				// four area arrays.
				JSONObject categoryObject = JSONUtils.getJSONObject(jsonObject, "category");
				JSONObject areaObject = JSONUtils.getJSONObject(jsonObject, "area");
				JSONArray shangquArr = JSONUtils.getJSONArray(areaObject, "trade_1");

				if (shangquArr != null && shangquArr.length() > 0) {
					List<FirstLevelBean> shangquFirstLevelBeans = new ArrayList<>();
					int firstLevelLength = shangquArr.length();
					for (int i = 0; i < firstLevelLength; i++) {
						FirstLevelBean firstLevelBean = new FirstLevelBean();
						JSONObject firstItemObject = shangquArr.getJSONObject(i);
						String name = JSONUtils.getString(firstItemObject, "name", "");
						String id = JSONUtils.getString(firstItemObject, "id", "");
						firstLevelBean.setName(name);
						firstLevelBean.setId(id);
						// Each first-level entry's matches array becomes its children. An entry
						// without matches is still added, with no child list set.
						JSONArray matchesArray = JSONUtils.getJSONArray(firstItemObject, "matches");
						if (matchesArray != null && matchesArray.length() > 0) {
							int secondLevelLength = matchesArray.length();
							List<SecondLevelBean> shangquSecondLevelBeans = new ArrayList<>();
							for (int j = 0; j < secondLevelLength; j++) {
								SecondLevelBean secondLevelBean = new SecondLevelBean();
								JSONObject secondItemObject = matchesArray.getJSONObject(j);
								String secondName = JSONUtils.getString(secondItemObject, "name", "");
								String secondId = JSONUtils.getString(secondItemObject, "id", "");
								// In this 商区 block only, a child with an empty id takes its
								// parent's id, so choosing it filters by the parent area.
								if (secondId.equals("")) {
									secondId = id;
								}
								String lon = JSONUtils.getString(secondItemObject, "lon", "");
								String lat = JSONUtils.getString(secondItemObject, "lat", "");
								String district_id_8 = JSONUtils.getString(secondItemObject, "district_id_8", "");
								String region_type = JSONUtils.getString(secondItemObject, "region_type", "");
								String subway_line = JSONUtils.getString(secondItemObject, "subway_line", "");
								secondLevelBean.setName(secondName);
								secondLevelBean.setId(secondId);
								secondLevelBean.setLat(lat);
								secondLevelBean.setLon(lon);
								secondLevelBean.setDistrict_id_8(district_id_8);
								secondLevelBean.setRegion_type(region_type);
								secondLevelBean.setSubway_line(subway_line);
								shangquSecondLevelBeans.add(secondLevelBean);
							}
							firstLevelBean.setSecondLevelBeans(shangquSecondLevelBeans);
						}
						shangquFirstLevelBeans.add(firstLevelBean);
					}
					// The key must equal the label added to quyuZongfenleis, because the area-list
					// click looks groups up by that label.
					map.put("商区", shangquFirstLevelBeans);
					quyuZongfenleis.add("商区");
				}
				// trade_3 becomes the 地铁 category. Parsing matches the block above but without the
				// id fallback, so children with no id keep an empty id.
				JSONArray ditieArr = JSONUtils.getJSONArray(areaObject, "trade_3");

				if (ditieArr != null && ditieArr.length() > 0) {
					List<FirstLevelBean> shangquFirstLevelBeans = new ArrayList<>();
					int firstLevelLength = ditieArr.length();
					for (int i = 0; i < firstLevelLength; i++) {
						FirstLevelBean firstLevelBean = new FirstLevelBean();
						JSONObject firstItemObject = ditieArr.getJSONObject(i);
						String name = JSONUtils.getString(firstItemObject, "name", "");
						String id = JSONUtils.getString(firstItemObject, "id", "");
						firstLevelBean.setName(name);
						firstLevelBean.setId(id);
						JSONArray matchesArray = JSONUtils.getJSONArray(firstItemObject, "matches");
						if (matchesArray != null && matchesArray.length() > 0) {
							int secondLevelLength = matchesArray.length();
							List<SecondLevelBean> shangquSecondLevelBeans = new ArrayList<>();
							for (int j = 0; j < secondLevelLength; j++) {
								SecondLevelBean secondLevelBean = new SecondLevelBean();
								JSONObject secondItemObject = matchesArray.getJSONObject(j);
								String secondName = JSONUtils.getString(secondItemObject, "name", "");
								String secondId = JSONUtils.getString(secondItemObject, "id", "");
								String lon = JSONUtils.getString(secondItemObject, "lon", "");
								String lat = JSONUtils.getString(secondItemObject, "lat", "");
								String district_id_8 = JSONUtils.getString(secondItemObject, "district_id_8", "");
								String region_type = JSONUtils.getString(secondItemObject, "region_type", "");
								String subway_line = JSONUtils.getString(secondItemObject, "subway_line", "");
								secondLevelBean.setName(secondName);
								secondLevelBean.setId(secondId);
								secondLevelBean.setLat(lat);
								secondLevelBean.setLon(lon);
								secondLevelBean.setDistrict_id_8(district_id_8);
								secondLevelBean.setRegion_type(region_type);
								secondLevelBean.setSubway_line(subway_line);
								shangquSecondLevelBeans.add(secondLevelBean);
							}
							firstLevelBean.setSecondLevelBeans(shangquSecondLevelBeans);
						}
						shangquFirstLevelBeans.add(firstLevelBean);
					}
					map.put("地铁", shangquFirstLevelBeans);
					quyuZongfenleis.add("地铁");
				}
				JSONArray dibiaoArr = JSONUtils.getJSONArray(areaObject, "trade_2");

				if (dibiaoArr != null && dibiaoArr.length() > 0) {
					List<FirstLevelBean> shangquFirstLevelBeans = new ArrayList<>();
					int firstLevelLength = dibiaoArr.length();
					for (int i = 0; i < firstLevelLength; i++) {
						FirstLevelBean firstLevelBean = new FirstLevelBean();
						JSONObject firstItemObject = dibiaoArr.getJSONObject(i);
						String name = JSONUtils.getString(firstItemObject, "name", "");
						String id = JSONUtils.getString(firstItemObject, "id", "");
						firstLevelBean.setName(name);
						firstLevelBean.setId(id);
						JSONArray matchesArray = JSONUtils.getJSONArray(firstItemObject, "matches");
						if (matchesArray != null && matchesArray.length() > 0) {
							int secondLevelLength = matchesArray.length();
							List<SecondLevelBean> shangquSecondLevelBeans = new ArrayList<>();
							for (int j = 0; j < secondLevelLength; j++) {
								SecondLevelBean secondLevelBean = new SecondLevelBean();
								JSONObject secondItemObject = matchesArray.getJSONObject(j);
								String secondName = JSONUtils.getString(secondItemObject, "name", "");
								String secondId = JSONUtils.getString(secondItemObject, "id", "");
								String lon = JSONUtils.getString(secondItemObject, "lon", "");
								String lat = JSONUtils.getString(secondItemObject, "lat", "");
								String district_id_8 = JSONUtils.getString(secondItemObject, "district_id_8", "");
								String region_type = JSONUtils.getString(secondItemObject, "region_type", "");
								String subway_line = JSONUtils.getString(secondItemObject, "subway_line", "");
								secondLevelBean.setName(secondName);
								secondLevelBean.setId(secondId);
								secondLevelBean.setLat(lat);
								secondLevelBean.setLon(lon);
								secondLevelBean.setDistrict_id_8(district_id_8);
								secondLevelBean.setRegion_type(region_type);
								secondLevelBean.setSubway_line(subway_line);
								shangquSecondLevelBeans.add(secondLevelBean);
							}
							firstLevelBean.setSecondLevelBeans(shangquSecondLevelBeans);
						}
						shangquFirstLevelBeans.add(firstLevelBean);
					}
					map.put("地标", shangquFirstLevelBeans);
					quyuZongfenleis.add("地标");
				}

				// trade_4 becomes the 大学 category, parsed the same way as trade_3.
				JSONArray daxueArr = JSONUtils.getJSONArray(areaObject, "trade_4");

				if (daxueArr != null && daxueArr.length() > 0) {
					List<FirstLevelBean> shangquFirstLevelBeans = new ArrayList<>();
					int firstLevelLength = daxueArr.length();
					for (int i = 0; i < firstLevelLength; i++) {
						FirstLevelBean firstLevelBean = new FirstLevelBean();
						JSONObject firstItemObject = daxueArr.getJSONObject(i);
						String name = JSONUtils.getString(firstItemObject, "name", "");
						String id = JSONUtils.getString(firstItemObject, "id", "");
						firstLevelBean.setName(name);
						firstLevelBean.setId(id);
						JSONArray matchesArray = JSONUtils.getJSONArray(firstItemObject, "matches");
						if (matchesArray != null && matchesArray.length() > 0) {
							int secondLevelLength = matchesArray.length();
							List<SecondLevelBean> shangquSecondLevelBeans = new ArrayList<>();
							for (int j = 0; j < secondLevelLength; j++) {
								SecondLevelBean secondLevelBean = new SecondLevelBean();
								JSONObject secondItemObject = matchesArray.getJSONObject(j);
								String secondName = JSONUtils.getString(secondItemObject, "name", "");
								String secondId = JSONUtils.getString(secondItemObject, "id", "");
								String lon = JSONUtils.getString(secondItemObject, "lon", "");
								String lat = JSONUtils.getString(secondItemObject, "lat", "");
								String district_id_8 = JSONUtils.getString(secondItemObject, "district_id_8", "");
								String region_type = JSONUtils.getString(secondItemObject, "region_type", "");
								String subway_line = JSONUtils.getString(secondItemObject, "subway_line", "");
								secondLevelBean.setName(secondName);
								secondLevelBean.setId(secondId);
								secondLevelBean.setLat(lat);
								secondLevelBean.setLon(lon);
								secondLevelBean.setDistrict_id_8(district_id_8);
								secondLevelBean.setRegion_type(region_type);
								secondLevelBean.setSubway_line(subway_line);
								shangquSecondLevelBeans.add(secondLevelBean);
							}
							firstLevelBean.setSecondLevelBeans(shangquSecondLevelBeans);
						}
						shangquFirstLevelBeans.add(firstLevelBean);
					}
					map.put("大学", shangquFirstLevelBeans);
					quyuZongfenleis.add("大学");
				}
				// The left category list is refreshed first; the block below then shows the groups
				// of its first label.
				quyuFenleiAdapter.refreshUi(quyuZongfenleis);


				// When no area category was parsed, get(0) throws, and the empty catch leaves the
				// expandable list as it was.
				try {
					List<FirstLevelBean> firstLevelBeans = map.get(quyuZongfenleis.get(0));
					quyuExpandableAdapter.refreshUi(firstLevelBeans);
				} catch (Exception e) {

				}

				// A synthetic "全部" entry with empty id, lti and type goes first, so real industry
				// categories start at index 1.
				JSONArray listArr = JSONUtils.getJSONArray(categoryObject, "list");
				if (listArr != null && listArr.length() > 0) {
					int hangyeLength = listArr.length();
					List<HangyeFirstLevel> firstLevels = new ArrayList<>();
					HangyeFirstLevel firstLevel = new HangyeFirstLevel();
					firstLevel.setId("");
					firstLevel.setLti("");
					firstLevel.setType("");
					firstLevel.setName("全部");
					firstLevels.add(firstLevel);

					for (int i = 0; i < hangyeLength; i++) {
						HangyeFirstLevel firstLevel2 = new HangyeFirstLevel();
						JSONObject hangyeFirstObject = listArr.getJSONObject(i);
						String id = JSONUtils.getString(hangyeFirstObject, "id", "");
						String name = JSONUtils.getString(hangyeFirstObject, "name", "");
						String type = JSONUtils.getString(hangyeFirstObject, "type", "");
						String lti = JSONUtils.getString(hangyeFirstObject, "lti", "");
						firstLevel2.setId(id);
						firstLevel2.setName(name);
						firstLevel2.setType(type);
						firstLevel2.setLti(lti);

						JSONArray hangyeSecondArr = JSONUtils.getJSONArray(hangyeFirstObject, "tradelist");
						if (hangyeSecondArr != null && hangyeSecondArr.length() > 0) {
							int hangyeSecondLength = hangyeSecondArr.length();

							List<HangyeSecondLevle> secondLevles = new ArrayList<>();
							for (int j = 0; j < hangyeSecondLength; j++) {
								HangyeSecondLevle secondLevle = new HangyeSecondLevle();
								JSONObject hangyeSecondObject = hangyeSecondArr.getJSONObject(j);
								String secondId = JSONUtils.getString(hangyeSecondObject, "id", "");
								String secondName = JSONUtils.getString(hangyeSecondObject, "name", "");
								String secondType = JSONUtils.getString(hangyeSecondObject, "type", "");
								String secondLti = JSONUtils.getString(hangyeSecondObject, "lti", "");

								// The first child of the first real category seeds category, so
								// the first list request is already filtered. If
								// list[0].tradelist[0].lti is "x", the request sends category "x".
								// If the first category has no tradelist, category stays "".
								if (i == 0 && j == 0) {
									category = secondLti;
								}
								secondLevle.setId(secondId);
								secondLevle.setName(secondName);
								secondLevle.setType(secondType);
								secondLevle.setLti(secondLti);
								secondLevles.add(secondLevle);
							}
							firstLevel2.setHangyeSecondLevles(secondLevles);
							hangyeMap.put(name, secondLevles);

						}
						firstLevels.add(firstLevel2);
						// These calls run on every loop pass, each refreshing the adapter with the
						// entries built so far. Index 1, the first real category, exists from the
						// first pass onward, and its children are shown with the first one
						// highlighted. hangyeMap.get returns null if that category had no
						// tradelist.
						hangyeFirstLevelAdapter.refreshUi(firstLevels);
						hangyeFirstLevelAdapter.setHangyeFirstLevelSelect(1);

						List<HangyeSecondLevle> secondLevles = hangyeMap.get(firstLevels.get(1).getName());
						hangYeSecondLevelAdapter.refreshUi(secondLevles);
						hangYeSecondLevelAdapter.setHangyeFirstLevelSelect(0);


					}
				}

				Log.i("TAG", "category==========>" + category);
				// This first list request sends page 1, an empty area, the default orderRule and
				// the category seeded above. The loading dialog stays up until it returns.
				new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
			} else {
				hideCustomProgressDialog();
				showMsg("网络错误!");
			}
		} catch (JSONException e) {
			// A malformed array item throws JSONException. The whole parse is then abandoned and
			// no list request is sent.
			showGetIndexError();
			hideCustomProgressDialog();
			e.printStackTrace();
		}
	}

	private void paraseLocalBusinessList(String response) {
		// The refresh spinner, the dialog and the load-more footer are reset first, so every
		// outcome below ends them.
		swipeRefreshLayout.setRefreshing(false);
		hideCustomProgressDialog();
		localBusinessListView.onLoadComplete();
		if (response == null || response.isEmpty()) {
			showGetLocalBusinessListError();
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = JSONUtils.getString(jsonObject, "status", "");
			if ("1".equals(status)) {
				// storeList is read as a string and parsed a second time. A missing key throws
				// JSONException and goes to the error branch.
				String storeList = jsonObject.getString("storeList");
				JSONObject storeListObject = new JSONObject(storeList);
				JSONArray matchesArr = JSONUtils.getJSONArray(storeListObject, "matches");
				if (matchesArr != null && matchesArr.length() > 0) {

					int length = matchesArr.length();
					List<LocalBusinessBean> localBusinessBeans = new ArrayList<>();
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = matchesArr.getJSONObject(i);
						LocalBusinessBean bean = new LocalBusinessBean();
						bean.setId(JSONUtils.getString(itemObject, "id", ""));
						// The district name is what the adapter receives as the address.
						bean.setAddress(JSONUtils.getString(itemObject, "district_name", ""));
						bean.setDistance(JSONUtils.getString(itemObject, "distance", ""));
						bean.setName(JSONUtils.getString(itemObject, "name", ""));
						bean.setTrade_name(JSONUtils.getString(itemObject, "trade_name", ""));
						// Price, rating and image URL come from the nested attributes object; the
						// URL is read from its index_image_id.ORIG.
						JSONObject attributesObject = JSONUtils.getJSONObject(itemObject, "attributes");
						JSONObject index_image_idObject = JSONUtils.getJSONObject(attributesObject, "index_image_id");
						bean.setPrice(JSONUtils.getString(attributesObject, "m_price", ""));
						bean.setLevel(JSONUtils.getString(attributesObject, "m_star", ""));
						bean.setUrl(JSONUtils.getString(index_image_idObject, "ORIG", ""));
						bean.setBizcode(JSONUtils.getString(itemObject, "bizcode", ""));
						localBusinessBeans.add(bean);
					}
					// Passing isRefresh tells the adapter whether these items are page 1 of a new
					// search or an extra page.
					localBusinessListAdapter.refreshUi(localBusinessBeans, isRefresh);
					// The list, hidden when a filter changed, is shown again 500 ms later, and the
					// dialog is hidden a second time at that moment.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							localBusinessListView.setVisibility(View.VISIBLE);
							hideCustomProgressDialog();
						}
					}, 500);
					// Only a fresh search jumps back to the first row; a load-more page keeps the
					// scroll position.
					if (isRefresh) {
						localBusinessListView.setSelection(0);
					}
				} else {
					// An empty first page hides the list and shows a no-results message. An empty
					// later page undoes loadMore's increment: page 4 returning nothing leaves page
					// at 3, so the next scroll asks for 4 again.
					if (page == 1) {
						showMsg("没有符合条件的商户!");
						localBusinessListView.setVisibility(View.GONE);
					}
					if (page > 1) {
						page--;
					}
				}
			} else {
				// A status other than "1" is handled the same way as an empty result.
				if (page == 1) {
					showMsg("没有符合条件的商户!");
					localBusinessListView.setVisibility(View.GONE);
				}
				if (page > 1) {
					page--;
				}
			}
		} catch (JSONException e) {
			// showGetLocalBusinessListError also rolls page back when it is above 1.
			showGetLocalBusinessListError();
			Log.e("debuginfo", e.toString());
		}
	}

	@Override
	public void onRefresh() {
		// Reloads page 1 with all current filters. No dialog is shown here; the swipe spinner
		// stays until paraseLocalBusinessList stops it.
		isRefresh = true;
		page = 1;
		new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
	}

	@Override
	public void onBackPressed() {
		// While any panel is shown, Back closes all three panels instead of leaving the screen.
		if (mainLinearLayout.getVisibility() == View.VISIBLE) {
			closequyuViewupWindow(quyuView);
			closeHangyeViewupWindow(hangyeView);
			closeGuanZhuViewupWindow(guanzhuView);
		} else {
			finish();
		}
	}

	@Override
	public void chooseQuyu(String quyuName, String quyuId, int groupPosition, String regionType, String lat, String lon) {

		// The area adapter calls this when a child is chosen. Here lat and lon are the parameters,
		// not the fields, so this request sends the chosen area's coordinates with area set to
		// quyuId. The fields keep their values for later requests.
		this.quyuName = quyuName;
		isRefresh = true;
		page = 1;
		area = quyuId;
		showCustomProgrssDialog("加载中...");
		localBusinessListView.setVisibility(View.GONE);
		new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
		shangqu = quyuName;

		// Region type "1", "2" or "3" records the group for 商区, 地标 or 地铁, so reopening that
		// category re-expands it; any other type records nothing.
		if (regionType.equals("1")) {//商区
			shangquGroupPosition = groupPosition;
		}
		if (regionType.equals("2")) {//地标
			dibiaoGroupPosition = groupPosition;
		}
		if (regionType.equals("3")) {//地铁
			ditieGroupPosition = groupPosition;
		}
		// Clearing the flag means the next tap on the 商区 header opens the panel again rather than
		// toggling it closed.
		isChooseShangQu = false;
		shangquRadioButton.setChecked(false);
		closequyuViewupWindow(quyuView);

	}

	/**
	 * 获取城市的行业和地域筛选信息
	 */
	private class GetIndexPageTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The only parameter is the city id. The response string, possibly null or empty on
			// failure, is parsed on the UI thread in onPostExecute.
			String cityId = params[0];
			return CanyinOkHttpData.getInstance().getIndexPage(cityId);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			praseIndexPage(s);
		}
	}

	/**
	 * 获取某类餐厅集合
	 */
	private class GetLocalBusinessTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Callers must pass exactly seven strings, in this order: page, lat, lon, category,
			// area, sort, cityId.
			String page = params[0];
			String lat = params[1];
			String lon = params[2];
			String category = params[3];
			String area = params[4];
			String sort = params[5];
			String cityId = params[6];
			return CanyinOkHttpData.getInstance().getLocalBusinessList(page, lat, lon, category, area, sort, cityId);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			paraseLocalBusinessList(s);
		}
	}

	@Override
	public void loadMore() {
		// With fewer than 10 entries in list, no further page is requested and only the footer is
		// reset. Otherwise the next page is requested with isRefresh false.
		if (list.size() < 10) {
			localBusinessListView.onLoadComplete();
		} else {
			page++;
			isRefresh = false;
			new GetLocalBusinessTask().execute("" + page, lat, lon, category, area, orderRule, ConstantParameters.getCityId());
		}
	}

	private void showGetIndexError() {
		// Tells a missing network connection apart from a failure to fetch or parse the index
		// data.
		if (!SystemUtils.isNetworkAvailable(this)) {
			Toast.makeText(LocalBusinessActivity.this, "网络问题 ：无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			showMsg("获取数据失败!");
		}
	}

	private void showGetLocalBusinessListError() {
		// Undoes loadMore's increment, so the next attempt asks for the same page again; page 1 is
		// never lowered.
		if (page > 1) {
			page--;
		}
		if (!SystemUtils.isNetworkAvailable(this)) {
			Toast.makeText(LocalBusinessActivity.this, "网络问题 ：无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			showMsg("获取数据失败,连接超时!");
		}
	}
}
