/*
 * Fills one row of the home feed from a HouTaiCommunityInfo item and handles taps on it. bindView
 * sets the avatar, the names, the date, the topic, the text, the counts and the image grid. It
 * gives each tappable view a listener that captures that item: the avatar, name and date open the
 * poster's homepage, the topic opens OtherWeiBoActivity, and the comment count and row body open
 * the detail screen through the fragment. A tap on the like count runs likeArticle. That method
 * checks login, posts the like and, on success, updates the item and asks the shared adapter to
 * redraw its row.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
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
 * 首页微博列表ViewHolder
 */
public class HomeWeiboViewHolder extends MyRecyclerViewHolder {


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
     * Inflates the row with the parent used for layout params but not attached (false), as a
     * RecyclerView adapter needs. The result is what the constructor receives as itemView.
     */
    public static View getCurrentView(ViewGroup viewGroup, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_home_weibo, viewGroup, false);
    }


    HttpPresenter httpPresenter;

    private BaseRecycleViewAdapter adapter;
    private Fragment fragment;
    /**
     * The item passed to the latest bindView, possibly null. The like callback compares it by
     * reference to tell whether this holder has since been reused for another item.
     */
    private HouTaiCommunityInfo boundInfo;
    public HomeWeiboViewHolder(BaseRecycleViewAdapter adapter, Fragment fragment, Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        this.fragment = fragment;
        // Fills the @Bind fields from itemView. They are null until this runs, and bindView relies
        // on them.
        ButterKnife.bind(this,itemView);
        httpPresenter  = new HttpPresenter();
    }
    @Override
    public void bindView(BaseRecyclerModel model, final int position) {
        // The listeners below capture this item, not a position, so a tap acts on the item bound
        // last. Each new bind replaces the previous listeners.
        final HouTaiCommunityInfo houTaiCommunityInfo = (HouTaiCommunityInfo) model;
        boundInfo = houTaiCommunityInfo;
        if(houTaiCommunityInfo != null){
            Glide.with(context)
                    .load(houTaiCommunityInfo.getAvatar())
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(context))
                    .into(imgPhoto);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvDname.setText(houTaiCommunityInfo.getDname());
            tvName.setText(houTaiCommunityInfo.getNickName());
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvDate.setText(Util.formatDateString(houTaiCommunityInfo.getCreateTime()));
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(HomepageActivity.getIntent(context, houTaiCommunityInfo.getCreateUserId()));
                }
            });
            tvContent.setText(houTaiCommunityInfo.getContent());
            tvForm.setText(houTaiCommunityInfo.getTname());
            tvForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(OtherWeiBoActivity.getIntent(context, houTaiCommunityInfo.getTypeId()));
                }
            });
            tvComment.setText(String.valueOf(houTaiCommunityInfo.getCommNum()));
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WeiBoDetailActivity.getIntent(context, houTaiCommunityInfo.getId(), true);
                    // The adapter position is read at tap time, not taken from the bind argument,
                    // so it follows the row after inserts or removals above it. It is sent as the
                    // POSITION extra.
                    intent.putExtra("POSITION", getAdapterPosition());
                    // Started through the fragment with request code 1, so the result goes to that
                    // fragment's onActivityResult. This path passes true as the third argument,
                    // which the row tap at llWeibo does not.
                    fragment.startActivityForResult(intent, 1);
                }
            });
            // A liked item shows sign_zan_down on the left and an unliked one shows sign_zan. The
            // three zeros leave top, right and bottom without a drawable.
            tvClickALike.setCompoundDrawablesWithIntrinsicBounds(houTaiCommunityInfo.isLikeType() ? R.drawable.sign_zan_down : R.drawable.sign_zan, 0, 0, 0);
            tvClickALike.setText(String.valueOf(houTaiCommunityInfo.getLikeNum()));
            tvClickALike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeArticle(houTaiCommunityInfo, getAdapterPosition());
                }
            });
            llWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WeiBoDetailActivity.getIntent(context, houTaiCommunityInfo.getId());
                    intent.putExtra("POSITION", getAdapterPosition());
                    fragment.startActivityForResult(intent, 1);
                }
            });

            List<String> urls = houTaiCommunityInfo.getFileWebPathList();
            // A null list counts as zero pictures, so a post with null or empty paths hides the
            // grid, and GONE also removes its space. Example: two paths make the grid visible with
            // both URLs.
            int picCount = urls == null ? 0 : urls.size();
            if(picCount == 0) {
                weiboImageLayout.setVisibility(View.GONE);
            } else {
                weiboImageLayout.setVisibility(View.VISIBLE);
                weiboImageLayout.setImageUrlData(urls);
            }
        }
    }

    /**
     * 点赞
     * @param houTaiCommunityInfo
     * @param position
     */
    private void likeArticle(final HouTaiCommunityInfo houTaiCommunityInfo, final int position) {
        // When not logged in, checkLogin has already opened the login screen and nothing else
        // happens. The tap must be made again after login.
        if(checkLogin()) {
            if(houTaiCommunityInfo.isLikeType()) {
                Util.showToast(context, "已点过赞");
            } else {
                // Disabled until a response arrives, so further taps cannot send another request
                // meanwhile. Both callbacks enable it again.
                tvClickALike.setEnabled(false);
                InputLikeArticleVo vo = new InputLikeArticleVo();
                vo.setId(houTaiCommunityInfo.getId());
                vo.setType(houTaiCommunityInfo.getcType());
                // Article likes send the item's cType as type and 1 as like type, while comment
                // likes send type 0 and like type 2.
                vo.setLikeType(1);
                httpPresenter.request(4, "article/like", vo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int requestNO, Object data) {
                        tvClickALike.setEnabled(true);
                        OutBaseVo result = (OutBaseVo) data;
                        if (ErrorCode.SUCCESS.getCode().equals(result.flag)) {
                            // The new count is the item's number plus one, so "12" becomes 13. The
                            // value must be a plain integer. The row is then redrawn from the model
                            // by notifyItemChanged.
                            int likeNum = Integer.valueOf(String.valueOf(houTaiCommunityInfo.getLikeNum()));
                            houTaiCommunityInfo.setLikeNum(likeNum + 1);
                            houTaiCommunityInfo.setLikeType(true);
                            int current = getAdapterPosition();
                            // If this holder still shows the same item and is attached
                            // (getAdapterPosition is not -1), its current position is redrawn;
                            // otherwise the position from the tap is used. Example: tapped at 3,
                            // then two rows are inserted above while the holder is still bound, so
                            // row 5 is redrawn.
                            adapter.notifyItemChanged(boundInfo == houTaiCommunityInfo && current >= 0 ? current : position);
                        } else {
                            Util.showToast(context, result.msg);
                        }
                    }

                    @Override
                    public void onException(int requestNO) {
                        Util.showToast(context, "点赞失败");
                        tvClickALike.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Reads the static AccountInfo.isLogon flag. When it is false, this opens LoginActivity and
     * returns false, and the caller drops the action instead of resuming it after login.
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
