/*
 * Renders one action list row from an ActionListModel. It loads the first listed image as a
 * 688x288 variant through Glide into a shared target that rounds the bitmap. It shows the title,
 * shows the remark only when present, and makes the row clickable only for event 28. Because
 * holders are recycled, each optional part is reset in its else branch: the image is cleared, the
 * remark is hidden and the listener is removed.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ActionListModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.apache.commons.lang.StringUtils;

public class ActionListViewHolder extends BaseRecyclerViewHolder {
    public static final String TAG = "ActionListViewHolder";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_pic_list)
    RelativeLayout rlPicList;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    /**
     * There is one target per holder. Starting a new load into it replaces a request still pending
     * for an earlier row, so a slow image cannot land in a recycled row. Glide.clear uses the same
     * object to cancel.
     */
    SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>() {
        @Override
        public void onResourceReady(GlideBitmapDrawable bitmap, GlideAnimation glideAnimation) {
            // The bitmap passes through Util.getRoundBitmap with 8 before display, instead of
            // Glide setting the drawable itself.
            ivPic.setImageBitmap(Util.getRoundBitmap(bitmap.getBitmap(), 8));

        }
    };
    private Context context;

    public ActionListViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);
        this.context = context;
    }

    /**
     * Inflates action_pic_list with attachToRoot false, leaving attachment to the caller.
     */
    public static View getCurView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.action_pic_list, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel viewType) {
        final ActionListModel actionListModel = (ActionListModel) viewType;
        // When imgPath is empty, any pending load is cleared and ivPic is emptied.
        if (cn.com.altara.client12580.utils.Util.isNotEmpty(actionListModel.imgPath)) {

            String temp = actionListModel.imgPath.split(",")[0];//用来图片进行特殊处理的缓存
            String substringBeforeLast = StringUtils.substringBeforeLast(temp, "_");
            String substringAfterLast = StringUtils.substringAfterLast(temp, ".");
            // Example: imgPath "a/b_100x100.jpg,c.jpg" gives temp "a/b_100x100.jpg". The part
            // before the last "_" is "a/b" and the extension is "jpg", so the request goes to
            // imgPrefix + "a/b_688x288.jpg".
            temp = substringBeforeLast + "_688x288." + substringAfterLast;
            String url = actionListModel.imgPrefix + temp;
            Glide.with(context).load(url).centerCrop().into(target);
        } else {
            Glide.clear(target);
            ivPic.setImageDrawable(null);
        }
        tvTitle.setText(actionListModel.title);
        if (cn.com.altara.client12580.utils.Util.isNotEmpty(actionListModel.remark)) {
            tvRemark.setText(actionListModel.remark);
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty remark takes no space in the row.
            tvRemark.setVisibility(View.GONE);
        }
        // The click listener is attached only for eventId 28; other rows have their listener
        // removed.
        if (28 == actionListModel.eventId) {
            rlPicList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cn.com.altara.client12580.utils.Util.uMengLog(context, "我的活动单个点击", "ActionListFragment");
                    HandlerEventActivity.handlerEvent(context, 28, actionListModel.eventContent);
                }
            });
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the listener from
            // an earlier event-28 row.
            rlPicList.setOnClickListener(null);
        }
    }
}
