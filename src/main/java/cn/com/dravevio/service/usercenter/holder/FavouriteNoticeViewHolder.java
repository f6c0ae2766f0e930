/*
 * Shows one favourited notice as a row in a RecyclerView list, and handles what the user can do on
 * that row. bindView fills in the title, publisher label, date, optional group tag, and the
 * comment and like counts from a FavouritedOut. It also sets click handlers. A tap on the row or
 * on the comment count opens the detail screen for a result. A tap on like or cancel first checks
 * the login state, disables the tapped view and sends a request through the holder's
 * HttpPresenter. On success the request updates the adapter's shared item list, removing the item
 * or changing it in place, and then notifies the adapter so the list redraws.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.model.vo.InputFavouriteVo;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.usercenter.adapter.MyFavouriteAdapter;
import cn.com.dravevio.service.usercenter.model.entity.FavouritedOut;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

public class FavouriteNoticeViewHolder extends MyRecyclerViewHolder {
    /**
     * The view is inflated against the parent but not attached to it (attachToRoot is false), so
     * the RecyclerView can attach it itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_favourite_notice, parent, false);
    }

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvNoticeType)
    TextView tvNoticeType;
    @Bind(R.id.tvComment)
    TextView tvComment;
    @Bind(R.id.tvClickALike)
    TextView tvClickALike;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.llNotice)
    LinearLayout llNotice;

    /**
     * Both request callbacks cast this to MyFavouriteAdapter to reach its item list, so it must be
     * that adapter type.
     */
    private BaseRecycleViewAdapter adapter;
    private Activity activity;
    /**
     * One presenter serves both requests: task id 3 for unfavourite and 4 for like.
     */
    HttpPresenter httpPresenter;

    public FavouriteNoticeViewHolder(BaseRecycleViewAdapter adapter, Activity activity, Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        this.activity = activity;
        // The @Bind fields stay null until this call has run, so it has to happen before bindView.
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter();
    }

    @Override
    public void bindView(BaseRecyclerModel baseRecyclerModel, int position) {
        // A model that is not a FavouritedOut throws ClassCastException here. A null model skips
        // all binding, so a recycled row would keep its previous text and listeners.
        final FavouritedOut favouritedOut = (FavouritedOut) baseRecyclerModel;
        if (favouritedOut != null) {
            this.tvTitle.setText(favouritedOut.getTitle());
            // Only the publish type "1" picks the first label. Any other value, including null,
            // picks the second.
            this.tvName.setText("1".equals(favouritedOut.getPublishType()) ? "居委会" : "物业");
            this.tvDate.setText(Util.formatDateString(favouritedOut.getCreateTime()));
            String typeName = favouritedOut.getGroupName();
            this.tvNoticeType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
            this.tvNoticeType.setText(typeName);

            // Any value other than "1" hides the comment count. An empty or null count is shown as
            // "0".
            this.tvComment.setVisibility("1".equals(favouritedOut.getCanComm()) ? View.VISIBLE : View.GONE);
            String commentNum = favouritedOut.getCommNum();
            this.tvComment.setText(TextUtils.isEmpty(commentNum) ? "0" : commentNum);
            this.tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the row click below, this passes true as the third argument. Both
                    // clicks add the row position under "POSITION" and use request code 1.
                    Intent intent = CommunityMessageDetailActivity.getIntent(context, favouritedOut.getId(), true);
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays correct after rows above have been removed.
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });

            this.tvClickALike.setVisibility("1".equals(favouritedOut.getCanLike()) ? View.VISIBLE : View.GONE);
            String likeNum = favouritedOut.getLikeNum();
            this.tvClickALike.setText(TextUtils.isEmpty(likeNum) ? "0" : likeNum);
            // A liked item shows the zan_down icon and an unliked one shows zan. The icon goes on
            // the left edge only.
            int likeSrc = favouritedOut.isLike() ? R.drawable.zan_down : R.drawable.zan;
            tvClickALike.setCompoundDrawablesWithIntrinsicBounds(likeSrc, 0, 0, 0);

            tvClickALike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeArticle(favouritedOut);
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelFavourite(favouritedOut);
                }
            });

            llNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommunityMessageDetailActivity.getIntent(context, favouritedOut.getId());
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });
        }
    }

    private void cancelFavourite(final FavouritedOut favouritedOut) {
        if (!checkLogin()) {
            return;
        }

        // Disabling the button blocks repeat taps while the request is running. Both callbacks
        // enable it again.
        tvCancel.setEnabled(false);

        InputFavouriteVo inputFavouriteVo = new InputFavouriteVo();
        inputFavouriteVo.setId(favouritedOut.getId());
        inputFavouriteVo.setType(favouritedOut.getType());

        httpPresenter.request(3, "favourite/unfavourite", inputFavouriteVo, new HttpTaskListener() {
            @Override
            public void onSuccess(int taskId, Object response) {
                tvCancel.setEnabled(true);

                OutBaseVo outBaseVo = (OutBaseVo) response;
                if (ErrorCode.SUCCESS.getCode().equals(outBaseVo.flag)) {
                    // The item is found with indexOf on the current list rather than by the bound
                    // position, because earlier removals may have shifted it. When it is no longer
                    // in the list (index -1), nothing happens.
                    int index = ((MyFavouriteAdapter) adapter).getHomeIndexModelList().indexOf(favouritedOut);
                    if (index >= 0) {
                        ((MyFavouriteAdapter) adapter).getHomeIndexModelList().remove(index);
                        // The item leaves the list before the adapter is notified, so the
                        // adapter's item count already matches when the removal animation runs.
                        adapter.notifyItemRemoved(index);
                    }
                } else {
                    Util.showToast(context, outBaseVo.msg);
                }
            }

            @Override
            public void onException(int taskId) {
                Util.showToast(context, "取消失败");
                tvCancel.setEnabled(true);
            }
        });
    }

    private void likeArticle(final FavouritedOut favouritedOut) {
        if (!checkLogin()) {
            return;
        }

        // Liking can only happen once. An item that is already liked gets a toast and no request,
        // and likeType is always 1.
        if (favouritedOut.isLike()) {
            Util.showToast(context, "已点过赞");
            return;
        }

        tvClickALike.setEnabled(false);
        //点赞
        InputLikeArticleVo inputLikeArticleVo = new InputLikeArticleVo();
        inputLikeArticleVo.setId(favouritedOut.getId());
        // The item's type must be a numeric string, because Integer.valueOf parses it here.
        inputLikeArticleVo.setType(Integer.valueOf(favouritedOut.getType()));
        inputLikeArticleVo.setLikeType(1);
        httpPresenter.request(4, "article/like", inputLikeArticleVo, new HttpTaskListener() {
            @Override
            public void onSuccess(int taskId, Object response) {
                tvClickALike.setEnabled(true);
                OutBaseVo outBaseVo = (OutBaseVo) response;
                if (ErrorCode.SUCCESS.getCode().equals(outBaseVo.flag)) {
                    // The new count comes from the item's own count, taken as "0" when the
                    // count was empty. For example, "12" becomes "13".
                    String likeNum = favouritedOut.getLikeNum();
                    int likeN = TextUtils.isEmpty(likeNum) ? 0 : Integer.valueOf(likeNum);
                    favouritedOut.setLikeNum(String.valueOf(likeN + 1));
                    // The item is changed in place and then its row is re-bound through
                    // notifyItemChanged. That shows the new count and the zan_down icon, and later
                    // taps are stopped by the isLike check.
                    favouritedOut.setLike(true);
                    int index = ((MyFavouriteAdapter) adapter).getHomeIndexModelList().indexOf(favouritedOut);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    Util.showToast(context, outBaseVo.msg);
                }
            }

            @Override
            public void onException(int taskId) {
                Util.showToast(context, "点赞失败");
                tvClickALike.setEnabled(true);
            }
        });
    }

    /**
     * When the user is not logged in, this opens LoginActivity from the holder's context and
     * returns false, so the caller drops the action. It does not retry after login.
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
