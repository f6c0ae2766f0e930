/*
 * Row holder for an empty-list placeholder: getCurrentView inflates the row layout, the
 * constructor binds its text and image views, and bindView fills them from an EmptyModel.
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

public class BaseEmptyViewViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    @Bind(R.id.ivImg)
    ImageView ivImg;

    public BaseEmptyViewViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_empty, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A model of any other subclass makes this cast throw; a null model passes and leaves both
        // views as the layout set them.
        EmptyModel mEmptyModel = ((EmptyModel) model);

        if (mEmptyModel != null) tvEmpty.setText(mEmptyModel.getEmpty());

        // The value -99 means no image, so the layout's own picture stays.
        if (mEmptyModel != null && mEmptyModel.getEmptyImg() != -99) ivImg.setImageResource(mEmptyModel.getEmptyImg());

    }


}
