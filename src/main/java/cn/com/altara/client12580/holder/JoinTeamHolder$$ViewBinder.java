/*
 * Wires the six views of a team row (name, count, apply label, clickable container, avatar and
 * arrow) to the holder's fields by resource id and clears them again on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class JoinTeamHolder$$ViewBinder<T extends JoinTeamHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so the inflated layout must carry each of these ids or bind
        // fails with an error naming the missing field; castView converts each view to the field's
        // type.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tvApply, "field 'tvApply'");
        target.tvApply = finder.castView(view, R.id.tvApply, "field 'tvApply'");
        view = finder.findRequiredView(source, R.id.llRecommendTeam, "field 'llRecommendTeam'");
        target.llRecommendTeam = finder.castView(view, R.id.llRecommendTeam, "field 'llRecommendTeam'");
        view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.imgArrowRight, "field 'imgArrowRight'");
        target.imgArrowRight = finder.castView(view, R.id.imgArrowRight, "field 'imgArrowRight'");
    }

    /**
     * Clearing the fields lets the holder drop its view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvNum = null;
        target.tvApply = null;
        target.llRecommendTeam = null;
        target.ivImg = null;
        target.imgArrowRight = null;
    }
}
