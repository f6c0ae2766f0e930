/*
 * Binds MedalListActivity's header views to their layout ids after the base binder has run. Taps
 * on the return button go through a debouncing listener to the activity's onClick, and unbind
 * clears the same five fields again.
 */
package cn.com.altara.client12580.medal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.R;

public class MedalListActivity$$ViewBinder<T extends MedalListActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder fills the inherited fields first. Each findRequiredView below throws if its
    // id is absent from the inflated layout, and the quoted text names the field in that error.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields after the base unbind drops this binder's references to the views, so the
    // activity does not hold them past teardown.
    super.unbind(target);

    target.barIcon = null;
    target.btnReturn = null;
    target.headTitle = null;
    target.tvRight = null;
    target.linearLayout1 = null;
  }
}
