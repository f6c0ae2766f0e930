/*
 * Shows one kind of saved favourite, chosen by the "type" extra (1 merchants, 2 coupons, 3
 * topics), and lets the user select and delete entries. Loading goes out through CollectManager2
 * with "get_collect", and the reply is passed to the CollectManager singleton. This screen's
 * observer turns any CollectDto it receives into the three display lists and posts message 10000,
 * so the main-thread handler sets visibility and rebuilds all three adapters. Deleting reads
 * comma-joined ids from the current type's adapter, sends them as CollectParam entries with
 * "del_collect", and each delete reply posts a message whose handling reloads the data. Edit mode
 * is one flag applied to all three adapters, and changes to it are followed by message 11111 to
 * redraw the bottom button bar.
 */
package cn.com.altara.client12580.presentation.view.favourites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.StringUtils;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.net.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager2;
import cn.com.altara.client12580.presentation.model.dto.ColCouponDto;
import cn.com.altara.client12580.presentation.model.dto.ColMerchantDto;
import cn.com.altara.client12580.presentation.model.dto.ColSpecialDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.NewCouponDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.CouponListAdapter;
import cn.com.altara.client12580.presentation.view.adapter.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.adapter.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 我收藏的界面
 * 
 * 
 */
public class FavActivity extends BaseActivity {

	// 商家Adapter
	ShopListAdapter shopAdapter;
	// 优惠券Adapter
	CouponListAdapter couponAdapter;
	// 专题Adapter
	TopicListAdapter topicAdapter;

	// 数据加载中
	ProgressDialog progressDialog;
	// 本地Intent
	private Intent intent;
	private TextView titleText;

	/**
	 * Top delete button; it is hidden while edit mode is on, when the bar in deleteAllLayout takes
	 * over.
	 */
	Button deleteButton;

	/**
	 * Holds the three list views; shown after a load only when at least one list has entries.
	 */
	LinearLayout listLayout;
	FrameLayout frameLayout;

	ListView shopListView;
	/**
	 * Shows the favourite coupons through couponAdapter.
	 */
	ListView rebateListView;
	ListView topicListView;
	/**
	 * Shown instead of the lists when a load succeeds but all three lists are empty.
	 */
	TextView noResultView;

	/**
	 * Bottom bar with select-all and cancel, made visible only in edit mode by the handler's 11111
	 * branch.
	 */
	LinearLayout deleteAllLayout;
	/**
	 * Outside edit mode a press opens edit mode; inside it the label switches to delete and a
	 * press starts the deletion.
	 */
	Button deleteSelectButton;
	Button deleteAllButton;
	private Button deleteCancelButton;

	// 收藏类型，默认为商家
	int favType = 1;

	private int pageCount = 0;

	// 是否为全选模式
	public static boolean selectAllShops = false;
	/**
	 * Per-type select-all flags: each press of delete_all passes the current value to that
	 * adapter's toggleSelectAll and then flips it. Being static, they outlive one screen instance;
	 * cancel and the back key reset them.
	 */
	public static boolean selectAllCoupons = false;
	public static boolean selectAllTopics = false;
	/**
	 * Drives only the select-all button label, and covers all types at once; true means the label
	 * offers to cancel the selection.
	 */
	public static boolean selectAllItems = false;

	/**
	 * Compared with the current list size in delete_select to decide whether to ask for
	 * confirmation; in this class they are only reset to zero, when the delete button opens edit
	 * mode.
	 */
	public static int selectedShopCount = 0;
	public static int selectedCouponCount = 0;
	public static int selectedTopicCount = 0;

	// 商家
	ArrayList<ShopListDto> shopList = new ArrayList<ShopListDto>();
	// 优惠券
	ArrayList<NewCouponDto> couponList = new ArrayList<NewCouponDto>();
	// Topic
	ArrayList<SpecialListDto> topicList = new ArrayList<SpecialListDto>();
	/**
	 * The activity itself, used as the Context for dialogs, adapters and intents.
	 */
	Context context = this;

	/**
	 * True while rows are selectable; item taps open details only when false, and the handler's
	 * 11111 branch reads it to lay out the buttons.
	 */
	boolean editMode = false;

	/**
	 * Sends both the get_collect loads and the del_collect deletions.
	 */
	private CollectManager2 collectRequest = new CollectManager2();

