/*
 * Shows the header row of a community service list, made of a follow-only toggle and a section
 * title. bindView keeps the model it was given and draws the toggle state from it. Tapping the
 * toggle flips that flag on the same model and broadcasts the new value on the
 * service_action_filter action. onClick reads filterModel, so bindView must have run before a
 * click.
 */
package cn.com.dravevio.service.service.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.model.entity.CommunityServiceFilterModel;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;

public class CommunityServiceFilterViewHolder extends BaseRecyclerViewHolder {

    public final static String LOG_TAG = "CommunityServiceFilterViewHolder";

    @Bind(R.id.tvLookFlow)
    TextView tvLookFlow;

    @Bind(R.id.llLookFlow)
    LinearLayout llLookFlow;

    @Bind(R.id.tvFilterName)
    TextView tvFilterName;

    /**
     * Kept from bindView so the click handler flips the same object that was drawn.
     */
    private CommunityServiceFilterModel filterModel;


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_community_service_filter, parent, false);
    }


    public CommunityServiceFilterViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel mode) {
        filterModel = (CommunityServiceFilterModel) mode;
        if (filterModel != null) {
            Util.setDrawableLeft(tvLookFlow, filterModel.onlyLookFollow);

            // An empty filterName falls back to the fixed popular-services heading. Otherwise the
            // name is shown with the recommendation suffix added.
            if(cn.com.altara.client12580.utils.Util.isNotEmpty(filterModel.filterName)) {
                tvFilterName.setText(filterModel.filterName + "推荐");
            }else{
                tvFilterName.setText("热门服务推荐");
            }
        }
    }

    @OnClick({R.id.llLookFlow})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llLookFlow:
                LogUtil.e(LOG_TAG, "onClick");
                // The flag is flipped before the broadcast, so the extra carries the new state: a
                // false flag becomes true and true is sent.
                filterModel.onlyLookFollow = !filterModel.onlyLookFollow;
                //发送广播
                Intent intent = new Intent("service_action_filter");
                intent.putExtra("onlyLookFollow", filterModel.onlyLookFollow);
                context.sendBroadcast(intent);
                break;
        }
    }
}
