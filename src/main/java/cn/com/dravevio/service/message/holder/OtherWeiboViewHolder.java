/*
 * Shows one community post in a list row and handles taps on it. The constructor binds the view
 * fields and creates one HttpPresenter for this holder; bindView casts the model to
 * HouTaiCommunityInfo, fills avatar, name, date, text and counters, and wires the click listeners.
 * Avatar, name and date open the author's homepage, the comment count and the row body open
 * WeiBoDetailActivity for a result, and the like count sends a like request. A successful like
 * edits the shared model in place and asks the adapter to redraw that position, so the next
 * bindView shows the new count and icon.
 */
package cn.com.dravevio.service.message.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.activity.WeiBoDetailActivity;
import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * describle : 主页微博布局
 */
public class OtherWeiboViewHolder extends MyRecyclerViewHolder {
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvForm)
    TextView tvForm;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.weiboImageLayout)
    WeiboImageLayout weiboImageLayout;
    @Bind(R.id.tvDname)
    TextView tvDname;
    @Bind(R.id.tvComment)
    TextView tvComment;
    @Bind(R.id.tvClickALike)
    TextView tvClickALike;
    @Bind(R.id.llWeibo)
    LinearLayout llWeibo;

    /**
     * Kept so a successful like can ask the adapter to rebind this row.
     */
    private BaseRecycleViewAdapter adapter;
    /**
     * Needed for startActivityForResult; the plain context only starts activities without results
     * and loads images.
     */
    private Activity activity;
    /**
     * Created once per holder and reused by every like request from this row.
     */
    HttpPresenter httpPresenter;

    /**
     * Inflated without attaching to parent, since RecyclerView attaches the row itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_home_weibo, parent, false);
    }
    public OtherWeiboViewHolder(BaseRecycleViewAdapter adapter, Activity activity,Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        this.activity = activity;
        // Fills the @Bind fields from itemView; binding throws if any id is missing from the row
        // layout.
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter<>();
    }

    @Override
    public void bindView(BaseRecyclerModel viewModel, final int position) {
        // Every model bound here is cast to HouTaiCommunityInfo; a null model skips all updates,
        // leaving a recycled row with its earlier content.
        final HouTaiCommunityInfo houTaiCommunityInfo = (HouTaiCommunityInfo) viewModel;
        if (houTaiCommunityInfo != null) {
            // The placeholder shows until the avatar loads, and the circle transform crops it
            // round.
            Glide.with(context).load(houTaiCommunityInfo.getAvatar()).placeholder(R.drawable.userphoto_round_defaul).transform(new GlideCircleTransform(context)).into(imgPhoto);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Avatar, name and date all open the homepage for the post's creator id.
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvName.setText(houTaiCommunityInfo.getNickName());
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvDate.setText(Util.formatDateString(houTaiCommunityInfo.getCreateTime()));
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvContent.setText(houTaiCommunityInfo.getContent());
            tvDname.setText(houTaiCommunityInfo.getDname());
            // Cleared on each bind so a recycled row shows no text left from an earlier post.
            tvForm.setText("");
            tvComment.setText(String.valueOf(houTaiCommunityInfo.getCommNum()));
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This opening passes an extra true flag that the row-body click below does
                    // not; both send the position under "POSITION" with request code 1.
                    Intent intent = WeiBoDetailActivity.getIntent(context, houTaiCommunityInfo.getId(),true);
                    // The position is read at tap time, not taken from bindView, because the item
                    // may have moved since binding.
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });
            // A post already liked shows the pressed icon; the drawable sits to the left of the
            // count.
            int drawbleObject = houTaiCommunityInfo.isLikeType() ? R.drawable.sign_zan_down : R.drawable.sign_zan;
            tvClickALike.setCompoundDrawablesWithIntrinsicBounds(drawbleObject, 0, 0, 0);
            tvClickALike.setText(String.valueOf(houTaiCommunityInfo.getLikeNum()));
            tvClickALike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeArticle(houTaiCommunityInfo, getAdapterPosition());
                }
            });
            llWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = WeiBoDetailActivity.getIntent(context, houTaiCommunityInfo.getId());
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });
            List<String> images = houTaiCommunityInfo.getFileWebPathList();
            // A null list counts as no images and hides the grid; with 3 URLs the grid is shown
            // and gets all three.
            int imgSize = images == null ? 0 : images.size();
            if (imgSize == 0) {
                weiboImageLayout.setVisibility(View.GONE);
            } else {
                weiboImageLayout.setVisibility(View.VISIBLE);
                weiboImageLayout.setImageUrlData(images);
            }
        }
    }


    /**
     * 点赞
     */
    private void likeArticle(final HouTaiCommunityInfo forIdAndType, final int position) {
        // Without a login the login screen opens and no request is sent.
        if (!checkLogin()) {
            return;
        }
        // A post already liked only gets a toast, so the count cannot rise twice from this holder.
        if (forIdAndType.isLikeType()) {
            Util.showToast(context, "已点过赞");
            return;
        }
        // Disabled until the request answers so repeated taps send no second like; both callbacks
        // enable it again.
        tvClickALike.setEnabled(false);
        InputLikeArticleVo inputLikeArticleVo = new InputLikeArticleVo();
        inputLikeArticleVo.setId(forIdAndType.getId());
        inputLikeArticleVo.setType(forIdAndType.getcType());
        // 1 is the like action, sent with the post id and its cType.
        inputLikeArticleVo.setLikeType(1);

        httpPresenter.request(4, "article/like", inputLikeArticleVo, new HttpTaskListener() {
            @Override
            public void onSuccess(int requestId, Object data) {
                tvClickALike.setEnabled(true);
                OutBaseVo outBaseVo = (OutBaseVo) data;
                // Only the success code updates the model; any other flag shows the server message
                // and leaves the count unchanged.
                if (ErrorCode.SUCCESS.getCode().equals(outBaseVo.flag)) {
                    // The new count comes from the liked item's model, for example 12 becomes 13.
                    int likeCount = forIdAndType.getLikeNum();
                    forIdAndType.setLikeNum(likeCount + 1);
                    forIdAndType.setLikeType(true);
                    // Because the model was changed in place, this redraw runs bindView again with
                    // the new count and pressed icon.
                    adapter.notifyItemChanged(position);
                } else {
                    Util.showToast(context, outBaseVo.msg);
                }
            }

            @Override
            public void onException(int requestId) {
                Util.showToast(context, "点赞失败");
                // A failed request leaves the model and count as they were.
                tvClickALike.setEnabled(true);
            }

        });

    }

    /**
     * 判断是否登录
     */
    private boolean checkLogin() {
        // Reads the shared login flag on AccountInfo at tap time.
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

}
