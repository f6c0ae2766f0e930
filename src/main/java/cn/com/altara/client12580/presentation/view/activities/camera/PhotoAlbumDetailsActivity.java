/*
 * Shows one album's photos in a grid where the user marks photos to upload. Each tap runs a count
 * limit check and a BitmapLoader check, then records the photo in parallel lists of ids, paths and
 * items. The upload button sends the selected paths to PhotoUploadingActivity and is enabled only
 * while selectedItems is non-empty. The shop id and name are mirrored between GlobalCache and the
 * saved state.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.data.DataHelper;
import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;
import cn.com.altara.client12580.presentation.model.dto.PhotoItem;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.BitmapLoader;
import cn.com.altara.client12580.util.GlobalCache;

import java.util.ArrayList;

public class PhotoAlbumDetailsActivity extends BaseActivity {

	private TextView titleText;
	private GridView gridView;
	Button uploadButton;

	PhotoAibum album;
	PhotoGridAdapter adapter;
	/**
	 * Counts every photo flagged as selected in the album, including those already flagged when it
	 * arrived, so it can be larger than selectedItems.size().
	 */
	int selectedCount = 0;
	ArrayList<PhotoItem> selectedItems = new ArrayList<PhotoItem>();

	private DataHelper dataHelper = new DataHelper();

	/**
	 * Appended in step with selectedItems in selectItem; only selectedPaths is put into the upload
	 * intent.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	ArrayList<String> selectedIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album_details_layout);

		initViews();
		bindListeners();

		if (savedInstanceState != null) {
			GlobalCache.put("shop_id",
					savedInstanceState.getString("shop_id"));
			GlobalCache.put("shop_name",
					savedInstanceState.getString("shop_name"));
		}
		
		loadAlbum();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both cache entries must be present, since toString is called on each without a null
		// check.
		outState.putString("shop_id",
				GlobalCache.get("shop_id").toString());
		outState.putString("shop_name",
				GlobalCache.get("shop_name").toString());
		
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

	protected void initViews() {
		gridView = (GridView) findViewById(R.id.photo_gridview);
		uploadButton = (Button) findViewById(R.id.photo_uploading_button);
		titleText = (TextView) findViewById(R.id.photo_album_details_title_textview);
	}

	protected void bindListeners() {
		uploadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhotoAlbumDetailsActivity.this,
						PhotoUploadingActivity.class);
				intent.putStringArrayListExtra(
						PhotoUploadingActivity.SELECT_PATHS, selectedPaths);

				startActivityForResult(intent, PhotoUploadingActivity.REQ_ALBUM_DETAILS);

			}
		});

		gridView.setOnItemClickListener(itemClickListener);
	}

	private void loadAlbum() {
		// Requires a PhotoAibum extra under "photo_album_list"; the loop seeds selectedCount from
		// photos that are already flagged.
		album = (PhotoAibum) getIntent().getExtras().get("photo_album_list");
		titleText.setText(album.getName());

		for (int i = 0; i < album.getBitList().size(); i++) {
			if (album.getBitList().get(i).isSelect()) {
				selectedCount++;
			}
		}

		adapter = new PhotoGridAdapter(this, this, album, null);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Syncs the button with the selection each time the screen returns to the front.
		if (selectedItems.size() == 0) {
			uploadButton.setEnabled(false);
		} else {
			uploadButton.setEnabled(true);
		}
		super.onResume();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// The grid is redrawn after each tap so selection marks change right away.
			selectItem(position);
			adapter.notifyDataSetChanged();
			if (selectedItems.size() == 0) {
				uploadButton.setEnabled(false);
			} else {
				uploadButton.setEnabled(true);
			}
		}
	};

	/**
	 * Checks run in order: count limit, image check, then selection only if the photo is not yet
	 * selected. Tapping a photo that is already selected changes nothing. Example: 4 photos
	 * already uploading plus a selectedCount of 2 makes 6, so a toast is shown and nothing is
	 * added. When uploadingPhotos is null the count test is skipped.
	 */
	private void selectItem(int position) {

		if (PhotoUploadingActivity.uploadingPhotos != null
				&& PhotoUploadingActivity.uploadingPhotos.size()
						+ selectedCount == 6) {
			// 已选择6张图片，再选择图片进行提示
			Toast.makeText(PhotoAlbumDetailsActivity.this,
					getString(R.string.uploading_photo_num), Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (!BitmapLoader.checkImage(
				album.getBitList().get(position).getPath(), 102, 90)) {
			// 选择的图片不符合条件，进行提示
			Toast.makeText(PhotoAlbumDetailsActivity.this,
					getString(R.string.uploading_photo_limit), Toast.LENGTH_SHORT)
					.show();
		} else if (!album.getBitList().get(position).isSelect()) {

			// The selected flag is set on the album's own PhotoItem, so it also counts toward
			// selectedCount if loadAlbum runs again on the same object.
			album.getBitList().get(position).setSelect(true);
			selectedIds.add(album.getBitList().get(position).getPhotoID() + "");
			selectedPaths.add(album.getBitList().get(position).getPath());
			selectedItems.add(album.getBitList().get(position));
			selectedCount++;
		}
	}
}
