/*
 * Shows one shop's detail screen. It starts from the shop id in the launching intent and fires
 * four HTTP requests: the detail, the first comment page, the check-in count and the images. All
 * replies come back through onSuccess or onException, keyed by task id. The detail reply fills
 * most views, is cached in the local database and sets the favourite state; the others fill the
 * first comment, the check-in entry and an image gallery. A countdown shared by the four callbacks
 * plays the logo animation once all four have answered. Footer buttons run a MaterialButton
 * animation first and act only when it ends, sending the user to login when needed and resuming
 * through changeActivity.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.CallAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopImageViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopComment;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.model.ShopDetailInfo;
import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.model.ShowPostionTitle;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for HTTP results, clicks, retry, item clicks and gallery selection.
 * Each callback tells its sources apart by task id, view id or adapter identity.
 */
public class ShopDetailActivity extends BaseActivity implements HttpTaskListener, View.OnClickListener,
		RetryCallback, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private static final String LOG_TAG = "StoreAlliance -> ShopDetailActivity";

	/**
	 * Task ids passed to each HttpTask and echoed back to onSuccess/onException to pick the
	 * branch. TASK_SHOP_DETAIL, TASK_SHOP_COMMENTS, TASK_SHOP_COUNT and REQUEST_SHOPIMAGE are the
	 * four startup requests counted by doAnimFlag.
	 */
	private static final int TASK_SHOP_DETAIL = 0;
	private static final int TASK_SHOP_COMMENTS = 1;
	private static final int TASK_SHOP_COUNT = 2;
	private static final int TASK_COLLECT_SHOP = 3;
	private static final int REQUEST_SHOPIMAGE = 4;
	/**
	 * Add-favourite task id. addCollectInfo uses the literal 9, so its reply is handled by this
	 * same branch.
	 */
	private static final int TASK_COLLECT = 9;
	private static final int TASK_COLLECT_CANCLE = 10;

	private ShopImageViewAdapter shopImageViewAdapter;
	/**
	 * Number of entries in the image DATA array, including any that ModelUtil.readShopImage
	 * rejects; list may therefore be shorter.
	 */
	private int totalGl;
	/**
	 * Parsed gallery images. Gallery positions index into this list, and the whole list is handed
	 * to the full-screen viewer on item click.
	 */
	private ArrayList<ShopImage> list;
	private int position;//图片集合滚动至最新位置
	private ImageView headIv;
	private TextView tvType;
	private TextView tvTitle;
	private TextView tvShopTitle;
	private TextView tvGrade;
	private FrameLayout fl_address;
	private TextView tvAddress;
	private TextView tvPhone;
	private TextView tvComm;
	private TextView tvCoupon;
	private TextView tvGroupbuying;
	private TextView tvVoucher;
	private TextView tvCommentcnt;
	private TextView updateTime;
	private LinearLayout ll_check_comment;
	private View viewCheck;
	/**
	 * Counts how many of the two optional entries (comments and check-in) have been made visible;
	 * the divider between them is shown only when this reaches 2.
	 */
	private int num_check_comment;
	private TextView tvNum;
	private TextView tvCheckin;
	private FrameLayout flScore;
	private TextView tvScore;
	private RatingBar scoreRB;
	private TextView userHead;
	private TextView tvComment;
	private TextView tvAddr;
	private TextView collect;
	private TextView tvztpf;
	private TextView tv_kw,tv_fw,tv_hj,t_kw,t_fw,t_hj;

	private int pageNo = 1;// 页号
	private HttpTask shopDetailTask;
	private HttpTask shopCommentsTask;//获取评论的异步任务
	private DBAdapter dbAdapter = null;// 本地数据库操作类

	/**
	 * Null until the detail request succeeds and null again after onDestroy. Click handlers check
	 * it and show have_not_shop_detail while it is still missing.
	 */
	public ShopDetail mShopDetail = null;
	private FrameLayout flHotelImage;
	private Gallery glHotelImage;
	private ImageView ivShopLeft, ivShopRight;

	/**
	 * Current favourite state, set from the detail reply's isStored and from favourite replies. It
	 * decides whether the collect button cancels or adds, and which collect icon is drawn.
	 */
	private boolean hasStored;
	/**
	 * Request code used for both the check-in comment screen and the add-comment screen.
	 */
	private final int REQUEST_CHECKIN = 20;

	private ImageView logo;
	private ScaleAnimation scaleAnim;
	/**
	 * Countdown of startup responses; see doAnim.
	 */
	private int doAnimFlag; 

	private String shopId;

	public String tradeValue = "";

	/**
	 * Remembers which action started a login so changeActivity can resume it: 1 check-in, 2
	 * comment, 3 add favourite; -1 means none.
	 */
	private int clickType = -1;

	/**
	 * No-op callback handed to ShopImageViewAdapter, which requires a ShowPostionTitle.
	 */
	ShowPostionTitle title = new ShowPostionTitle() {
		@Override
		public void setPostionTitle(int postion) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_new);
		
		setHeadTitle(R.string.shop_detail);

		// The logo shrinks from 1.6x to normal size over 600 ms; setFillAfter keeps the final
		// scale after the animation ends.
		scaleAnim = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f);
		scaleAnim.setDuration(600);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setFillAfter(true);
		scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());

		logo = (ImageView) findViewById(R.id.iv_logo);
		shopId = getIntent().getStringExtra("shopid");
		
		doAnimFlag = 4;
		initUI();
		executeQueryComments();
		
		requestShopDetail();
		requestShopCount();
		httpRequestShopImage();
	}

	/**
	 * Asks for the shop's check-in count. The JSON body, a verify string and the stored SID are
	 * passed as separate execute arguments, as in every request in this class. The task is a local
	 * variable, so cancelTask cannot cancel it.
	 */
	private void requestShopCount() {
		HttpTask countTask = new HttpTask(TASK_SHOP_COUNT, this);
		
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("SHOP_ID", shopId);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			countTask.execute("http://api.shopguide.example:8080/client/shopCount", json.toString(), kw, sid);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the shop detail and starts the duration and byte-traffic tracking events that
	 * onSuccess ends. AREA_CODE falls back to "025" when the preference is absent, and null kw or
	 * sid are sent as empty strings in the body.
	 */
	private void requestShopDetail() {
		shopDetailTask = new HttpTask(TASK_SHOP_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put(Fields.U_ID, AccountInfo.mallUserId);
			json.put("VERSION", Util.getVersionName(this));
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("SHOP_ID", shopId);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", null == kw ? "" : kw);
			json.put("CHECK_SID", null == sid ? "" : sid);
			
			TrackUtil.onEventStart(this, "event_shopdetail_duration", "flag",
					"", "", "", "", "", "");
			List<String> list = new ArrayList<String>();
			list.add("BYTE_UP");
			list.add("BYTE_DOWN");
			TrackUtil.onStatusEventStart(this, "event_shopdetail_flow",
					"", list);
			shopDetailTask.execute("http://api.shopguide.example:8080/client/shopDetail", json.toString(), kw, sid);
		} catch (NullPointerException e) {
			LogUtil.w(LOG_TAG, "NullPointerException");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
	}

	/**
	 * Binds every view and wires click listeners. The membership-open block appears only for a
	 * logged-in user who has a terminal id, supports non-cash payment or isJiangXi, and is not yet
	 * a member.
	 */
	private void initUI() {
		tvztpf = ((TextView) findViewById(R.id.tvztpf));
		tv_kw=((TextView) findViewById(R.id.kw));
		tv_fw=((TextView) findViewById(R.id.fw));
		tv_hj=((TextView) findViewById(R.id.hj));
		
		headIv = ((ImageView) findViewById(R.id.iv_shop));
		tvType = ((TextView) findViewById(R.id.tv_type));
		tvAddr = ((TextView) findViewById(R.id.tv_addr));
		tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvShopTitle = ((TextView) findViewById(R.id.tv_shop_title));
		tvGrade = ((TextView) findViewById(R.id.tv_grade));
		fl_address = ((FrameLayout) findViewById(R.id.fl_address));
		tvAddress = ((TextView) findViewById(R.id.tv_address));
		updateTime = ((TextView) findViewById(R.id.tv_comment_time));
		t_kw=((TextView) findViewById(R.id.t_kw));
		t_fw=((TextView) findViewById(R.id.t_fw));
		t_hj=((TextView) findViewById(R.id.t_hj));
		
		tvPhone = ((TextView) findViewById(R.id.tv_phone));
		tvCoupon = ((TextView) findViewById(R.id.tv_content));
		tvGroupbuying = ((TextView)findViewById(R.id.tv_groupbuying));
		tvVoucher = ((TextView)findViewById(R.id.tv_voucher));
		ll_check_comment = (LinearLayout) findViewById(R.id.ll_check_comment);
		viewCheck = findViewById(R.id.viewCheck);
		tvCommentcnt = (TextView) findViewById(R.id.comment_count);
		tvNum = (TextView) findViewById(R.id.tv_comment_num);
		flScore = ((FrameLayout) findViewById(R.id.flScore));
		tvScore = ((TextView) findViewById(R.id.tvScore));
		scoreRB = ((RatingBar) findViewById(R.id.voucher_rating));
		collect = (TextView) findViewById(R.id.tv_collect);
		collect.setOnClickListener(this);
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.tv_checkin_foot).setOnClickListener(this);
		tvNum.setOnClickListener(this);
		tvCheckin = ((TextView) findViewById(R.id.tv_checkin));
		tvCheckin.setOnClickListener(this);

		findViewById(R.id.tv_remark_foot).setOnClickListener(this);
		userHead = (TextView) findViewById(R.id.user_name);
		tvComment = (TextView) findViewById(R.id.tv_comment);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.fl_address).setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		findViewById(R.id.ll_img).setOnClickListener(this);
		if (isLogon() && AccountInfo.terminalId != null && AccountInfo.terminalId.length() > 0
				&& (AccountInfo.supportNonCashPayment||AccountInfo.isJiangXi) && !AccountInfo.isMember()) {
			findViewById(R.id.member_open).setVisibility(View.VISIBLE);
			
			findViewById(R.id.open_now).setOnClickListener(this);			
			findViewById(R.id.more_right).setOnClickListener(this);
		}
		findViewById(R.id.ll_coupon_notice).setOnClickListener(this); // 优惠提示
		findViewById(R.id.ll_groupbuying).setOnClickListener(this);
		findViewById(R.id.ll_voucher).setOnClickListener(this);
		flHotelImage = (FrameLayout) findViewById(R.id.flHotelImage);
		glHotelImage = (Gallery) findViewById(R.id.glHotelImage);
		glHotelImage.setSpacing(Util.dip2px(this, 10));
		ivShopLeft = (ImageView) findViewById(R.id.ivShopLeft);
		ivShopRight = (ImageView) findViewById(R.id.ivShopRight);
	}

	/**
	 * The database adapter is normally opened and closed within one call, so this only closes one
	 * left open. Clearing mShopDetail makes late checks in click handlers see no detail.
	 */
	@Override
	protected void onDestroy() {

		// 释放数据库操作对象
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		mShopDetail = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		UMengUtil.onEvent(this, "shopDetail");
		
		super.onResume();
	}

	@Override
	protected void cancelTask() {
		if (null != shopDetailTask) {
			shopDetailTask.cancel(true);
		}
		if (null != shopCommentsTask) {
			shopCommentsTask.cancel(true);
		}
	}

	@Override
	public void onException(int id) {
		if (!ShopDetailActivity.this.isFinishing()){
			hideInfoProgressDialog();			
			switch (id) {
			case TASK_SHOP_DETAIL:
				boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
				if (isNetwork) {
					showToast(R.string.server_not_available);
				} else {
					showToast("网络信号欠佳，请稍后再试");
				}
				// 继续执行 doAnim

			case TASK_SHOP_COMMENTS:
			case TASK_SHOP_COUNT:
			case REQUEST_SHOPIMAGE:
				doAnim();
				break;
			}
		}
	}

	// 四个请求都返回后才播放 logo 动画
	private synchronized void doAnim() {
		doAnimFlag--;
		if (doAnimFlag == 0 && null != mShopDetail && "1".equals(mShopDetail.sort)) {
			logo.setVisibility(View.VISIBLE);
			logo.startAnimation(scaleAnim);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!ShopDetailActivity.this.isFinishing()){
			hideInfoProgressDialog();

			String isStored = null;
			try {
				switch (id) {
				// The detail reply is parsed, sets the favourite state and icon, and is cached as
				// a Shop row before the views are filled.
				case TASK_SHOP_DETAIL:
					TrackUtil.onEventEnd(this, "event_shopdetail_duration", "flag");
					TrackUtil.onStatusEventEnd(this, "event_shopdetail_flow", "");
					mShopDetail = readShopDetail(jsonObject);

					isStored = jsonObject.optString("isStored", "");
					// "0" and "2" both mean not favourited and "1" means favourited; any other
					// value leaves hasStored and the icon unchanged.
					if ("0".equals(isStored) || "2".equals(isStored)) {
						hasStored = false;
						collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_fav_normal, 0, 0);
					} else if ("1".equals(isStored)) {
						hasStored = true;
						collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_fav_pressed, 0, 0);
					}

					// 将已得到的商户信息存入数据库
					if (dbAdapter == null) {
						dbAdapter = new DBAdapter(this);
						dbAdapter.open();
					}
					Shop tempshop = new Shop();
					tempshop.id = mShopDetail.id;
					tempshop.name = mShopDetail.name;
					tempshop.photo = mShopDetail.img;
					tempshop.score = mShopDetail.score;
					tempshop.grade = mShopDetail.grade;
					tempshop.address = mShopDetail.address;
					tempshop.region = mShopDetail.region;
					tempshop.trade = mShopDetail.trade;
					dbAdapter.insert(tempshop);
					if (dbAdapter != null) {
						dbAdapter.close();
						dbAdapter = null;
					}
					updateUI();
					doAnim();
					break;
				case TASK_COLLECT:
					// A missing FLAG defaults to "0" and so counts as success. "1" means the shop
					// was already favourited, and anything else is a failure.
					if ("0".equals(jsonObject.optString("FLAG",
							"0"))) {
						hasStored = true;
						collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_fav_pressed, 0, 0);
						Toast.makeText(ShopDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

						//设置更新状态 用于我的收藏
						PreferenceUtil.saveValue(this, "store_alliance", "shop_add", "1");
					} else if ("1".equals(jsonObject.optString("FLAG", "1"))) {
						Toast.makeText(ShopDetailActivity.this, "已经收藏", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ShopDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case TASK_COLLECT_CANCLE:
					// The cancel reply is read from lowercase "flag", unlike the add reply; a
					// missing key defaults to "0" and counts as success.
					String flag = jsonObject.optString("flag", "0");
					if ("0".equals(flag)) {
						hasStored = false;
						collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_fav_normal, 0, 0);
						//设置取消状态 用于我的收藏
						PreferenceUtil.saveValue(this, "store_alliance", "shop_cancel", "1");
						Toast.makeText(ShopDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ShopDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
					break;
				// doAnim runs first because the branch can return early on an empty or malformed
				// DATA array, and the countdown must still advance.
				case TASK_SHOP_COMMENTS:
					doAnim();
					JSONArray array;
					try {
						array = jsonObject.getJSONArray("DATA");

						int len = array.length();
						if (len == 0) {
							tvComment.setText("暂无评论");
							findViewById(R.id.ll_first_comm).setVisibility(View.GONE);
							return;
						} else {
							findViewById(R.id.ll_first_comm).setOnClickListener(this);
						}

						ShopComment comment = null;
						// Shows only the first entry that ModelUtil.readComment can turn into a
						// comment; if none parse, the default texts stay.
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							comment = ModelUtil.readComment(json);
							if (null != comment) {
								break;
							}
						}

						if (null != comment) {
							userHead.setText(comment.userName);
							tvComment.setText(comment.cont);
							tv_kw.setText(Util.formatNumber(comment.kw));
							tv_fw.setText(Util.formatNumber(comment.fw));
							tv_hj.setText(Util.formatNumber(comment.hj));
							updateTime.setText(Util.formatTimeString(comment.updateTime));

							ImageView userPhoto = (ImageView) findViewById(R.id.uc_icon);
							userPhoto.setImageResource(R.drawable.img_load_failed);
							ImageLoadUtil.loadImg(this, comment.userPhoto, userPhoto);
						}

						String total_num = jsonObject.optString("TOTAL_NUM");
						// Any non-empty TOTAL_NUM reveals the comment entry and counts toward
						// num_check_comment. For example, comments arriving first give 1, then a
						// positive check-in count gives 2 and shows viewCheck.
						if (null != total_num && !total_num.equals("")) {
							tvNum.setText("点评");
							ll_check_comment.setVisibility(View.VISIBLE);
							tvNum.setVisibility(View.VISIBLE);
							num_check_comment++;
							if (num_check_comment == 2) {
								viewCheck.setVisibility(View.VISIBLE);
							}
						} else {
							tvNum.setText("点评");
						}
					} catch (JSONException e) {
						LogUtil.e(LOG_TAG, e.toString());
						tvComment.setText("暂无评论");
						findViewById(R.id.ll_first_comm).setVisibility(View.GONE);
						return;
					}
					break;
				case TASK_SHOP_COUNT:
					// A missing SHOP_CHECKIN counts as "0", which leaves the check-in entry
					// hidden. Only a value above zero reveals it and counts toward
					// num_check_comment.
					String shopCheckIn = jsonObject.optString("SHOP_CHECKIN", "0");//签到
					int staus = Integer.parseInt(shopCheckIn);

					if (staus > 0) {
						tvCheckin.setText("签到");
						ll_check_comment.setVisibility(View.VISIBLE);
						tvCheckin.setVisibility(View.VISIBLE);
						num_check_comment++;
						if (num_check_comment == 2) {
							viewCheck.setVisibility(View.VISIBLE);
						}
					} else {
						tvCheckin.setText("签到");
					}
					doAnim();
					break;
				case REQUEST_SHOPIMAGE:
					try {
						JSONArray shopImgs = jsonObject.getJSONArray("DATA");
						totalGl = shopImgs.length();

						list = new ArrayList<ShopImage>();
						// Entries that readShopImage returns null for are skipped, so list.size()
						// can be smaller than totalGl.
						for (int i = 0; i < totalGl; i++) {
							JSONObject json = shopImgs.getJSONObject(i);
							ShopImage shop = ModelUtil.readShopImage(json);
							if (shop != null) {
								list.add(shop);
							}else{
								continue;
							}
						}
						if (list.size() > 0) {
							shopImageViewAdapter = new ShopImageViewAdapter(ShopDetailActivity.this, list, title, glHotelImage);
							glHotelImage.setAdapter(shopImageViewAdapter);	
							glHotelImage.setOnItemClickListener(ShopDetailActivity.this);
							// With more than two images the gallery starts on the second one
							// (index 1); otherwise it starts on the first.
							if (list.size() > 2) {
								glHotelImage.setSelection(1);
							} else {
								glHotelImage.setSelection(0);
							}
							glHotelImage.setOnItemSelectedListener(ShopDetailActivity.this);
							ivShopLeft.setOnClickListener(ShopDetailActivity.this);
							ivShopRight.setOnClickListener(ShopDetailActivity.this);

						} else {
							flHotelImage.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						flHotelImage.setVisibility(View.GONE);
						glHotelImage.setVisibility(View.GONE);
						ivShopLeft.setVisibility(View.GONE);
						ivShopRight.setVisibility(View.GONE);
					}

					doAnim();
					break;
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess", e);
			}
		}
	}
	
	
	/**
	 * Fills the header, contact, offer and rating views from mShopDetail and derives the trade
	 * label. Any exception is logged, and views not yet set keep their layout defaults.
	 */
	private void updateUI() {
		try {
			tvTitle.setText(mShopDetail.name);// 商户名称
			tvShopTitle.setText(mShopDetail.name);// 商户名称
			tvType.setText(mShopDetail.trade);

			tvAddr.setText(mShopDetail.region);// 所属商圈
			if(Util.isNotEmpty(mShopDetail.grade)){
				// Shows the per-person price prefixed by the currency string, or a fixed unknown
				// text when GRADE is empty.
				tvGrade.setText("人均:"+ getResources().getString(R.string.rmb) + mShopDetail.grade);// 人均
			}else{
			    tvGrade.setText("人均:未知");
			}

			if (Util.isEmpty(mShopDetail.phone)) {
				tvPhone.setText("本商户暂未提供联系电话");
				// Removing the listener keeps the placeholder text from being offered as a number
				// to call.
				tvPhone.setOnClickListener(null);
			} else {
				tvPhone.setText(mShopDetail.phone);
			}
			tvAddress.setText(mShopDetail.address);
			fl_address.setOnClickListener(this);
			String trade = null;
			
			// Uses the second space-separated part of SHOP_TRADE when there is one. For example,
			// "A B" gives "B", while a single word is used whole. An empty trade leaves it null,
			// which setTrade maps to the default label.
			if( Util.isNotEmpty(mShopDetail.trade)){
			    String[] trades = mShopDetail.trade.split(" "); //[二级分类]之间有空格
                if (trades.length < 2) { 
                    trade = mShopDetail.trade;
                } else {
                    trade = trades[1];
                }
            }
			// The trade, region and discount are also published in static fields of
			// ShopDetailInfo, where other screens can read them.
			ShopDetailInfo.shopTrade = trade;
			
			ShopDetailInfo.shopRegion = mShopDetail.region ;
			setTrade(trade);

			if(Util.isEmpty(mShopDetail.commentcnt)){
				tvCommentcnt.setText(" 0 人已评价");
			}else{
				tvCommentcnt.setText(""+mShopDetail.commentcnt+" 人已评价");
			}
			
			// Each empty offer (discount, group buy, voucher) hides its row and its divider. When
			// all three are empty, the whole offer container is hidden as well.
			if(Util.isEmpty(mShopDetail.discount)){
				findViewById(R.id.ll_coupon_notice).setVisibility(View.GONE);
				findViewById(R.id.v1).setVisibility(View.GONE);
			}else{
				tvCoupon.setText(mShopDetail.discount);
			}
			
			if(Util.isEmpty(mShopDetail.groupBuy)){
				findViewById(R.id.ll_groupbuying).setVisibility(View.GONE);
				findViewById(R.id.v1).setVisibility(View.GONE);
			}else{
				tvGroupbuying.setText(mShopDetail.groupBuy);
			}
			
			if(Util.isEmpty(mShopDetail.voucher)){
				findViewById(R.id.ll_voucher).setVisibility(View.GONE);
				findViewById(R.id.v2).setVisibility(View.GONE);
			}else{
				tvVoucher.setText(mShopDetail.voucher);
			}
			if(Util.isEmpty(mShopDetail.discount)&&Util.isEmpty(mShopDetail.groupBuy)&&Util.isEmpty(mShopDetail.voucher)){
				findViewById(R.id.linear).setVisibility(View.GONE);
			}
			
			ShopDetailInfo.showCount = mShopDetail.discount;

			if (null != mShopDetail.kw){
				t_kw.setText(Util.formatNumber(mShopDetail.kw));
				t_fw.setText(Util.formatNumber(mShopDetail.fw));
				t_hj.setText(Util.formatNumber(mShopDetail.hj));
			}
			
			if(Util.isNotEmpty(mShopDetail.score)){
				tvScore.setText(mShopDetail.score+"分");
				// The rating bar takes the same score text, so SHOP_SCORE must parse as a float.
				scoreRB.setRating(Float.parseFloat(mShopDetail.score));
			}
			
			ImageLoadUtil.loadImg(this, mShopDetail.img, headIv, R.drawable.defaultpic_big);
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG,  "updateUI", ex);
		}
	}

	/**
	 * Maps the detail JSON onto a ShopDetail. optString yields "" for missing keys, so every
	 * string field is non-null.
	 */
	private ShopDetail readShopDetail(JSONObject json) {
		ShopDetail result = new ShopDetail();
		result.id = json.optString("ID");
		result.name = json.optString("NAME");
		result.img = json.optString("IMG");
		result.level = json.optString("LEVEL");
		result.kw = json.optString("KW_VAL");
		result.fw = json.optString("FW_VAL");
		result.hj = json.optString("HJ_VAL");
		result.address = json.optString("ADDRESS");
		result.phone = json.optString("PHONE");
		result.callCnt = json.optString("CALL_CNT");
		result.grade = json.optString("GRADE");
		result.discount = json.optString("DISCOUNT");
		// showDiscount is set only when a CONTENT key exists; an empty CONTENT falls back to the
		// DISCOUNT text.
		if(json.has("CONTENT")){
			String content = json.optString("CONTENT");
			if(content != null && content.length()>0){
				result.showDiscount = content;
			}else{
				result.showDiscount = result.discount;
			}			
		}
		result.score = json.optString("SHOP_SCORE");
		result.sort = json.optString("SORT");
		result.trade = json.optString("SHOP_TRADE");
		result.region = json.optString("SHOP_REGION");
		result.commentcnt = json.optString("SHOP_COMMENTCNT");

		//坐标地址
		result.googleMapLong = json.optString("GOOGLE_MAP_LONG");
		result.googleMapDim = json.optString("GOOGLE_MAP_DIM");
		result.baiduMapLong = json.optString("BAIDU_MAP_LONG");
		result.baiduMapDim = json.optString("BAIDU_MAP_DIM");

		return result;
	}

	@Override
	public void onClick(View v) {
		try {
			int x = v.getLeft();
			int y = v.getTop();
	
			switch (v.getId()) {
			case R.id.btn_return:
				UMengUtil.onEvent(this, "shopDetailReturn");
				finish();
				break;
			case R.id.tv_phone:
				UMengUtil.onEvent(this, "shopDetailPhone");
				if (!"".equals(tvPhone.getText().toString())) {
					// Several numbers separated by commas become separate choices in the picker;
					// text without a comma is offered as a single number.
					String[] phones = tvPhone.getText().toString().split(",");
					if (phones.length <= 1) {
						phones = new String[] { tvPhone.getText().toString()};
					}
					showCallPick(phones);
				}
				break;
			case R.id.ivShopLeft:
				// The arrows move the gallery by sending it the same left/right key events a D-pad
				// would.
				glHotelImage.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				break;
	
			case R.id.ivShopRight:
				glHotelImage.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				break;
			case R.id.ll_coupon_notice: //优惠券词条
				if(mShopDetail!=null){
					Intent intent = new Intent(this, UseHelpActivity.class);
					intent.putExtra("name", mShopDetail.discount);
					intent.putExtra("discount", mShopDetail.showDiscount);
					startActivity(intent);
				}
				break;
			case R.id.ll_groupbuying: //团购
				Intent intent_groupPurchase = new Intent(this,GroupPurchaseDetailsActivity.class);
				intent_groupPurchase.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case R.id.ll_voucher://代金券
				Intent intent_voucher = new Intent(this,ElectronicCardVoucherDeatilActivity.class);
				intent_voucher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_voucher);
				break;
			case R.id.open_now: //立即开通
				// A logged-in user with operator code "ZGYD" and isJiangXi goes to the web page
				// built by jiangxiH5; everyone else opens the native membership screen.
				if (isLogon() && "ZGYD".equals(AccountInfo.OPERATOR_CODE) && AccountInfo.isJiangXi) {
					//移动用户登录，江西区域，跳转h5页面
					jiangxiH5();
				} else {
					Intent intent_member = new Intent(this,MemberShlmOpenActivity.class);
					intent_member.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent_member);
				}
				break;
			case R.id.more_right: //更多权益
				if (isLogon() && "ZGYD".equals(AccountInfo.OPERATOR_CODE) && AccountInfo.isJiangXi) {
					//移动用户登录，江西区域，跳转h5页面
					jiangxiH5();
				} else {
					Intent intent_member_more = new Intent(this,WebViewActivity.class);
					String url = "http://m.lifeportal.example/vip-lottery/vipRight/viprightclient.jsp";
					intent_member_more.putExtra("URL", url);
					intent_member_more.putExtra("TITLE", R.string.member_rights);
					startActivity(intent_member_more);
				}
				break;
			case R.id.fl_address:
				UMengUtil.onEvent(this, "shopDetailMap");
				if (null != mShopDetail) {
					// Passes both the GOOGLE_MAP and BAIDU_MAP coordinate pairs so
					// CallInstallMap.Locate has both to work with.
					CallInstallMap.Locate(this, mShopDetail.name, mShopDetail.googleMapLong, mShopDetail.googleMapDim , 
							mShopDetail.baiduMapLong, mShopDetail.baiduMapDim);
				}
				break;
			case R.id.tv_checkin:
				UMengUtil.onEvent(this, "shopDetailCheckin");
	
				if (null == mShopDetail) {
					showToast(R.string.have_not_shop_detail);
					return;
				}
				Intent intent = new Intent(this, ShopCheckinActivity.class);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            
				intent.putExtra("SHOP_DETAIL", mShopDetail);
				intent.putExtra("SHOP_COUNT", mShopDetail.discount);
				startActivity(intent);
				break;
			case R.id.tv_comment_num:
			case R.id.ll_first_comm:
				UMengUtil.onEvent(this, "shopDetailComment");
				if (null == mShopDetail) {
					showToast(R.string.have_not_shop_detail);
					return;
				}
				Intent intent_review = new Intent(this, ReviewsActivity.class);
				intent_review.putExtra("SHOP_DETAIL", mShopDetail);
				intent_review.putExtra("SHOP_TRADE_VALUE", tradeValue);
				intent_review.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
				startActivity(intent_review);
				break;
			case R.id.tv_checkin_foot:
				UMengUtil.onEvent(this, "checkinListCi");
				// setAutoDo(false) stops the button acting on its own. The listener below does the
				// real work only when the ripple animation ends. The ripple origin is the button's
				// centre, (left + width/2, top + height/2).
				MaterialButton btnButton = (MaterialButton) v;
				btnButton.setAutoDo(false);// 点击后先不执行
				btnButton.setPaintXY(v.getWidth() / 2 + x, v.getHeight() / 2 + y);
				btnButton.startMoveRoundAnimatorNew(300);// 设置一些变量
				btnButton.set.addListener(new Animator.AnimatorListener() {
	
					@Override
					public void onAnimationStart(Animator animation) {
					}
	
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
	
					@Override
					public void onAnimationEnd(Animator animation) {
						if (null == mShopDetail) {
							showToast(R.string.have_not_shop_detail);
							return;
						}
	
						// Not logged in: record clickType 1 so changeActivity opens the check-in
						// comment screen after login. A user without a terminal id is asked to
						// bind a phone instead.
						if (!isLogon()) {
							clickType = 1;
							doLogin();
						} else if (null == AccountInfo.terminalId || AccountInfo.terminalId.length() == 0) {
							showDialog(DIALOG_BIND_PHONE);
						} else {
							Intent intent = new Intent(ShopDetailActivity.this, ShopCheckinCommentActivity.class);
							intent.putExtra("SHOP_DETAIL", mShopDetail);
							intent.putExtra("SHOP_COUNT", mShopDetail.discount);
							startActivityForResult(intent,REQUEST_CHECKIN);
						}
					}
	
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				btnButton.set.start();
				break;
			case R.id.tv_remark_foot:
				UMengUtil.onEvent(this, "commentListCom");
				MaterialButton btnButtonRemark = (MaterialButton) v;
				btnButtonRemark.setAutoDo(false);// 点击后先不执行
				// The ripple origin is shifted left by half the width. For example, a button at
				// left 300 with width 100 and top 0, height 80 paints from (250, 40).
				btnButtonRemark.setPaintXY(x - v.getWidth() / 2, v.getHeight() / 2 + y);
				btnButtonRemark.startMoveRoundAnimatorNew(300);// 设置一些变量
				btnButtonRemark.set.addListener(new Animator.AnimatorListener() {
	
					@Override
					public void onAnimationStart(Animator animation) {
					}
	
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
	
					@Override
					public void onAnimationEnd(Animator animation) {
						if (null == mShopDetail) {
							showToast(R.string.have_not_shop_detail);
							return;
						}
	
						// Same flow as check-in, but clickType 2 resumes into the add-comment
						// screen.
						if (!isLogon()) {
							clickType = 2;
							doLogin();
						} else if (null == AccountInfo.terminalId || AccountInfo.terminalId.length() == 0) {
							showDialog(DIALOG_BIND_PHONE);
						} else {
							Intent intent = new Intent(ShopDetailActivity.this, AddComment.class);
	
							intent.putExtra("SHOP_DETAIL", mShopDetail);
							intent.putExtra("SHOP_TRADE_VALUE", tradeValue);
	
							startActivityForResult(intent,REQUEST_CHECKIN);
						}
					}
	
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				btnButtonRemark.set.start();
				break;
			case R.id.tv_collect:
				UMengUtil.onEvent(this, "shopDetailFav");
				MaterialButton btnButtonCollect = (MaterialButton) v;
				btnButtonCollect.setAutoDo(false);// 点击后先不执行
				// The offset here is 1.5 widths left of the button's left edge; share below uses
				// 2.5.
				btnButtonCollect.setPaintXY(x - v.getWidth() * 3 / 2, v.getHeight() / 2 + y);
				btnButtonCollect.startMoveRoundAnimatorNew(300);
				btnButtonCollect.set.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
	
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
	
					@Override
					public void onAnimationEnd(Animator animation) {
						// hasStored decides the action at the moment the animation ends, not at
						// the time of the click.
						if (hasStored) {
							cancleCollect();
						} else {
							doCollect();
						}
					}
	
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				btnButtonCollect.set.start();
				break;
			case R.id.tv_share:
				try {
					UMengUtil.onEvent(this, "shopDetailShare");
					MaterialButton btnButtonShare = (MaterialButton) v;
					btnButtonShare.setAutoDo(false);// 点击后先不执行
					btnButtonShare.setPaintXY(x - v.getWidth() * 5 / 2, v.getHeight() / 2 + y);
					btnButtonShare.startMoveRoundAnimatorNew(300);
					btnButtonShare.set.addListener(new Animator.AnimatorListener() {				
						@Override
						public void onAnimationStart(Animator animation) {
						}	
						@Override
						public void onAnimationRepeat(Animator animation) {
						}	
						@Override
						public void onAnimationEnd(Animator animation) {
							// Sharing needs the loaded detail for the shop name inserted into the
							// text and for the image URL.
							if (null == mShopDetail) {
								showToast(R.string.have_not_shop_detail);
								return;
							}

							String text = String.format("HI，使用12580和生活客户端可以至<%s>享受最高折扣，赶快来试下！下载地址：http://shopguide.example/zw", mShopDetail.name);
							String urlImage = mShopDetail.img;
							String urlId = "http://shopguide.example/zw";
							int shareType = 2;
							Util.showShare(shareType, false, null, 
									text, null, urlImage,	urlId,"", "", ShopDetailActivity.this, "");
						}							
						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					btnButtonShare.set.start();
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onClick", e);
					showToast("分享失败！");
				}		
				break;
			default:
				super.onClick(v);
				break;
			}
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG,  "onClick", ex);
		}
	}

	//取消收藏
	private void cancleCollect() {
		if (super.isLogon() && AccountInfo.mallUserId != null && AccountInfo.mallUserId.trim().length() != 0) {
			if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
				HttpTask taskCollect = new HttpTask(TASK_COLLECT_CANCLE, this);
				JSONObject json = new JSONObject();

				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				try {
					json.put("VERSION", version);
					// mShopDetail must already be loaded here. A missing detail makes these puts
					// throw, and the request is still sent with whatever fields were set before
					// that.
					json.put("SHOP_NAME", mShopDetail.name);
					json.put("SHOP_IMG", mShopDetail.img);
					json.put("TERMINAL", AccountInfo.terminalId);
					json.put("TAG", 2);
					json.put("SHOP_ID", shopId);
					json.put("USER_ID", AccountInfo.mallUserId);
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
				}
				taskCollect.execute("http://api.shopguide.example:8080/client/shopFavOption", json.toString(), kw, sid);
			} else {
				showDialog(DIALOG_BIND_PHONE);
			}
		} else {
			super.doLogin();
		}
	}

	//添加收藏
	private void doCollect() {
		if (super.isLogon() && AccountInfo.mallUserId != null && AccountInfo.mallUserId.trim().length() != 0) {
			// Already favourited shops are refused locally without a request.
			if (hasStored){
				showToast("改商品已收藏，请勿重复收藏");
			} else {
				HttpTask taskCollect = new HttpTask(TASK_COLLECT, this);
	
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				JSONObject json = new JSONObject();
				try {
					json.put("VERSION", version);
					json.put("KW", kw);
					json.put("SID", sid);
					json.put("SHOP_ID", shopId);
					json.put("SHOP_NAME", mShopDetail.name);
					json.put("SHOP_IMG", mShopDetail.img);
					json.put("TAG", 1);
					json.put("USER_ID", AccountInfo.mallUserId);
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
				}
				taskCollect.execute("http://api.shopguide.example:8080/client/shopFavOption", json.toString(), kw, sid);
			}
		} else {
			super.doLogin();
		}
	}

	//显示拨打电话窗口
	private AlertDialog altdlg;
	private ListView lvPhone;
	private CallAdapter calladpter;

	/**
	 * The dialog is shown first and its window content replaced afterwards. The ListView is looked
	 * up through the dialog, so the lookup must come after setContentView.
	 */
	private void showCallPick(String[] phones) {
		altdlg = new AlertDialog.Builder(this).create();
		altdlg.show();
		altdlg.setCanceledOnTouchOutside(true);
		altdlg.getWindow().setContentView(getLayoutInflater().inflate(R.layout.phone_book,null));

		lvPhone = (ListView) altdlg.findViewById(R.id.list_phone_book);
		lvPhone.setOnItemClickListener(this);
		calladpter = new CallAdapter(this, phones);
		lvPhone.setAdapter(calladpter);

	}

	//获取评论列表首页
	private void executeQueryComments() {
		shopCommentsTask = new HttpTask(TASK_SHOP_COMMENTS, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("SHOP_ID", shopId);
			json.put("PAGE_NO", "1");// 页号
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			shopCommentsTask.execute("http://api.shopguide.example:8080/client/shopcomment",
					json.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
	}

	//获取商户图片
	private void httpRequestShopImage() {
		HttpTask httptask = new HttpTask(REQUEST_SHOPIMAGE, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("SHOP_ID", shopId);
			json.put("PAGE_NO", String.valueOf(pageNo));

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			httptask.execute("http://api.shopguide.example:8080/client/shopDish", json.toString(), kw, sid);
			showInfoProgressDialog();
		} catch (Exception e) {

		}
	}

	@Override
	public void onRetry() {
		executeQueryComments();
	}

	@Override
	public void onRestart() {
		requestShopCount();

		super.onRestart();
	}

	//添加收藏
	private void addCollectInfo(ShopDetail shop) {
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
		}
		if (!dbAdapter.updateCollectShopInfo(shop)) {
			dbAdapter.insertCollectShopInfo(shop);
		}
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		try {
			HttpTask task = new HttpTask(9, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", version);
			json.put("USER_ID", AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
			json.put("TERMINAL_ID",AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);

			json.put("SHOP_ID", shopId);
			json.put("SHOP_NAME", mShopDetail.name);
			// An image URL longer than 35 characters is sent from index 34 on; a shorter or null
			// one is sent as an empty string.
			if (mShopDetail.img != null && mShopDetail.img.length() > 35) {
				json.put("SHOP_IMG",mShopDetail.img.substring(34));
			} else {
				json.put("SHOP_IMG","");
			}
			
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("TAG", 1);
			task.execute("http://api.shopguide.example:8080/client/shopFavOption", json.toString(), kw, sid);
			showInfoProgressDialog();
		} catch (Exception e) {
		}
	}

	@Override
	public void changeActivity() {
		super.changeActivity();
		switch (clickType) {
		case 1:
			Intent intent = new Intent(this, ShopCheckinCommentActivity.class);						
			intent.putExtra("SHOP_DETAIL", mShopDetail);
			intent.putExtra("SHOP_COUNT", mShopDetail.discount);
			startActivityForResult(intent,REQUEST_CHECKIN);
			break;
		case 2:
			Intent intent2 = new Intent(this, AddComment.class);
			intent2.putExtra("SHOP_DETAIL", mShopDetail);
			intent2.putExtra("SHOP_TRADE_VALUE", tradeValue);
			startActivityForResult(intent2,REQUEST_CHECKIN);
			break;
		case 3:
			addCollectInfo(mShopDetail);
			break;
		}
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> adp, View arg1, int position, long arg3) {
				// The phone list and the gallery share this listener and are told apart by adapter
				// identity. Phone items are plain number strings, and the dialog is dismissed
				// before dialling.
				if ( adp.equals(lvPhone)) {
					String call_num = (String) adp.getItemAtPosition(position);
					altdlg.dismiss();
					Util.call(this,call_num);
				
				} else if (adp.equals(glHotelImage)) {
					try {
						// The viewer gets the tapped position and the whole parsed list, so
						// positions line up with list indexes.
						Intent intent = new Intent(ShopDetailActivity.this, ShopImageViewActivity.class);
						intent.putExtra("IMG_POS", position);
						intent.putExtra("ARRAY", list);
						startActivity(intent);
					} catch (Exception e) {
						LogUtil.w(LOG_TAG,  e);
					}
				}		
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Only gallery selections are recorded.
		if (arg0.equals(glHotelImage)) {
			position = arg2;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {		
	}

	/**
	 * Maps the trade text to the rating label shown on the shop and comment headers; the same
	 * value is passed on to the review and add-comment screens. Empty input and anything unmatched
	 * give "舒适". The checks run in order, so the first category found in the text wins.
	 */
	private void setTrade(String data){
		String tempTrade = data;
		if(Util.isEmpty(tempTrade)){
			tradeValue = "舒适";
		}else{			
			// Strips all whitespace before matching. For example, " 美食 " becomes "美食", which gives
			// "口味".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");  
			Matcher m = p.matcher(tempTrade);  
			tempTrade = m.replaceAll("");  
			if(tempTrade==null || tempTrade.length()==0){
				tradeValue = "舒适";
			}else if(tempTrade.contains("美食")){
				tradeValue = "口味";
			}else if(tempTrade.contains("休闲娱乐")){
				tradeValue = "舒适";
			}else if(tempTrade.contains("生活服务")){
				tradeValue = "效果";
			}else if(tempTrade.contains("购物")){
				tradeValue = "质量";
			}else if(tempTrade.contains("美容健身")){
				tradeValue = "效果";
			}else if(tempTrade.contains("旅游酒店")){
				tradeValue = "舒适";
			}else if(tempTrade.contains("教育培训")){
				tradeValue = "效果";
			}else{				
				tradeValue = "舒适";
			}
		}
		
		TextView shopTrade = (TextView)findViewById(R.id.shopTrade);
		TextView commentTrade = (TextView)findViewById(R.id.commentTrade);

		shopTrade.setText(tradeValue);
		commentTrade.setText(tradeValue);
		
	}
	
	/**
	 * Builds "terminalId,uid", Base64-encodes it, URL-encodes the result and appends it directly
	 * to the end of the page URL before opening it in WebViewActivity.
	 */
	private void jiangxiH5(){
		Intent intent = new Intent(this, WebViewActivity.class);
		String code = AccountInfo.terminalId + "," + AccountInfo.uid;
		byte[] basecode=   Base64.encode(code.getBytes());
		String s = new String(basecode);
		String result = URLEncoder.encode(s);
		String url = "http://api.shopguide.example/h5-market-activity/actCenter/index.html?h=0&l=3&r=2" + result;		
		intent.putExtra("URL", url);
		startActivity(intent);	
	}
	
}
