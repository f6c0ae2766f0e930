/*
 * Connects the fragment's three view fields to the inflated layout, after the base binder has
 * handled the shared views, and sends clicks on the follow-only row to the fragment's onClick.
 * bind looks up each view as required, so a layout missing any of these ids fails when bind runs,
 * then casts the view and assigns it. unbind calls the base first and then clears the three
 * fields.
 */
package cn.com.dravevio.service.service.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewFragment$$ViewBinder;
import cn.com.altara.client12580.R;

public class CommunityServiceListFragment$$ViewBinder<T extends CommunityServiceListFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvFilterName, "field 'tvFilterName'");
    target.tvFilterName = finder.castView(view, R.id.tvFilterName, "field 'tvFilterName'");
    view = finder.findRequiredView(source, R.id.tvLookFlow, "field 'tvLookFlow'");
    target.tvLookFlow = finder.castView(view, R.id.tvLookFlow, "field 'tvLookFlow'");
    view = finder.findRequiredView(source, R.id.llLookFlow, "field 'llLookFlow' and method 'onClick'");
    target.llLookFlow = finder.castView(view, R.id.llLookFlow, "field 'llLookFlow'");
    // Clicks go through a debouncing listener, so rapid repeated taps are collapsed before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tvFilterName = null;
    target.tvLookFlow = null;
    target.llLookFlow = null;
  }
}
