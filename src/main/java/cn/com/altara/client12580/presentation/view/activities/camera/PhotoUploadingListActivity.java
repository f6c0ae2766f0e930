/*
 * Shows the status of every task in UploadQueue and lets the user retry, cancel, or leave uploads
 * running in the background. The list is a snapshot refilled from UploadQueue.getAll(). While the
 * screen is resumed it observes the queue, and update() turns each notification into handler
 * messages. The static totalCount and failedCount hold the queue size at start or retry and the
 * failures counted when leaving. After recreation, the saved snapshot is handed back to
 * ActiveService as tasks.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.upload.UploadQueue;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.upload.UploadState;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 *  图片上传状态展示页面
 * 
 */
public class PhotoUploadingListActivity extends BaseActivity implements Observer {

	/**
	 * Static so it can be read without this instance; set to the queue size in onCreate and on
	 * retry.
	 */
	public static int totalCount = 0;// 图片总数 
	/**
	 * Reset to 0 in onCreate and recomputed by countFailedUploads when the user leaves through
	 * back or the hide button.
	 */
	public static int failedCount = 0;// 上传失败数

	Button againButton;// 再次上传
	Button cancelButton;// 取消上传
	private Button hideButton;// 后台上传
	private LinearLayout emptyLayout;// 提示图片

	Context context;
	private ListView listView;
	List<PhotoUpLoadingDto> photoList = new ArrayList<PhotoUpLoadingDto>();
	ListAdapter listAdapter = new ListAdapter(this);
	private Dialog cancelDialog;
	LoginHandler uploadAdapter;

	private Handler handler = new ListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_uploading_list_layout);
		context = this;
		initViews();
		setListeners();

		// loadUploadingList refills photoList first, so the empty check below sees the fresh
		// snapshot.
		totalCount = loadUploadingList().size();
		failedCount = 0;

		if (photoList.size() == 0) {
			showEmptyState();
		}

		// The hide button stays visible only when the screen is opened with the
		// photo_uploading_intent extra, which PhotoUploadingActivity.submitPhotos sets.
		if (getIntent().getStringExtra("photo_uploading_intent") == null) {
			hideButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Refills the same list object in place and returns the field itself rather than a copy, so a
	 * size taken from the result is the size of photoList.
	 */
	final List<PhotoUpLoadingDto> loadUploadingList() {
		if (photoList != null) {
			photoList.clear();
		} else {
			photoList = new ArrayList<PhotoUpLoadingDto>();
		}
		photoList.addAll(UploadQueue.getAll());
		return photoList;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// photoList is only ever assigned an ArrayList, which is Serializable, so this cast holds.
		outState.putSerializable("photo_list_save", (Serializable) photoList);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		UmApplication.currentActivity = this;
		if (savedInstanceState != null) {
			ArrayList<PhotoUpLoadingDto> activePhotoList = (ArrayList<PhotoUpLoadingDto>) savedInstanceState.getSerializable("photo_list_save");
			// A non-empty saved list sends message 3 to the handler, and each saved dto is handed
			// back to ActiveService as a task.
			if (activePhotoList != null && activePhotoList.size() > 0) {
				handler.sendEmptyMessage(3);
			}
			for (int i = 0; i < activePhotoList.size(); i++) {
				ActiveService.addTask(activePhotoList.get(i));
			}
		}
	}

	protected void initViews() {
		againButton = (Button) findViewById(R.id.photo_uploading_again_button);
		cancelButton = (Button) findViewById(R.id.photo_uploading_negative_button);
		listView = (ListView) findViewById(R.id.photo_uploading_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.photo_uploading_not_linearlayout);
		hideButton = (Button) findViewById(R.id.photo_uploading_hide_button);
	}

	protected void setListeners() {
		againButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onPause() {
		// The observer is removed here and added again in onResume, so queue notifications reach
		// this screen only while it is in the foreground.
		UploadQueue.getInstance().deleteObserver(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 添加监听
		UploadQueue.getInstance().addObserver(this);
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		// Retry is disabled as soon as one task is UPLOADING, and this method never enables it
		// again; an empty queue disables both buttons through showEmptyState.
		List<PhotoUpLoadingDto> list = loadUploadingList();
		if (list.size() != 0) {
			showList();
			for (PhotoUpLoadingDto cn : list) {
				if (cn.state == UploadState.UPLOADING) {
					againButton.setEnabled(false);
					break;
				}
			}
		} else {
			showEmptyState();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_uploading_hide_button:
			countFailedUploads();
			finish();
			break;

		case R.id.photo_uploading_negative_button:
			if (cancelDialog == null) {
				cancelDialog = createCancelDialog();
				cancelDialog.show();
			} else {
				if (cancelDialog != null && !cancelDialog.isShowing()) {
					cancelDialog.show();
				}
			}
			break;
		case R.id.photo_uploading_again_button:// 重新上传
			// totalCount is reset to the current queue size before the queue restarts.
			totalCount = loadUploadingList().size();
			againButton.setEnabled(false);
			UploadQueue.getInstance().startUpload();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 动态加载 取消提醒过确认对话框
	 */
	private Dialog createCancelDialog() {
		return new AlertDialog.Builder(PhotoUploadingListActivity.this).setTitle(getResources().getString(R.string.dialog_title_prompt))
				.setMessage(getString(R.string.uploading_photo_cancel))
				.setPositiveButton(getResources().getString(R.string.dialog_button_positive), new CancelConfirmListener(this))// 是
				.setNegativeButton(getResources().getString(R.string.dialog_button_negative), null).create();// 否
	}

	/**
	 * 显示空字段
	 */
	final void showEmptyState() {
		// Both retry and cancel are disabled because the queue has nothing to act on.
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		againButton.setEnabled(false);
		cancelButton.setEnabled(false);
	}

	/**
	 * 显示列表
	 */
	final void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void update(Observable observable, Object data) {
		// data:是否完成图片队列
		Message message = new Message();
		// Observable calls update on whichever thread notifies, so the work is handed to the
		// handler as messages. data must be null or a Boolean: true sends message 2, false sends
		// 5, and a message with what 1 always follows, carrying "data" 1, or 0 when data is null.
		// For example, false gives 5 and then 1 with data 1, while null gives only 1 with data 0.
		message.what = 1;
		Bundle bundle = new Bundle();
		int state = 0;
		if (data != null && (Boolean) data) {
			handler.sendEmptyMessage(2);
			state = 1;
		}
		if (data != null && !(Boolean) data) {
			handler.sendEmptyMessage(5);
			state = 1;
		}
		bundle.putInt("data", state);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onBackPressed() {
		// Failures are counted before leaving, so failedCount is current when the screen closes.
		countFailedUploads();
		super.onBackPressed();
	}

	final void countFailedUploads() {
		// Counts FAILED entries in the last loaded snapshot, not the live queue; five entries with
		// two FAILED set failedCount to 2.
		failedCount = 0;
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i).state == UploadState.FAILED) {
				failedCount++;
			}
		}
	}

}
