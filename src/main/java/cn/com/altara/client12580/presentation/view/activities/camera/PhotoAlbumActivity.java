/*
 * Lists the device's photo albums. On each resume it queries MediaStore for all external images,
 * newest first, and groups them by bucket id into PhotoAibum objects in first-seen order. An
 * empty-state view shows when nothing is found. Tapping an album opens PhotoAlbumDetailsActivity
 * for a result, and a RESULT_OK from it is passed upward and closes this screen. The chosen shop's
 * id and name live in GlobalCache and are copied into and out of the saved state so they outlive
 * process death.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;
import cn.com.altara.client12580.presentation.model.dto.PhotoItem;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.GlobalCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends BaseActivity {
	private ListView albumListView;
	private LinearLayout emptyLayout;
	private ProgressDialog progressDialog;

	private AlbumListAdapter adapter;
	/**
	 * Replaced as a whole on each refresh; the click listener indexes this list by row position.
	 */
	List<PhotoAibum> albums = new ArrayList<PhotoAibum>();

	/**
	 * Points at the most recently created instance until it is destroyed.
	 */
	public static PhotoAlbumActivity instance;

	private static final String[] PROJECTION = { // 图片属性
	Media.DISPLAY_NAME, // 显示名称
			Media.DATA, // 路径
			Media.LONGITUDE, // 拍摄地点的经度
			Media._ID, Media.BUCKET_ID, // 所属专辑的ID
			Media.BUCKET_DISPLAY_NAME, // 所属专辑名称
			Media.DATE_MODIFIED }; // 修改时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album_layout);

		initViews();
		bindListeners();

		// Cleared in onDestroy only if it still points here, so an older instance being destroyed
		// does not wipe a newer one.
		instance = this;

		adapter = new AlbumListAdapter(this);
		albumListView.setAdapter(adapter);

		// Bundle.getString returns null for a missing key, so the cache can receive nulls here.
		if (savedInstanceState != null) {
			GlobalCache.put("shop_id",
					savedInstanceState.getString("shop_id"));
			GlobalCache.put("shop_name",
					savedInstanceState.getString("shop_name"));
		}
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes only when a shop id is cached, and shop_name must then be cached too, because
		// toString is called on it without a check.
		if (GlobalCache.get("shop_id") != null) {
			outState.putString("shop_id",
					GlobalCache.get("shop_id").toString());
			outState.putString("shop_name",
					GlobalCache.get("shop_name").toString());
		}
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			GlobalCache.put("shop_id",
					savedInstanceState.getString("shop_id"));
			GlobalCache.put("shop_name",
					savedInstanceState.getString("shop_name"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so the list also picks up photos added while this screen was
		// away.
		refreshAlbums();
		super.onResume();
	}

	private void refreshAlbums() {
		// The spinner is shown and dismissed around a query that runs on the calling thread.
		// Cancelling the dialog with back finishes the activity.
		showProgress();
		albums = queryAlbums();

		// A null or empty result shows the empty-state layout; any album hides it.
		if ((albums != null) && (albums.size() != 0)) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			onCreate(null);
		}
		progressDialog.dismiss();
	}

	protected void initViews() {
		albumListView = (ListView) findViewById(R.id.album_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.null_LinearLayout);
	}

	protected void bindListeners() {
		albumListView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			Intent intent = new Intent(PhotoAlbumActivity.this,
					PhotoAlbumDetailsActivity.class);
			intent.putExtra("photo_album_list", albums.get(position));
			// Request code 59 is the one onActivityResult checks.
			startActivityForResult(intent, 59);
		}
	};

	@SuppressWarnings("deprecation")
	private List<PhotoAibum> queryAlbums() {
		List<PhotoAibum> aibumsList = new ArrayList<PhotoAibum>();
		Cursor cursor = Media.query(getContentResolver(),
				Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
				Media.DATE_ADDED + " desc");
		// 查询出所有图片
		if (cursor != null) {
			Map<String, PhotoAibum> albumsMap = new LinkedHashMap<String, PhotoAibum>();

			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndex(Media.DATA));
				String photoID = cursor.getString(cursor
						.getColumnIndex(Media._ID));
				String buckestID = cursor.getString(cursor
						.getColumnIndex(Media.BUCKET_ID));
				String buckestName = cursor.getString(cursor
						.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
				String addTime = cursor.getString(cursor
						.getColumnIndex(Media.DATE_MODIFIED));
				if (!albumsMap.containsKey(buckestID)) {
					PhotoAibum pitem = new PhotoAibum();
					pitem.setName(buckestName);
					// The first row seen for a bucket is its newest by date added, because of the
					// descending sort, so that photo becomes the album's cover id.
					pitem.setBitmap(Integer.parseInt(photoID));
					pitem.setCount("1");
					pitem.getBitList().add(
							new PhotoItem(Integer.valueOf(photoID), path));
					albumsMap.put(buckestID, pitem);
				} else {
					PhotoAibum pitem = albumsMap.get(buckestID);
					// The count is stored as a string, so it is parsed, incremented and formatted
					// back for every further photo in the bucket.
					int num = Integer.parseInt(pitem.getCount());
					num++;
					pitem.setCount(String.valueOf(num));
					pitem.getBitList().add(
							new PhotoItem(Integer.valueOf(photoID), path));
				}
			}
			cursor.close();
			// LinkedHashMap keeps insertion order, so albums stay ordered by their newest photo.
			for (Iterator<?> iterator = albumsMap.keySet().iterator(); iterator
					.hasNext();) {
				String key = (String) iterator.next();
				aibumsList.add(albumsMap.get(key));
			}
		}
		return aibumsList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		if (resultCode == RESULT_OK
				&& requestCode == 59) {

			// Only RESULT_OK with request code 59 closes this screen; any other result leaves the
			// list open.
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, arg2);
	}

	private void showProgress() {
		// A new dialog is built on every call. Touches outside it are ignored, but the back key
		// cancels it.
		progressDialog = new ProgressDialog(PhotoAlbumActivity.this);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
		progressDialog.show();
	}
}
