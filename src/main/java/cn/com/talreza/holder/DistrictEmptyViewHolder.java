/*
 * Shows the placeholder row of the district list when there is nothing to list. The adapter
 * inflates the row with getCurrentView and passes it to the constructor, which binds the title and
 * message views. The adapter then calls bindView, which picks the text, the title visibility and
 * the icon from the model's view type.
 */
package cn.com.talreza.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class DistrictEmptyViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.tvMsg)
    TextView tvMsg;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    public DistrictEmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_district_empty, parent, false);
    }


    @Override
    public void bindView(BaseRecyclerModel model) {
        if (model != null) {
            // Stays 0 for any view type other than 5, 6 or 7, so the call below then sets no top
            // drawable on the message.
            int id = 0;
            switch (model.viewType) {
                // location is turned off
                case 5:
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMsg.setText("打开定位查看附近小区吧");
                    id = R.drawable.sign_position_fail;
                    break;
                // no district found nearby
                case 6:
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMsg.setText("没有找到你附近的小区");
                    id = R.drawable.sign_near_empty;
                    break;
                // search found nothing in the current city
                case 7:
                    tvTitle.setVisibility(View.GONE);
                    tvMsg.setText("未在当前城市找到你搜索的小区");
                    id = R.drawable.sign_near_empty;
                    break;
            }

            // Puts the chosen picture above the message text, sized to its own intrinsic bounds.
            // The other three sides get no drawable.
            tvMsg.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);


        }
    }
}
