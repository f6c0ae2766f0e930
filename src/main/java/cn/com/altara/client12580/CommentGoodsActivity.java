/*
 * Lets the user rate and review each good in an order, then posts all reviews in one request.
 * Goods come either from the intent (flag "FromOrderdetail") or from an order-detail request (flag
 * "FromOrderlist") whose response fills goodsList. addPreferenceItemLay then builds one row per
 * good plus one shared row of three shop ratings. Row listeners write ratings and text straight
 * into the MallOrder.Good objects in goodsList, and onClick validates them and turns them into
 * jsonArray before doSubmit posts it. Both requests report back through onSuccess and onException,
 * told apart by the COMMENT_TASK and ORDER_DETAIL ids.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onItemClick has an empty body. Taps on the four views registered in onCreate are handled in
 * onClick.
 */
public class CommentGoodsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpTaskListener {
	private String TAG = "CommentGoodsActivity";
	private Button btnSubmit;
	/**
	 * Task ids passed to HttpTask and handed back to onSuccess and onException, so the callbacks
	 * can tell the submit request from the order-detail request.
	 */
	private static final int COMMENT_TASK = 0x00;
	
	private static final int ORDER_DETAIL = 0x01;
	private List<MallOrder.Good> goodsList;
	private String goodid;
	private String orderId;
	private String flag;
	private LinearLayout mCommentDetailLayout;
	/**
	 * Result code passed to setResult after a successful submit, with the order id as an extra.
	 */
	private static final int COMMENT_SUCCESS = 0xd1;
	private ProgressDialog mProgressDialog;
	/**
	 * This field is static, so the anonymous choice and the ANONYMOUS value below outlive this
	 * activity and carry into the next review screen opened in the same process. anonymous mirrors
	 * it as "1" or "0".
	 */
	public static boolean anonymousFlow = false;
	/**
	 * Rebuilt from goodsList on each submit tap, with one object per good, and read by doSubmit.
	 */
	private JSONArray jsonArray;
	private static String anonymous = "0";
	private ImageButton mAnonymousSwitchIv;
	private Button reLoadBtn;
	/**
	 * Character limit for each review. The counter shows MAX_LENGTH minus the current length, e.g.
	 * 300 - 12 = 288.
	 */
	private int MAX_LENGTH = 300;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_datail_list);
		setHeadTitle("评价商品");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.sending));
		mCommentDetailLayout = (LinearLayout) findViewById(R.id.comment_detail_layout);
		mAnonymousSwitchIv = (ImageButton) findViewById(R.id.anonymous_button);
		btnSubmit = (Button) findViewById(R.id.od_showCommentBtn);
		reLoadBtn = (Button) findViewById(R.id.reLoadBtn);
		Bundle bundle = getIntent().getExtras();
		flag = getIntent().getStringExtra("flag");
		goodsList = new ArrayList<MallOrder.Good>();
		// Only these two flag values load goods. Any other flag leaves goodsList empty and builds
		// no rows, so a submit posts an empty COMMENTS array.
		if ("FromOrderdetail".equals(flag)) {
			// 订单详情
			goodsList = (List) bundle.getParcelableArrayList("list").get(0);
			orderId = getIntent().getStringExtra("ORDER_ID");
			addPreferenceItemLay();
		} else if ("FromOrderlist".equals(flag)) {
			// 订单列表
			orderId = getIntent().getStringExtra("ORDER_ID");
			// Rows are built only once the order-detail response reaches onSuccess.
			doSearch();
		}

		findViewById(R.id.btn_return).setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		mAnonymousSwitchIv.setOnClickListener(this);
		reLoadBtn.setOnClickListener(this);
	}

	/**
	 * Inflates one review row per good, then appends a single row of describe, speed and attitude
	 * bars. Changes to those three bars are copied into every good, so each good's JSON carries
	 * the same shop ratings.
	 */
	private void addPreferenceItemLay() {
		if (goodsList != null && goodsList.size() >= 0) {
			for ( int i = 0; i < goodsList.size(); i++) {
				// Captured so that the listeners below write into this row's good.
				final int index = i;
				final MallOrder.Good good = goodsList.get(i);
				View rowView = LayoutInflater.from(this).inflate(
						R.layout.comment_detail_item, null);
				ImageView odPicImV = (ImageView) rowView
						.findViewById(R.id.od_picImV);
				TextView odGoodsNameTxV = (TextView) rowView
						.findViewById(R.id.od_goodsNameTxV);
				TextView odGoodsPriceTxV = (TextView) rowView
						.findViewById(R.id.od_goodsPriceTxV);
				final EditText etCont = (EditText) rowView.findViewById(R.id.et_cont);
				
				final TextView wordNumber = (TextView) rowView.findViewById(R.id.word_number);
				RatingBar ratingbarToGoods = (RatingBar) rowView
						.findViewById(R.id.ratingbartogoods);
				ratingbarToGoods
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {
								// Stores the item rating. A value of 0 means unrated and blocks
								// submit in onClick.
								goodsList.get(index).commtGoodsRatingBar = rating;
							}
						});

				final TextView tv_num = wordNumber;
				final EditText et_cont = etCont;
				// The tag holds the row index, and afterTextChanged compares it with index before
				// saving the text.
				et_cont.setTag(index);
				et_cont.addTextChangedListener(new TextWatcher() {
					
					private CharSequence temp;
					private int selectionStart;
					private int selectionEnd;

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Keeps the latest text so that afterTextChanged can check its length.
						temp = s;
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						if(Integer.valueOf(et_cont.getTag().toString()) == index){
							int number = MAX_LENGTH - s.length();
							tv_num.setText("还可以输入："+number + "字");
							selectionStart = et_cont.getSelectionStart();
							selectionEnd = et_cont.getSelectionEnd();
							// Saves the text and the remaining count on the good. onClick reads
							// goodsCommentCont when the user submits.
							goodsList.get(index).goodsCommentCont = s.toString();
							goodsList.get(index).contNumber = number;
							LogUtil.e("goodsCommentCont1", index+"="+s.toString());
							LogUtil.e("goodsCommentCont2", index+"="+goodsList.get(index).goodsCommentCont);
							
							// Text longer than MAX_LENGTH is trimmed by deleting the character
							// before the cursor and writing the result back into the field.
							if (temp.length() > MAX_LENGTH) {
								s.delete(selectionStart - 1, selectionEnd);
								int tempSelection = selectionStart;
								et_cont.setText(s);
								et_cont.setSelection(tempSelection);
							}
						}
					}
				});
				
				ImageLoadUtil.loadImg(this, good.imgUrl, odPicImV);
				odGoodsNameTxV.setText(good.goodName);
				// The shown price is totalPrice, formatted by Util.getNumber.
				odGoodsPriceTxV.setText("¥"
						+ Util.getNumber(good.totalPrice));
				mCommentDetailLayout.addView(rowView);
			}
		}

		// The shop-wide rating row, added once after all item rows.
		View view = LayoutInflater.from(this).inflate(R.layout.comment_line,
				null);
		RatingBar ratingbarForAttitude = (RatingBar) view
				.findViewById(R.id.ratingbar_attitude);
		RatingBar ratingbarForDescribe = (RatingBar) view
				.findViewById(R.id.ratingbar_describe);
		RatingBar ratingbarForSpeed = (RatingBar) view
				.findViewById(R.id.ratingbar_speed);

		ratingbarForDescribe
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Each shop rating is copied into every good, because the server receives
						// one record per good.
						if(goodsList != null && goodsList.size() >= 0){
							for (int opt = 0; opt < goodsList.size(); opt++) {
								goodsList.get(opt).describeRatingBar = rating;
							}
						}
						
					}
				});
		ratingbarForSpeed
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						if(goodsList != null && goodsList.size() >= 0){
							for (int opt = 0; opt < goodsList.size(); opt++) {
								goodsList.get(opt).speedsRatingBar = rating;
							}
						}
						
					}
				});
		ratingbarForAttitude
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						if(goodsList != null && goodsList.size() >= 0){
							for (int opt = 0; opt < goodsList.size(); opt++) {
								goodsList.get(opt).attitudeRatingBar = rating;
							}
						}
						
					}
				});
		mCommentDetailLayout.addView(view);
	}

	/**
	 * Disables submit until a response arrives. onSuccess and onException re-enable it on every
	 * path except a successful review, which closes the screen.
	 */
	private void doSubmit() {
		btnSubmit.setEnabled(false);
		HttpTask commentTask = new HttpTask(COMMENT_TASK, this);
		String kw = null;
		kw = Util.getVerifyString();
		// Sends the COMMENTS array wrapped in one object, together with a verification string and
		// the session id stored in preferences.
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject js = new JSONObject();
		try {
			js.put("COMMENTS", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commentTask.execute(new String[] { "http://api.example:8080/client_new/v1/order/addComment", js.toString(), kw,sid });
	}

	private void showAlert(String text) {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(text)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alert.show();

	}

	/**
	 * For the order-detail request, hides the content views and shows the reload button and
	 * failure text. For either id, re-enables submit and picks the toast by network availability.
	 */
	public void onException(int id) {
		if (isFinishing())
			return;
		switch (id) {
		case ORDER_DETAIL:
			hideInfoProgressDialog();
			
			findViewById(R.id.od_showCommentBtn).setVisibility(View.GONE);
			findViewById(R.id.comment_detail_layout).setVisibility(View.GONE);
			findViewById(R.id.goodsDetailLayout).setVisibility(View.GONE);
			findViewById(R.id.comment_list_scrollView).setVisibility(View.GONE);
			reLoadBtn.setVisibility(View.VISIBLE);
			findViewById(R.id.Loadfail_tv).setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		
		}
		btnSubmit.setEnabled(true);
		// The dialog is only hidden here, and showProgressDialog reuses the same instance.
		mProgressDialog.hide();
		boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
		if (!isNetwork) {
			showToast(R.string.server_not_available);
		} else {
			showToast("网络信号欠佳，请稍后再试");
		}

		
	}

	/**
	 * Routes responses by task id. The submit response uses a lowercase "flag" key, where "00-00"
	 * means success and "00-01" carries a server message. The order-detail response uses "FLAG",
	 * where "0" means success.
	 */
	public void onSuccess(int id, JSONObject jsonObject) {
		if (isFinishing())
			return;
		switch (id) {
		case COMMENT_TASK:
			mProgressDialog.hide();
			try {
				if ("00-00".equals(jsonObject.getString("flag"))) {
					showToast("评价成功！");
					returnLastActivity();
				} else if ("00-01".equals(jsonObject.getString("flag"))){
					// Shows the server message in a dialog whose confirm button leaves the screen.
					showConfirm(jsonObject.getString("msg"));
					btnSubmit.setEnabled(true);
				}else {
					showToast("评价失败！");
					btnSubmit.setEnabled(true);
				}
				
				
			} catch (JSONException e) {
				showToast("评价失败！");
				btnSubmit.setEnabled(true);
			}
			break;
		case ORDER_DETAIL:
			hideInfoProgressDialog();
				// The content views become visible before FLAG is checked, so a failed flag still
				// shows the screen, with no goods rows.
				findViewById(R.id.comment_list_scrollView).setVisibility(View.VISIBLE);
				findViewById(R.id.od_showCommentBtn).setVisibility(View.VISIBLE);
				findViewById(R.id.comment_detail_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.goodsDetailLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.reLoadBtn).setVisibility(View.GONE);
				findViewById(R.id.Loadfail_tv).setVisibility(View.GONE);
			try {
				if ("0".equals(jsonObject.getString("FLAG"))) {
					// Appends the parsed goods to goodsList before rows are built from it.
					getOrderDetail(jsonObject);
					addPreferenceItemLay();
				} else {
					showToast("网络请求失败，请返回重试");
				}

			} catch (Exception e) {
				LogUtil.w(TAG, e.toString());
			}

			break;
		}

	}

	/**
	 * Dialog showing the given message. Cancel only closes it, while confirm closes it and
	 * finishes the activity without setting a result.
	 */
	private void showConfirm(String msg) {
		dialogShow(this, this.getString(R.string.cancel),
				this.getString(R.string.confirm), "", "退出评论", msg, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
						finish();
					}

				}, null, 0, R.drawable.btn_blue_selector,
				R.drawable.btn_version_selector, R.drawable.btn_version_selector,
				-1);

	
		
	}

	/**
	 * Same dialog with a fixed message asking whether to abandon the unsent review. The return
	 * button and the back key both open it.
	 */
	private void showConfirm() {
		dialogShow(this, this.getString(R.string.cancel),
				this.getString(R.string.confirm), "", "退出评论", "评论未提交，确定放弃评论吗?", null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();

					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
						finish();
					}

				}, null, 0, R.drawable.btn_blue_selector,
				R.drawable.btn_version_selector, R.drawable.btn_version_selector,
				-1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			showConfirm();
			break;
		case R.id.anonymous_button:
			// Toggles the static flag and swaps the icon. The value is read later, when each JSON
			// object is built.
			if(anonymousFlow){
				anonymousFlow = false;
				anonymous = "0";
				mAnonymousSwitchIv.setImageResource(R.drawable.anonymous_off_ed);
			}else{
				anonymousFlow = true;
				anonymous = "1";
				mAnonymousSwitchIv.setImageResource(R.drawable.anonymous_on_ed);
			}
			break;
		case R.id.od_showCommentBtn:
			// Validation stops at the first good that fails, before any request is sent. All four
			// ratings must be non-zero and the text must have at least 10 characters, so a
			// 9-character review blocks submit.
			jsonArray = new JSONArray();
			for (int i = 0; i < goodsList.size(); i++) {
				goodid = goodsList.get(i).goodId;
				if (goodsList.get(i).attitudeRatingBar == 0
						|| goodsList.get(i).commtGoodsRatingBar == 0
						|| goodsList.get(i).speedsRatingBar == 0
						|| goodsList.get(i).describeRatingBar == 0) {
					showAlert("请打分完整");
					return;
				}
				if (TextUtils.isEmpty(goodsList.get(i).goodsCommentCont)) {// 评论内容为空
					showAlert("点评内容不能为空");
					return;
				}
				if (goodsList.get(i).goodsCommentCont.length() < 10) {// 评论少于10个字
					showAlert("点评内容不能少于十个字");
					return;
				}
				
				JSONObject json = new JSONObject();
				try {
					// The nickname falls back from user name to email to terminal id.
					if (Util.isNotEmpty(AccountInfo.userName)) {
						json.put("NICKNAME", AccountInfo.userName);
					} else if (Util.isNotEmpty(AccountInfo.email)) {
						json.put("NICKNAME", AccountInfo.email);
					} else {
						json.put("NICKNAME", AccountInfo.terminalId);
					}
					json.put("USER_ID", AccountInfo.mallUserId != null ? AccountInfo.mallUserId
							: "");
					json.put("STATUS", "0");
					json.put(Fields.SALE_ID, goodid);
					json.put("RANK", goodsList.get(i).commtGoodsRatingBar);
					json.put(Fields.ISECKILL, "5");
					json.put(Fields.USEFUL_NUM, "0");
					json.put(Fields.USELESS_NUM, "0");
					json.put("ACT_ORDER_ID", orderId);
					json.put("SOURCE", "android 3.9");
					json.put(Fields.DESC_CONSISTENT, goodsList.get(i).describeRatingBar);
					json.put(Fields.SERVICE_ATTITUDE,
							goodsList.get(i).attitudeRatingBar);
					json.put(Fields.LOGISTICS_SPEED,
							goodsList.get(i).speedsRatingBar);
					json.put("ANONYMOUS", anonymous);
					json.put("CONTENT", goodsList.get(i).goodsCommentCont);
					json.put("TYPE", "1");
				} catch (JSONException e) {
					LogUtil.e(TAG, e.toString());
				}
				jsonArray.put(json);
			}
			// Non-cancelable. onSuccess or onException hides it when the response arrives.
			showProgressDialog("正在提交评论请稍后。。。", false);
			doSubmit();
			
			break;
		case R.id.reLoadBtn:
			doSearch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed with the activity so the dialog's window does not outlive it.
		mProgressDialog.dismiss();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Requests the order's goods, and the response reaches onSuccess under ORDER_DETAIL. The
	 * reload button shown after a failure also runs it.
	 */
	private void doSearch() {
		showInfoProgressDialog();
		HttpTask task = new HttpTask(ORDER_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			String kw = null;
			kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			task.execute(new String[] { "http://api.example:8080/client/getUserGoodOrderDetail",
					json.toString(), kw, sid });

		} catch (Exception e) {
			LogUtil.w(TAG, e.toString());
		}
	}

	/**
	 * Each GOODS_INFOS entry fills the Good held by a new MallOrder. Missing fields take the opt
	 * defaults: an empty string, NaN, or 0.
	 */
	private void getOrderDetail(JSONObject object) {
		if (object != null) {
			JSONArray array = object.optJSONArray("GOODS_INFOS");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					MallOrder tempOrder = new MallOrder();
					MallOrder.Good temp = tempOrder.good;
					JSONObject good = array.optJSONObject(i);
					temp.goodId = good.optString("GOODS_ID");
					temp.imgUrl = good.optString("GOODS_IMAGE");
					temp.goodName = good.optString("GOODS_NAME");
					temp.mallPrice = good.optDouble("PRICE");
					temp.totalPrice = good.optDouble("TOTAL_AMOUNT");
					temp.number = good.optInt("COUNT");
					goodsList.add(temp);
				}
			}
		}
	}

	
	/**
	 * Hands COMMENT_SUCCESS and the order id back to the calling activity, then finishes.
	 */
	private void returnLastActivity() {
		Intent data = new Intent();
		data.putExtra("orderId", orderId);
		setResult(COMMENT_SUCCESS, data);
		finish();
	}

	/**
	 * Reuses the existing dialog, cancelling it first, then applies the new message and cancelable
	 * setting.
	 */
	private void showProgressDialog(String msg, boolean cancelable) {
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
		} else {
			mProgressDialog.cancel();
		}

		mProgressDialog.setMessage(msg);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showConfirm();
			break;
		default:
			break;
		}
		return false;
	}
}
