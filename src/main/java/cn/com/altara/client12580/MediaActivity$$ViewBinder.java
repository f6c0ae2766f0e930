/*
 * Binds MediaActivity's city selector, city name label and return button after the base binder has
 * bound its own views. Clicks on the selector and the return button go through debouncing
 * listeners to the activity's onClick. unbind clears the same three fields after the base unbind
 * has run.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;

public class MediaActivity$$ViewBinder<T extends MediaActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text only names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ll_city_select, "field 'llCitySelect' and method 'onClick'");
    target.llCitySelect = finder.castView(view, R.id.ll_city_select, "field 'llCitySelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.text_city_name, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.llCitySelect = null;
    target.tvCityName = null;
    target.btnReturn = null;
  }
}
