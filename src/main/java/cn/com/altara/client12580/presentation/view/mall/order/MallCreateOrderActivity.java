/*
 * Shows the order summary before it is submitted: the delivery address, the goods grouped as
 * passed in the intent, the total price, a remark and the delivery time. onCreate reads the intent
 * extras and preferences, joins the goods ids into a comma-separated string, and builds the views.
 * It then computes the total and sets the remark and time button. The time-range screen returns a
 * label that is mapped back to the code "0", "1" or "2" by its position in receiptTypes.
 * Submitting builds a save-order request with SaveOrderCallback. Going back returns the remark and
 * time type under the keys that MallAddressManageActivity reads.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ListViewUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGenerateOrderValidDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.GoodsGroupAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MallCreateOrderActivity extends BaseActivity {
	public static final String logTag = LogUtil.getTag(MallCreateOrderActivity.class, true);
	/**
	 * Constant path on external storage; readHtmlCache reads from the cacheDir field, not from
	 * this constant.
	 */
	public static final String htmlCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/12580/cache/mall_order_confirm_html_cache/";
	Handler handler = new CreateOrderHandler(this);
	View.OnFocusChangeListener remarkFocusListener = new RemarkFocusListener(this);
	private Button commitButton;
	private Button timeRangeButton;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	private TextView postcodeText;
	private TextView totalText;
	EditText remarkEdit;
	ImageButton remarkDeleteButton;
	private ExpandableListView goodsListView;
	GoodsGroupAdapter orderAdapter;
	private MallAddressDto address;
	/**
	 * Accumulated in initExpandableList starting from the default 0.0.
	 */
	private double totalPrice;
	ProgressDialog progressDialog;
	String goodsIds;
	private String remark;
	String sendTimeType;
	String memberId;
	String cityId;
	String addressProvinceId;
	String volumeId;
	String invoiceType;
	String invoiceComName;
	String addressId;
	String cacheDir;
	String startPageUrl;
	String htmlStatus;
	private String[] receiptTypes;
	private List<MallGenerateOrderValidDto> validOrderList = new ArrayList<MallGenerateOrderValidDto>();
	private List<String> goodsIdList = new ArrayList<String>();
	private List<String> imageUrlList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_create_order);
		Intent intent = getIntent();
		// The unchecked casts rely on the caller putting these extras in with matching types.
		validOrderList = (List<MallGenerateOrderValidDto>) intent.getSerializableExtra("valid_list");
		address = (MallAddressDto) intent.getSerializableExtra("address_info");
		goodsIdList = (List<String>) intent.getSerializableExtra("goods_id");
		// Joins the ids with commas, for example ["11","12","13"] gives "11,12,13". The size check
		// is needed because deleteCharAt(-1) on an empty buffer would throw.
		StringBuffer buffered = new StringBuffer();
		if (goodsIdList.size() != 0) {
			for (String s : goodsIdList) {
				buffered.append(s).append(",");
			}
			goodsIds = buffered.deleteCharAt(buffered.length() - 1).toString();
		} else {
			goodsIds = "";
		}
		invoiceType = intent.getStringExtra("invoice_type");
		invoiceComName = intent.getStringExtra("invoice_comname");
		volumeId = intent.getStringExtra("volume_id");
		sendTimeType = intent.getStringExtra("send_time_type");
		remark = intent.getStringExtra("remark");
		memberId = AppPreferences.getInstance().getString(this, "member_memberid");
		String mallCityData = AppPreferences.getInstance().getString(this, "mall_city_data");
		// The stored city value must contain at least one "@"; the city id is the second field.
		cityId = mallCityData.split("@")[1];
		addressProvinceId = address.getAddressProviceId();
		addressId = address.getId();
		// The indexes 0, 1 and 2 of this array correspond to the send time codes "0", "1" and "2"
		// used by updateViews and onActivityResult.
		receiptTypes = getResources().getStringArray(R.array.mall_receipt);
		// Views must be found before initExpandableList fills them. updateViews runs last, because
		// remarkEdit and timeRangeButton must exist by then.
		findViews();
		bindListeners();
		initExpandableList();
		collectImageUrls();
		preloadImages();
		updateViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_commit:
				submitOrder();
				break;
			case R.id.btn_timeRange:
				Intent intent1 = new Intent();
				intent1.putExtra("receipt", timeRangeButton.getText().toString());
				intent1.setClass(this, MallSetReceiptTimeActivity.class);
				// 111 is the code onActivityResult checks; the current label is passed so the next
				// screen can show it.
				startActivityForResult(intent1, 111);
				break;
			case R.id.remark_delete:
				// Clears both the field and the stored remark, so a back press right after returns
				// an empty remark.
				remarkEdit.setText("");
				remark = "";
				break;
		}
	}

	public void updateViews() {
		// A null remark leaves the field at its layout default.
		if (remark != null) {
			remarkEdit.setText(remark);
		}
		// An unknown code leaves the button text unchanged. A missing code defaults to "0", so
		// submitOrder never sends null here.
		if (sendTimeType!= null) {
			if (sendTimeType.equals("0")) {
				timeRangeButton.setText(receiptTypes[0]);
			} else if (sendTimeType.equals("1")) {
				timeRangeButton.setText(receiptTypes[1]);
			} else if (sendTimeType.equals("2")) {
				timeRangeButton.setText(receiptTypes[2]);
			}
		} else {
			sendTimeType = "0";
			timeRangeButton.setText(receiptTypes[0]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned label is matched against receiptTypes by string equality; a label matching
		// none of the first three changes the button text but leaves sendTimeType as it was.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				String selection = data.getStringExtra("type");
				timeRangeButton.setText(selection);
				if (selection.equals(receiptTypes[0])) {
					sendTimeType = "0";
				} else if (selection.equals(receiptTypes[1])) {
					sendTimeType = "1";
				} else if (selection.equals(receiptTypes[2])) {
					sendTimeType = "2";
				}
			}
		}
	}

	protected void findViews() {
		commitButton = (Button) findViewById(R.id.btn_commit);
		timeRangeButton = (Button) findViewById(R.id.btn_timeRange);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		postcodeText = (TextView) findViewById(R.id.tv_postcode);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		remarkEdit.setOnFocusChangeListener(remarkFocusListener);
		goodsListView = (ExpandableListView) findViewById(R.id.expand_list_view);
		totalText = (TextView) findViewById(R.id.tv_total);
		remarkDeleteButton = (ImageButton) findViewById(R.id.remark_delete);
	}

	protected void bindListeners() {
		commitButton.setOnClickListener(this);
		timeRangeButton.setOnClickListener(this);
		goodsListView.setOnGroupClickListener(new GoodsGroupClickListener(this));
		remarkDeleteButton.setOnClickListener(this);
	}

	// 初始化可扩展列表视图
	public void initExpandableList() {
		// Cancelable, unlike the address screen's dialog; it is shown by submitOrder.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		orderAdapter = new GoodsGroupAdapter(this, validOrderList);
		goodsListView.setGroupIndicator(null);
		goodsListView.setAdapter(orderAdapter);
		int count = validOrderList.size();
		// Every group is expanded so all goods are visible without tapping.
		for (int position = 0; position < count; position++) {
			goodsListView.expandGroup(position);
		}
		// US symbols make the output use "." as the decimal separator, so Double.valueOf can parse
		// it back under any device locale.
		DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		for (MallGenerateOrderValidDto dto : validOrderList) {
			int goodsCount = dto.getGoodsList().size();
			for (int i = 0; i < goodsCount; i++) {
				MallGoodsInCartDto goodsDto = dto.getGoodsList().get(i);
				// Each line is rounded to two decimals before it is added. For example, price
				// "12.50" times quantity "3" gives 37.5, formatted as "37.50" and added as 37.5. A
				// non-numeric string throws NumberFormatException.
				double singlePrice = Double.parseDouble(goodsDto.shoppingPrice)
						* Double.parseDouble(goodsDto.quantity);
				totalPrice += Double.valueOf(decimalFormat.format(singlePrice));
			}
		}
		totalText.setText(decimalFormat.format(totalPrice));
		nameText.setText(address.getConsigneeName());
		phoneText.setText(address.getMobile());
		addressText.setText(address.getAddressPerson());
		postcodeText.setText(address.getZipCode());
		ListViewUtil.adjustListView(goodsListView, 916, 0);
	}

	// 联网提交生成的订单
	public void submitOrder() {
		// Read fresh from the field so text typed after the last focus change is sent.
		remark = remarkEdit.getText().toString();
		RequestTask task = RequestFactory.createSaveOrderTask(new SaveOrderCallback(this),
				sendTimeType, memberId, goodsIds, addressProvinceId,
				addressId, invoiceType, cityId, invoiceComName, volumeId, remark, "mall_save_order");
		addPendingReport(task);
		progressDialog.show();
	}

	// 收集图片的URL地址
	public void collectImageUrls() {
		// Cleared first so a repeated call does not duplicate URLs; the order follows the groups
		// and then the goods within each group.
		imageUrlList.clear();
		for (MallGenerateOrderValidDto dto : validOrderList) {
			List<MallGoodsInCartDto> list = dto.getGoodsList();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				imageUrlList.add(list.get(i).imageurl);
			}

		}
	}

	// 下载商品图片
	public void preloadImages() {
		// No task is built when there are no goods images.
		if (imageUrlList.size() > 0) {
			RequestTask task = RequestFactory.createResourceFetchTask(new ImageFetchCallback(this),
					imageUrlList, "SHOP_IMAGE", "resource_fetch");
			LogUtil.d(logTag, "task = " + task);
		}
	}

	// 读取缓存目录中的 resource.json，取得起始页地址和状态
	public void readHtmlCache() {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			File jsonFile = new File(cacheDir + "/resource.json");
			fr = new FileReader(jsonFile);
			br = new BufferedReader(fr);
			StringBuffer sb = new StringBuffer();
			String content = br.readLine();
			while (content != null) {
				sb.append(content);
				content = br.readLine();
			}
			JSONObject jsonObject = new JSONObject(sb.toString());
			JSONObject jsonObject2 = jsonObject.getJSONObject("htmlz");
			String startPage = jsonObject2.getString("startpage");
			startPageUrl = "file://" + cacheDir + "/" + startPage;
			htmlStatus = jsonObject2.getString("status");
		} catch (Exception e) {
			e.printStackTrace();

			startPageUrl = null;
			htmlStatus = null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes only when the path exists; the boolean result of delete is not checked.
	 */
	public void removeFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	// 返回时带回备注和送货时间类型
	@Override
	public void onBackPressed() {
		Intent intent1 = new Intent();
		// The remark is re-read from the field so unsaved edits go back to the caller; finish is
		// called directly instead of super.onBackPressed.
		remark = remarkEdit.getText().toString();
		intent1.putExtra("remark", remark);
		intent1.putExtra("send_time_type", sendTimeType);
		setResult(RESULT_OK, intent1);
		finish();
	}
}
