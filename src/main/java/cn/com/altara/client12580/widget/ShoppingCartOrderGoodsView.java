/*
 * Builds the editable goods list for order creation: every item gets a row with minus and plus
 * buttons around a quantity field. The first three rows are attached to the container and the rest
 * are held in mMoreViewList until setSeeMoreView attaches them. A quantity click updates the
 * item's ShoppingCartModel and posts a debounced message with what 100 to the given Handler, whose
 * owner handles it. reFreshFee writes new shipping fees into the models that match by goods id and
 * does not change the rows. Rendering also writes the unit price and a capped maximum quantity
 * into each model.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.PostageModel;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表view
 * 
 */
public class ShoppingCartOrderGoodsView implements View.OnClickListener {
	public static final String LOG_TAG = "ShoppingCartOrderGoodsView";

	private Context mContext;// 上下文资源
	private CartOrder mCartOrder;// orderList
	private LayoutInflater mInflater;// View创建
	/**
	 * Maps a goods id to its row index as a string; if an id repeats, the later index overwrites
	 * the earlier one.
	 */
	private Map<String, String> mIdMap;// 商品
	private LinearLayout mLinearLayout;// 最外层容器
	private List<View> mMoreViewList;// 查看更多的view
	/**
	 * Receives the message with what 100 that is posted after a quantity change.
	 */
	private Handler mHandler;

	/** 构造方法 */
	public ShoppingCartOrderGoodsView(Context context, CartOrder order,
			Handler handler) {
		mContext = context;
		mCartOrder = order;
		mHandler = handler;
		mInflater = LayoutInflater.from(mContext);
	}

	/** 返回商品view */
	public View getGoodsView() {
		if (mLinearLayout == null) {
			initViews();
		}
		return mLinearLayout;
	}

	/** 初始化最外层容器 */
	private void initViews() {
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mIdMap = new HashMap<String, String>();
		mMoreViewList = new ArrayList<View>();
		initItems();
	}

	/** 初始化条目 */
	private void initItems() {
		// Every item is inflated up front; only attaching to the container depends on the
		// position.
		int len = mCartOrder.getGoods().size();
		for (int i = 0; i < len; i++) {
			View view = mInflater.inflate(R.layout.goods_create_order_item,
					null);
			ImageView img = (ImageView) view
					.findViewById(R.id.shopping_create_order_item_img);
			TextView name = (TextView) view
					.findViewById(R.id.shopping_create_order_item_name);
			TextView tvWight = (TextView) view.findViewById(R.id.tvWight);

			TextView price = (TextView) view
					.findViewById(R.id.shopping_create_order_item_price);
			EditText numEdit = (EditText) view
					.findViewById(R.id.shopping_create_order_item_num);
			TextView btnMinus = (TextView) view.findViewById(R.id.btnMinus);
			TextView btnPlus = (TextView) view.findViewById(R.id.btnPlus);
			View line = view.findViewById(R.id.shopping_create_order_divider);
			// The third row keeps its divider only if more rows follow; otherwise the last row
			// hides it. With 5 goods, index 2 shows a divider and index 4 hides it; with 2 goods,
			// index 1 hides it.
			if (i == 2) {
				// 第三个条目
				if (len > 3) {
					// 还有更多条目，显示分隔线
					line.setVisibility(View.VISIBLE);
				} else {// 肯定不需要线，这里隐藏。
					line.setVisibility(View.GONE);
				}
			} else if (i == len - 1) {
				// 最后一个条目
				line.setVisibility(View.GONE);
			}

			ShoppingCartModel order = mCartOrder.getGoods().get(i);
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
			numEdit.setText(order.getCartModelNum());
			// Weight is shown only when it is positive; otherwise the text is empty.
			tvWight.setText((order.getWeight() > 0 ? "单件："
					+ Util.getKg(order.getWeight()) + "kg" : ""));
			order.setMaxValue(order.getStocknum());
			// Clamped to 1..99: a stock of 0 or 150 becomes 99, so setPlusClick never allows more
			// than 99.
			if (order.getMaxValue() <= 0 || order.getMaxValue() > 99) {
				// 最大值无效或超过99，设置为99
				order.setMaxValue(99);
			}

			// Tag chain used by the click handlers: each button carries its EditText and the
			// EditText carries the row index. The index must stay aligned with the order of
			// getGoods, or a click changes the wrong model.
			numEdit.setTag(Integer.valueOf(i));
			btnMinus.setOnClickListener(this);
			btnMinus.setTag(numEdit);
			btnPlus.setOnClickListener(this);
			btnPlus.setTag(numEdit);
			// Rows from index 3 on are only stored here until setSeeMoreView attaches them.
			if (i < 3) {
				mLinearLayout.addView(view);
			} else {
				mMoreViewList.add(view);
			}

			mIdMap.put(order.getCartModelGoodId(), String.valueOf(i));
		}
	}

