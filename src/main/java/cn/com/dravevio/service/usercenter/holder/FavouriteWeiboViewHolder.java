/*
 * Renders one favourited post in a list and handles its actions. bindView fills the row from a
 * FavouritedOut model and attaches click listeners. These open the author's homepage, the post's
 * category feed or the post detail, like the post, or cancel the favourite after a confirmation
 * dialog. Like and cancel both require a login and disable their button while a request runs
 * through the holder's shared HttpPresenter. On success they update or remove the model in the
 * adapter's list and notify the adapter at the post's current index. The detail screen is started
 * for a result, carrying the row's adapter position at tap time.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import cn.com.dravevio.service.home.model.vo.InputFavouriteVo;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.usercenter.adapter.MyFavouriteAdapter;
import cn.com.dravevio.service.usercenter.model.entity.FavouritedOut;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class FavouriteWeiboViewHolder extends MyRecyclerViewHolder {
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
    @Bind(R.id.tvComment)
    TextView tvComment;
    @Bind(R.id.tvClickALike)
    TextView tvClickALike;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.llWeibo)
    LinearLayout llWeibo;
    @Bind(R.id.llForm)
    LinearLayout llForm;
    /**
     * One presenter per holder, reused for every like and cancel request this holder sends.
     */
    HttpPresenter httpPresenter;
    /**
     * The request callbacks cast this to MyFavouriteAdapter to reach its backing list, so like and
     * cancel work only with that adapter type.
     */
    private BaseRecycleViewAdapter adapter;
    /**
     * Starts the detail screen for a result and hosts the confirmation dialog, so results arrive
     * at this activity rather than at the plain context.
     */
    private Activity activity;

    /**
     * Inflates the row layout with attachToRoot false, leaving the RecyclerView to attach the
     * view.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_favourite_weibo, parent, false);
    }

    public FavouriteWeiboViewHolder(BaseRecycleViewAdapter adapter, Activity activity, Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        this.activity = activity;
        // Fills the @Bind fields through the generated binder; bindView depends on them being set.
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter();
    }

    @Override
    public void bindView(BaseRecyclerModel baseRecyclerModel, final int position) {
        // A null model leaves the row's views and listeners as a previous bind left them.
        final FavouritedOut favouritedOut = (FavouritedOut) baseRecyclerModel;
        if (favouritedOut != null) {
            // Loads the author's avatar cropped to a circle, showing the default round photo until
            // the image arrives.
            Glide.with(context).load(favouritedOut.getHeadImg()).placeholder(R.drawable.userphoto_round_defaul).transform(new GlideCircleTransform(context)).into(imgPhoto);
            tvName.setText(favouritedOut.getNickName());
            // Both the name and the date open the author's homepage for the post's user id.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(HomepageActivity.getIntent(context, favouritedOut.getUserId()));
                }
            });
            tvDate.setText(Util.formatDateString(favouritedOut.getCreateTime()));
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(HomepageActivity.getIntent(context, favouritedOut.getUserId()));
                }
            });
            // The category bar is hidden when the type name is null or empty; TextUtils.isEmpty
            // treats both alike.
            llForm.setVisibility(TextUtils.isEmpty(favouritedOut.getArticleTypeName()) ? View.GONE : View.VISIBLE);
            tvForm.setText(favouritedOut.getArticleTypeName());
            tvForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a category id the tap does nothing. Otherwise the id must be a
                    // decimal string, because Long.valueOf throws on anything else.
                    if (!TextUtils.isEmpty(favouritedOut.getArticleTypeId())) {
                        context.startActivity(OtherWeiBoActivity.getIntent(context, Long.valueOf(favouritedOut.getArticleTypeId())));
                    }
                }
            });
            tvContent.setText(favouritedOut.getContent());
            tvComment.setText(String.valueOf(favouritedOut.getCommNum()));
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Differs from the whole-post tap below only in the extra true argument to
                    // getIntent. getAdapterPosition is read at tap time instead of the bind-time
                    // position, which may be stale after rows move. Request code 1 routes the
                    // result to the hosting activity's onActivityResult.
                    Intent intent = WeiBoDetailActivity.getIntent(context, favouritedOut.getId(), true);
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });
            tvClickALike.setText(String.valueOf(favouritedOut.getLikeNum()));
            // The left drawable switches between the two like icons according to isLike; there is
            // no top, right or bottom drawable.
            tvClickALike.setCompoundDrawablesWithIntrinsicBounds(favouritedOut.isLike() ? R.drawable.sign_zan_down : R.drawable.sign_zan, 0, 0, 0);
            tvClickALike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeArticle(favouritedOut);
                }
            });
            // Cancelling goes through a confirmation dialog. Only its confirm button sends the
            // request, and both buttons dismiss it.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDeialog();
                }

                private void showCancelDeialog() {
                    final ConfimgDialog comfimDialog = new ConfimgDialog(activity, "确认取消该收藏吗？");
                    comfimDialog.setConfimBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comfimDialog.dismissDialog();
                            cancelFavourite(favouritedOut);
                        }
                    });
                    comfimDialog.setCancleBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comfimDialog.dismissDialog();
                        }
                    });
                    comfimDialog.showDialog();
                }
            });

            // A tap anywhere in the post body opens the detail screen for a result, as the
            // comment-count tap does.
            llWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WeiBoDetailActivity.getIntent(context, favouritedOut.getId());
                    intent.putExtra("POSITION", getAdapterPosition());
                    activity.startActivityForResult(intent, 1);
                }
            });
            List<String> imgs = favouritedOut.getContentImg();
            // A null image list counts as zero images and hides the grid; otherwise the grid is
            // shown and given the URLs.
            int size = (imgs == null ? 0 : imgs.size());
            if (size == 0) {
                weiboImageLayout.setVisibility(View.GONE);
            } else {
                weiboImageLayout.setVisibility(View.VISIBLE);
                weiboImageLayout.setImageUrlData(imgs);
            }

        }
    }

    /**
     * Removes the post from the favourites on the server and, on success, from the adapter's list.
     */
    private void cancelFavourite(final FavouritedOut favouritedOut) {
        // When the user is not logged in, checkLogin has already opened the login screen and
        // nothing is sent.
        if (checkLogin()) {
            // The cancel button stays disabled from send until a response or exception, so
            // repeated taps cannot send duplicate requests.
            tvCancel.setEnabled(false);
            InputFavouriteVo vo = new InputFavouriteVo();
            vo.setId(favouritedOut.getId());
            vo.setType(favouritedOut.getType());
            // Request id 3 tags this call for the listener; the body carries the post's id and
            // type.
            httpPresenter.request(3, "favourite/unfavourite", vo, new HttpTaskListener() {
                @Override
                public void onSuccess(int id, Object object) {
                    tvCancel.setEnabled(true);
                    OutBaseVo out = (OutBaseVo) object;
                    // Removal assumes the adapter is a MyFavouriteAdapter. Both the list removal
                    // and the notify use the post's index at response time, not the bind-time
                    // position, because rows above may have moved or this row been rebound.
                    if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                        int index = ((MyFavouriteAdapter)adapter).getHomeIndexModelList().indexOf(favouritedOut);
                        if (index >= 0) {
                            ((MyFavouriteAdapter)adapter).getHomeIndexModelList().remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    } else {
                        // A non-success flag leaves the list unchanged and shows the server's
                        // message.
                        Util.showToast(context, out.msg);
                    }
                }

                @Override
                public void onException(int id) {
                    Util.showToast(context, "取消失败");
                    tvCancel.setEnabled(true);
                }
            });
        }
    }

    /**
     * Sends a like for the post unless it is already liked, then raises the count in the model and
     * redraws the row.
     */
    private void likeArticle(final FavouritedOut favouritedOut) {
        if (checkLogin()) {
            // An already-liked post shows a toast and sends nothing, so each post can be liked
            // only once from this screen.
            if (favouritedOut.isLike()) {
                Util.showToast(context, "已点过赞");
            } else {
                // Disabled until the response arrives, which blocks double taps while the request
                // is in flight.
                tvClickALike.setEnabled(false);
                InputLikeArticleVo vo = new InputLikeArticleVo();
                vo.setId(favouritedOut.getId());
                vo.setType(Integer.valueOf(favouritedOut.getType()));
                vo.setLikeType(1);
                // Request id 4. likeType is fixed at 1, and type is the post's type passed through
                // Integer.valueOf.
                httpPresenter.request(4, "article/like", vo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int id, Object object) {
                        tvClickALike.setEnabled(true);
                        OutBaseVo out = (OutBaseVo) object;
                        if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                            // The new count is the post's stored count plus one, e.g. "12" becomes
                            // "13". The count must stay numeric or Integer.valueOf throws.
                            int count = Integer.valueOf(String.valueOf(favouritedOut.getLikeNum()));
                            // The redraw shows whatever is in the model, because notifyItemChanged
                            // makes the adapter rebind this row and read the new count and isLike.
                            // Setting isLike also makes a later tap stop at the already-liked
                            // check.
                            favouritedOut.setLikeNum(String.valueOf(count + 1));
                            favouritedOut.setLike(true);
                            // The index is looked up when the response arrives. If the post was
                            // removed in the meantime, indexOf returns -1 and no row is redrawn.
                            int index = ((MyFavouriteAdapter)adapter).getHomeIndexModelList().indexOf(favouritedOut);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                        } else {
                            Util.showToast(context, out.msg);
                        }
                    }

                    @Override
                    public void onException(int id) {
                        // A failed like leaves the model untouched and re-enables the button for
                        // another try.
                        Util.showToast(context, "点赞失败");
                        tvClickALike.setEnabled(true);
                    }
                });
            }
        }
    }


    /**
     * Returns whether a user is logged in. When none is, it opens the login screen as a side
     * effect and the caller drops the action, so the user must tap again after logging in.
     */
    private boolean checkLogin() {
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

}
