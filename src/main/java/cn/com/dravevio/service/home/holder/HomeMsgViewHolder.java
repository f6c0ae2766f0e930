/*
 * Shows a home-page item that rotates notice titles in a ViewFlipper. bindView rebuilds the
 * flipper's children from the model's notice list, one TextView per non-null notice, and sets the
 * upward in and out animations. It flips automatically only when there is more than one entry.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.home.model.entity.HomeMsgListModel;
import cn.com.dravevio.service.home.model.entity.IndexNotice;
import cn.com.altara.client12580.R;

import java.util.List;

public class HomeMsgViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.vfMsg)
    ViewFlipper vfMsg;
    @Bind(R.id.llMsg)
    LinearLayout llMsg;

    public static View getCurrentView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.listitem_msg, parent, false);
        return view;
    }

    /**
     * Holds the notice list of the last bound model; only bindView reads it.
     */
    private List<IndexNotice> list;

    public HomeMsgViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {

        HomeMsgListModel homeMsgListModel = (HomeMsgListModel) model;
        if (homeMsgListModel != null) {
            list = homeMsgListModel.list;
            // An empty or missing list returns before removeAllViews, so the flipper keeps the
            // titles of the previous bind.
            if (null == list || list.size() == 0)
                return;
            int n = list.size();
            vfMsg.removeAllViews();
            for (int i = 0; i < n; i++) {
                IndexNotice homeMsgModel = list.get(i);
                // Null notices are skipped rather than drawn as blank lines.
                if (null == homeMsgModel) continue;
                TextView textView = new TextView(context);
                textView.setText(homeMsgModel.getTitle());
                // Title views replace whatever the flipper held before this bind.
                vfMsg.addView(textView);
            }
            vfMsg.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_up_in));
            vfMsg.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_up_out));
            // With a single notice, this stops any flipping left running from a previous bind
            // instead of cycling one title.
            if (n > 1) {
                vfMsg.startFlipping();
            } else {
                vfMsg.stopFlipping();
            }
        }
    }

}
