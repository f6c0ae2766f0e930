package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.model.entity.HomeFilterModel;
import cn.com.altara.client12580.LoginActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

/**
 * 首页帖子上方的筛选行：只看本小区、只看好友。点击后翻转对应标记，并以 "filter" 广播通知 HomeFragment 重新加载帖子。
 */
public class HomeFilterViewHolder extends MyRecyclerViewHolder implements View.OnClickListener {

    private TextView tvLookDistrict;
    private TextView tvLookFriends;
    private HomeFilterModel filterModel;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_home_filter, parent, false);
    }

    public HomeFilterViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvLookDistrict = (TextView) itemView.findViewById(R.id.tvLookDistrict);
        tvLookFriends = (TextView) itemView.findViewById(R.id.tvLookFriends);
        tvLookDistrict.setOnClickListener(this);
        tvLookFriends.setOnClickListener(this);
    }

    @Override
    public void bindView(BaseRecyclerModel data, int position) {
        filterModel = (HomeFilterModel) data;
        if (filterModel != null) {
            Util.setDrawableLeft(tvLookDistrict, filterModel.isLookDistrict);
            Util.setDrawableLeft(tvLookFriends, filterModel.isLookFriends);
        }
    }

    @Override
    public void onClick(View view) {
        if (filterModel == null) {
            return;
        }
        boolean isLookDistrict = filterModel.isLookDistrict;
        boolean isLookFriends = filterModel.isLookFriends;
        if (view.getId() == R.id.tvLookDistrict) {
            isLookDistrict = !isLookDistrict;
        } else {
            // 只看好友需要登录，取消不需要
            if (!AccountInfo.isLogon && !isLookFriends) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            isLookFriends = !isLookFriends;
        }
        Intent intent = new Intent("filter");
        intent.putExtra("isLookDistrict", isLookDistrict);
        intent.putExtra("isLookFriends", isLookFriends);
        context.sendBroadcast(intent);
    }
}
