/*
 * Connects the inner RecyclerView, the top ImageView and the RelativeLayout of
 * TwoRecyclerListViewHolder to ids recyclerview, iv_top and rl_height when ButterKnife.bind runs,
 * and nulls all three in unbind.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class TwoRecyclerListViewHolder$$ViewBinder<T extends TwoRecyclerListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three lookups are required, so the layout given to the holder must contain every one of
    // these ids or binding fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight'");
    target.rlHeight = finder.castView(view, R.id.rl_height, "field 'rlHeight'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.ivTop = null;
    target.rlHeight = null;
  }
}
