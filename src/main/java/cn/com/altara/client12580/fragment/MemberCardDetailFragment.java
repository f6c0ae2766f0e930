package cn.com.altara.client12580.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CardOfShopsAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MCardDetailModel;
import cn.com.altara.client12580.model.MCardShopModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 会员卡详情：参数 cardId，可带已取到的 bean（MCardDetailModel）；没有 bean 时按 cardId 查询。
 * 显示卡名、卡号、有效期、发卡商家和适用门店。
 */
public class MemberCardDetailFragment extends BaseFragment implements HttpTaskListener {

	private static final String LOG_TAG = "MemberCardDetailFragment";

	private static final int TASK_CARD_DETAIL = 1;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_member_card_detail, container, false);
		Bundle args = getArguments();
		MCardDetailModel bean = args == null ? null : (MCardDetailModel) args.getSerializable("bean");
		if (bean != null) {
			showDetail(bean);
		} else if (args != null) {
			requestCardDetail(args.getString("cardId"));
		}
		return view;
	}

	private void requestCardDetail(String cardId) {
		showInfoProgressDialog();
		HttpTask task = new HttpTask(TASK_CARD_DETAIL, this);
		try {
			JSONObject json = new JSONObject();
			json.put("cardId", cardId);
			json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://api.cardservice.example:8080/client_new/v1/ecard/getCardDetail", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.toString());
		}
	}

	private void showDetail(MCardDetailModel bean) {
		((TextView) view.findViewById(R.id.tv_card_name)).setText(bean.getCardName());
		((TextView) view.findViewById(R.id.tv_card_no)).setText(bean.getCardNo() == null ? "" : "卡号：" + bean.getCardNo());
		((TextView) view.findViewById(R.id.tv_card_end_date)).setText(bean.getEndDate() == null ? "" : "有效期至：" + bean.getEndDate());
		((TextView) view.findViewById(R.id.tv_card_store)).setText(bean.getStoreName());
		ArrayList<MCardShopModel> shops = bean.getShopIds() == null ? new ArrayList<MCardShopModel>() : bean.getShopIds();
		((ListView) view.findViewById(R.id.lv_card_shops)).setAdapter(new CardOfShopsAdapter(getActivity(), shops));
	}

	@Override
	public void onSuccess(int requestId, JSONObject obj) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		MCardDetailModel bean = new Gson().fromJson(obj.toString(), MCardDetailModel.class);
		if (bean != null) {
			showDetail(bean);
		} else {
			showToast("获取数据失败");
		}
	}

	@Override
	public void onException(int requestId) {
		if (getActivity() != null) {
			hideInfoProgressDialog();
			showToast("获取数据失败");
		}
	}
}
