/*
 * RecyclerView adapter for a list of comments. Each row shows a nickname, a star rating, a date,
 * the comment text and any attached pictures, along with a delete button. Pictures are laid out by
 * how many there are: one URL goes to a single image loaded with Universal Image Loader, two or
 * three go to the first grid, and more than three go to the second grid. Tapping the single image
 * opens ImagePagerActivity, and tapping delete forwards the row's ids and position to the listener
 * set through setDeleteCommentListener. refreshUi replaces or appends to the list given at
 * construction, which the adapter holds by reference.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.canyin.activity.ImagePagerActivity;
import com.altara.canyin.bean.LocalNineGridTestModel;
import com.altara.common.view.NineGridTestLayout;
import com.altara.common.view.Swiperefresh.OnlhdSwipItemClickListener;
import com.altara.common.view.myratingbar.ShowRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 评论列表的适配器
 */
public class MyCommentListAdapter extends RecyclerView.Adapter<MyCommentListAdapter.ViewHolder> {
    private Context mContext;
    private List<LocalNineGridTestModel> mList;
    /**
     * 异步加载图片
     */
    private DisplayImageOptions imageOptions;//三方组件变量
    /**
     * Optional; delete taps are ignored while it is null.
     */
    private DeleteComment deleteCommentListener;
    private OnlhdSwipItemClickListener listener;

    public MyCommentListAdapter(Context context, List<LocalNineGridTestModel> list) {
        mContext = context;
        mList = list;
        // These options serve every single-image load. They fall back to the default banner when
        // the URI is empty or loading fails, cache both in memory and on disk, and decode at
        // RGB_565 with integer subsampling.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.umessage_banner_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.umessage_banner_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        Log.e("position", "mList.size()===" + mList.size());
    }

    /**
     * Inflates with the parent so the row gets its layout params, but with attachToRoot set to
     * false because RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreate", "onCreate");

        // create a new view
        View v = LayoutInflater
                .from(mContext)
                .inflate(R.layout.umessage_item_my_comment, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LocalNineGridTestModel model = mList.get(position);
        holder.layout.setIsShowAll(model.isShowAll());
        holder.layout2.setIsShowAll(model.isShowAll());
        // All three picture views are hidden first because a recycled holder may still show an
        // earlier row's pictures. The count checks below show again only the one view that fits.
        holder.image.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        holder.nameTextView.setText(model.getNickName());
        Log.e("123", "models======" + model.getNickName());
        // The rating must be empty or parse as a float. If it is empty, the bar shows no stars.
        if (!model.getRating().equals("")) {
            float rankLevel = Float.valueOf(model.getRating());
            holder.showRatingBar.setCountNum(rankLevel);
            holder.showRatingBar.setCountSelected(rankLevel);
        } else {
            holder.showRatingBar.setCountNum(0f);
            holder.showRatingBar.setCountSelected(0f);
        }
        holder.dateTextView.setText(model.getUpdateTime());
        holder.commentTextView.setText(model.getComment());
        // For example, 1 URL shows the single image, 3 URLs show layout, and 4 or more show
        // layout2. With 0 URLs no picture view is shown and no image listener is set.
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

            // This listener is set for any non-empty list, but it only receives taps when the
            // single image is visible, which means exactly one URL. The pager always opens at
            // index 0.
            holder.image.setOnClickListener(new View.OnClickListener() {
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
        // position is captured at bind time. It is the row's index as of its last bind, not after
        // later inserts or removals that happen without a rebind.
        holder.deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCommentListener != null) {
                    deleteCommentListener.deleteCommentListener(model.getCommentId(),model.getUserId(),position);
                }


            }
        });

    }

    /**
     * With isRefresh true the rows are replaced; otherwise the new rows are appended after the
     * current ones. A null list changes nothing. In both cases the whole list is redrawn.
     */
    public void refreshUi(List<LocalNineGridTestModel> list, boolean isRefresh) {
        if (list != null) {
            if (isRefresh) {
                mList.clear();
            }

            mList.addAll(list);

            Log.e("123", "models======" + mList.size());
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up every row view once and starts with all picture views hidden. Taps on the whole row
     * go to mListener, and nothing happens while mListener is null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView;
        TextView dateTextView;
        TextView commentTextView;
        ImageView image;
        NineGridTestLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_comment_user_image);
            layout = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid);
            layout2 = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid_two);
            image.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            nameTextView = (TextView) itemView.findViewById(R.id.item_commnt_user_name);
            commentTextView = (TextView) itemView.findViewById(R.id.item_commnt_user_comment);
            dateTextView = (TextView) itemView.findViewById(R.id.item_commnt_user_date);
            deletebutton = (Button) itemView.findViewById(R.id.delete_button);
            showRatingBar = (ShowRatingBar) itemView.findViewById(R.id.item_comment_user_rank);
            itemView.setOnClickListener(this);
        }

        private Button deletebutton;
        NineGridTestLayout layout2;
        ShowRatingBar showRatingBar;


        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so the index reflects later list changes. It
            // can be RecyclerView.NO_POSITION while the holder is being removed.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }

        }

        OnlhdSwipItemClickListener mListener;



    }

    public void setDeleteCommentListener(MyCommentListAdapter.DeleteComment deleteCommentListener) {
        this.deleteCommentListener = deleteCommentListener;
    }

    /**
     * Callback for delete taps. It receives the row's comment id and user id along with the
     * position the row was bound at.
     */
    public interface DeleteComment {
      void deleteCommentListener(String commentId,String userId,int position);
    }
}
