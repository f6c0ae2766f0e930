/*
 * Connects BfwActivity's view fields to the views in its layout. bind looks up each id in source
 * through finder and assigns the cast view to the matching field of target. unbind clears the same
 * eight fields, so the activity no longer reaches the views through them.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BfwActivity$$ViewBinder<T extends BfwActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type makes bind fail instead
   * of leaving the field null; the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.tv_jbdh, "field 'tv_jbdh'");
    target.tv_jbdh = finder.castView(view, R.id.tv_jbdh, "field 'tv_jbdh'");
    view = finder.findRequiredView(source, R.id.tv_jbmx, "field 'tv_jbmx'");
    target.tv_jbmx = finder.castView(view, R.id.tv_jbmx, "field 'tv_jbmx'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tv_right_text'");
    target.tv_right_text = finder.castView(view, R.id.tv_right_text, "field 'tv_right_text'");
    view = finder.findRequiredView(source, R.id.tv_gold_number, "field 'tv_gold_number'");
    target.tv_gold_number = finder.castView(view, R.id.tv_gold_number, "field 'tv_gold_number'");
    view = finder.findRequiredView(source, R.id.tv_gold_sign_in, "field 'tv_gold_sign_in'");
    target.tv_gold_sign_in = finder.castView(view, R.id.tv_gold_sign_in, "field 'tv_gold_sign_in'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears the same fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.tv_jbdh = null;
    target.tv_jbmx = null;
    target.tv_right_text = null;
    target.tv_gold_number = null;
    target.tv_gold_sign_in = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
