/*
 * Runs a screen for buying a fixed QQ-currency amount for an entered QQ number: on view creation
 * it requests the list of amounts and the discount, and fills a grid with them. Tapping an amount
 * checks login and phone binding, saves the number to a local history, and sends an order request.
 * A redirect URL in the order response opens WapPayActivity; an empty one opens a failure screen.
 * Both requests share one HttpTask field and report back through onSuccess or onException, which
 * branch on the task id.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.adapter.QqCurrencyAdapter;
import cn.com.altara.client12580.adapter.RecordAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AmountModel;
import cn.com.altara.client12580.model.QcurrencyModel;
import cn.com.altara.client12580.model.QqNumSortModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.RechargeRecordListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the HttpTask listener for both requests and as the RechargeRecordListener that the
 * history adapter is built with.
 */
public class QCurrencyFragment extends BaseFragment implements
		RechargeRecordListener, HttpTaskListener {

	private View view;
	private GridView gv;
	private QqCurrencyAdapter qcurrencyAdapter;
	/**
	 * Holds the amounts shown by the grid; it is cleared and refilled in place, then the adapter
	 * is notified, rather than being replaced.
	 */
	private ArrayList<AmountModel> amountModels;

	private ArrayList<QqNumSortModel> qqnumSortModels = new ArrayList<QqNumSortModel>();
	private EditText etInputqqNum;
	private TextView etqqdiscount;
	private FinalDb finalDb;

	/* 弹出框变量 */
	private PopupWindow pop;
	private ListView lvRecord;
	private RecordAdapter recordAdapter;
	private LinearLayout ll_scrowview;

	private String qqnum;
	private String discount;

	private static final int TASK_CHECKLIST = 1;
	/**
	 * Shared by the list request and the order request, so starting either one cancels whichever
	 * is still in flight.
	 */
	private HttpTask checklistTask;

	private static final int TASK_CHECKORDER = 2;
	private static final int payTime = 2880;

	private String payUrl;

	/**
	 * Request code for the WapPayActivity launch; onActivityResult does not act on it.
	 */
	private static final int ALIPAY_REQUESTCODE = 5;
	private MainActivityJsonUtil mJsonUtil;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		amountModels = new ArrayList<AmountModel>();

		// Takes an optional number from the host activity's "qq" extra; initUI puts it into the
		// input field when it is not empty.
		qqnum = getActivity().getIntent().getStringExtra("qq");
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_qq_currency, container, false);

		gv = (GridView) view.findViewById(R.id.gv);
		etInputqqNum = (EditText) view.findViewById(R.id.et_qq_num);
		etqqdiscount = (TextView) view.findViewById(R.id.tv_qq_size);

		lvRecord = (ListView) view.findViewById(R.id.lvRecord);
		ll_scrowview = (LinearLayout) view.findViewById(R.id.ll_scrowview);

		// Must run after the findViewById calls above, because initUI wires listeners and adapters
		// onto those views.
		initUI();

		etqqdiscount.requestFocus();
		requestCheckMessage();

		return view;
	}

	// 请求固定充值数据
	private void requestCheckMessage() {
		if (checklistTask != null)
			checklistTask.cancel(true);

		showInfoProgressDialog();

		checklistTask = new HttpTask(TASK_CHECKLIST, this);

		JSONObject json = new JSONObject();

		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			// Below Honeycomb, execute() is used as is; from Honeycomb on, the thread pool
			// executor is passed explicitly so the task does not wait behind other AsyncTasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				checklistTask
						.execute(new String[] {
								"http://api.example:8080/client-utility/v1/qcoins/rechargeamount",
								json.toString(), kw, sid });
			} else {
				checklistTask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] {
										"http://api.example:8080/client-utility/v1/qcoins/rechargeamount",
										json.toString(), kw, sid });
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		if (!TextUtils.isEmpty(qqnum)) {
			etInputqqNum.setText(qqnum);
		}

		finalDb = FinalDb.create(getActivity());

		qcurrencyAdapter = new QqCurrencyAdapter(getActivity(), amountModels);
		gv.setAdapter(qcurrencyAdapter);
		gv.setOnItemClickListener(itemClick);

		ll_scrowview.setOnTouchListener(ll_scrowviewontouch);

		recordAdapter = new RecordAdapter(getActivity(), this);
		lvRecord.setAdapter(recordAdapter);
		lvRecord.setOnItemClickListener(lvRecorditemClick);
		etInputqqNum.addTextChangedListener(textWatcher);
		etInputqqNum.clearFocus();

		etInputqqNum.setOnClickListener(etInputqqNumonclick);

		readrecord();
	}

	/**
	 * Shows at most the three newest saved numbers, newest first: with five rows (indices 0-4) it
	 * adds 4, 3, 2, and with two rows it adds 1, 0. An empty table leaves the list empty.
	 */
	private void readrecord() {
		recordAdapter.list.clear();

		List<QcurrencyModel> listdb = finalDb.findAll(QcurrencyModel.class);
		if (listdb.size() > 0) {
			if (listdb.size() >= 3) {
				for (int i = listdb.size() - 1; i >= listdb.size() - 3; i--) {
					recordAdapter.list.add(listdb.get(i).getQqnum());
				}
			} else {
				for (int i = listdb.size() - 1; i >= 0; i--) {
					recordAdapter.list.add(listdb.get(i).getQqnum());
				}
			}
		}
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求订单信息
	 */
	private void requestCurrencyOrder(AmountModel amountModel) {

		if (checklistTask != null)
			checklistTask.cancel(true);

		showInfoProgressDialog();

		checklistTask = new HttpTask(TASK_CHECKORDER, this);

		JSONObject json = new JSONObject();

		try {
			json.put("createSource", "5");
			json.put("categoryId", amountModel.getValue());
			json.put("account", etInputqqNum.getText().toString());
			json.put("category", amountModel.getName());
			json.put("RETURN_URL", "umsg://153");

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				checklistTask
						.execute(new String[] {
								"http://api.example:8080/client-utility/v1/qcoins/payOrder",
								json.toString(), kw, sid });
			} else {
				checklistTask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] {
										"http://api.example:8080/client-utility/v1/qcoins/payOrder",
										json.toString(), kw, sid });
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 保存输入的QQ号码记录
	private void updatedb() {
		// 转义单引号，防止拼接SQL被注入
		String escapedNum = etInputqqNum.getText().toString().replace("'", "''");
		finalDb.deleteByWhere(QcurrencyModel.class, " qqnum == '"
				+ escapedNum + "'");
		QcurrencyModel num = new QcurrencyModel();
		num.setQqnum(etInputqqNum.getText().toString());

		finalDb.save(num);
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			lvRecord.setVisibility(View.GONE);

			// Without login the user is sent to LoginActivity; when logged in without a terminal
			// id, the bind-phone dialog is shown. Either way no order is placed.
			if (AccountInfo.isLogon) {
				if (Util.isEmpty(AccountInfo.terminalId)) {
					activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
					return;
				}
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				return;
			}

			if (TextUtils.isEmpty(etInputqqNum.getText().toString())) {
				Util.showToast(getActivity(), "请先输入QQ号码");
			} else {

				// Toggles the tapped amount and clears every other one, so at most one is
				// selected. Tapping the selected amount again deselects it and sends no order.
				for (int i = 0; i < amountModels.size(); i++) {
					AmountModel bean = amountModels.get(i);
					if (i == position) {
						if (bean.isSelect()) {
							bean.setSelect(false);
						} else {
							bean.setSelect(true);
						}
					} else {
						bean.setSelect(false);
					}
				}

				// 刷新列表
				qcurrencyAdapter.notifyDataSetChanged();
				AmountModel amountModel = amountModels.get(position);
				boolean isSelect = amountModel.isSelect();
				// Only a tap that leaves the amount selected saves the number, reloads the history
				// and places the order.
				if (isSelect) {
					updatedb();
					readrecord();
					requestCurrencyOrder(amountModel);
				}
				Util.uMengLog(getActivity(), "Q币下单", "WapPayActivity");
			}

		}
	};

	AdapterView.OnItemClickListener lvRecorditemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A position equal to the list size, one past the last stored number, is treated as
			// the clear-history row; any other position copies that number into the input and
			// hides the list.
			if (recordAdapter.list.size() > 0
					&& position == recordAdapter.list.size()) {
				LogUtil.e("RechargeRecordListener", "deleteData()");
				deleteData();
			} else {
				String Number = recordAdapter.list.get(position);
				if (Util.isNotEmpty(Number)) {
					etInputqqNum.setText(Number);
					lvRecord.setVisibility(View.GONE);
				}
			}
		}
	};

	View.OnTouchListener ll_scrowviewontouch = new android.view.View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false hides the history list without consuming the touch, so the layout
			// still handles it.
			lvRecord.setVisibility(View.GONE);
			return false;
		}
	};

	View.OnClickListener etInputqqNumonclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The history pops up only when the field is empty and at least one number is saved.
			if (TextUtils.isEmpty(etInputqqNum.getText().toString())
					&& recordAdapter.list.size() > 0) {
				lvRecord.setVisibility(View.VISIBLE);
			}
		}
	};

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence charSequence, int start,
				int lengthBefore, int lengthAfter) {

		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start,
				int lengthBefore, int lengthAfter) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing any text hides the history; clearing the field does not bring it back, which
			// needs a tap.
			if (Util.isNotEmpty(s.toString())) {
				lvRecord.setVisibility(View.GONE);
			}

		}
	};

	@Override
	public void deleteData() {
		// Wipes every saved number; readrecord then reloads the now-empty table and notifies the
		// adapter.
		finalDb.deleteAll(QcurrencyModel.class);
		recordAdapter.list.clear();
		readrecord();
	}

	/**
	 * 任务成功
	 * 
	 * @param id
	 * @param jsonObject
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {

		// Both the fragment's and the host activity's progress dialogs are hidden, whichever
		// request finished.
		hideInfoProgressDialog();
		activity.hideInfoProgressDialog();

		switch (id) {
		case TASK_CHECKLIST:

			// 请求固定充值接口
			try {
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {// 00-00
					discount = jsonObject.optString("discount");
					etqqdiscount.setText(discount + "折");

					JSONArray array = null;
					array = jsonObject.optJSONArray("data");

					int len = 0;
					if (null != array) {
						len = array.length();
					}
					// An empty or missing data array leaves the amounts already on screen
					// unchanged.
					if (len != 0) {
						mJsonUtil = MainActivityJsonUtil
								.getInstance(getActivity());
						List<AmountModel> list = mJsonUtil
								.getQCurrencyList(array);

						amountModels.clear();
						amountModels.addAll(list);

						qcurrencyAdapter.notifyDataSetChanged();
					}

				} else {
					// A flag other than the success value is handled like a network failure,
					// showing the generic error toast.
					onException(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TASK_CHECKORDER:
			// 请求订单
			try {
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {
					Toast.makeText(getActivity(), "下单成功", Toast.LENGTH_SHORT)
							.show();
					JSONObject data = jsonObject.optJSONObject("data");
					payUrl = data.optString("redirectUrl");
					String orderId = data.optString("orderId");

					if (Util.isNotEmpty(payUrl)) {
						// A non-empty URL that does not start with "http" leads to no navigation
						// and no failure screen.
						if (payUrl.startsWith("http")) {
							Intent intent = new Intent(activity,
									WapPayActivity.class);
							intent.putExtra("URL", payUrl);
							intent.putExtra("TIME", payTime);
							intent.putExtra("orderId", orderId);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityForResult(intent, ALIPAY_REQUESTCODE);
							// Clears the selection once payment is launched, so on return the grid
							// shows no amount chosen.
							cleargridview();

						}
					} else {
						toPayfail("");
					}
				} else {
					showToast("下单失败");
					onException(id);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	private void cleargridview() {
		for (int i = 0; i < amountModels.size(); i++) {
			AmountModel bean = amountModels.get(i);
			bean.setSelect(false);
		}
		// 刷新列表
		qcurrencyAdapter.notifyDataSetChanged();

	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// No toast is shown while the activity is finishing; otherwise the message depends on
		// whether a network is available.
		if (!activity.isFinishing()) {
			boolean isNetwork = UtilCommon.isNetworkAvailable(activity
					.getApplicationContext());
			if (!isNetwork) {
				UtilCommon.showSToast(activity, R.string.connect_server_failed);
			} else {
				UtilCommon.showSToast(activity, R.string.error_msg_34);
			}
		}
	}

	private void toPayfail(String msg) {
		// Opens the result screen with type 4 and the given message; the caller passes an empty
		// message.
		Intent intent = new Intent(activity, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 4);
		intent.putExtra("msg", msg);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 暂时不做处理
	}

}
