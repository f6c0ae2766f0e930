/*
 * Binds a list of StarBusinessBean entries to grid cells showing a cover picture, a name and a
 * description. The cover is loaded from the bean's URL as given. When the bitmap arrives, the
 * listener sizes the cell's picture to half of parentWidth wide, with a height taken from the
 * bitmap's aspect ratio and then stretched by 5/3. refreshUi replaces the whole data set.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.altara.R;
import com.altara.canyin.bean.StarBusinessBean;
import com.altara.common.utils.SystemUtils;

import java.util.List;

public class StarMerchantGridviewAdapter extends BaseAdapter {


    private List<StarBusinessBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Loaded pictures are cached in memory and on disk, the default drawable shows for an empty
     * URI or a failed load, and RGB_565 halves bitmap memory compared with ARGB_8888.
     */
    protected DisplayImageOptions imageOptions;
    private static final int MAX_W_H_RATIO = 3;
    private int parentWidth;

    public StarMerchantGridviewAdapter(Context context, List<StarBusinessBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.umessage_load_default)
                .showImageOnFail(R.drawable.umessage_load_default).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // 由Gridview 决定的图片分配到左右比例
        parentWidth = SystemUtils.getScreenWidth(mContext) - 15 - 15 - 5;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StarBusinessBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the held list's contents in place and redraws; a null list is ignored.
     */
    public void refreshUi(List<StarBusinessBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled cells are assumed to carry the holder tag set when they were first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.umessage_item_merchant_star_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.item_merchant_star_img);

            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_merchant_star_name);
            viewHolder.desTextView = (TextView) convertView.findViewById(R.id.item_merchant_star_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final StarBusinessBean bean = getItem(position);

        final ViewHolder holder = viewHolder;
        ImageLoader.getInstance().displayImage(bean.getCoverPic(), viewHolder.img, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // No bitmap means no size to derive, so the view keeps its current layout.
                if (loadedImage == null) {
                    return;
                }
                int oldWidth = loadedImage.getWidth();
                int oldHeight = loadedImage.getHeight();
                int newWidth = parentWidth / 2;
                // Integer math runs left to right with truncation at each step: with newWidth 342
                // and a 400x300 bitmap, 342*300/400 = 256, then 256*5/3 = 426.
                int newHeight = newWidth * oldHeight / oldWidth * 5 / 3;
                // view is the view the loader displayed into, and its height is set to newHeight
                // as well.
                setOneImageLayoutParams(holder.img, newWidth, newHeight, view);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });


        viewHolder.nameTextView.setText(bean.getBname());
        viewHolder.desTextView.setText(bean.getDes());

        return convertView;
    }

    /**
     * Sets RelativeLayout parameters of the given size on the image view, assuming a
     * RelativeLayout parent, and lays it out immediately at (0,0). It then copies the height onto
     * view's existing parameters, which must be non-null.
     */
    private void setOneImageLayoutParams(ImageView imageView, int width, int height,View view) {
        RelativeLayout.LayoutParams imageViewParams;

        imageViewParams = new RelativeLayout.LayoutParams(width, height);

        imageView.setLayoutParams(imageViewParams);
        int right = width;
        int bottom = height;

        imageView.layout(0, 0, right, bottom);
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        layoutParams.height=height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Caches the cell's three child views so rebinding skips findViewById.
     */
    private class ViewHolder {

        ImageView img;
        TextView nameTextView,desTextView;

    }

}
