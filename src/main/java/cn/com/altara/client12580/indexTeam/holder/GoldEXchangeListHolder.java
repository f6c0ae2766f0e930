/*
 * Renders one goods entry of a two-column list: its name, price and image, with margins that
 * depend on which column the item falls in. The constructor binds the fields through ButterKnife.
 * bindView fills them and sets a click that opens GoldExchangeDetailActivity for the entry's id.
 */
package cn.com.altara.client12580.indexTeam.holder;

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
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.activity.GoldExchangeDetailActivity;
import cn.com.altara.client12580.indexTeam.model.GoodListData;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class GoldEXchangeListHolder extends MyRecyclerViewHolder {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.img_thing)
    ImageView imgThing;
    @Bind(R.id.llRecommendTeam)
    LinearLayout llRecommendTeam;

    public static View getCurrentView(ViewGroup viewGroup, Context context) {
        // Inflated with attachToRoot false, so the parent supplies layout parameters but the
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gold_exchange, viewGroup, false);
        return view;
    }

    public GoldEXchangeListHolder(final Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel modelT, int position) {
        final GoodListData teamModel = (GoodListData) modelT;
        // A null model leaves the item exactly as its previous binding left it, click listener
        // included.
        if (teamModel != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The parity of getAdapterPosition(), not the position argument, selects the column.
            // For example, adapter position 3 gives 1 and takes the right-hand margins.
            int column = getAdapterPosition() % 2;
            if (column == 0) {//是左侧 上和右有5dp的间距。
                layoutParams.setMargins(0,
                        Util.dip2px(context, 5),
                        Util.dip2px(context, 5),
                        0);
            } else {//是右侧 两边都有5dp。
                layoutParams.setMargins(Util.dip2px(context, 5),
                        Util.dip2px(context, 5),
                        Util.dip2px(context, 5),
                        0);
            }
            // A fresh LayoutParams on every bind replaces whatever margins a recycled view carried
            // from its old position.
            llRecommendTeam.setLayoutParams(layoutParams);
            tvTitle.setText(teamModel.getGoodName());
            tvContent.setText(teamModel.getGoodPrice());
            ImageLoadUtil.loadImg(context, teamModel.getImgPath(), imgThing, R.drawable.default_img);
            llRecommendTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.uMengLog(context, "金币兑换", "GoldExchangeDetailActivity");
                    Intent intent = new Intent(context, GoldExchangeDetailActivity.class);
                    // The entry id travels under the extra key "INFOID".
                    intent.putExtra("INFOID", teamModel.getId());//商品id
                    context.startActivity(intent);
                }
            });
        }
    }

}
