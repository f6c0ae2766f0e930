package cn.com.dravevio.service.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.usercenter.model.entity.FriendRequestModel;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 加好友请求列表：头像、名称、时间和请求状态。
 */
public class AddFriendsListAdapter extends BaseAdapter {

    private Context context;
    private List<FriendRequestModel> list;

    public AddFriendsListAdapter(Context context, List<FriendRequestModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_add_friends, parent, false);
        }
        FriendRequestModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(model.time);
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(model.state);
        Glide.with(context)
                .load(model.image)
                .placeholder(R.drawable.userphoto_round_defaul)
                .transform(new GlideCircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.imgPhoto));
        return convertView;
    }
}