	/** 查看更多 */
	public void setSeeMoreView() {
		// The stored rows are reused and never cleared, so this call must alternate with
		// hideMoreView. Adding a view that already has a parent makes Android throw
		// IllegalStateException.
		for (int i = 0; i < mMoreViewList.size(); i++) {
			mLinearLayout.addView(mMoreViewList.get(i));
		}
	}

	/** 收起更多 */
	public void hideMoreView() {
		for (int i = 0; i < mMoreViewList.size(); i++) {
			mLinearLayout.removeView(mMoreViewList.get(i));
		}
	}

	@Override
	public void onClick(View view) {
		// Only the two button ids are handled; any other view is ignored.
		switch (view.getId()) {
		case R.id.btnMinus:
			setMinusClick(view);
			break;
		case R.id.btnPlus:
			setPlusClick(view);
			break;
		}
	}

	/** 递减按钮 */
	private void setMinusClick(View view) {
		EditText numEdit = (EditText) view.getTag();
		int position = (Integer) numEdit.getTag();
		ShoppingCartModel order = mCartOrder.getGoods().get(position);
		String numTemp = numEdit.getText().toString();
		// Empty text counts as 0, which the check below raises to 1. Any other text must be digits
		// or parseInt throws.
		if (Util.isEmpty(numTemp)) {
			numTemp = "0";
		}
		int num = Integer.parseInt(numTemp);
		int MIN_VALUE = 1;
		// The quantity cannot go below 1: 1 stays 1 and shows a toast, 5 becomes 4, and empty
		// becomes 1.
		if (num <= MIN_VALUE) {
			num = MIN_VALUE;
			Util.showToast(mContext, "商品数量至少选择一件！");
		} else {
			num--;
		}
		String temp = String.valueOf(num);
		numEdit.setText(temp);
		numEdit.setSelection(temp.length());
		LogUtil.e(LOG_TAG, "order.getCartModelNum() = "
				+ order.getCartModelNum());
		// Only a real change updates the model. Removing any pending message 100 before posting a
		// new one 500 ms later means a burst of quick clicks sends a single message.
		if (Integer.valueOf(order.getCartModelNum()) != num) {
			order.setCartModelNum(String.valueOf(num));
			// 移除尚未发送的同类消息，延迟后重新发送
			mHandler.removeMessages(100);
			Message msg = mHandler.obtainMessage();
			msg.what = 100;
			mHandler.sendMessageDelayed(msg, 500L);
		}
	}

	/** 递增按钮 */
	private void setPlusClick(View view) {
		EditText numEdit = (EditText) view.getTag();
		int position = (Integer) numEdit.getTag();
		ShoppingCartModel order = mCartOrder.getGoods().get(position);
		int maxPurchase = order.getMaxValue();// 最大限购
		String numTemp = numEdit.getText().toString();
		if (Util.isEmpty(numTemp)) {
			numTemp = "0";
		}
		int num = Integer.parseInt(numTemp);

		// With a limit of 99, 98 becomes 99, while 99 stays 99 and shows the limit toast.
		if (num < maxPurchase) {// 未超过最大限购值
			num++;
		} else {
			Util.showToast(mContext, "本商品限购" + maxPurchase + "件");
		}

		String temp = String.valueOf(num);
		numEdit.setText(temp);
		numEdit.setSelection(temp.length());
		LogUtil.e(LOG_TAG, "order.getCartModelNum() = "
				+ order.getCartModelNum());
		if (Integer.valueOf(order.getCartModelNum()) != num) {
			order.setCartModelNum(String.valueOf(num));
			// 移除尚未发送的同类消息，延迟后重新发送
			mHandler.removeMessages(100);
			Message msg = mHandler.obtainMessage();
			msg.what = 100;
			mHandler.sendMessageDelayed(msg, 500L);
		}
	}

	/**
	 * 刷新运费
	 * 
	 * @param list
	 *            新的运费列表
	 */
	public void reFreshFee(List<PostageModel> list, String cityCode,
			boolean isSelectNear) {
		// Each postage entry sets the fee on every item whose goods id matches; entries whose id
		// is not in the order change nothing.
		for (int i = 0; i < list.size(); i++) {
			PostageModel postage = list.get(i);
			setFeeById(postage.getGOOD_ID(), postage.getLOGISTICSFEE(),
					cityCode, isSelectNear);
		}
	}

	/**
	 * 设置运费 找出指定商品id
	 * 
	 * @param id
	 *            商品id
	 * @param fee
	 *            设置的运费
	 */
	private void setFeeById(String id, Double fee, String cityCode,
			boolean isSelectNear) {
		for (int i = 0; i < mCartOrder.getGoods().size(); i++) {
			ShoppingCartModel order = mCartOrder.getGoods().get(i);
			// equals is called on the postage id, so that id must not be null.
			if (id.equals(order.getCartModelGoodId())) {
				order.setTotalFee(fee);
			}
		}
	}

}
