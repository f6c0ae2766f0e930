/*
 * Lists the user's favourite topics, fetched through CollectLoader as "special" collects, as
 * SpecialListDto rows in a SpecialListAdapter, and lets the user select and delete them in an edit
 * mode. onCreate looks up the views, wires the clicks, registers an observer with the shared
 * CollectManager and starts the first load. Listener objects built with this activity call back
 * into it through the package-level entry points. The adapter also receives the handler, and
 * refreshes are requested by posting message 11111 to it.
 */
package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.image.ImageType;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.model.dto.ColSpecialDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.adapter.SpecialListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 专题
 */
public class FavTopicActivity extends BaseActivity {

	public static final String TAG = LogUtil.getTag(FavTopicActivity.class, true);

	ProgressDialog progressDialog;

	ListView listView;
	TextView noResultText;

	private Button deleteSelectButton;
	private Button deleteAllButton;
	Button btnDelete;

	private LinearLayout listLayout;
	private LinearLayout deleteAllLayout;

	/**
	 * Rows shown by the adapter; handleCollectDto replaces the whole list rather than editing it,
	 * so an adapter built earlier keeps showing the old list until setupAdapter runs again.
	 */
	ArrayList<SpecialListDto> specialList = new ArrayList<SpecialListDto>();

	Context context = this;

	boolean editMode = false;
	/**
	 * Static, so the value is shared by every instance and outlives the activity; updateButtons
	 * and the delete-all check in onClick both read it.
	 */
	public static int selectedCount = 0;// 当前选中的个数
	public static boolean allSelected = false;// 是否全选

	SpecialListAdapter adapter;

	private Intent intent;

	private CollectLoader collectLoader = new CollectLoader();

	/**
	 * Comma-separated ids from adapter.getSelectedIds(), read again before each delete.
	 */
	private String selectedIds = "";

	FrameLayout frameLayout;
	private CollectManager collectManager = null;

	private Observer collectObserver = null;

	private TextView titleText;

	View failLoadView = null;

	boolean loading = false;

	private Button refreshButton = null;

	// Entry points for the listener classes of this package
	static ArrayList convertSpecials(FavTopicActivity activity, List list) {
		return activity.convertToSpecialList(list);
	}

	static void handleCollect(FavTopicActivity activity, CollectDto dto) {
		activity.handleCollectDto(dto);
	}

	static void submitCollect(FavTopicActivity activity, CollectParam param) {
		activity.sendCollect(param);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_collect_layout);
		// initViews must run before bindClickListeners and loadData, which use the views it looks
		// up.
		initViews();
		bindClickListeners();
		intent = getIntent();
		titleText.setText(getResources().getString(R.string.my_fav_topic));

		collectObserver = new FavTopicObserver(this);

		collectManager = CollectManager.getInstance();
		// Registered with the singleton manager here and removed in onDestroy, so the manager does
		// not keep referring to a finished activity.
		collectManager.addObserver(collectObserver);

