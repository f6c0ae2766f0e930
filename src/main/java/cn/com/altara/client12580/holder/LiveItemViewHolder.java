/*
 * Shows one entry of the life list: a row inflated from item_life is filled from a LifeModel with
 * an icon, a name and an optional corner image, and a click on the row container hands that model
 * to the listener given at construction. The adapter inflates with getCurrentView, builds the
 * holder on that view, then calls bindView for each item.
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
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WidgetUtils;

/**
 * 生活的itemview
 */
public class LiveItemViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.iv_edge)
ImageView ivEdge;
    @Bind(R.id.iv_icon)
ImageView ivIcon;
    @Bind(R.id.tv_name)
TextView tvName;
    @Bind(R.id.rlContainer)
    RelativeLayout rlContainer;

private final RecyclerViewItemClickObjectListener listener;

    /**
     * attachToRoot is false so the parent's layout params apply while the RecyclerView, not this
     * call, adds the row to the parent.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_life, parent, false);
    }

    static View view;

    public LiveItemViewHolder(Context context, View view, RecyclerViewItemClickObjectListener listener) {
        super(context, view);
        // Binding here fills ivEdge, ivIcon, tvName and rlContainer, which bindView needs before
        // it can run.
        ButterKnife.bind(this, view);
        this.listener=listener;
    }

    @Override
    public void bindView(final BaseRecyclerModel model) {
        // The cast expects the adapter to pair this holder only with LifeModel items; a null model
        // leaves the views as a previous binding left them.
        final LifeModel lifeModel = (LifeModel) model;
        if (lifeModel!=null) {
            setView(lifeModel);
        }
    }

    private void setView(final LifeModel lifeModel) {

        if(Util.isEmpty(lifeModel.getPATH())){
            // INVISIBLE keeps the icon's space, so the name stays in place when there is no path.
            ivIcon.setVisibility(View.INVISIBLE);
        }else{
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImg(context,lifeModel.getPATH(),ivIcon,R.drawable.life_defaut);
        }
        WidgetUtils.setTextViewContent(tvName, lifeModel.getNAME()
                ,"");

        if(Util.isNotEmpty(lifeModel.getCORNER_URL())){
            ivEdge.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImg(context,lifeModel.getCORNER_URL(),ivEdge,R.drawable.test_icon);
        }else{
            // GONE, unlike the icon's INVISIBLE, takes the corner image out of the layout
            // entirely.
            ivEdge.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a recycled row reports the model it
        // currently shows.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("liveItem:", "getAdapterPosition:" +getAdapterPosition() +
                        "getLayoutPosition:" + getLayoutPosition() +
                        "getPosition:" + getPosition() +
                        "getOldPosition" + getOldPosition());

                listener.onItemClick(lifeModel);
            }
        });


    }


}
