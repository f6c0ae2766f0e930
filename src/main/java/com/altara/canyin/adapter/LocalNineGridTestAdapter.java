/*
 * Binds comment rows that show a nickname, a star rating, a date, the comment text and the
 * comment's pictures. getView reuses the ViewHolder stored as the row tag, hides the star views
 * and picture containers first, then shows only what the current LocalNineGridTestModel needs: up
 * to five stars, and at most one of three picture containers, chosen by the number of URLs.
 * refreshUi changes the list handed to the constructor in place and then asks the host view to
 * redraw, so the caller's list and the adapter's rows are the same object.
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
import com.altara.canyin.bean.LocalNineGridTestModel;
import com.altara.common.view.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体中间九宫格布局图片的工具类
 */
public class LocalNineGridTestAdapter extends BaseAdapter {

    // data
    private Context mContext;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    protected LayoutInflater inflater;
    /**
     * The caller's list, kept by reference; refreshUi clears and appends to this same object
     * instead of replacing it.
     */
    private List<LocalNineGridTestModel> mList;

    /**
     * Shared by every single-picture load: empty or failed URLs fall back to the default banner
     * drawable, results are cached in memory and on disk, and bitmaps are subsampled and decoded
     * as RGB_565 to keep memory per picture lower.
     */
    private DisplayImageOptions imageOptions;

    public LocalNineGridTestAdapter(Context context, List<LocalNineGridTestModel> list) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mList = list;

        imageOptions = new DisplayImageOptions.Builder() //
                .showImageForEmptyUri(R.drawable.umessage_banner_default) //
                .showImageOnFail(R.drawable.umessage_banner_default) //
                .cacheInMemory(true) // 缓存至内存
                .cacheOnDisk(true) // 缓存至SD卡
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the host can show this adapter before any data has
        // arrived.
        return getListSize(mList);
    }

    @Override
    public LocalNineGridTestModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With refresh true the rows are replaced, as on a reload; with false the new items are
     * appended after the current ones, as when a further page arrives. A null argument is ignored
     * and no redraw is requested.
     */
    public void refreshUi(List<LocalNineGridTestModel> mList, boolean refresh) {
        if (mList != null) {
            if (refresh) {
                this.mList.clear();
            }
            this.mList.addAll(mList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view = convertView;
        // A recycled view that carries no tag is reinflated as if no view had been given, so every
        // row that reaches the binding code has a holder.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.umessage_item_bbs_nine_grid, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Rows are recycled, so every star is hidden before the rating is applied; otherwise a row
        // that showed five stars would keep them when rebound to a lower rating.
        viewHolder.imageView1.setVisibility(View.GONE);
        viewHolder.imageView2.setVisibility(View.GONE);
        viewHolder.imageView3.setVisibility(View.GONE);
        viewHolder.imageView4.setVisibility(View.GONE);
        viewHolder.imageView5.setVisibility(View.GONE);

        final LocalNineGridTestModel model = getItem(position);
        viewHolder.layout.setIsShowAll(model.isShowAll());
        viewHolder.nameTextView.setText(model.getNickName());

        // An empty rating leaves all five stars hidden.
        if (!model.getRating().equals("")) {
            float rankLevel = Float.valueOf(model.getRating());
            try {
                // Math.round picks the star count, for example "2.5" becomes 3 and shows the first
                // three stars, while "4.4" becomes 4 and shows four. A level below 1 or above 5
                // matches no branch and shows no stars.
                int level = Math.round(rankLevel);
                if (level == 1) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                }
                if (level == 2) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                }
                if (level == 3) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                }
                if (level == 4) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                }
                if (level == 5) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.imageView3.setVisibility(View.VISIBLE);
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    viewHolder.imageView5.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }

        viewHolder.dateTextView.setText(model.getUpdateTime());
        viewHolder.commentTextView.setText(model.getComment());


        // 在图片加载之前，设置图片属性都为GONE，防止图片错位
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.layout.setVisibility(View.GONE);
        viewHolder.layout2.setVisibility(View.GONE);

        // The count picks one container: 1 URL uses the single ImageView, 2 or 3 use layout, and 4
        // or more use layout2. An empty list leaves all three hidden and sets no click listener.
        if (model.getUrlList().size() > 0) {

            if (model.getUrlList().size() == 1) {
                viewHolder.image.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(model.getUrlList().get(0), viewHolder.image, imageOptions);
            }
            if (model.getUrlList().size() > 1 && model.getUrlList().size() <= 3) {
                viewHolder.layout.setVisibility(View.VISIBLE);

                viewHolder.layout.setUrlList(model.getUrlList());
            }
            if (model.getUrlList().size() > 3) {
                viewHolder.layout2.setVisibility(View.VISIBLE);

                viewHolder.layout2.setUrlList(model.getUrlList());
            }

            // 单张图片点击事件
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Opens ImagePagerActivity with the whole URL list under "image_urls" and
                    // starts it at index 0, the picture the single view shows.
                    intent = new Intent(mContext, ImagePagerActivity.class);
                    // The intent extra needs an ArrayList, so this cast requires the model's URL
                    // list to be one at run time.
                    ArrayList results = (ArrayList) model.getUrlList();
                    intent.putCharSequenceArrayListExtra("image_urls", results);
                    int position = 0;
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }
            });
        }

        return view;
    }

    private int getListSize(List<LocalNineGridTestModel> list) {
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {

        ImageView image;  //第1部分，单张图片
        NineGridTestLayout layout; //第2部分，2-3张图片
        NineGridTestLayout layout2;  //第3部分，4张及以上图片

        TextView nameTextView,commentTextView,dateTextView;
        ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

        /**
         * Looks up every child once per inflated row and starts the three picture containers
         * hidden, so getView only has to switch on the one it needs.
         */
        public ViewHolder(View view) {

            image = (ImageView) view.findViewById(R.id.item_comment_user_image);
            layout = (NineGridTestLayout) view.findViewById(R.id.layout_nine_grid);
            layout2 = (NineGridTestLayout) view.findViewById(R.id.layout_nine_grid_two);
            image.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);

            nameTextView = (TextView) view.findViewById(R.id.item_commnt_user_name);
            commentTextView = (TextView) view.findViewById(R.id.item_commnt_user_comment);
            dateTextView = (TextView) view.findViewById(R.id.item_commnt_user_date);

            imageView1 = (ImageView) view.findViewById(R.id.item_comment_local_img1);
            imageView2 = (ImageView) view.findViewById(R.id.item_comment_local_img2);
            imageView3 = (ImageView) view.findViewById(R.id.item_comment_local_img3);
            imageView4 = (ImageView) view.findViewById(R.id.item_comment_local_img4);
            imageView5 = (ImageView) view.findViewById(R.id.item_comment_local_img5);

        }
    }

}
