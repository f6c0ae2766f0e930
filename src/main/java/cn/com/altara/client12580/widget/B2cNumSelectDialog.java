/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user picks how many of
 * one good to buy with minus and plus buttons or by typing a number. Each of the three
 * constructors fills the same layout through its own init method. Two of them copy the name,
 * price, quantity, image URL and stock from a supplied NumSelectDialogModel. The third builds the
 * model from a Good and adds a per-person limit label and a typing clamp. Every init path derives
 * maxPurchase from the stock count, and onClick uses it to stop the plus button. On confirm the
 * quantity is checked against the model's stock string, written back into the model and handed to
 * the confirmClick callback, and then the dialog closes.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.NumSelectDialogModel;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class B2cNumSelectDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private ShoppingCartModel mModel;
	private NumSelectDialogModel mDmodel;
	private ImageView goodsImg;
	private TextView goodsName;
	private TextView goodsPrice;
	private TextView goodsStore;
	private ImageView closeImg;
	private Button confirmBtn;
	private ImageView addImg;
	private ImageView cutImg;
	private EditText numEdit;
	private int mPosition;
	private confirmClick mConfirmClick;
	private EditText goodsMark;
	
	/**
	 * Outside limit on the quantity. It only lowers maxPurchase when it is positive and smaller
	 * than the stock-based cap, so 0 means no extra limit.
	 */
	private int maxBuyNumber;
	/**
	 * Highest quantity the plus button and the typing clamp allow. It comes from the stock capped
	 * at 99, so a stock of 40 gives 40 and a stock of 500 gives 99.
	 */
	private int maxPurchase;
	/**
	 * Never assigned here, so it stays 0 and the typing clamp's lower bound is 0.
	 */
	private int minPurchase;
	private TextView mAlertAccount;
	
	/**
	 * Position and type come from the caller. Type 0 makes the note field visible and prefilled,
	 * and any other value hides it; shuliang becomes maxBuyNumber.
	 */
	public B2cNumSelectDialog(Context context,int position,confirmClick clickFunc,NumSelectDialogModel model,int type,int shuliang) {
		super(context, R.style.goodsNumSelectdialog);
		mPosition = position;
		mConfirmClick = clickFunc;
		mDmodel = model;
		mContext = context;
		maxBuyNumber = shuliang;
		initUI(context,type);
	}
	
	/**
	 * maxBuyNumber stays 0 here, and the init path this constructor uses hides the note field and
	 * applies no outside limit.
	 */
	public B2cNumSelectDialog(Context context,confirmClick clickFunc,NumSelectDialogModel model){
		super(context,R.style.goodsNumSelectdialog);
		mConfirmClick = clickFunc;
		mDmodel = model;
		mContext = context;
		initUI(context);
	}

	private void initUI(Context context) {
		setContentView(R.layout.b2c_num_select_layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;
    	goodsImg =  (ImageView) findViewById(R.id.goods_detail_img);
    	goodsName = (TextView) findViewById(R.id.goods_detail_name);
    	goodsPrice = (TextView) findViewById(R.id.goods_detail_price);
    	goodsStore = (TextView) findViewById(R.id.goods_detail_store);
    	closeImg = (ImageView) findViewById(R.id.goods_detail_close);
    	confirmBtn = (Button) findViewById(R.id.goods_confirm_btn);
    	numEdit = (EditText) findViewById(R.id.num);
    	addImg = (ImageView) findViewById(R.id.add_num);
    	cutImg = (ImageView) findViewById(R.id.cut_num);
    	
    	goodsName.setText(mDmodel.getName());
    	goodsPrice.setText("商城价："+mDmodel.getPrice());
    	numEdit.setText(mDmodel.getNum());
    	// Puts the cursor after the preset quantity, so typing appends to it.
    	numEdit.setSelection(mDmodel.getNum().length());
    	
    	ImageLoadUtil.loadImg(context, mDmodel.getUrl(), goodsImg);
    	// Integer.parseInt throws NumberFormatException if the stock string is not a whole number,
    	// so the model must carry a numeric stock.
    	int store = Integer.parseInt(mDmodel.getStore());
    	if(store >= 0){
    		goodsStore.setText("库存 : "+mDmodel.getStore()+"份");
    		if(store > 99){
        		maxPurchase = 99;
        	}else{
        		maxPurchase = store;
        	}
    	} else if(store == -1000){
    		mDmodel.setStore("9999");
    		maxPurchase = 99;
    		goodsStore.setText("库存 : 9999份");
    	}
    	
    	goodsMark = (EditText) findViewById(R.id.detail_edit);
    	findViewById(R.id.detail_content).setVisibility(View.GONE);
    	goodsMark.setVisibility(View.GONE);
    	
    	closeImg.setOnClickListener(this);
    	addImg.setOnClickListener(this);
    	cutImg.setOnClickListener(this);
    	confirmBtn.setOnClickListener(this);
    	// The CENTER gravity set above is replaced here by BOTTOM, and the width is stretched to
    	// the display width before the attributes are applied.
    	WindowManager m = getWindow().getWindowManager();
    	Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
    	WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
    	p.width = d.getWidth();   //宽度设置为屏幕宽度
    	p.gravity = Gravity.BOTTOM;
    	getWindow().setAttributes(p);     //设置生效
	}
	
	/**
	 * Only the good's id and stock are copied into the new model here; confirm later adds the
	 * quantity.
	 */
	public B2cNumSelectDialog(Context context, Good good, int maxBuyNumber, confirmClick clickFunc) {
		super(context, R.style.goodsNumSelectdialog);
		mDmodel = new NumSelectDialogModel();
		mConfirmClick = clickFunc;
		mContext = context;
		this.maxBuyNumber = maxBuyNumber;
		mDmodel.setGoodId(good.id);
		mDmodel.setStore(String.valueOf(good.store));
		initB2CDetailUI(context,good);
	}
	
	public interface confirmClick{
		public void onConfirmClick(NumSelectDialogModel good);
	}
	
	private void initB2CDetailUI(Context ctx,Good good) {
		setContentView(R.layout.b2c_num_select_layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		goodsImg = (ImageView) findViewById(R.id.goods_detail_img);
		goodsName = (TextView) findViewById(R.id.goods_detail_name);
		goodsPrice = (TextView) findViewById(R.id.goods_detail_price);
		goodsStore = (TextView) findViewById(R.id.goods_detail_store);
		closeImg = (ImageView) findViewById(R.id.goods_detail_close);
		confirmBtn = (Button) findViewById(R.id.goods_confirm_btn);
		mAlertAccount = (TextView) findViewById(R.id.goods_detail_alert);
		numEdit = (EditText) findViewById(R.id.num);
		addImg = (ImageView) findViewById(R.id.add_num);
		cutImg = (ImageView) findViewById(R.id.cut_num);
		goodsMark = (EditText) findViewById(R.id.detail_edit);
		
    	goodsName.setText(good.name);
    	// VIP accounts see the member price without the mall-price prefix, and all other accounts
    	// see the mall price.
    	if(AccountInfo.isVip){
        	goodsPrice.setText(mContext.getResources().getString(R.string.rmb)+Util.getNumber(good.memberPrice));
        }else{
        	goodsPrice.setText("商城价 : "+mContext.getResources().getString(R.string.rmb)+Util.getNumber(good.mallPrice));
        }

		// Example: a stock of 500 becomes 99, and a stock of -1000 also becomes 99 because any
		// negative stock is capped the same way. A maxBuyNumber of 5 then lowers the cap to 5,
		// while 0 or 120 leaves it at 99.
		maxPurchase = Integer.parseInt(mDmodel.getStore());
		if(maxPurchase < 0 || maxPurchase > 99){
			maxPurchase = 99;  
		}
		if(maxBuyNumber < maxPurchase && maxBuyNumber > 0){//当两者同时存在先采最小者
			maxPurchase = maxBuyNumber;
		}
		//限购
		mAlertAccount.setText("本件商品每人最多购买" + maxPurchase + "件");
		
		// The quantity always starts at 1 in this path, whatever the model held.
		numEdit.setText("1");
		numEdit.setSelection(1);

		// 限制输入的数量范围
		numEdit.addTextChangedListener(new TextWatcher() {

			// Calling setText inside onTextChanged fires the watcher again with the clamped value,
			// which then passes both checks and stops. For example, typing 150 with a cap of 20
			// gives a second pass with 20.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString().trim();

				if (str.length() > 0) {
					// Integer.valueOf throws NumberFormatException on text that is not a whole
					// number.
					int num = Integer.valueOf(str);
					numEdit.setSelection(str.length());
					//实时控制输入的数量不能超过maxPurchase或小于minPurchase
					if (num > maxPurchase) {
						num = maxPurchase;
						numEdit.setText(String.valueOf(maxPurchase));
					}
					if (num < minPurchase) {
						num = minPurchase;
						numEdit.setText(String.valueOf(minPurchase));
					}
					
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		ImageLoadUtil.loadImg(ctx, good.icon, goodsImg);
    	// The stock string is rewritten after maxPurchase was already computed from the raw value.
    	// So a stock of -1000 caps the quantity at 99, while confirm compares against 9999.
    	if(good.store >= 0){
    		goodsStore.setText("库存 : "+good.store+"份");
    		mDmodel.setStore(good.store + "");
    	} else if(good.store == -1000){
    		goodsStore.setText("库存 : 9999份");
    		mDmodel.setStore("9999");
    	}
    	
    	findViewById(R.id.detail_content).setVisibility(View.GONE);
    	goodsMark.setVisibility(View.GONE);

		closeImg.setOnClickListener(this);
		addImg.setOnClickListener(this);
		cutImg.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Works like the other model-based init, except that it shows the price text without a prefix,
	 * applies maxBuyNumber and lets type decide whether the note field appears.
	 */
	private void initUI(Context ctx, int type) {
		setContentView(R.layout.b2c_num_select_layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;
    	goodsImg =  (ImageView) findViewById(R.id.goods_detail_img);
    	goodsName = (TextView) findViewById(R.id.goods_detail_name);
    	goodsPrice = (TextView) findViewById(R.id.goods_detail_price);
    	goodsStore = (TextView) findViewById(R.id.goods_detail_store);
    	closeImg = (ImageView) findViewById(R.id.goods_detail_close);
    	confirmBtn = (Button) findViewById(R.id.goods_confirm_btn);
    	numEdit = (EditText) findViewById(R.id.num);
    	addImg = (ImageView) findViewById(R.id.add_num);
    	cutImg = (ImageView) findViewById(R.id.cut_num);
    	
    	goodsName.setText(mDmodel.getName());
    	goodsPrice.setText(mDmodel.getPrice());
    	numEdit.setText(mDmodel.getNum());
    	numEdit.setSelection(mDmodel.getNum().length());
    	
    	ImageLoadUtil.loadImg(ctx, mDmodel.getUrl(), goodsImg);
    	int store = Integer.parseInt(mDmodel.getStore());
    	if(store >= 0){
    		goodsStore.setText("库存 : "+mDmodel.getStore()+"份");
    		if(store > 99){
        		maxPurchase = 99;
        	}else{
        		maxPurchase = store;
        	}
    	} else if(store == -1000){
    		mDmodel.setStore("9999");
    		maxPurchase = 99;
    		goodsStore.setText("库存 : 9999份");
    	}
    	// Example: a stock of 30 and a maxBuyNumber of 10 give a cap of 10, while a maxBuyNumber
    	// of 0 keeps 30.
    	if(maxBuyNumber < maxPurchase && maxBuyNumber > 0){
    		maxPurchase = maxBuyNumber;
    	}
    	
    	goodsMark = (EditText) findViewById(R.id.detail_edit);
    	//设置 内容
    	if(type == 0){
    		findViewById(R.id.detail_content).setVisibility(View.VISIBLE);
    		goodsMark.setVisibility(View.VISIBLE);
    		goodsMark.setText(mDmodel.getContent());
    	}else{
    		findViewById(R.id.detail_content).setVisibility(View.GONE);
        	goodsMark.setVisibility(View.GONE);
    	}
    	
    	closeImg.setOnClickListener(this);
    	addImg.setOnClickListener(this);
    	cutImg.setOnClickListener(this);
    	confirmBtn.setOnClickListener(this);
    	WindowManager m = getWindow().getWindowManager();
    	Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
    	WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
    	p.width = d.getWidth();   //宽度设置为屏幕宽度
    	p.gravity = Gravity.BOTTOM;
    	getWindow().setAttributes(p);     //设置生效
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_detail_close:
			dismiss();
			break;
		case R.id.cut_num:
			String numTemp = numEdit.getText().toString();
			// An empty field counts as 0, so minus lands on 1 and shows the below-zero toast.
			if (Util.isEmpty(numTemp)) {
				numTemp = "0";
			}
			int num = Integer.parseInt(numTemp);
			// The quantity never goes below 1 here: 3 becomes 2, while 1 stays 1 and shows a
			// toast.
			if (num <= 1) {
				num = 1;
				Util.showToast(mContext, mContext
						.getString(R.string.below_zero));
			} else {
				num--;
			}
			String temp = String.valueOf(num);
			numEdit.setText(temp);
			numEdit.setSelection(temp.length());
			mDmodel.setNum(String.valueOf(num));
			break;
		case R.id.add_num:
			String numTemp1 = numEdit.getText().toString();
			if (Util.isEmpty(numTemp1)) {
				numTemp1 = "0";
			}
			int num1 = Integer.parseInt(numTemp1);
			// At the cap the same number is written back and a limit toast appears. An empty field
			// with a cap of 5 becomes 1, and if maxPurchase is 0 the count never rises.
			if (num1 < maxPurchase) {
				num1++;
			} else {
				Util.showToast(mContext,"本商品限购" + maxPurchase + "件，如尚未付款请至我的订单完成付款");
			}
			String temp1 = String.valueOf(num1);
			numEdit.setText(temp1);
			numEdit.setSelection(temp1.length());
			mDmodel.setNum(String.valueOf(num1));
			break;

		case R.id.goods_confirm_btn:
			if(goodsMark.isShown()){
            	String markStr = goodsMark.getText().toString();
            	mDmodel.setContent(markStr);
            }
			String numStr = numEdit.getText().toString();
			// Empty input shows a toast and keeps the dialog open. Each failed check below breaks
			// out the same way, so only a valid quantity reaches the callback.
			if(Util.isEmpty(numStr)){
				Util.showToast(mContext,mContext.getString(R.string.select_nothing));
				break;
			}
			
			int num2 = Integer.parseInt(numEdit.getText().toString());
			// The comparison uses the model's stock string, which init may have changed to 9999.
			// For example, 5 against a stock of 3 is rejected.
			int store = Integer.parseInt(mDmodel.getStore());
			if (num2 > store) {
				Util.showToast(mContext,mContext.getString(R.string.above_store));
				break;
			}
			if(num2 <= 0){
				Util.showToast(mContext,mContext.getString(R.string.select_zero));
				break;
			}else{
				mDmodel.setNum(String.valueOf(num2));
			}
			// The callback receives the same model object this dialog edited, and then the dialog
			// closes.
			mConfirmClick.onConfirmClick(mDmodel);
			dismiss();
			break;

		}
	}
}
