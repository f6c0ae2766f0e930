/*
 * Binds the ViewFlipper that rotates short tips, and the llCarTip layout around it, to a
 * CarServiceTipHolder through ButterKnife's Finder. The lookup fails with the quoted name if
 * either id is missing, and unbind nulls both fields again.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CarServiceTipHolder$$ViewBinder<T extends CarServiceTipHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.small_tips_text, "field 'smallTipsText'");
    target.smallTipsText = finder.castView(view, R.id.small_tips_text, "field 'smallTipsText'");
    view = finder.findRequiredView(source, R.id.llCarTip, "field 'llCarTip'");
    target.llCarTip = finder.castView(view, R.id.llCarTip, "field 'llCarTip'");
  }

  @Override public void unbind(T target) {
    target.smallTipsText = null;
    target.llCarTip = null;
  }
}
