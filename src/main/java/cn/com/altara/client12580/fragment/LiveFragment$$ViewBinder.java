/*
 * Wires the views of a LiveFragment layout into the fragment's fields. `bind` looks up each of the
 * six view ids in the given source and casts it to the field's type, and `unbind` clears the same
 * six fields. ButterKnife calls `bind` when the fragment binds itself to its root view and
 * `unbind` when it unbinds, so the fields are usable only between those two calls.
 */
package cn.com.altara.client12580.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class LiveFragment$$ViewBinder<T extends cn.com.altara.client12580.fragment.LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.rc_head, "field 'rcHead'");
    target.rcHead = finder.castView(view, R.id.rc_head, "field 'rcHead'");
    view = finder.findRequiredView(source, R.id.rc_bottom, "field 'rcBottom'");
    target.rcBottom = finder.castView(view, R.id.rc_bottom, "field 'rcBottom'");
    view = finder.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tvLoading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
  }

  @Override public void unbind(T target) {
    target.headTitle = null;
    target.rcHead = null;
    target.rcBottom = null;
    target.tvLoading = null;
    target.btnRetry = null;
    target.llLoading = null;
  }
}
