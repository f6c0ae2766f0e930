/*
 * Binds the views and the click handler of NearDistrictListActivity once the base binder has bound
 * its own fields. It looks up the header and address views by id and casts them into the target's
 * fields. Taps on the search row are routed to the target's onClick. unbind clears the same two
 * fields after the base unbind.
 */
package cn.com.talreza;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class NearDistrictListActivity$$ViewBinder<T extends NearDistrictListActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.llSearch, "method 'onClick'");
    // The click passes through ButterKnife's debouncing listener before reaching target.onClick.
    // onClick gets the clicked view, so it can switch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.headerLayout = null;
    target.tvAddress = null;
  }
}
