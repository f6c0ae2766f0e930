/*
 * Lets the member pick, add or edit a delivery address before an order is created. onCreate reads
 * the member id and the cart goods passed in the intent. It hands them to a MallAddressManager
 * together with a set of lists and a map that the manager fills, and the manager reports back
 * through the handler. The activity keeps its selection state (selectedIndex, selectedAddressId)
 * in step with addressList. It records in requestType which request was started last, so the
 * failure layout's refresh button can repeat that request. Results from the add/edit screen
 * (request code 1) replace the address list, and results under REQUEST_CREATE_ORDER bring back the
 * remark and delivery time type.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.mall.order.MallAddressManager;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGenerateOrderValidDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.AddressListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallAddressManageActivity extends BaseActivity {
	public static final String logTag = LogUtil.getTag(MallAddressManageActivity.class, true);
	private ListView listView;
	private Button addAddressButton;
	private Button noAddressAddButton;
	Button okButton;
	LinearLayout hasAddressLayout;
	LinearLayout noAddressLayout;
	LinearLayout failureLayout;
	private Button refreshButton;
	private Context context;
	ProgressDialog progressDialog;
	AlertDialog.Builder deleteDialogBuilder;
	AddressListAdapter addressAdapter = null;
	private String memberId;
	/**
	 * The same handler is given to the manager and to the adapter, so replies from both arrive in
	 * AddressManageHandler, which holds this activity.
	 */
	public Handler handler = new AddressManageHandler(this);
	/**
	 * Shared by reference with the manager and the adapter, so it is cleared and refilled in
	 * place; assigning a new list would leave both of them holding the old one.
	 */
	List<MallAddressDto> addressList = new ArrayList<MallAddressDto>();
	/**
	 * These collections are created here and passed to the manager in onCreate; of them, the
	 * activity itself reads only invalidGoodsList, in showInvalidGoodsPrompt.
	 */
	private List<MallGenerateOrderValidDto> validOrderList = new ArrayList<MallGenerateOrderValidDto>();
	private List<MallGenerateOrderValidDto> validOrderBackupList = new ArrayList<MallGenerateOrderValidDto>();
	private List<MallGoodsInCartDto> invalidGoodsList = new ArrayList<MallGoodsInCartDto>();
	private List<String> goodsIdList = new ArrayList<String>();
	private List<MallGoodsInCartDto> goodsList = new ArrayList<MallGoodsInCartDto>();
	private Map<String, List<MallGoodsInCartDto>> goodsMap = new HashMap<String, List<MallGoodsInCartDto>>();
	/**
	 * -1 together with an empty selectedAddressId means no address is selected;
	 * refreshAddressState resets both at once.
	 */
	int selectedIndex = -1;
	String selectedAddressId = "";
	/**
	 * Index into addressList used by the refresh button to repeat a single-address request
	 * (requestType 2).
	 */
	int selectedPosition = -1;
	private String sendTimeType;
	private String remark;
	private MallAddressManager addressManager;
	// 1: 加载地址列表, 2: 按地址ID请求, 3: 确认选中的地址
	private int requestType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews looks up views. Those views are then needed by
		// bindListeners, initDialogs and initAdapter, so the order of the calls below matters.
		setContentView(R.layout.mall_manage_address);
		context = this;
		memberId = AppPreferences.getInstance().getString(context, "member_memberid");
		// Unchecked cast of the serialized extra; this replaces the initial empty list and must
		// happen before the manager is built, because the manager receives goodsList by reference.
		goodsList = (List<MallGoodsInCartDto>) getIntent().getSerializableExtra("intent_key_goods_list");
		addressManager = new MallAddressManager(context, handler, memberId, addressList, validOrderList,
				validOrderBackupList, invalidGoodsList, goodsIdList, goodsList, goodsMap);
		findViews();
		bindListeners();
		initDialogs();
		initAdapter();
		// The manager is prepared before the first address list request is sent.
		addressManager.prepare();
		loadAddressList();
	}

	protected void findViews() {
		listView = (ListView) findViewById(R.id.listview_address);
		noAddressAddButton = (Button) findViewById(R.id.btn_no_add_address);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setEnabled(true);
		hasAddressLayout = (LinearLayout) findViewById(R.id.layout_has_address);
		noAddressLayout = (LinearLayout) findViewById(R.id.layout_no_address);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The refresh button is searched inside the failure layout rather than the whole window.
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
	}

	protected void bindListeners() {
		noAddressAddButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	public void initDialogs() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The positive button deletes through DeleteConsigneeListener; passing null for the
		// negative button means it only dismisses the dialog.
		deleteDialogBuilder = new AlertDialog.Builder(context)
				.setMessage(getString(R.string.mall_delete_consignee))
				.setPositiveButton(R.string.delete, new DeleteConsigneeListener(this))
				.setNegativeButton(getString(R.string.CANCEL), null);
		deleteDialogBuilder.create();

	}

	public void initAdapter() {
		addressAdapter = new AddressListAdapter(context, handler, addressList);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because it becomes a list footer; the footer is added before
		// setAdapter, which older Android versions require.
		View view = inflater.inflate(R.layout.mall_address_footer, null);
		listView.addFooterView(view);
		listView.setAdapter(addressAdapter);
		// The add button lives in the footer, so it is found through the inflated view, not
		// through findViewById on the activity.
		addAddressButton = (Button) view.findViewById(R.id.btn_has_add_address);
		addAddressButton.setOnClickListener(new AddAddressClickListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than RESULT_OK is ignored, so cancelling the add/edit screen keeps the
		// current list and selection.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Both the add and edit screens are started with code 1 and return the whole
				// updated list under "address_list".
				List<MallAddressDto> list = (List<MallAddressDto>) data.getSerializableExtra("address_list");
				addressList.clear();
				addressList.addAll(list);
				hasAddressLayout.setVisibility(View.VISIBLE);
				noAddressLayout.setVisibility(View.GONE);
				// Run after the list is replaced, so the old selection is looked up by id in the
				// new contents.
				refreshAddressState();
			} else if (requestCode == MallAddressManager.REQUEST_CREATE_ORDER) {
				remark = data.getStringExtra("remark");
				sendTimeType = data.getStringExtra("send_time_type");
			}
		}
	}

	// 根据更新后的地址列表更新地址选中标记的状态
	public void refreshAddressState() {
		// Example: if the selected id is "a2" and the new list is [a1, a2], the loop finds index
		// 1, re-selects it and keeps OK enabled; if a2 was deleted, control falls through and the
		// selection is cleared and OK disabled.
		if (addressList.size() == 0) {
			selectedAddressId = "";
			selectedIndex = -1;
			okButton.setEnabled(false);
			addressAdapter.clearSelection();
			addressAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < addressList.size(); i++) {
				if (selectedAddressId.equals(addressList.get(i).getId())) {
					// 仍然是原来的选中项
					selectedAddressId = addressList.get(i).getId();
					selectedIndex = i;
					okButton.setEnabled(true);
					addressAdapter.setSelectedIndex(i);
					addressAdapter.notifyDataSetChanged();
					return;
				}
			}
			// 已被修改或删除
			selectedAddressId = "";
			selectedIndex = -1;
			okButton.setEnabled(false);
			addressAdapter.clearSelection();
			addressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_has_add_address:
				startAddAddress();
				break;
			case R.id.btn_no_add_address:
				startAddAddress();
				break;
			case R.id.btn_ok:
				confirmSelectedAddress();
				break;
			case R.id.refresh_btn:
				// The failure layout is hidden before the last request is repeated according to
				// requestType.
				failureLayout.setVisibility(View.GONE);
				switch (requestType) {
					case 1:
						loadAddressList();
						break;
					case 2:
						// Repeats the single-address request for the entry at selectedPosition.
						loadAddressDetail(addressList.get(selectedPosition).getId());
						break;
					case 3:
						confirmSelectedAddress();
						break;
					default:
						break;
				}
				break;
		}
	}

	// 跳转至添加地址界面
	public void startAddAddress() {
		Intent intent = new Intent();
		intent.setClass(this, MallAddAddressActivity.class);
		// Request code 1 matches the branch in onActivityResult that reloads the list.
		startActivityForResult(intent, 1);
	}

	// 跳转到编辑地址页面
	public void startEditAddress(MallAddressDto selectedAddress) {
		Intent intent = new Intent();
		intent.setClass(this, MallAddAddressActivity.class);
		// Same screen as for adding; the "address" extra carries the entry to edit, and the result
		// comes back under the same code 1.
		intent.putExtra("address", selectedAddress);
		startActivityForResult(intent, 1);
	}

	// 显示失效商品列表页面
	public void showInvalidGoodsPrompt() {
		Intent intent = new Intent();
		// The list is cast to Serializable for putExtra; the prompt screen is started without
		// waiting for a result.
		intent.putExtra("invalid_list", (Serializable) invalidGoodsList);
		intent.setClass(this, MallTrolleyPromptActivity.class);
		startActivity(intent);
	}

	// 联网获取所有收货地址
	public void loadAddressList() {
		requestType = 1;
		// Both layouts stay hidden until the manager's reply decides which one to show.
		hasAddressLayout.setVisibility(View.GONE);
		noAddressLayout.setVisibility(View.GONE);
		addressManager.requestAddressList();
		// The dialog was made non-cancelable in initDialogs, so the user waits for the reply.
		progressDialog.show();
	}

	public void loadAddressDetail(String addressId) {
		requestType = 2;
		addressManager.requestAddress(addressId);
		progressDialog.show();
	}

	// 根据选中项发起确认请求
	public void confirmSelectedAddress() {
		requestType = 3;
		// Passes the index into addressList; the manager sends the confirm request for that entry.
		addressManager.confirmAddress(selectedIndex);
		progressDialog.show();
	}

	public void confirmSelection() {
		// remark and sendTimeType are the values last returned from the order screen; they stay
		// null until that screen has returned.
		addressManager.submitSelection(remark, sendTimeType, selectedIndex);
	}
}
