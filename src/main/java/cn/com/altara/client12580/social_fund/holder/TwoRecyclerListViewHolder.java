/*
 * Shows a nested vertical list inside one row of an outer list. getCurView inflates
 * social_infos_list, the constructor binds the inner RecyclerView, the top image and a
 * RelativeLayout and keeps the context, and bindView turns a TwoListModel into a flat item list
 * for a new MyTwoBaseListInfoAdapter. The inner list always starts with a title item followed by
 * the model's rows.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.adapter.MyTwoBaseListInfoAdapter;
import cn.com.altara.client12580.social_fund.model.SocialTitleModel;
import cn.com.altara.client12580.social_fund.model.TwoListModel;

import java.util.ArrayList;
import java.util.List;

public class TwoRecyclerListViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.iv_top)
    ImageView ivTop;
    public static final String TAG = "TwoRecyclerListViewHolder";
    /**
     * Replaced on every bindView, so it only reflects the most recent model bound to this holder.
     */
    private MyTwoBaseListInfoAdapter adapter;
    private Context context;
    @Bind(R.id.rl_height)
    RelativeLayout rlHeight;

    public TwoRecyclerListViewHolder(Context context, View convertView) {
        super(context, convertView);
        ButterKnife.bind(this, convertView);
        this.context = context;
    }

    public static View getCurView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.social_infos_list, parent,
                false);
    }

    @Override
    public void bindView(BaseRecyclerModel baseModel1) {
        TwoListModel models = (TwoListModel) baseModel1;
        // Example: a model with a title and three rows yields four items, with the title at index
        // 0 and the rows at 1 to 3; with no title, a blank SocialTitleModel still fills index 0,
        // so the size is always the row count plus one.
        List<BaseRecyclerModel> datas = new ArrayList<>();
        if(models.getSocialTitle() != null){
            datas.add(models.getSocialTitle());
        }else{
            datas.add(new SocialTitleModel());
        }
        // getRows must not return null here, since addAll would throw NullPointerException.
        datas.addAll(models.getRows());
        adapter = new MyTwoBaseListInfoAdapter(context, datas);
        recyclerview.setAdapter(adapter);
        // A new vertical LinearLayoutManager is set on every bind; without a layout manager the
        // RecyclerView lays out no items.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(context);
        layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManagers);
        ivTop.setImageResource(R.drawable.top_yanglao);
        adapter.notifyDataSetChanged();
    }
}
