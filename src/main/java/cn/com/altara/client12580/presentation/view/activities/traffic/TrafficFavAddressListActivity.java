/*
 * Shows the saved favourite addresses for one city and lets the user select and delete them.
 * Loading runs on a LoadFavThread behind a progress dialog. A ContentObserver on FAV_ADDRESS_URI
 * feeds changes back through the shared handler; it is registered in onCreate and removed in
 * onDestroy. Edit mode, selection and the selected count live in the adapter, and this class
 * mirrors them in its buttons and its allSelected flag. Deleting every row asks for confirmation
 * first, while a partial selection goes straight to a DeleteTask.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.module.databases.DatabaseUris;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.model.dto.TrafficFavAddessDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.FavAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrafficFavAddressListActivity extends BaseActivity {
	private LinearLayout listLayout;
	ListView listView;
	private Button editButton, deleteSelectedButton, selectAllButton;
	private LinearLayout deleteAllLayout;
	private TextView noResultText;

	FavAddressAdapter adapter;
	CollectSender favoriteService;

	ProgressDialog progressDialog;
	/**
	 * Mirrors whether every row is selected; it decides the select-all button's label and the
	 * value passed to toggleSelectAll.
	 */
	private boolean allSelected;
	String cityId;
	private TextView cityNameText;

	/**
	 * The adapter is built on this same list object.
	 */
	List<TrafficFavAddessDto> favAddresses = new ArrayList<TrafficFavAddessDto>();

	Handler handler = new FavHandler(this);
	/**
	 * Built with the same handler, so database changes are delivered through it.
	 */
	ContentObserver observer = new FavObserver(this, handler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_collect_list_layout);
		findViews();
		setListeners();
		favoriteService = new CollectSender(this, null);
		cityId = getIntent().getStringExtra("cityId");
		// The city name is looked up from the cityId extra and formatted into the
		// traffic_fav_list_city string.
		cityNameText.setText(getResources().getString(R.string.traffic_fav_list_city, CityCodeUtil.getCityName(cityId)));
		initList();
		initProgressDialog();
		progressDialog.show();
		// Registered before the loader thread starts, with descendant URIs included (true).
		getContentResolver().registerContentObserver(DatabaseUris.FAV_ADDRESS_URI, true, observer);
		new LoadFavThread(this).start();
	}

	public void updateEmptyState() {
		// An empty list forces edit mode off and hides both the list and the delete bar, leaving
		// only the no-result text.
		if (favAddresses.size() == 0) {
			noResultText.setVisibility(View.VISIBLE);
			editButton.setEnabled(false);
			adapter.setEditMode(false);
			listLayout.setVisibility(View.GONE);
			deleteAllLayout.setVisibility(View.GONE);
		} else {
			noResultText.setVisibility(View.GONE);
			editButton.setEnabled(true);
			listLayout.setVisibility(View.VISIBLE);
			deleteAllLayout.setVisibility(View.VISIBLE);
		}
	}

	public void updateSelectionButtons() {
		if (adapter.isAllSelected()) {
			selectAllButton.setText(getString(R.string.fav_select_all_cancel));
			allSelected = true;
		} else {
			selectAllButton.setText(getString(R.string.fav_select_all));
			allSelected = false;
		}

		// With nothing selected, delete is disabled and greyed; otherwise the label shows the
		// count, so three selected rows give the delete string followed by "(3)".
		if (adapter.getSelectedCount() == 0) {
			deleteSelectedButton.setEnabled(false);
			deleteSelectedButton.setText(getString(R.string.delete));
			deleteSelectedButton.setTextColor(getResources().getColor(R.color.window_grey));
		} else {
			deleteSelectedButton.setEnabled(true);
			deleteSelectedButton.setText(getString(R.string.delete) + "(" + adapter.getSelectedCount() + ")");
			deleteSelectedButton.setTextColor(Color.WHITE);
		}
	}

	public void updateEditMode() {
		// Only switches the delete bar and the edit button's label; the selection is left as it
		// is.
		if (adapter.isEditMode()) {
			deleteAllLayout.setVisibility(View.VISIBLE);
			editButton.setText(getString(R.string.cancel));
		} else {
			deleteAllLayout.setVisibility(View.GONE);
			editButton.setText(getString(R.string.edit));
		}
	}

	protected void findViews() {
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		listView = (ListView) findViewById(R.id.listview_traffic);
		editButton = (Button) findViewById(R.id.delete);
		deleteSelectedButton = (Button) findViewById(R.id.delete_select);
		selectAllButton = (Button) findViewById(R.id.delete_all);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		noResultText = (TextView) findViewById(R.id.no_result);
		cityNameText = (TextView) findViewById(R.id.tv_cityName);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCancelable(false);
	}

	protected void setListeners() {
		editButton.setOnClickListener(this);
		deleteSelectedButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
	}

	public void initList() {
		adapter = new FavAddressAdapter(this, favAddresses, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavItemClickListener(this));
		listView.setOnItemLongClickListener(new FavItemLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.delete:
				if (!adapter.isEditMode()) {
					enterDeleteMode();
				} else {
					exitDeleteMode();
				}
				break;
			case R.id.delete_all:
				// toggleSelectAll gets the flag's value from before this tap; the flag and label
				// are then flipped, and message 1 is posted to the handler.
				adapter.toggleSelectAll(allSelected);
				if (allSelected) {
					selectAllButton.setText(getString(R.string.fav_select_all));
					allSelected = false;
				} else {
					selectAllButton.setText(getString(R.string.fav_select_all_cancel));
					allSelected = true;
				}
				handler.sendEmptyMessage(1);
				break;
			case R.id.delete_select:
				// Deleting works only in edit mode and with at least one row selected.
				if (!adapter.isEditMode()) {
					return;
				}
				List<Integer> selectedAddresses = adapter.getSelectedPositions();
				if (selectedAddresses.size() == 0) {
					return;
				} else if (adapter.isAllSelected()) {
					confirmDelete();
				} else {
					deleteSelected(selectedAddresses);
				}
				break;
		}
	}

	public void enterDeleteMode() {
		adapter.setEditMode(true);
		// Entering and leaving edit mode both clear the selection and reset the count to 0, so no
		// earlier checks carry over.
		adapter.clearSelection();
		handler.sendEmptyMessage(1);
		editButton.setText(getString(R.string.cancel));
		allSelected = false;
		adapter.setSelectedCount(0);
		selectAllButton.setText(getString(R.string.fav_select_all));
	}

	public void exitDeleteMode() {
		adapter.setEditMode(false);
		allSelected = false;
		adapter.clearSelection();
		adapter.setSelectedCount(0);
		editButton.setText(getString(R.string.edit));
		handler.sendEmptyMessage(1);
	}

	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.dialog_title_prompt));
		builder.setMessage(getString(R.string.fav_delete_warn5));
		builder.setPositiveButton(getResources().getString(R.string.dialog_button_positive), new DeleteConfirmListener(
				this));
		builder.setNegativeButton(getResources().getString(R.string.dialog_button_negative), new DeleteCancelListener(
				this));
		builder.create().show();
	}

	void deleteSelected(List<Integer> selectedAddresses) {
		progressDialog.show();
		// The progress dialog is shown before the DeleteTask starts, and the task receives the
		// selected positions.
		new DeleteTask(this, selectedAddresses).execute(new String[] { "" });
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// Only the back key's ACTION_UP is handled here: it leaves edit mode if it is on, and
		// otherwise finishes. That event is consumed, and every other event, back ACTION_DOWN
		// included, goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (adapter.isEditMode()) {
				exitDeleteMode();
			} else {
				finish();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so the observer stops receiving changes for this
		// activity.
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}
}
