/*
 * Shows ShoppingMallBaseModel items as tiles with an image, a title, a price line built from
 * SUB_TITLE and a button caption from BTN_TEXT. A tap anywhere on the tile goes to
 * HandlerEventActivity.handlerEvent with the item's event id and id. The tile flow matches
 * ShoppingMallAllGoodAdapter, except that the subtitle passes through Util.formartPrice and the
 * row keeps its inflated size.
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
import cn.com.altara.client12580.model.ShoppingMallBaseModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class ShoppingMallZDMAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = "ShoppingMallZDMAdapter";

    private Context mContext;
    private List<ShoppingMallBaseModel> list;
    private LayoutInflater inflater;

    public ShoppingMallZDMAdapter(List<ShoppingMallBaseModel> listT, Context ctx) {
        list = listT;
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the layout's root size attributes unapplied. Unlike
        // the all-goods tiles, no size is set afterwards.
        View view = inflater.inflate(R.layout.listitem_shopping_mall_zdm_item_view, null);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoppingMallBaseModel model = list.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tvBuyBtn.setText(model.getBTN_TEXT());
        // SUB_TITLE is shown as a price, formatted through Util.formartPrice, rather than as plain
        // text.
        viewHolder.tvSubTitle.setText(Util.formartPrice(model.getSUB_TITLE()));
        viewHolder.tvTitle.setText(model.getTITLE());
        ImageLoadUtil.loadImg(mContext, model.getIMG_PATH(), viewHolder.img, R.drawable.defaultpic_big);
        // A new listener on each bind binds the tap to this position's model, not to whatever the
        // recycled holder showed before.
        holder.itemView.setOnClickListener(new ClickListener(model));
    }

    @Override
    public int getItemCount() {
        // The list must not be null: size() is called without a check, unlike the other adapters
        // here.
        return list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvBuyBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
            tvBuyBtn = (TextView) itemView.findViewById(R.id.tvBuyBtn);

        }
    }

    class ClickListener implements View.OnClickListener {
        ShoppingMallBaseModel model;

        public ClickListener(ShoppingMallBaseModel m) {
            model = m;
        }

        @Override
        public void onClick(View v) {
            // A null or non-numeric EVENT_ID throws NumberFormatException when the tile is tapped.
            // The third argument is always an empty string.
            HandlerEventActivity.handlerEvent(mContext, Integer.parseInt(model.getEVENT_ID()), model.getID(), "");
        }
    }
}
