/*
 * Shows a paged list of movie news for the city saved in shared preferences, requesting ten items
 * at a time from a remote endpoint. onActivityCreated reads the city and area code, builds the
 * adapter and requests page 1. onSuccess appends the parsed items, and when a full page arrives it
 * reattaches this fragment as scroll listener so that reaching the end of the list requests the
 * next page. The listener is detached before each request, so only one page load starts per full
 * page received. onResume and onActivityResult reset the page counter and adapter flags and reload
 * from page 1, and item clicks open a detail activity with the article's content path.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.NewsDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MovieChannelNewsAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.MovieChannelNews;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电影频道
 * 
 */
public class MChannelInfoFragment extends Fragment implements AdapterView.OnItemClickListener, RetryCallback,
		HttpTaskListener, AbsListView.OnScrollListener {

	private static final String LOG_TAG = "MChannelInfoActivity";
	/**
	 * Task id given to HttpTask and matched in onSuccess and onException to route the response.
	 */
	private static final int GETNEWSTASK = 103;
	/**
	 * Sent as pageSize; a reply with exactly this many items means more may follow, and fewer
	 * marks the list complete.
	 */
	private static final int THEATREPAGESIZE = 10;
	/**
	 * City name with any trailing 市 removed; onResume compares it with the stored value to detect
	 * a city change.
	 */
	private String city;
	private String areaCode, tag;
	private Intent intent;
	private ListView listViewNews;
	private MovieChannelNewsAdapter movieChannelNewsAdapter;
	private HttpTask taskNews;
	/**
	 * 1-based page requested next; onScroll increments it and each reset sets it back to 1.
	 */
	private int newsPageNo = 1;
	private SharedPreferences setting;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filmdetail_list, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Normalised the same way as initData, so a stored value with and without the trailing 市
		// compares equal to the field.
		String currentCity = setting.getString("city", "南京");
		if (currentCity.endsWith("市")) {
			currentCity = currentCity.substring(0, currentCity.length() - 1);
		}
		if (!currentCity.equals(city)) {
			initData();
			resultDate();
			// Must be reset before getNewsData, because page 1 is what shows the progress dialog
			// and starts the list over.
			newsPageNo = 1;
			movieChannelNewsAdapter.empty = false;
			movieChannelNewsAdapter.noMore = false;
			movieChannelNewsAdapter.list.clear();
			movieChannelNewsAdapter.notifyDataSetInvalidated();
			// Detached so that scroll events on the cleared list cannot request page 2 before page
			// 1 of the new city arrives.
			listViewNews.setOnScrollListener(null);
			getNewsData();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be loaded before initData and resultDate, which both read it; onResume can use it
		// too because onActivityCreated runs before onResume.
		setting = getActivity().getSharedPreferences("store_alliance", getActivity().MODE_PRIVATE);
		initData();
		resultDate();
		// Found through the activity's view tree, which needs the inflated layout to be attached;
		// that holds by onActivityCreated.
		listViewNews = (ListView) getActivity().findViewById(R.id.listView_news);
		movieChannelNewsAdapter = new MovieChannelNewsAdapter(getActivity(), listViewNews,
				R.layout.movie_channel_news_item, this);
		listViewNews.setAdapter(movieChannelNewsAdapter);
		movieChannelNewsAdapter.setEmptyString(R.string.empty_search);
		listViewNews.setOnItemClickListener(this);
		getNewsData();
	}

	/**
	 * Returns the drawable with its bounds set to its minimum size, so it can be drawn without a
	 * further setBounds call.
	 */
	public Drawable getFootDrawable(int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	private boolean hasInitNews = false;

	private void initData() {
		city = setting.getString("city", "南京");
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		// This value is sent as regionCode in every news request.
		areaCode = setting.getString("areacodeMall", "320500");
	}

	/**
	 * Looks up the parent region code for the raw stored city (suffix not removed) and keeps it in
	 * tag; any exception is logged and leaves tag as it was.
	 */
	private void resultDate() {
		try {
			CityDbAdapter cityDbAdapter = new CityDbAdapter(getActivity());
			CityModel cityModel = null;
			cityModel = cityDbAdapter.getParentRegionCode(setting.getString("city", "南京"));
			tag = cityModel.getRegionCode();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	// 获取影讯数据
	private void getNewsData() {
		try {
			// Cancels any request still in flight so that only one news request is started at a
			// time.
			if (taskNews != null) {
				taskNews.cancel(true);
			}
			// Only the first page blocks with a dialog; onSuccess or onException hides it again.
			if (newsPageNo == 1) {
				((BaseActivity) getActivity()).showInfoProgressDialog();
			}
			taskNews = new HttpTask(GETNEWSTASK, this);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("VERSION", Util.getVersionName(getActivity()));
			// Missing account values are sent as empty strings rather than left out.
			jsonObject.put("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid); // 用户Id
			jsonObject.put("TERMINAL_ID", AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			jsonObject.put("CHECK_KW", kw == null ? "" : kw);
			jsonObject.put("CHECK_SID", sid == null ? "" : sid);
			jsonObject.put("pageNo", newsPageNo); // 页码
			jsonObject.put("pageSize", THEATREPAGESIZE);

			jsonObject.put("regionCode", areaCode); // 城市ID

			// Passes the URL, the JSON body, and the verify string and SID again as separate
			// arguments.
			taskNews.execute("https://api.example:8080/client_new/v1/movie/articleInfoList",
					jsonObject.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * Appends one news item per element; the opt getters give 0 or empty strings for missing
	 * fields, and a non-object element stops the loop but keeps the items added before it.
	 */
	private void paresInformationData(JSONArray jsonArray) {
		try {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				MovieChannelNews news = new MovieChannelNews();
				news.id = jo.optLong("id");
				news.title = jo.optString("title");
				news.logoPath = jo.optString("logoPath");
				news.contentPath = jo.optString("contentPath");
				news.brief = jo.optString("brief");
				news.startTime = jo.optString("startTime");
				movieChannelNewsAdapter.list.add(news);
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		movieChannelNewsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (movieChannelNewsAdapter.noMore) {
			listViewNews.setOnScrollListener(null);
		} else {
			// Fires once the last row is visible, e.g. first 5 plus 5 visible equals total 10,
			// which requests page 2; the listener is removed first so further scroll callbacks
			// during the request don't advance the page again.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& totalItemCount > 0) {
				listViewNews.setOnScrollListener(null);
				newsPageNo++;
				getNewsData();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onSuccess(int id, JSONObject result) {
		// The response can arrive after the fragment has left its activity, when there is no UI
		// left to update.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		try {
			((BaseActivity) getActivity()).hideInfoProgressDialog();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		switch (id) {
		case GETNEWSTASK:
			try {
				JSONArray jsonArray = result.optJSONArray("datas");
				if (jsonArray != null && jsonArray.length() != 0) {
					int count = jsonArray.length();
					// With a page size of 10, a reply of 10 reattaches the scroll listener for the
					// next page, while a reply of 7 sets noMore and leaves the listener detached.
					if (count == THEATREPAGESIZE) {
						movieChannelNewsAdapter.noMore = false;
						listViewNews.setOnScrollListener(MChannelInfoFragment.this);
					} else if (count < THEATREPAGESIZE) {
						movieChannelNewsAdapter.noMore = true;
					}
					paresInformationData(jsonArray);
				} else {
					// An empty or missing datas array ends paging; empty is set only when nothing
					// was loaded at all, so an empty page 3 keeps the earlier items.
					movieChannelNewsAdapter.noMore = true;
					if (movieChannelNewsAdapter.list.size() == 0) {
						movieChannelNewsAdapter.empty = true;
					}
					movieChannelNewsAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		try {
			((BaseActivity) getActivity()).hideInfoProgressDialog();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		switch (id) {
		case GETNEWSTASK:
			// The page counter is left as it was, so onRetry asks again for the page that failed.
			movieChannelNewsAdapter.networkError = true;
			movieChannelNewsAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onRetry() {
		// Earlier pages stay in the list; only the failed page is requested again.
		movieChannelNewsAdapter.networkError = false;
		movieChannelNewsAdapter.notifyDataSetInvalidated();
		getNewsData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (parent.equals(listViewNews)) {
				MovieChannelNews news = (MovieChannelNews) parent.getItemAtPosition(position);
				if (news != null) {
					String url = news.contentPath;
					// Reuses the host activity's own intent, so its existing extras travel along
					// with URL and KEY.
					intent = getActivity().getIntent();
					intent.putExtra("URL", url);
					intent.putExtra("KEY", "资讯页面");
					intent.setClass(getActivity(), NewsDetailActivity.class);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * For result codes 200 and 202 the city and area code come from the returned extras and the
	 * title is updated; for every result code the list is then cleared and page 1 is requested.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 200:
		case 202:
			hasInitNews = false;
			city = data.getExtras().getString("cityname");
			areaCode = data.getExtras().getString("citycode");
			data.getExtras().getString("parentcode");
			// The suffix is removed before the city is shown in the title.
			if (city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
			}
			TextView cityTextView = (TextView) getActivity().findViewById(R.id.tv_city_title);
			cityTextView.setText("资讯-" + city);

			break;
		default:
			break;
		}
		resultDate();
		newsPageNo = 1;
		movieChannelNewsAdapter.empty = false;
		// Unlike the reset in onResume, this one also clears the network error state.
		movieChannelNewsAdapter.networkError = false;
		movieChannelNewsAdapter.noMore = false;
		movieChannelNewsAdapter.list.clear();
		movieChannelNewsAdapter.notifyDataSetInvalidated();
		listViewNews.setOnScrollListener(null);
		getNewsData();
	}
}
