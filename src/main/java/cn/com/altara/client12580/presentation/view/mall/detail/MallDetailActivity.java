/*
 * Shows one product's details and adds a chosen quantity of it to the member's cart. onCreate
 * takes the shop id from the stored city data and the goods and category ids from the intent. It
 * then creates a detail controller and a cart controller that reports to an AddCartHandler, builds
 * the views and calls loadDetail. The public fields are filled from outside, and bindDetail then
 * copies them into the views; showFailLayout handles failure. Clicks open the picture and intro
 * screens, step the quantity or buy. Buying needs a login; after a successful login the
 * add-to-cart call is repeated.
 */
package cn.com.altara.client12580.presentation.view.mall.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.controller.mall.cart.MallCartController;
import cn.com.altara.client12580.presentation.controller.mall.detail.MallDetailController;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAttributeValueDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.MallAttributeAdapter;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLoginActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallDetailActivity extends BaseActivity {

	static final String TAG = LogUtil.makeLogTag(MallDetailActivity.class, true);

	private LinearLayout failLayout;
	private Button refreshButton;
	private LinearLayout rootLayout;

	private RelativeLayout tradeImgButton;
	ImageView tradeImage;
	private LinearLayout contentButton;
	private TextView nameView;
	private TextView idView;
	private TextView priceView;
	private TextView marketPriceView;

	private LinearLayout typesLayout;
	private GridView typesGrid;

	ImageButton reduceNumButton;
	EditText numEdit;
	ImageButton addNumButton;
	private TextView typeNameView;
	private TextView stockView;
	private TextView noStockView;
	private Button buyButton;

	private LinearLayout addCartLayout;
	TextView addCountView;
	TextView goodsCountView;
	TextView totalPriceView;
	AlertDialog addCartDialog;
	public ProgressDialog progressDialog;

	private MallAttributeAdapter typesAdapter;

	/**
	 * Height of one attribute grid row, used to give the grid a fixed height.
	 */
	private int gridRowHeight;
	private int imageSize;

	private MallDetailController detailLoader;
	private MallCartController addCartRequest;

	private String shopId;
	String goodsId;
	private String categoryId;
	/**
	 * goodsKey and categoryKey, not goodsId and categoryId, are sent to the picture and intro
	 * screens.
	 */
	public String shopKey;
	public String goodsKey;
	public String categoryKey;

	/**
	 * onActivityResult checks results against this code to finish a buy after logging in.
	 */
	public static int loginRequestCode = 1;

	public String priceText;
	public String marketPriceText;
	public String typeName;
	public String goodsName;
	public String imageUrl;
	public String stockText;
	public String goodsCode;
	public String remark;
	/**
	 * A value of 0 shows the out-of-stock label and disables the buy button in bindDetail.
	 */
	public int stockCount;
	public List<MallAttributeValueDto> attributeValues = new ArrayList<MallAttributeValueDto>();
	/**
	 * Starts empty and is passed unchanged to the detail request.
	 */
	String extraParamText = "";
	String categoryCategoryId;

	String detailIntentKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_detail_layout);

		gridRowHeight = ScreenUtils.getGridItemHeight(this);
		imageSize = ScreenUtils.getImageSize(this);

		Intent intent = getIntent();
		String cityData = AppPreferences.getInstance().getString(this, "mall_city_data");
		// The stored value is split on "@", and part 1 becomes shopId, so it must have at least
		// two parts.
		String[] cityDatas = cityData.split("@");
		String cityId=cityDatas[0];
		shopId = cityDatas[1];

		goodsId = intent.getStringExtra("goodsId");
		categoryId = intent.getStringExtra("categoryId");
		categoryCategoryId = intent.getStringExtra("categoryCategoryId");
		detailIntentKey=intent.getStringExtra("INTENT_KEY_TO_DETAIL");

		detailLoader = new MallDetailController(this);
		addCartRequest = new MallCartController(this, handler);

		// Created before initViews because initViews configures this dialog.
		progressDialog=new ProgressDialog(this);
		
		initViews();
		bindListeners();
		loadDetail();

	}

	/**
	 * The dialog shown here is dismissed by bindDetail on success or by showFailLayout on failure.
	 */
	final void loadDetail() {
		progressDialog.show();
		detailLoader.loadDetail(shopId, goodsId, categoryId, categoryCategoryId, extraParamText);
	}

	public void showFailLayout() {
		failLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}

	private void retryLoad() {
		loadDetail();
		failLayout.setVisibility(View.GONE);
	}

	public void bindDetail() {

		nameView.setText(goodsName);
		idView.setText(goodsCode);
		priceView.setText(priceText);
		marketPriceView.setText(marketPriceText);

		ImageLoader.getInstance().displayImage(imageUrl, tradeImage, 
				new GoodsImageLoadingListener(this));

		if (stockCount == 0) {
			noStockView.setVisibility(View.VISIBLE);
			buyButton.setEnabled(false);		
		} else {
			noStockView.setVisibility(View.GONE);
		}
		
		if(attributeValues==null||attributeValues.size()==0){
			typesLayout.setVisibility(View.GONE);
		}else{
			typeNameView.setText(typeName);
			typesAdapter = new MallAttributeAdapter(this, attributeValues);
			// Three attribute cells fit in a row, so 7 values give ceil(7 / 3.0) = 3 rows and a
			// grid height of 3 * gridRowHeight.
			int rows = (int) Math.ceil(attributeValues.size()/3.0f);
			int height =rows*gridRowHeight;
			LogUtil.d(TAG, "height:" + height);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
			typesGrid.setLayoutParams(layoutParams);
			typesGrid.setAdapter(typesAdapter);
		}
		

		LogUtil.d(TAG, "img:" + imageUrl);

		stockView.setText(stockText);
		rootLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();

	}

	protected void initViews() {
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the loading dialog with the back key closes the whole screen.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		// The add-to-cart dialog is built once here. Its positive button goes to
		// BackToCartClickListener, and its negative button only dismisses it.
		addCartLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.mall_add_cart_layout, null);
		addCountView = (TextView) addCartLayout.findViewById(R.id.add_count);
		goodsCountView = (TextView) addCartLayout.findViewById(R.id.goods_count);
		totalPriceView = (TextView) addCartLayout.findViewById(R.id.goods_totle_price);

		addCartDialog = new AlertDialog.Builder(this)
		.setView(addCartLayout)
		.setPositiveButton(R.string.mall_back_trolley, new BackToCartClickListener(this))
		.setNegativeButton(R.string.mall_continue_shopping, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();

		failLayout = (LinearLayout) findViewById(R.id.mall_detail_fail_layout);
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
		rootLayout = (LinearLayout) findViewById(R.id.mall_detail_root);

		tradeImgButton = (RelativeLayout) findViewById(R.id.trade_img_bt);
		tradeImage = (ImageView) findViewById(R.id.trade_img);
		tradeImage.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
		contentButton = (LinearLayout) findViewById(R.id.trade_content_bt);
		nameView = (TextView) findViewById(R.id.trade_name);
		idView = (TextView) findViewById(R.id.trade_id);
		priceView = (TextView) findViewById(R.id.trade_price);
		marketPriceView = (TextView) findViewById(R.id.trade_mark_price);
		// OR-ing in the strike-through flag keeps the paint flags already set on the market price.
		marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		typesLayout = (LinearLayout) findViewById(R.id.trade_type);
		
		typesGrid = (GridView) findViewById(R.id.trade_types_grid);
		reduceNumButton = (ImageButton) findViewById(R.id.reduce_num);
		// The reduce button starts disabled, and the count field gets a GoodsCountWatcher.
		reduceNumButton.setEnabled(false);
		addNumButton = (ImageButton) findViewById(R.id.add_num);
		numEdit = (EditText) findViewById(R.id.trade_num);
		numEdit.addTextChangedListener(new GoodsCountWatcher(this,numEdit));
		typeNameView = (TextView) findViewById(R.id.trade_type_name);
		stockView = (TextView) findViewById(R.id.trade_stock);
		noStockView = (TextView) findViewById(R.id.trade_no);
		buyButton = (Button) findViewById(R.id.trade_button);
	}

	protected void bindListeners() {
		// `this` works as the listener because onClick is overridden below on top of BaseActivity.
		tradeImgButton.setOnClickListener(this);
		contentButton.setOnClickListener(this);
		reduceNumButton.setOnClickListener(this);
		addNumButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		typesGrid.setOnItemClickListener(new AttributeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The count is parsed before the switch on every click, and empty text counts as 0. For
		// example, "3" becomes "4" on add.
		String nums = numEdit.getText().toString();
		if (nums == null || nums.length() == 0) {
			nums = "0";
		}
		int count = Integer.valueOf(nums);

		switch (v.getId()) {
		case R.id.refresh_btn:
			retryLoad();
			break;
		case R.id.trade_img_bt:
			Intent intent = new Intent(this, MallDetailPicsActivity.class);
			intent.putExtra("goodsId", goodsKey);
			intent.putExtra("categoryId", categoryKey);
			startActivity(intent);
			break;
		case R.id.trade_content_bt:
			Intent intent2 = new Intent(this, MallDetailIntroActivity.class);
			intent2.putExtra("shopId", shopId);
			intent2.putExtra("goodsId", goodsKey);
			intent2.putExtra("categoryId", categoryKey);
			startActivity(intent2);
			break;
		// Decrements and writes the value back. setText also runs GoodsCountWatcher.
		case R.id.reduce_num:
			count--;
			String num = String.valueOf(count);
			numEdit.setText(num);
			break;
		case R.id.add_num:
			count++;
			String num1 = String.valueOf(count);
			numEdit.setText(num1);
			break;
		// A logged-in member with a count above 0 sends goodsCode and count to the cart. A count
		// of 0 shows a toast and sends nothing. A member who is not logged in is sent to the login
		// screen for a result.
		case R.id.trade_button:
			if (InputValidator.isLoggedIn(this)) {
				if (count == 0) {
					Toast.makeText(this, "请添加商品数量", Toast.LENGTH_SHORT).show();
					break;
				}
				String memberId = AppPreferences.getInstance().getString(this, "member_memberid");
				addCartRequest.addToCart(memberId, goodsCode, count);
			} else {
				Intent intent3 = new Intent(this, MyLoginActivity.class);
				startActivityForResult(intent3, loginRequestCode);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login, the field is read again and the same add-to-cart path as buy
		// runs, so the member does not have to tap buy again.
		if (resultCode == Activity.RESULT_OK && requestCode == loginRequestCode) {

			String nums = numEdit.getText().toString();
			if (nums == null || nums.length() == 0) {
				nums = "0";
			}
			int count = Integer.valueOf(nums);
			if (count == 0) {
				Toast.makeText(this, "请添加商品数量", Toast.LENGTH_SHORT).show();
				return;
			}

			String memberId = AppPreferences.getInstance().getString(this, "member_memberid");
			addCartRequest.addToCart(memberId, goodsCode, count);

		}
	}

	/**
	 * Initialized at construction, before onCreate hands it to MallCartController.
	 */
	private Handler handler = new AddCartHandler(this);

}
