/*
 * RecyclerView adapter for ExploreModel cards, where each model supplies its own view type through
 * getViewType. Normal cards show a title over a colour stripe that cycles every three rows, a like
 * count, and an image that Glide loads and rounds before display. Tapping the image sends the
 * model's event to HandlerEventActivity. Tapping the like area flips the in-memory liked flag and
 * count and redraws everything. The "no more" type is a footer row 40dp tall.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ExploreModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int VIEW_TYPE_NORMAL = 1;
	public static final int VIEW_TYPE_NOMORE = 2;
	/**
	 * Indexed by position % 3, e.g. position 4 uses index 1, exploreitem_title2.
	 */
	private int[] colorArrays = { R.color.exploreitem_title1, R.color.exploreitem_title2,
			R.color.exploreitem_title3 };

	protected Context context;

	protected LayoutInflater inflater; // 转换器,转换一个xml成View

	protected List<ExploreModel> list;

	public ExploreAdapter(Context ctx, List<ExploreModel> list) {
		this.context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = null;
		// Only the two declared types inflate a layout; any other viewType leaves view null when
		// the holder is built.
		switch (viewType) {
		case VIEW_TYPE_NORMAL:
			view = inflater.inflate(R.layout.listitem_explore, parent, false);
			break;
		case VIEW_TYPE_NOMORE:
			view = inflater.inflate(R.layout.index_nomore_layout, parent, false);
			// The footer gets full width and a fixed 40dp height, converted to pixels for this
			// device by Util.dip2px.
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
					Util.dip2px(context, 40));
			view.setLayoutParams(lp);
			break;
		}

		return new ItemViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// Uses the type the holder was created with, so only normal holders, whose child views
		// were looked up, are bound. Footers need no data.
		switch (holder.getItemViewType()) {
		case VIEW_TYPE_NORMAL:
			final ExploreModel currentModel = list.get(position);
			ExploreModel preModel;

			if (position > 0) {
				preModel = list.get(position - 1);
			}

			// getColor resolves the colour resource id to the actual colour value before it is
			// applied.
			viewHolder.viewTitleLine.setBackgroundColor(context.getResources().getColor(
					colorArrays[position % 3]));
			viewHolder.tvTitle.setText(currentModel.discoveryName);
			viewHolder.tvLikeCount.setText(currentModel.likeNum + "");

			// The custom ViewTarget passes the decoded bitmap through getRoundBitmap with 10 and
			// sets the result itself, instead of letting Glide show the raw drawable.
			Glide.with(context)
					.load(list.get(position).imgPath)
					.into((ViewTarget) new ViewTarget<ImageView, GlideBitmapDrawable>(viewHolder.image) {

						@Override
						public void onResourceReady(GlideBitmapDrawable bitmap,
								GlideAnimation glideAnimation) {
							viewHolder.image.setImageBitmap(cn.com.dravevio.service.util.Util.getRoundBitmap(bitmap.getBitmap(),
									10));
						}
					});
			// The icon follows the model's isLiked flag and is set in both branches so recycled
			// holders are reset.
			if (currentModel.isLiked) {
				viewHolder.ivLikeImage.setImageResource(R.drawable.explore_zan_down);
			} else {
				viewHolder.ivLikeImage.setImageResource(R.drawable.explore_zan);
			}
			viewHolder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The model is read again when tapped, using the position captured at bind
					// time. A null entry is ignored; otherwise its eventId and event content go to
					// handlerEvent.
					ExploreModel model = list.get(position);
					if (model != null)
						HandlerEventActivity.handlerEvent(context, model.eventId,
								model.getEventContent(), "", "1");
				}
			});
			viewHolder.llLikeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the local model changes, e.g. likeNum 5 and not liked becomes liked
					// with 6, or back to 5 on a second tap. notifyDataSetChanged then rebinds
					// every row so the icon and count refresh.
					if (currentModel.isLiked) {
						currentModel.setLiked(false);
						currentModel.setLikeNum(currentModel.getLikeNum() - 1);
					} else {
						currentModel.setLiked(true);
						currentModel.setLikeNum(currentModel.getLikeNum() + 1);
					}
					notifyDataSetChanged();
				}
			});
			break;
		}

	}

	@Override
	public int getItemViewType(final int position) {
		try {
			// 列表为空或位置超出列表时返回999
			if ((position != list.size()) && (position != (list.size() + 1)) && (list.size() != 0)) {
				ExploreModel model = list.get(position);
				return model.getViewType();
			} else {
				return 999;
			}
		} catch (Exception e) {
			LogUtil.e("IndexListAdapter", "getItemViewType", e);
			return 999;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// The count is exactly the list size with no extra footer slot, so a "no more" row appears
		// only when a model in the list reports that type.
		return list.size();
	}

	/**
	 * Child views are looked up only for VIEW_TYPE_NORMAL; for footers every field stays null.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		LinearLayout llTitle, llLikeLayout, llDivider;
		ImageView image, ivLikeImage;
		TextView tvTitle, tvLikeCount;
		View viewTitleLine;

		public ItemViewHolder(View v, int viewtype) {
			super(v);
			switch (viewtype) {
			case VIEW_TYPE_NORMAL:
				llDivider = (LinearLayout) v.findViewById(R.id.llDivider);
				viewTitleLine = v.findViewById(R.id.viewTitleLine);
				llTitle = (LinearLayout) v.findViewById(R.id.llTitle);
				image = (ImageView) v.findViewById(R.id.image);
				ivLikeImage = (ImageView) v.findViewById(R.id.ivLikeImage);
				tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				tvLikeCount = (TextView) v.findViewById(R.id.tvLikeCount);
				llLikeLayout = (LinearLayout) v.findViewById(R.id.llLikeLayout);
				break;
			}

		}

	}
}
