/*
 * Renders one gold transaction row. The constructor binds views inflated by getCurrentView, and
 * bindView copies source and time, formats the amount with a sign and colour, and shows a
 * Glide-loaded avatar only when the holder was built with type 2.
 */
package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.GoldDetailModel;
import cn.com.altara.client12580.widget.CircleImageView;

import com.bumptech.glide.Glide;

public class GoldDetailViewHolder extends MyRecyclerViewHolder {

    @Bind(R.id.gold_detail_money)
    TextView money;

    @Bind(R.id.gold_detail_source)
    TextView source;

    @Bind(R.id.gold_detail_time)
    TextView time;

    @Bind(R.id.gold_detail_avatar)
    CircleImageView avatar;

    /**
     * Selects the avatar mode, where only 2 shows the avatar and any other value hides it.
     */
    private int type = 0;

    public GoldDetailViewHolder(Context context, View itemView, int type) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.type = type;
    }

    @Override
    public void bindView(BaseRecyclerModel model, int position) {
        // Models of any other class are skipped, and the row keeps whatever it last showed.
        if (model instanceof GoldDetailModel) {
            GoldDetailModel goldDetailModel = (GoldDetailModel) model;
            source.setText("" + goldDetailModel.getSource());
            time.setText("" + goldDetailModel.getTime());

            // Positive amounts get an explicit plus, so 15 shows "+15". Zero and negatives print
            // as they are, so -8 shows "-8" with the minus coming from the number itself.
            if (goldDetailModel.getAmount() > 0) {
                money.setText("+" + goldDetailModel.getAmount());
            } else {
                money.setText("" + goldDetailModel.getAmount());
            }

            // Uses the same test as above, so zero takes the second colour along with the
            // negatives.
            if (goldDetailModel.getAmount() > 0) {
                money.setTextColor(Color.parseColor("#3990ff"));
            } else {
                money.setTextColor(Color.parseColor("#fc5c2c"));
            }

            if (type == 2) {
                avatar.setVisibility(View.VISIBLE);
                // The default image fills in while loading and on failure, and dontAnimate skips
                // Glide's transition.
                Glide.with(context)
                        .load(goldDetailModel.getAvatar())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .dontAnimate()
                        .into(avatar);
            } else {
                avatar.setVisibility(View.GONE);
            }

        }
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_gold_detail, parent, false);
    }

}
