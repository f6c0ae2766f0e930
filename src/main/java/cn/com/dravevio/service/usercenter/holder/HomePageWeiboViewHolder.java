/*
 * Shows one post in the home page list and handles the taps on it. bindView fills the row's views
 * from a UserArticleVo and then wires click listeners that open a type's list, the post's detail
 * or comments, like the post, or delete it. Like and delete first check login, then send a request
 * through HttpPresenter. On success they change the adapter's shared data list and notify the
 * adapter of the row's current index. The holder keeps the adapter, the hosting Activity and one
 * confirm dialog for its whole life.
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

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.activity.WeiBoDetailActivity;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.adapter.HomepageAdapter;
import cn.com.dravevio.service.usercenter.model.entity.UserArticleVo;
import cn.com.dravevio.service.usercenter.model.vo.InputDelArticleVo;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页微博列表项
 */
public class HomePageWeiboViewHolder extends MyRecyclerViewHolder {
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;//用户头像

    @Bind(R.id.tvName)
    TextView tvName;//用户名成

    @Bind(R.id.tvDate)
    TextView tvDate;//时间

    @Bind(R.id.tvComeFrom)
    TextView tvComeFrom;//来自哪一个类型

    @Bind(R.id.llComeFrom)
    LinearLayout llComeFrom;//来自布局

    @Bind(R.id.tvContent)
    TextView tvContent;//微博内容

    @Bind(R.id.weiboImageLayout)
    WeiboImageLayout weiboImageLayout;//微博图片布局

    @Bind(R.id.tvComment)
    TextView tvComment;//评论数

    @Bind(R.id.tvLikeCount)
    TextView tvLikeCount;//点赞数

    @Bind(R.id.llLike)
    LinearLayout llLike;//点赞

    @Bind(R.id.llDelete)
    LinearLayout llDelete;//删除

    @Bind(R.id.llWeibo)
    LinearLayout llWeibo;//微博内容布局

    @Bind(R.id.llComment)
    LinearLayout llComment;//评论

    /**
     * Used for startActivityForResult, so login and detail screens report back to this Activity
     * with request codes 1 and 2.
     */
    private Activity activity;//Activity的上下文
    private HomepageAdapter adapter;
    HttpPresenter httpPresenter = null;
    /**
     * Created once per holder and reused for every delete on it, so each delete call replaces its
     * button listeners.
     */
    private ConfimgDialog comfimDialog;

