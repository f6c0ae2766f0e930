/*
 * Connects a medal row's image, two text views and two linear layouts to the holder's fields by
 * id, and puts a click listener on the outer layout that passes the tapped view to the holder's
 * onClick. Every lookup is required, so a layout that lacks any of these ids fails at bind time.
 * unbind sets all five fields to null.
 */
package cn.com.altara.client12580.medal.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class MedalRecycleViewHolder$$ViewBinder<T extends MedalRecycleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_medal, "field 'ivMedal'");
    target.ivMedal = finder.castView(view, R.id.iv_medal, "field 'ivMedal'");
    view = finder.findRequiredView(source, R.id.tv_medal, "field 'tvMedal'");
    target.tvMedal = finder.castView(view, R.id.tv_medal, "field 'tvMedal'");
    view = finder.findRequiredView(source, R.id.tv_medal_two, "field 'tvMedalTwo'");
    target.tvMedalTwo = finder.castView(view, R.id.tv_medal_two, "field 'tvMedalTwo'");
    view = finder.findRequiredView(source, R.id.ll_medal_ll, "field 'llMedalLl' and method 'onClick'");
    target.llMedalLl = finder.castView(view, R.id.ll_medal_ll, "field 'llMedalLl'");
    // Only ll_medal_ll gets a listener here; this binder attaches no click handling to ll_medal or
    // to the other views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_medal, "field 'llMedal'");
    target.llMedal = finder.castView(view, R.id.ll_medal, "field 'llMedal'");
  }

  @Override public void unbind(T target) {
    target.ivMedal = null;
    target.tvMedal = null;
    target.tvMedalTwo = null;
    target.llMedalLl = null;
    target.llMedal = null;
  }
}
