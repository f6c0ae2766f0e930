/*
 * Shows goods sub-categories as tiles, each with an image and a name. Tapping a tile opens
 * B2CListNewActivity with the category id under the "ID" extra. The adapter keeps the given list
 * rather than a copy and reports a null list as zero items.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.B2CListNewActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

public class ShoppingMallSubCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = "ShoppingMallZDMAdapter";

    private Context mContext;
    private List<GoodsCategory> list;
    private LayoutInflater inflater;

    public ShoppingMallSubCatAdapter(List<GoodsCategory> listT, Context ctx) {
        list = listT;
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the layout's root size attributes unapplied, and none
        // are set here. The tile therefore takes the default LayoutParams that the RecyclerView's
        // layout manager supplies.
        View view = inflater.inflate(R.layout.listitem_shopping_mall_sub_cate_item_view, null);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsCategory model = list.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tvTitle.setText(model.getName());
        // The category's drawable name is handed to ImageLoadUtil as the image source, together
        // with defaultpic_big.
        ImageLoadUtil.loadImg(mContext, model.getDrawableName(), viewHolder.img, R.drawable.defaultpic_big);
        // A new listener on each bind carries the category now shown by this holder, so a recycled
        // tile opens the right list.
        holder.itemView.setOnClickListener(new ClickListener(model));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

        }
    }

    class ClickListener implements View.OnClickListener {
        GoodsCategory model;

        public ClickListener(GoodsCategory m) {
            model = m;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
			intent.setClass(mContext, B2CListNewActivity.class);
			// The id comes from the model captured at bind time, so the tap opens the category the
			// tile was showing.
			intent.putExtra("ID", model.getId());
			mContext.startActivity(intent);
        }
    }
}
