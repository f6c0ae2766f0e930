/*
 * Shows home-page category cells, each with a picture and a name. Each bind starts a load from a
 * fixed base URL plus the item's picture path, and when the bitmap arrives the listener picks a
 * cell size from the bitmap's shape and parentWidth and applies it through
 * setOneImageLayoutParams. refreshUi swaps the list contents in place.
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

/**
 * 首页 类别 Grid 详细内容。
 *
 */
public class MainGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<SquareBean> mList;

    protected DisplayImageOptions imageOptions;

    /**
     * Screen width less 35 pixels taken up by the margins and the gap, set once at construction;
     * every cell size is derived from it.
     */
    private int parentWidth = 0;

    /**
     * Bitmaps taller than three times their width are treated as too tall to follow their own
     * aspect ratio.
     */
    private static final int MAX_W_H_RATIO = 3;

    public MainGridViewAdapter(Context context, List<SquareBean> list) {
        mContext = context;

        mInflater = LayoutInflater.from(mContext);
        mList = list;
        imageOptions = new DisplayImageOptions.Builder() //
                .showImageForEmptyUri(R.drawable.umessage_banner_default) //
                .showImageOnLoading(R.drawable.umessage_banner_default) //
                .showImageOnFail(R.drawable.umessage_banner_default) //
                .cacheInMemory(true) // 缓存至内存
                .cacheOnDisk(true) // 缓存至SD卡
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        parentWidth = SystemUtils.getScreenWidth(mContext)-15-15-5;// 5是间隔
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

    public void refreshUi(List<SquareBean> mList) {
        if (mList != null) {
            this.mList.clear();
            this.mList.addAll(mList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.umessage_item_main_header_gd, null);
            viewHolder = new ViewHolder();

            viewHolder.img = (ImageView) view.findViewById(R.id.item_header_img);
            viewHolder.name1 = (TextView) view.findViewById(R.id.item_header_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SquareBean model = getItem(position);

        // A final copy so the anonymous listener can reach the holder after getView has returned.
        final ViewHolder holder = viewHolder;

        // The picture path is appended to a fixed base URL; ImageLoader may call onLoadingComplete
        // only later, after this method has returned.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/uploadimg/picStorage/" + model.getS_pic(), viewHolder.img, imageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                // The branches below always overwrite these starting values.
                int viewWidth = parentWidth / 2;
                int viewHeight = viewWidth * 5 / 3;
                int bmpWidth = loadedImage.getWidth();
                int bmpHeight = loadedImage.getHeight();


                // With parentWidth 1045: a 100x400 bitmap is over the ratio and gets 522x870; a
                // 400x300 bitmap is wider than tall and gets 696x232; a 400x600 bitmap gets 522
                // wide and 522*600/400 = 783 high. Integer division truncates each step.
                if (bmpHeight > bmpWidth * MAX_W_H_RATIO) {/*高宽比超过最大值*/
                    viewWidth = parentWidth / 2;
                    viewHeight = viewWidth * 5 / 3;
                } else if (bmpHeight < bmpWidth) {/*宽高比大于1，按照宽度来设置 2/3的宽度*/
                    viewWidth = parentWidth * 2 / 3;
                    viewHeight = viewWidth / 3;
                } else {

                    viewWidth = parentWidth / 2;
                    viewHeight = viewWidth * bmpHeight / bmpWidth;
                }

                setOneImageLayoutParams(holder.img, viewWidth, viewHeight, view);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        viewHolder.name1.setText(model.getSname());
        return view;

    }

    /**
     * Gives the image view the computed size and lays it out at once at that size, then matches
     * the height of the view the loader reported so it follows the picture.
     */
    private void setOneImageLayoutParams(ImageView photoView, int ivWidth, int ivHeight, View view) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        photoView.setLayoutParams(lps);
        photoView.layout(0, 0, ivWidth, ivHeight);
        // 同步调整传入控件的高度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ivHeight;
        view.setLayoutParams(params);
    }


    /**
     * ViewHolder
     */
    class ViewHolder {
        ImageView img;
        TextView name1;
    }

}
