/*
 * Shows ShoppingMallBaseModel items as tiles of fixed height, each with an image, a title and a
 * subtitle. A tap on a tile is handed to HandlerEventActivity.handlerEvent with the item's event
 * id and id. The list passed in is kept as given, not copied, so later changes to it show only
 * once the owner notifies the adapter.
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

import java.util.List;

public class ShoppingMallAllGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = "ShoppingMallZDMAdapter";

    private Context mContext;
    private List<ShoppingMallBaseModel> list;
    private LayoutInflater inflater;

    public ShoppingMallAllGoodAdapter(List<ShoppingMallBaseModel> listT, Context ctx) {
        list = listT;
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the layout's own size attributes unapplied, so the
        // next lines set full width and the px256 dimension as the row height.
        View view = inflater.inflate(R.layout.listitem_shopping_mall_qshh_item_view, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px256));
        view.setLayoutParams(lp);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoppingMallBaseModel model = list.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tvSubTitle.setText(model.getSUB_TITLE());
        viewHolder.tvTitle.setText(model.getTITLE());
        ImageLoadUtil.loadImg(mContext, model.getIMG_PATH(), viewHolder.img, R.drawable.defaultpic_big);
        // A new listener is made on each bind and holds this position's model, so a recycled
        // holder never opens the item it showed before.
        holder.itemView.setOnClickListener(new ClickListener(model));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvSubTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);

        }
    }

    class ClickListener implements View.OnClickListener {
        ShoppingMallBaseModel model;

        public ClickListener(ShoppingMallBaseModel m) {
            model = m;
        }

        @Override
        public void onClick(View v) {
            // EVENT_ID is parsed as an int at tap time, so a null or non-numeric value throws
            // NumberFormatException here. The third argument is always an empty string.
            HandlerEventActivity.handlerEvent(mContext, Integer.parseInt(model.getEVENT_ID()), model.getID(), "");
        }
    }
}
