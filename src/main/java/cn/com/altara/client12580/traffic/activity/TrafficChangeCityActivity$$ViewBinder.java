/*
 * Wires the activity's layout into its fields and click handler: bind looks up five views by id,
 * casts them and stores them on the target, and sends clicks on three views to the target's single
 * onClick. unbind clears those stored fields. bind needs the layout to be set already so that the
 * views exist.
 */
package cn.com.altara.client12580.traffic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class TrafficChangeCityActivity$$ViewBinder<T extends TrafficChangeCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so a
    // renamed or removed view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvTrafficLocCity, "field 'tvTrafficLocCity' and method 'onClick'");
    target.tvTrafficLocCity = finder.castView(view, R.id.tvTrafficLocCity, "field 'tvTrafficLocCity'");
    // The debouncing wrapper suppresses rapid repeat clicks before handing off to the activity's
    // shared onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSuZhou, "field 'tvSuZhou'");
    target.tvSuZhou = finder.castView(view, R.id.tvSuZhou, "field 'tvSuZhou'");
    view = finder.findRequiredView(source, R.id.llJiangSuOther, "field 'llJiangSuOther'");
    target.llJiangSuOther = finder.castView(view, R.id.llJiangSuOther, "field 'llJiangSuOther'");
    view = finder.findRequiredView(source, R.id.llSuZhouCities, "field 'llSuZhouCities'");
    target.llSuZhouCities = finder.castView(view, R.id.llSuZhouCities, "field 'llSuZhouCities'");
    view = finder.findRequiredView(source, R.id.imgSuZhouTop, "field 'imgSuZhouTop'");
    target.imgSuZhouTop = finder.castView(view, R.id.imgSuZhouTop, "field 'imgSuZhouTop'");
    // llSuzhou and btn_return get listeners only and no field holds them, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.llSuzhou, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTrafficLocCity = null;
    target.tvSuZhou = null;
    target.llJiangSuOther = null;
    target.llSuZhouCities = null;
    target.imgSuZhouTop = null;
  }
}
