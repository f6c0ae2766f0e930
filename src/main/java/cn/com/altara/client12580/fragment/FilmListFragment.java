/*
 * Shows a two-column grid of cinemas for a film. onCreateView binds the views, sets up the grid
 * and requests page 1 with action -1, which shows a progress dialog and has the presenter clear
 * the adapter. requestData cancels any request still running and posts the vo fields as JSON, with
 * kw and sid. The reply reaches receiveCinemaListRsp through onSuccess, and Gson parses it into
 * OutputFilmListData. filmDataList then holds either the cinemas from the first data entry or a
 * single "no data" placeholder. Item clicks pass the position and filmDataList to the presenter.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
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
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.model.OutputFilmListData;
import cn.com.altara.client12580.presenter.impl.FilmListFragmentPresenterImpl;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONObject;

/**
 * 电影放映的影院界面
 */
@SuppressLint("ValidFragment")
public class FilmListFragment extends BaseRecyclerViewFragment implements
		RecyclerViewItemClickListener, HttpTaskListener {
	/**
	 * Read once in initRecycleView and reused for every request.
	 */
	private String sid;
	private String kw;
	/**
	 * Kept so that a new request can cancel the one still running.
	 */
	private HttpTask taskTheatre;
	public InputCinemaListVo vo;
	private FilmListFragmentPresenterImpl presenter;
	private final static int FILMLISTTASK = 102;
	/**
	 * Rows the adapter shows and the presenter reads on click: cinema entries (viewType 1) or an
	 * EmptyModel placeholder (viewType 0).
	 */
	private List<BaseRecyclerModel> filmDataList = new ArrayList<BaseRecyclerModel>();
	public final String filmName;
	private static final String TAG="FilmListFragment";

	
	/**
	 * vo is serialized as the request body on every request.
	 */
	public FilmListFragment(InputCinemaListVo vo,String filmName) {
		this.vo = vo;
		this.filmName=filmName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView runs, because requestServiceList uses it on the first
		// load.
		presenter = new FilmListFragmentPresenterImpl(this,activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_film_list, null);
		ButterKnife.bind(this, view);
		initRecycleView();
		// Page 1 with action -1 marks the first load.
		requestServiceList(1, -1);
		return view;
	}

	private void initRecycleView() {
		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(getActivity(),"store_alliance","SID","");
		mLayoutManager=new GridLayoutManager(getActivity(),2);
		mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(
				mLayoutManager, adapter));
		recyclerview.setLayoutManager(mLayoutManager);
		setRecycleViewRefresh();
		swipeRefreshLayout.setRefreshing(false);

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void subShow() {
	}

	@Override
	protected void requestServiceList(int pageNo, int actionType) {
		this.actionType = actionType;
		// Only the first load shows the dialog and clears the existing data.
		if (pageNo == 1 && -1 == actionType) {
			activity.showInfoProgressDialog();
			presenter.clearAllData(adapter);
		}
		// 初始化/下拉刷新
		if (actionType == 0 || -1 == actionType) {
			requestData();
		}
	}

	private void requestData() {
		if (taskTheatre != null) {
			taskTheatre.cancel(true);
		}
		taskTheatre = new HttpTask(FILMLISTTASK, this);
		// Before Honeycomb plain execute is used; after that the thread pool is named so this
		// request runs in parallel with other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			taskTheatre.execute("http://api.example:8080/client_new/v1/movie/cinemaListByUidV2",
					vo.toJSONString(), kw, sid);
		} else {
			taskTheatre
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"http://api.example:8080/client_new/v1/movie/cinemaListByUidV2",
							vo.toJSONString(), kw, sid);
		}
	}

	@Override
	public void onSuccess(int requestId, Object object) {

	}

	@Override
	public void onItemClick(int postion) {
		presenter.onclic(postion,filmDataList);
	}

	@Override
	public void onSuccess(int id, JSONObject object) {
		activity.hideInfoProgressDialog();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		switch (id) {
		case FILMLISTTASK:
			receiveCinemaListRsp(object);
			break;
		}

	}

	private void receiveCinemaListRsp(JSONObject jsonObject) {
		// Stops the refresh spinner whether parsing succeeds or not.
		swipeRefreshLayout.setRefreshing(false);
		if (jsonObject != null) {
			try {
				Gson gson = new Gson();
				OutputFilmListData outputFilmListData = gson.fromJson(
						jsonObject.toString(), OutputFilmListData.class);
				if ("00-00".equals(outputFilmListData
						.getFlag())) {
					// An empty datas array shows the placeholder, but only on a first load or
					// refresh; otherwise the list is left as it is.
					if (outputFilmListData.getDatas().size() == 0) {
						if (actionType == 0 || actionType == -1) {
							filmDataList.clear();
							EmptyModel emptyModel = new EmptyModel();
							emptyModel.viewType = 0;
							emptyModel.setEmpty("暂无数据");
							filmDataList.add(emptyModel);
							adapter.notifyDataSetChanged();
						}
					} else {
						if (actionType == 0 || actionType == -1) {
							// Reset to 1 and then raised to 2 below when cinemas come back.
							pageNo = 1;
							filmDataList.clear();
						}
						// Only the cinema list of the first data entry is used.
						if (outputFilmListData.getDatas().get(0)
								.getCinemaInfoList().size() > 0) {
							pageNo++;
							List<OutputFilmListData.DatasEntity.CinemaInfoListEntity> cinemaInfoList = outputFilmListData
									.getDatas().get(0).getCinemaInfoList();
							if (null != cinemaInfoList
									&& cinemaInfoList.size() > 0) {
								for (int i = 0; i < cinemaInfoList.size(); i++) {
									cinemaInfoList.get(i).viewType = 1;
								}
								filmDataList.addAll(cinemaInfoList);
							}
							adapter.notifyDataSetChanged();
						} else {
							if (actionType == 0 || actionType == -1) {
								EmptyModel emptyModel = new EmptyModel();
								emptyModel.viewType = 0;
								emptyModel.setEmpty("暂无数据");
								filmDataList.add(emptyModel);
								adapter.notifyDataSetChanged();
							}
							// Message 11 goes to mHandler both here and when the flag is not
							// "00-00".
							mHandler.sendEmptyMessage(11);
						}
					}

				} else {
					mHandler.sendEmptyMessage(11);
				}
			} catch (Exception e) {
				LogUtil.i(TAG,e.getMessage());
			}
		}
	}
}
