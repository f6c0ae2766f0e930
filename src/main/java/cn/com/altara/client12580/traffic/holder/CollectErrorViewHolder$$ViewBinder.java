/*
 * Binds the retry button and error text of the error row into CollectErrorViewHolder on bind,
 * failing if either id is absent from the row, and nulls both fields on unbind.
 */
package cn.com.altara.client12580.traffic.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CollectErrorViewHolder$$ViewBinder<T extends CollectErrorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart'");
    target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
  }

  @Override public void unbind(T target) {
    target.btnRestart = null;
    target.errorText = null;
  }
}
