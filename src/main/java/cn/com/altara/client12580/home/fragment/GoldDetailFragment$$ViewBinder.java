/*
 * ButterKnife binder for GoldDetailFragment. It first lets the base fragment's binder fill the
 * inherited views, then binds the empty-state text and the loading layout, and unbind clears both.
 */
package cn.com.altara.client12580.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewFragment$$ViewBinder;
import cn.com.altara.client12580.R;

public class GoldDetailFragment$$ViewBinder<T extends GoldDetailFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The super call comes first so the inherited views are bound before this fragment's own
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    // The llLoading id is bound into the netErrLayout field, so that layout serves as the
    // network-error view.
    view = finder.findRequiredView(source, R.id.llLoading, "field 'netErrLayout'");
    target.netErrLayout = finder.castView(view, R.id.llLoading, "field 'netErrLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvEmpty = null;
    target.netErrLayout = null;
  }
}
