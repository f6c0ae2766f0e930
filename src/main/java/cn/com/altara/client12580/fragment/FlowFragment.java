package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.FlowCreateOrderActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.FlowAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.model.FlowRechargeData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 充值缴费页的"流量"页签：查询流量包（与 FlowPackageListFragment 同一接口），
 * 按类型分组列出，点套餐去下单。imageUrl 是各套餐角标的图片。
 */
public class FlowFragment extends Fragment implements HttpTaskListener, RetryCallback {

	private static final String LOG_TAG = "FlowFragment";

	private static final int TASK_FLOW = 101;

	/** 套餐角标图片，FlowAdapter 读取 */
	public String imageUrl;

	private FlowAdapter mAdapter;

	private ListView flowList;

	private TextView warmTs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flow, container, false);
		flowList = (ListView) view.findViewById(R.id.flow_recharge_list);
		warmTs = (TextView) view.findViewById(R.id.warm_ts);
		mAdapter = new FlowAdapter(this, getActivity(), flowList, R.layout.flow_recharge_item, this);
		flowList.setAdapter(mAdapter);
		doSearch();
		return view;
	}

	private void doSearch() {
		((BaseActivity) getActivity()).showInfoProgressDialog();
		HttpTask flowTask = new HttpTask(TASK_FLOW, this);
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			flowTask.execute("http://flow.example:8080/client_new/v1/gprscard/getGprsCardList", new JSONObject().toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "doSearch()", e);
		}
	}

	/** 登录完成后重新查询 */
	public void setDataAfterLogin() {
		doSearch();
	}

	/** 展开或收起一组后刷新列表 */
	public void implOnclick() {
		mAdapter.notifyDataSetChanged();
	}

	/** 选中一个套餐：登录后进入流量下单页 */
	public void createOderReady(FlowRecharge flowRecharge, String typeId) {
		BaseActivity activity = (BaseActivity) getActivity();
		if (!activity.isLogon()) {
			activity.doLogin();
			return;
		}
		Intent intent = new Intent(activity, FlowCreateOrderActivity.class);
		intent.putExtra("FLOWRECHARGE", flowRecharge);
		intent.putExtra("TYPEID", typeId);
		startActivity(intent);
	}

	@Override
	public void onSuccess(int taskId, JSONObject jsonObj) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		((BaseActivity) getActivity()).hideInfoProgressDialog();
		try {
			FlowRechargeData data = ModelUtil.readFlowRechargeDataInfo(jsonObj);
			if (data == null) {
				return;
			}
			imageUrl = data.image;
			mAdapter.list.clear();
			if (data.flowRechargeEls != null && !data.flowRechargeEls.isEmpty()) {
				mAdapter.list.addAll(data.flowRechargeEls);
				mAdapter.empty = false;
			} else {
				mAdapter.empty = true;
			}
			mAdapter.notifyDataSetChanged();
			warmTs.setText(data.warmTs);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "onSuccess()", e);
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onException(int taskId) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			((BaseActivity) getActivity()).hideInfoProgressDialog();
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		doSearch();
	}
}
