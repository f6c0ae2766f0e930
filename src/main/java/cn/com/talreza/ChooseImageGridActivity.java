/*
 * Lets the user pick photos from the device's image store or take a new one with the camera, and
 * hands the chosen paths back through the shared Bimp.drr list. onCreate loads every image through
 * AlbumHelper into dataList and seeds the adapter's selectList from Bimp.drr. The adapter reports
 * the selection count back through TextCallback, and that count drives the button labels. The
 * album title opens a bucket popup that refilters dataList in place. Preview and camera results
 * come back through onActivityResult as request codes 101 and 200, and Done copies selectList into
 * Bimp.drr before leaving.
 */
package cn.com.talreza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talreza.adpter.ImageGridAdapter;
import cn.com.talreza.model.ImageItem;
import cn.com.talreza.util.AlbumHelper;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.talreza.util.ImageBucket;
import cn.com.talreza.util.NativeImageLoader;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChooseImageGridActivity extends BaseActivity {
	private static final String TAG = ChooseImageGridActivity.class.getSimpleName();
	private GridView gridview;
	//全部相册按钮
	private TextView all_imgs;
	//预览按钮
	private Button scan;
	private ImageGridAdapter adapter;// 自定义的适配器
	private AlbumHelper helper;
	private Button btn_done;
	private int from;
	/**
	 * Edge length in pixels of the bucket cover thumbnails, set from 70dp at the end of onCreate;
	 * it is 0 until then.
	 */
	int size = 0;
	/**
	 * Path the camera is asked to write to; it is saved in onSaveInstanceState and restored in
	 * onCreate, so the request-200 result still knows the file if the activity was recreated while
	 * the camera ran.
	 */
	private String theLarge;
	// 弹出一个popwindow
	private PopupWindow mPopupWindow;

	/**
	 * The list instance the grid adapter shows; bucket filtering clears and refills this same list
	 * and then notifies the adapter, so it must never be replaced.
	 */
	private List<ImageItem> dataList;

	//记录选择图片的数量
	private int chooseCount;
	//总共多少张图片
	private int totalImageCount;
	private List<ImageItem> imageItemList;
	private List<String> bucketNameList;

	/**
	 * Maps a bucket name to its ImageBucket, which supplies the count and cover path for each
	 * popup row.
	 */
	HashMap<String, ImageBucket> bucketList;

	/**
	 * Message 0 shows the nine-image limit toast; any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				Util.showToast(ChooseImageGridActivity.this, "最多选择"+9+"张图片");
				break;

			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_activity_choose_imgs);
		setHeadTitle("相册");
		// 0 means Done just returns RESULT_OK to the caller; any other value opens PublishActivity
		// and forwards the same value.
		from = getIntent().getIntExtra("from", 0);
		if (savedInstanceState != null) {
			theLarge = savedInstanceState.getString("theLarge");
		}
		gridview = (GridView) findViewById(R.id.gridview);
		btn_done = (Button) findViewById(R.id.bt_done);
		scan =  (Button) findViewById(R.id.scan);
		all_imgs =  (TextView) findViewById(R.id.all_imgs);
		scan.setOnClickListener(this);
		all_imgs.setOnClickListener(this);
		btn_done.setOnClickListener(this);

        helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// 这句加载所有图片，也会构建图片子目录
		helper.buildImagesBucketList();
		imageItemList = helper.getImagesItemList();
		bucketNameList = helper.getBucketNameList();
		bucketList = helper.getBucketList();
		dataList = new ArrayList<ImageItem>();
		dataList.clear();
		// Copying references into a separate list keeps imageItemList as the full set that bucket
		// filtering rebuilds from, while both lists share the same ImageItem objects and their
		// selection flags.
		for (int i = 0; i < imageItemList.size(); i++) {
			ImageItem image = imageItemList.get(i);
			dataList.add(image);
		}
		// Taken before any filtering, so the "all images" popup row always shows the full total.
		totalImageCount = dataList.size();
		adapter = new ImageGridAdapter(this, dataList, mHandler, new ImageGridAdapter.CameraCallback() {
			@Override
			public void onCameraClick() {
				startActionCamera();
			}
		});
		gridview.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			@Override
			public void onListen(int count) {
				chooseCount = count;
				changeChooseCount(count);
			}

		});

		// Reopening the screen restores earlier picks from Bimp.drr, and the buttons are updated
		// to match, because the callback only fires on later changes.
		adapter.selectList.clear();
		adapter.selectList.addAll(Bimp.drr);
		changeChooseCount(adapter.selectList.size());
		size = Util.dip2px(this,70);

	}

	/**
	 * Builds the output path under DCIM/Camera on external storage; if storage is not mounted,
	 * savePath stays empty, a toast is shown and no camera intent is sent. The file name is "shq_"
	 * plus a fourteen-digit yyyyMMddHHmmss timestamp and ".jpg".
	 */
	private void startActionCamera() {
		String savePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}

		if (Util.isEmpty(savePath)) {
			Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			return;
		}
		String  timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String fileName = "shq_" + timeStamp + ".jpg";// 照片命名
		// 把文件地址转换成Uri格式
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);
		// 获取照片路径
		theLarge = savePath + fileName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("theLarge", theLarge);
	}


	/**
	 * A count of 0 disables Done and Preview; for example, a count of 3 enables both and labels
	 * Done "(3)完成".
	 */
	private void changeChooseCount(int count){
		if(count == 0){
			btn_done.setEnabled(false);
			scan.setEnabled(false);
			btn_done.setText("完成");
			scan.setText("预览");
		}else {
			btn_done.setEnabled(true);
			scan.setEnabled(true);
			btn_done.setText("(" + count + ")完成");
			scan.setText("预览");
		}
	}

	/**
	 * Builds a new popup on each call. Row 0 is "all images", and row n maps to
	 * bucketNameList.get(n-1).
	 */
	private void showButketView(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shq_all_bucket_list,
				null);
		ListView bListView= (ListView) view.findViewById(R.id.blist);
		BucketAdapter mainAdapter = new BucketAdapter();
		bListView.setAdapter(mainAdapter);

		mPopupWindow = new PopupWindow(this);
		mPopupWindow
				.setAnimationStyle(R.style.popupwindow_anim_bottom_style);
		// Undoes what onClick set up for the popup: it hides the gray overlay and restores the
		// down arrow.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				findViewById(R.id.gray_bg).setVisibility(View.GONE);
				all_imgs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shq_all_pics_down), null);
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup is the screen height minus 200dp and sits 50dp above the bottom bar.
		mPopupWindow.setHeight(Util.getHeight(this) - Util.dip2px(this,200));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(view);
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.bottom_lay),
				Gravity.BOTTOM, 0, Util.dip2px(this,50));
		bListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopupWindow.dismiss();
				// dataList is rebuilt from imageItemList on every pick, so switching buckets never
				// loses images, and selections survive because they live on the shared ImageItem
				// objects.
				dataList.clear();
				if(position == 0){
					all_imgs.setText("全部图片");
					for (int i = 0; i < imageItemList.size(); i++) {
						ImageItem image = imageItemList.get(i);
						dataList.add(image);
					}
				}else{
					all_imgs.setText(bucketNameList.get(position-1));
					String bucketName = bucketNameList.get(position-1);
					for (int i = 0; i < imageItemList.size(); i++) {
						ImageItem image = imageItemList.get(i);
						// Images are matched to the chosen bucket by exact bucketName equality.
						if(image.bucketName.equals(bucketName)){
							dataList.add(image);
						}

					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	private class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for "all images"; with a null name list only that row exists.
			return bucketNameList!=null?bucketNameList.size()+1:1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater inflater = LayoutInflater.from(ChooseImageGridActivity.this);
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shq_bucket_item,null);
				holder.img  = (ImageView) convertView.findViewById(R.id.img);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ViewHolder finalHolder = holder;
			// Rows are left unfilled when there are no buckets. Row 0 uses the first image of
			// imageItemList as its cover.
			if(bucketList!=null && bucketList.size()>0){
				if(position==0){
					String tempText = "<font color='#252525'>全部图片 </font><font color='#B9B9B9'>("+totalImageCount+")</font>";
					holder.text.setText(Html.fromHtml(tempText));
					ImageLoadUtil.loadNormal(ChooseImageGridActivity.this, imageItemList.get(0).imagePath, holder.img);
				}else {
					String bucketName = bucketNameList.get(position-1);
					ImageBucket bucket = bucketList.get(bucketName);
					if (bucket != null) {
						String tempText = "<font color='#252525'>" + bucket.bucketName + " </font><font color='#B9B9B9'>(" + bucket.count + ")</font>";
						holder.text.setText(Html.fromHtml(tempText));
						holder.img.setTag(bucket.imageURL);
						String disPath = bucket.imageURL;

						// A non-null return is shown at once. Otherwise the placeholder icon is
						// set, and the callback, if it fires, replaces it with the loaded bitmap
						// on the captured holder.
						Bitmap bitmap = NativeImageLoader.getInstance()
								.loadNativeImage(disPath, size, size, new NativeImageLoader.NativeImageCallBack() {
									@Override
									public void onImageLoader(Bitmap bitmap, String path) {
										if (bitmap != null && finalHolder.img != null) {
											finalHolder.img.setImageBitmap(bitmap);
										}
									}
								});
						if (bitmap != null) {
							holder.img.setImageBitmap(bitmap);
						} else {
							holder.img.setImageResource(R.drawable.add_gallery_icon);
						}
					}
				}
			}
			return convertView;
		}
	}

	private class ViewHolder {
		ImageView img;
		TextView text;
	}

	@Override
	public void onClick(View v) {



		switch (v.getId()) {
			case R.id.all_imgs:
				showButketView();
				all_imgs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shq_all_pics_up), null);
				findViewById(R.id.gray_bg).setVisibility(View.VISIBLE);
				break;
			case R.id.scan:{
				// Preview needs at least one selection. The selection list is sent as a
				// Serializable extra, and the preview result comes back as request 101.
				if(adapter.selectList.size() == 0){
					showToast("请选择图片");
					return;
				}
				Intent intent = new Intent(this,PhotoViewPagerActivity.class);
				intent.putExtra("list",(Serializable) adapter.selectList);
				startActivityForResult(intent, 101);
				break;
			}
			case R.id.bt_done:{
				// The shared list is replaced with the current selection on both exit paths, so
				// the next screen reads the final choice.
				Bimp.drr.clear();
				Bimp.drr.addAll(adapter.selectList);
				if(from == 0){
					setResult(Activity.RESULT_OK);
					finish();
				}else {
					Intent in = new Intent(this, PublishActivity.class);
					in.putExtra("from", from);
					// REORDER_TO_FRONT brings an existing PublishActivity forward instead of
					// stacking another copy.
					in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(in);
					setResult(Activity.RESULT_OK);
					finish();
				}
				break;
			}
			default:{
				super.onClick(v);
				break;
			}

	}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled camera or preview changes nothing.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case 101:{
					LogUtil.e(TAG,"onActivityResult 101");
					// The preview returns the paths to drop. Each one is removed from selectList,
					// and the isSelected flag is cleared on matching items in the current
					// dataList.
					ArrayList<String> list = data.getStringArrayListExtra("list");
					if(list!=null) {
						for (int i = 0; i < list.size(); i++) {
							String path = list.get(i);
							adapter.selectList.remove(path);
							for (int j = 0; j < dataList.size(); j++) {
								ImageItem item = dataList.get(j);
								if (item.imagePath.equals(path)) {
									item.isSelected = false;
								}
							}
						}
						changeChooseCount(adapter.selectList.size());
						adapter.notifyDataSetChanged();
					}
					break;
				}
				case 200:
				{
					// The photo is added only while fewer than nine are selected; it then
					// publishes the selection at once and closes. With nine already selected, a
					// toast is shown and the screen stays open.
					if (adapter.selectList.size() < 9) {
						adapter.selectList.add(theLarge);
						Bimp.drr.clear();
						Bimp.drr.addAll(adapter.selectList);
						Intent in = new Intent(this, PublishActivity.class);
						in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						in.putExtra("from", from);
						startActivity(in);
						finish();
					} else {
						showToast("最多上传9张图片");
					}
				break;
				}
			}
		}
	}
}
