/*
 * Row shown when a list has nothing to display. The constructor binds the text and image views.
 * bindView casts the model to EmptyModel, writes its message, and changes the image only when the
 * model supplies one. Otherwise the image from listitem_empty stays.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class EmptyViewViewHolder extends MyRecyclerViewHolder {

    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    @Bind(R.id.ivImg)
    ImageView ivImg;

    public EmptyViewViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel baseModel, int position) {
        // A model of another type throws ClassCastException here. A null model passes the cast and
        // is handled by the checks below.
        EmptyModel model = (EmptyModel) baseModel;
        if (model != null) {
            tvEmpty.setText(model.getEmpty());
        }

        // -99 means no image was set
        if (model != null && model.getEmptyImg() != -99) {
            ivImg.setImageResource(model.getEmptyImg());
        }
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_empty, parent, false);
        return view;
    }
}
