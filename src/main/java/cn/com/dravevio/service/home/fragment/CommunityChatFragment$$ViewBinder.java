/*
 * Wires CommunityChatFragment to its inflated layout. bind finds each view by id in source and
 * casts nine of them into the fragment's fields. It also puts a debounced click listener on twenty
 * views, each forwarding to the fragment's single onClick, which then branches on the view's id.
 * unbind nulls the nine fields again and leaves the listeners in place. bind has to run after the
 * layout exists, since every lookup is required.
 */
package cn.com.dravevio.service.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class CommunityChatFragment$$ViewBinder<T extends CommunityChatFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the ids are searched in; target is the fragment that receives the
   * fields and clicks.
   */
  @Override @SuppressWarnings("unchecked") public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    // headerLayout is the only bound field with no click listener here.
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.tvSqxx, "field 'tvSqxx' and method 'onClick'");
    target.tvSqxx = finder.castView(view, R.id.tvSqxx, "field 'tvSqxx'");
    // DebouncingOnClickListener drops clicks on any debounced view until the re-enable it posts
    // after a click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Each of the eight TextView fields follows the same three steps: find, cast into the field,
    // and attach a listener that forwards to onClick.
    view = finder.findRequiredView(source, R.id.tvWyxx, "field 'tvWyxx' and method 'onClick'");
    target.tvWyxx = finder.castView(view, R.id.tvWyxx, "field 'tvWyxx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvEssc, "field 'tvEssc' and method 'onClick'");
    target.tvEssc = finder.castView(view, R.id.tvEssc, "field 'tvEssc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Every lookup reuses the local view variable, so the listener must be set before the next
    // findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.tvSqpc, "field 'tvSqpc' and method 'onClick'");
    target.tvSqpc = finder.castView(view, R.id.tvSqpc, "field 'tvSqpc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvFwzs, "field 'tvFwzs' and method 'onClick'");
    target.tvFwzs = finder.castView(view, R.id.tvFwzs, "field 'tvFwzs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvXqbl, "field 'tvXqbl' and method 'onClick'");
    target.tvXqbl = finder.castView(view, R.id.tvXqbl, "field 'tvXqbl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvYeqz, "field 'tvYeqz' and method 'onClick'");
    target.tvYeqz = finder.castView(view, R.id.tvYeqz, "field 'tvYeqz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tvQt is the last view stored in a field; the views after it only get listeners.
    view = finder.findRequiredView(source, R.id.tvQt, "field 'tvQt' and method 'onClick'");
    target.tvQt = finder.castView(view, R.id.tvQt, "field 'tvQt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on only 'method onClick' appears in the description, since these twelve views have
    // no field to assign.
    view = finder.findRequiredView(source, R.id.tvGcwpng, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Its listener, like the others, passes the clicked view p0, so onClick can tell the views
    // apart by id.
    view = finder.findRequiredView(source, R.id.tvXwx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDsh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMbx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvYyf, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // No field depends on this view, but findRequiredView would still throw if its id left the
    // layout.
    view = finder.findRequiredView(source, R.id.tvYj, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAyd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvKdy, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPaobu, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvYs, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSym, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Last of the twenty listeners, matching the twenty ids in the fragment's @OnClick list.
    view = finder.findRequiredView(source, R.id.tvLvyou, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the nine fields bind assigned, in the same order; the views keep their
   * listeners, which still point at target.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.tvSqxx = null;
    target.tvWyxx = null;
    target.tvEssc = null;
    target.tvSqpc = null;
    target.tvFwzs = null;
    target.tvXqbl = null;
    target.tvYeqz = null;
    target.tvQt = null;
  }
}
