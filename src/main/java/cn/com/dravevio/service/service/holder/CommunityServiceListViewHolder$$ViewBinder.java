/*
 * Fills CommunityServiceListViewHolder's five view fields from the row layout and nulls them on
 * unbind. No click listeners are set here; the holder attaches its own in bindView.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CommunityServiceListViewHolder$$ViewBinder<T extends CommunityServiceListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvServiceInfo, "field 'tvServiceInfo'");
    target.tvServiceInfo = finder.castView(view, R.id.tvServiceInfo, "field 'tvServiceInfo'");
    // btnFlow and llItem are only looked up here, and their click handlers are installed each time
    // a row is bound.
    view = finder.findRequiredView(source, R.id.btnFlow, "field 'btnFlow'");
    target.btnFlow = finder.castView(view, R.id.btnFlow, "field 'btnFlow'");
    view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.llItem, "field 'llItem'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvName = null;
    target.tvServiceInfo = null;
    target.btnFlow = null;
    target.llItem = null;
  }
}
