/*
 * Row holder that shows a message over a container: getCurrentView inflates its layout, the
 * constructor binds the two views, and bindView fills them from an optional EmptyModel.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseNoMoreViewViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.index_alert)
    TextView tvEmpty;

    @Bind(R.id.rlContainer)
    RelativeLayout rlContainer;

    public BaseNoMoreViewViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.index_nomore_layout, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        EmptyModel mEmptyModel = ((EmptyModel) model);

        // A null model still gets text, falling back to the fixed message on the next line instead
        // of the layout's default.
        if (mEmptyModel != null) tvEmpty.setText(mEmptyModel.getEmpty());
        else tvEmpty.setText("别滑了，没有更多数据了！");

        // The model's image value is used as a background color here, not a drawable id; -99
        // leaves the layout's background unchanged.
        if (mEmptyModel != null && mEmptyModel.getEmptyImg() != -99) rlContainer.setBackgroundColor(mEmptyModel.getEmptyImg());

    }


}
