/*
 * Draws a section header in the district list and, when asked, wipes the browsing history. The
 * constructor keeps the context and the adapter that owns the list. bindView sets the title from
 * the view type and attaches a click handler to the clear area. That handler empties the history
 * table and then removes the matching rows from the same adapter.
 */
package cn.com.talreza.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.talreza.adpter.NearDistrictAdapter;
import cn.com.talreza.db.DistrictHistoryDao;
import cn.com.altara.client12580.R;

public class DistrictHistoryTitleViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.llClearHistory)
    LinearLayout llClearHistory;

    /**
     * Used only to open the history database when the clear area is clicked.
     */
    Context context;
    NearDistrictAdapter nearDistrictAdapter;

    public static final String TAG = DistrictHistoryTitleViewHolder.class.getSimpleName();

    public DistrictHistoryTitleViewHolder(Context context, View itemView, NearDistrictAdapter nearDistrictAdapter) {
        super(context, itemView);
        this.context = context;
        this.nearDistrictAdapter = nearDistrictAdapter;

        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindView(BaseRecyclerModel model) {
        if (model != null) {
            // View type 8 gets the second fixed title, and every other type gets the first.
            tvTitle.setText(model.viewType != 8 ? "搜索结果" : "最近浏览");
            llClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    DistrictHistoryDao districtHistoryDao = new DistrictHistoryDao(context);
                    districtHistoryDao.delAllInfo();

                    // drop the history header and its entries from the list
                    nearDistrictAdapter.removeByViewType(8);
                    nearDistrictAdapter.removeByViewType(9);
                    // The adapter is told to refresh only after both removals, so the header and
                    // its entries leave the list in the same redraw.
                    nearDistrictAdapter.notifyDataSetChanged();


                }
            });
        }
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_history_title, parent, false);
    }

}
