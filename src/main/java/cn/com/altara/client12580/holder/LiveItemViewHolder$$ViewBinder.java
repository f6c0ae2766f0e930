/*
 * Wires the four view fields of a LiveItemViewHolder to views found in its row layout, and clears
 * them again on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class LiveItemViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.LiveItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with the quoted field description if the
    // id is absent from source, then castView casts the found view to the field's type, failing
    // with the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.iv_edge, "field 'ivEdge'");
    target.ivEdge = finder.castView(view, R.id.iv_edge, "field 'ivEdge'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlContainer, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rlContainer, "field 'rlContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views once binding ends.
    target.ivEdge = null;
    target.ivIcon = null;
    target.tvName = null;
    target.rlContainer = null;
  }
}
