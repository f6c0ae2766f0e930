/*
 * Finds the image, the two text views and the LinearLayout container of a GoldEXchangeListHolder
 * item by id and stores them in its fields, and unbind sets them back to null. Each lookup is
 * required, so a layout without one of these ids fails at bind time.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class GoldEXchangeListHolder$$ViewBinder<T extends GoldEXchangeListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thing, "field 'imgThing'");
    // castView turns the found view into the field's type and fails if the layout uses a different
    // widget class.
    target.imgThing = finder.castView(view, R.id.img_thing, "field 'imgThing'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.llRecommendTeam, "field 'llRecommendTeam'");
    target.llRecommendTeam = finder.castView(view, R.id.llRecommendTeam, "field 'llRecommendTeam'");
  }

  @Override public void unbind(T target) {
    target.imgThing = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llRecommendTeam = null;
  }
}
