/*
 * Holder for a video item row, view type 3 in the variety fragment: getCurrentView inflates
 * listitem_and_video, and bindView loads the model's image, sets the name and wires the row to the
 * click listener with the position it had when bound.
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
import cn.com.altara.client12580.andVideo.model.AndVideoItemModel;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class AndVideoItemHolder extends BaseRecyclerViewHolder {
    public static final String LOG_TAG = "AndVideoItemHolder";

    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.llItem)
    LinearLayout llItem;

    private RecyclerViewItemClickListener listener;

    public AndVideoItemHolder(Context context, View convertView,
                              RecyclerViewItemClickListener listener) {

        super(context, convertView);
        ButterKnife.bind(this, convertView);
        this.listener = listener;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_and_video, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel modelRecycle) {
        AndVideoItemModel model = (AndVideoItemModel) modelRecycle;
        // The click keeps the adapter position read here, not the position at the time of the
        // click.
        llItem.setOnClickListener(new ItemClick(getAdapterPosition()));
        // Unlike the filter row, the image stays visible: an empty IMG loads item_default_image
        // instead, so a recycled row's earlier picture is replaced either way.
        if (Util.isNotEmpty(model.getIMG())) { //图片不为空
            Glide.with(context).load(model.getIMG()).into(imgPhoto);
        } else {
            Glide.with(context).load(R.drawable.item_default_image).into(imgPhoto);
        }
        tvName.setText(model.getNAME());
        // The description is always blanked; no model field is shown in it.
        tvDesc.setText("");
    }

    class ItemClick implements View.OnClickListener {
        int index;

        public ItemClick(int adapterPosition) {
            this.index = adapterPosition;
        }

        @Override
        public void onClick(View v) {
            // A null listener turns the click into a no-op.
            if (listener != null) {
                listener.onItemClick(index);
            }
        }
    }
}
