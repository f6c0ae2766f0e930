/*
 * Binds a list of HealthConsultModel items into RecyclerView rows that show an image, a title and
 * a description. A row tap goes to HandlerEventActivity.handlerEvent with event code 28 and the
 * item's jump URL. The constructor keeps the given list by reference rather than copying it, and
 * appendItems adds to that same list and notifies the inserted range, so the caller's list and the
 * adapter's count change together.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HealthConsultModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

public class HealthConsultAdapter extends RecyclerView.Adapter<HealthConsultAdapter.ItemViewHolder> {

    public static final String TAG = "HealthConsultAdapter";

    private List<HealthConsultModel> list;
    private LayoutInflater mInflater=null;
    private Context ctx;

    /**
     * obj must be non-null, and for appendItems to work it must be a list that supports addAll.
     */
    public HealthConsultAdapter(List<HealthConsultModel> obj,Context ctx) {
        list=obj;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to the RecyclerView.
        View v = mInflater.inflate(R.layout.list_health_msg_item, viewGroup, false);
        return new ItemViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
    		
        // Declared final so the click listener below can capture this bind's model. Each bind
        // replaces the listener, so a recycled row always opens its current item.
        final HealthConsultModel model = list.get(position);
        ImageLoadUtil.loadImg(ctx, model.getPicUri(), holder.goodsImg,R.drawable.defaultpic_big);
        holder.titleLbl.setText(model.getTitle());
        holder.descLbl.setText(model.getDescription());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            		HandlerEventActivity.handlerEvent(ctx,28, model.getJumpUrl());
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView goodsImg;
        TextView titleLbl;
        TextView descLbl;

        public ItemViewHolder(View v) {
            super(v);
            view = v;
            goodsImg = (ImageView) v.findViewById(R.id.imgHealthConsult);
            titleLbl= (TextView) v.findViewById(R.id.tvTitle);
            descLbl= (TextView) v.findViewById(R.id.tvDetail);
        }
    }

    // 加载
    public void appendItems(List<HealthConsultModel> t_obj){
		// The start is taken before addAll, so it equals the old size; with 10 items and 5
		// appended, positions 10 to 14 are reported as inserted. An empty t_obj reports a
		// zero-length range.
		int startPosition = getItemCount();
		list.addAll(t_obj);
		notifyItemRangeInserted(startPosition, t_obj.size());
	}
}
