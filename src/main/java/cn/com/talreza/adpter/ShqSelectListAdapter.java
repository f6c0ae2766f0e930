/*
 * Shows topics as selectable chips in a RecyclerView, styled white on the selected background when
 * isSelect() is true and grey otherwise. A tap hands the topic to a PopItemClickListener. The
 * adapter never changes the selection itself. Topics with currentType 3 require login first: a
 * logged-out tap starts login and reports null instead.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.task.PopItemClickListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

import java.util.List;

public class ShqSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TopicInfo> mList;
    private LayoutInflater mInflater = null;
    private PopItemClickListener itemClickListener;
    /**
     * The click handler casts this to BaseActivity, so it must be one whenever a type-3 topic can
     * be tapped.
     */
    private Context context;

    public ShqSelectListAdapter(Context context, List<TopicInfo> data, PopItemClickListener itemClickListener) {
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem_shq_select, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only ItemViewHolder is ever created, so this check always passes for holders from this
        // adapter.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final TopicInfo model = mList.get(position);
            viewHolder.name.setText(model.getName());
            if (model.isSelect()) {
                viewHolder.name.setTextColor(Color.WHITE);
                viewHolder.name.setBackgroundResource(R.drawable.shq_selected_bg);
            } else {
                viewHolder.name.setTextColor(Color.parseColor("#666666"));
                viewHolder.name.setBackgroundResource(R.drawable.shq_unselected_bg);
            }
            // A new listener bound to this model is set on each bind, so a recycled row reports
            // the topic it shows now.
            viewHolder.itemView.setOnClickListener(new ItemClick(model));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView name;

        public ItemViewHolder(View v) {
            super(v);
            view = v;
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    class ItemClick implements View.OnClickListener {
        TopicInfo info;

        public ItemClick(TopicInfo info){
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            //特殊页面需要判断登录
            if(info.getCurrentType() == 3 && !((BaseActivity)context).isLogon()){
                ((BaseActivity)context).doLogin();
                //未登录时通知外部，不传话题
                if(itemClickListener != null)
                    itemClickListener.save(null);
                // The topic is not saved here, so after logging in the user has to tap it again.
                return;
            }
            // This is reached for any topic that is not type 3, or for any tap made while logged
            // in.
            if(itemClickListener != null)
                itemClickListener.save(info);
        }
    }

}
