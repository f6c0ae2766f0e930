package cn.com.altara.client12580.andVideo.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.activity.AndVideoWebViewActivity;
import cn.com.altara.client12580.andVideo.adapter.AndVideoRecycleViewAdapter;
import cn.com.altara.client12580.andVideo.model.AndVideoFilterModel;
import cn.com.altara.client12580.andVideo.model.AndVideoItemModel;
import cn.com.altara.client12580.andVideo.view.AndVideoAdViewPager;
import cn.com.altara.client12580.andVideo.view.AndVideoJsonUtil;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 和视频的"卫视"页签：向频道接口（与首页、综艺、电影同一接口）取类型 3 的频道，
 * 两列网格列出，点一项在网页中播放。
 */
public class AndVideoSatelliteTvFragment extends BaseRecyclerViewFragment implements HttpTaskListener, RecyclerViewItemClickListener,
		AndVideoAdViewPager.TouchLis {

	private static final String LOG_TAG = "AndVideoSatelliteTvFragment";

	private static final int TYPE_SATELLITE_TV = 3;

	private static final int TASK_GET_JSON = 1;

	private final List<BaseRecyclerModel> modelList = new ArrayList<BaseRecyclerModel>();

	private HttpTask getJsonTask;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_and_video_home, container, false);
		ButterKnife.bind(this, rootView);
		adapter = new AndVideoRecycleViewAdapter(getActivity(), modelList, this, this);
		mLayoutManager = new GridLayoutManager(getActivity(), 2);
		mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
		recyclerview.setLayoutManager(mLayoutManager);
		setRecycleViewRefresh();
		requestServiceList(1, -1);
		return rootView;
	}

	@Override
	protected void requestServiceList(int pageNo, int actionType) {
		this.actionType = actionType;
		if (pageNo == 1 && -1 == actionType) {
			activity.showInfoProgressDialog();
		}
		try {
			if (getJsonTask != null) {
				getJsonTask.cancel(true);
			}
			getJsonTask = new HttpTask(TASK_GET_JSON, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", version);
			String cityRegion = setting.getString("areacodeMall", "000000");
			json.put("areaCode", cityRegion.length() >= 4 ? cityRegion.substring(0, 4) : cityRegion);
			json.put("type", TYPE_SATELLITE_TV);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			getJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://api.example:8080/client-video/v1/video/channel", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestServiceList()", e);
			onException(TASK_GET_JSON);
		}
	}

	@Override
	public void onSuccess(int requestId, Object object) {
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideInfoProgressDialog();
		modelList.clear();
		JSONArray array = json.optJSONArray("LIST");
		if ("00-00".equals(json.optString("flag")) && array != null && array.length() > 0) {
			AndVideoJsonUtil.getInstance(activity).getData(json, modelList, adapter);
		} else {
			EmptyModel emptyModel = new EmptyModel();
			emptyModel.viewType = 0;
			emptyModel.setEmpty("暂无相关数据");
			modelList.add(emptyModel);
		}
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		endlessRecyclerViewAdapter.stopAppending();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position) {
		BaseRecyclerModel model = modelList.get(position);
		String url = null;
		if (model instanceof AndVideoItemModel) {
			url = ((AndVideoItemModel) model).getID();
		} else if (model instanceof AndVideoFilterModel) {
			url = ((AndVideoFilterModel) model).getID();
		}
		if (Util.isNotEmpty(url)) {
			Intent intent = new Intent(activity, AndVideoWebViewActivity.class);
			intent.putExtra("URL", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	@Override
	public void touch() {
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void cancel() {
		swipeRefreshLayout.setEnabled(true);
	}
}
