/*
 * Fills the annotated view fields of SearchOrderActivity from a view source, and clears them again
 * in unbind, after the base binder has handled the inherited fields.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field name if the id is missing,
   * and castView converts the view to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btn_return'");
    target.btn_return = finder.castView(view, R.id.btn_return, "field 'btn_return'");
    view = finder.findRequiredView(source, R.id.etSearchGoods, "field 'etSearchGoods'");
    target.etSearchGoods = finder.castView(view, R.id.etSearchGoods, "field 'etSearchGoods'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btn_retry'");
    target.btn_retry = finder.castView(view, R.id.btn_retry, "field 'btn_retry'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released once the screen is gone.
    super.unbind(target);

    target.llError = null;
    target.btn_return = null;
    target.etSearchGoods = null;
    target.btn_retry = null;
  }
}
