/*
 * Shows the signed-in member's shopping cart as one flat list of goods. onActivityCreated builds
 * the cart controller around loaderHandler and the list adapter around adapterHandler, reads the
 * member id from preferences and asks for the cart. The requested flag allows one load per launch,
 * and only the refresh button clears it. handleCartMessage flattens every cart bean's goods into
 * the adapter or shows the empty view. Messages from the adapter open the edit screen under
 * request code 11, and a confirmed edit is sent to the server through updateGoodsQuantity.
 */
package cn.com.altara.client12580.presentation.view.mall.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.controller.mall.cart.MallCartController;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCartBeanDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCartDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;
import cn.com.altara.client12580.presentation.view.mall.home.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城购物车界面
 */
public class MallCartFragment extends BaseFragment {

	private static final String logTag = LogUtil.makeLogTag(MallCartFragment.class,
			true);
	Activity activity;
	ListView listView;
	View failView;
	private Button refreshButton;
	RelativeLayout emptyView;
	private ProgressBar progressBar;
	private Button refreshBt;
	private Button submitButton;
	private ProgressDialog progressDialog;
	RelativeLayout submitLayout;
	TextView totalPriceView;
	TextView totalCategoryView;

	String memberId;

	MallCartController cartLoader;
	MallCartGoodsAdapter goodsAdapter;

	/**
	 * Becomes true when a load is issued, and tryRequestCart refuses to issue another while it is
	 * set.
	 */
	boolean requested = false;
	/**
	 * Set when onHiddenChanged or a code-12 result actually starts a new load.
	 */
	boolean refreshPending = false;

	/**
	 * Keeps onHiddenChanged from calling tryRequestCart before cartLoader and memberId exist.
	 */
	private boolean activityCreated = false;

	/**
	 * The adapter sends a MallGoodsInCartDto in msg.obj. Because the fragment starts the activity,
	 * its result comes back to this fragment's onActivityResult with code 11.
	 */
	private Handler adapterHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(activity,
					MallCartEditGoodsActivity.class);
			intent.putExtra("intent_key_update_goods",
					(MallGoodsInCartDto) msg.obj);
			LogUtil.d(MallCartGoodsAdapter.class.getSimpleName(), ((MallGoodsInCartDto) msg.obj).quantity);
			MallCartFragment.this.startActivityForResult(intent,
					11);
		}

	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mall_cart_fragment, container,
				false);

		failView = view.findViewById(R.id.mall_cart_query_fail_layout);
		refreshButton = (Button) failView.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(clickListener);
		emptyView = (RelativeLayout) view.findViewById(R.id.mall_cart_empty_view);
		progressBar = (ProgressBar) view.findViewById(R.id.mall_cart_progressbar);
		refreshBt = (Button) view.findViewById(R.id.mall_cart_refresh_bt);
		refreshBt.setOnClickListener(clickListener);
		submitLayout = (RelativeLayout) view.findViewById(R.id.mall_cart_submit_layout);
		submitButton = (Button) view.findViewById(R.id.mall_cart_submit_bt);
		submitButton.setOnClickListener(clickListener);
		totalPriceView = (TextView) view.findViewById(R.id.mall_cart_totle_price_tv);
		totalCategoryView = (TextView) view.findViewById(R.id.mall_cart_totle_catagory_tv);

		listView = (ListView) view.findViewById(R.id.mall_cart_listview);

		return view;
	}

	/**
	 * Builds an invisible 60dp spacer for the top of the list. At density 1.5, 60 * 1.5 + 0.5 =
	 * 90.5, which truncates to 90 px.
	 */
	private View createHeaderView() {

		View view = new View(activity);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		float scale = activity.getResources().getDisplayMetrics().density;
		lp.height = (int) (60 * scale + 0.5f);
		view.setLayoutParams(lp);
		view.setVisibility(View.INVISIBLE);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activityCreated = true;
		activity = getActivity();

		// Both handlers are field initializers, so they already exist when they are handed over
		// here.
		cartLoader = new MallCartController(activity, loaderHandler);
		goodsAdapter = new MallCartGoodsAdapter(activity, adapterHandler);

		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(createHeaderView());
		listView.setAdapter(goodsAdapter);

		memberId = AppPreferences.getInstance().getString(activity, "member_memberid");

		tryRequestCart();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.d(logTag, "onHiddenChanged" + hidden);

		// Reloads only when the fragment becomes visible and no load has been issued yet, so
		// showing it again normally reuses the list.
		if (!hidden && activityCreated && tryRequestCart()) {
			refreshPending = true;
		}

	}

	/**
	 * Returns true only when it actually issued a request, and false when one had already been
	 * issued.
	 */
	final boolean tryRequestCart() {
		if (requested) {
			// 一次启动只能加载一次
			return false;
		}
		cartLoader.loadCart(memberId);
		requested = true;

		return true;
	}

	/**
	 * Field initialization runs at construction, before onActivityCreated passes this handler to
	 * the controller.
	 */
	private Handler loaderHandler = new CartLoaderHandler(this);

	/**
	 * msg.obj must be a MallCartDto. Two beans holding 2 and 3 goods give one list of 5. A null or
	 * empty cartList shows the empty view and hides the list and the submit bar.
	 */
	protected void handleCartMessage(Message msg) {
		List<MallCartBeanDto> cartList = ((MallCartDto) msg.obj).cartList;
		if (cartList != null && cartList.size() > 0) {
			failView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.VISIBLE);

			List<MallGoodsInCartDto> goodsAll = new ArrayList<MallGoodsInCartDto>();
			for (MallCartBeanDto cartBean : cartList) {
				goodsAll.addAll(cartBean.goodsList);
			}

			goodsAdapter.setGoodsList(goodsAll);
			goodsAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty msg falls back to the default retrieving text. The back key can cancel the
	 * dialog, but a touch outside it cannot.
	 */
	private void showLoadingDialog(String msg) {
		progressDialog = new ProgressDialog(activity);
		if (msg != null && !msg.equals("")) {
			progressDialog.setMessage(msg);
		} else {
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	protected void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}

	final void dismissLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the server is told about the new quantity here; the adapter's list is not touched
		// in this method.
		if (requestCode == 11
				&& resultCode == Activity.RESULT_OK && data != null) {
			MallGoodsInCartDto goods = (MallGoodsInCartDto) data
					.getSerializableExtra("intent_key_update_goods");
			cartLoader.updateGoodsQuantity(memberId, goods.id, goods.quantity);
		}

		// A code-12 success reloads only if no load has been issued yet.
		if (requestCode == 12
				&& resultCode == Activity.RESULT_OK) {
			if (tryRequestCart()) {
				refreshPending = true;
			}
		}

	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Clearing requested first lets tryRequestCart issue a fresh request. Clicks from
			// other buttons that share this listener fall through without action.
			case R.id.refresh_btn:
				requested = false;
				hideProgressBar();
				tryRequestCart();
				break;
			}
		}
	};

}
