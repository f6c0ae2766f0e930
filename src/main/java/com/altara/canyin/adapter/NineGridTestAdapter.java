/*
 * Binds a list of review entries to recycled list rows, each showing a user name, a date, comment
 * text, up to five star icons and the entry's pictures. getView reuses a ViewHolder kept in the
 * row's tag. It first hides every star and picture container, then shows only those the current
 * model calls for, so nothing carries over between recycled rows. The number of pictures picks the
 * container: one URL goes to a single ImageView, two or three to the first grid layout, and more
 * to the second. refreshUi appends to or replaces the shared backing list and then redraws.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.altara.canyin.activity.ImagePagerActivity;
import com.altara.canyin.bean.NineGridTestModel;
import com.altara.common.view.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestAdapter extends BaseAdapter {

    private Context mContext;
    private List<NineGridTestModel> mList;
    protected LayoutInflater inflater;
    /**
     * Shared by every row: the same default drawable stands in while loading, for an empty URI and
     * on failure, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
     */
    private DisplayImageOptions imageOptions;

    public NineGridTestAdapter(Context mContext, List<NineGridTestModel> mList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        // The list is kept by reference, so refreshUi clears and fills the caller's own list;
        // getItem and refreshUi need it non-null, while getCount treats null as empty.
        this.mList = mList;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.umessage_banner_default)
                .showImageForEmptyUri(R.drawable.umessage_banner_default)
                .showImageOnFail(R.drawable.umessage_banner_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public int getCount() {
        return getListSize(mList);
    }

    @Override
    public NineGridTestModel getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its entry when refreshUi
        // replaces or prepends data.
        return i;
    }



    /**
     * With isRefresh true the list is replaced, and with false the data is appended, as when
     * loading a further page; a null data argument changes nothing, not even a requested clear.
     */
    public void refreshUi(List<NineGridTestModel> data, boolean isRefresh) {
        if (data != null) {
            if (isRefresh) {
                mList.clear();
            }

            mList.addAll(data);
            notifyDataSetChanged();
        }
    }





    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A recycled view without a holder tag is treated like no view and inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.umessage_item_bbs_nine_grid,
                    viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Stars from the row's previous binding must be hidden first, since the branches below
        // only ever turn views on.
        holder.imageView1.setVisibility(View.GONE);
        holder.imageView2.setVisibility(View.GONE);
        holder.imageView3.setVisibility(View.GONE);
        holder.imageView4.setVisibility(View.GONE);
        holder.imageView5.setVisibility(View.GONE);

        final NineGridTestModel model = getItem(position);

        holder.layout.setIsShowAll(model.isShowAll() );
        
        holder.nameTextView.setText(model.getUser_name());
        holder.dateTextView.setText(model.getLast_upd_date());
        holder.commentTextView.setText(model.getComment());
        try{
            // The star level is parsed as a float and rounded, so "3.6" gives 4 and shows the
            // first four stars. Values that round outside 1 to 5 show none, and a level that
            // cannot be parsed ends in the empty catch with all stars hidden.
            int ratio = Math.round(Float.valueOf(model.getStarlevel()));
            if (ratio == 1) {
                holder.imageView1.setVisibility(View.VISIBLE);
            }
            if (ratio == 2) {
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView2.setVisibility(View.VISIBLE);
            }
            if (ratio == 3) {
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView2.setVisibility(View.VISIBLE);
                holder.imageView3.setVisibility(View.VISIBLE);
            }
            if (ratio == 4) {
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView2.setVisibility(View.VISIBLE);
                holder.imageView3.setVisibility(View.VISIBLE);
                holder.imageView4.setVisibility(View.VISIBLE);
            }
            if (ratio == 5) {
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView2.setVisibility(View.VISIBLE);
                holder.imageView3.setVisibility(View.VISIBLE);
                holder.imageView4.setVisibility(View.VISIBLE);
                holder.imageView5.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        // All three picture containers start hidden for the same recycling reason, and with an
        // empty URL list they stay hidden.
        holder.image.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);

        // getUrlList must not return null. Example: one URL shows the single image, three URLs
        // fill the first grid, and five URLs fill the second grid.
        if (model.getUrlList().size() > 0) {
            if (model.getUrlList().size() == 1) {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(model.getUrlList().get(0), holder.image, imageOptions);
            }
            if (model.getUrlList().size() > 1 && model.getUrlList().size() <= 3) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setUrlList(model.getUrlList());
            }
            if (model.getUrlList().size() > 3) {
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout2.setUrlList(model.getUrlList());
            }
            // The listener is attached whenever there is any URL, but the single image is only
            // visible with exactly one, so taps reach it only then. The list is cast to ArrayList
            // for the intent extra, so the model's list must be one at run time.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fixed at zero, so the pager always opens on the first URL.
                    int clickNum = 0;
                    Intent i = new Intent(mContext, ImagePagerActivity.class);
                    i.putCharSequenceArrayListExtra("image_urls", (ArrayList) model.getUrlList());
                    i.putExtra("image_index", clickNum);
                    mContext.startActivity(i);
                }
            });
        }

        return convertView;
    }
    /**
     * Gives 0 for a null or empty list, so getCount never dereferences null.
     */
    private int getListSize(List<NineGridTestModel> list) {
        if (null == list || list.size() == 0) {
            return 0;
        }
        return list.size();
    }


    /**
     * Looks up each child view once per inflated row, so rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView image;
        NineGridTestLayout layout,layout2;
        ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
        //用户昵称 评价 评论时间
        TextView nameTextView,commentTextView,dateTextView;


        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.item_comment_user_image);
            layout = (NineGridTestLayout) convertView.findViewById(R.id.layout_nine_grid);
            layout2 = (NineGridTestLayout) convertView.findViewById(R.id.layout_nine_grid_two);
            image.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);


            nameTextView = (TextView) convertView.findViewById(R.id.item_commnt_user_name);
            commentTextView = (TextView) convertView.findViewById(R.id.item_commnt_user_comment);
            dateTextView = (TextView) convertView.findViewById(R.id.item_commnt_user_date);

            imageView1 = (ImageView) convertView.findViewById(R.id.item_comment_local_img1);
            imageView2 = (ImageView) convertView.findViewById(R.id.item_comment_local_img2);
            imageView3 = (ImageView) convertView.findViewById(R.id.item_comment_local_img3);
            imageView4 = (ImageView) convertView.findViewById(R.id.item_comment_local_img4);
            imageView5 = (ImageView) convertView.findViewById(R.id.item_comment_local_img5);


        }
    }

}
