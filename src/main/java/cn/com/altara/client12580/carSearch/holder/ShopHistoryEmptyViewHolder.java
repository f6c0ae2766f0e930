/*
 * Shows the no-search-history row, a fixed message with an image drawn above the text.
 */
package cn.com.altara.client12580.carSearch.holder;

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

public class ShopHistoryEmptyViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.tvMsg)
    TextView tvMsg;
    public static View getCurrentView(ViewGroup parent, Context context) {
        // Uses the same layout as the no-shops row, and only the text that bindView sets differs.
        View view = LayoutInflater.from(context).inflate(R.layout.listshop_car_empty, parent, false);
        return view;
    }
    public ShopHistoryEmptyViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A null model leaves the row as inflated. Otherwise the no-history text is set and the
        // drawable goes in the top slot.
        if(model!=null){
            tvMsg.setText("暂无历史搜索");

            tvMsg.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_shop_search_empty,0,0);
        }
    }
}
