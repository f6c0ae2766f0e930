/*
 * Connects a DistrictHistoryViewHolder to the four views of its row. bind looks up the name,
 * address and distance texts and the clickable outer layout by id, casting each to its field type.
 * unbind nulls all four so the holder releases them. Each lookup carries the field's name, which
 * the finder puts in its error if a view is missing or has the wrong type.
 */
package cn.com.talreza.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class DistrictHistoryViewHolder$$ViewBinder<T extends DistrictHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDistrictName, "field 'tvDistrictName'");
    target.tvDistrictName = finder.castView(view, R.id.tvDistrictName, "field 'tvDistrictName'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.tvDistrictName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.ll = null;
  }
}
