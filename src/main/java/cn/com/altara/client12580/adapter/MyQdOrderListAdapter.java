/*
 * Lists Q-coin and game point-card recharge orders and lets the user act on each one from its row.
 * getView chooses the labels, icon and account text by order type, and shows a button whose text
 * and action depend on STATUS: status "1" continues payment, status "5" hides the button, and any
 * other status offers buying again. Continuing a type-1 order posts the order id through
 * continuePay. The reply arrives in onSuccess or onException, which open the WAP payment page, a
 * failure page or a toast. The context must be a BaseActivity, because the progress dialog is
 * shown and hidden through that cast.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RechargeMainActivity;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.qtc.QtcConfrimOrderActivity;
import cn.com.altara.client12580.qtc.QtcCreateOrderActivity;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderDetailVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQdOrderListAdapter extends BaseAdapter implements
		HttpTaskListener {
	private static final String LOG_TAG = MyQdOrderListAdapter.class
			.getSimpleName();

	/**
	 * Request id given to HttpTask and matched in onSuccess to recognise the continue-pay reply.
	 */
	private static final int TASK_CONTINUE_PAY = 101;

	private Context context;
	/**
	 * Only one continue-pay request is kept; starting another cancels the one before it.
	 */
	private HttpTask continuePayTask;
	private LayoutInflater inflater;
	private List<OutputGameOrderDetailVo> gameOrderDetails;

	public MyQdOrderListAdapter(Context context,
			List<OutputGameOrderDetailVo> gameOrderDetails) {
		this.context = context;
		this.gameOrderDetails = gameOrderDetails;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return gameOrderDetails.size();
	}

	@Override
	public Object getItem(int i) {
		return gameOrderDetails.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated once per new row; the holder in the tag lets recycled rows skip
			// findViewById.
			view = inflater.inflate(R.layout.listitem_recharge_records, null);
			holder.tvType = (TextView) view.findViewById(R.id.tvType);
			holder.ivType = (ImageView) view.findViewById(R.id.ivType);
			holder.tvCategory = (TextView) view.findViewById(R.id.tvCategory);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvAccount = (TextView) view.findViewById(R.id.tvAccount);
			holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			holder.tvContinue = (TextView) view.findViewById(R.id.tvContinue);
			holder.llContinue = (LinearLayout) view
					.findViewById(R.id.llContinue);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final OutputGameOrderDetailVo model = gameOrderDetails.get(i);
		if (model != null) {
			// Type 1 is a Q-coin order that shows its category and QQ number; every other type is
			// a point-card order.
			if (model.getType() == 1) {
				holder.tvType.setText("Q币充值");
				holder.ivType.setImageResource(R.drawable.sign_qb);
				holder.tvCategory.setText(model.category);
				holder.tvAccount.setText("QQ号:" + model.account);
			} else {
				holder.tvType.setText("点卡充值");
				holder.ivType.setImageResource(R.drawable.sign_dk);
				// Until a category is present, the row shows the placeholder "加载中..." instead of
				// gameName-category.
				if (Util.isNotEmpty(model.category)) {
					holder.tvCategory.setText(model.gameName + "-"
							+ model.category);
				} else {
					holder.tvCategory.setText("加载中...");
				}

				// Values of items named GameUserName or AccountCard are joined with "/" in list
				// order; for example, GameUserName "a" followed by AccountCard "b" gives "a/b".
				// Other item names are ignored, and if nothing matches the label shows an empty
				// account.
				String account = null;
				if (model.items != null) {
					for (GameOrderItem gameOrderItem : model.items) {
						switch (gameOrderItem.getItemName()) {
						case "GameUserName":
							if(Util.isNotNull(account)){
								account = account+"/"+gameOrderItem.getValue();
							}else{
								account = gameOrderItem.getValue();
							}
							break;
						case "AccountCard":
							if(Util.isNotNull(account)){
								account = account+"/"+gameOrderItem.getValue();
							}else{
								account = gameOrderItem.getValue();
							}
							break;
						}
					}
				}
				holder.tvAccount.setText("游戏账号:"+(account != null ? account : ""));
			}
			
			// COUNT is unboxed here, so it must be non-null.
			holder.tvAmount.setText(Util.getAmount(model.newPrice,
					model.COUNT.intValue()));

			// Status "5" hides the action row. Status "1" labels it as continue payment, and every
			// other shown status labels it as buy again.
			holder.llContinue
					.setVisibility("5".equals(model.STATUS) ? View.GONE
							: View.VISIBLE);
			holder.tvContinue.setText("1".equals(model.STATUS) ? "继续付款"
					: "再买一次");
			// The listener is replaced on each bind and captures this row's model, so a recycled
			// row always acts on the order it currently shows.
			holder.tvContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("1".equals(model.STATUS)) {// 未支付，继续付款
						// Q-coin orders are paid again through the server call below; point-card
						// orders reopen the confirm screen with the whole model.
						if (model.getType() == 1) {
							continuePay(model.ORDER_ID);
						} else {
							context.startActivity(QtcConfrimOrderActivity
									.getIntent(context, model));
						}
					} else {// 再买一次
						// Buying again prefills the Q-coin screen with the QQ account, or rebuilds
						// a point-card order from its order id.
						if (model.getType() == 1) {// Q币
							context.startActivity(RechargeMainActivity
									.getIntent(context, model.account));
						} else {
							context.startActivity(QtcCreateOrderActivity
									.getIntent(context, model.ORDER_ID));
						}
					}
				}
			});
		}
		return view;
	}

	/**
	 * 继续支付
	 * 
	 * @param orderId
	 */
	private void continuePay(String orderId) {
		((BaseActivity) context).showInfoProgressDialog();
		// Any earlier request is cancelled before a new task with the same id replaces it.
		if (continuePayTask != null) {
			continuePayTask.cancel(true);
		}
		continuePayTask = new HttpTask(TASK_CONTINUE_PAY, this);
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId);
			// The JSON body, a verify string and the stored SID (empty if none is saved) are
			// passed as task parameters after the URL.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");
			// Before Honeycomb, AsyncTask.execute already ran tasks on a pool. From Honeycomb on
			// it runs them one at a time, so the thread-pool executor is named to keep this
			// request from queuing behind other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				continuePayTask.execute(
						"https://hi.service.example:8080/client-utility/v1/qcoins/continuepay",
						json.toString(), kw, sid);
			} else {
				continuePayTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"https://hi.service.example:8080/client-utility/v1/qcoins/continuepay",
						json.toString(), kw, sid);
			}
		} catch (JSONException e) {
			// The dialog must be hidden here, because no task was started and so no callback will
			// arrive to hide it.
			LogUtil.getInstance().e(e.toString());
			((BaseActivity) context).hideInfoProgressDialog();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_CONTINUE_PAY:
			// Flag "00-00" marks success; any other flag shows the server's msg as a toast. The
			// dialog is hidden after either outcome.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				String payUrl = jsonObject.optString("REDIRECT_URL");
				if (Util.isNotEmpty(payUrl)) {
					// Only URLs starting with "http" open WapPayActivity, with TIME set to 60 * 48
					// = 2880; a non-empty URL with another prefix opens nothing.
					if (payUrl.startsWith("http")) {
						Intent intent = new Intent(context,
								WapPayActivity.class);
						intent.putExtra("URL", payUrl);
						intent.putExtra("TIME", 60 * 48);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				} else {
					// An empty REDIRECT_URL leads to the payment-result page with an empty
					// message.
					toPayfail("");
				}
			} else {
				Util.showToast(context, jsonObject.optString("msg"));
			}
			((BaseActivity) context).hideInfoProgressDialog();
			break;
		}
	}

	/**
	 * Opens B2CPayResult with type 4 and the given message; CLEAR_TOP reuses an existing instance
	 * in the task and closes the activities above it.
	 */
	private void toPayfail(String msg) {
		Intent intent = new Intent(context, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 4);
		intent.putExtra("msg", msg);
		context.startActivity(intent);
	}

	@Override
	public void onException(int id) {
		// A failure for any task id shows a network-error toast and hides the dialog.
		Util.showToast(context, "网络异常");
		((BaseActivity) context).hideInfoProgressDialog();
	}

	/**
	 * Holds the row's views, so each bind reuses the lookups made when the row was inflated.
	 */
	class ViewHolder {
		TextView tvType;
		ImageView ivType;
		TextView tvCategory;
		TextView tvName;
		TextView tvAccount;
		TextView tvAmount;
		TextView tvContinue;
		LinearLayout llContinue;
	}
}
