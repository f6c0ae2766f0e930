/*
 * Draws the search-history title row and runs the clear-history action. A tap on the clear control
 * logs an analytics event and shows a confirm dialog. Confirming deletes every stored
 * EnterpriseInfo, empties the list shared with CarShopAdapter and appends one history-empty
 * placeholder, refreshing the adapter after each change. Since the list is the adapter's own
 * instance, the edits here are exactly what the adapter then renders.
 */
package cn.com.altara.client12580.carSearch.holder;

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
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.carSearch.adapter.CarShopAdapter;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ShopHistorytitlViewHolder extends BaseRecyclerViewHolder {
    public static final String TAG = "ShopHistorytitlViewHolder";
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llClearHistory)
    LinearLayout llClearHistory;
    private FinalDb finalDb;
    /**
     * This is the same list instance the adapter reads, so clearing it or adding to it here
     * changes the rows on screen.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    Context context;
    BaseActivity washCarSearchActivity;


    CarShopAdapter carShopAdapter;

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.carshop_listitem_history_title, parent, false);
        return view;
    }

    public ShopHistorytitlViewHolder(List<BaseRecyclerModel> homeIndexModelList, BaseActivity washCarSearchActivity, Context context, View view, CarShopAdapter carShopAdapter) {
        super(context, view);
        this.homeIndexModelList = homeIndexModelList;
        this.context = context;
        this.washCarSearchActivity = washCarSearchActivity;
        this.carShopAdapter = carShopAdapter;
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A new handle is created on each bind, and the confirm listener uses the one from the
        // latest bind.
        finalDb = FinalDb.create(washCarSearchActivity);
        if (model != null) {
            tvTitle.setText("历史搜索");
            llClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.uMengLog(context, "10元洗车搜索页历史记录清除", "ShopHistorytitlViewHolder");
                    washCarSearchActivity.dialogShow(washCarSearchActivity, "取消", "确定", "", "提示",
                            "确定清空所有历史搜索记录？", null, new View.OnClickListener() {
                                // This first listener only closes the dialog and leaves the
                                // history untouched.
                                @Override
                                public void onClick(View v) {
                                    washCarSearchActivity.dialogDismis();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Order matters here. The stored rows and the in-memory list
                                    // are cleared before setResultLayout adds the placeholder, so
                                    // the placeholder ends up as the only item.
                                    finalDb.deleteAll(EnterpriseInfo.class);
                                    homeIndexModelList.clear();
                                    carShopAdapter.notifyDataSetChanged();
                                    setResultLayout();
                                    washCarSearchActivity.dialogDismis();
                                }
                            }, null, 0,
                            R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);


                }
            });
        }
    }

    /**
     * Appends a model that carries only viewType VIEW_TYPE_SHOPS_HISTORYEMPTY, which the adapter
     * maps to the no-history row. When called right after clearing, the list then holds exactly
     * that one item.
     */
    public void setResultLayout() {
        BaseRecyclerModel carShopModuleModel = new BaseRecyclerModel();
        carShopModuleModel.viewType = CarShopAdapter.VIEW_TYPE_SHOPS_HISTORYEMPTY;
        homeIndexModelList.add(carShopModuleModel);
        carShopAdapter.notifyDataSetChanged();

    }
}
