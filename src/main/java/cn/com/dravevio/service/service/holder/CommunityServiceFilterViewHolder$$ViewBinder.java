/*
 * Wires CommunityServiceFilterViewHolder's three view fields from the row layout, forwards clicks
 * on llLookFlow to the holder's onClick, and clears the fields on unbind.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CommunityServiceFilterViewHolder$$ViewBinder<T extends CommunityServiceFilterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLookFlow, "field 'tvLookFlow'");
    target.tvLookFlow = finder.castView(view, R.id.tvLookFlow, "field 'tvLookFlow'");
    // The description names both the field and the method because this one view is stored as a
    // field and is also the click source.
    view = finder.findRequiredView(source, R.id.llLookFlow, "field 'llLookFlow' and method 'onClick'");
    target.llLookFlow = finder.castView(view, R.id.llLookFlow, "field 'llLookFlow'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession before it
    // forwards to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFilterName, "field 'tvFilterName'");
    target.tvFilterName = finder.castView(view, R.id.tvFilterName, "field 'tvFilterName'");
  }

  @Override public void unbind(T target) {
    target.tvLookFlow = null;
    target.llLookFlow = null;
    target.tvFilterName = null;
  }
}
