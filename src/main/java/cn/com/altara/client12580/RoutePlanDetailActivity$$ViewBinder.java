/*
 * Binds RoutePlanDetailActivity's lv, picCollect and picMap fields to the views with ids lv,
 * pic_collect and pic_map; ButterKnife's findRequiredView fails if any of them is absent. unbind
 * sets the same three fields back to null. ButterKnife.bind in the activity's onCreate runs bind.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

public class RoutePlanDetailActivity$$ViewBinder<T extends RoutePlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.pic_collect, "field 'picCollect'");
    target.picCollect = finder.castView(view, R.id.pic_collect, "field 'picCollect'");
    view = finder.findRequiredView(source, R.id.pic_map, "field 'picMap'");
    target.picMap = finder.castView(view, R.id.pic_map, "field 'picMap'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.picCollect = null;
    target.picMap = null;
  }
}
