/*
 * Builds a read-only vertical list of cart goods for the order confirmation screen, one inflated
 * row per item showing image, unit price, quantity and shipping fee. getGoodsView creates the
 * container on first call and fills at most the first three rows; setSeeMoreView appends the rows
 * from index 3 on and records them in mMoreViewList so that hideMoreView can remove exactly those
 * rows. While rendering, each row writes the chosen unit price and a capped maximum quantity back
 * into its ShoppingCartModel, so the shared CartOrder is changed. setSeeMoreView and hideMoreView
 * use the container and list made by getGoodsView, so it must run first.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表view
 */
public class ShoppingCartCommitOrderGoodsView {

	private Context mContext;// 上下文资源
	private CartOrder mList;// orderList
	private LayoutInflater mInflater;// View创建
	private LinearLayout mLinearLayout;// 最外层容器
	/**
	 * When false, the divider of the last initially shown row is hidden; when true, the divider
	 * keeps the visibility set in the row layout.
	 */
	private boolean isNeedLine;// 最后一条是否显示虚线
	private List<View> mMoreViewList;// 查看更多的view
	private boolean isSelectZiti = false;// 是否选择了自提

	/** 构造方法 */
	public ShoppingCartCommitOrderGoodsView(Context context, CartOrder list,
			boolean isNeedLine, boolean isSelectZiti) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		this.isNeedLine = isNeedLine;
		this.isSelectZiti = isSelectZiti;
	}

	/** 返回商品view */
	public View getGoodsView() {
		// The container is built once; later calls return the same instance without inflating
		// again.
		if (mLinearLayout == null) {
			initViews();
		}
		return mLinearLayout;
	}

	/** 初始化最外层容器 */
	private void initViews() {
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mMoreViewList = new ArrayList<View>();
		initItems();
	}

	/** 初始化条目 */
	private void initItems() {
		// Caps the initial rows at three: 5 goods give len 3, 2 goods give len 2, and an empty
		// list adds no rows.
		int len = 3;
		if (mList.getGoods().size() <= 3) {
			len = mList.getGoods().size();
		}
		for (int i = 0; i < len; i++) {
			View view = mInflater.inflate(
					R.layout.shopping_cart_commit_goods_item, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.shopping_commit_order_item_img);
			TextView name = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_name);
			TextView price = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_price);
			TextView num = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_num);
			TextView fee = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_fee);
			TextView feeLbl = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_fee_lbl);
			View line = view.findViewById(R.id.shopping_commit_order_divider);
			// This is the last of the initially shown rows, not the last item in the order: with 5
			// goods it is index 2.
			if (i == len - 1) {
				// 最后一个条目
				if (isNeedLine) {
					// 这里判断是否需要线
				} else { // 肯定不需要线，这里隐藏。
					line.setVisibility(View.GONE);
				}
			}

			ShoppingCartModel order = mList.getGoods().get(i);
			// 加载图片
			ImageLoadUtil.loadImg(mContext, order.getCartModelImg(), img);
			// The member price is used only when the account is VIP or a charge member and
			// minPrice parses to a non-zero value; otherwise the shop price is used. Both strings
			// must parse as doubles, or parseDouble throws NumberFormatException.
			double singlePrice;
			// 判断是否vip
			if ((AccountInfo.isVip || AccountInfo.isChargeMember())
					&& Double.parseDouble(order.getMinPrice()) != 0) {
				// vip
				singlePrice = Double.parseDouble(order.getMinPrice());
			} else {
				// 非vip
				singlePrice = Double.parseDouble(order.getShopPrice());
			}
			// The chosen price is stored in the model, so code reading the model later sees the
			// price shown here.
			order.setSinglePrice(singlePrice);
			price.setText(String.valueOf(Util.getCashStyle(Util
					.getNumber(singlePrice))));
			name.setText(order.getCartModelName());
			num.setText(String.valueOf(order.getCartModelNum()));
			// The purchase limit comes from stock and is clamped: stock 0 or -1 gives 99, 150
			// gives 99, 20 stays 20.
			order.setMaxValue(order.getStocknum());
			if (order.getMaxValue() <= 0 || order.getMaxValue() > 99) {
				// 最大值无效或超过99，设置为99
				order.setMaxValue(99);
			}
			// With self pickup both the fee label and the fee value are hidden.
			if (isSelectZiti) {
				// 自提不显示运费
				feeLbl.setVisibility(View.GONE);
				fee.setVisibility(View.GONE);
			} else {
				// The fee is unboxed in the comparisons below, so getTotalFee must not return null
				// or a NullPointerException is thrown.
				Double feeNum = order.getTotalFee();
				// Zero shows the free shipping text, a negative value hides the fee, and a
				// positive value is divided by 100 before formatting, so 850 becomes 8.5.
				if (feeNum == 0) {
					// 不需要运费
					fee.setText("包邮");
				} else if (feeNum < 0) {// 无运费
					// 不显示
					feeLbl.setVisibility(View.GONE);
					fee.setVisibility(View.GONE);

				} else {
					// 需要运费
					fee.setText(Util.getCashStyle(Util.getNumber(feeNum / 100)));
				}

			}
			mLinearLayout.addView(view);
		}

	}

	public void setSeeMoreView() {
		// Starts at index 3, right after the rows initItems shows; with three goods or fewer
		// nothing is added.
		for (int i = 3; i < mList.getGoods().size(); i++) {
			View view = mInflater.inflate(
					R.layout.shopping_cart_commit_goods_item, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.shopping_commit_order_item_img);
			TextView name = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_name);
			TextView price = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_price);
			TextView num = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_num);
			TextView fee = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_fee);
			TextView feeLbl = (TextView) view
					.findViewById(R.id.shopping_commit_order_item_fee_lbl);
			View line = view.findViewById(R.id.shopping_commit_order_divider);

			ShoppingCartModel order = mList.getGoods().get(i);
			// 加载图片
			ImageLoadUtil.loadImg(mContext, order.getCartModelImg(), img);
			double singlePrice;
			// 判断是否vip
			if ((AccountInfo.isVip || AccountInfo.isChargeMember())
					&& Double.parseDouble(order.getMinPrice()) != 0) {
				// vip
				singlePrice = Double.parseDouble(order.getMinPrice());
			} else {
				// 非vip
				singlePrice = Double.parseDouble(order.getShopPrice());
			}
			order.setSinglePrice(singlePrice);
			price.setText(String.valueOf(Util.getCashStyle(Util
					.getNumber(singlePrice))));
			name.setText(order.getCartModelName());
			num.setText(String.valueOf(order.getCartModelNum()));
			order.setMaxValue(order.getStocknum());
			if (order.getMaxValue() <= 0 || order.getMaxValue() > 99) {
				// 最大值无效或超过99，设置为99
				order.setMaxValue(99);
			}
			Double feeNum = order.getTotalFee();
			if (feeNum == 0) {
				// 不需要运费
				fee.setText("包邮");
			} else if (feeNum < 0) {// 无运费
				// 不显示
				feeLbl.setVisibility(View.GONE);
				fee.setVisibility(View.GONE);

			} else {
				// 需要运费
				fee.setText(Util.getCashStyle(Util.getNumber(feeNum / 100)));
			}

			mLinearLayout.addView(view);
			// Recorded so that hideMoreView removes only these extra rows and keeps the first
			// three.
			mMoreViewList.add(view);
		}
	}

	public void hideMoreView() {
		for (int i = 0; i < mMoreViewList.size(); i++) {
			mLinearLayout.removeView(mMoreViewList.get(i));
		}
		// The list is emptied so the next setSeeMoreView starts from an empty record of added
		// rows.
		mMoreViewList.clear();
	}
}
