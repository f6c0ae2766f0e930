/*
 * Displays a section title in a recycler row: getCurView inflates social_info_title, the
 * constructor binds tvSocialTitle via ButterKnife, and bindView writes the SocialTitleModel's
 * title into it.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.model.SocialTitleModel;

public class SocialTitleViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.tv_social_title)
    TextView tvSocialTitle;
    public static final String TAG = "SocialTitleViewHolder";
    public SocialTitleViewHolder(Context context, View convertView) {
        super(context,convertView);
        // Binding here fills tvSocialTitle, which bindView relies on being non-null.
        ButterKnife.bind(this,convertView);
    }

    public static View getCurView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.social_info_title, parent,
                false);
    }
    @Override
    public void bindView(BaseRecyclerModel baseModel1) {
        // Only SocialTitleModel items may reach this holder; any other model type throws
        // ClassCastException on this cast.
        tvSocialTitle.setText(((SocialTitleModel) baseModel1).getTitle());
    }
}
