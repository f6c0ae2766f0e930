/*
 * ListView adapter for comments. Each row shows a nickname, a rating drawn as up to five star
 * images, a date, the comment text and any attached pictures. getView reuses each row's ViewHolder
 * through the view tag and hides every star and picture view. It then shows again only the views
 * the current model needs, so recycled rows never keep an earlier row's stars or pictures.
 * Pictures follow a count rule: one single image, a grid for two or three, and a second grid for
 * more. refreshUi replaces or appends to the list given at construction, which the adapter holds
 * by reference.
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
 * <p>
 * 评论列表的适配器
 */
public class MyCommentListAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<LocalNineGridTestModel> mList;
    /**
     * 异步加载图片
     */
    private DisplayImageOptions imageOptions;//三方组件变量
    /**
     * Created once from the context and reused for every row that is inflated.
     */
    private LayoutInflater inflater;


    public MyCommentListAdapter1(Context context, List<LocalNineGridTestModel> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list;
        // These options serve the single-picture load. They use the default banner for an empty
        // URI or a load error, cache in memory and on disk, and decode with integer subsampling at
        // RGB_565.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.umessage_banner_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.umessage_banner_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return mList.size();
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
     * isRefresh true replaces the rows, while false appends them after the current ones. A null
     * list leaves everything as it is.
     */
    public void refreshUi(List<LocalNineGridTestModel> list, boolean isRefresh) {
        if (list != null) {
            if (isRefresh) {
                mList.clear();
            }

            mList.addAll(list);

            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the tag, so later calls for a
            // recycled row skip the view lookups.
            convertView = inflater.inflate(R.layout.umessage_item_bbs_nine_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The stars are hidden before every bind, and the rating code below turns on only the
        // first count of them.
        holder.imageView1.setVisibility(View.GONE);
        holder.imageView2.setVisibility(View.GONE);
        holder.imageView3.setVisibility(View.GONE);
        holder.imageView4.setVisibility(View.GONE);
        holder.imageView5.setVisibility(View.GONE);
        final LocalNineGridTestModel model = getItem(position);
        // Only the first grid receives the model's show-all flag.
        holder.layout.setIsShowAll(model.isShowAll());

        holder.nameTextView.setText(model.getNickName());
        // A rating that is null, empty or not numeric shows no stars. The
        // value is rounded to the nearest whole star, with halves rounding up: "3.5" gives 4 stars
        // and "2.4" gives 2. Results outside 1–5, such as 0 or 6, show no stars.
        if (!"".equals(model.getRating())) {
            try {
                float rankLevel = Float.valueOf(model.getRating());
                int count = Math.round(rankLevel);
                // Each branch turns on stars 1 through count. For example, count 3 shows
                // imageView1 to imageView3 and leaves the fourth and fifth hidden.
                if (count == 1) {
                    holder.imageView1.setVisibility(View.VISIBLE);

                }
                if (count == 2) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                }
                if (count == 3) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                }
                if (count == 4) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                }
                if (count == 5) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                    holder.imageView5.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

        }
        holder.dateTextView.setText(model.getUpdateTime());
        holder.commentTextView.setText(model.getComment());
        // The picture views are hidden here, after the text is set, and the size checks below show
        // them again. With 0 URLs the row has no picture view at all.
        holder.imageView.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        if (model.getUrlList().size() > 0) {
            // For example, 1 URL gives the single image, 2 URLs give the first grid, and 5 URLs
            // give the second grid.
            if (model.getUrlList().size() == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(model.getUrlList().get(0), holder.imageView, imageOptions);
            }
            if (model.getUrlList().size() > 1 && model.getUrlList().size() <= 3) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setUrlList(model.getUrlList());
            }
            if (model.getUrlList().size() > 3) {
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout2.setUrlList(model.getUrlList());
            }

            // This listener only takes effect with one URL, since the image view is gone
            // otherwise. The pager opens at the first picture and receives the whole URL list.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int clickNum = 0;
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    // This is a raw cast, so the URL list must be an ArrayList at runtime or the
                    // cast throws ClassCastException.
                    intent.putCharSequenceArrayListExtra("image_urls", (ArrayList) model.getUrlList());
                    intent.putExtra("image_index", clickNum);

                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds every view lookup for a row. The constructor also hides the pictures and the divider
     * line, and nothing in this adapter makes the line visible again.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView dateTextView;
        TextView commentTextView;
        NineGridTestLayout layout;
        NineGridTestLayout layout2;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        View line;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.item_comment_user_image);
            layout = (NineGridTestLayout) view.findViewById(R.id.layout_nine_grid);
            layout2 = (NineGridTestLayout) view.findViewById(R.id.layout_nine_grid_two);
            imageView.setVisibility(View.GONE);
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
            line = view.findViewById(R.id.umessage_comment_line);
            line.setVisibility(View.GONE);
        }

    }
}
