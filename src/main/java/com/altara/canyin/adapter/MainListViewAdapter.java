/*
 * Lists businesses with a cover picture, name, mall name, average price and a five-star rating.
 * getView reuses the ViewHolder from the row tag, resets all five stars to the gray drawable, then
 * turns the first few orange from the rounded average rating. refreshUi either replaces or extends
 * the list passed in at construction, changing that same object, and then redraws.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.canyin.bean.BusinessBean;
import com.altara.common.utils.ShawnYangUtils;

import java.util.List;

public class MainListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list, kept by reference; refreshUi changes it in place.
     */
    private List<BusinessBean> mList;

    private DisplayImageOptions imageOptions;

    public MainListViewAdapter(Context context, List<BusinessBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        // Loading, empty-URL and failed covers all show the same load_default drawable; bitmaps
        // are subsampled, decoded as RGB_565 and cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder() //
                .showImageForEmptyUri(R.drawable.umessage_load_default) //
                .showImageOnLoading(R.drawable.umessage_load_default) //
                .showImageOnFail(R.drawable.umessage_load_default) //
                .cacheInMemory(true) // 缓存至内存
                .cacheOnDisk(true) // 缓存至SD卡
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BusinessBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With refresh true the current rows are dropped before adding, as on a first load or reload;
     * with false the items are appended, as when a further page arrives. A null list is ignored
     * and no redraw happens.
     */
    public void refreshUi(List<BusinessBean> mList, boolean refresh) {
        if (mList != null) {
            if (refresh) {
                this.mList.clear();
            }
            this.mList.addAll(mList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated and its children looked up only when no recycled view is given;
        // otherwise the holder stored as its tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.umessage_item_main_listview, null);
            viewHolder = new ViewHolder();

            viewHolder.img = (ImageView) view.findViewById(R.id.item_main_list_img);
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.item_main_list_name_tv);
            viewHolder.locationTextView = (TextView) view.findViewById(R.id.item_main_list_loc_tv);
            viewHolder.priceTextView = (TextView) view.findViewById(R.id.item_main_list_pri_tv);

            viewHolder.imageView1 = (ImageView) view.findViewById(R.id.umessage_canyin_img1);
            viewHolder.imageView2 = (ImageView) view.findViewById(R.id.umessage_canyin_img2);
            viewHolder.imageView3 = (ImageView) view.findViewById(R.id.umessage_canyin_img3);
            viewHolder.imageView4 = (ImageView) view.findViewById(R.id.umessage_canyin_img4);
            viewHolder.imageView5 = (ImageView) view.findViewById(R.id.umessage_canyin_img5);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Recycled rows keep the stars of the business they showed before, so all five are reset
        // to gray before this business's rating is applied.
        viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_stargray));
        viewHolder.imageView2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_stargray));
        viewHolder.imageView3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_stargray));
        viewHolder.imageView4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_stargray));
        viewHolder.imageView5.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_stargray));

        BusinessBean bean = getItem(position);
        // The cover loads asynchronously; the options above show the placeholder until it arrives.
        ImageLoader.getInstance().displayImage(bean.getCoverPic(), viewHolder.img, imageOptions);
        viewHolder.nameTextView.setText(bean.getBname());
        viewHolder.locationTextView.setText(bean.getShoppingMallName());

        // Price is shown as "￥50/人" for a value of "50" when isNum accepts the value, and is
        // cleared otherwise.
        if (ShawnYangUtils.isNum(bean.getPaverage())) {
            viewHolder.priceTextView.setText("￥" + bean.getPaverage() + "/人");
        } else {
            viewHolder.priceTextView.setText("");
        }


        // Any failure while reading the rating is swallowed: a non-numeric average throws
        // NumberFormatException, a null one throws on equals, and both leave all five stars gray.
        // An empty average skips parsing and also leaves them gray.
        try {
            if (!bean.getAvg().equals("")) {
                float rankLevel = Float.valueOf(bean.getAvg());

                // Math.round gives the number of orange stars, filled from the left: "3.6" becomes
                // 4 and "2.4" becomes 2. A value that rounds to 0 or above 5 matches no branch and
                // leaves every star gray.
                int level = Math.round(rankLevel);
                Log.d("count", "count==" + level);
                if (level == 1) {
                    viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                }
                if (level == 2) {
                    viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                }
                if (level == 3) {
                    viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                }
                if (level == 4) {
                    viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                }
                if (level == 5) {
                    viewHolder.imageView1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                    viewHolder.imageView5.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umessage_star_orange));
                }
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        /**
         * Cover image and the three text views for name, mall and price.
         */
        ImageView img;
        TextView nameTextView, locationTextView, priceTextView;
        /**
         * Star slots from left to right; only their drawables change, and they stay visible.
         */
        ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    }
}
