package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.dravevio.service.weibo.picutil.Bimp;

/**
 * 发布页的已选图片九宫格：显示 Bimp.bmp 中的缩略图，不满 9 张时末尾是“添加图片”格。
 * loading() 在后台把 Bimp.drr 中还没载入的图片载入 Bimp.bmp，载完给页面的 handler 发 1 刷新。
 */
public class PublicImageAdapter extends BaseAdapter {
	private static final int MAX = 9;

	private Context context;
	private Handler handler;

	public PublicImageAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (Bimp.class) {
					while (Bimp.max < Bimp.drr.size()) {
						Bitmap bm = Bimp.revitionImageSize(Bimp.drr.get(Bimp.max));
						if (bm == null) {
							Bimp.drr.remove(Bimp.max);
							continue;
						}
						Bimp.bmp.add(bm);
						Bimp.max++;
					}
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	public int getCount() {
		int size = Bimp.bmp.size();
		return size < MAX ? size + 1 : MAX;
	}

	@Override
	public Object getItem(int position) {
		return position < Bimp.bmp.size() ? Bimp.bmp.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int side = parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
				? ((GridView) parent).getColumnWidth() : (int) (70 * context.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (position < Bimp.bmp.size()) {
			imageView.setImageBitmap(Bimp.bmp.get(position));
		} else {
			imageView.setImageResource(R.drawable.btn_photo_uploading_add);
		}
		return imageView;
	}
}
