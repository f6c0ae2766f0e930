/*
 * Implements the ButterKnife binder for ShqFindFragment. bind looks up each required view by
 * resource id in the given source and assigns it to the matching field of the target, and unbind
 * clears those same fields. Fields typed as View are assigned directly, and the others go through
 * castView.
 */
package cn.com.talreza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

public class ShqFindFragment$$ViewBinder<T extends ShqFindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so the layout passed in must
   * contain all ten ids; each label string only names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.v_dot0, "field 'vDot0'");
    target.vDot0 = view;
    view = finder.findRequiredView(source, R.id.v_dot1, "field 'vDot1'");
    target.vDot1 = view;
    view = finder.findRequiredView(source, R.id.v_dot2, "field 'vDot2'");
    target.vDot2 = view;
    view = finder.findRequiredView(source, R.id.v_dot3, "field 'vDot3'");
    target.vDot3 = view;
    view = finder.findRequiredView(source, R.id.v_dot4, "field 'vDot4'");
    target.vDot4 = view;
    view = finder.findRequiredView(source, R.id.v_dot5, "field 'vDot5'");
    target.vDot5 = view;
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = finder.castView(view, R.id.fl_ad, "field 'flAd'");
    view = finder.findRequiredView(source, R.id.vfMsg, "field 'vfMsg'");
    target.vfMsg = finder.castView(view, R.id.vfMsg, "field 'vfMsg'");
    view = finder.findRequiredView(source, R.id.llMsg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.llMsg, "field 'llMsg'");
  }

  /**
   * Sets back to null every field that bind assigns, so the target stops holding the views; the
   * two methods must list the same fields.
   */
  @Override public void unbind(T target) {
    target.vp = null;
    target.vDot0 = null;
    target.vDot1 = null;
    target.vDot2 = null;
    target.vDot3 = null;
    target.vDot4 = null;
    target.vDot5 = null;
    target.flAd = null;
    target.vfMsg = null;
    target.llMsg = null;
  }
}
