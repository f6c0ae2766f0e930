/*
 * Shows the favourite bus lines saved for one city and lets the user delete them in an edit mode.
 * onCreate binds the views, reads the city id from the launching intent, registers an observer
 * with the shared CollectManager and starts an asynchronous load through CollectLoader.
 * loadFromDto then refills the same list instance that was given to FavLineAdapter with copies
 * filtered to that city. In edit mode the adapter tracks selections, and the activity keeps its
 * allSelected flag and its select-all and delete buttons in step with it. Deletions go out as JSON
 * through CollectSender, and the observer is removed again in onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.model.dto.ColLineDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.FavLineAdapter;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.JsonBeanParser;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TrafficFavLineListActivity extends BaseActivity {
    public static final String logTag = LogUtil.getTag(TrafficFavAddressListActivity.class, true);

    LinearLayout listLayout;
    private ListView listView;
    Button editButton;
    private Button deleteSelectButton, selectAllButton;
    private LinearLayout deleteAllLayout;
    TextView noResultView;
    FavLineAdapter adapter;
    CollectSender collectSender;
    ProgressDialog progressDialog;
    private boolean allSelected;
    private FavLineObserver observer;
    private Button refreshButton;
    String cityId;
    TextView cityNameView;
    /**
     * This is the same instance handed to the adapter in initAdapter, so loadFromDto clears and
     * refills it in place instead of replacing the reference.
     */
    List<ColLineDto> lines = new ArrayList<ColLineDto>();
    private CollectLoader lineLoader = new CollectLoader();
    private CollectManager collectManager = null;
    View failLayout = null;
    boolean pendingLoad = false;
    int lineType = DatabaseType.BUS_LINE.getValue();
    String cityCode = null;
    /**
     * Passed to CollectSender and the adapter, and also used for this activity's own messages, so
     * refresh and error signals all arrive at one handler.
     */
    Handler handler = new FavLineHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_collect_line_list_layout);
        // The handler field is set during construction, so it is already non-null when the sender
        // is built here.
        collectSender = new CollectSender(this, handler);
        // bindViews must run before bindClickListeners, initAdapter and loadLines, because each of
        // them uses view fields that bindViews assigns.
        bindViews();
        bindClickListeners();
        cityId = getIntent().getStringExtra("cityId");
        cityNameView.setText(this.getResources().getString(R.string.traffic_fav_list_city, CityCodeUtil.getCityName(cityId)));
        initAdapter();
        initProgressDialog();
        observer = new FavLineObserver(this);
        collectManager = CollectManager.getInstance();
        // Registered before the first load starts and removed in onDestroy, so CollectManager
        // stops holding this activity once it is destroyed.
        collectManager.addObserver(observer);
        loadLines();
    }

    private void loadLines() {
        // The dialog is created non-cancelable in initProgressDialog, so it stays up until the
        // load result is handled; the failure view is hidden so a retry starts from a clean
        // screen.
        progressDialog.show();
        failLayout.setVisibility(View.GONE);
        // The result comes back asynchronously through LineLoadCallback under the "line" key; this
        // path is used both at startup and by the refresh button.
        lineLoader.load(new LineLoadCallback(this), "line");
    }

    /**
     * With no lines it also forces the adapter out of edit mode and disables the edit button, so
     * the user cannot enter edit mode on an empty list.
     */
    public void updateEmptyState() {
        if (lines.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            editButton.setEnabled(false);
            adapter.setEditMode(false);
            listLayout.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            editButton.setEnabled(true);
            listLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads allSelected and the button labels from the adapter's state instead of toggling them,
     * so they stay correct after single-item taps. With 3 items selected the delete button shows
     * the delete string followed by "(3)"; with 0 it is disabled and grey.
     */
    public void updateSelectAllButton() {
        if (adapter.isAllSelected()) {
            selectAllButton.setText(getString(R.string.fav_select_all_cancel));
            allSelected = true;
        } else {
            selectAllButton.setText(getString(R.string.fav_select_all));
            allSelected = false;
        }
        if (adapter.getSelectedCount() == 0) {
            deleteSelectButton.setEnabled(false);
            deleteSelectButton.setText(getString(R.string.delete));
            deleteSelectButton.setTextColor(this.getResources().getColor(R.color.window_grey));
        } else {
            deleteSelectButton.setEnabled(true);
            deleteSelectButton.setText(getString(R.string.delete) + "(" + adapter.getSelectedCount() + ")");
            deleteSelectButton.setTextColor(Color.WHITE);
        }
    }

    public void updateEditButtons() {
        if (adapter.isEditMode()) {
            deleteAllLayout.setVisibility(View.VISIBLE);
            editButton.setText(getString(R.string.cancel));
        } else {
            deleteAllLayout.setVisibility(View.GONE);
            editButton.setText(getString(R.string.edit));
        }
    }

    /**
     * A null line list leaves the current contents untouched; any exception while filtering sends
     * message 101 instead of propagating. The view is not refreshed here.
     */
    void loadFromDto(CollectDto dto) {
        try {
            if (dto.getLines() != null) {
                lines.clear();
                lines.addAll(filterByCity(dto.getLines()));
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(101);
        }
    }


    protected void bindViews() {
        listLayout	= (LinearLayout) findViewById(R.id.list_layout);
        listView = (ListView) findViewById(R.id.listview_traffic);
        // The view with id delete is the edit toggle, while delete_all is the select-all button
        // and delete_select deletes the selection.
        editButton = (Button) findViewById(R.id.delete);
        deleteSelectButton = (Button) findViewById(R.id.delete_select);
        selectAllButton = (Button) findViewById(R.id.delete_all);
        deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
        noResultView = (TextView) findViewById(R.id.no_result);
        cityNameView = (TextView) findViewById(R.id.tv_cityName);
        failLayout = findViewById(R.id.collect_fail_load);
        failLayout.setVisibility(View.GONE);
        refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(TrafficFavLineListActivity.this);
        progressDialog.setMessage(this.getResources().getString(R.string.details_far_update));
        progressDialog.setCancelable(false);
    }

    protected void bindClickListeners() {
        editButton.setOnClickListener(this);
        deleteSelectButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public void initAdapter() {
        adapter = new FavLineAdapter(this, lines, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavLineItemClickListener(this));
        listView.setOnItemLongClickListener(new FavLineItemLongClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete:
                if (!adapter.isEditMode()) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
                break;
            case R.id.delete_all:
                // The old value of allSelected is passed to the adapter before the flag and label
                // are flipped; message 100 then triggers the list refresh.
                adapter.toggleSelectAll(allSelected);
                if (allSelected) {
                    selectAllButton.setText(getString(R.string.fav_select_all));
                    allSelected = false;
                } else {
                    selectAllButton.setText(getString(R.string.fav_select_all_cancel));
                    allSelected = true;
                }
                handler.sendEmptyMessage(100);
                break;
            case R.id.delete_select:
                // Deleting needs edit mode and at least one selected line. Selecting everything
                // asks for confirmation in a dialog first, while a partial selection is deleted at
                // once.
                if (adapter.isEditMode() && adapter.getSelectedLines().size() != 0) {
                    if (adapter.isAllSelected()) {
                        showDeleteDialog();
                    } else {
                        syncLines(adapter.getSelectedLines());
                    }
                }
                break;
            case R.id.view_error_layout_refresh_btn:
                loadLines();
                break;
        }
    }

    public void enterEditMode() {
        // Clearing the selection and count and resetting the label makes every edit session start
        // with nothing selected.
        adapter.setEditMode(true);
        adapter.clearSelection();
        handler.sendEmptyMessage(100);
        editButton.setText(getString(R.string.cancel));
        allSelected = false;
        adapter.setSelectedCount(0);
        selectAllButton.setText(getString(R.string.fav_select_all));
    }

    public void exitEditMode() {
        adapter.setEditMode(false);
        allSelected = false;
        adapter.clearSelection();
        adapter.setSelectedCount(0);
        editButton.setText(getString(R.string.edit));
        handler.sendEmptyMessage(100);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.dialog_title_prompt));
        builder.setMessage(getString(R.string.fav_delete_warn6));
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_button_positive), new LineDeleteConfirmListener(this));
        builder.setNegativeButton(this.getResources().getString(R.string.dialog_button_negative), new LineDeleteCancelListener(this));
        builder.create().show();
    }


    void syncLines(List<ColLineDto> list) {
        String jsonText = null;
        // If serialization fails, the method logs and returns before showing the progress dialog,
        // so no dialog is left open for a request that was never sent.
        try {
            jsonText = JsonBeanParser.listToJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(logTag, "listToJson exception");
            return;
        }
        progressDialog.show();
        collectSender.deleteCollects("line", jsonText);
    }

    /**
     * Keeps only non-null entries whose city id equals cityId, and a null cityId keeps nothing.
     * Each kept entry is a new ColLineDto with only the city id and name copied. For example, with
     * cityId "A" and entries for cities A, B and null, the result holds one copy.
     */
    private ArrayList<ColLineDto> filterByCity(List<ColLineDto> dtos) {
        ArrayList<ColLineDto> result = new ArrayList<ColLineDto>();
        if (isListPresent(dtos)) {
            for (ColLineDto dto : dtos) {
                ColLineDto copy = new ColLineDto();
                if (dto != null && cityId != null && cityId.equals(dto.getCityid())) {
                    copy.setCityid(dto.getCityid());
                    copy.setName(dto.getName());
                    result.add(copy);
                }
            }
        }
        return result;
    }

    private boolean isListPresent(@SuppressWarnings("rawtypes") List list) {
        return list != null ? true : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the key-up of back is consumed here, and any other event, including back key-down,
        // goes to the superclass. In edit mode back just leaves edit mode instead of closing the
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (adapter.isEditMode()) {
                exitEditMode();
            } else {
                finish();
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectManager.deleteObserver(observer);
        observer = null;
    }
}
