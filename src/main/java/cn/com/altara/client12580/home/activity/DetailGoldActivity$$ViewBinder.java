/*
 * Binds the gold-detail screen's eight views into DetailGoldActivity: bind looks up each id in the
 * source and casts the view to its field's type, and unbind sets the same fields back to null. No
 * click listeners are attached here.
 */
package cn.com.altara.client12580.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class DetailGoldActivity$$ViewBinder<T extends DetailGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the layout must contain all eight ids; the
    // quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.detail_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.detail_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.detail_radio_button1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.detail_radio_button1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.detail_radio_button2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.detail_radio_button2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.detail_frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.detail_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.iv_gl, "field 'ivGl'");
    target.ivGl = finder.castView(view, R.id.iv_gl, "field 'ivGl'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  /**
   * Clears exactly the fields bind set, releasing the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.frameLayout = null;
    target.barIcon = null;
    target.btnReturn = null;
    target.ivGl = null;
    target.rlContent = null;
  }
}