    public HomePageWeiboViewHolder(HomepageAdapter adapter, Activity act, Context context, View itemView) {
        super(context, itemView);
        // Must run before anything touches the @Bind fields, which stay null until then.
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter();
        this.adapter = adapter;
        this.activity = act;
        comfimDialog = new ConfimgDialog(context);
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; parent
        // is still passed so the row's layout params are read.
        return LayoutInflater.from(context).inflate(R.layout.listitem_homepage_weibo, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel currentData, int position) {
        // Casts without a check, so the adapter must hand this holder only UserArticleVo items. A
        // null item leaves the views showing the last post bound to them.
        UserArticleVo userArticleVo = (UserArticleVo) currentData;
        if (userArticleVo != null) {
            Glide.with(context).load(userArticleVo.getAvatar()).placeholder(R.drawable.userphoto_round_defaul).transform(new GlideCircleTransform(context)).into(imgPhoto);
            tvName.setText(userArticleVo.getNickName());
            tvDate.setText(userArticleVo.getCreateTime());
            Util.setWeiboContent(context, tvContent, userArticleVo.getSends(), userArticleVo.getArticleContent(), userArticleVo.getArticleId());
            tvComeFrom.setText(userArticleVo.getTypeName());
            // The source row is hidden when the post has no type name, for example "" or null.
            llComeFrom.setVisibility(TextUtils.isEmpty(userArticleVo.getTypeName()) ? View.GONE : View.VISIBLE);

            tvComment.setText(String.valueOf(userArticleVo.getCommNum()));
            tvLikeCount.setText(String.valueOf(userArticleVo.getLikeNum()));
            // An isLike of 0 shows the plain like icon, and any other value shows the pressed one.
            // Both branches set the icon because holders are reused.
            if (userArticleVo.getIsLike() == 0) {
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan, 0, 0, 0);
            } else {
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan_down, 0, 0, 0);
            }

            List<String> urls = userArticleVo.getImages();
            // An empty list hides the image grid. The list must not be null, since size() is
            // called on it.
            if (urls.size() == 0) {
                weiboImageLayout.setVisibility(View.GONE);
            } else {
                weiboImageLayout.setVisibility(View.VISIBLE);
                weiboImageLayout.setImageUrlData(urls);

            }
            // Listeners are set again on every bind so that they close over the post now shown and
            // not an earlier one.
            setOnClick(userArticleVo);//设置Click监听
        }

    }

    /**
     * 设置Click
     *
     * @param userArticleVo 微博信息
     */
    private void setOnClick(final UserArticleVo userArticleVo) {
        tvComeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post list for this post's type id.
                context.startActivity(OtherWeiBoActivity.getIntent(context, userArticleVo.getTypeId()));
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same detail screen as the llWeibo tap, with the extra true argument. POSITION
                // carries the row's current adapter position, and request code 2 sends the result
                // back to the hosting Activity.
                Intent intent = WeiBoDetailActivity.getIntent(context, userArticleVo.getArticleId().longValue(), true);
                intent.putExtra("POSITION", getAdapterPosition());
                activity.startActivityForResult(intent, 2);
            }
        });

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticle(userArticleVo);
            }
        });
        // The delete control appears only when the logged-in user's mallUserId matches the post's
        // userId as a string, for example "1001" and 1001.
        if (AccountInfo.isLogon && AccountInfo.mallUserId.equals(String.valueOf(userArticleVo.getUserId()))) {
            llDelete.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteArticle(userArticleVo, getAdapterPosition());
                }
            });
        } else {
            llDelete.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so a reused row cannot delete someone
            // else's post.
            llDelete.setOnClickListener(null);
        }

        llWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = WeiBoDetailActivity.getIntent(context, userArticleVo.getArticleId().longValue());
                intent.putExtra("POSITION", getAdapterPosition());
                activity.startActivityForResult(intent, 2);
            }
        });


    }

    /**
     * Needs login, which sends the user to the login screen if missing. An already liked post
     * (isLike 1) only shows a toast.
     */
    private void likeArticle(final UserArticleVo model) {
        if (checkLogin()) {
            if (model.getIsLike() == 1) {
                Util.showToast(context, "已点过赞");
            } else {
                LogUtil.getInstance().e("点赞的位置" + getAdapterPosition());
                // Blocks repeat taps while the request is in flight. Both onSuccess and
                // onException enable it again.
                llLike.setEnabled(false);

                InputLikeArticleVo inputLikeArticleVo = new InputLikeArticleVo();
                inputLikeArticleVo.setId(model.getArticleId());
                inputLikeArticleVo.setType(0);
                inputLikeArticleVo.setLikeType(1);
                // Sends request type 4 to "article/like". The reply is cast to OutBaseVo, and only
                // a flag equal to ErrorCode.SUCCESS counts as success; any other flag shows the
                // server's msg.
                httpPresenter.request(4, "article/like", inputLikeArticleVo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        llLike.setEnabled(true);
                        OutBaseVo out = (OutBaseVo) result;
                        if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                            // The new count is the item's own number plus one, e.g. 12 becomes 13.
                            int likeCount = model.getLikeNum();
                            model.setLikeNum(likeCount + 1);
                            // Marks the item liked, so a second tap only shows the toast and sends
                            // no request.
                            model.setIsLike(1);
                            // Looks the item up in the adapter's list instead of using the
                            // position at bind time, so rows that moved since then still refresh
                            // the right index. An index of -1 means the item is gone and skips the
                            // refresh.
                            int index = adapter.getData().indexOf(model);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                            LogUtil.getInstance().e("点赞成功通知的位置" + getAdapterPosition());
                        } else {
                            Util.showToast(context, out.msg);
                        }
                    }

                    @Override
                    public void onException(int type) {
                        llLike.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * 删除微博
     *
     * @param model    微博信息
     * @param position 列表位置
     */
    private void deleteArticle(final UserArticleVo model, final int position) {
        // Shows the confirm dialog after the login check. Only the confirm button sends the
        // request, and cancel just closes the dialog.
        if (checkLogin()) {

            comfimDialog.showDialog();
            comfimDialog.setConfimBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comfimDialog.dismissDialog();
                    InputDelArticleVo delArticleVo = new InputDelArticleVo();
                    delArticleVo.setId(model.getArticleId());
                    LogUtil.getInstance().e("删除的位置" + getAdapterPosition());
                    // Sends request type 0 to "article/del" with the post's id.
                    httpPresenter.request(0, "article/del", delArticleVo, new HttpTaskListener() {
                        @Override
                        public void onSuccess(int type, Object result) {
                            OutBaseVo out = (OutBaseVo) result;
                            if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                                // The index is read before the removal because indexOf returns -1
                                // once the item is gone. For example, if the item is at 3, index 3
                                // is removed and notifyItemRemoved(3) moves the rows below it up.
                                int index = adapter.getData().indexOf(model);
                                adapter.getData().remove(model);
                                if (index >= 0) {
                                    adapter.notifyItemRemoved(index);
                                }
                                LogUtil.getInstance().e("删除成功通知的位置" + getAdapterPosition());
                            } else {
                                Util.showToast(context, out.msg);
                            }
                        }

                        @Override
                        public void onException(int type) {
                        }
                    });

                }
            });
            comfimDialog.setCancleBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comfimDialog.dismissDialog();
                }
            });
        }
    }


    /**
     * 检测是否登录
     *
     * @return true 已登录， false 未登录
     */
    private boolean checkLogin() {

        // A user who is not logged in goes to LoginActivity with request code 1 and gets false, so
        // like and delete stop there. The caller's tap is not retried after login.
        if (!AccountInfo.isLogon) {//检测是否登录，如果没登录跳转到登录界面登录
            Intent loginIntent = new Intent(context, LoginActivity.class);
            activity.startActivityForResult(loginIntent, 1);
            return false;
        } else {
            return true;
        }
    }
}
