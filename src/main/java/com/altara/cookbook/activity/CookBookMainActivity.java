/*
 * Shows a recipe list fetched one page at a time, with pull-to-refresh, load-more paging and three
 * drop-down pickers (taste, cooking skill, cooking time) that filter it. Every trigger sets the
 * shared fields page, name and isRefresh and then starts a GetCaipuListTask. The task's
 * onPostExecute parses the JSON, then replaces or appends the list and, on failure, steps page
 * back. The three picker panels take turns in one container, mainLinearLayout. While a panel is
 * open, isUnClickable blocks taps on recipes.
 */
package com.altara.cookbook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CookBookOKHttpData;
import com.altara.common.utils.JSONUtils;
import com.altara.common.view.LoadMoreListView;
import com.altara.cookbook.adapter.CaipuListAdapter;
import com.altara.cookbook.adapter.CaipuSkillAdapter;
import com.altara.cookbook.adapter.CaipuTasteAdapter;
import com.altara.cookbook.adapter.CaipuTimeAdapter;
import com.altara.cookbook.bean.CaipuBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookBookMainActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout mainLinearLayout;
	private ImageView tasteImageView, skillImageView, timeImageView;
	private CheckBox tasteCheckBox, skillCheckBox, timeCheckBox;

	private LoadMoreListView loadMoreListView;
	private CaipuListAdapter caipuListAdapter;
	private TranslateAnimation mShowAction;
	/**
	 * Given to caipuListAdapter at construction; item clicks read the bean at the tapped position
	 * from it.
	 */
	private List<CaipuBean> list = new ArrayList<CaipuBean>();
	private int selectedId = 0;
	/**
	 * Zero-based page index sent as the third request parameter. loadMore increments it, refresh
	 * and picker choices reset it to 0, and failed responses step it back by one.
	 */
	private int page = 0;
	private int pageSize = 20;
	/**
	 * The single keyword sent with each request; starts empty, and each picker overwrites it, so
	 * only the latest pick filters the list.
	 */
	private String name = "";
	/**
	 * True means the next response replaces the list and stops the swipe spinner; false means it
	 * is appended and the load-more footer is ended. onPostExecute reads it when the response
	 * arrives.
	 */
	private boolean isRefresh = true;
	/**
	 * Item count of the last non-empty response; loadMore compares it with 20 to decide whether
	 * more pages exist.
	 */
	private int requestNum = 0;
	/**
	 * Checkbox labels; each starts as the picker's default caption and becomes the last value
	 * picked in that picker.
	 */
	private String taste = "口味";
	private String cookSkill = "烹饪技巧";
	private String cookTime = "烹饪时间";
	// 判断选择框
	private boolean isChooseTaste = false;
	private boolean isChooseSkill = false;
	private boolean isChooseTime = false;
	/**
	 * True while a picker panel is open; recipe taps are ignored then.
	 */
	private boolean isUnClickable = false;

	private View caipuTasteView;
	private ListView caipuTasteListView;
	private CaipuTasteAdapter caipuTasteAdapter;

	private View caipuSkillView;
	private ListView caipuSkillListView;
	private CaipuSkillAdapter caipuSkillAdapter;

	private View caipuTimeView;
	private ListView caipuTimeListView;
	private CaipuTimeAdapter caipuTimeAdapter;

	private List<String> tasteList = new ArrayList<>();
	private List<String> skillList = new ArrayList<>();
	private List<String> timeList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_cookbook_activity_main);
		// The panels are built before initView registers the click listeners that show them, so
		// onClick never meets a null panel.
		initCaipuTasteiView();
		initCaipuSkillView();
		initCaipuTimeView();
		initView();
		// Hidden again by onPostExecute of the first request.
		showCustomProgrssDialog("加载中...");
	}

	private void initView() {
		initTitle();
		tvTitle.setText("菜谱");

		// 动画
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		// Slides a panel down from one own height above into place over 300 ms; the same animation
		// is reused by all three panels.
		mShowAction.setDuration(300);
		findViewById(R.id.umessage_skill_lv).setOnClickListener(this);
		findViewById(R.id.umessage_taste_lv).setOnClickListener(this);
		findViewById(R.id.umessage_time_lv).setOnClickListener(this);

		mainLinearLayout = (LinearLayout) findViewById(R.id.umessage_cook_choose_main_lv);

		// 展开
		tasteCheckBox = (CheckBox) findViewById(R.id.taste_cb);
		skillCheckBox = (CheckBox) findViewById(R.id.skill_cb);
		timeCheckBox = (CheckBox) findViewById(R.id.time_cb);
		skillImageView = (ImageView) findViewById(R.id.umessage_skill_imge);
		tasteImageView = (ImageView) findViewById(R.id.umessage_taste_imge);
		timeImageView = (ImageView) findViewById(R.id.umessage_time_imge);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.umessage_cookbook_refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.xq_text_blue);

		loadMoreListView = (LoadMoreListView) findViewById(R.id.umessage_cookbook_listview);
		caipuListAdapter = new CaipuListAdapter(this, list);
		loadMoreListView.setAdapter(caipuListAdapter);
		loadMoreListView.setLoadMoreListen(this);

		// First page: page 0, empty keyword, with isRefresh still true so the response replaces
		// the list.
		new GetCaipuListTask().execute("" + pageSize, name, "" + page);

		caipuListAdapter.setOnItemClickListener(new CaipuListAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (!isUnClickable) {
					Intent intent = new Intent(CookBookMainActivity.this,
							CookBookDetailActivity.class);
					CaipuBean caipuBean = list.get(position);
					intent.putExtra("id", caipuBean.getId());
					intent.putExtra("name", caipuBean.getName());
					intent.putExtra("imgurl", caipuBean.getImageUrl());
					intent.putExtra("vediourl", caipuBean.getDetailsUrl());
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Opening a panel first closes the other two, because every close calls removeAllViews on
		// the shared container; closing after adding would remove the panel just shown.
		case R.id.umessage_taste_lv:
			isChooseTaste = !isChooseTaste;
			if (isChooseTaste) {
				closeSkillViewupWindow();
				closeTimeViewupWindow();
				showTasteViewupWindow(caipuTasteView);
			} else {
				closeTasteiViewupWindow();
			}
			break;
		case R.id.umessage_skill_lv:
			isChooseSkill = !isChooseSkill;
			if (isChooseSkill) {
				closeTasteiViewupWindow();
				closeTimeViewupWindow();
				showSkillViewupWindow(caipuSkillView);
			} else {
				closeSkillViewupWindow();
			}
			break;
		case R.id.umessage_time_lv:
			isChooseTime = !isChooseTime;
			if (isChooseTime) {
				closeTasteiViewupWindow();
				closeSkillViewupWindow();
				showTimeViewupWindow(caipuTimeView);
			} else {
				closeTimeViewupWindow();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh keeps the current keyword, so the active filter stays in effect.
		isRefresh = true;
		// Refresh restarts at page 0, like the first load and filter picks.
		page = 0;
		new GetCaipuListTask().execute("" + pageSize, name, "" + page);

	}

	@Override
	public void loadMore() {
		// Example: page 0 returned 20 items, so page becomes 1 and is fetched; if page 1 returns
		// 7, the next loadMore only ends the footer and sends nothing.
		if (requestNum < 20) {
			loadMoreListView.onLoadComplete();
		} else {
			isRefresh = false;
			page++;
			new GetCaipuListTask().execute("" + pageSize, name, "" + page);
		}
	}

	private class GetCaipuListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameters arrive in the order pageSize, keyword, page, matching every execute call
			// in this class.
			String pages = params[0], name = params[1], page = params[2];
			return CookBookOKHttpData.getInstance().getCaipuList(pages,
					name, page);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread. The spinner or footer is reset before the result is checked,
			// so it also stops after a failure.
			hideCustomProgressDialog();
			if (!isRefresh) {
				loadMoreListView.onLoadComplete();
			} else {
				// Undoes the GONE set by a picker choice, making the list visible again after a
				// filtered reload.
				loadMoreListView.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing(false);
			}
			super.onPostExecute(result);
			// Example: page 2 fails, so page returns to 1 and the next loadMore asks for page 2
			// again; at page 0 it stays 0.
			if (result == null || result.isEmpty()) {
				showMsg("菜谱列表数据获取失败!");
				if (page > 0)
					page--;
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = JSONUtils.getString(json, "code", "");
				// The code is compared as a string, and a missing code defaults to empty, so it
				// counts as a failure.
				if (status.equals("200")) {
					JSONArray tngouArr = JSONUtils.getJSONArray(json, "data");
					// An empty data array clears the list on a refresh. Otherwise it changes nothing,
					// not even the page number.
					if (tngouArr != null && tngouArr.length() > 0) {
						int length = tngouArr.length();
						requestNum = length;
						JSONObject jsonObject;
						List<CaipuBean> caipuBeans = new ArrayList<CaipuBean>();
						for (int i = 0; i < length; i++) {
							jsonObject = tngouArr.getJSONObject(i);
							CaipuBean caipuBean = new CaipuBean();
							Log.e("TAG", JSONUtils.getString(jsonObject,
									"title", ""));
							caipuBean.setTitle(JSONUtils.getString(jsonObject,
									"title", ""));
							caipuBean.setName(JSONUtils.getString(jsonObject,
									"name", ""));
							caipuBean.setDescription(JSONUtils.getString(
									jsonObject, "description", ""));
							caipuBean.setDetailsUrl(JSONUtils.getString(
									jsonObject, "detailsUrl", ""));
							caipuBean.setImageUrl(JSONUtils.getString(
									jsonObject, "imageUrl", ""));
							caipuBean.setId(JSONUtils.getString(jsonObject,
									"id", ""));
							caipuBeans.add(caipuBean);
						}
						// Replaces the list when isRefresh is true and appends otherwise.
						caipuListAdapter.refreshUi(caipuBeans, isRefresh);
					} else if (isRefresh) {
						caipuListAdapter.refreshUi(new ArrayList<CaipuBean>(), true);
					}
				} else {
					// A non-200 code rolls the page back with no message.
					if (page > 0)
						page--;
				}
			} catch (JSONException e) {
				if (page > 0)
					page--;
				e.printStackTrace();
				showMsg("菜谱列表数据获取失败!");
			}

		}
	}

	// 初始化口味
	private void initCaipuTasteiView() {
		// Builds the panel only once, so later calls keep the same view, adapter and option list.
		if (caipuTasteView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			caipuTasteView = inflater.inflate(
					R.layout.umessage_view_guanzhudu, null);
			caipuTasteListView = (ListView) caipuTasteView
					.findViewById(R.id.xq_view_guanzhu);
			tasteList.add("酸");
			tasteList.add("甜");
			tasteList.add("苦");
			tasteList.add("辣");
			tasteList.add("咸");
			caipuTasteAdapter = new CaipuTasteAdapter(this, tasteList);
			caipuTasteListView.setAdapter(caipuTasteAdapter);
			caipuTasteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					caipuTasteAdapter.setCaipuTasteSelect(position);
					name = tasteList.get(position);
					taste = name;
					// A picker choice starts over like a refresh: first page, list replaced, list
					// hidden until the response arrives.
					isRefresh = true;
					page = 0;
					showCustomProgrssDialog("加载中...");
					loadMoreListView.setVisibility(View.GONE);
					new GetCaipuListTask().execute(pageSize + "", name, page
							+ "");
					closeTasteiViewupWindow();
				}
			});
		}
	}

	// 初始化烹饪技巧
	private void initCaipuSkillView() {
		if (caipuSkillView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			caipuSkillView = inflater.inflate(R.layout.umessage_view_guanzhudu,
					null);
			caipuSkillListView = (ListView) caipuSkillView
					.findViewById(R.id.xq_view_guanzhu);
			skillList.add("焖");
			skillList.add("烧");
			skillList.add("煮");
			skillList.add("炒");
			skillList.add("蒸");
			caipuSkillAdapter = new CaipuSkillAdapter(this, skillList);
			caipuSkillListView.setAdapter(caipuSkillAdapter);
			caipuSkillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					caipuSkillAdapter.setCaipuSkillSelect(position);
					// Replaces any taste keyword; the taste checkbox still shows its last pick.
					name = skillList.get(position);
					cookSkill = name;
					isRefresh = true;
					page = 0;
					showCustomProgrssDialog("加载中...");
					loadMoreListView.setVisibility(View.GONE);
					new GetCaipuListTask().execute(pageSize + "", name, page
							+ "");
					closeSkillViewupWindow();
				}
			});
		}
	}

	// 初始化烹饪时间
	private void initCaipuTimeView() {
		if (caipuTimeView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			caipuTimeView = inflater.inflate(R.layout.umessage_view_guanzhudu,
					null);
			caipuTimeListView = (ListView) caipuTimeView
					.findViewById(R.id.xq_view_guanzhu);
			timeList.add("10分钟");
			timeList.add("20分钟");
			timeList.add("30分钟");
			timeList.add("1个小时");
			timeList.add("一个半小时");
			caipuTimeAdapter = new CaipuTimeAdapter(this, timeList);
			caipuTimeListView.setAdapter(caipuTimeAdapter);
			caipuTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					caipuTimeAdapter.setCaipuTimeSelect(position);
					// The time label itself is sent as the keyword.
					name = timeList.get(position);
					cookTime = name;
					isRefresh = true;
					page = 0;
					showCustomProgrssDialog("加载中...");
					loadMoreListView.setVisibility(View.GONE);
					new GetCaipuListTask().execute(pageSize + "", name, page
							+ "");
					closeTimeViewupWindow();
				}
			});
		}
	}

	// 显示口味弹出框
	private void showTasteViewupWindow(View view) {
		Log.e("123", "show view");
		// 打开主窗口
		isUnClickable = true;
		mainLinearLayout.setVisibility(View.VISIBLE);
		// Adds the panel to the shared container; the close methods remove it with removeAllViews.
		mainLinearLayout.addView(view);
		tasteCheckBox.setChecked(true);

		tasteImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_up));
		// 添加动画
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	// 关闭口味弹框
	private void closeTasteiViewupWindow() {
		isUnClickable = false;
		tasteImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_down));
		tasteCheckBox.setChecked(false);
		// Shows the last taste picked, or the default caption if none.
		tasteCheckBox.setText(taste);
		isChooseTaste = false;
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);
	}

	// 显示烹饪技巧弹出框
	private void showSkillViewupWindow(View view) {
		isUnClickable = true;
		// 打开主窗口
		mainLinearLayout.setVisibility(View.VISIBLE);
		mainLinearLayout.addView(view);
		skillCheckBox.setChecked(true);
		skillImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_up));
		// 添加动画
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	// 关闭烹饪技巧弹框
	private void closeSkillViewupWindow() {
		isUnClickable = false;
		skillImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_down));
		skillCheckBox.setChecked(false);
		skillCheckBox.setText(cookSkill);
		isChooseSkill = false;
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);
	}

	// 显示烹饪时间弹出框
	private void showTimeViewupWindow(View view) {
		isUnClickable = true;
		// 打开主窗口
		mainLinearLayout.setVisibility(View.VISIBLE);
		mainLinearLayout.addView(view);
		timeCheckBox.setChecked(true);
		timeImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_up));
		// 添加动画
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	// 关闭烹饪时间弹框
	private void closeTimeViewupWindow() {
		isUnClickable = false;
		timeImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.umessage_choosebar_press_down));
		timeCheckBox.setChecked(false);
		timeCheckBox.setText(cookTime);
		isChooseTime = false;
		mainLinearLayout.removeAllViews();
		mainLinearLayout.setVisibility(View.GONE);
	}

}
