/*
 * Wires ChangeQueryFragment to its inflated layout by filling its six view fields and sending
 * clicks from five controls to the fragment's single onClick. bind must run before the fragment
 * touches those fields, and unbind clears them once the views go away.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.NoScrollListView;

public class ChangeQueryFragment$$ViewBinder<T extends ChangeQueryFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required view is looked up by id and cast to the field's declared type; the quoted
   * description is the text the finder uses in its error when the id is absent or the cast fails,
   * so a layout that lacks any of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNowLocation, "field 'tvNowLocation'");
    target.tvNowLocation = finder.<TextView>castView(view, R.id.tvNowLocation, "field 'tvNowLocation'");
    view = finder.findRequiredView(source, R.id.tvEndLocation, "field 'tvEndLocation'");
    target.tvEndLocation = finder.<TextView>castView(view, R.id.tvEndLocation, "field 'tvEndLocation'");
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
    target.lvHistory = finder.<NoScrollListView>castView(view, R.id.lvHistory, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.scHistory, "field 'scHistory'");
    target.scHistory = finder.<ScrollView>castView(view, R.id.scHistory, "field 'scHistory'");
    view = finder.findRequiredView(source, R.id.llResultEmpty, "field 'llResultEmpty'");
    target.llResultEmpty = finder.<LinearLayout>castView(view, R.id.llResultEmpty, "field 'llResultEmpty'");
    view = finder.findRequiredView(source, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    target.tvTrafficEmpty = finder.<TextView>castView(view, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    // The five click targets share one onClick, which tells them apart with view.getId(). The
    // debouncing listener passes each tap through doClick, so repeated rapid taps reach the
    // fragment once instead of starting duplicate searches or activities.
    view = finder.findRequiredView(source, R.id.llChange, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llNowEdit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llEndEdit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnQueryLine, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvClearHistory, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six view fields are nulled. The click listeners stay on the views themselves, and
   * they still reference the target through the captured final parameter.
   */
  @Override public void unbind(T target) {
    target.tvNowLocation = null;
    target.tvEndLocation = null;
    target.lvHistory = null;
    target.scHistory = null;
    target.llResultEmpty = null;
    target.tvTrafficEmpty = null;
  }
}
