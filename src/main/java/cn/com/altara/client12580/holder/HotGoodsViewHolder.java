/*
 * Fills one hot goods row from a Good by showing its name, price and icon. A tap on the row either
 * hands the good's event to HandlerEventActivity or opens the product detail screen with the good
 * attached.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class HotGoodsViewHolder extends BaseRecyclerViewHolder{


    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.ivImg)
    ImageView ivImg;
    @Bind(R.id.llGoods)
    LinearLayout llGoods;

    /**
     * Keeps the context passed to the constructor for resources, image loading and starting
     * screens.
     */
    private Context context;
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_hot_goods, parent, false);
    }

    public HotGoodsViewHolder(Context context, View view) {
        super(context, view);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel data) {
        // data must be a non-null Good; neither the cast nor the field reads are guarded.
        final Good good = (Good)data;
        tvName.setText(good.name);
        // The price text is the rmb string resource followed directly by mallPrice.
        tvPrice.setText(context.getResources().getString(R.string.rmb)+good.mallPrice);
        Glide.with(context)
                .load(good.icon)
                .placeholder(R.drawable.movie_default)
                .into(ivImg);

        llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty eventId must be numeric, since Integer.parseInt throws
                // NumberFormatException otherwise.
                if(Util.isNotEmpty(good.eventId)){

                    HandlerEventActivity.handlerEvent(context, Integer.parseInt(good.eventId), good.jumpId);
                }else{
                    // Without an event, source and remark are set to list on the good itself
                    // before it is put in the intent under GOOD.
                    good.source="list";
                    good.remark="list";
                    Intent it = new Intent(context, B2CDetailActivity.class);
                    it.putExtra("GOOD", good);
                    context.startActivity(it);
                }
            }
        });
    }
}
