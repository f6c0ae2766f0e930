/*
 * Lists the user's favourite hotels and lets them be deleted in an edit mode. onCreate binds views
 * and clicks, registers an observer with the CollectManager singleton, and requests the "hotel"
 * collects. handleCollectResult converts the result without reordering, and initList builds the
 * adapter. Deletion works on HotelDto objects from the adapter: a full selection asks for
 * confirmation first, and each selected hotel becomes a ColHotelParam of hotel id and city id in a
 * "del_collect" request. Back leaves edit mode before finishing, and onDestroy removes the
 * observer.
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
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.model.dto.ColHotelDto;
import cn.com.altara.client12580.presentation.model.dto.ColHotelParam;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.HotelDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.HotelAdapter;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class FavHotelActivity extends BaseActivity {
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
	HotelAdapter adapter;
	ProgressDialog progressDialog;
	ArrayList<HotelDto> hotels = new ArrayList<HotelDto>();
	Context context = this;
	boolean editMode = false;
	private Intent intent;
	/**
	 * Refreshed from the adapter at every delete step; null and empty both mean nothing is
	 * selected.
	 */
	private List<HotelDto> selectedHotels;
	/**
	 * 全选/全反选
	 */
	public static boolean allChecked = false;
	/**
	 * Only tracks which label the select-all button shows, flipping on each delete_all press.
	 */
	public static boolean allToggled = false;

	/**
	 * Static and shared across instances; reset to 0 on entering edit mode and compared with
	 * hotels.size() to detect a full selection.
	 */
	public static int selectedCount = 0;

	private CollectLoader collectRequest = new CollectLoader();
	private CollectDto collectDto = null;
	private CollectManager collectManager = null;
	private Observer observer = null;
	View failLayout = null;
	boolean flag = false;
	private TextView errorText = null;
	private Button refreshButton = null;

	Handler handler = new HotelHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_hotel_activity);
		bindViews();
		bindClicks();
		intent = this.getIntent();
		titleText.setText(getResources().getString(R.string.my_fav_hotel));
		observer = new HotelObserver(this);
		collectManager = CollectManager.getInstance();
		collectManager.addObserver(observer);
		loadCollects();
	}

	private void loadCollects() {
		showLoadingDialog();
		failLayout.setVisibility(View.GONE);
		// Clears the failure view and shows a non-cancelable dialog before requesting "hotel"
		// collects with action "get_collect".
		collectRequest.requestByType(new HotelLoadCallback(this),
				"hotel", "get_collect");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		collectManager.deleteObserver(observer);
		observer = null;
	}

	/**
	 * A null dto throws at getHotel, and a null hotel list keeps the previous hotels. Any
	 * exception is reported only as handler message 33333, and hotels keep server order.
	 */
	void handleCollectResult(CollectDto dto) {
		try {
			collectDto = dto;
			if (dto.getHotel() != null) {
				hotels = convertHotels(dto.getHotel());
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(33333);
		}
	}

	/**
	 * Besides display fields, it copies city id, which buildDeleteParams pairs with hotel id.
	 */
	private ArrayList<HotelDto> convertHotels(List<ColHotelDto> dtos) {
		ArrayList<HotelDto> hotels = new ArrayList<HotelDto>();
		if (hasItems(dtos)) {
			for (ColHotelDto dto : dtos) {
				HotelDto hotel = new HotelDto();
				hotel.setHotelId(dto.getHotel_id());
				hotel.setName(dto.getHotel_name());
				hotel.setBranch_name(dto.getBranch_name());
				hotel.setStarlv(dto.getStarlv());
				hotel.setAddress(dto.getHotel_address());
				hotel.setHotelLowPrice(dto.getHotelLowPrice());
				hotel.setImagepath(dto.getImagepath());
				hotel.setLon(dto.getLon());
				hotel.setLat(dto.getLat());
				hotel.setCityId(dto.getCity_id());

				hotels.add(hotel);
			}
		}

		return hotels;
	}

	/**
	 * Only null returns false; an empty list passes and simply adds nothing.
	 */
	private boolean hasItems(List<?> list) {
		if (list == null) {
			return false;
		}
		return true;
	}

	private void showLoadingDialog() {
		// Each call replaces the stored dialog, and deleteSelected reshows the latest one.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(
				R.string.details_far_update));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Shown only when every hotel is selected; the negative button uses the shared
	 * DismissListener.
	 */
	private void showDeleteConfirm() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder.setTitle(getResources().getString(
				R.string.dialog_title_prompt));

		dialogBuilder.setMessage(getString(R.string.fav_delete_warn4));

		dialogBuilder.setPositiveButton(
				getResources().getString(R.string.dialog_button_positive),
				new HotelDeleteConfirmListener(this));

		dialogBuilder.setNegativeButton(
				getResources().getString(R.string.dialog_button_negative),
				new DismissListener(this));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.delete:
			if (!editMode) {
				enterEditMode();
				deleteButton.setEnabled(false);
				allToggled = false;
				selectedCount = 0;
				deleteAllButton.setText(getString(R.string.fav_select_all));
			}
			break;
		case R.id.delete_select:
			Analytics.onEvent("", getClass().getName());
			// 删除操作
			if (editMode) {
				selectedHotels = adapter.getSelectedHotels();
				// An empty selection exits edit mode without a request.
				if (selectedHotels == null || selectedHotels.size() == 0) {
					editMode = false;
					adapter.setEditMode(editMode);
					handler.sendEmptyMessage(11111);
				} else {
					// With 4 hotels, selectedCount 4 opens the dialog, while 1 to 3 deletes at
					// once.
					if (selectedCount == hotels.size()) {
						showDeleteConfirm();
					} else {
						deleteSelected();
					}
				}
			} else {
				enterEditMode();
			}
			break;
		case R.id.delete_all:
			// selectAll receives allChecked before it is flipped.
			adapter.selectAll(allChecked);
			if (allChecked) {
				allChecked = false;
			} else {
				allChecked = true;
			}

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
			// Leaves edit mode, clears the selection and re-enables the delete button; allToggled
			// is left as is.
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
		collectRequest.requestByParams(new HotelDeleteCallback(this),
				buildDeleteParams(param), "del_collect");
	}

	/**
	 * Relies on a dialog from showLoadingDialog, and a null param sends only the selected hotels.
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

		selectedHotels = adapter.getSelectedHotels();
		// This placeholder is overwritten on the first pass of the loop.
		HotelDto hotel = new HotelDto();
		if (selectedHotels == null || selectedHotels.size() == 0) {
		} else {
			// Two selected hotels give two ColHotelParam entries, each pairing that hotel's id and
			// city id. An extra param is appended after them.
			for (int i = 0; i < selectedHotels.size(); i++) {
				hotel = selectedHotels.get(i);
				params.add(new ColHotelParam(hotel.getHotelId(), hotel
						.getCityId()));
			}
		}

		if (param != null) {
			params.add(param);
		}

		return params;
	}

	/**
	 * Also reached from delete_select outside edit mode, where counters, flags and label are not
	 * reset.
	 */
	private void enterEditMode() {
		editMode = true;
		adapter.setEditMode(editMode);
		adapter.resetSelection();
		handler.sendEmptyMessage(11111);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of back is consumed: it exits edit mode if active, otherwise it
		// finishes. Every other event goes to super.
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

	protected void bindViews() {
		deleteButton = (Button) findViewById(R.id.delete);
		listView = (ListView) findViewById(R.id.list_view_shop);
		noResultText = (TextView) findViewById(R.id.no_result);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		deleteSelectButton = (Button) findViewById(R.id.delete_select);
		deleteAllButton = (Button) findViewById(R.id.delete_all);
		deleteCancelButton = (Button) findViewById(R.id.delete_cancel);

		/** 显示错误信息的整体布局 */
		failLayout = findViewById(R.id.collect_fail_load);
		// The failure layout starts hidden with fixed text and no refresh button.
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

	final void initList() {
		// Until this runs, adapter is null, and every edit-mode click uses it; the adapter shares
		// the hotel list and handler.
		adapter = new HotelAdapter(context, hotels, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HotelItemClickListener(this));
		listView.setOnItemLongClickListener(new HotelItemLongClickListener(
				this));
	}
}