		loadData();

	}

	private void loadData() {
		// Each call creates a new non-cancelable dialog. The failure view is hidden so that a
		// retry from its refresh button starts from a clean screen.
		showLoadingDialog();
		failLoadView.setVisibility(View.GONE);
		collectLoader.loadCollects(new FavTopicLoadListener(this), "special");
	}

	final void loadFaceImages() {

		List<String> faceImageUrls = new ArrayList<String>();

		// Every row contributes one URL, so the list is as long as specialList; the image loader
		// is called only when there is at least one row.
		for (SpecialListDto specialListDto : specialList) {
			faceImageUrls.add(specialListDto.getFace_img_url());
		}
		if (faceImageUrls.size() > 0) {
			ImageLoader2.getInstance().loadImages(new FavTopicImageListener(this),
					faceImageUrls, ImageType.ARTICLE_IMAGE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		collectManager.deleteObserver(collectObserver);
		collectObserver = null;
	}

	private void handleCollectDto(CollectDto dto) {
		try {
			// A null special list leaves the current rows as they are, and any exception is
			// reported by posting 33333 to the handler. The adapter is not rebuilt here.
			if (dto.getSpecial() != null) {
				specialList = convertToSpecialList(dto.getSpecial());
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(33333);
		}
	}

	private ArrayList<SpecialListDto> convertToSpecialList(
			List<ColSpecialDto> list) {
		ArrayList<SpecialListDto> listDtos = new ArrayList<SpecialListDto>();
		// A null input gives an empty list, never null; each ColSpecialDto maps its id, title and
		// image URL one-to-one.
		if (isListNotNull(list)) {
			for (ColSpecialDto p : list) {
				SpecialListDto dto = new SpecialListDto();
				dto.setId(p.getSpecial_id());
				dto.setTitle(p.getSpecial_title());
				dto.setFace_img_url(p.getSpecial_image());
				listDtos.add(dto);
			}
		}
		return listDtos;
	}

	private boolean isListNotNull(List list) {
		return list != null;
	}

	private void showLoadingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(
				R.string.details_far_update));
		// The user cannot dismiss this dialog. submitDelete later shows the last dialog created
		// here again, so loadData must have run first.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void showDeleteConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.dialog_title_prompt));
		builder.setMessage(getString(R.string.fav_delete_warn3));
		builder.setPositiveButton(
				getResources().getString(R.string.dialog_button_positive),
				new FavTopicDeleteConfirmListener(this));
		builder.setNegativeButton(
				getResources().getString(R.string.dialog_button_negative),
				new FavTopicDeleteCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.delete:
			if (editMode) {
				// startEditing also resets the select-all state and the button labels, while
				// exitEditMode clears the adapter's selection.
				exitEditMode();
			} else {
				startEditing();
			}
			break;

		case R.id.view_error_layout_refresh_btn:
			loadData();
			break;

		case R.id.delete_select:
			Analytics.onEvent("FSC02:04", getClass().getName());
			if (editMode) {
				// With a non-empty selection equal in size to the list, the user is deleting
				// everything, so confirmation is asked first: 5 of 5 selected shows the dialog, 2
				// of 5 deletes at once. An empty selection just leaves edit mode; outside edit
				// mode the button only enters it.
				selectedIds = adapter.getSelectedIds();
				if (!"".equals(selectedIds)) {
					if (FavTopicActivity.selectedCount == specialList
							.size()) {
						showDeleteConfirmDialog();
					} else {
						submitDelete();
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
			// The adapter gets the flag before it flips, then the flag and the label are inverted.
			// Starting from false, toggleSelectAll(false) runs, allSelected becomes true, and the
			// button offers to cancel select-all.
			adapter.toggleSelectAll(allSelected);
			if (allSelected) {
				allSelected = false;
				deleteAllButton.setText(getString(R.string.fav_select_all));
			} else {
				allSelected = true;
				deleteAllButton
						.setText(getString(R.string.fav_select_all_cancel));
			}
			handler.sendEmptyMessage(11111);
			break;

		default:
			break;
		}
	}

	public void startEditing() {
		enterEditMode();
		btnDelete.setText(getString(R.string.cancel));
		// The static selection state is cleared here because it outlives the previous edit
		// session.
		FavTopicActivity.allSelected = false;
		FavTopicActivity.selectedCount = 0;
		deleteAllButton.setText(getString(R.string.fav_select_all));
	}

	private void enterEditMode() {
		editMode = true;
		adapter.setEditMode(editMode);
		adapter.resetSelection();
		handler.sendEmptyMessage(11111);
	}

	public void exitEditMode() {
		editMode = false;
		allSelected = false;
		adapter.setEditMode(editMode);
		adapter.resetSelection();
		btnDelete.setText(getString(R.string.edit));
		handler.sendEmptyMessage(11111);
	}

	private void sendCollectRequest(CollectParam collectParam) {
		collectLoader.deleteCollects(new FavTopicDeleteListener(this),
				buildCollectParams(collectParam));
	}

	final void submitDelete() {
		// Shows again the dialog from the last showLoadingDialog; passing null means only the
		// selected ids are sent.
		progressDialog.show();
		sendCollect((CollectParam) null);
	}

	private void sendCollect(CollectParam collectParam) {
		sendCollectRequest(collectParam);
	}

	private List<CollectParam> buildCollectParams(CollectParam collectParam) {
		List<CollectParam> paramList = new ArrayList<CollectParam>();
		// The ids are read again from the adapter instead of using the cached field, and any extra
		// param is appended after them.
		selectedIds = adapter.getSelectedIds();
		if (selectedIds != null)

			addSplitParams(paramList, selectedIds, "special");

		if (collectParam != null) {

			paramList.add(collectParam);
		}
		return paramList;
	}

	private void addSplitParams(List<CollectParam> list, String str, String type) {
		if (!StringUtil.isEmpty(str)) {
			// For example, "12,34" yields CollectParam("12","special") and
			// CollectParam("34","special"); a string that StringUtil.isEmpty reports as empty adds
			// nothing.
			String[] s = str.split(",");
			int len = s.length;
			for (int i = 0; i < len; i++) {
				CollectParam collectParam = new CollectParam(s[i], type);
				list.add(collectParam);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only when the key is released. In edit mode Back leaves edit mode, otherwise it
		// finishes the activity; other keys go to the default dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			if (editMode) {
				exitEditMode();
				handler.sendEmptyMessage(11111);
				return true;
			} else if (!editMode) {
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected void initViews() {
		btnDelete = (Button) findViewById(R.id.delete);
		listView = (ListView) findViewById(R.id.list_view_topic);
		noResultText = (TextView) findViewById(R.id.no_result);
		noResultText.setText(getResources().getString(R.string.no_special_fav));

		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		deleteSelectButton = (Button) findViewById(R.id.delete_select);
		deleteAllButton = (Button) findViewById(R.id.delete_all);

		failLoadView = findViewById(R.id.collect_fail_load);
		failLoadView.setVisibility(View.GONE);
		refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
		titleText = (TextView) findViewById(R.id.title_text);

	}

	protected void bindClickListeners() {
		btnDelete.setOnClickListener(this);
		deleteSelectButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	final void refreshAdapter() {
		setupAdapter();
	}

	private void setupAdapter() {
		// A fresh adapter is built on every refresh so it sees the current specialList, and the
		// current edit mode is applied again so a rebuild during editing keeps the mode.
		adapter = new SpecialListAdapter(specialList, context, handler);
		listView.setAdapter(adapter);
		adapter.setEditMode(editMode);
		listView.setOnItemClickListener(new FavTopicItemClickListener(this));
		listView.setOnItemLongClickListener(new FavTopicItemLongClickListener(this));
	}

	/**
	 * Initialised with the other fields before onCreate runs, so it already exists when the
	 * adapter and the observer are created.
	 */
	Handler handler = new FavTopicHandler(this);

	public void updateEmptyState() {
		// An empty list also forces editMode off and disables the edit button, so editing cannot
		// start with nothing to select.
		if (specialList.size() == 0) {
			noResultText.setVisibility(View.VISIBLE);
			btnDelete.setEnabled(false);
			editMode = false;
			listLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
		} else {
			noResultText.setVisibility(View.GONE);
			btnDelete.setEnabled(true);
			listLayout.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
		}
	}

	public void updateButtons() {
		// Keeps the static allSelected flag in step with the adapter; the delete-all click relies
		// on this flag for its next toggle.
		if (adapter.isAllSelected()) {
			deleteAllButton
					.setText(getString(R.string.fav_select_all_cancel));
			allSelected = true;
		} else {
			deleteAllButton.setText(getString(R.string.fav_select_all));
			allSelected = false;
		}
		if (selectedCount == 0) {
			deleteSelectButton.setEnabled(false);
			deleteSelectButton.setText(getString(R.string.delete));
			deleteSelectButton.setTextColor(getResources().getColor(
					R.color.window_grey));
		} else {
			deleteSelectButton.setEnabled(true);
			// For example, selectedCount 3 gives the delete text followed by "(3)"; at zero the
			// button is disabled and greyed instead.
			deleteSelectButton.setText(getString(R.string.delete) + "("
					+ selectedCount + ")");
			deleteSelectButton.setTextColor(Color.WHITE);
		}
	}

	public void updateEditViews() {
		// Sets only visibility and labels; editMode itself is changed by the edit-mode methods.
		if (editMode) {
			deleteAllLayout.setVisibility(View.VISIBLE);
			btnDelete.setText(getString(R.string.cancel));
		} else {
			deleteAllLayout.setVisibility(View.GONE);
			btnDelete.setText(getString(R.string.edit));
		}
	}

}
