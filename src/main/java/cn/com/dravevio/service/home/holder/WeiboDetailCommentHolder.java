/*
 * Shows one comment in a post's detail list and lets the user like it. bindView fills the avatar,
 * name, time and text, and calls setLike for the count and icon. It also attaches listeners that
 * capture this comment: the user area opens the commenter's homepage, and the like count runs
 * likeArticle unless the comment is already liked. likeArticle checks login and posts the like. On
 * success it marks the comment liked, raises its count and has the adapter redraw.
 */
package cn.com.dravevio.service.home.holder;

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
import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

/**
 * 微博详情评论列表ViewHolder
 */
public class WeiboDetailCommentHolder extends MyRecyclerViewHolder {

    @Bind(R.id.imgPic)
    ImageView imgPic;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvZan)
    TextView tvLike;
    @Bind(R.id.llUserHomePage)
    LinearLayout llUserHomePage;

    HttpPresenter httpPresenter;
    private BaseRecycleViewAdapter adapter;

    public WeiboDetailCommentHolder(BaseRecycleViewAdapter adapter, Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this,itemView);
        httpPresenter  = new HttpPresenter();
        this.adapter = adapter;
    }

    /**
     * Inflates list_weibo_comment_item with the parent used for layout params but not attached to
     * it.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.list_weibo_comment_item, parent, false);
    }


    @Override
    public void bindView(BaseRecyclerModel model, final int position) {
        // Unlike the feed holder, there is no null check here, so the model must be a non-null
        // CommentModel.
        final CommentModel commentWeiboModel = (CommentModel) model;
        Glide.with(context)
                .load(commentWeiboModel.getAvatar())
                .placeholder(R.drawable.userphoto_round_defaul)
                .transform(new GlideCircleTransform(context))
                .into(imgPic);
        tvContent.setText(commentWeiboModel.getContent());
        tvName.setText(commentWeiboModel.getNickName());
        tvTime.setText(Util.formatDateString(commentWeiboModel.getCreateTime()));
        setLike(commentWeiboModel);
        llUserHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(HomepageActivity.getIntent(context, commentWeiboModel.getUserId()));
            }
        });
        // The test isLiked == 1 reads the model at tap time, so after a successful like the next
        // tap only shows the toast.
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentWeiboModel.getIsLiked() == 1) {
                    Util.showToast(context, "已点过赞");
                } else {
                    likeArticle(commentWeiboModel, position);
                }
            }
        });

    }

    /**
     * Only isLiked 0 gives the grey unliked look; any other value shows the pressed icon in the
     * zan colour. This runs on every bind, so a redraw picks up model changes.
     */
    private void setLike(CommentModel commentWeiboModel) {
        tvLike.setText(String.valueOf(commentWeiboModel.getLikeNum()));
        if(commentWeiboModel.getIsLiked() == 0) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan, 0, 0, 0);
            tvLike.setTextColor(context.getResources().getColor(R.color.kl_aaa));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan_down, 0, 0, 0);
            tvLike.setTextColor(context.getResources().getColor(R.color.zan));
        }
    }

    /**
     * On success the model is updated and the rows are redrawn through the adapter, since this
     * holder may show another comment by then. A failed request changes nothing and shows no
     * message.
     */
    public void likeArticle(final CommentModel commentWeiboModel, final int position) {
        // Without login this opens LoginActivity and sends nothing.
        if(checkLogin()) {
            InputLikeArticleVo vo = new InputLikeArticleVo();
            vo.setId(commentWeiboModel.getId());
            vo.setType(0);      // 评论点赞type为0
            vo.setLikeType(2);      // 评论点赞为2
            // Request code 1 reaches the callbacks as requestNO, which they ignore.
            httpPresenter.request(1, "article/like", vo, new HttpTaskListener() {
                @Override
                public void onSuccess(int requestNO, Object data) {
                    OutBaseVo result = (OutBaseVo) data;
                    if (ErrorCode.SUCCESS.getCode().equals(result.flag)) {
                        // The comment's own count plus one, so 5 becomes 6.
                        int likeNum = commentWeiboModel.getLikeNum();
                        commentWeiboModel.setIsLiked(1);
                        commentWeiboModel.setLikeNum(likeNum + 1);
                        // notifyDataSetChanged rebinds every visible row, and the liked comment
                        // shows its new state through setLike.
                        adapter.notifyDataSetChanged();
                    } else {
                        Util.showToast(context, result.msg);
                    }
                }

                @Override
                public void onException(int requestNO) {
                }
            });
        }
    }

    /**
     * The same static login check as the feed holder: it opens LoginActivity and returns false
     * when isLogon is false.
     */
    private boolean checkLogin() {
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
}
