/*
 * Lists the user's favourite coupons and lets them be deleted in an edit mode. onCreate binds
 * views and clicks, registers an observer with the CollectManager singleton, and requests the
 * "coupon" collects through a callback object. handleCollectResult converts and sorts the result,
 * and initList builds the adapter over it. The delete button enters edit mode, delete_all toggles
 * selection, and delete_select either asks for confirmation (every coupon selected) or sends a
 * "del_collect" request built from the adapter's comma-separated selected ids. Back leaves edit
 * mode before finishing, and onDestroy removes the observer.
 */
package cn.com.altara.client12580.presentation.view.favourites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.tracking.ActionTracker;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.collect.CollectRequest;
import cn.com.altara.client12580.presentation.model.dto.ColCouponDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.NewCouponDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class FavCouponActivity extends BaseActivity {

	Button deleteButton;

	LinearLayout listLayout;

	FrameLayout frameLayout;

	ListView listView;

	TextView noResultText;

	LinearLayout deleteAllLayout;

	Button deleteSelectButton;

	Button deleteAllButton;

	private TextView titleText;

	private Button deleteCancelButton;

	CouponAdapter adapter;

	ProgressDialog progressDialog;

	ArrayList<NewCouponDto> coupons = new ArrayList<NewCouponDto>();

	Context context = this;

	boolean editMode = false;

	private Intent intent;

	/**
	 * Static, so the count is shared by every instance of this activity and visible to other
	 * classes. It is reset to 0 when the delete button enters edit mode and compared with
	 * coupons.size() to detect a full selection.
	 */
	public static int selectedCount = 0;

	/**
	 * Passed to adapter.selectAll before it is flipped, so the adapter receives the value from
	 * before the press.
	 */
	public static boolean allChecked = false;

	/**
	 * Only tracks which label the select-all button shows; it flips separately from allChecked.
	 */
	public static boolean allToggled = false;

	private CollectRequest collectRequest = new CollectRequest();

	/**
	 * Filled from the adapter as a comma-separated id string; an empty string means nothing is
	 * selected.
	 */
	private String selectedIds = "";

	private CollectDto collectDto = null;

	private CollectManager collectManager = null;

	private Observer observer = null;

	View failLayout = null;

	boolean flag = false;

	private TextView errorText = null;

	private Button refreshButton = null;

	Handler handler = new CouponHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_coupon_activity);
		bindViews();
		bindClicks();
		intent = getIntent();
		titleText.setText(getResources().getString(R.string.my_fav_coupon));
		observer = new CouponObserver(this);
		collectManager = CollectManager.getInstance();
		collectManager.addObserver(observer);
		loadCollects();
	}

	/**
	 * Shows a fresh non-cancelable dialog and hides any earlier failure view before asking for the
	 * "coupon" collects with action "get_collect".
	 */
	private void loadCollects() {
		showLoadingDialog();
		failLayout.setVisibility(View.GONE);
		collectRequest.requestByType(new CouponLoadCallback(this), "coupon",
				"get_collect");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager is a singleton, so without this it would keep a reference to the destroyed
		// activity through the observer.
		collectManager.deleteObserver(observer);
		observer = null;
	}

	private void handleCollectResult(CollectDto dto) {

		try {
			// A null dto is stored, and the next line then throws, which ends in message 33333. A
			// null coupon list leaves the previous coupons in place.
			collectDto = dto;
			if (dto.getCoupon() != null) {
				coupons = sortCoupons(convertCoupons(dto.getCoupon()));
			}
		} catch (Exception e) {
			// Any failure while converting or sorting is reported only through this handler
			// message.
			handler.sendEmptyMessage(33333);
		}
	}

	// Orders coupons: expiring within 10 days first, then the rest still valid, then expired ones
	private ArrayList<NewCouponDto> sortCoupons(List<NewCouponDto> coupons) {
		// The three ranges cover every int, so each coupon is placed exactly once and keeps its
		// input order within its group. For leftDay values [15, 3, -1, 10, 0] the result is [3,
		// 10, 15, -1, 0].
		ArrayList<NewCouponDto> sortCoupons = new ArrayList<NewCouponDto>();
		// Only null is rejected, so an empty list yields an empty result.
		if (hasItems(coupons)) {
			for (NewCouponDto newCouponDto : coupons) {
				if (newCouponDto.getLeftDay() > 0
						&& newCouponDto.getLeftDay() <= 10) {
					sortCoupons.add(newCouponDto);
				}
			}

			for (NewCouponDto newCouponDto : coupons) {
				if (newCouponDto.getLeftDay() > 10) {
					sortCoupons.add(newCouponDto);
				}
			}
			for (NewCouponDto newCouponDto : coupons) {
				if (newCouponDto.getLeftDay() <= 0) {
					sortCoupons.add(newCouponDto);
				}
			}
		}
		return sortCoupons;
	}

	/**
	 * Copies the collect fields into display DTOs. days_past becomes leftDay, the value
	 * sortCoupons groups on.
	 */
	private ArrayList<NewCouponDto> convertCoupons(List<ColCouponDto> dtos) {
		ArrayList<NewCouponDto> coupons = new ArrayList<NewCouponDto>();
		if (hasItems(dtos)) {
			for (ColCouponDto dto : dtos) {
				NewCouponDto coupon = new NewCouponDto();
				coupon.setId(dto.getCoupon_id());
				coupon.setName(dto.getCoupon_title());
				coupon.setDescription(dto.getDescription());
				coupon.setCount(dto.getCoupon_count());
				coupon.setExpirationdate(dto.getEndtime());
				coupon.setLeftDay(dto.getDays_past());
				coupons.add(coupon);
			}
		}

		return coupons;
	}

	/**
	 * Returns true for an empty list; only null counts as having no items.
	 */
	private boolean hasItems(List<?> dtos) {
		if (dtos == null) {
			return false;
		}
		return true;
	}

	private void showLoadingDialog() {
		// A new dialog replaces the field on each call, and deleteSelected later reshows whichever
		// dialog is stored here.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(
				R.string.details_far_update));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Reached only when every coupon is selected. The two buttons hand off to listener objects
	 * built with this activity.
	 */
	private void showDeleteConfirm() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getResources().getString(
				R.string.dialog_title_prompt));
		dialogBuilder
				.setMessage(getString(R.string.fav_delete_warn2));
		dialogBuilder.setPositiveButton(
				getResources().getString(R.string.dialog_button_positive),
				new CouponDeleteConfirmListener(this));

		dialogBuilder.setNegativeButton(
				getResources().getString(R.string.dialog_button_negative),
				new CouponDeleteCancelListener(this));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.delete:
			// Acts only outside edit mode. It disables itself, clears the counter and toggle flag,
			// and resets the select-all label so each edit session starts unselected.
			if (!editMode) {
				enterEditMode();
				deleteButton.setEnabled(false);
				allToggled = false;
				selectedCount = 0;
				deleteAllButton.setText(getString(R.string.fav_select_all));
			}
			break;
		case R.id.delete_select:
			ActionTracker.onEvent("", getClass().getName());
			// 删除操作
			if (editMode) {

				selectedIds = adapter.getSelectedIds();
				// With nothing selected, delete_select just leaves edit mode instead of sending a
				// request.
				if (!"".equals(selectedIds)) {

					// A full selection needs confirmation. With 3 coupons, selectedCount 3 opens
					// the dialog, while 2 deletes at once.
					if (selectedCount == coupons.size()) {
						showDeleteConfirm();
					} else {
						deleteSelected();
					}
				} else {
					editMode = false;
					adapter.setEditMode(editMode);
					handler.sendEmptyMessage(11111);
				}
			} else {
				enterEditMode();
			}
			break;
		case R.id.delete_all:
			adapter.selectAll(allChecked);
			if (allChecked) {
				allChecked = false;
			} else {
				allChecked = true;
			}

			// delete_cancel and back reset allChecked but not allToggled; only the delete button's
			// entry path resets the label flag.
			if (allToggled) {
				deleteAllButton.setText(getString(R.string.fav_select_all));
				allToggled = false;
			} else {
				deleteAllButton.setText(getString(R.string.fav_select_all_cancel));
				allToggled = true;
			}
			handler.sendEmptyMessage(11111);
			break;
		case R.id.delete_cancel:
			// Leaves edit mode, clears the adapter's selection and re-enables the delete button.
			editMode = false;
			allChecked = false;
			adapter.setEditMode(editMode);
			adapter.resetSelection();
			deleteButton.setEnabled(true);
			handler.sendEmptyMessage(11111);
			break;
		}
	}

	private void deleteCollect(CollectParam param) {
		// The parameter list is built at call time, so it reflects the adapter's selection at that
		// moment.
		collectRequest.requestByParams(new CouponDeleteCallback(this),
				buildDeleteParams(param), "del_collect");
	}

	/**
	 * Package-visible so other classes here can trigger it. It relies on progressDialog having
	 * been created by an earlier showLoadingDialog, and a null param means only the selected ids
	 * are sent.
	 */
	final void deleteSelected() {
		editMode = false;
		progressDialog.show();
		performDelete((CollectParam) null);
	}

	private void performDelete(CollectParam param) {
		deleteCollect(param);
	}

	private List<CollectParam> buildDeleteParams(CollectParam param) {
		List<CollectParam> params = new ArrayList<CollectParam>();
		// Re-reads the selection rather than trusting the field. An extra param, when given, is
		// appended after the ids.
		selectedIds = adapter.getSelectedIds();
		if (selectedIds != null) {
			addCollectParams(params, selectedIds, "coupon");
		}

		if (param != null) {
			params.add(param);
		}

		return params;
	}

	// selectedIds is a comma-separated list of coupon ids
	private void addCollectParams(List<CollectParam> params,
			String selectedIds, String type) {
		// For "12,34" this adds ("12","coupon") and ("34","coupon"). String.split drops trailing
		// empty pieces, so "12,34," gives the same two.
		if (!StringUtil.isEmpty(selectedIds)) {
			String[] ids = selectedIds.split(",");
			for (int i = 0; i < ids.length; i++) {
				params.add(new CollectParam(ids[i], type));
			}
		}
	}

	/**
	 * Also reachable from delete_select outside edit mode; unlike the delete button path, it
	 * leaves the counter, flags and label untouched.
	 */
	private void enterEditMode() {
		editMode = true;
		adapter.setEditMode(editMode);
		adapter.resetSelection();
		handler.sendEmptyMessage(11111);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of the back key is consumed: it exits edit mode if active, otherwise it
		// finishes. The press and all other keys go to super.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (editMode) {
				editMode = false;
				allChecked = false;
				adapter.setEditMode(editMode);
				adapter.resetSelection();
				deleteButton.setEnabled(true);
				handler.sendEmptyMessage(11111);
				return result;
			}
			if (!editMode) {
				finish();
				return result;
			}
		}
		result = super.dispatchKeyEvent(event);
		return result;
	}

	/**
	 * The failure layout starts hidden with fixed text and no refresh button, so a failed load
	 * offers no retry here.
	 */
	protected void bindViews() {
		deleteButton = (Button) findViewById(R.id.delete);
		listView = (ListView) findViewById(R.id.list_view_rebate);
		noResultText = (TextView) findViewById(R.id.no_result);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		deleteSelectButton = (Button) findViewById(R.id.delete_select);
		deleteAllButton = (Button) findViewById(R.id.delete_all);
		deleteCancelButton = (Button) findViewById(R.id.delete_cancel);
		/** 显示错误信息的整体布局 */
		failLayout = findViewById(R.id.collect_fail_load);
		failLayout.setVisibility(View.GONE);
		errorText = (TextView) findViewById(R.id.view_error_layout_textview1);
		errorText.setText(R.string.fail_contents_no_refresh);
		refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
		titleText = (TextView) findViewById(R.id.title_text);
	}

	protected void bindClicks() {
		deleteButton.setOnClickListener(this);
		deleteSelectButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		deleteCancelButton.setOnClickListener(this);
	}

	/**
	 * adapter stays null until this runs, and every edit-mode click path dereferences it.
	 */
	final void initList() {
		setupAdapter();
	}

	private void setupAdapter() {
		// The adapter shares the activity's coupon list and handler; replacing coupons afterwards
		// does not update an adapter that was already built.
		adapter = new CouponAdapter(context, coupons, handler);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		listView.setOnItemLongClickListener(new CouponItemLongClickListener(
				this));
	}

}
