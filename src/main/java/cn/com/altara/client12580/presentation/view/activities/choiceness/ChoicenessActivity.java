/*
 * Runs a two-tab screen of specials and rankings. Each tab is a pull-to-refresh ResultsListView
 * with load-more and a failure panel, and the rankings tab also has an empty panel. A
 * ChoicenessPresenter receives the message handler and the two backing lists that the adapters
 * also display, and the activity's public callbacks update views and flags after loads. Per-tab
 * flags track whether a tab went stale after a city change and whether a load-more may start. When
 * the city-picker result brings a new city id, the visible tab reloads and the hidden one is
 * marked stale.
 */
package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.presenter.choiceness.ChoicenessPresenter;
import cn.com.altara.client12580.presentation.model.dto.RankingListDto;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.adapter.RankingListAdapter;
import cn.com.altara.client12580.presentation.view.adapter.ChoiceSpecialListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

public class ChoicenessActivity extends BaseActivity {

	private static final String TAG = LogUtil.getTag(ChoicenessActivity.class,
			true);
	private Button specRetryButton;
	private LinearLayout rankLayout;
	private LinearLayout rankFailLayout;
	private LinearLayout rankEmptyLayout;
	private Button rankRetryButton;
	private TextView cityText1;
	private TextView cityText2;

	public ResultsListView specGridView;
	public ResultsListView rankListView;
	/**
	 * The page counters are public and reset to 0 whenever a tab does a full reload.
	 */
	public int specPageIndex;
	public int rankPageIndex;

	private ChoicenessPresenter presenter;
	private ChoiceSpecialListAdapter specAdapter;
	private RankingListAdapter rankAdapter;
	/**
	 * 当前选择城市对象
	 */
	private String cityName;

	private ImageButton topMenuButton;

	private ImageView newBadge;

	private Button specButton;
	private Button rankButton;
	private Button changeCityButton;
	private LinearLayout specLayoutFull;
	private LinearLayout specFailLayout;

	/**
	 * True while the specials tab is shown; it decides which tab refreshCity and the shared retry
	 * button reload.
	 */
	private boolean specSelected = true;
	/**
	 * This is set by refreshCity and cleared by a full load or a load-more of that tab; when it is
	 * true, switching to the tab reloads it. rankNeedsRefresh works the same way for rankings.
	 */
	private boolean specNeedsRefresh = true;

	private boolean rankNeedsRefresh = true;
	/**
	 * This guards against overlapping loads: it is cleared when a load starts and set again only
	 * by stopSpecRefresh. rankNeedsLoad works the same way for rankings.
	 */
	private boolean specNeedsLoad = true;

	private ArrayList<SpecialListDto> specialList = new ArrayList<SpecialListDto>();
	private boolean rankNeedsLoad = true;

	public final int startPage = 1;
	/**
	 * True from a full reload until its first success. An error while it is true replaces the list
	 * with the failure panel, while a later error, such as one on a load-more, keeps the list.
	 * rankFirstLoad plays the same role for rankings.
	 */
	public boolean specRefreshing = true;
	public boolean rankFirstLoad = true;
	public boolean loadingMore = false;

	ArrayList<RankingListDto> rankingList = new ArrayList<RankingListDto>();

	// 初始化数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choic_layout);

		// The presenter gets the same lists the adapters wrap in initViews, so after the lists are
		// filled, notifyDataSetChanged is enough to show the rows.
		presenter = new ChoicenessPresenter(this, handler, rankingList,
				specialList);

		// associate view
		initViews();
		// bind listener
		bindListeners();

