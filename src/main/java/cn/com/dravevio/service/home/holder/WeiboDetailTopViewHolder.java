/*
 * Shows the header block of an article detail list: author avatar, name, time, optional title,
 * source type, rich content, an image grid and counts for comments and likes, plus like and
 * favourite icons. The constructor binds the widgets and wires the grid adapter to a list that the
 * holder owns. bindView fills the widgets from an ArticleModel and then attaches click handlers.
 * The source-type and author-row handlers open other screens. Like, favourite and unfavourite
 * first check login, disable their button and send a request through one shared HttpPresenter. On
 * success the callbacks write the new state into the same model object and call
 * setLikeAndFavourite to redraw the icons.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.com.dravevio.service.home.adapter.WeiboDetailImageAdapter;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.vo.InputFavouriteVo;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.alrirel.lib.R;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WeiboDetailTopViewHolder extends MyRecyclerViewHolder {

    @Bind(cn.com.altara.client12580.R.id.imgPic)
    ImageView imgPic;
    @Bind(cn.com.altara.client12580.R.id.tvName)
    TextView tvName;
    @Bind(cn.com.altara.client12580.R.id.tvComeFrom)
    TextView tvComeFrom;
    @Bind(cn.com.altara.client12580.R.id.llComeFrom)
    LinearLayout llComeFrom;
    @Bind(cn.com.altara.client12580.R.id.tvTime)
    TextView tvTime;
    @Bind(cn.com.altara.client12580.R.id.tvTitle)
    TextView tvTitle;
    @Bind(cn.com.altara.client12580.R.id.tvContent)
    TextView tvContent;
    @Bind(cn.com.altara.client12580.R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(cn.com.altara.client12580.R.id.tvLikeCount)
    TextView tvLikeCount;
    @Bind(cn.com.altara.client12580.R.id.llLike)
    LinearLayout llLike;
    @Bind(cn.com.altara.client12580.R.id.tvFavourited)
    TextView tvFavourited;
    @Bind(cn.com.altara.client12580.R.id.llFavourite)
    LinearLayout llFavourite;
    @Bind(cn.com.altara.client12580.R.id.llUserHomePage)
    LinearLayout llUserHomePage;
    /**
     * Uses the library's R rather than the app's R that the other fields use, so the binder must
     * look up the same library id.
     */
    @Bind(R.id.gridview)
    InScrollGridView gridview;
    private BaseRecycleViewAdapter adapter;
    /**
     * The grid adapter keeps this exact list object, so bindView refills it in place and notifies
     * the adapter; assigning a new list here would leave the grid showing stale URLs.
     */
    private ArrayList<String> imageList;
    private WeiboDetailImageAdapter imageAdapter;
    /**
     * A single presenter per holder sends all three network actions (like, favourite,
     * unfavourite).
     */
    HttpPresenter httpPresenter;

    /**
     * ButterKnife.bind must run before initGridView, because gridview stays null until the fields
     * are bound.
     */
    public WeiboDetailTopViewHolder(BaseRecycleViewAdapter adapter, Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        imageList = new ArrayList<>();
        httpPresenter = new HttpPresenter();

        initGridView();
    }

    private void initGridView() {
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 选中的时候，用透明色填充，去掉灰色的背景
        // The adapter is built on imageList itself, which starts empty and is filled on each
        // bindView.
        imageAdapter = new WeiboDetailImageAdapter(context, imageList);
        gridview.setAdapter(imageAdapter);
    }

    /**
     * attachToRoot is false so the RecyclerView attaches the row itself, while parent still
     * supplies the layout params.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context)
                .inflate(cn.com.altara.client12580.R.layout.activity_weibo_detail_top, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model, final int position) {
        // The model must be an ArticleModel, otherwise this cast throws ClassCastException.
        final ArticleModel item = (ArticleModel) model;
        Glide.with(context)//
                .load(item.getAvatar())//
                .placeholder(cn.com.altara.client12580.R.drawable.userphoto_round_defaul)//
                .transform(new GlideCircleTransform(context))//
                .into(imgPic);
        // When the title is empty the title view is left untouched, so its visibility stays
        // whatever the layout or an earlier bind set.
        if (Util.isNotEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvName.setText(item.getNickName());
        tvTime.setText(Util.formatDateString(item.getCreateTime()));
        // The whole source row is hidden when there is no type name, so no empty label is shown.
        if (Util.isEmpty((item.getTypeName()))) {
            llComeFrom.setVisibility(View.GONE);
        } else {
            llComeFrom.setVisibility(View.VISIBLE);
            tvComeFrom.setText(item.getTypeName());
        }
        Util.setWeiboContent(context, tvContent, item.getSends(), item.getContent(), -1);
        //设置多张微博图片
        List<String> photos = item.getImgs();
        // An empty or null image list only hides the grid and leaves imageList as it was; the list
        // is refilled on the next bind that has photos.
        if (photos == null || photos.size() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            // Each stored URL is the web path prefix joined directly to the relative name, for
            // example "/img/" plus "a.jpg" gives "/img/a.jpg". No separator is added, so the
            // prefix must end with one.
            imageList.clear();
            for (String url : item.getImgs()) {
                imageList.add(item.getImgWebPath() + url);
            }
            imageAdapter.notifyDataSetChanged();
        }

        tvCommentCount.setText(String.valueOf(item.getCommNum()));

        setLikeAndFavourite(item);

        setOnClick(item, position);
    }

    /**
     * A flag value of 0 selects the plain icon and any other value selects the pressed icon. Each
     * icon is drawn to the left of its text. This method also rewrites the like count, so the
     * callbacks only need to update the model before calling it.
     */
    private void setLikeAndFavourite(ArticleModel item) {
        tvLikeCount.setText(String.valueOf(item.getLikeNum()));
        if (item.getIsLiked() == 0) {
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(cn.com.altara.client12580.R.drawable.sign_zan, 0, 0, 0);
        } else {
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(cn.com.altara.client12580.R.drawable.sign_zan_down, 0, 0, 0);
        }

        if (item.getIsFavourited() == 0) {
            tvFavourited.setCompoundDrawablesWithIntrinsicBounds(cn.com.altara.client12580.R.drawable.sign_shoucang, 0, 0, 0);
        } else {
            tvFavourited.setCompoundDrawablesWithIntrinsicBounds(cn.com.altara.client12580.R.drawable.sign_shoucang_down, 0, 0, 0);
        }
    }

    /**
     * The listeners are replaced on every bind, so they always capture the model currently shown.
     * The model object is shared, so state changed by a callback is seen by later clicks.
     */
    private void setOnClick(final ArticleModel model, final int position) {
        tvComeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OtherWeiBoActivity.getIntent(context, model.getTypeId()));
            }
        });

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticle(model, position);
            }
        });

        llFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the favourite flag at click time, which the callbacks keep current, so one
                // button toggles between favourite and unfavourite.
                if (model.getIsFavourited() == 0) {
                    favourite(model, position);
                } else {
                    unFavourite(model, position);
                }
            }
        });

        llUserHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(HomepageActivity.getIntent(context, model.getUserId().longValue()));
            }
        });
    }

    /**
     * When logged out this opens the login screen and returns false, and the caller drops the
     * action; nothing retries it after the user logs in.
     */
    private boolean checkLogin() {
        // 判断是否已经登陆
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Like is one-way: an already-liked article only shows a toast. Otherwise the button is
     * disabled until either callback fires, which blocks repeat taps while the request is in
     * flight.
     */
    public void likeArticle(final ArticleModel model, int position) {
        if (checkLogin()) {
            if (model.getIsLiked() == 1) {
                Util.showToast(context, "已点过赞");
            } else {
                llLike.setEnabled(false);
                InputLikeArticleVo inputVo = new InputLikeArticleVo();
                inputVo.setId(model.getId());
                inputVo.setType(0);
                inputVo.setLikeType(1);
                httpPresenter.request(4, "article/like", inputVo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int requestCode, Object object) {
                        llLike.setEnabled(true);
                        OutBaseVo out = (OutBaseVo) object;
                        if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                            // The new count comes from the displayed text rather than the model:
                            // text "7" gives likeNum 8, which setLikeAndFavourite then shows as
                            // "8". This relies on the text being a plain integer, otherwise
                            // Integer.valueOf throws.
                            int likeNum = Integer.valueOf(tvLikeCount.getText().toString());
                            model.setLikeNum(likeNum + 1);
                            model.setIsLiked(1);
                            setLikeAndFavourite(model);
                        } else {
                            Util.showToast(context, out.msg);
                        }
                    }

                    @Override
                    public void onException(int requestCode) {
                        // On a failed request the button is re-enabled but the model and icons are
                        // left unchanged, and no message is shown.
                        llLike.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * On success only the flag changes to 1 and the icon is redrawn; no favourite count is shown
     * or updated.
     */
    public void favourite(final ArticleModel model, int position) {
        if (checkLogin()) {
            llFavourite.setEnabled(false);
            InputFavouriteVo inputVo = new InputFavouriteVo();
            inputVo.setId(model.getId());
            inputVo.setType("0");
            httpPresenter.request(2, "favourite/favourite", inputVo, new HttpTaskListener() {
                @Override
                public void onSuccess(int requestCode, Object object) {
                    llFavourite.setEnabled(true);
                    OutBaseVo out = (OutBaseVo) object;
                    if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                        model.setIsFavourited(1);
                        setLikeAndFavourite(model);
                    } else {
                        Util.showToast(context, out.msg);
                    }
                }

                @Override
                public void onException(int requestCode) {
                    llFavourite.setEnabled(true);
                }
            });
        }
    }

    /**
     * Mirrors favourite, but uses request code 3, the unfavourite endpoint, and sets the flag back
     * to 0 on success.
     */
    public void unFavourite(final ArticleModel model, int position) {
        if (checkLogin()) {
            llFavourite.setEnabled(false);
            InputFavouriteVo inputVo = new InputFavouriteVo();
            inputVo.setId(model.getId());
            inputVo.setType("0");
            httpPresenter.request(3, "favourite/unfavourite", inputVo, new HttpTaskListener() {
                @Override
                public void onSuccess(int requestCode, Object object) {
                    llFavourite.setEnabled(true);
                    OutBaseVo out = (OutBaseVo) object;
                    if (ErrorCode.SUCCESS.getCode().equals(out.flag)) {
                        model.setIsFavourited(0);
                        setLikeAndFavourite(model);
                    } else {
                        Util.showToast(context, out.msg);
                    }
                }

                @Override
                public void onException(int requestCode) {
                    llFavourite.setEnabled(true);
                }
            });
        }
    }
}