	/**
	 * Comma-separated selections per type; delete_select reads them to check for an empty
	 * selection, and the build*Params methods overwrite them right before each delete request.
	 */
	private String merchantIds = "";
	private String couponIds = "";
	private String topicIds = "";

	/**
	 * Last CollectDto received; the handler shows lists only when it is non-null.
	 */
	private CollectDto collectDto = null;

	// 管理器
	private CollectManager collectManager = null;
	// 数据接收器
	private Observer dataObserver = null;

	/**
	 * Failure panel; only the 33333 branch shows it, and loadData hides it before each request.
	 */
	View failLoadView = null;

	boolean loading = false;

	private TextView failTextView = null;
	private Button refreshButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound first because updateTitle and loadData both touch them; the observer is
		// registered before loadData so it is already in place when the reply is routed through
		// the manager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_activity);

		bindViews();
		bindListeners();

		intent = getIntent();

		// 获取收藏类型
		if (null != intent) {
			// A missing extra falls back to 1 (merchants); values outside 1 to 3 leave the title
			// unset and send no load request.
			favType = intent.getIntExtra("type", 1);
		}
		// 更新Title
		updateTitle();

		// 数据模式
		dataObserver = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// 获取返回的数据对象
				if (data instanceof CollectDto) {
					CollectDto collectDto = (CollectDto) data;
					FavActivity.this.handleCollectResult(collectDto);
					Message msg = new Message();
					msg.what = 10000;
					handler.sendMessage(msg);
				}
			}
		};

		// The manager is a singleton that outlives this screen, so the observer has to be removed
		// in onDestroy.
		collectManager = CollectManager.getInstance();
		// 添加到数据管理器中
		collectManager.addObserver(dataObserver);
		loadData();
	}

	// 更新标题
	public void updateTitle() {
		// Only types 1 to 3 set a title; any other value keeps the layout's text.
		switch (favType) {
		case 1:
			titleText.setText(getResources().getString(R.string.my_fav_shop));
			break;
		case 2:
			titleText.setText(getResources().getString(R.string.my_fav_coupon));
			break;
		case 3:
			titleText.setText(getResources().getString(R.string.my_fav_topic));
			break;
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then requests the favourites of the current type;
	 * the three branches differ only in the category string. The dialog is dismissed by the
	 * handler's 10000 branch, which the observer posts when the manager hands it a CollectDto.
	 */
	private void loadData() {
		// 加载中
		showLoadingDialog();
		failLoadView.setVisibility(View.GONE);
		// 收藏的接口
		switch (favType) {
		case 1:
			collectRequest.requestByType(new ResponseListener() {

				@Override
				public void onResponse(RequestResultObj obj) {
					collectManager.onResult(obj);
				}
			}, "merchant", "get_collect");
			break;
		case 2:
			collectRequest.requestByType(new ResponseListener() {

				@Override
				public void onResponse(RequestResultObj obj) {
					collectManager.onResult(obj);
				}
			}, "coupon", "get_collect");
			break;
		case 3:
			collectRequest.requestByType(new ResponseListener() {

				@Override
				public void onResponse(RequestResultObj obj) {
					collectManager.onResult(obj);
				}
			}, "special", "get_collect");
			break;
		}
	}

	/**
	 * Gathers the face image URL of every topic and requests them in one resource_fetch call;
	 * nothing is sent for an empty topic list.
	 */
	final void loadTopicImages() {
		// 专题搜索图片
		List<String> imgList = new ArrayList<String>();
		for (SpecialListDto topicListPojo : topicList) {
			imgList.add(topicListPojo.getFace_img_url());
		}
		if (imgList.size() > 0) {
			RequestFactory.fetch(new ResponseListenerAdapter(), imgList, "ARTICLE_IMAGE", "resource_fetch");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 删除观察者
		collectManager.deleteObserver(dataObserver);
		dataObserver = null;
	}

	/**
	 * Collect数据处理
	 */
	private void handleCollectResult(CollectDto dDto) {
		// Only sections present in the reply replace their list; a null section keeps the previous
		// list. Any exception stops the remaining conversions and posts 33333.
		try {
			collectDto = dDto;

			if (dDto.getMerchant() != null) { // 商家收藏
				shopList = (ArrayList<ShopListDto>) toShopList(dDto.getMerchant());
			}

			if (dDto.getSpecial() != null) { // 专题收藏
				topicList = (ArrayList<SpecialListDto>) toTopicList(dDto.getSpecial());
			}

			if (dDto.getCoupon() != null) {
				couponList = (ArrayList<NewCouponDto>) toCouponList(dDto.getCoupon());
				couponList = sortCoupons(couponList);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(33333);
		}
	}

	/**
	 * Groups coupons while keeping input order inside each group: 1 to 10 days left, then more
	 * than 10, then 0 or fewer. Example: left days [15, 3, -2, 10] become [3, 10, 15, -2]. A null
	 * input yields an empty list.
	 */
	private ArrayList<NewCouponDto> sortCoupons(List<NewCouponDto> couponList) {
		ArrayList<NewCouponDto> resultList = new ArrayList<NewCouponDto>();
		if (isListPresent(couponList)) {
			for (NewCouponDto tempDto : couponList) {
				if (tempDto.getLeftDay() > 0 && tempDto.getLeftDay() <= 10) {
					resultList.add(tempDto);
				}
			}

			for (NewCouponDto tempDto : couponList) {
				if (tempDto.getLeftDay() > 10) {
					resultList.add(tempDto);
				}
			}

			for (NewCouponDto tempDto : couponList) {
				if (tempDto.getLeftDay() <= 0) {
					resultList.add(tempDto);
				}
			}
		}
		return resultList;
	}

	/**
	 * Only id, name and address are copied from each merchant entry; no other ShopListDto field is
	 * set here.
	 */
	private ArrayList<ShopListDto> toShopList(List<ColMerchantDto> srcList) {
		ArrayList<ShopListDto> tempList = new ArrayList<ShopListDto>();
		if (isListPresent(srcList)) {
			for (ColMerchantDto dDto : srcList) {
				ShopListDto shopDto = new ShopListDto();
				shopDto.setId(dDto.getMerchant_id());
				shopDto.setName(dDto.getMerchant_name());
				shopDto.setAddress(dDto.getAddress());

				tempList.add(shopDto);
			}
		}
		return tempList;
	}

	/**
	 * days_past is stored as leftDay, which sortCoupons then uses for grouping.
	 */
	private ArrayList<NewCouponDto> toCouponList(List<ColCouponDto> origList) {
		ArrayList<NewCouponDto> newList = new ArrayList<NewCouponDto>();
		if (isListPresent(origList)) {
			for (ColCouponDto dDto : origList) {
				NewCouponDto couponPojo = new NewCouponDto();
				couponPojo.setId(dDto.getCoupon_id());
				couponPojo.setName(dDto.getCoupon_title());
				couponPojo.setDescription(dDto.getDescription());
				couponPojo.setCount(dDto.getCoupon_count());
				couponPojo.setExpirationdate(dDto.getEndtime());
				couponPojo.setLeftDay(dDto.getDays_past());
				newList.add(couponPojo);
			}
		}
		return newList;
	}

	/**
	 * face_img_url comes from special_image; loadTopicImages reads it back from these objects.
	 */
	private ArrayList<SpecialListDto> toTopicList(List<ColSpecialDto> origList) {
		ArrayList<SpecialListDto> newList = new ArrayList<SpecialListDto>();
		if (isListPresent(origList)) {
			for (ColSpecialDto dDto : origList) {
				SpecialListDto topicDto = new SpecialListDto();
				topicDto.setId(dDto.getSpecial_id());
				topicDto.setTitle(dDto.getSpecial_title());
				topicDto.setFace_img_url(dDto.getSpecial_image());
				newList.add(topicDto);
			}
		}

		return newList;
	}

	/**
	 * 集合是否存在
	 * 
	 * @param list
	 */
	private boolean isListPresent(final List list) {
		// Only a null check: an empty list counts as present, so callers add size checks where
		// emptiness matters.
		return list != null ? true : false;
	}

	/**
	 * 加载框
	 */
	private void showLoadingDialog() {
		// Non-cancelable, so the user can't dismiss it; the handler dismisses it and clears the
		// field once a reply arrives.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.details_far_update));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 显示删除确认框
	 */
	private void showDeleteConfirm() {
		// Reached only when every entry of the current type is selected; the message text depends
		// on favType, and confirming runs deleteAndRefresh.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.dialog_title_prompt));
		switch (favType) {
		case 1:
			builder.setMessage(getString(R.string.fav_delete_warn1));
			break;
		case 2:
			builder.setMessage(getString(R.string.fav_delete_warn2));
			break;
		case 3:
			builder.setMessage(getString(R.string.fav_delete_warn3));
			break;
		}
		builder.setPositiveButton(getResources().getString(R.string.dialog_button_positive), new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAndRefresh();
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.dialog_button_negative), new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// Shared listener for the four buttons wired in bindListeners, dispatched by view id.
		switch (v.getId()) {
		case R.id.delete:
			// Opening edit mode from here also resets the select-all label state and the selection
			// counts; a press while already in edit mode does nothing.
			if (!editMode) {
				enterEditMode();
				deleteButton.setVisibility(View.INVISIBLE);
				selectAllItems = false;
				selectedShopCount = 0;
				selectedCouponCount = 0;
				selectedTopicCount = 0;
				deleteAllButton.setText(getString(R.string.fav_select_all));
			}
			break;
		// 删除选择项
		case R.id.delete_select:
			ActionLogger.log("", getClass().getName());

			if (editMode) {
				// All three adapters are read, so a selection in any list keeps the screen in edit
				// mode, although only the current type is deleted below.
				merchantIds = shopAdapter.getSelectedIds();
				couponIds = couponAdapter.getSelectedIds();
				topicIds = topicAdapter.getSelectedIds();

				// Nothing selected anywhere: leave edit mode without any request and redraw the
				// buttons.
				if ("".equals(merchantIds) && "".equals(couponIds) && "".equals(topicIds)) {
					editMode = false;
					shopAdapter.setEditMode(editMode);
					couponAdapter.setEditMode(editMode);
					topicAdapter.setEditMode(editMode);

					Message msg = new Message();
					msg.what = 11111;
					handler.sendMessage(msg);
				} else {

					switch (favType) {
					case 1:

						// Selecting the whole list asks for confirmation first, while a partial
						// selection deletes right away. Example: 3 merchants with
						// selectedShopCount 3 shows the dialog; 2 of 3 does not.
						if (selectedShopCount == shopList.size()) {
							showDeleteConfirm();
						} else {
							deleteAndRefresh();
						}
						break;
					case 2:
						if (selectedCouponCount == couponList.size()) {
							showDeleteConfirm();
						} else {
							deleteAndRefresh();
						}
						break;
					case 3:
						if (selectedTopicCount == topicList.size()) {
							showDeleteConfirm();
						} else {
							deleteAndRefresh();
						}
						break;
					}
				}
			} else {
				// Outside edit mode this button only opens edit mode.
				enterEditMode();
			}
			break;
		// 全选 根据不同的类型去选择数据
		case R.id.delete_all:
			// The flag's value is passed before it is flipped, so the first press after a reset
			// sends false.
			switch (favType) {
			case 1:
				shopAdapter.toggleSelectAll(selectAllShops);
				if (selectAllShops) {
					selectAllShops = false;
				} else {
					selectAllShops = true;
				}
				break;
			case 2:
				couponAdapter.toggleSelectAll(selectAllCoupons);
				if (selectAllCoupons) {
					selectAllCoupons = false;
				} else {
					selectAllCoupons = true;
				}
				break;
			case 3:
				topicAdapter.toggleSelectAll(selectAllTopics);
				if (selectAllTopics) {
					selectAllTopics = false;
				} else {
					selectAllTopics = true;
				}
				break;
			}

			// The label follows selectAllItems, which is separate from the per-type flags toggled
			// above.
			if (selectAllItems) {
				deleteAllButton.setText(getString(R.string.fav_select_all));
				selectAllItems = false;
			} else {
				deleteAllButton.setText(getString(R.string.fav_select_all_cancel));
				selectAllItems = true;
			}

			Message msgs = new Message();
			msgs.what = 11111;
			handler.sendMessage(msgs);
			break;
		// Unlike the back key, cancel also clears every adapter's selection.
		case R.id.delete_cancel:
			editMode = false;
			selectAllShops = false;
			selectAllCoupons = false;
			selectAllTopics = false;
			shopAdapter.setEditMode(editMode);
			couponAdapter.setEditMode(editMode);
			topicAdapter.setEditMode(editMode);
			shopAdapter.clearSelection();
			couponAdapter.clearSelection();
			topicAdapter.clearSelection();
			deleteButton.setVisibility(View.VISIBLE);

			Message msgss = new Message();
			msgss.what = 11111;
			handler.sendMessage(msgss);
			break;
		}
	}

	/**
	 * 删除商家
	 */
	private void deleteShops(final CollectParam param) {
		// Sends the selected merchants with del_collect; the reply clears the deleting dialog and
		// posts 12345, whose handler branch reloads through loadData. Exceptions inside the
		// callback are only logged.
		collectRequest.requestByParams(new ResponseListener() {

			@Override
			public void onResponse(RequestResultObj response) {

				try {
					Message msg = new Message();
					msg.what = 12345;
					msg.obj = response;
					if (progressDialog != null) {
						progressDialog.cancel();
						progressDialog = null;
					}
					handler.sendMessage(msg);
				} catch (final Exception exc) {
					Log.e("ColIndexTabActivity", exc.getMessage(), exc);
				}
			}
		}, buildShopParams(param), "del_collect");
	}

	/**
	 * 删除优惠券
	 */
	private void deleteCoupons(final CollectParam param) {
		// Same flow as deleteShops for coupons, posting 22222, without a try/catch around the
		// callback.
		collectRequest.requestByParams(new ResponseListener() {

			@Override
			public void onResponse(RequestResultObj response) {
				Message msg = new Message();
				msg.what = 22222;
				msg.obj = response;
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				handler.sendMessage(msg);
			}
		}, buildCouponParams(param), "del_collect");
	}

	/**
	 * Topic variant of the same flow, posting 11123.
	 */
	private void deleteTopics(final CollectParam param) {
		collectRequest.requestByParams(new ResponseListener() {

			@Override
			public void onResponse(RequestResultObj response) {
				try {
					Message msg = new Message();
					msg.what = 11123;
					msg.obj = response;
					if (progressDialog != null) {
						progressDialog.cancel();
						progressDialog = null;
					}
					handler.sendMessage(msg);
				} catch (final Exception exc) {
					Log.e("ColIndexTabActivity", exc.getMessage(), exc);
				}
			}
		}, buildTopicParams(param), "del_collect");
	}

	final void showDeletingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.fav_delete_ing));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Leaves edit mode before the request, shows the deleting dialog, and passes null so no extra
	 * CollectParam is appended to the selected ids.
	 */
	final void deleteAndRefresh() {
		editMode = false;
		showDeletingDialog();
		deleteByType((CollectParam) null);
	}

	private void deleteByType(CollectParam defaultCollect) {
		switch (favType) {
		case 1:
			deleteShops(defaultCollect);
			break;
		case 2:
			deleteCoupons(defaultCollect);
			break;
		case 3:
			deleteTopics(defaultCollect);
			break;
		}
	}

	/**
	 * Re-reads the adapter's selection when the request is built; a null result adds no ids, and a
	 * non-null defaultCollect is appended after them.
	 */
	private List<CollectParam> buildShopParams(CollectParam defaultCollect) {
		List<CollectParam> deleteList = new ArrayList<CollectParam>();
		merchantIds = shopAdapter.getSelectedIds();
		if (merchantIds != null) {
			addParams(deleteList, merchantIds, "merchant");
		}

		if (defaultCollect != null) {
			deleteList.add(defaultCollect);
		}

		return deleteList;
	}

	private List<CollectParam> buildCouponParams(CollectParam defaultCollect) {
		List<CollectParam> deleteList = new ArrayList<CollectParam>();
		couponIds = couponAdapter.getSelectedIds();
		if (couponIds != null) {
			addParams(deleteList, couponIds, "coupon");
		}

		if (defaultCollect != null) {
			deleteList.add(defaultCollect);
		}

		return deleteList;
	}

	private List<CollectParam> buildTopicParams(CollectParam defaultCollect) {
		List<CollectParam> deleteList = new ArrayList<CollectParam>();
		topicIds = topicAdapter.getSelectedIds();
		if (topicIds != null) {
			addParams(deleteList, topicIds, "special");
		}

		if (defaultCollect != null) {
			deleteList.add(defaultCollect);
		}

		return deleteList;
	}

	/**
	 * Splits a comma-separated id string into one CollectParam per id, all with the same type.
	 * Example: "12,34" with "merchant" adds ("12", "merchant") and ("34", "merchant"). An empty
	 * segment, as in "12,,34", becomes a param with an empty id.
	 */
	private void addParams(List<CollectParam> deleteList, String idList, String type) {
		if (!StringUtils.isEmpty(idList)) {
			String[] arrayList = idList.split(",");
			int i = 0;
			while (i < arrayList.length) {
				CollectParam collectParam = new CollectParam(arrayList[i], type);
				deleteList.add(collectParam);
				i++;
			}
		}
	}

	/**
	 * Clears every adapter's selection so edit mode starts with nothing chosen, then posts 11111
	 * to show the bottom bar. Relies on the adapters that setupAdapters creates after the first
	 * load.
	 */
	private void enterEditMode() {
		editMode = true;
		shopAdapter.setEditMode(editMode);
		shopAdapter.clearSelection();
		couponAdapter.setEditMode(editMode);
		couponAdapter.clearSelection();
		topicAdapter.setEditMode(editMode);
		topicAdapter.clearSelection();

		Message msgs = new Message();
		msgs.what = 11111;
		handler.sendMessage(msgs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on the release of Back and consumes it, so the activity's default back handling
		// does not also run. In edit mode it only leaves edit mode and keeps adapter selections,
		// which enterEditMode clears the next time.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (editMode) {
				editMode = false;
				selectAllShops = false;
				selectAllCoupons = false;
				selectAllTopics = false;
				shopAdapter.setEditMode(editMode);
				couponAdapter.setEditMode(editMode);
				topicAdapter.setEditMode(editMode);

				Message msgs = new Message();
				msgs.what = 11111;
				handler.sendMessage(msgs);
				return true;
			} else if (!editMode) {
				this.finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Load finished: the lists are shown if any of the three has entries, whatever favType
			// is, otherwise the no-result text. The adapters are rebuilt each time so they hold
			// the newly assigned list objects.
			if(msg.what == 10000){
				
				if(null != progressDialog)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}

				if (collectDto != null && isListPresent(shopList) && shopList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

				} else if (collectDto != null && isListPresent(couponList) && couponList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

				} else if (collectDto != null && isListPresent(topicList) && topicList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

				} else {
					listLayout.setVisibility(View.GONE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
				}

				setupAdapters();
			}else if (msg.what == 22222) {
				// The three delete replies are handled alike: clear any dialog still held and
				// reload, and the reload's 10000 message rebuilds the lists.
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				loadData();
				
			} else if (msg.what == 12345) {
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				loadData();
			} else if (msg.what == 11123) {
				// 删除专题
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				loadData();
			} else if (msg.what == 33333) {

				if (collectDto != null && isListPresent(shopList) && shopList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

				} else if (collectDto != null && isListPresent(couponList) && couponList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

				} else if (collectDto != null && isListPresent(topicList) && topicList.size() >= 1) {
					listLayout.setVisibility(View.VISIBLE);
					failLoadView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);
				} else {
					listLayout.setVisibility(View.GONE);
					failLoadView.setVisibility(View.VISIBLE);
					noResultView.setVisibility(View.GONE);
					frameLayout.setVisibility(View.GONE);
				}

			} else if (msg.what == 11111) {
				// Lays out the bottom bar for the current editMode.
				if (editMode) {
					deleteSelectButton.setText(getString(R.string.details_reply_delete));
					deleteCancelButton.setVisibility(View.VISIBLE);
					deleteAllLayout.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.GONE);

				} else {

					deleteSelectButton.setText(getString(R.string.fav_delete_list));
					deleteCancelButton.setVisibility(View.GONE);
					deleteAllLayout.setVisibility(View.GONE);
					deleteButton.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Must run before anything touches the view fields. The failure panel starts hidden, with a
	 * fixed text and no refresh button.
	 */
	protected void bindViews() {
		deleteButton = (Button) findViewById(R.id.delete);
		rebateListView = (ListView) findViewById(R.id.list_view_rebate);
		shopListView = (ListView) findViewById(R.id.list_view_shop);
		topicListView = (ListView) findViewById(R.id.list_view_topic);
		noResultView = (TextView) findViewById(R.id.no_result);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		deleteSelectButton = (Button) findViewById(R.id.delete_select);
		deleteAllButton = (Button) findViewById(R.id.delete_all);
		deleteCancelButton = (Button) findViewById(R.id.delete_cancel);

		failLoadView = findViewById(R.id.collect_fail_load);
		failLoadView.setVisibility(View.GONE);

		failTextView = (TextView) findViewById(R.id.textview1);
		failTextView.setText(R.string.fail_contents_no_refresh);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		refreshButton.setVisibility(View.GONE);

		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
		titleText = (TextView)findViewById(R.id.title_text);
	}

	protected void bindListeners() {
		deleteButton.setOnClickListener(this);
		deleteSelectButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		deleteCancelButton.setOnClickListener(this);
	}

	/**
	 * Creates fresh adapters over the current lists on every 10000 message, and re-registers the
	 * item listeners with them.
	 */
	final void setupAdapters() {
		// 设置适配器
		setupShopAdapter();
		setupCouponAdapter();
		setupTopicAdapter();
	}

	private void setupShopAdapter() {
		shopAdapter = new ShopListAdapter(context, shopList, handler);
		shopListView.setAdapter(shopAdapter);
		shopListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Outside edit mode a tap opens the merchant details with its id; in edit mode
				// this listener does nothing.
				if (!editMode) {
					Intent shopDetailsIntent = new Intent(context, ShopDetailActivity.class);
					shopDetailsIntent.putExtra("shopId", shopList.get(position).getId());
					startActivity(shopDetailsIntent);
				}
			}
		});

		shopListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A long press outside edit mode turns edit mode on for all three adapters, clears
				// their selections and toggles the pressed row by its row id; returning true
				// consumes the press so no tap follows.
				if (!editMode) {
					editMode = true;
					shopAdapter.setEditMode(editMode);
					shopAdapter.clearSelection();

					couponAdapter.setEditMode(editMode);
					couponAdapter.clearSelection();

					topicAdapter.setEditMode(editMode);
					topicAdapter.clearSelection();

					Message msgs = new Message();
					msgs.what = 11111;
					handler.sendMessage(msgs);

					shopAdapter.toggleItem((int) id);
				}
				return true;
			}
		});
	}

	private void setupCouponAdapter() {
		couponAdapter = new CouponListAdapter(context, couponList, handler);
		rebateListView.setAdapter(couponAdapter);
		// Coupon rows are drawn without list dividers.
		rebateListView.setDivider(null);
		rebateListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				if (!editMode) {
					Intent couponDetailsIntent = new Intent(context, CouponDetailsActivity.class);
					couponDetailsIntent.putExtra("couponId", couponList.get(position).getId());
					startActivity(couponDetailsIntent);
				}
			}
		});

		rebateListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View arg1, final int postion, final long arg3) {

				if (!editMode) {
					editMode = true;
					couponAdapter.setEditMode(editMode);
					couponAdapter.clearSelection();

					shopAdapter.setEditMode(editMode);
					shopAdapter.clearSelection();

					topicAdapter.setEditMode(editMode);
					topicAdapter.clearSelection();

					Message msgs = new Message();
					msgs.what = 11111;
					handler.sendMessage(msgs);
					couponAdapter.toggleItem((int) arg3);
				}
				return true;
			}
		});
	}

	private void setupTopicAdapter() {
		topicAdapter = new TopicListAdapter(topicList, context, handler);
		topicListView.setAdapter(topicAdapter);
		topicListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> arg0, final View view, final int position, final long arg3) {
				if (!editMode) {
					// Topic details receive the id, the title and the whole SpecialListDto.
					Intent topicDetailsIntent = new Intent(FavActivity.this, TopicDetailsActivity.class);
					topicDetailsIntent.putExtra("topicId", topicList.get(position).getId());

					topicDetailsIntent.putExtra("topicTitle", topicList.get(position).getTitle());
					SpecialListDto dto = topicList.get(position);
					topicDetailsIntent.putExtra("specialDto", dto);
					startActivity(topicDetailsIntent);
				}
			}
		});

		topicListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Same long-press rule as the merchant list, ending with the pressed topic row
				// toggled.
				if (!editMode) {
					editMode = true;
					topicAdapter.setEditMode(editMode);
					topicAdapter.clearSelection();

					couponAdapter.setEditMode(editMode);
					couponAdapter.clearSelection();

					shopAdapter.setEditMode(editMode);
					shopAdapter.clearSelection();

					Message msgs = new Message();
					msgs.what = 11111;
					handler.sendMessage(msgs);

					topicAdapter.toggleItem((int) arg3);
				}
				return true;
			}
		});
	}
}
