package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import cn.com.talreza.model.ImageItem;

/**
 * 相册选图九宫格：第一格是拍照(回调 CameraCallback)，其余每格一张本地图片和勾选框；点击切换选中，
 * 选中的路径在 selectList 中，最多 9 张(超出时给 handler 发 0)，数量变化回调 TextCallback。
 */
public class ImageGridAdapter extends BaseAdapter {
	private static final int MAX = 9;

	public interface TextCallback {
		void onListen(int count);
	}

	public interface CameraCallback {
		void onCameraClick();
	}

	public List<String> selectList = new ArrayList<String>();

	private Context context;
	private List<ImageItem> dataList;
	private Handler handler;
	private CameraCallback cameraCallback;
	private TextCallback textCallback;

	public ImageGridAdapter(Context context, List<ImageItem> dataList, Handler handler, CameraCallback cameraCallback) {
		this.context = context;
		this.dataList = dataList;
		this.handler = handler;
		this.cameraCallback = cameraCallback;
	}

	public void setTextCallback(TextCallback textCallback) {
		this.textCallback = textCallback;
	}

	@Override
	public int getCount() {
		return dataList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : dataList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = new FrameLayout(context);
		int side = parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
				? ((GridView) parent).getColumnWidth() : (int) (100 * context.getResources().getDisplayMetrics().density);
		cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
		if (position == 0) {
			TextView camera = new TextView(context);
			camera.setGravity(Gravity.CENTER);
			camera.setText("拍照");
			camera.setTextColor(Color.WHITE);
			camera.setBackgroundColor(Color.DKGRAY);
			cell.addView(camera, new FrameLayout.LayoutParams(side, side));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cameraCallback != null) {
						cameraCallback.onCameraClick();
					}
				}
			});
			return cell;
		}
		final ImageItem item = dataList.get(position - 1);
		item.isSelected = selectList.contains(item.imagePath);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = item.thumbnailPath != null && new File(item.thumbnailPath).exists() ? item.thumbnailPath : item.imagePath;
		Glide.with(context).load(new File(path)).into(image);
		cell.addView(image, new FrameLayout.LayoutParams(side, side));
		final CheckBox check = new CheckBox(context);
		check.setChecked(item.isSelected);
		check.setClickable(false);
		check.setFocusable(false);
		cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelected) {
					item.isSelected = false;
					selectList.remove(item.imagePath);
				} else if (selectList.size() >= MAX) {
					handler.sendEmptyMessage(0);
					return;
				} else {
					item.isSelected = true;
					selectList.add(item.imagePath);
				}
				check.setChecked(item.isSelected);
				if (textCallback != null) {
					textCallback.onListen(selectList.size());
				}
			}
		});
		return cell;
	}
}
