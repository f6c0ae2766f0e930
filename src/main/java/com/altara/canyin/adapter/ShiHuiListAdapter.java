/*
 * Binds a list of SquareBean entries to rows that hold one picture and a description. Each picture
 * URL is a fixed upload path plus the bean's s_pic name. Once the image loader delivers the
 * bitmap, the listener resizes the picture view from the bitmap's shape against parentWidth, which
 * is computed once from the screen width. refreshUi always swaps in a whole new data set.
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
import com.altara.canyin.bean.SquareBean;
import com.altara.common.utils.SystemUtils;

import java.util.List;

public class ShiHuiListAdapter extends BaseAdapter {

    private List<SquareBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions imageOptions;
    private int parentWidth;
    /**
     * A picture whose height exceeds three times its width is treated as very tall and gets a
     * fixed shape.
     */
    private static final int MAX_W_H_RATIO = 3;

    public ShiHuiListAdapter(Context context, List<SquareBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.umessage_banner_default)
                .showImageOnFail(R.drawable.umessage_banner_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Usable row width: the screen width from SystemUtils less 15 on each side; the size
        // branches take either all of it or half.
        parentWidth = SystemUtils.getScreenWidth(mContext)-15-15;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SquareBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the held list's contents in place; null is ignored and keeps the current rows.
     */
    public void refreshUi(List<SquareBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Only a null convertView is inflated; any recycled view is assumed to carry the holder
        // set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.umessage_item_shihui_list,
                    null);
            viewHolder = new ViewHolder();

            viewHolder.img = (ImageView) convertView
                    .findViewById(R.id.item_shihui_img);
            viewHolder.des = (TextView) convertView
                    .findViewById(R.id.item_shihui_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SquareBean bean = getItem(position);


        // The anonymous listener needs an effectively final reference to this row's holder.
        final ViewHolder holder = viewHolder;
        ImageLoader.getInstance().displayImage("http://203.0.113.10/uploadimg/picStorage/"+bean.getS_pic(),viewHolder.img,imageOptions,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int oldWidth = loadedImage.getWidth();;
                int oldHeight = loadedImage.getHeight();
                int newWidth;
                int newHeight;
                // Example with parentWidth 690: a 100x400 bitmap is very tall and becomes 345x575.
                // A 400x200 one is wider than high and becomes 690x345. A 200x300 one keeps its
                // aspect at half width, 345*300/200 = 517 after integer division.
                if (oldHeight > oldWidth * MAX_W_H_RATIO) {
                   newWidth = parentWidth / 2;
                    newHeight = newWidth*5/3;
                } else if (oldHeight < oldWidth) {
                   newWidth = parentWidth;
                    newHeight = newWidth/2;
                } else {
                    newWidth = parentWidth / 2;
                   newHeight = newWidth * oldHeight / oldWidth;
                }
                // view is the view the loader displayed into, and its height is set to match as
                // well.
                setOneImageLayoutParams(holder.img,newWidth,newHeight,view);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        viewHolder.des.setText(bean.getDes());

        return convertView;
    }
    /**
     * Gives the image view RelativeLayout parameters of the new size, which assumes its parent is
     * a RelativeLayout, and lays it out at once at (0,0) without waiting for the next layout pass.
     * It then sets the height on view's existing parameters, which must be non-null.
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
     * Holds the two child views, found once per inflated row.
     */
    private class ViewHolder {

        ImageView img;
        TextView des;
    }
}
