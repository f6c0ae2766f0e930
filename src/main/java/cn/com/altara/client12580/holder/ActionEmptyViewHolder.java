/*
 * Shows list_empty_img as an empty-state image in a recycler row. bindView gives ivImg a top
 * margin from Util.dip2px(context, 100), stretches the image with FIT_XY, sets the drawable, and
 * then lets the base empty-view holder finish binding.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class ActionEmptyViewHolder extends BaseEmptyViewViewHolder {
    public static final String TAG = "ActionEmptyViewHolder";

    @Bind(R.id.ivImg)
    ImageView ivImg;
    private Context context;

    public ActionEmptyViewHolder(Context context, View view) {
        super(context, view);
        this.context = context;
    }

    @Override
    public void bindView(BaseRecyclerModel viewType) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivImg
                .getLayoutParams();
        linearParams.setMargins(0, Util.dip2px(context, 100), 0, 0);// 注意：此处需根据父控件类型的不同来使用不同类型的布局参数。

        // The params object is changed in place, but the view only applies the new margin once
        // setLayoutParams is called.
        ivImg.setLayoutParams(linearParams);
        ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ivImg.setImageResource(R.drawable.list_empty_img);
        // The base binding runs last, after the image is already configured.
        super.bindView(viewType);
    }
}