		refreshCity();
	}

	/**
	 * Each new intent re-reads the city and reloads the visible tab, even when the city is
	 * unchanged.
	 */
	protected void onNewIntent(Intent intent) {
		refreshCity();
		super.onNewIntent(intent);
	}

	public void onSpecLoaded() {
		stopSpecRefresh();
		if (specRefreshing) {
			specRefreshing = false;
		}
		specAdapter.notifyDataSetChanged();
	}

	public void refreshSpecList() {
		specAdapter.notifyDataSetChanged();
	}

	public void onSpecLoadError() {
		stopSpecRefresh();
		if (specRefreshing) {
			specGridView.setVisibility(View.GONE);
			specFailLayout.setVisibility(View.VISIBLE);
		}

	}

	public void onRankLoaded() {
		stopRankRefresh();
		if (rankFirstLoad) {
			rankFirstLoad = false;
		}
		rankAdapter.notifyDataSetChanged();
	}

	public void refreshRankList() {
		rankAdapter.notifyDataSetChanged();
	}

	/**
	 * Unlike a load error, an empty result hides the list whether or not it is the first load.
	 */
	public void onRankEmpty() {
		stopRankRefresh();
		rankListView.setVisibility(View.GONE);
		rankEmptyLayout.setVisibility(View.VISIBLE);
	}

	public void onRankLoadError() {
		stopRankRefresh();
		if (rankFirstLoad) {
			rankListView.setVisibility(View.GONE);
			rankFailLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理界面消息
	 */
	public Handler handler = new ChoicenessHandler(this);

	private void refreshCity() {
		cityName = presenter.getCityName();
		// Example: on the specials tab after a city change, both flags become true and only
		// specials reload, which clears specNeedsRefresh. Switching to rankings then finds
		// rankNeedsRefresh true and reloads it, while switching back to specials does not.
		specNeedsRefresh = true;
		rankNeedsRefresh = true;

		if (specSelected) {
			loadSpecialTab();
		} else {
			loadRankTab();
		}

		// Each tab has its own city label, so both are updated.
		cityText1.setText("当前浏览城市：" + cityName);
		cityText2.setText("当前浏览城市：" + cityName);
	}

	/**
	 * 初始化
	 * 
	 */
	protected void initViews() {
		topMenuButton = (ImageButton) findViewById(R.id.choic_top_menu_ibt);
		newBadge = (ImageView) findViewById(R.id.top_menu_new_img);

		topMenuButton.setOnClickListener(this);

		rankLayout = (LinearLayout) findViewById(R.id.choic_rank_linear);
		rankFailLayout = (LinearLayout) findViewById(R.id.rank_data_fail_load);
		rankEmptyLayout = (LinearLayout) findViewById(R.id.rank_no_data_load);
		rankRetryButton = (Button) rankFailLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		rankButton = (Button) findViewById(R.id.choic_rank_bt);
		rankListView = (ResultsListView) findViewById(R.id.choic_list_view);

		specLayoutFull = (LinearLayout) findViewById(R.id.choic_spec_linear);
		specFailLayout = (LinearLayout) findViewById(R.id.spec_data_fail_load);
		specRetryButton = (Button) specFailLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		specButton = (Button) findViewById(R.id.choic_spec_bt);
		specGridView = (ResultsListView) findViewById(R.id.choic_grid_view);

		changeCityButton = (Button) findViewById(R.id.choic_change_city_button);

		cityText1 = (TextView) findViewById(R.id.choic_city_01);
		cityText2 = (TextView) findViewById(R.id.choic_city_02);

		// Specials is the tab shown first, so its button starts disabled; the selected tab's
		// button stays disabled so it cannot be pressed again.
		specButton.setEnabled(false);

		initRankList();
		initSpecList();

	}

	private void initSpecList() {
		specGridView.setonRefreshListener(new SpecialRefreshListener(this));
		specGridView
				.setmGetMoreDataListener(new SpecialLoadMoreListener(this));

		// 适配器--------------------
		specAdapter = new ChoiceSpecialListAdapter(this, specialList);
		specGridView.setAdapter(specAdapter);
	}

	private void initRankList() {
		rankListView.setonRefreshListener(new RankRefreshListener(this));
		rankListView.setmGetMoreDataListener(new RankLoadMoreListener(this));

		// 适配器--------------------
		rankAdapter = new RankingListAdapter(this, rankingList);
		rankListView.setAdapter(rankAdapter);
		rankListView.setOnItemClickListener(new RankingItemClickListener(this));
	}



	final void requestMoreRanks() {
		// Marking the tab fresh here means a later tab switch will not discard the pages already
		// loaded. If a load is already running, the request is dropped.
		rankNeedsRefresh = false;
		if (rankNeedsLoad) {
			rankNeedsLoad = false;
			presenter.loadMoreRankings();
		}
	}

	/**
	 * This is the only place rankNeedsLoad is set back to true, so no further load-more can start
	 * until it runs.
	 */
	public void stopRankRefresh() {
		rankNeedsLoad = true;
		rankListView.onRefreshComplete();
	}

	/**
	 * This ends the refresh state and tells the list there are no more pages; unlike
	 * stopRankRefresh, it does not set rankNeedsLoad.
	 */
	final void finishRankLoad() {
		rankListView.onRefreshComplete();
		rankListView.showNoMoreData();
	}

	final void endRankLoadMore() {
		rankListView.onLoadMoreComplete();
	}

	final void requestMoreSpecials() {
		specNeedsRefresh = false;
		if (specNeedsLoad) {
			specNeedsLoad = false;
			presenter.loadMoreSpecials();
		}
	}

	public void stopSpecRefresh() {
		specNeedsLoad = true;
		specGridView.onRefreshComplete();
	}

	final void finishSpecRefresh() {
		specGridView.onRefreshComplete();
		specGridView.showNoMoreData();
	}

	final void endSpecLoadMore() {
		specGridView.onLoadMoreComplete();
	}

	protected void bindListeners() {
		changeCityButton.setOnClickListener(this);

		specButton.setOnClickListener(this);
		specRetryButton.setOnClickListener(this);

		rankButton.setOnClickListener(this);

		rankRetryButton.setOnClickListener(this);
	}

	public void loadSpecialTab() {
		LogUtil.d(TAG, "spec_refresh");
		specGridView.reset();
		// Paging and the first-load state are reset, and load-more stays blocked until
		// stopSpecRefresh, before the presenter is asked for the first page.
		specPageIndex = 0;
		specRefreshing = true;

		specGridView.setVisibility(View.VISIBLE);
		specFailLayout.setVisibility(View.GONE);
		specNeedsLoad = false;
		specNeedsRefresh = false;
		presenter.loadSpecials();
	}

	public void loadRankTab() {

		LogUtil.d(TAG, "rank_refresh");
		rankListView.reset();
		rankPageIndex = 0;
		rankFirstLoad = true;

		rankListView.setVisibility(View.VISIBLE);
		rankFailLayout.setVisibility(View.GONE);
		// The empty panel is hidden as well, since onRankEmpty may have shown it on an earlier
		// load.
		rankEmptyLayout.setVisibility(View.GONE);
		rankNeedsLoad = false;
		rankNeedsRefresh = false;
		presenter.loadRankings();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(TAG, "onActivityResult<get_city>");
		// Request code 1 with RESULT_OK and non-null data is the city-picker result; the name and
		// id are saved even when the city is unchanged.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String city_name = data
							.getStringExtra("key_city_set_name");
					String city_id = data
							.getStringExtra("key_city_set_id");
					ThemeManager.getInstance().save(this,
							"choiceness_city_name", city_name);
					ThemeManager.getInstance().save(this,
							"choiceness_city_id", city_id);
					LogUtil.i(TAG, "change_city_name" + city_name);
					// Only a different id updates the presenter and reloads; picking the current
					// city again leaves both tabs untouched.
					if (!presenter.cityId.equals(city_id)) {
						presenter.cityId = city_id;
						this.refreshCity();
					}

				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choic_top_menu_ibt:
			UmSlidingActivityGroup.slidingMenu.refreshMenu();
			break;
		case R.id.choic_change_city_button:
			// uploading data
			Analytics.onEvent("FCS", getClass()
					.getName());
			
			presenter.changeCity();
			LogUtil.d(TAG, "cityBt");

			break;

		case R.id.choic_spec_bt:

			// uploading data
			Analytics.onEvent("FJX01", getClass().getName());

			specLayoutFull.setVisibility(View.VISIBLE);
			specButton.setEnabled(false);
			specSelected = true;
			// The tab reloads only if a city change made it stale; otherwise its earlier pages
			// stay. The rankings case below does the same.
			if (specNeedsRefresh) {
				loadSpecialTab();
			}

			rankLayout.setVisibility(View.GONE);
			rankButton.setEnabled(true);
			break;
		case R.id.choic_rank_bt:

			// uploading data
			Analytics.onEvent("FJX02", getClass()
					.getName());

			specLayoutFull.setVisibility(View.GONE);
			specButton.setEnabled(true);
			specSelected = false;
			if (rankNeedsRefresh) {
				loadRankTab();
			}
			rankLayout.setVisibility(View.VISIBLE);
			rankButton.setEnabled(false);
			break;
			
		// refresh_button---------------
		case R.id.view_error_layout_refresh_btn:
			// Both failure panels contain a button with this same id, so the selected tab decides
			// which one reloads.
			if (specSelected) {
				loadSpecialTab();
			} else {
				loadRankTab();
			}
			break;
		}
	}
}
