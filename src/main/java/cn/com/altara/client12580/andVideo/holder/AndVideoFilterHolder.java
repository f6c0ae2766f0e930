/*
 * Holder for a filter row: bindView shows the model's image, name and MORENAME text and wires the
 * whole row to the click listener. getCurrentView inflates listitem_and_video_filter, whose ids
 * its ViewBinder resolves into the annotated fields. Clicks report the row's adapter position, and
 * the variety fragment treats view type 2 as this model.
 */
package cn.com.altara.client12580.andVideo.holder;

import android.content.Context;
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
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.model.AndVideoFilterModel;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class AndVideoFilterHolder extends BaseRecyclerViewHolder {
    public static final String LOG_TAG = "AndVideoFilterHolder";

    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMoreName)
    TextView tvMoreName;
    @Bind(R.id.llItem)
    LinearLayout llItem;
    /**
     * May be null; clicks are then ignored.
     */
    private RecyclerViewItemClickListener listener;

    public AndVideoFilterHolder(Context context, View convertView,
                                RecyclerViewItemClickListener listener) {
        super(context, convertView);
        ButterKnife.bind(this, convertView);
        this.listener = listener;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_and_video_filter, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel modelRecycle) {
        AndVideoFilterModel model = (AndVideoFilterModel) modelRecycle;
        // The position is read at bind time and kept in the ItemClick, so a click reports where
        // the row was when it was last bound.
        llItem.setOnClickListener(new ItemClick(getAdapterPosition()));
        if (Util.isNotEmpty(model.getIMG())) { //图片不为空
            imgPhoto.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getIMG()).into(imgPhoto);
        } else {
            // With no image the view is GONE, so it takes no space and a recycled row never shows
            // an earlier picture.
            imgPhoto.setVisibility(View.GONE);
        }
        tvName.setText(model.getNAME());
        tvMoreName.setText(model.getMORENAME());
    }

    /**
     * Inner class so it can reach the holder's listener; it keeps only the index.
     */
    class ItemClick implements View.OnClickListener {
        int index;

        public ItemClick(int adapterPosition) {
            this.index = adapterPosition;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(index);
            }
        }
    }
}
