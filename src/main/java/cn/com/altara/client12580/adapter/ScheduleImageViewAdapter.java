/*
 * Shows each ShopImage's large image as a fixed-size framed tile in a Gallery, and also receives
 * downloaded drawables through DrawableDownloadCacheListener. getView builds the tile and hands
 * the bigimg URL to ImageLoadUtil, and an empty URL leaves the tile blank over its background.
 * returnDrawable is the callback path: it finds the Gallery child tagged with the URL and puts the
 * bitmap on it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.task.DrawableDownloadCacheListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class ScheduleImageViewAdapter extends BaseAdapter implements DrawableDownloadCacheListener {

    private Context context;
    private ArrayList<ShopImage> list;
    private Gallery gallery;

    public ScheduleImageViewAdapter(Context context, ArrayList<ShopImage> list, Gallery gallery) {
        this.context = context;
        this.list = list;
        this.gallery = gallery;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so every call builds a new view. The tile is 120x160 dp converted to
     * pixels, with 2 dp padding on each side so the frame background shows around the stretched
     * image.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);

        String cur_img = list.get(position).bigimg;
        if (!Util.isEmpty(cur_img)) {
            ImageLoadUtil.loadImg(context, cur_img, imageView);
        }

        imageView.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 120.0F), Util.dip2px(context, 160.0F)));
        imageView.setBackgroundResource(R.drawable.teambuydetail_show_bg);
        imageView.setPadding(Util.dip2px(context, 2.0F), Util.dip2px(context, 2.0F), Util.dip2px(context, 2.0F), Util.dip2px(context, 2.0F));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void returnDrawable(Drawable drawable, Object... arg) {
        Object url = arg[0];
        if (drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            ImageView imageView = (ImageView) gallery.findViewWithTag(url);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
