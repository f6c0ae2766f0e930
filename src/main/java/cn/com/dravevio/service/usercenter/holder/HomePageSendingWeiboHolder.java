/*
 * Shows one locally stored blog post that is still being sent, or whose sending failed, as a row
 * in the homepage RecyclerView. bindView fills the row from a BlogModel and its InputAddArticleVo,
 * shows the send status, and sets up the resend and delete actions. Resending sets the model's
 * status to 0, refreshes the row and hands the model to PostPresenterImpl. Deleting runs through a
 * confirm dialog, then removes the FinalDb row, the image files and the adapter entry. The
 * adapter, database handle and dialog are created or passed in once per holder and shared by every
 * bind.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.content.Context;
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
import cn.com.dravevio.service.usercenter.adapter.HomepageAdapter;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.weibo.model.entity.BlogModel;
import cn.com.dravevio.service.weibo.model.entity.BlogTable;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;
import cn.com.dravevio.service.weibo.presenter.PostPresenter;
import cn.com.dravevio.service.weibo.presenter.impl.PostPresenterImpl;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 刚编辑还没有发表成功的博文
 *
 */
public class HomePageSendingWeiboHolder extends MyRecyclerViewHolder {

    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvComeFrom)
    TextView tvComeFrom;
    @Bind(R.id.llComeFrom)
    LinearLayout llComeFrom;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.weiboImageLayout)
    WeiboImageLayout weiboImageLayout;
    @Bind(R.id.tvComment)
    TextView tvComment;
    @Bind(R.id.tvLikeCount)
    TextView tvLikeCount;
    @Bind(R.id.llLike)
    LinearLayout llLike;
    @Bind(R.id.llDelete)
    LinearLayout llDelete;
    @Bind(R.id.llWeibo)
    LinearLayout llWeibo;
    @Bind(R.id.tvSendStatus)
    TextView tvSendStatus;
    @Bind(R.id.llSendStatus)
    LinearLayout llSendStatus;

    /**
     * One dialog per holder is reused for every delete, and deleteArticle replaces its listeners
     * each time, so a confirm always acts on the most recently requested model.
     */
    private ConfimgDialog comfimDialog;
    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; parent only supplies
     * layout parameters.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_homepage_weibo,parent,false);
        return view;
    }

    private HomepageAdapter adapter;
    private FinalDb finalDb;

    public HomePageSendingWeiboHolder(HomepageAdapter adapter, Context context, View view) {
        super(context, view);
        this.adapter = adapter;
        this.finalDb = FinalDb.create(context);
        // The @Bind fields stay null until this call binds them against itemView.
        ButterKnife.bind(this, itemView);

        comfimDialog = new ConfimgDialog(context);
    }

    @Override
    public void bindView(BaseRecyclerModel model, int itemPosition) {
        // The cast assumes the adapter only passes BlogModel for this row type; a null model
        // leaves the views as they were last bound.
        final BlogModel userArticleVo = (BlogModel) model;
        if (userArticleVo != null) {
            final InputAddArticleVo inputAddArticleVo = userArticleVo.getInputAddArticleVo();

            Glide.with(context)
                    .load(userArticleVo.getAvatar())
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(context))
                    .into(imgPhoto);

            tvName.setText(userArticleVo.getNickName());
            tvDate.setText(userArticleVo.getCreateTime());
            tvContent.setText(String.valueOf(inputAddArticleVo.getContent()));
            tvComeFrom.setText(inputAddArticleVo.getTypeName());
            // The source row is hidden when typeName is null or empty, and shown otherwise.
            llComeFrom.setVisibility(TextUtils.isEmpty(inputAddArticleVo.getTypeName()) ? View.GONE : View.VISIBLE);
            // A local post has no comments or likes yet, so both counts show zero.
            tvComment.setText("0");
            tvLikeCount.setText("0");

            // 显示图片
            List<String> imagePathList = userArticleVo.getImagePathList();
            // The image grid is hidden for a null or empty list; a list of two paths makes it
            // visible and passes both paths to it.
            if (imagePathList != null && imagePathList.size() != 0) {
                weiboImageLayout.setVisibility(View.VISIBLE);
                weiboImageLayout.setImageByteData(imagePathList);
            } else {
                weiboImageLayout.setVisibility(View.GONE);
            }

            // 发送状态
            llSendStatus.setVisibility(View.VISIBLE);
            // Status 0 clears any listener left on a recycled row, so a row that is already
            // sending cannot be resent; status 1 attaches the resend action.
            if (userArticleVo.getStatus() == 0) {
                tvSendStatus.setText("发送中");
                llSendStatus.setOnClickListener(null);
            } else if (userArticleVo.getStatus() == 1) {
                tvSendStatus.setText("重新发送");
                llSendStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is set to 0 before notifyItemChanged, so the rebind shows the
                        // sending state; the same model object is then passed to
                        // publishLocalWeibo.
                        userArticleVo.setStatus(0);
                        adapter.notifyItemChanged(getAdapterPosition());

                        PostPresenter postPresenter = new PostPresenterImpl(context);
                        postPresenter.publishLocalWeibo(userArticleVo);
                    }
                });
            }

            llDelete.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the model from this bind, so tapping delete on a
                    // recycled row acts on the post it now shows.
                    deleteArticle(userArticleVo);
                }
            });

        }
    }

    /**
     * 删除文章
     * @param model
     */
    private void deleteArticle(final BlogModel model){
        // Nothing is deleted until the confirm button is pressed; cancel only closes the dialog.
        comfimDialog.showDialog();
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                // The database row is removed by id, then the image files, then the model is taken
                // out of the adapter's list, and last the adapter is told which position was
                // removed.
                finalDb.deleteById(BlogTable.class, model.getId());

                List<String> imagePathList = model.getImagePathList();
                if (imagePathList != null) {
                    for (String path : imagePathList) {
                        File file = new File(path);
                        // Paths whose files no longer exist are skipped, so a partly cleaned post
                        // can still be deleted.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                adapter.getData().remove(model);
                // getAdapterPosition is read inside the click, so it gives the row's position at
                // the moment of confirming rather than at bind time.
                adapter.notifyItemRemoved(getAdapterPosition());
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
