/*
 * Generated ButterKnife binder that finds the required R.id.vp view in the source, casts it and
 * stores it in the activity's vp field, then sets that field back to null on unbind.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class GoldRankingActivity$$ViewBinder <T extends GoldRankingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder,final T target, Object source) {
        // findRequiredView fails at once when the layout has no R.id.vp, so vp is never silently
        // left null after bind.
        View view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
    }
}
