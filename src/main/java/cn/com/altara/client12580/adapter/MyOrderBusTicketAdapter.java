/*
 * Fills bus ticket order rows for an AsyncListAdapter subclass. bindView looks up each row's views
 * once into a UserTicketHolder, and setViewContent then fills them from a TicketOrder and chooses
 * which action buttons to show from the order's status string. Unpaid orders get continue-to-pay
 * and cancel actions, closed or timed-out orders get a delete action, and any other non-empty
 * status is shown only as text. Cancel and delete first show a confirmation dialog on the hosting
 * activity, then call back into the fragment given to the constructor. The SMS link builds a JSON
 * request carrying the order number and runs it through HttpTask.
 */
package cn.com.altara.client12580.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.TicketOrderBaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 用户车票数据适配器
 * */
public class MyOrderBusTicketAdapter extends
		AsyncListAdapter<TicketOrder, MyOrderBusTicketAdapter.UserTicketHolder> {
	protected static final String LOG = "UserTicketListAdapter";

	/**
	 * Holds the views of one row, so bindView looks them up once and setViewContent reuses them
	 * each time the row is recycled.
	 */
	public class UserTicketHolder {
		TextView start;
		TextView end;
		TextView time;
		TextView status;
		TextView schedule;
		TextView order_num;
		TextView ticket_money;
		TextView ad_num;
		TextView child_num;
		TextView sms;
		TextView deleteTv, continueTv, cancelTv;
		LinearLayout ll;
	}

	int gray = 0;
	int blue = 0;
	int white = 0;
	/**
	 * The dialog helpers cast this to BaseActivity to show and dismiss their confirmation dialogs,
	 * so the adapter must be created with a BaseActivity.
	 */
	private Context mContext;
	/**
	 * Key passed to HttpTask when the SMS request is built.
	 */
	protected static final int GET_SMS = 0;
	/**
	 * Cast to TicketOrderBaseFragment when a continue, cancel or delete action fires, so it must
	 * be that type or the click fails with a cast error.
	 */
	private Fragment ticketFragment;

	/**
	 * Looks up the color resources once here, not on every row bind.
	 */
	public MyOrderBusTicketAdapter(Context context, ListView listView, int layoutResource,
			RetryCallback retryCallback, Fragment fragment) {
		super(context, listView, layoutResource, retryCallback);
		this.mContext = context;
		gray = context.getResources().getColor(R.color.gray);
		blue = context.getResources().getColor(R.color.cp_ball_blue);
		white = context.getResources().getColor(R.color.white);
		this.ticketFragment = fragment;
	}

	@Override
	public UserTicketHolder getViewHolder() {
		return new UserTicketHolder();
	}

	/**
	 * Only caches view references and sets no data, so setViewContent must run after it before a
	 * row shows an order.
	 */
	@Override
	public void bindView(UserTicketHolder viewHolder, View convertView) {

		viewHolder.start = (TextView) convertView.findViewById(R.id.myticket_start);
		viewHolder.end = (TextView) convertView.findViewById(R.id.myticket_end);
		viewHolder.time = (TextView) convertView.findViewById(R.id.myticket_time);
		/** 票务订单的几种状态 */
		viewHolder.status = (TextView) convertView.findViewById(R.id.myticket_status);

		viewHolder.schedule = (TextView) convertView.findViewById(R.id.myticket_schedule);
		viewHolder.order_num = (TextView) convertView.findViewById(R.id.ticket_order_num);
		viewHolder.ticket_money = (TextView) convertView.findViewById(R.id.myticket_money);
		viewHolder.ad_num = (TextView) convertView.findViewById(R.id.ticket_ad_num);
		viewHolder.child_num = (TextView) convertView.findViewById(R.id.ticket_child_num);
		viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ticket_list_item);
		viewHolder.sms = (TextView) convertView.findViewById(R.id.SmsCaution);

		viewHolder.cancelTv = (TextView) convertView.findViewById(R.id.tv_cancel);
		viewHolder.continueTv = (TextView) convertView.findViewById(R.id.tv_continue);
		viewHolder.deleteTv = (TextView) convertView.findViewById(R.id.tv_delete);

	}

	private boolean checkDate(TicketOrder r) {
		boolean flag = false;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = r.ticket.date + "  " + r.ticket.time + ":00";
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Date departtime;

		try {
			departtime = formatter.parse(time);
			if (curDate.getTime() > departtime.getTime()) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return flag;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void setViewContent(UserTicketHolder viewHolder, final TicketOrder record) {

		// With a null holder or record nothing is set, and a recycled row keeps whatever it showed
		// before.
		if (viewHolder != null && record != null) {
			// The listener is replaced on every bind, so a recycled row always sends the order
			// number of its current record, captured through the final parameter.
			viewHolder.sms.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HttpTask mHttpTask = new HttpTask(GET_SMS,
							new HttpTaskListener() {

								@Override
								public void onSuccess(int mKey, JSONObject retJB) {

								}

								@Override
								public void onException(int mKey) {

								}

							});
					// The same verification string and session id are sent twice: inside the JSON
					// body and as separate execute arguments.
					String kw = Util.getVerifyString();
					String sid = PreferenceUtil.getAsString(context, "SID", "");
					JSONObject jo = new JSONObject();
					// If a put fails, the error is only logged and the request still goes out with
					// the fields added before the failure.
					try {
						String version = "1.0";
						jo.put("VERSION", version);
						jo.put("KW", kw);
						jo.put("SID", sid);
						jo.put("order_no", record.orderId);
						jo.put("TERMINAL_ID", AccountInfo.terminalId);
						// Falls back to "1" when no db_version preference has been stored.
						jo.put("db_version", PreferenceUtil.getAsString(
								context, "db_version", "1"));
					} catch (Exception e) {
						LogUtil.w(LOG, e.toString());
					}

					mHttpTask.execute("https://service.example:8080/client/sendTicketInfoSMS",
							jo.toString(), kw, sid);
				}
			});
			// Assumes record.ticket is non-null; only the record itself was checked above.
			viewHolder.start.setText(record.ticket.startSite);
			viewHolder.end.setText(record.ticket.endSite);
			viewHolder.time.setText(record.ticket.date + "  " + record.ticket.time);
			/** 班次style */
			viewHolder.schedule.setText(record.ticket.schedule);
			viewHolder.order_num.setText(record.orderId);
			// The currency string resource is prefixed to money, which is concatenated as it is
			// with no number formatting.
			viewHolder.ticket_money.setText(context.getResources().getString(
					R.string.rmb)
					+ record.money);
			// Concatenating with an empty string always passes a CharSequence, so setText never
			// takes its int overload, which would look up a string resource id.
			viewHolder.ad_num.setText("" + record.number);
			viewHolder.child_num.setText("" + record.childNum);

			// Every branch below sets the visibility of all four views: status, delete, continue
			// and cancel. Rows are recycled and would otherwise keep the buttons of the previous
			// order.
			String status = record.status;
			if (Util.isNotEmpty(status)) {
				// 未支付
				if (("未支付").equals(status)) {
					viewHolder.deleteTv.setVisibility(View.GONE);
					viewHolder.status.setVisibility(View.GONE);

					viewHolder.continueTv.setVisibility(View.VISIBLE);
					viewHolder.continueTv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							((TicketOrderBaseFragment) ticketFragment)
									.continueToPay(record);
						}
					});
					viewHolder.cancelTv.setVisibility(View.VISIBLE);
					viewHolder.cancelTv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelDialog(record.orderId);

						}
					});
				} else if (("订单关闭").equals(status) || ("已超时").equals(status)) {

					viewHolder.status.setVisibility(View.VISIBLE);
					String statusStr = getStatusStr(status);
					viewHolder.status.setText(statusStr);
					viewHolder.deleteTv.setVisibility(View.VISIBLE);
					viewHolder.deleteTv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							deleteDialog(record.orderId);
						}
					});
					viewHolder.continueTv.setVisibility(View.GONE);
					viewHolder.cancelTv.setVisibility(View.GONE);
				} else {
					viewHolder.deleteTv.setVisibility(View.GONE);
					String statusStr = getStatusStr(status);
					viewHolder.status.setText(statusStr);
					viewHolder.status.setVisibility(View.VISIBLE);
					viewHolder.continueTv.setVisibility(View.GONE);
					viewHolder.cancelTv.setVisibility(View.GONE);
				}

			} else {
				// Reached when Util.isNotEmpty rejects the status; the status label and all
				// actions are hidden.
				viewHolder.deleteTv.setVisibility(View.GONE);
				viewHolder.cancelTv.setVisibility(View.GONE);
				viewHolder.continueTv.setVisibility(View.GONE);
				viewHolder.status.setVisibility(View.GONE);
			}
		}
	}

	// 提示是否取消订单
	private void cancelDialog(final String id) {
		((BaseActivity) mContext).dialogShow(mContext, "取消", "确定", "", "提示",
				"确定取消订单？ 取消后无法恢复", null, new OnClickListener() {

					// The negative button only dismisses the dialog and leaves the order
					// untouched.
					@Override
					public void onClick(View v) {
						((BaseActivity) mContext).dialogDismis();
					}
				}, new OnClickListener() {

					// The positive button asks the fragment to cancel the order first, then
					// dismisses the dialog.
					@Override
					public void onClick(View v) {
						((TicketOrderBaseFragment) ticketFragment)
								.cancelOrder(id);

						((BaseActivity) mContext).dialogDismis();

					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);

	}

	// 提示是否删除订单
	private void deleteDialog(final String id) {

		((BaseActivity) mContext).dialogShow(mContext, "取消", "确定", "", "提示",
				"确定删除订单？ 取消后无法恢复", null, new OnClickListener() {

					// The negative button only dismisses the dialog and leaves the order
					// untouched.
					@Override
					public void onClick(View v) {
						((BaseActivity) mContext).dialogDismis();
					}
				}, new OnClickListener() {

					// The positive button asks the fragment to delete the order first, then
					// dismisses the dialog.
					@Override
					public void onClick(View v) {
						((TicketOrderBaseFragment) ticketFragment)
								.deleteOrder(id);

						((BaseActivity) mContext).dialogDismis();

					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
	}

	/**
	 * Maps exactly two server status strings to display labels and returns any other status
	 * unchanged, including null.
	 */
	private String getStatusStr(String status) {
		if (("已支付，已发短信").equals(status)) {
			return "出票成功";
		}
		if (("订单关闭").equals(status)) {
			return "已取消";
		}
		return status;
	}
}
