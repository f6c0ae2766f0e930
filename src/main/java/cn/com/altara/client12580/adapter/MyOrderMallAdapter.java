/*
 * Shows mall orders in a BaseAdapter, one row per MyOrderBean, with each row's views cached in a
 * ViewHolder stored as the row's tag. getView fills the image, order number, count, price and
 * time. For any status other than NONE it hands the row to setViewBtn, which picks refund-apply,
 * refund-view, comment or confirm-receipt actions from the status name and the bean's refund and
 * comment flags. Refund-apply, comment and confirm-receipt start their activity through the
 * fragment set with setmFragment, so results return to it under request codes 202, 208 and 203.
 * Viewing a refund is started straight from the context.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CommentGoodsActivity;
import cn.com.altara.client12580.ConfirmReceiptActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RefundApplyActivity;
import cn.com.altara.client12580.RefundOrderDetailActivity;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.MyOrderBean.OrderStatus;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

public class MyOrderMallAdapter extends BaseAdapter {
	/**
	 * Held by reference as passed in, so changes the caller makes to it appear once
	 * notifyDataSetChanged is called.
	 */
	private List<MyOrderBean> list;
	private Context context;
	private LayoutInflater inflater;

	public MyOrderMallAdapter(Context context, List<MyOrderBean> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever items are inserted or removed
		// before a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views cached in a ViewHolder kept as the tag; a recycled
		// row gets its holder back from that tag. Inflating with a null parent means the root's
		// layout_ attributes are not applied.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mymallorder_item, null);
			holder.orderimage = (ImageView) convertView
					.findViewById(R.id.orderimage);
			holder.orderName = (TextView) convertView
					.findViewById(R.id.orderName);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.orderPrice = (TextView) convertView
					.findViewById(R.id.orderPrice);
			holder.orderCount = (TextView) convertView
					.findViewById(R.id.orderCount);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.orderTime);
			holder.line = convertView.findViewById(R.id.line);
			holder.refundCommentLl = (LinearLayout) convertView
					.findViewById(R.id.refund_comment_ll);
			// 分享
			holder.shareLl = (LinearLayout) convertView
					.findViewById(R.id.share_ll);
			// 退款
			holder.refundPriceLl = (LinearLayout) convertView
					.findViewById(R.id.refund_price_ll);
			holder.refundPriceTv = (TextView) convertView
					.findViewById(R.id.refund_price_tv);
			// 评价
			holder.commentLl = (LinearLayout) convertView
					.findViewById(R.id.comment_ll);
			holder.commentTv = (TextView) convertView
					.findViewById(R.id.comment_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry is skipped entirely, so its recycled row keeps showing the previous order's
		// data.
		if (list != null) {
			int len = list.size();
			if (len > 0) {
				final MyOrderBean myOrderBean = list.get(position);
				if (myOrderBean != null) {
					String url = myOrderBean.getOrderImage();
					// A null or empty URL sets the default picture, so a recycled row never keeps
					// an older order's image.
					if (!TextUtils.isEmpty(url)) {
						ImageLoadUtil.loadImg(context, url, holder.orderimage);
					} else {
						holder.orderimage
								.setImageResource(R.drawable.shop_pic_default);
					}
					holder.orderName.setText("订单号：" + myOrderBean.getOrderId());

					holder.shareLl.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
					OrderStatus orderStatus = myOrderBean.getOrderStatus();
					// NONE hides the status text, divider and whole action bar. Other statuses
					// show them, and setViewBtn then decides button by button.
					if (orderStatus == OrderStatus.NONE) {
						holder.orderStatus.setVisibility(View.GONE);
						holder.line.setVisibility(View.GONE);
						holder.refundCommentLl.setVisibility(View.GONE);
					} else {
						holder.line.setVisibility(View.VISIBLE);
						holder.refundCommentLl.setVisibility(View.VISIBLE);
						holder.orderStatus.setVisibility(View.VISIBLE);
						String statusName = orderStatus.getStatusName();
						holder.orderStatus.setText(statusName);
						setViewBtn(holder, myOrderBean);
					}

					holder.orderCount.setText(myOrderBean.getOrderCount());
					holder.orderPrice.setText(myOrderBean.getOrderPrice());
					holder.orderTime
							.setText("下单时间：" + myOrderBean.getOrderTime());
				}
			}
		}
		return convertView;
	}

	private Fragment mFragment;

	/**
	 * Must be called before the refund-apply, comment and confirm-receipt actions are clicked;
	 * otherwise those clicks open nothing.
	 */
	public void setmFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}

	/**
	 * 设置按钮
	 * 
	 * @param holder
	 * @param myOrderBean
	 */
	private void setViewBtn(ViewHolder holder, final MyOrderBean myOrderBean) {
		OrderStatus orderStatus = myOrderBean.getOrderStatus();
		String statusName = orderStatus.getStatusName();
		boolean isRefund = myOrderBean.isRefund();
		myOrderBean.getSupportRefund();
		int isSupportRefund = myOrderBean.getIsSupportRefund(); // 0--可退款
		// When isSupportRefund is not 0, the button's text and listener stay as a recycled row
		// left them. The paid/arrived branch below then hides the button unless the order was
		// refunded, in which case it is relabelled.
		if (isSupportRefund == 0) {
			holder.refundPriceTv.setBackgroundResource(R.drawable.btn_refund_price);
			holder.refundPriceTv.setText("申请退款");
			holder.refundPriceLl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toRefundApplyActivity(myOrderBean.getOrderId());
				}
			});
		}

		// The refund slot appears only for "已付款" or "已到货". For example, with "已付款", isRefund false
		// and isSupportRefund 0, it shows "申请退款"; with isSupportRefund 1 it is hidden.
		if ("已付款".equals(statusName) ||
				"已到货".equals(statusName)) {
			// A refunded order's button is relabelled to view the refund, overriding the apply
			// setup above.
			if(isRefund){	//已退款，状态：查看退款
				holder.refundPriceLl.setVisibility(View.VISIBLE);
				holder.commentLl.setVisibility(View.VISIBLE);
				holder.refundPriceTv
						.setBackgroundResource(R.drawable.btn_check_refund_order);
				holder.refundPriceTv.setText("查看退款");
				holder.refundPriceLl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toRefundOrderActivity(myOrderBean.getOrderId());
					}
				});
			} else {
				holder.refundPriceLl.setVisibility(isSupportRefund == 0 ? View.VISIBLE : View.GONE);
			}
			
		} else {
			holder.refundPriceLl.setVisibility(View.GONE);
		}

		boolean isComment = myOrderBean.isCommend();
		// Reset to visible first, because on a recycled row a branch below may have hidden it
		// earlier; each branch hides it again only when needed.
		holder.commentLl.setVisibility(View.VISIBLE);
		// Arrived orders show the evaluate action unless already commented. Shipped orders reuse
		// the same slot for confirm receipt, and any other status hides it.
		if ("已到货".equals(statusName)) { // 待评价
			if (isComment) { // 已评价
				holder.commentLl.setVisibility(View.GONE);
			} else { // 待评价
				holder.commentTv.setBackgroundResource(R.drawable.evaluate_goods);
				holder.commentLl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toCommentGoodsActivity(myOrderBean.getOrderId());
					}
				});
			}
		} else if ("已发货".equals(statusName)) { // 待收货
			holder.commentTv.setBackgroundResource(R.drawable.confirm_receipt);
			holder.commentLl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toConfirmReceiptActivity(myOrderBean);
				}
			});
		} else {
			holder.commentLl.setVisibility(View.GONE);
		}

		// A refunded paid or arrived order never shows the comment slot, even though it was made
		// visible above.
		if (("已付款".equals(statusName) || "已到货".equals(statusName))
				&& isRefund) {
			holder.commentLl.setVisibility(View.GONE);
		}

		// Any status name other than paid, shipped or arrived hides the divider and the whole
		// action bar that getView made visible.
		if (!("已付款".equals(statusName) || "已到货".equals(statusName) || "已发货"
				.equals(statusName))) {
			holder.line.setVisibility(View.GONE);
			holder.refundCommentLl.setVisibility(View.GONE);
		}
	}

	/**
	 * 查看退款
	 * 
	 * @param orderId
	 */
	private void toRefundOrderActivity(String orderId) {
		// Started from the context rather than the fragment, so no result comes back and it works
		// even without setmFragment.
		Intent intent = new Intent(context, RefundOrderDetailActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		context.startActivity(intent);
	}

	/**
	 * 申请退款
	 * 
	 * @param orderId
	 */
	private void toRefundApplyActivity(String orderId) {
		// The result returns to the fragment under request code 202.
		Intent intent = new Intent(context, RefundApplyActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 202);
		}
	}

	/**
	 * 去评论界面
	 * 
	 * @param orderId
	 */
	private void toCommentGoodsActivity(String orderId) {
		Intent intent = new Intent(context, CommentGoodsActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		// Sends a fixed "flag" extra alongside the order id; the result returns under request code
		// 208.
		intent.putExtra("flag", "FromOrderlist");
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 208);
		}
	}

	/**
	 * 确认收货
	 * 
	 * @param myOrderBean
	 */
	private void toConfirmReceiptActivity(MyOrderBean myOrderBean) {
		Intent intent = new Intent(context, ConfirmReceiptActivity.class);
		// Passes the whole bean as an extra, which compiles only if MyOrderBean is Parcelable or
		// Serializable; the result returns under request code 203.
		intent.putExtra("MYORDERBEAN", myOrderBean);
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 203);
		}
	}

	/**
	 * One instance per inflated row, stored as that row's tag.
	 */
	final class ViewHolder {
		private ImageView orderimage;
		private TextView orderName;
		private TextView orderStatus;
		private TextView orderPrice;
		private TextView orderCount;
		private TextView orderTime;
		private View line;
		private LinearLayout refundCommentLl;
		// 分享
		private LinearLayout shareLl;
		// 退款
		private LinearLayout refundPriceLl;
		private TextView refundPriceTv;
		// 评论
		private LinearLayout commentLl;
		private TextView commentTv;
	}

}
