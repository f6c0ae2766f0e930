/*
 * Holder for the ad carousel row: getCurrentView builds the row view through AndVideoAdViewPager,
 * full width and as tall as the space487 dimension, and bindView fills it with the model's ad
 * list. The touch listener is handed to the carousel on every bind.
 */
package cn.com.altara.client12580.andVideo.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.model.AndVideoAdModel;
import cn.com.altara.client12580.andVideo.view.AndVideoAdViewPager;

public class AndVideoAdHolder extends BaseRecyclerViewHolder {
    public static final String LOG_TAG = "AndVideoAdHolder";

    /**
     * Receives touch and cancel from the carousel; the variety fragment uses them to switch its
     * pull refresh off and on.
     */
    private AndVideoAdViewPager.TouchLis touchLis;

    public AndVideoAdHolder(Context context, View convertView,
                            AndVideoAdViewPager.TouchLis touchLis) {

        super(context, convertView);
        ButterKnife.bind(this, convertView);
        this.touchLis = touchLis;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = new AndVideoAdViewPager(context).getCurView(parent);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.space487));
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void bindView(BaseRecyclerModel modelRecycle) {
        AndVideoAdModel model = (AndVideoAdModel) modelRecycle;
        // A new AndVideoAdViewPager is created on each bind and given the row's itemView together
        // with the ad list.
        new AndVideoAdViewPager(context).getLooperView(model.getAdModelList(),
                itemView, touchLis);
    }
}
