/*
 * Shows the user's favourited topics in a list and lets them select and delete some or all of
 * them. onCreate finds the views and wires the buttons, registers an observer with the shared
 * CollectManager, and asks CollectRequest for the "special" collection. A callback hands the
 * result to onCollectLoaded, which converts it into SpecialListDto rows for the adapter; the same
 * handler instance is passed to the adapter and receives message codes from this class. Deleting
 * turns the adapter's comma-separated selected ids into CollectParam entries for one request. Edit
 * mode lives in an instance flag, while selection count and select-all state are public static
 * fields that persist across instances of this screen.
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
import cn.com.altara.client12580.module.image.ImageFetcher;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.controller.collect.CollectRequest;
import cn.com.altara.client12580.presentation.model.dto.ColSpecialDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.adapter.FavoriteTopicAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class FavTopicActivity extends BaseActivity {


	/**
	 * Used both as the collection type when fetching and as the type of every delete parameter, so
	 * the two requests stay in step.
	 */
	private static final String SPECIAL_TYPE = "special";


	private Intent intent;
	ListView listView;
	TextView noResultView;
	private TextView titleView;
	LinearLayout listLayout, deleteAllLayout;
	Button deleteButton, deleteSelectButton, deleteAllButton;
	private Button deleteCancelButton;
	ProgressDialog progressDialog;
	FavoriteTopicAdapter adapter;
	/**
	 * Starts empty rather than null, so loading images or building the adapter before any data
	 * arrives works on an empty list.
	 */
	ArrayList<SpecialListDto> specialList = new ArrayList<SpecialListDto>();
	Context context = this;
	boolean editMode = false;
	private CollectRequest dataRequester = new CollectRequest();
	private String selectedIds="";
	private CollectDto collectDto = null;
	private CollectManager collectManager = null;
	private Observer observer = null;
	View failLoadView = null;
	boolean flag = false;
	public static boolean allChecked = false, allSelectLabel = false;
	private TextView errorTextView = null;
	private Button refreshButton = null;
	public static int selectedCount = 0;
	FrameLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_topic_activity);
		initViews();
		bindListeners();
		intent = getIntent();
		titleView.setText(getResources().getString(R.string.my_fav_topic));
		// The observer is registered here and removed in onDestroy, so the two must stay paired.
		observer = new FavTopicObserver(FavTopicActivity.this);
		collectManager = CollectManager.getInstance();
		collectManager.addObserver(observer);
		// Runs after initViews because loadData touches failLoadView.
		loadData();
	}


	private void loadData() {
		showProgress();
		failLoadView.setVisibility(View.GONE);
		dataRequester.fetchCollect(new FavTopicLoadCallback(this), SPECIAL_TYPE, "get_collect");
	}

	/**
	 * One URL per row in list order, null values included; no fetch is issued when the list is
	 * empty.
	 */
	final void loadImages() {
		List<String> imageUrl = new ArrayList<String>();
		for (SpecialListDto specialListDto : specialList) {
			imageUrl.add(specialListDto.getFace_img_url());
		}
		if (imageUrl.size() > 0) {
			ImageFetcher.fetch(new FavTopicImageCallback(this), imageUrl, "ARTICLE_IMAGE", "resource_fetch");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer registered in onCreate so the singleton manager stops calling back
		// into a destroyed screen.
		collectManager.deleteObserver(observer);
		observer = null;
	}


	private void onCollectLoaded(CollectDto collectDto) {
		// A null collectDto throws on getSpecial(), which the catch below turns into a handler
		// message instead of a crash.
		try {
			this.collectDto = collectDto;
			// When the DTO has no special list, the previous specialList is kept unchanged.
			if (collectDto.getSpecial() != null) {
				specialList = toSpecialList(collectDto.getSpecial());
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(33333);
		}
	}

	/**
	 * A null input yields an empty list; for example two ColSpecialDto entries give two rows
	 * carrying their id, title and image URL.
	 */
	private ArrayList<SpecialListDto> toSpecialList(List<ColSpecialDto> colSpecialDto) {
		ArrayList<SpecialListDto> specialListDto = new ArrayList<SpecialListDto>();
		if (isNotNullList(colSpecialDto)) {
			for (ColSpecialDto cs : colSpecialDto) {
				SpecialListDto s = new SpecialListDto();
				s.setId(cs.getSpecial_id());
				s.setTitle(cs.getSpecial_title());
				s.setFace_img_url(cs.getSpecial_image());
				specialListDto.add(s);
			}
		}
		return specialListDto;
	}

	private boolean isNotNullList(List<?> list) {
		if (list == null) {
			return false;
		} else {
			return true;
		}
	}

	@SuppressWarnings("deprecation")
	private void showProgress() {
		// A new dialog is created on each load; deleteSelected later reuses the most recent
		// instance, so loadData must have run first.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.details_far_update));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}


	@SuppressWarnings("deprecation")
	private void showDeleteConfirm() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(FavTopicActivity.this);
		dialog.setTitle(getResources().getString(R.string.dialog_title_prompt));
		dialog.setMessage(getString(R.string.fav_delete_warn3));
		dialog.setPositiveButton(getResources().getString(R.string.dialog_button_positive), new FavTopicDeleteConfirmListener(this));
		dialog.setNegativeButton(getResources().getString(R.string.dialog_button_negative), new FavTopicDeleteCancelListener(this));
		dialog.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete:
				// Entering edit mode resets the static counters so a previous visit's selection
				// state does not carry over.
				if (!editMode) {
					enterEditMode();
					deleteButton.setEnabled(false);
					allSelectLabel = false;
					selectedCount = 0;
					deleteAllButton.setText(getString(R.string.fav_select_all));
				}
				break;
			case R.id.delete_select:
				ActionTracker.trackEvent("",
						this.getClass().getName());
				if (editMode) {
					selectedIds = adapter.getSelectedIds();
					if (!"".equals(selectedIds)) {
						// With 3 rows and all 3 selected, the user must confirm; a partial
						// selection such as 2 of 3 is deleted straight away.
						if (selectedCount == specialList.size()) {
							showDeleteConfirm();
						} else {
							deleteSelected();
						}
					} else {
						// An empty selection simply leaves edit mode without sending a request.
						editMode = false;
						adapter.setEditMode(editMode);
						handler.sendEmptyMessage(11111);
					}
				} else {
					enterEditMode();
				}
				break;
			case R.id.delete_all:
				// The adapter receives the value before it is flipped, then allChecked and the
				// button label each toggle independently.
				adapter.toggleSelectAll(allChecked);
				if (allChecked) {
					allChecked = false;
				} else {
					allChecked = true;
				}
				if (allSelectLabel) {
					deleteAllButton.setText(getString(R.string.fav_select_all));
					allSelectLabel = false;
				} else {
					deleteAllButton.setText(getString(R.string.fav_select_all_cancel));
					allSelectLabel = true;
				}
				handler.sendEmptyMessage(11111);
				break;
			case R.id.delete_cancel:
				editMode = false;
				allChecked = false;
				adapter.setEditMode(editMode);
				adapter.resetSelection();
				deleteButton.setEnabled(true);
				handler.sendEmptyMessage(11111);
				break;

		}

	}

	private void sendDeleteRequest(CollectParam collectParam) {
		// The delete request carries the list built by buildDeleteParams, which re-reads the
		// current selection from the adapter.
		dataRequester.deleteCollect(new FavTopicDeleteCallback(this), buildDeleteParams(collectParam), "del_collect");
	}

	final void deleteSelected() {
		editMode = false;
		progressDialog.show();
		// Passing null means only the selected ids are deleted, with no extra parameter appended.
		requestDelete((CollectParam) null);
	}

	private void requestDelete(CollectParam collectParam) {
		sendDeleteRequest(collectParam);
	}


	private List<CollectParam> buildDeleteParams(CollectParam syncDelCollectParam) {
		List<CollectParam> paramList = new ArrayList<CollectParam>();
		// Reads the selection again instead of trusting the cached field, so the request matches
		// the adapter at send time.
		selectedIds = adapter.getSelectedIds();
		if (selectedIds != null) {
			addSpecialParams(paramList, selectedIds, SPECIAL_TYPE);
		}
		if (syncDelCollectParam != null) {
			paramList.add(syncDelCollectParam);
		}
		return paramList;
	}

	private void addSpecialParams(List<CollectParam> paramList, String selectedBussinessIds, String specialType) {
		if (!StringUtil.isEmpty(selectedBussinessIds)) {
			// For example "12,34" becomes two params, ("12", "special") and ("34", "special").
			String id[] = selectedBussinessIds.split(",");
			for (int i = 0; i < id.length; i++) {
				paramList.add(new CollectParam(id[i], specialType));
			}
		}
	}

	private void enterEditMode() {
		editMode = true;
		adapter.setEditMode(editMode);
		adapter.resetSelection();
		handler.sendEmptyMessage(11111);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key release is handled: in edit mode Back behaves like the cancel button,
		// otherwise it closes the screen; both cases consume the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (editMode) {
				editMode = false;
				allChecked = false;
				adapter.setEditMode(editMode);
				adapter.resetSelection();
				deleteButton.setEnabled(true);
				handler.sendEmptyMessage(11111);
				return true;
			} else if (!editMode) {
				finish();
				return true;
			}
		}
		// Other keys and the Back key-down pass through to the default handling.
		return super.dispatchKeyEvent(event);
	}

	protected void initViews() {
		deleteButton = (Button) findViewById(R.id.delete);
		listView = (ListView) findViewById(R.id.list_view_topic);
		noResultView = (TextView) findViewById(R.id.no_result);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		deleteSelectButton = (Button) findViewById(R.id.delete_select);
		deleteAllButton = (Button) findViewById(R.id.delete_all);
		deleteCancelButton = (Button) findViewById(R.id.delete_cancel);
		failLoadView = (View) findViewById(R.id.collect_fail_load);
		// Hidden until a load fails; loadData hides it again before each retry.
		failLoadView.setVisibility(View.GONE);
		errorTextView = (TextView) findViewById(R.id.view_error_layout_textview1);// 刷新显示信息
		errorTextView.setText(R.string.fail_contents_no_refresh);
		refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
		titleView = (TextView) findViewById(R.id.title_text);
	}

	protected void bindListeners() {
		// The activity itself is the click listener, so every button here routes into onClick by
		// view id.
		deleteButton.setOnClickListener(this);
		deleteSelectButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		deleteCancelButton.setOnClickListener(this);
	}

	final void setupAdapter() {
		createAdapter();
	}

	private void createAdapter() {
		// Needs the handler, which is already set because field initializers run before onCreate.
		adapter = new FavoriteTopicAdapter(specialList, context, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavTopicItemClickListener(this));
		listView.setOnItemLongClickListener(new FavTopicItemLongClickListener(this));
	}

	/**
	 * Created at construction, so it exists before any view or adapter uses it.
	 */
	Handler handler = new FavTopicHandler(FavTopicActivity.this);
}
