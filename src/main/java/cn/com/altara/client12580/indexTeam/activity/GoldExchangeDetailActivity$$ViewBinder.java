/*
 * Binds the detail screen's views into the activity's fields by id and casts each one to its
 * field's type. The gold-price and exchange views also get click listeners that forward to the
 * activity's onClick. bind must run after the activity's layout is set, and unbind clears the same
 * ten fields.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class GoldExchangeDetailActivity$$ViewBinder<T extends GoldExchangeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks one of these ids ButterKnife throws and names
   * the field from the description string. The layout and this field list must therefore change
   * together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum' and method 'onClick'");
    target.tvGoldNum = finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    // The debouncing listener filters a rapid repeated tap before calling target.onClick, which
    // then chooses its action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gold_exchange, "field 'tvGoldExchange' and method 'onClick'");
    target.tvGoldExchange = finder.castView(view, R.id.tv_gold_exchange, "field 'tvGoldExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.ll_range, "field 'llRange'");
    target.llRange = finder.castView(view, R.id.ll_range, "field 'llRange'");
    view = finder.findRequiredView(source, R.id.ll_care, "field 'llCare'");
    target.llCare = finder.castView(view, R.id.ll_care, "field 'llCare'");
    view = finder.findRequiredView(source, R.id.ll_toast, "field 'llToast'");
    target.llToast = finder.castView(view, R.id.ll_toast, "field 'llToast'");
  }

  /**
   * Nulls every field set in bind so the activity keeps no view references after unbinding; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imgTitle = null;
    target.tvNum = null;
    target.tvGoldNum = null;
    target.tvGoldExchange = null;
    target.tvArea = null;
    target.tvCare = null;
    target.tvDetail = null;
    target.llRange = null;
    target.llCare = null;
    target.llToast = null;
  }
}
