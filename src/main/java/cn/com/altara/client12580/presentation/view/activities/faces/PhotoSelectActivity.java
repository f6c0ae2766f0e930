/*
 * Shows the photos of one PhotoAibum in a grid. The album is passed in extras under
 * "photo_album_list", and taps go to PhotoItemClickListener. What "complete" does with
 * selectedPath depends on the "photo_select_head" extra. "photo_select_sign" stores the path in
 * GlobalCache under "shop_camera_url" and returns RESULT_OK. Any other non-null value sends the
 * image to the system crop action. No value opens FacesPreviewActivity with the path. A successful
 * crop is forwarded to MemberEditHeadIconActivity.
 */
package cn.com.altara.client12580.presentation.view.activities.faces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberEditHeadIconActivity;
import cn.com.altara.client12580.util.GlobalCache;

public class PhotoSelectActivity extends BaseActivity {
	/**
	 * 相册
	 */
	PhotoAibum album;
	private GridView gridView;
	/**
	 * 当前选中下标
	 */
	int selectedIndex = -1;
	/**
	 * 完成按钮
	 */
	Button completeButton;
	PhotoAdapter adapter;
	private TextView titleView;
	/**
	 * 照片选择
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);
	/**
	 * Path of the chosen photo, used by every completion branch and by the crop result.
	 */
	String selectedPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_layout);
		initViews();
		bindListeners();
		loadAlbum();
	}

	protected void initViews() {
		gridView = (GridView) findViewById(R.id.photo_select_gridview);
		completeButton = (Button) findViewById(R.id.photo_select_complete_button);
		titleView = (TextView) findViewById(R.id.photo_select_title_TextView);
	}

	protected void bindListeners() {
		completeButton.setOnClickListener(this);
		// Starts disabled, because no photo is chosen yet (selectedIndex is -1).
		completeButton.setEnabled(false);
		gridView.setOnItemClickListener(itemClickListener);
	}

	private void loadAlbum() {
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras with the album; its name becomes the
		// title.
		album = (PhotoAibum) bundle.get("photo_album_list");
		titleView.setText(album.getName());
		adapter = new PhotoAdapter(this, this, album, null);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_select_complete_button:
			// The sign branch must be tested before the general non-null check, or it would be
			// sent to cropping.
			if ("photo_select_sign".equals(getIntent().getStringExtra("photo_select_head"))) {
				GlobalCache.put("shop_camera_url", selectedPath);
				setResult(Activity.RESULT_OK);
				finish();
			} else if (getIntent().getStringExtra("photo_select_head") != null) {
				Uri uri = Uri.parse("file://" + selectedPath);
				Intent intentj = new Intent("com.android.camera.action.CROP");
				intentj.setDataAndType(uri, "image/*");
				intentj.putExtra("crop", "true");
				// Aspect 2:2 is a square crop, scaled to 150x150. "return-data" asks the crop
				// activity to put the result in the returned intent.
				intentj.putExtra("aspectX", 2);
				intentj.putExtra("aspectY", 2);
				intentj.putExtra("outputX", 150);
				intentj.putExtra("outputY", 150);
				intentj.putExtra("return-data", true);
				startActivityForResult(intentj, 10);
			} else {
				Intent intent = new Intent(this, FacesPreviewActivity.class);
				intent.putExtra("faces_scanning_path", selectedPath);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The returned intent is reused, so whatever the crop activity put in it
					// reaches MemberEditHeadIconActivity along with the original path. CLEAR_TOP
					// with SINGLE_TOP brings an existing instance forward instead of stacking a
					// new one.
					data.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					data.setClass(this, MemberEditHeadIconActivity.class);
					data.putExtra("intent_key_image_path", selectedPath);
					startActivity(data);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
