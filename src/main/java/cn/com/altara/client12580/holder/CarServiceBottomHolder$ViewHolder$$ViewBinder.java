/*
 * Binds btnCleanCar of the nested CarServiceBottomHolder.ViewHolder from R.id.btnCleanCar in the
 * given source and nulls it on unbind; a layout without that id makes findRequiredView fail,
 * naming the field.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CarServiceBottomHolder$ViewHolder$$ViewBinder<T extends CarServiceBottomHolder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnCleanCar, "field 'btnCleanCar'");
    target.btnCleanCar = finder.castView(view, R.id.btnCleanCar, "field 'btnCleanCar'");
  }

  @Override public void unbind(T target) {
    target.btnCleanCar = null;
  }
}
