/*
 * Binds the four vehicle-service slots of a CarServiceModuleHolder, each made of an image, a label
 * and an enclosing LinearLayout, to the holder's fields through ButterKnife's Finder. bind
 * resolves and casts twelve views in a fixed One-to-Four order and attaches no listeners. unbind
 * nulls the same twelve fields so the holder drops its view references.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CarServiceModuleHolder$$ViewBinder<T extends CarServiceModuleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the layout lacks the id.
    // activity_car_service_module must therefore define all twelve ids, including the Two to Four
    // slots that bindView leaves unfilled.
    view = finder.findRequiredView(source, R.id.imgCarOne, "field 'imgCarOne'");
    // castView casts to the declared field type, so a layout element of another type fails with
    // the same description.
    target.imgCarOne = finder.castView(view, R.id.imgCarOne, "field 'imgCarOne'");
    view = finder.findRequiredView(source, R.id.tvCarOne, "field 'tvCarOne'");
    target.tvCarOne = finder.castView(view, R.id.tvCarOne, "field 'tvCarOne'");
    view = finder.findRequiredView(source, R.id.llCarOne, "field 'llCarOne'");
    target.llCarOne = finder.castView(view, R.id.llCarOne, "field 'llCarOne'");
    view = finder.findRequiredView(source, R.id.imgCarTwo, "field 'imgCarTwo'");
    target.imgCarTwo = finder.castView(view, R.id.imgCarTwo, "field 'imgCarTwo'");
    view = finder.findRequiredView(source, R.id.tvCarTwo, "field 'tvCarTwo'");
    target.tvCarTwo = finder.castView(view, R.id.tvCarTwo, "field 'tvCarTwo'");
    view = finder.findRequiredView(source, R.id.llCarTwo, "field 'llCarTwo'");
    target.llCarTwo = finder.castView(view, R.id.llCarTwo, "field 'llCarTwo'");
    view = finder.findRequiredView(source, R.id.imgCarThree, "field 'imgCarThree'");
    target.imgCarThree = finder.castView(view, R.id.imgCarThree, "field 'imgCarThree'");
    view = finder.findRequiredView(source, R.id.tvCarThree, "field 'tvCarThree'");
    target.tvCarThree = finder.castView(view, R.id.tvCarThree, "field 'tvCarThree'");
    view = finder.findRequiredView(source, R.id.llCarThree, "field 'llCarThree'");
    target.llCarThree = finder.castView(view, R.id.llCarThree, "field 'llCarThree'");
    view = finder.findRequiredView(source, R.id.imgCarFour, "field 'imgCarFour'");
    target.imgCarFour = finder.castView(view, R.id.imgCarFour, "field 'imgCarFour'");
    view = finder.findRequiredView(source, R.id.tvCarFour, "field 'tvCarFour'");
    target.tvCarFour = finder.castView(view, R.id.tvCarFour, "field 'tvCarFour'");
    view = finder.findRequiredView(source, R.id.llCarFour, "field 'llCarFour'");
    target.llCarFour = finder.castView(view, R.id.llCarFour, "field 'llCarFour'");
  }

  /**
   * Nulling the fields is the only work needed here, because bind attached no listeners.
   */
  @Override public void unbind(T target) {
    target.imgCarOne = null;
    target.tvCarOne = null;
    target.llCarOne = null;
    target.imgCarTwo = null;
    target.tvCarTwo = null;
    target.llCarTwo = null;
    target.imgCarThree = null;
    target.tvCarThree = null;
    target.llCarThree = null;
    target.imgCarFour = null;
    target.tvCarFour = null;
    target.llCarFour = null;
  }
}
