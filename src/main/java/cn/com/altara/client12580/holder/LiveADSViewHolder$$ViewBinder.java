/*
 * Binds the ad container view_ad of the live ads row to viewAd, failing with an error if the
 * layout lacks that id, and clears it again on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class LiveADSViewHolder$$ViewBinder<T extends LiveADSViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_ad, "field 'viewAd'");
        target.viewAd = finder.castView(view, R.id.view_ad, "field 'viewAd'");
    }

    @Override
    public void unbind(T target) {
        target.viewAd = null;
    }
}
