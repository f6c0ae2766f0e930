/*
 * Shows one entry of the top life list from a LifeModel, filling the same icon, name and corner
 * views as the plain life row but inflated from top_item_life. A click reports the row's adapter
 * position, not the model, to a RecyclerItemClickListener.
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
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LifeModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.RecyclerItemClickListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WidgetUtils;

/**
 * 生活的holder
 */
public class LiveTopItemViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_edge)
    ImageView ivEdge;
    @Bind(R.id.rlContainer)
    RelativeLayout rlContainer;
    private final RecyclerItemClickListener listener;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.top_item_life, parent, false);
    }




    /**
     * ButterKnife binding must run before bindView, which uses all four bound views.
     */
    public LiveTopItemViewHolder(Context context, View view, RecyclerItemClickListener listener) {
        super(context, view);
        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    @Override
    public void bindView(final BaseRecyclerModel model) {
        // The cast expects a LifeModel; a null model skips setView and leaves the views as before.
        final LifeModel lifeModel = (LifeModel) model;
        if (lifeModel!=null) {
            setView(lifeModel);
        }
    }



    private void setView(final LifeModel lifeModel) {

        // The icon becomes INVISIBLE so it keeps its space, while the corner image below becomes
        // GONE and frees its space.
        if (Util.isEmpty(lifeModel.getPATH())) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImg(context, lifeModel.getPATH(), ivIcon, R.drawable.life_defaut);
        }
        WidgetUtils.setTextViewContent(tvName, lifeModel.getNAME()
                , "");

        if (Util.isNotEmpty(lifeModel.getCORNER_URL())) {
            ivEdge.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImg(context, lifeModel.getCORNER_URL(), ivEdge, R.drawable.test_icon);
        } else {
            ivEdge.setVisibility(View.GONE);
        }

        // Setting the listener on every bind replaces the previous one rather than adding to it.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects inserts and removals since
                // binding; RecyclerView returns NO_POSITION (-1) when the row has no settled
                // position, and that value is passed on as is.
                listener.onIClick(getAdapterPosition());
            }
        });
    }
}
